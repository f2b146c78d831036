/*
 * Hosts two screens in a TabActivity: the TOU_SU tag shows AccoutDetailActivity and the TI_XIAN
 * tag shows TiXianActivity. Switching happens through a RadioGroup rather than tab widgets. The
 * radio listener maps each button id to a tab tag and swaps two colour lists, so the checked
 * button uses the highlight colour and the other uses black. The back control simply closes this
 * activity.
 */
package com.evtarel.weibo.weibo2.menu.state;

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
import com.evtarel.weibo.weibo2.view.menu.remeber.AccoutDetailActivity;

/**
 * 投诉/提现标签页界面
 * 
 */
public class StateTabHost extends TabActivity {

	// 投诉
	public static final String TOU_SU = "投诉";
	// 提现
	public static final String TI_XIAN = "提现";
	// TabHost
	public TabHost mtabhost;
	// RadioGroup
	public RadioGroup radioGroup;

	@Override
	protected void onCreate(Bundle arg0) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(arg0);
		setContentView(R.layout.state_tabhost);
		try {
			// 获取TabHost
			mtabhost = getTabHost();
			// 投诉TabHost
			TabHost.TabSpec ts1 = mtabhost.newTabSpec(TOU_SU).setIndicator(TOU_SU);
			ts1.setContent(new Intent(this, AccoutDetailActivity.class));
			mtabhost.addTab(ts1);
			// 提现TabHost
			TabHost.TabSpec ts3 = mtabhost.newTabSpec(TI_XIAN).setIndicator(TI_XIAN);
			ts3.setContent(new Intent(this, TiXianActivity.class));
			mtabhost.addTab(ts3);
			// RadioGroup
			radioGroup = (RadioGroup) findViewById(R.id.yuding_main_radio);
			// 投诉RadioButton
			final RadioButton radio1 = (RadioButton) findViewById(R.id.myyuding_radio_button0);
			// 提现RadioButton
			final RadioButton radio2 = (RadioButton) findViewById(R.id.myyuding_radio_button1);
			// 被选中颜色
			final ColorStateList csl = getResources().getColorStateList(R.color.pushBerth_Top_color);
			// 未选中颜色
			final ColorStateList cs2 = getResources().getColorStateList(R.color.black);
			// RadioGroup监听事件
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				// Colours change only on a check change, so the starting colours come from the
				// layout; any id other than the two buttons is ignored.
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.myyuding_radio_button0:
						mtabhost.setCurrentTabByTag(TOU_SU);
						radio1.setTextColor(csl);
						radio2.setTextColor(cs2);
						break;
					case R.id.myyuding_radio_button1:
						mtabhost.setCurrentTabByTag(TI_XIAN);
						radio2.setTextColor(csl);
						radio1.setTextColor(cs2);
						break;
					default:
						break;
					}
				}
			});
			// 监听事件
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 监听事件 */
	private void setListeners() {
		// 返回按钮
		findViewById(R.id.state_goback).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// 关闭当前界面
				finish();
			}
		});

	}
}
