/*
 * Hosts two tabs of saved items, car parks and berths, and each tab runs its own child activity
 * inside the TabHost. The radio group is the only switch between them. Each change picks a tab by
 * tag and swaps the two text colours so the checked button shows the highlight. The tab tags
 * double as indicator labels, so the tag constants and the listener must stay in step. The
 * analytics session opens on resume and closes on pause.
 */
package com.evtarel.weibo.weibo2.view.collect;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.view.collect.child.BerthCollectActivity;
import com.evtarel.weibo.weibo2.view.collect.child.ParkCollectActivity;

/**
 * 我的收藏：收藏的停车场 / 收藏的车位 两个标签页
 */
public class CollectTabActivity extends TabActivity {

	/**
	 * Used both as the tag that onCheckedChanged looks up and as the visible indicator text, so
	 * renaming one changes both.
	 */
	public static final String TAB_PARK = "停车场";
	public static final String TAB_BERTH = "车位";

	public TabHost mtabhost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because requesting a window feature after content is
		// added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_tab);
		mtabhost = getTabHost();
		mtabhost.addTab(mtabhost.newTabSpec(TAB_PARK).setIndicator(TAB_PARK)
				.setContent(new Intent(this, ParkCollectActivity.class)));
		mtabhost.addTab(mtabhost.newTabSpec(TAB_BERTH).setIndicator(TAB_BERTH)
				.setContent(new Intent(this, BerthCollectActivity.class)));
		final RadioButton radio1 = (RadioButton) findViewById(R.id.collect_tab_radio0);
		final RadioButton radio2 = (RadioButton) findViewById(R.id.collect_tab_radio1);
		// The highlight list goes to the checked button and black to the other; the listener swaps
		// them on every change.
		final ColorStateList csl = getResources().getColorStateList(R.color.pushBerth_Top_color);
		final ColorStateList cs2 = getResources().getColorStateList(R.color.black);
		((RadioGroup) findViewById(R.id.collect_tab_radio)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than radio0 selects the berth tab, including -1 if the
				// group is cleared.
				boolean park = checkedId == R.id.collect_tab_radio0;
				mtabhost.setCurrentTabByTag(park ? TAB_PARK : TAB_BERTH);
				radio1.setTextColor(park ? csl : cs2);
				radio2.setTextColor(park ? cs2 : csl);
			}
		});
		findViewById(R.id.collect_tab_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
}
