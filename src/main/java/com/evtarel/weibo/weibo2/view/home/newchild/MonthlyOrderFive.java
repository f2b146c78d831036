/*
 * Shows the layout activity_monthly_order_five; onCreate only sets the content view, without
 * loading data or adding listeners.
 */
package com.evtarel.weibo.weibo2.view.home.newchild;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evtarel.weibo.R;

/**
 * 包月详情
 */
public class MonthlyOrderFive extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monthly_order_five);
	}
}
