/*
 * Settings screen with four switches (receive, sound, vibration, all-day) and two rows that pick a
 * start and an end time. onCreate sets the layout, then setViews restores each control from static
 * fields in ApplicationData, and setListeners attaches the handlers. Each handler works the same
 * way for every setting it touches. It builds a configure URL from the baseUrl string resource,
 * the user id, a field name and a value, and sends it through a new PostTuiSongBiz. It then writes
 * the matching ApplicationData field, so the next visit restores the same state.
 */
package com.evtarel.weibo.weibo1.view.user.child;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.MySwitch;
import com.evtarel.weibo.weibo1.model.biz.PostTuiSongBiz;

import java.util.Calendar;

public class TuiSongActivity extends Activity {
	
	private MySwitch receiInfo;
	private MySwitch sound;
	private MySwitch shock;
	private MySwitch allDayRemind;
	/**
	 * startTime and endTime are the clickable rows that open the time dialogs; startText and
	 * endText show the chosen values.
	 */
	private RelativeLayout startTime;
	private RelativeLayout endTime;
	private TextView startText;
	private TextView endText;
	/**
	 * Both time dialogs reuse this Calendar. Each confirm resets it to the current moment,
	 * overwrites the hour and minute with the picked values, and zeroes seconds and milliseconds.
	 */
	Calendar c = Calendar.getInstance();
	@Override
	protected void onResume() {
		// The analytics call is wrapped so that an exception there still lets super.onResume run.
		try {
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}
	@Override
	protected void onPause() {
		try {
			// Same guard for the pause side of the analytics session, so super.onPause always
			// runs.
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tui_song);
		// setViews must run before setListeners, so setChecked restores the switches while no
		// listener is attached and opening the screen sends no requests. Both calls share one try:
		// if setViews throws, for example on a null ApplicationData flag, no listeners are
		// attached and the error is only logged.
		try {
			setViews();
			setListeners();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * The receive switch and the all-day switch act as master toggles. Turning either on enables
	 * the other plus sound and sets the window to 00:00–24:00. Turning either off disables the
	 * other plus sound and clears the window. Only the receive switch also turns vibration off.
	 */
	private void setListeners() {
		/**接收资讯开关*/
		receiInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.i("info", isChecked + "");
					/**如果打开  接收资讯*/
					if(isChecked){
						//1.是否开启接收信息
						String url = getResources().getString(R.string.baseUrl) + "/configure!updateConfigure?userId=" + ApplicationData.userId + "&field=isReceive&value=1";
						// Each request uses a fresh PostTuiSongBiz and goes out in this order:
						// isReceive, isSound, isAllTime, startTime, endTime. The switch updates
						// are interleaved with the sends.
						PostTuiSongBiz postTuiSongBiz = new PostTuiSongBiz();
						postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, url);
						//2.是否开启铃声提醒
						String urlSound = getResources().getString(R.string.baseUrl) + "/configure!updateConfigure?userId=" + ApplicationData.userId + "&field=isSound&value=1";
						postTuiSongBiz = new PostTuiSongBiz();
						postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlSound);
						//3.是否开启声音
						sound.setChecked(true);
						//4.是否开启全天提醒
						String urlAllDay = getResources().getString(R.string.baseUrl) + "/configure!updateConfigure?userId=" + ApplicationData.userId + "&field=isAllTime&value=1";
						postTuiSongBiz = new PostTuiSongBiz();
						postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlAllDay);
						allDayRemind.setChecked(true);
						//设置起始时间以及结束时间
						String urlStartTime = getResources().getString(R.string.baseUrl) + "/configure!stringConfigure?userId=" + ApplicationData.userId + "&field=startTime&value=00:00";
						// Times go to the stringConfigure action, while on/off flags use
						// updateConfigure. The window 00:00 to 24:00 covers the whole day.
						postTuiSongBiz = new PostTuiSongBiz();
						postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlStartTime);
						String urlEndTime = getResources().getString(R.string.baseUrl) + "/configure!stringConfigure?userId=" + ApplicationData.userId + "&field=endTime&value=24:00";
						postTuiSongBiz = new PostTuiSongBiz();
						postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlEndTime);
						
						
						// No result from PostTuiSongBiz is read, so these local values are written
						// whatever the server answers. The text views then show 00:00 and 24:00.
						ApplicationData.isReceive = "1";
						ApplicationData.isSound = "1";
						ApplicationData.isAllTime = "1";
						ApplicationData.startTime = "00:00";
						ApplicationData.endTime = "24:00";
						
