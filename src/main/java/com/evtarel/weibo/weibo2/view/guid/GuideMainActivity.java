/*
 * Shows the first-run guide pages in a ViewFlipper. One button handler either advances a page or,
 * on the last page, records the installed version code through LsUtils and opens HomeActivity.
 */
package com.evtarel.weibo.weibo2.view.guid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ViewFlipper;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.view.home.HomeActivity;

/**
 * 引导页：新版本第一次启动时显示，翻到最后一页进入首页，并记下已引导的版本号（StartActivity 据此跳过引导）
 */
public class GuideMainActivity extends Activity {

	GuideMainActivity context;
	private ViewFlipper flipper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_main);
		context = this;
		flipper = (ViewFlipper) findViewById(R.id.guide_main_flipper);
	}

	/** 每页的按钮：未到最后一页翻下一页，最后一页进入首页 */
	public void doClick(View v) {
		// getDisplayedChild is zero-based. With three pages, indices 0 and 1 flip forward and
		// index 2 ends the guide.
		if (flipper.getDisplayedChild() < flipper.getChildCount() - 1) {
			flipper.showNext();
			return;
		}
		// If the version code can't be read, the record is skipped but the guide still ends and
		// opens the home screen.
		try {
			int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			LsUtils.getInstance().saveIsYindaoPage(context, String.valueOf(versionCode));
		} catch (Exception e) {
			e.printStackTrace();
		}
		startActivity(new Intent(context, HomeActivity.class));
		finish();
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
}
