/*
 * A menu screen whose layout-bound buttons either close it or open the user notice or help
 * activities.
 */
package com.evtarel.weibo.weibo2.view.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;

/**
 * 更多：用户须知、使用帮助
 */
public class MenuMoreActivity extends Activity {

	MenuMoreActivity context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_more);
		context = this;
	}

	/** 点击事件，由布局的 onClick 绑定 */
	public void doClick(View v) {
		// Any id not listed falls to default and does nothing, so a new button in the layout also
		// needs a case here.
		switch (v.getId()) {
		case R.id.menu_more_back:
			finish();
			break;
		case R.id.menu_more_knowage:
			startActivity(new Intent(context, UserKnowageActivity.class));
			break;
		case R.id.menu_more_helper:
			startActivity(new Intent(context, MenuHelperActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// The analytics calls come in pairs: onResume here and onPause below.
		MobclickAgent.onResume(context);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}
}
