/*
 * Hosts two tabs, published and unpublished, each running its own activity inside a TabHost, and
 * switches them from a RadioGroup. Checking a radio button selects the tab by tag and swaps the
 * two buttons' text colors so the checked one uses pushBerth_Top_color and the other black. A back
 * button finishes the activity, and onResume and onPause report to the Umeng MobclickAgent.
 */
package com.evtarel.weibo.weibo1.view;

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
import com.evtarel.weibo.weibo2.menu.carberth.NotPushActivity;
import com.evtarel.weibo.weibo2.menu.carberth.PostCarActivity;

/**
 * 功能：未发布，已发布界面，点击跳转activity
 */
public class MainTabActivity extends TabActivity {
	
	public  RadioGroup radioGroup;
	/**
	 * These tags double as indicator labels, and onCheckedChanged selects tabs by the same
	 * constants, so changing a value keeps both in step.
	 */
	public static final String TAB_HOME ="已发布";     
	public static final String TAB_SERVICE = "未发布";  
	
	public TabHost mtabhost ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before setContentView; once content is added Android
		// throws instead.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab);
		try {
			mtabhost = getTabHost();  
			 
			 TabHost.TabSpec ts1 = mtabhost.newTabSpec(TAB_HOME).setIndicator(TAB_HOME);
			 ts1.setContent(new Intent(MainTabActivity.this, PostCarActivity.class));

			 TabHost.TabSpec ts3 = mtabhost.newTabSpec(TAB_SERVICE).setIndicator(TAB_SERVICE);
			 ts3.setContent(new Intent(MainTabActivity.this, NotPushActivity.class));

			 // ts1 is added first, so the published tab is the one shown before any radio button
			 // is checked.
			 mtabhost.addTab(ts1);
			 mtabhost.addTab(ts3);
			 radioGroup = (RadioGroup) findViewById(R.id.main_radio);
			 
			 radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				 // These views and color lists are looked up once when the listener is created,
				 // after setContentView, so each check change only applies them.
				 final RadioButton radio1 = (RadioButton) findViewById(R.id.radio_button0);
				 final RadioButton radio2 = (RadioButton) findViewById(R.id.radio_button1);
				 final ColorStateList csl = getResources().getColorStateList(R.color.pushBerth_Top_color);
				 final ColorStateList cs2 = getResources().getColorStateList(R.color.black);
				 @Override
				 public void onCheckedChanged(RadioGroup group, 
						 int checkedId) {
					 // Any other checked id, including -1 when the group is cleared, leaves the
					 // tab and colors unchanged.
					 switch (checkedId) {
					 case R.id.radio_button0:
						 mtabhost.setCurrentTabByTag(TAB_HOME);
						 radio1.setTextColor(csl);
						 radio2.setTextColor(cs2);
						 break;
					 case R.id.radio_button1:
						 mtabhost.setCurrentTabByTag(TAB_SERVICE);
						 radio2.setTextColor(csl);
						 radio1.setTextColor(cs2);
						 break; 
					 }
				 }
			 }); 
			 setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	private void setListeners() {
		findViewById(R.id.button1_wodechewei_goback).
		setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
	@Override
	protected void onResume() {
		try {
			// The analytics call is wrapped so an exception there is printed and the lifecycle
			// super call below still runs.
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}
	@Override
	protected void onPause() {
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}
}
