/*
 * Lets the user reserve a parking spot for a chosen time window. onCreate reads a
 * YuYueSearchEntity and a date from the intent's "content" bundle, finds the views, fills in the
 * car park, fee and user details, and then wires the click listeners. Four managed dialogs (ids
 * 1–4) write the start date, end date, start time and end time as text into their views. The
 * reserve button parses that text back to check the window and then builds an orderTask_add URL
 * for YuYueBiz. A success message on the handler shows a dialog whose button sends a "finish"
 * broadcast and closes this screen.
 */
package com.evtarel.weibo.weibo2.view.menu.yuyue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.evtarel.weibo.weibo2.model.entity.YuYueSearchEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;

/**
 * 预约车位
 */
public class YuyueActivity extends Activity {

	private Context context;
	/**
	 * Written into both the start-date and end-date views, so both days begin as this value.
	 */
	private String date;
	private EditText chepai;
	private EditText phone;
	private YuYueSearchEntity entity;
	private TextView checang;
	private TextView shouting;
	private TextView shoufei;
	private TextView meizeng;
	private TextView shoufeim;
	private TextView caoqifei;
	private TextView baozhengjin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yuyue);
		try {
			context = this;
			// A missing "content" extra throws here; the exception is only printed, so the screen
			// stays with its layout but no data or listeners.
			Bundle bundle = getIntent().getBundleExtra("content");
			entity = (YuYueSearchEntity) bundle.getSerializable("entity");
			date = bundle.getString("date");
			// setView must run before initView and setListener, which use the views it finds.
			setView();
			initView();
			setListener();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setView() {
		checang = (TextView) findViewById(R.id.tingchechang_textView2);
		shouting = (TextView) findViewById(R.id.texdfsaftView8);
		shoufei = (TextView) findViewById(R.id.textdfdView10);
		meizeng = (TextView) findViewById(R.id.textVighdhew8);
		shoufeim = (TextView) findViewById(R.id.textViewhjfh10);
		caoqifei = (TextView) findViewById(R.id.textV4rereiew8);
		baozhengjin = (TextView) findViewById(R.id.textViretewew7);
		phone = (EditText) findViewById(R.id.phonere_textView3);
		chepai = (EditText) findViewById(R.id.textVikhjfdfdew3);
	}

	private void initView() {
		// When both berth number and berth id are empty, the car park's count of empty spots is
		// shown; otherwise the specific berth number is.
		if (entity.getBerthnum().equals("") && entity.getBerthid().equals("")) {
			checang.setText(entity.getCarparkname() + entity.getEmptynum() + "个车位");
		} else {
			checang.setText(entity.getCarparkname() + entity.getBerthnum() + "号车位");
		}

		shouting.setText(entity.getBeforeMins() + "分钟");
		shoufei.setText(entity.getBeforePrice() + "元");
		meizeng.setText(entity.getAfterMins() + "分钟");
		shoufeim.setText(entity.getAfterPrice() + "元");
		caoqifei.setText(entity.getExceedPrice() + "元/小时");
		baozhengjin.setText("可停车保证金" + entity.getDefaultDeposit() + "元");
		// User details come from shared preferences; if one lookup throws, the remaining ones in
		// this block are skipped, but the start and end times below are still set.
		try {
			((TextView) findViewById(R.id.textVifdfew3)).setText(date);
			((TextView) findViewById(R.id.textViffdfdfew3)).setText(date);
			phone.setText(UserUtils.getUserPhoneFromLocalSharedPrefenrese(context));
			((TextView) findViewById(R.id.textView8)).setText(UserUtils.getUsernikeNameFromLocalSharedPrefenrese(context));
			((TextView) findViewById(R.id.textView10)).setText(UserUtils.getUserBerthXinYuFromLocalSharedPrefenrese(context));
			((TextView) findViewById(R.id.textVikhjfdfdew3)).setText(UserUtils.getUserlicensePlateFromLocalSharedPrefenrese(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		((TextView) findViewById(R.id.tzuiyoubian)).setText(entity.getStartTime());
		((TextView) findViewById(R.id.tzuiyoubijhghan)).setText(entity.getEndTime());
	}

	private void setListener() {
		// 预约
		findViewById(R.id.yuyue_quxiaobutton1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The phone number is sent as typed, without a check.
				String phoneString = phone.getText().toString();
				String chepaihao = chepai.getText().toString();
				// Only the plate is required; a blank or all-space plate puts an error on the
				// field and sends nothing.
				if (chepaihao != null && !chepaihao.trim().equals("")) {
					String sriqi = ((TextView) findViewById(R.id.textVifdfew3)).getText().toString();
					String stime = ((TextView) findViewById(R.id.tzuiyoubian)).getText().toString();
					String eriqi = ((TextView) findViewById(R.id.textViffdfdfew3)).getText().toString();
					String etime = ((TextView) findViewById(R.id.tzuiyoubijhghan)).getText().toString();
					// Dates are parsed as year-month-day and times as hour:minute, e.g. "2024-3-5"
					// and "9:7" give 5 March at 09:07; Time.set takes a 0-based month, so 1 is
					// subtracted from the written one.
					// Malformed text is caught and nothing is sent.
					try {
						Time sTime2 = new Time();
						String[] temp1 = sriqi.split("-");
						String[] temp2 = stime.split(":");
						sTime2.set(0, Integer.valueOf(temp2[1]),
								Integer.valueOf(temp2[0]),
								Integer.valueOf(temp1[2]),
								Integer.valueOf(temp1[1]) - 1,
								Integer.valueOf(temp1[0]));

						Time sTime3 = new Time();
						String[] temp3 = eriqi.split("-");
						String[] temp4 = etime.split(":");
						sTime3.set(0, Integer.valueOf(temp4[1]),
								Integer.valueOf(temp4[0]),
								Integer.valueOf(temp3[2]),
								Integer.valueOf(temp3[1]) - 1,
								Integer.valueOf(temp3[0]));
						
						
						// before is strict, so an end equal to the start passes; only an end
						// strictly earlier is rejected.
						if (sTime3.before(sTime2)) {
							ToastUtil.showShort(context, "结束时间必须大于起始时间");
						}else{
							String s = Util.baseUrlGetFromLocalStringXML(context);
							String carparkid = entity.getCarparkid();
							String carparkname = entity.getCarparkname();
							String  shareid = entity.getShareid();
							// The start and end are turned into values by Util.getTime from "date
							// time" text, such as the date plus " 9:7", and sent as strings.
							String  startTime= String.valueOf(Util.getInstance().getTime(sriqi+" "+stime));
							String  endTime = String.valueOf(Util.getInstance().getTime(eriqi+" "+etime));
							String  carNumber = chepaihao;
							String  telephone = phoneString;
							// The task type is always "1" for this screen.
							String  tasktype = "1";
							// The query string is the base URL plus these fields in a fixed order,
							// followed by the data skey suffix.
							String url = s + "/orderTask_add?" + "carparkid=" + carparkid + "&carparkname=" + carparkname + "&shareid=" + shareid + "&startTime=" + startTime + "&endTime=" + endTime
									+ "&carNumber=" + carNumber + "&telephone=" + telephone
									+ "&tasktype=" + tasktype + Util.getInstance().getDataSkey();
							Log.i("info", "预约车位接口:"+url);
							new YuYueBiz().getYuYueData(context, url);
						}
						
					
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					// Shows the message as an error on the plate field itself.
					chepai.setError("请输入车牌号");

				}

			}
		});
		// 返回键
		findViewById(R.id.goback).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 开始日期
		findViewById(R.id.textVifdfew3).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// showDialog uses managed dialogs: onCreateDialog runs only the first time an id
				// is shown, and the same dialog is reused after that, so its default date or time
				// is taken when it is first opened.
				showDialog(1);
			}
		});
		// 结束日期
		findViewById(R.id.textViffdfdfew3).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(2);
			}
		});
		// 开始预约时间
		findViewById(R.id.tzuiyoubian).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(3);
			}
		});
		// 结束预约时间
		findViewById(R.id.tzuiyoubijhghan).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(4);
			}
		});
	}

	/**
	 * Set to true once a start time is chosen in dialog 3.
	 */
	boolean isStarttimeSet;

	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		// Defaults come from the current time in the GMT+8 zone, read field by field below.
		Time time = new Time("GMT+8");// 得到的就是北京时间
		time.setToNow(); // 取得系统时间。
		int year = time.year;
		int monthOfYear = time.month;
		int dayOfMonth = time.monthDay;
		int minute = time.minute;
		int hour = time.hour;

		switch (id) {
		case 1:
			// The picker gives a 0-based month, so 1 is added before writing; picker month 2 is
			// written as 3, and the reserve button subtracts 1 again.
			dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					((TextView) findViewById(R.id.textVifdfew3)).setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
				}
			}, year, // 用当前时间做默认设置
					monthOfYear, dayOfMonth);

			break;
		case 2:
			dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					try {
						((TextView) findViewById(R.id.textViffdfdfew3)).setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, year, monthOfYear, dayOfMonth);
			break;
		case 3:
			// Hours and minutes are written without padding: 9 and 7 become "9:7", which the
			// reserve button's split on ":" reads back.
			dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					// Recorded before the text is written.
					isStarttimeSet = true;
					((TextView) findViewById(R.id.tzuiyoubian)).setText(hourOfDay + ":" + minute);
				}
			}, hour, minute, true);

			break;
		case 4:

			dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					((TextView) findViewById(R.id.tzuiyoubijhghan)).setText(hourOfDay + ":" + minute);
				}
			}, hour, minute, true);

			break;
		}

		// Null for any id other than 1–4.
		return dialog;
	}

	/**
	 * 预约车位接口的回调
	 */
	public Handler handler = new Handler() {
		// what 0 shows the shared error text, 1 shows the text in msg.obj, and 2 confirms the
		// reservation.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 请求出错
				ToastUtil.showShort(context, "" + Util.getInstance().getErrorToast());
				break;
			case 1:
				// 请求异常
				ToastUtil.showShort(context, "" + (String) msg.obj);
				break;
			case 2:
				// 请求成功

				new AlertDialog.Builder(context).setTitle("提示").setMessage("预约成功").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The broadcast carries tag "finish" under this action, so receivers
						// registered for it can react before this activity closes.
						Intent intent = new Intent("com.bobopark.yuyuesearchactivity");
						intent.putExtra("tag", "finish");
						sendBroadcast(intent);
						finish();
					}
				}).create().show();

				break;
			default:
				break;
			}
		}
	};
}
