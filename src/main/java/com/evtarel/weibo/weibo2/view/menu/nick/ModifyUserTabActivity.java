/*
 * Hosts two profile editors as tabs, CarMasterActivity and BerthMasterActivity, tagged by the two
 * constants, with a radio group as the visible switch. Picking a radio button selects the matching
 * tab by tag, and the back view finishes the activity.
 */
package com.evtarel.weibo.weibo2.view.menu.nick;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.evtarel.weibo.R;

/**
 * 	修改用户资料 tab
 */
@SuppressWarnings("deprecation")
public class ModifyUserTabActivity extends TabActivity {

	/**
	 * Used both as the tab tag and as its indicator text, so the radio listener must select tabs
	 * by these same strings.
	 */
	public static final String YUDING_NOW = "车主";
	public static final String YUDING_OLD = "车位主";
	public RadioGroup radioGroup;
	public TabHost mtabhost;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercentertab_item);
		try {
			
			((RadioButton)findViewById(R.id.chezhu_radio_button0)).setChecked(true);
			
			// Radio button 0 is checked before the listener is attached, so no change event fires
			// for it; the first tab added is shown by default, which matches it.
			mtabhost=getTabHost();
			TabSpec ts1=mtabhost.newTabSpec(YUDING_NOW).setIndicator(YUDING_NOW);
			ts1.setContent(new Intent(this, CarMasterActivity.class));
			mtabhost.addTab(ts1);
			TabSpec ts3=mtabhost.newTabSpec(YUDING_OLD).setIndicator(YUDING_OLD);
			ts3.setContent(new Intent(this, BerthMasterActivity.class));
			mtabhost.addTab(ts3);
			
			radioGroup = (RadioGroup)findViewById(R.id.yuding_main_radio);
			radioGroup.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.chezhu_radio_button0:
						mtabhost.setCurrentTabByTag(YUDING_NOW);
						break;
					case R.id.cheweizhu_radio_button1:
						mtabhost.setCurrentTabByTag(YUDING_OLD);
						break;
					default:
						break;
					}
					
				}
			});
			
			setListeners();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void setListeners(){
		findViewById(R.id.gerenziliaoback).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ModifyUserTabActivity.this.finish();
			}
		});
	}
	
}
