/*
 * Shows a favourite parking spot's details from intent extras and, when booking is allowed,
 * forwards them to BookingActivity. onCreate finds the views, attaches the click listeners, then
 * reads the extras into fields and fills the labels. The booking listener reuses those fields and
 * reads floorId, lonlat and parkId from the incoming intent at click time.
 */
package com.evtarel.weibo.weibo2.view.collect.child;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.business.BookingActivity;

public class IsReceFromCollectActivity extends Activity {

	private Button btIsCollect;
	private Button btYuDing;

	private TextView title;
	private TextView money1;
	private TextView money2;
	private TextView adress;
	private TextView time;
	private TextView xingming2;
	private TextView xingming;
	private TextView xinyu1;
	private TextView xinyu2;

	IsReceFromCollectActivity context;

	private String titleCar;
	private String gid;
	private String beforeMins;
	private String beforePrice;
	private String afterMins;
	private String afterPrice;
	private String startTime;
	private String endTime;
	private String isYuDing; // 是否可以被预订
	private String parkId;

	private String masterName;
	private String masterXinYu;

	@Override
	protected void onResume() {
		try {
			MobclickAgent.onResume(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			MobclickAgent.onPause(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.iscollect_layout);
		try {
			context = this;
			setViews();
			setListeners();
			// This must run after setListeners. In Android, attaching a click listener makes a
			// view clickable, and this step then sets the booking button's clickability from
			// isYuDing.
			getIntentTitle();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void getIntentTitle() {
		titleCar = getIntent().getExtras().getString("titleCar");
		gid = getIntent().getExtras().getString("gid");

		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");

		parkId = getIntent().getStringExtra("parkId");

		beforeMins = getIntent().getExtras().getString("beforeMins");
		// The prices arrive under "beforePrices" and "afterPrices" but are sent on to booking as
		// "beforePrice" and "afterPrice".
		beforePrice = getIntent().getExtras().getString("beforePrices");
		afterMins = getIntent().getExtras().getString("afterMins");
		afterPrice = getIntent().getExtras().getString("afterPrices");
		isYuDing = getIntent().getExtras().getString("isYuDing");

		masterName = getIntent().getExtras().getString("masterName");
		masterXinYu = getIntent().getExtras().getString("masterXinYu");

		title.setText(titleCar);

		// A null isYuDing leaves booking off.
		if ("true".equals(isYuDing)) {
			// Only the exact string "true" enables booking. Any other value, including a missing
			// extra, leaves the button unclickable with its layout text.
			btYuDing.setClickable(true);
			btYuDing.setText("立即预定");
		} else {
			btYuDing.setClickable(false);
		}

		// The fare lines are built by string concatenation, so a missing extra shows as the text
		// null inside the label.
		money1.setText("首停" + beforeMins + "分钟," + "收费" + beforePrice + "元");
		money2.setText("每增" + afterMins + "分钟," + "收费" + afterPrice + "元");
		adress.setText("地址:");
		time.setText(startTime + "  -  " + endTime);

		// The "" prefix turns a null name or rating into the text "null" instead of passing null
		// to setText.
		xingming.setText("" + masterName);
		xinyu1.setText("" + masterXinYu);

	}

	private void setViews() {
		title = (TextView) findViewById(R.id.textView1_title);
		btIsCollect = (Button) findViewById(R.id.button1_iscloeect);
		btYuDing = (Button) findViewById(R.id.button1_shifou_keyibei_yuding);
		// Booking starts disabled until getIntentTitle decides from the extras.
		btYuDing.setClickable(false);

		money1 = (TextView) findViewById(R.id.money1);
		money2 = (TextView) findViewById(R.id.money2);
		adress = (TextView) findViewById(R.id.adress);
		time = (TextView) findViewById(R.id.fdenxiang_time);
		xingming = (TextView) findViewById(R.id.xingming);
		xinyu1 = (TextView) findViewById(R.id.xinyu1);
		xingming2 = (TextView) findViewById(R.id.xingming1);
		xinyu2 = (TextView) findViewById(R.id.xinyu2);
	}

	private void setListeners() {
		findViewById(R.id.button1_iscloccet_goback).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});

		btYuDing.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				Intent intent = new Intent(IsReceFromCollectActivity.this,
						BookingActivity.class);

				// The title comes from the label, which holds the titleCar extra set in
				// getIntentTitle.
				intent.putExtra("titleCar", title.getText().toString());
				intent.putExtra("gid", gid);
				intent.putExtra("beforeMins", beforeMins);
				intent.putExtra("beforePrice", beforePrice);
				intent.putExtra("afterMins", afterMins);
				intent.putExtra("afterPrice", afterPrice);
				// The start and end times are sent under the keys "kaishi" and "jieshu".
				intent.putExtra("kaishi", startTime);
				intent.putExtra("jieshu", endTime);
				intent.putExtra("floorId",
						getIntent().getStringExtra("floorId"));
				intent.putExtra("lonlat", getIntent().getStringExtra("lonlat"));
				intent.putExtra("parkId",
						getIntent().getStringExtra("parkId"));
				
				startActivity(intent);

				// This screen closes after starting BookingActivity, so pressing back from booking
				// skips it.
				finish();
			}
		});

	}

}
