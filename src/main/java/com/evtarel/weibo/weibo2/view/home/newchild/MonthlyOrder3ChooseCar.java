/*
 * Shows the layout activity_monthly_order3_choose_car; onCreate only sets the content view, with
 * no data loading or listeners.
 */
package com.evtarel.weibo.weibo2.view.home.newchild;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evtarel.weibo.R;

/**包月管理选车界面
 */
public class MonthlyOrder3ChooseCar extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monthly_order3_choose_car);
	}

}
