/*
 * An Android screen that creates a parking reservation, or resubmits an existing one, from a car
 * park, start and end date/time, plate number and phone. The car park lives in `entity`. It is
 * seeded from the reservation passed in the intent, or replaced whenever `SearchDataBroadCast`
 * receives a selection from `SearchParActivity`. The date and time fields are plain text that the
 * picker dialogs write and the submit button parses back. On submit, an `orderTask_add` URL is
 * built and handed to `YuYueBiz`. `handler` turns message codes into toasts, a success dialog, or
 * a refresh of the car park name.
 */
package com.evtarel.weibo.weibo2.view.menu.yuyue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.biz.YuYueBiz;
import com.evtarel.weibo.weibo2.model.entity.ParkSearchEntity;
import com.evtarel.weibo.weibo2.model.entity.YuYueListEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.menu.yuyue.child.SearchParActivity;

/**
 * 预约
 */

public class ZidingyiYuyueActivity extends Activity{
	/**
	 * Registered in onCreate and unregistered in onDestroy, so car park selections are only
	 * received while this screen exists.
	 */
	SearchDataBroadCast recvie;
	private  Context context;
	/**
	 * Car park used in the request URL; stays null until edit data seeds it or a search broadcast
	 * arrives.
	 */
	ParkSearchEntity entity;
	private  EditText chepai;
	/**
	 * Reservation passed in the "entity" extra; when non-null the screen is in edit mode and its
	 * taskid is added to the request.
	 */
	private YuYueListEntity entities;
	private  TextView phone;
	/**
	 * Built during construction on the main thread, so handleMessage runs on the UI thread and may
	 * touch views directly.
	 */
	public Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			String msgs = "";
			switch (msg.what) {
			case 0:
				// Code 0 shows the generic error text supplied by Util rather than anything
				// carried in the message.
				msgs =  Util.getInstance().getErrorToast();
				ToastUtil.showShort(context, msgs+"");
				
				break;
			case 1:
				// Code 1 expects msg.obj to hold the text to show.
				msgs = (String) msg.obj;
				ToastUtil.showShort(context, msgs+"");
				break;
			case 2:
				// Code 2 is not cancelable, so only the button closes it; that button broadcasts a
				// "finish" tag before closing this screen.
				new AlertDialog.Builder(context).setTitle("提示").setMessage("预约成功").setCancelable(false)
				.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent("com.bobopark.yuyuesearchactivity");
						intent.putExtra("tag", "finish");
						sendBroadcast(intent);
						finish();
					}
				}).create().show();
				break;
			case 3:
				((TextView)findViewById(R.id.carname_zidingyi_textView3)).setText(entity.getName());
				break;
			default:
				break;
			}
			
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zidingyi_yuyue);
		try {
			context = ZidingyiYuyueActivity.this;
			
			// Only broadcasts carrying exactly this action update the chosen car park.
			IntentFilter filter = new IntentFilter("com.evtarel.weibo.weibo2.view.menu.yuyue.zidingyi");
			recvie = new SearchDataBroadCast();
			registerReceiver(recvie, filter);
			try {

				// A missing extra or a failed cast leaves `entities` null, which selects
				// new-reservation mode.
				entities = (YuYueListEntity) getIntent().getSerializableExtra("entity");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			setView();
			setListener();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(recvie);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	private void setView(){
		chepai = (EditText) findViewById(R.id.chepaihao_tzuiyoubian);
		phone = (TextView) findViewById(R.id.phonere_textView3);
		// The phone is read back from this label at submit time and sent as the telephone
		// parameter.
		phone.setText(UserUtils.getUserPhoneFromLocalSharedPrefenrese(context));
		try {
			// Edit mode splits each stored time at the first space into date and time parts, e.g.
			// "Y-M-D H:M" gives "Y-M-D" and "H:M"; a value without a space throws here and leaves
			// the remaining fields untouched.
			if (entities != null) {//混合逻辑
				((TextView) findViewById(R.id.carname_zidingyi_textView3)).setText(entities.getCarparkname());
				((TextView) findViewById(R.id.textVifdfew3)).setText(entities.getStartTime().split(" ")[0]);
				((TextView) findViewById(R.id.tzuiyoubian)).setText(entities.getStartTime().split(" ")[1]);
				((TextView) findViewById(R.id.end_textVifdfew3)).setText(entities.getEndTime().split(" ")[0]);
				((TextView) findViewById(R.id.end_tzuiyoubian)).setText(entities.getEndTime().split(" ")[1]);
				((TextView) findViewById(R.id.chepaihao_tzuiyoubian)).setText(entities.getCarNumber());//车牌号
				// Seeding `entity` from the reservation lets submit work without searching for the
				// car park again.
				entity = new ParkSearchEntity();
				entity.setCarparkid(entities.getCarparkid());
				entity.setName(entities.getCarparkname());
			} else {//预约逻辑
				// New mode defaults both start and end to now; Time.month is zero-based, hence +1,
				// and values are not zero-padded (e.g. 9:5).
				Time time = new Time();
				time.setToNow();
				((TextView)findViewById(R.id.textVifdfew3)).setText(time.year + "-" + (time.month+1) + "-" + time.monthDay);
				((TextView)findViewById(R.id.tzuiyoubian)).setText(time.hour + ":" + time.minute);
				((TextView)findViewById(R.id.end_textVifdfew3)).setText(time.year + "-" + (time.month+1) + "-" + time.monthDay);
				((TextView)findViewById(R.id.end_tzuiyoubian)).setText(time.hour + ":" + time.minute);
				((TextView)findViewById(R.id.chepaihao_tzuiyoubian)).setText(UserUtils.getUserlicensePlateFromLocalSharedPrefenrese(context));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setListener(){
		// The selection made in the search screen comes back through SearchDataBroadCast, not
		// through an activity result.
		findViewById(R.id.carname_zidingyi_textView3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,SearchParActivity.class);
				startActivity(intent);
			}
		});
		findViewById(R.id.goback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZidingyiYuyueActivity.this.finish();
			}
		});
		findViewById(R.id.zidingyiyuyue_button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String phoneString = phone.getText().toString();
					if (entity == null) {
						// Offers to open the search screen so a car park can be chosen.
						new AlertDialog.Builder(context).setTitle("提示 ").setMessage("请先选择停车场!").setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(context,SearchParActivity.class);
								startActivity(intent);
							}
						}).setNegativeButton("取消", null).create().show();
					}
					String chepaihao = chepai.getText().toString();
					// A blank or whitespace-only plate marks the field with an error and sends
					// nothing.
					if (chepaihao == null || chepaihao.trim().equals("")) {
						chepai.setError("请输入车牌号");
					} else {
						String sriqi = ((TextView)findViewById(R.id.textVifdfew3)).getText().toString();
						String stime = ((TextView)findViewById(R.id.tzuiyoubian)).getText().toString();
						String eriqi = ((TextView)findViewById(R.id.end_textVifdfew3)).getText().toString();
						String etime = ((TextView)findViewById(R.id.end_tzuiyoubian)).getText().toString();
						try {
							Time sTime2 = new Time();
							String[] temp1 = sriqi.split("-");
							String[] temp2 = stime.split(":");
							// Time.set takes (second, minute, hour, monthDay, month, year); the -1
							// undoes the +1 applied for display, e.g. "Y-3-D" becomes month 2.
							sTime2.set(0,Integer.valueOf(temp2[1]),Integer.valueOf(temp2[0]),Integer.valueOf(temp1[2]),Integer.valueOf(temp1[1]) - 1,Integer.valueOf(temp1[0]));
							Time sTime3 = new Time();
							String[] temp3 = eriqi.split("-");
							String[] temp4 = etime.split(":");
							sTime3.set(0,Integer.valueOf(temp4[1]),Integer.valueOf(temp4[0]),Integer.valueOf(temp3[2]),Integer.valueOf(temp3[1]) - 1,Integer.valueOf(temp3[0]));
							// Only an end strictly before the start is rejected; equal start and
							// end times pass.
							if (sTime3.before(sTime2)) {
								ToastUtil.showShort(context, "结束时间必须大于起始时间");
							}else if (entities != null) {//混合逻辑
								String st =  sriqi + " " +  stime;
								String et =  eriqi + " " +  etime;
								String s = Util.baseUrlGetFromLocalStringXML(context);
								String carparkid = entity.getCarparkid();
								String name = entity.getName();
								// Both times are converted by Util.getTime, and the key suffix
								// from getDataSkey is appended last; edit mode differs only by the
								// trailing taskid.
								String YuyueURL = 
										s+ "/orderTask_add?carparkid=" + carparkid +//停车场ID
										"&carparkname=" + name +//停车场名称
										"&startTime=" + Util.getInstance().getTime(st)+
										"&endTime=" + Util.getInstance().getTime(et)+
										"&carNumber="+chepaihao+
										"&telephone="+phoneString+
										"&tasktype=0&taskid=" + entities.getTaskid() +
										Util.getInstance().getDataSkey();
										Log.i("info", "YuyueURL:"+YuyueURL);
								new YuYueBiz().getZidingyiYuYueData(context, YuyueURL);
							} else {//预约逻辑
								String st =  sriqi + " " +  stime;
								String et =  eriqi + " " +  etime;
								String s = Util.baseUrlGetFromLocalStringXML(context);
								String carparkid = entity.getCarparkid();
								String name = entity.getName();
								// Same request as edit mode but without taskid, so it adds a new
								// task.
								String YuyueURL = 
										s+ "/orderTask_add?carparkid=" + carparkid +//停车场ID
										"&carparkname=" + name +//停车场名称
										"&startTime=" + Util.getInstance().getTime(st)+
										"&endTime=" + Util.getInstance().getTime(et)+
										"&carNumber="+chepaihao+
										"&telephone="+phoneString+
										"&tasktype=0" +
										Util.getInstance().getDataSkey();
										Log.i("info", "YuyueURL:"+YuyueURL);
								new YuYueBiz().getZidingyiYuYueData(context, YuyueURL);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Each field opens a managed dialog by id; ids 1 and 2 are dates, 3 and 4 are times.
		findViewById(R.id.textVifdfew3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(1);
			}
		});
		findViewById(R.id.end_textVifdfew3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(2);
			}
		});
		findViewById(R.id.tzuiyoubian).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(3);
			}
		});
		findViewById(R.id.end_tzuiyoubian).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(4);
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		/**
		 * 1、2、日期选择 3、4、时间选择
		 */
		Dialog dialog = null;
		// Managed dialogs are created once per id and then reused, so each picker starts at the
		// moment it was first opened in the GMT+8 zone, while setView's defaults use the device
		// zone.
		Time time = new Time("GMT+8");
		time.setToNow();
		int year = time.year;
		int monthOfYear = time.month;
		int dayOfMonth = time.monthDay;
		int minute = time.minute;
		int hour = time.hour;
		// 时间
		 TimePickerDialog tDialog = null;
		// 日期
		DatePickerDialog dDialog = null;
		switch (id) {
		case 1:// 预约起始日期
			// Shadowing parameters receive the picked values, which are written back in the same
			// "Y-M-D" form that submit parses.
			dDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					((TextView)findViewById(R.id.textVifdfew3)).setText(year + "-" + (monthOfYear+1) + "-" + dayOfMonth);
				}
			}, year, monthOfYear, dayOfMonth);
			dialog = dDialog;
			break;
		case 2:// 预约结束日期
			dDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					try {
						((TextView)findViewById(R.id.end_textVifdfew3)).setText(year + "-" + (monthOfYear+1) + "-" + dayOfMonth);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, year, monthOfYear, dayOfMonth);
			dialog = dDialog;
			break;
		case 3:// 预约起始时间
			tDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					((TextView)findViewById(R.id.tzuiyoubian)).setText(hourOfDay + ":" + minute);
				}
			}, hour, minute, true);
			dialog = tDialog;
			break;
		case 4:// 预约结束时间
			tDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					((TextView)findViewById(R.id.end_tzuiyoubian)).setText(hourOfDay + ":" + minute);
				}
			}, hour, minute, true);
			dialog = tDialog;
			break;
		}
		// An id other than 1–4 returns null.
		return dialog;
	}
	
	class SearchDataBroadCast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Replaces the car park with the serialized "bundle" extra, then asks the handler to
			// refresh the name label.
			entity = (ParkSearchEntity) intent.getSerializableExtra("bundle");
			handler.sendEmptyMessage(3);
		}
	}
}
