/*
 * Shows current and past reservations as two tabs, each hosting a child activity, with a radio
 * group choosing the visible tab instead of the tab indicators. init creates the tabs first, and
 * setListener then wires the radio group to switch mtabhost by tag and swap the two button colors.
 * A back button finishes the activity. Exceptions raised during setup are printed and otherwise
 * ignored.
 */
package com.evtarel.weibo.weibo2.view.menu.yuyue;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.view.menu.yuyue.child.CurrentYuYueActivity;
import com.evtarel.weibo.weibo2.view.menu.yuyue.child.LastYuYueActivity;

public class YuyueParkActivity extends TabActivity {
	private Context context;
	public static final String YUDING_NOW = "当前";
	public static final String YUDING_OLD = "历史";
	public TabHost mtabhost;
	public RadioGroup radioGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content is set, so this comes before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuyue_park);
		try {
			context = this;
			init();
			setListener();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() {
		// TabHost的初始化
		mtabhost = getTabHost();
		// Tag and label are the same constant, which is why the radio listener can select tabs
		// with YUDING_NOW and YUDING_OLD.
		TabSpec st1 = setTabSpec(mtabhost, YUDING_NOW, YUDING_NOW, new Intent(
				context, CurrentYuYueActivity.class));
		mtabhost.addTab(st1);

		TabSpec st2 = setTabSpec(mtabhost, YUDING_OLD, YUDING_OLD, new Intent(
				context, LastYuYueActivity.class));
		mtabhost.addTab(st2);
	}

	private void setListener() {
		radioGroup = (RadioGroup) findViewById(R.id.yuding_main_radio);
		final RadioButton radio1 = (RadioButton) findViewById(R.id.myyuding_radio_button0);
		final RadioButton radio2 = (RadioButton) findViewById(R.id.myyuding_radio_button1);
		// csl colors the checked button and cs2 colors the other one.
		final ColorStateList csl = getResources().getColorStateList(
				R.color.pushBerth_Top_color);
		final ColorStateList cs2 = getResources().getColorStateList(
				R.color.black);
		// 给RadioGroup对象添加事件监听器
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					// 看跟布局文件上的id
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Any checked id other than the two button ids leaves both the tab and the
						// colors unchanged.
						switch (checkedId) {
						case R.id.myyuding_radio_button0:
							mtabhost.setCurrentTabByTag(YUDING_NOW);
							radio1.setTextColor(csl);
							radio2.setTextColor(cs2);
							break;
						case R.id.myyuding_radio_button1:
							mtabhost.setCurrentTabByTag(YUDING_OLD);
							radio2.setTextColor(csl);
							radio1.setTextColor(cs2);
							break;
						default:
							break;
						}
					}
				});
		// 返回按钮
		findViewById(R.id.myyding_button1_wodechewei_goback)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
	}

	/**
	 * Builds a spec with a plain text indicator whose content is the activity started from intent.
	 * Only newTabSpec is taken from tabHost; the caller still has to add the tab.
	 */
	TabHost.TabSpec setTabSpec(TabHost tabHost, String tag, String label,
			Intent intent) {
		TabHost.TabSpec ret = tabHost.newTabSpec(tag);
		ret.setIndicator(label);
		ret.setContent(intent);
		return ret;
	}
}
