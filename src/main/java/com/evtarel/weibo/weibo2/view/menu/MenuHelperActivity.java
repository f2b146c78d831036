/*
 * Shows a static helper screen with no title bar; its only action is a back control that finishes
 * the activity, and setup errors are printed rather than thrown.
 */
package com.evtarel.weibo.weibo2.view.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.evtarel.weibo.R;

public class MenuHelperActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this call comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_helper);
		try {
			setView();
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void setView(){
		
	}
	private void setListeners(){
		this.findViewById(R.id.helper_goback).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
