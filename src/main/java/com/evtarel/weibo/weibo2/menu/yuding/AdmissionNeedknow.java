/*
 * Shows the entry notes for a parking spot, read from a DetailsDsEntity passed in the "entity2"
 * extra. initView fills in the description, the certification text and the fee text. It then wires
 * two taps: one opens the dialer with the service number and the other closes the screen.
 */
package com.evtarel.weibo.weibo2.menu.yuding;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.entity.DetailsDsEntity;

/**
 * 入场需要知道的
 */
public class AdmissionNeedknow extends Activity implements View.OnClickListener {
	private LinearLayout tell_phone;
	private TextView authentication, goods_tv_13, goods_tv_14;
	private DetailsDsEntity isAuthentication;
	private Button black_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is set, so it comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ru_chang_xuzhi);
		initView();
	}

	private void initView() {
		// The caller must put a DetailsDsEntity under "entity2". Its getters are called below with
		// no null check, so a missing extra fails at the description line.
		isAuthentication = (DetailsDsEntity) getIntent().getSerializableExtra(
				"entity2");
		tell_phone = (LinearLayout) findViewById(R.id.tell_phone);
		authentication = (TextView) findViewById(R.id.authentication);
		goods_tv_13 = (TextView) findViewById(R.id.goods_tv_13);
		goods_tv_14 = (TextView) findViewById(R.id.goods_tv_14);
		goods_tv_13.setText(isAuthentication.getDescription());
		// 返回键
		black_btn = (Button) findViewById(R.id.black_btn);
		// 是否通过平台认证
		if (isAuthentication.getisAuthentication().equals("0")) {
			// A value of "0" selects the certified message; any other value selects the
			// uncertified one. Calling equals on the getter's result means a null value throws
			// here.
			authentication.setText("当前车位已通过平台认证");
		} else {
			authentication.setText("当前车位未通过平台认证");
		}
		// Here "0" means entry and exit fees are excluded; any other value means they are
		// included.
		if (isAuthentication.getSfbhglf().equals("0")) {
			goods_tv_14.setText("此交易不包含出入场费用");
		} else {
			goods_tv_14.setText("此交易包含出入场费用");
		}
		tell_phone.setOnClickListener(this);
		black_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tell_phone:
			// ACTION_DIAL only fills in the number in the dialer and does not place the call. The
			// number comes from the kefuTel string resource.
			String tel = getString(R.string.kefuTel);
			Intent intents = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:" + tel));
			startActivity(intents);
			break;
		case R.id.black_btn:
			finish();
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press finishes the activity before the event is passed to the default
		// handling.
		finish();
		return super.onKeyDown(keyCode, event);
	}

}
