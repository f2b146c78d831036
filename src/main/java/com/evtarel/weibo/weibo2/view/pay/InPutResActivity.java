/*
 * Asks for one text value whose label arrives in the "name" extra, then sends it back as an
 * app-internal broadcast and closes. iniIntent must run before setView, because setView builds the
 * title and hint from name. doClick either finishes the screen or checks the trimmed input and
 * broadcasts it. When the label is the withdrawal amount, the hint shows the stored balance and
 * numeric input is used.
 */
package com.evtarel.weibo.weibo2.view.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;

public class InPutResActivity extends Activity {

	InPutResActivity context;
	String name = "";
	private EditText ets;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_in_put_res);
		try {
			context = this;
			iniIntent();
			setView();
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void iniIntent() {
		try {
			// Replaces the empty default with the caller's label, which is shown in the title,
			// hint and error toast.
			name = getIntent().getStringExtra("name");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.input_goback: // 返回
			finish();
			break;
		case R.id.buttonpost_res:
			String es = ets.getText().toString().trim();
			// The input is trimmed first, so input of only spaces counts as empty and only shows
			// the prompt toast.
			if (es.equals("")) {
				ToastUtil.showShort(context, "请输入" + name);
				return;
			}
			Intent intent = new Intent("com.you07.weibo.bobotingche.takemoney.get.money.set");
			// The label and the value travel together so the receiver can tell which field was
			// entered.
			intent.putExtra("name", name);
			intent.putExtra("es", es);
			// Limits delivery to receivers inside this app's own package.
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		// Umeng analytics session tracking is paired with onResume for this screen.
		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}

	private void setListeners() {
	}

	private void setView() {
		TextView tv = (TextView) findViewById(R.id.textView1_title_tv);
		tv.setText(name);
		ets = (EditText) findViewById(R.id.editText_etis);
		ets.setHint("请输入" + name);
		// Only the withdrawal-amount label changes the hint to the locally stored balance and
		// switches to a phone-style numeric keypad.
		if (name.equals("提现金额")) {
			ets.setHint("您的余额:"
					+ UserUtils
							.getUseruserMoneyFromLocalSharedPrefenrese(context));
			ets.setInputType(InputType.TYPE_CLASS_PHONE);
		}
	}

}
