/*
 * Shows an editable text prefilled from the launching intent's "data" extra. On confirm it
 * broadcasts the trimmed text with tag "rcxz" on the custom action, then closes. An empty entry
 * only shows a toast before closing.
 */
package com.evtarel.weibo.weibo2.view.pushberth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;

public class IntoXuZhiActivity extends Activity {
	IntoXuZhiActivity context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_into_xu_zhi);
		context = this;
		try {
			setView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}
	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}
	private void setView() {
		final EditText et = (EditText) findViewById(R.id.editText1_shururuchsangxuzhi);
		// The "" + prefix turns a missing extra into the text "null" instead of throwing.
		et.setText("" + getIntent().getStringExtra("data"));
		//返回
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//入场须知
		findViewById(R.id.button1_ruzhibtn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						String ets = et.getText().toString().trim();
						// The text is trimmed first, so whitespace-only input counts as empty.
						// finish() below runs in both branches, so the screen closes even when
						// nothing is sent.
						if(ets.equals("")){
							ToastUtil.showShort(context, "请填写入场须知");
						}else{
						Intent intent = new Intent(
								"com.evtarel.weibo.pushberthrecever.get.data.bobo");
						intent.putExtra("tag", "rcxz");
						intent.putExtra("content", "" + ets);
						context.sendBroadcast(intent);
						}
						finish();
					}
				});
	}

}
