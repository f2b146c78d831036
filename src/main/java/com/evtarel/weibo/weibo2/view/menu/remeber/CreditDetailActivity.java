/*
 * Hosts two tabs, each an activity embedded with an Intent, and switches them through a radio
 * group. onCreate adds the OwnCreditActivity and OwnContributeActivity tabs under the YUDING_NOW
 * and YUDING_OLD tags. A checked-change listener maps each radio button to one of those tags. It
 * also recolours the two buttons, so the selected one uses pushBerth_Top_color and the other uses
 * black. The back button finishes the activity.
 */
package com.evtarel.weibo.weibo2.view.menu.remeber;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.view.menu.remeber.child.OwnContributeActivity;
import com.evtarel.weibo.weibo2.view.menu.remeber.child.OwnCreditActivity;

/**
 * 信用明细
 */
public class CreditDetailActivity extends TabActivity {
	private CreditDetailActivity context;
	private int currentPage = 1;
	/**
	 * Each constant is both a tab's tag and its indicator label. The radio listener selects tabs
	 * by these tags, so a changed value must still match in both places.
	 */
	public static final String YUDING_NOW = "车主信誉";
	public static final String YUDING_OLD= "车位主贡献";
	public TabHost mtabhost;
	public RadioGroup radioGroup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_detail);
		try {

			// TabActivity needs the layout set above to contain a TabHost with the framework's
			// tabhost id.
			mtabhost = getTabHost(); 

			TabHost.TabSpec ts1 = mtabhost.newTabSpec(YUDING_NOW).setIndicator(
					YUDING_NOW);
			ts1.setContent(new Intent(this, OwnCreditActivity.class));
			// The first tab added becomes the current tab, so the credit tab shows first.
			mtabhost.addTab(ts1);

			TabHost.TabSpec ts3 = mtabhost.newTabSpec(YUDING_OLD).setIndicator(
					YUDING_OLD);
			ts3.setContent(new Intent(this, OwnContributeActivity.class));
			mtabhost.addTab(ts3);

			radioGroup = (RadioGroup) findViewById(R.id.yuding_main_radio);
			final RadioButton radio1 = (RadioButton) findViewById(R.id.myccredit_radio_button0);
			final RadioButton radio2 = (RadioButton) findViewById(R.id.myccredit_radio_button1);

			// The colour lists are loaded once and kept final so the anonymous listener can
			// capture them.
			final ColorStateList csl = this.getResources().getColorStateList(
					R.color.pushBerth_Top_color);
			final ColorStateList cs2 = this.getResources().getColorStateList(
					R.color.black);
			radioGroup
			.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.myccredit_radio_button0:
						mtabhost.setCurrentTabByTag(YUDING_NOW);
						radio1.setTextColor(csl);
						radio2.setTextColor(cs2);
						break;
					case R.id.myccredit_radio_button1:
						mtabhost.setCurrentTabByTag(YUDING_OLD);
						radio2.setTextColor(csl);
						radio1.setTextColor(cs2);
						break;
					// Any other checked id leaves both the tab and the colours unchanged.
					default:
						break;
					}
				}
			});
			setListener();
		} catch (Exception e) {
			// A failure during setup is only printed, so the screen may stay partly built.
			e.printStackTrace();
		}
	}
	private void setListener() {
		findViewById(R.id.myycredit_button1_wodechewei_goback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