						startText.setText(ApplicationData.startTime);
						endText.setText(ApplicationData.endTime);
						
					}else{
						// The off branch sends 0 for receive, sound, vibration and all-day, then
						// 00:00 for both times.
						String url = getResources().getString(R.string.baseUrl) + "/configure!updateConfigure?userId=" + ApplicationData.userId + "&field=isReceive&value=0";
						PostTuiSongBiz postTuiSongBiz = new PostTuiSongBiz();
						postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, url);
						//2.是否开启铃声提醒
						String urlSound = getResources().getString(R.string.baseUrl) + "/configure!updateConfigure?userId=" + ApplicationData.userId + "&field=isSound&value=0";
						postTuiSongBiz = new PostTuiSongBiz();
						postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlSound);
						//是否开启铃声震动
						String urlisVibrated = getResources().getString(R.string.baseUrl) + "/configure!updateConfigure?userId=" + ApplicationData.userId + "&field=isVibrated&value=0";
						postTuiSongBiz = new PostTuiSongBiz();
						postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlisVibrated);
						
						//4.是否开启全天提醒
						String urlisAllTime = getResources().getString(R.string.baseUrl) + "/configure!updateConfigure?userId=" + ApplicationData.userId + "&field=isAllTime&value=0";
						postTuiSongBiz = new PostTuiSongBiz();
						postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlisAllTime);
						//设置起始时间以及结束时间
						String urlStartTime = getResources().getString(R.string.baseUrl) + "/configure!stringConfigure?userId=" + ApplicationData.userId + "&field=startTime&value=00:00";
						postTuiSongBiz = new PostTuiSongBiz();
						postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlStartTime);
						// The server is sent 00:00 as the end time, but the local copies below are
						// cleared to empty strings. The text views therefore show nothing rather
						// than 00:00.
						String urlEndTime = getResources().getString(R.string.baseUrl) + "/configure!stringConfigure?userId=" + ApplicationData.userId + "&field=endTime&value=00:00";
						postTuiSongBiz = new PostTuiSongBiz();
						postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlEndTime);
						
						ApplicationData.isReceive = "0";
						ApplicationData.isSound = "0";
						ApplicationData.isVibrated = "0";
						ApplicationData.isAllTime = "0";
						ApplicationData.startTime = "";
						ApplicationData.endTime = "";
						// Unlike the on branch, this also unchecks the vibration switch; the on
						// branch leaves vibration as it was.
						sound.setChecked(false);
						shock.setChecked(false);
						allDayRemind.setChecked(false);
						startText.setText(ApplicationData.startTime);
						endText.setText(ApplicationData.endTime);
						
					}
				
			}
		
		});
		
		/**铃声开关*/
		sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				// The sound switch only mirrors its own state: 1 when checked and 0 otherwise, to
				// both the isSound field and ApplicationData.isSound.
				if(isChecked){
					String urlSound = getResources().getString(R.string.baseUrl) + "/configure!updateConfigure?userId=" + ApplicationData.userId + "&field=isSound&value=1";
					PostTuiSongBiz postTuiSongBiz = new PostTuiSongBiz();
					postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlSound);
					ApplicationData.isSound = "1";
				}else{
					String urlSound = getResources().getString(R.string.baseUrl) + "/configure!updateConfigure?userId=" + ApplicationData.userId + "&field=isSound&value=0";
					PostTuiSongBiz postTuiSongBiz = new PostTuiSongBiz();
					postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlSound);
					ApplicationData.isSound = "0";
				}
				
			}
		});
		
		/**震动开关*/
		shock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				// The vibration switch works the same way for the isVibrated field and
				// ApplicationData.isVibrated.
				if(isChecked){
					String urlisVibrated = getResources().getString(R.string.baseUrl) + "/configure!updateConfigure?userId=" + ApplicationData.userId + "&field=isVibrated&value=1";
					PostTuiSongBiz postTuiSongBiz = new PostTuiSongBiz();
					postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlisVibrated);
					ApplicationData.isVibrated = "1";
				}else{
					String urlisVibrated = getResources().getString(R.string.baseUrl) + "/configure!updateConfigure?userId=" + ApplicationData.userId + "&field=isVibrated&value=0";
					PostTuiSongBiz postTuiSongBiz = new PostTuiSongBiz();
					postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlisVibrated);
					ApplicationData.isVibrated = "0";
				}
				
			}
		});
		
		/**全天开关*/
		allDayRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Turning all-day on sets the 00:00–24:00 window and also turns receive and sound
				// on, both on the server and on screen. Vibration is left unchanged.
				if(isChecked){
					//1.首先是设置全天开关参数
					String urlisAllTime = getResources().getString(R.string.baseUrl) + "/configure!updateConfigure?userId=" + ApplicationData.userId + "&field=isAllTime&value=1";
					PostTuiSongBiz postTuiSongBiz = new PostTuiSongBiz();
					postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlisAllTime);
					ApplicationData.isAllTime = "1";
					//2.设置起始时间以及终止时间
					String urlStartTime = getResources().getString(R.string.baseUrl) + "/configure!stringConfigure?userId=" + ApplicationData.userId + "&field=startTime&value=00:00";
					postTuiSongBiz = new PostTuiSongBiz();
					postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlStartTime);
					ApplicationData.startTime = "00:00";
					String urlEndTime = getResources().getString(R.string.baseUrl) + "/configure!stringConfigure?userId=" + ApplicationData.userId + "&field=endTime&value=24:00";
					postTuiSongBiz = new PostTuiSongBiz();
					postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlEndTime);
					ApplicationData.endTime = "24:00";
					//刷新显示
					startText.setText(ApplicationData.startTime);
					endText.setText(ApplicationData.endTime);
					
					//打开接收资讯开关
					String url = getResources().getString(R.string.baseUrl) + "/configure!updateConfigure?userId=" + ApplicationData.userId + "&field=isReceive&value=1";
					postTuiSongBiz = new PostTuiSongBiz();
					postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, url);
					receiInfo.setChecked(true);
					//打开铃声开关
					String urlSound = getResources().getString(R.string.baseUrl) + "/configure!updateConfigure?userId=" + ApplicationData.userId + "&field=isSound&value=1";
					postTuiSongBiz = new PostTuiSongBiz();
					postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlSound);
					sound.setChecked(true);
					
					// These two flags are stored after the switches are checked; the same values
					// were already sent above.
					ApplicationData.isReceive = "1";
					ApplicationData.isSound = "1";
				}else{
					//1.设置全天开关为off
					String urlisAllTime = getResources().getString(R.string.baseUrl) + "/configure!updateConfigure?userId=" + ApplicationData.userId + "&field=isAllTime&value=0";
					PostTuiSongBiz postTuiSongBiz = new PostTuiSongBiz();
					postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlisAllTime);
					ApplicationData.isAllTime = "0";
					//2.设置默认起始时间终止时间
					String urlStartTime = getResources().getString(R.string.baseUrl) + "/configure!stringConfigure?userId=" + ApplicationData.userId + "&field=startTime&value=00:00";
					postTuiSongBiz = new PostTuiSongBiz();
					postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlStartTime);
					// The local start time becomes an empty string even though the server was sent
					// 00:00; the end time below is handled the same way.
					ApplicationData.startTime = "";
					String urlEndTime = getResources().getString(R.string.baseUrl) + "/configure!stringConfigure?userId=" + ApplicationData.userId + "&field=endTime&value=00:00";
					postTuiSongBiz = new PostTuiSongBiz();
					postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlEndTime);
					ApplicationData.endTime = "";
					
					startText.setText(ApplicationData.startTime);
					endText.setText(ApplicationData.endTime);
					
					String url = getResources().getString(R.string.baseUrl) + "/configure!updateConfigure?userId=" + ApplicationData.userId + "&field=isReceive&value=0";
					postTuiSongBiz = new PostTuiSongBiz();
					postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, url);
					receiInfo.setChecked(false);
					//关闭铃声开关
					String urlSound = getResources().getString(R.string.baseUrl) + "/configure!updateConfigure?userId=" + ApplicationData.userId + "&field=isSound&value=0";
					postTuiSongBiz = new PostTuiSongBiz();
					postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlSound);
					sound.setChecked(false);
					
					ApplicationData.isReceive = "0";
					ApplicationData.isSound = "0";
				}
				
			}
		});
		
		/**开始时间设置*/
		startTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Each click inflates a fresh timeset layout, and the picker is not preset from
				// ApplicationData.startTime.
				View setView = (LayoutInflater.from(TuiSongActivity.this)).inflate(R.layout.timeset, null);  
				final TimePicker tPicker = (TimePicker)setView.findViewById(R.id.tPicker);  
				// 24-hour mode changes only the display; getCurrentHour returns 0–23 either way.
				tPicker.setIs24HourView(true);
				AlertDialog di = new AlertDialog.Builder(TuiSongActivity.this).setTitle("请选择时间").setView(setView)  
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						c.setTimeInMillis(System.currentTimeMillis());  
						c.set(Calendar.HOUR_OF_DAY, tPicker.getCurrentHour().intValue());  
						c.set(Calendar.MINUTE, tPicker.getCurrentMinute().intValue());  
						c.set(Calendar.SECOND, 0);  
						c.set(Calendar.MILLISECOND, 0);
						// The all-day switch is checked before the picked time is stored. The
						// value left in ApplicationData.startTime is therefore the picked one,
						// whatever that switch's handler does.
						allDayRemind.setChecked(true);
						//设置全局变量
						ApplicationData.startTime = tPicker.getCurrentHour()+":"+tPicker.getCurrentMinute();
						startText.setText(ApplicationData.startTime);
						//发送给服务器
						String urlStartTime = getResources().getString(R.string.baseUrl)  + "/configure!stringConfigure?userId=" + ApplicationData.userId + "&field=startTime&value=" + ApplicationData.startTime;
						PostTuiSongBiz postTuiSongBiz = new PostTuiSongBiz();
						postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlStartTime);
						
					}  
				}).setNegativeButton("取消",null).create();
				// The cancel button has no listener, so cancelling leaves both the stored time and
				// the server unchanged.
				di.show();
				
			}
		});
		
		// The end-time row mirrors the start-time row but writes ApplicationData.endTime and the
		// endTime field.
		endTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				View setView = (LayoutInflater.from(TuiSongActivity.this)).inflate(R.layout.timeset, null);  
				final TimePicker tPicker = (TimePicker)setView.findViewById(R.id.tPicker);  
				tPicker.setIs24HourView(true);
				AlertDialog di = new AlertDialog.Builder(TuiSongActivity.this).setTitle("请选择时间").setView(setView)  
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						c.setTimeInMillis(System.currentTimeMillis());  
						c.set(Calendar.HOUR_OF_DAY, tPicker.getCurrentHour().intValue());  
						c.set(Calendar.MINUTE, tPicker.getCurrentMinute().intValue());  
						c.set(Calendar.SECOND, 0);  
						c.set(Calendar.MILLISECOND, 0);
						allDayRemind.setChecked(true);
						//设置全局变量
						ApplicationData.endTime = tPicker.getCurrentHour() + ":" + tPicker.getCurrentMinute(); 
						endText.setText(ApplicationData.endTime);
						//发送给服务器
						String urlEndTime = getResources().getString(R.string.baseUrl)  + "/configure!stringConfigure?userId=" + ApplicationData.userId + "&field=endTime&value=" + ApplicationData.endTime;
						PostTuiSongBiz postTuiSongBiz = new PostTuiSongBiz();
						postTuiSongBiz.postTuiSongBiz(TuiSongActivity.this, urlEndTime);
						
					}  
				}).setNegativeButton("取消",null).create();
				di.show();
			}
		});
		
		
		/**监听返回键*/
		findViewById(R.id.tuisong_goback_button1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing is all the back button does; each setting was already sent when its
				// control changed.
				TuiSongActivity.this.finish();
			}
		});
	}

	/**
	 * Finds the controls and sets their checked state and time text from ApplicationData; the
	 * listeners are not yet attached when this runs.
	 */
	private void setViews() {
		
		/**设置按钮以及开关信息*/
		receiInfo = (MySwitch) findViewById(R.id.tuisong_switch);
		sound = (MySwitch) findViewById(R.id.tuisong_shengyin_switch);
		shock = (MySwitch) findViewById(R.id.tuisong_zhendong_switch);
		allDayRemind = (MySwitch) findViewById(R.id.tuisong_quantian_tixing_switch);
		startTime = (RelativeLayout) findViewById(R.id.start_time_tuisong_rl);
		endTime = (RelativeLayout) findViewById(R.id.jhieshu_tuisong_timne);
		startText = (TextView) findViewById(R.id.tuisong_start_time_textView9);
		endText = (TextView) findViewById(R.id.tuisong_start_time_textView9_textView11);
		
		//首先确定全局变量是否接收信息
		if(ApplicationData.isReceive.equals("1")){
			receiInfo.setChecked(true);
			//然后确定全局变量是否是声音提醒
			if(ApplicationData.isSound.equals("1")){
				sound.setChecked(true);
			}
			//确定全局变量是否是振动提醒
			if(ApplicationData.isVibrated.equals("1")){
				shock.setChecked(true);
			}
			//确定全局变量是否是开启全天提醒
			if(ApplicationData.isAllTime.equals("1")){
				allDayRemind.setChecked(true);
				startText.setText(ApplicationData.startTime);
				endText.setText(ApplicationData.endTime);
			}else{
				ApplicationData.startTime = "";
				ApplicationData.endTime = "";
				startText.setText(ApplicationData.startTime);
				endText.setText(ApplicationData.endTime);
			}
		}else{
			receiInfo.setChecked(false);
			sound.setChecked(false);
			shock.setChecked(false);
			allDayRemind.setChecked(false);
			startText.setText("");
			endText.setText("");
		}
		
		
	}
}
