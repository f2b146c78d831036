/*
 * Shows the monthly booking's payment result with two buttons. View booking opens
 * MonthlyOrderThird, forwarding the orderid and shareid extras this screen was started with, then
 * calls ApplicationData.clearActivity and finishes. Back only finishes this screen.
 */
package com.evtarel.weibo.weibo2.view.home.newchild;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;

/**
 * 包月支付状态
 */
public class MonthlyOrder2Finish extends AppCompatActivity {

	Button monthly_order2_finish_goback;// 返回
	Button order3_detail;// 查看预定

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monthly_order2_finish);
		order3_detail = (Button) findViewById(R.id.order3_detail);
		monthly_order2_finish_goback = (Button) findViewById(R.id.monthly_order2_finish_goback);

		order3_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MonthlyOrder2Finish.this, MonthlyOrderThird.class);
				// getStringExtra returns null for a key the starting intent lacks, and that null
				// is forwarded unchanged.
				intent.putExtra("orderid", getIntent().getStringExtra("orderid"));
				intent.putExtra("shareid", getIntent().getStringExtra("shareid"));
				startActivity(intent);
				ApplicationData.clearActivity();
				finish();
			}
		});
		
		monthly_order2_finish_goback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
