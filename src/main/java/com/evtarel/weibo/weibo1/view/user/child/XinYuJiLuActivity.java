/*
 * Shows a static credit record layout with a back button that closes the screen, and reports
 * resume and pause to analytics.
 */
package com.evtarel.weibo.weibo1.view.user.child;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;

/**
* 信誉记录
*/
public class XinYuJiLuActivity extends Activity {

	XinYuJiLuActivity context;

	@Override
	protected void onResume() {
		// Unlike the other screens here, the analytics call is not wrapped in try, so an exception
		// from it would reach onResume's caller.
		MobclickAgent.onResume(XinYuJiLuActivity.this);
		super.onResume();
	}
	@Override
	protected void onPause() {
		MobclickAgent.onPause(XinYuJiLuActivity.this);
		super.onPause();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature is requested before any content is set, which Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xinyu_ji_lu);
		try {
			context = XinYuJiLuActivity.this;
			setView();
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setView() {
	}

	private void setListeners() {
		findViewById(R.id.button1_menu_xinyu_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes this screen and returns to the previous one.
				XinYuJiLuActivity.this.finish();
			}
		});
	}

}
