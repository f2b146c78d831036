/*
 * Screen that shows one ground lock's parking space and battery level, and raises or lowers the
 * lock through server endpoints (LockType "1"), over Bluetooth alone ("2"), or both at once (any
 * other type; some checks test for "3"). Lock details come first from the launching intent, then
 * from network requests. Those results, like Bluetooth adapter events, arrive as numbered messages
 * on handler, which drives the rest of the flow. Bluetooth commands are built from decrypted
 * fields of mapData and sent through a BluetoothHelper whose callbacks, set up in initBLE, sort
 * replies by length. Two one-shot timers bound each attempt, and shared boolean fields such as
 * isload, isBeOn, success and isback block overlapping operations and suppress stale results.
 */
package com.evtarel.weibo.weibo2.view.mylock;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnorex.tts.from.qixin.widget.TextViewUtils;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.bluetooth.BluetoothHelper;
import com.evtarel.weibo.weibo2.bluetooth.BluetoothHelper.BluetoothScanStartListener;
import com.evtarel.weibo.weibo2.bluetooth.BluetoothHelper.BluetoothScanStopListener;
import com.evtarel.weibo.weibo2.bluetooth.BluetoothHelper.ConnectBlutoothListener;
import com.evtarel.weibo.weibo2.bluetooth.BluetoothHelper.DataSendFailed;
import com.evtarel.weibo.weibo2.bluetooth.BluetoothHelper.DataSendSucssed;
import com.evtarel.weibo.weibo2.bluetooth.BluetoothHelper.FailedConnectBlutoothListener;
import com.evtarel.weibo.weibo2.bluetooth.DeEnecryptUitls;
import com.evtarel.weibo.weibo2.bluetooth.LockInfo;
import com.evtarel.weibo.weibo2.bluetooth.LockLab;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.LockDataEntity;
import com.evtarel.weibo.weibo2.model.entity.PostCarEntity;
import com.evtarel.weibo.weibo2.model.entity.myLockListentity;
import com.evtarel.weibo.weibo2.model.utils.RoundProgressBar;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.pushberth.ModifyPushBerthActivity2;
import com.evtarel.weibo.weibo2.view.pushberth.PushBerthActivity2;

import java.util.Timer;
import java.util.TimerTask;

//地锁控制界面

public class MyLockActivity extends Activity implements android.view.View.OnClickListener {

	private LinearLayout lock_warn, lock_apply, lock_deal;

	private AnimationDrawable animationDrawable;

	private TextView lock_title, power_text, lock_load_text, lock_warn_text,
			lock_warn_text1;

	private RoundProgressBar lock_roundbar;

	private ImageView lock_load_image;

	private ProgressBar progressBar1;

	/**
	 * Last Bluetooth command built: decrypted field 1, a fixed twelve-character filler, then a
	 * second decrypted field chosen by direction. DataSendFailed resends exactly this value, so it
	 * must be assigned before sendData is called.
	 */
	String LockOrder;

	private BluetoothAdapter mBluetoothAdapter;

	private Button lock_up, lock_down;

	/**
	 * isNOTSupportBLE is set by message -1100 and makes connected() only show a message.
	 * isBluetoothenable becomes true once initBLE has built a helper. TanKuang keeps message -11
	 * from stacking type-3 failure dialogs until a dialog button resets it. isScan records whether
	 * the latest scanned device matched lockMac.
	 */
	private boolean isNOTSupportBLE, isBluetoothenable = false,
			TanKuang = true,
			isBluetoothHandle, isScan, isBluetoothConnected;

	/**
	 * True from the first onConnected until a connection failure or a new initBLE. It keeps
	 * repeated connect callbacks from sending the opening command twice.
	 */
	boolean isBluetoothStarted = false;

	/**
	 * Values from the intent or the list entity. getGroundlockStatus "0" is shown as raised and
	 * anything else as lowered. mapData is the bracketed text that getData splits into command
	 * fields. lockMac is compared, trimmed, with scanned device addresses.
	 */
	private String getGroundlockStatus = "", mapData, lockMac;

	private int powerLevel = 0;

	BluetoothHelper bluetoothHelper;

	/**
	 * Starts true and is set true again by onPause and onDestroy. It becomes false only after a
	 * 26-character Bluetooth reply. For type 3, true makes a click reopen Bluetooth from scratch,
	 * and onConnected sends the direction command only while it is false.
	 */
	private boolean isdisConnected = true;

	private LockDataEntity dataEntity;

	String groundlockid;

	/**
	 * Chooses the control path. It is read with equals in many places, so a null from a missing
	 * intent extra throws there.
	 */
	private String LockType;

	myLockListentity listentity;

	String batteryPower, carparkname, berthname, groundlockStatus,
			onlineStatus;

	/**
	 * Starts true and is cleared only by onPause in this class. networkDilog and Dilog do nothing
	 * once it is false.
	 */
	private Boolean guanbi = true;

	/**
	 * Direction of the current or last operation: true for raise, false for lower. It selects the
	 * server endpoint, the mapData field (0 or 2), button backgrounds and result texts.
	 */
	boolean isUp = true;

	/**
	 * Battery percentage shown in the ring. Below or at 20 the ring turns red. It is also written
	 * into the LockInfo record after a Bluetooth success.
	 */
	private int power;

	/**
	 * One-shot 90-second task. When it fires, message 10 clears isBeOn, which ends the window in
	 * which failed network commands are retried.
	 */
	private Task task;

	private String phoneNum;

	private LinearLayout ll_phone;

	/**
	 * One-shot 60-second task that posts message 15 if no Bluetooth reply ends the wait. It is
	 * nulled after cancel so that the null checks can tell whether a wait is pending.
	 */
	private Task2 task2;

	/**
	 * Click gate. A click is refused while it is false, and every success, failure or dialog
	 * button sets it back to true.
	 */
	private Boolean isload = true;

	/**
	 * Each attempt schedules a new TimerTask here because a cancelled TimerTask cannot be
	 * scheduled again.
	 */
	private Timer timer = new Timer();

	private Timer timer2 = new Timer();

	private PostCarEntity entity;

	/**
	 * isback is set in onDestroy so late network results skip their UI. tagBule is true while a
	 * Bluetooth link is usable and lets type-2 clicks send directly. ishavedata tells whether
	 * published-space details were found.
	 */
	private boolean isback = false, tagBule = false,ishavedata=false;
	
	/**
	 * Set when a 30-character Bluetooth reply reports completion. Later network success or failure
	 * messages then only cancel task, so a type-3 operation is not reported twice.
	 */
	private boolean success = false;
	
	/**
	 * isRun is set in onDestroy to stop the delayed scan of message 1201. shezhi marks that
	 * Bluetooth settings were opened, so onResume asks to open Bluetooth again.
	 */
	private boolean isRun=false,shezhi=false;

	/**
	 * Activity reference used by the anonymous listeners and the network helpers.
	 */
	MyLockActivity context;

	/**
	 * Posts message 15 to handler on the Timer thread. The UI work then runs on the main thread.
	 */
	class Task2 extends TimerTask {

		@Override
		public void run() {
			handler.sendEmptyMessage(15);
		}
	}

	/**
	 * Posts message 10, which only clears isBeOn.
	 */
	class Task extends TimerTask {

		@Override
		public void run() {
			handler.sendEmptyMessage(10);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These flags stop pending work after destruction. isRun blocks a queued scan, a false
		// isBeOn ends retries, and isback hides late network results.
		isdisConnected = true;
		isRun=true;
		isBeOn = false;
		isback = true;

		if (task != null) {
			task.cancel();
		}
		if (task2 != null) {
			task2.cancel();
			task2 = null;
		}

		// This turns off the device's Bluetooth adapter itself, not just this screen's connection.
		if (mBluetoothAdapter != null) {
			mBluetoothAdapter.disable();
		}
		if (bluetoothHelper != null) {
			bluetoothHelper.disconnectBluetooth(this);
			bluetoothHelper.removeListener();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The platform requires requestWindowFeature before content is set, so the call comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_lock);
		// Order matters: initBefor finds the lock id, setView binds the views, and initLockDatas
		// uses both. Any exception is only printed, which can leave the screen partly set up.
		try {
			context = this;
			initBefor();
			setView();
		initLockDatas();
		} catch (Exception e) {
			e.printStackTrace();
		}
		


	}

	private void initBefor() {
		// The lock can arrive either as a serialized list entity or as separate string extras.
		// groundlockid is taken from whichever is present.
		listentity = (myLockListentity) getIntent().getSerializableExtra(
				"listentity");
		if (listentity == null) {
			groundlockid = getIntent().getStringExtra("groundlockid");
		} else {
			 groundlockid = listentity.getGroundlockid();
		}
		
	}

	private void setView() {

		String placeName= ApplicationData.city;
		
		// For any other city phoneNum stays null, and the concatenation below then shows the word
		// null.
		if(placeName.equals("成都市"))
		{
			phoneNum = getResources().getString(R.string.kefuTel);
		}else if(placeName.equals("广州市"))
		{
			phoneNum = getResources().getString(R.string.kefuTel_guangzhou);
		}

		TextView expTv = (TextView) findViewById(R.id.textView7_shiujian);
		expTv.setText("客服中心:" + phoneNum);
		TextViewUtils.getInstance().setUnderline(expTv);

		lock_warn = (LinearLayout) findViewById(R.id.lock_warn);
		lock_apply = (LinearLayout) findViewById(R.id.lock_apply);
		lock_deal = (LinearLayout) findViewById(R.id.lock_deal);
		lock_title = (TextView) findViewById(R.id.lock_title);

		lock_roundbar = (RoundProgressBar) findViewById(R.id.lock_roundbar);
		lock_load_image = (ImageView) findViewById(R.id.lock_load_image);
		lock_load_image.setVisibility(View.GONE);

		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);

		lock_load_text = (TextView) findViewById(R.id.lock_load_text);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		power_text = (TextView) findViewById(R.id.power_text);
		lock_warn_text = (TextView) findViewById(R.id.lock_warn_text);
		lock_warn_text1 = (TextView) findViewById(R.id.lock_warn_text1);
		lock_up = (Button) findViewById(R.id.lock_up);
		lock_down = (Button) findViewById(R.id.lock_down);
		lock_up.setOnClickListener(this);
		lock_down.setOnClickListener(this);
	}

	private void initLockDatas() {
		// setnolmalData must run first because it assigns LockType, which is tested below. url is
		// kept in a field so onResume can send the same detail request again.
		progressBar1.setVisibility(View.GONE);
		setnolmalData();
		url = Util.baseUrlGetFromLocalStringXML(context)
				+ "/groundLock_detail?groundlockid="
				+ groundlockid
				+ Util.getInstance().getDataSkey();

		// Type 2 needs a Bluetooth link before control, so the buttons are disabled here.
		// onConnected turns them back on.
		if (LockType.equals("2")) {
			LoseFocus();
			AllNetLinkBiz.getInstance().openBluetooth(context, 0);
			new AllNetLinkBiz().MyLockDatakailanya(url, context);
		} else {
			new AllNetLinkBiz().MyLockDatasBiz(url, context);
		}
	}

	/**
	 * Called again each time publish details arrive (empty berthid, or messages 41 and 42). Each
	 * call replaces the earlier click listeners.
	 */
	private void setListeners() {
		lock_warn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

               if (ishavedata) {
					
				// With published details, only an entity whose getIsReserve is "0" may be edited.
				// Any other value shows a toast instead.
				if (entity.getIsReserve().equals("0")) {
					Intent intent = new Intent(context,
							ModifyPushBerthActivity2.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("entity", entity);
					bundle.putString("modityMoney", "false");
					intent.putExtras(bundle);
					context.startActivity(intent);

				} else {
					ToastUtil.showShort(context,
							"您的车位已被预定，暂时不能发布该车位");
				}
					
				}else {
					if (dataEntity!=null) {
						// A lock whose detail has no berth id cannot be published. Otherwise the
						// publish screen is opened with listentity's park and berth values, and
						// concatenating with "" turns nulls into the text null.
						if (TextUtils.isEmpty(dataEntity.getBerthid())) {
				 ToastUtil.showShort(context, "您的地锁还未与车位绑定，请耐心等待或联系客服处理");
						}else {
						Intent intent = new Intent(context,
								PushBerthActivity2.class);
						intent.putExtra("hasMap", "true");
						intent.putExtra("carparkName", listentity.getCarparkname()
								+ "");
						intent.putExtra("carparkID", listentity.getCarparkID() + "");
						intent.putExtra("carberthID", listentity.getBerthid()
								+ "");
						intent.putExtra("carberthName", listentity.getBerthname()
								+ "");
						intent.putExtra("tag", "111");
						startActivity(intent);
						// This branch closes the control screen after opening the publish screen.
						// The branch below, taken when no detail has arrived yet, leaves it open.
						finish();
						}
					}else {
						Intent intent = new Intent(context,
								PushBerthActivity2.class);
						intent.putExtra("hasMap", "true");
						intent.putExtra("carparkName", listentity.getCarparkname()
								+ "");
						intent.putExtra("carparkID", listentity.getCarparkID() + "");
						intent.putExtra("carberthID", listentity.getBerthid()
								+ "");
						intent.putExtra("carberthName", listentity.getBerthname()
								+ "");
						intent.putExtra("tag", "111");
						startActivity(intent);
					}
				 
				}

			}
		});

		lock_apply.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				intent.setClass(context, ApplyActivity.class);
				intent.putExtra("groundlockid", groundlockid);
				startActivity(intent);
			}
		});

		lock_deal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, DealActivity.class);
				intent.putExtra("groundlockid", groundlockid);
				startActivity(intent);
			}
		});

		ll_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + phoneNum));
				context.startActivity(intent);
			}
		});

	}

	/**
	 * Copies the fresh detail into the fields and redraws the title and battery ring. A
	 * batteryPower that is not a decimal integer makes parseInt throw.
	 */
	private void initDatas() {

		batteryPower = dataEntity.getBatteryPower();
		carparkname = dataEntity.getCarparkname();
		berthname = dataEntity.getBerthname();
		groundlockStatus = dataEntity.getGroundlockStatus();
		onlineStatus = dataEntity.getOnlineStatus();

		lock_title.setText(carparkname + berthname + "号车位");
		power = Integer.parseInt(batteryPower);
		lock_roundbar.setProgress(power);
		power_text.setText(batteryPower + "%");
		// Example: a battery value of 20 gives a red ring, and 21 gives the green colour.
		if (power <= 20) {
			lock_roundbar.setCricleProgressColor(Color.RED);
		} else {
			lock_roundbar.setCricleProgressColor(Color.rgb(87, 174, 80));
		}

		if (ishavedata) {
			lock_warn_text1.setText("修改发布");
		}else {
			lock_warn_text1.setText("发布车位");
		}
	}

	/**
	 * The buttons are made non-clickable rather than disabled, so their look does not change.
	 */
	private void LoseFocus() {
		lock_up.setClickable(false);
		lock_down.setClickable(false);
	}

	private void GetFocus() {
		lock_up.setClickable(true);
		lock_down.setClickable(true);
	}

	/**
	 * Same as initDatas but without touching the title or battery ring. It runs after the publish
	 * lookup, when those views were already drawn.
	 */
	private void initDatas2() {

		batteryPower = dataEntity.getBatteryPower();
		carparkname = dataEntity.getCarparkname();
		berthname = dataEntity.getBerthname();
		groundlockStatus = dataEntity.getGroundlockStatus();
		onlineStatus = dataEntity.getOnlineStatus();

		if (ishavedata) {
			lock_warn_text1.setText("修改发布");
		}else {
			lock_warn_text1.setText("发布车位");
		}
	}

	/**
	 * Assigns animationDrawable. Lockcloseanimation calls stop on it, so some Lockanimation or
	 * setAnim call must happen first.
	 */
	private void setAnim() {

		lock_load_image.setVisibility(View.VISIBLE);
		lock_load_image.setBackgroundResource(R.anim.lock_loading);
		animationDrawable = (AnimationDrawable) lock_load_image.getBackground();
		animationDrawable.start();

	}

	/**
	 * Fills the screen from the launch data before the server detail arrives, and sets LockType,
	 * mapData and lockMac for the rest of the class.
	 */
	private void setnolmalData() {
		
		
		

		if (listentity == null) {

			// The placeholder texts and full ring are replaced a few lines below with the intent
			// values. The ring progress is not updated from the intent in this branch.
			lock_title.setText("车位获取中...");
			lock_roundbar.setProgress(100);
			power_text.setText("100%");
			lock_roundbar.setCricleProgressColor(Color.rgb(87, 174, 80));
			
			LockType = getIntent().getStringExtra("lockedType");
			String batteryPowe = getIntent().getStringExtra("batteryPower");
			String carparknam = getIntent().getStringExtra("parkName");
			String berthnam = getIntent().getStringExtra("berthName");
			getGroundlockStatus = getIntent()
					.getStringExtra("getGroundlockStatus");
			mapData = getIntent().getStringExtra("mapData");
			lockMac = getIntent().getStringExtra("lockMac");

			lock_title.setText(carparknam + berthnam + "号车位");
			power = Integer.parseInt(batteryPowe);
			power_text.setText(batteryPowe + "%");
			if (power <= 20) {
				lock_roundbar.setCricleProgressColor(Color.RED);
			} else {
				lock_roundbar.setCricleProgressColor(Color.rgb(87, 174, 80));
			}

		} else {
			LockType = listentity.lockType;
			mapData = listentity.lockPassword;
			lockMac = listentity.groundlockMac;
			String batteryPowe = listentity.getBatteryPower();
			String carparknam = listentity.getCarparkname();
			String berthnam = listentity.getBerthname();
			getGroundlockStatus = listentity.getGroundlockStatus();

			lock_title.setText(carparknam + berthnam + "号车位");
			power = Integer.parseInt(batteryPowe);
			lock_roundbar.setProgress(power);
			if (listentity.getGroundlockStatus().equals("0")) {
				lock_load_text.setText("已升起");
			} else {
				lock_load_text.setText("已降下");
			}
			power_text.setText(batteryPowe + "%");
			if (power <= 20) {
				lock_roundbar.setCricleProgressColor(Color.RED);
			} else {
				lock_roundbar.setCricleProgressColor(Color.rgb(87, 174, 80));
			}
		}

	}

	/**
	 * 获取发布车数据
	 * */
	private void getInitNetFaBu() {

		// Both the text "null" and an empty string count as no berth. In that case no publish
		// request is made and the listeners are wired at once.
		if (dataEntity.getBerthid().equals("null")||dataEntity.getBerthid().equals("")) {
			initDatas();
			setListeners();
			ishavedata = false;
		} else {
			String url = Util.baseUrlGetFromLocalStringXML(context)
					+ "/berthShare_viewDetailsByBerthid?berthid="
					+ dataEntity.getBerthid()
					+ Util.getInstance().getDataSkey();
			// The reply comes back as message 41 (details found) or 42 (message text).
			new AllNetLinkBiz().getCarDataFromLock(context, url);
		}
	}

	private String url;

	private boolean isBeOn;

	private int count = 1;

	private int openBlueToothTimes = 0;

	private void startUpdate() {
		task = new Task();
		// One-shot delay of 90 000 ms. A new Task is made each time because a TimerTask cannot be
		// scheduled twice.
		timer.schedule(task, 1000 * 90);
	}

	private void startUpdate2() {
		task2 = new Task2();
		// One-shot delay of 60 000 ms for the Bluetooth wait.
		timer2.schedule(task2, 1000 * 60);
	}

	/**
	 * Sends the raise or lower request for groundlockid, picking the endpoint from isUp. Handler
	 * message 13 calls it again for delayed retries.
	 */
	private void UPandDown() {
		if (isUp == true) {
			String url = Util.baseUrlGetFromLocalStringXML(context)
					+ "/groundLock_appControlUp?groundlockid=" + groundlockid
					+ Util.getInstance().getDataSkey();
			new AllNetLinkBiz().lockModeBizForIm(url, context);
		} else {
			String url = Util.baseUrlGetFromLocalStringXML(context)
					+ "/groundLock_appControlDown?groundlockid=" + groundlockid
					+ Util.getInstance().getDataSkey();
			new AllNetLinkBiz().lockModeBizForIm(url, context);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first key-down of a back press closes the screen. Auto-repeat events are
		// consumed by the super call instead.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Splits mapData-style text into fields. Example: "[{head=x1, body=y2}, {body=z3}]" loses its
	 * first two and last two characters, "}, {" becomes a comma, the head= and body= labels and
	 * all spaces are removed, and the result is "x1,y2,z3". Index 1 then gives "y2". Input shorter
	 * than 4 characters, or an index past the end, gives null.
	 */
	public String getData(String str, int Index) {
		String s = null;
		if (str.length() >= 4) {

			String ss = str.substring(2, str.length() - 2)
					.replace("}, {", ",").replace("body=", "")
					.replace("head=", "").replace(" ", "");

			String[] kk = ss.split(",");
			if (Index < kk.length) {
				s = kk[Index];
			}
		}
		return s;

	}

	/**
	 * Central dispatcher. Network callbacks, timer tasks, the Bluetooth opening helper and delayed
	 * retries all post numbered messages here, so every UI change runs on the main thread.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {

		@Override
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Messages 100 and 1 both carry a LockDataEntity and start the publish lookup. Message
			// 1 also hides the loading image and releases the click gate.
			case 100:
				dataEntity = (LockDataEntity) msg.obj;
				getInitNetFaBu();
				break;

			case 1:
				isload = true;
				lock_load_image
						.setBackgroundResource(R.drawable.lock_load_finish);
				lock_load_image.setVisibility(View.INVISIBLE);
				dataEntity = (LockDataEntity) msg.obj;
				getInitNetFaBu();
				break;

			case 0:

				progressBar1.setVisibility(View.GONE);
				break;
			case -1:

				progressBar1.setVisibility(View.GONE);
				ToastUtil.showShort(context, (String) msg.obj);
				break;
			case -2:

				progressBar1.setVisibility(View.GONE);
				ToastUtil
						.showShort(context, Util.getInstance().getErrorToast());
				break;
			case -100:

				progressBar1.setVisibility(View.GONE);
				ToastUtil.showShort(context, (String) msg.obj);
				break;
			case -200:

				progressBar1.setVisibility(View.GONE);
				ToastUtil
						.showShort(context, Util.getInstance().getErrorToast());
				break;
			// The 90-second window is over. The next failure message stops retrying and reports
			// failure.
			case 10:

				isBeOn = false;

				break;
			case 13:
				UPandDown();
				break;
			case 12:
				// The error code is first passed to Util. Code 46 opens an information dialog
				// worded by msg.obj ("1" gets one text, anything else the other). Every other code
				// follows the same retry-or-fail logic as message -11.
				int errorcode = msg.arg1;
				Util.getInstance().returnErrorCode(
						errorcode + "");

				if (success) {
					task.cancel();
				} else {
					// While isBeOn holds (within 90 s of the click), the command is sent again
					// after 15 000 ms through message 13. After Task fires, the failure is shown
					// and the type-specific dialog opens.
					if (errorcode != 46) {
						if (isBeOn) {
							handler.sendEmptyMessageDelayed(13, 15000);
						} else {

							task.cancel();
							isload = true;

							if (!isback) {

								if (isUp == false) {
									Lockcloseanimation("降锁失败");

								} else {
									Lockcloseanimation("升锁失败");
								}

								if (LockType.equals("1")) {
									wangluoDilog();
								} else if (LockType.equals("3")) {
									networkDilog();
								}
							}

						}
					} else {

						final String isClose = (String) msg.obj;

						View view = View.inflate(context,
								R.layout.dialog_layout, null);
						TextView tv1 = (TextView) view
								.findViewById(R.id.text_content);
						final AlertDialog dialog = new AlertDialog.Builder(
								context).setView(view).show();

						if (isClose.equals("1")) {
							tv1.setText("  订单主正在驶离车位,请稍候再试");
						} else {
							tv1.setText("  您的车位还处在订单状态，地锁控制权暂交由订单主控制，请耐心等待");
						}

						view.findViewById(R.id.text_know).setOnClickListener(
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
										task.cancel();
										isload = true;

										
									}
								});
					}
				}
				break;

			// Same retry rule as code 12. For type 3, TanKuang lets only one network dialog be
			// open at a time.
			case -11:
				
				if (success) {
					task.cancel();
				}else {
					if (isBeOn) {
						handler.sendEmptyMessageDelayed(13, 15000);
					} else {

						task.cancel();
						isload = true;

						if (!isback) {

							if (isUp == false) {
								Lockcloseanimation("降锁失败");

							} else {
								Lockcloseanimation("升锁失败");
							}

							if (LockType.equals("1")) {
								wangluoDilog();
							} else if (LockType.equals("3")) {

								if (TanKuang) {
									TanKuang = false;
									networkDilog();
								}
							}
						}

					}
				}
				break;

			case 41:
				entity = (PostCarEntity) msg.obj;
				ishavedata = true;
				initDatas2();
				setListeners();
				break;
			case 42:
                String msgstring = (String) msg.obj;
                // Only this exact server text is treated as "not shared", which sets up the
                // publish option. Every message is still shown as a toast.
                if (msgstring.equals("车位未分享")) {
					ishavedata = false;
					initDatas2();
					setListeners();
				}
				ToastUtil.showShort(context, msgstring);
				break;
			case -12:
				task.cancel();
				isload = true;
				break;
			case 11:
				isload = true;

				// A network success after the Bluetooth path already reported success only cancels
				// the timer, so the result text is not written twice.
				if (!isback) {
					
					if (success) {
						task.cancel();
					}else {
						task.cancel();
						if (isUp == false) {
							Lockcloseanimation("降锁成功");
							lock_load_text.setText("降锁成功");
						} else {
							Lockcloseanimation("升锁成功");
							lock_load_text.setText("升锁成功");
						}
					}
				}
				break;

			// No Bluetooth reply came within 60 s. The last known lock status is shown, and for
			// type 2 the link is torn down and the "lock not found" dialog is offered.
			case 15:
				
				task2.cancel();
				task2 = null;
				isload = true;
				if (getGroundlockStatus.equals("0")) {

					Lockcloseanimation("已升起");
				} else {

					Lockcloseanimation("已降下");
				}
				if (LockType.equals("2")) {
					Clear();
					Dilog();
				}

				break;
				
			// Messages 1000 and 1100 hand over the adapter. The first adapter received is kept,
			// then a new helper is built and connected() picks the next step.
			case 1000:

				if (mBluetoothAdapter == null) {
					mBluetoothAdapter = (BluetoothAdapter) msg.obj;
				}

				initBLE();
				connected();

				break;

				
			case 1100:
				if (mBluetoothAdapter == null) {
					mBluetoothAdapter = (BluetoothAdapter) msg.obj;
				}

				initBLE();
				connected();
			

				break;

			// The device cannot use this Bluetooth mode. connected() will show only the text, and
			// the type-2 screen asks the user to contact support.
			case -1100:

				isBluetoothenable = false;
				isNOTSupportBLE = true;

				if (LockType.equals("2")) {
					Util.getInstance().BluetoothEnough(context);
					// 蓝牙版本过低，需要联系客服处理
					lock_load_text.setText("蓝牙版本过低，请联系客服");

				}

				break;

				// Opening Bluetooth failed. Example: the first and second failures retry, raising
				// openBlueToothTimes to 1 and then 2. The third failure shows a settings dialog
				// that cannot be cancelled.
				case -1000:

					isBluetoothStarted = false;
					if (openBlueToothTimes < 2) {

						AllNetLinkBiz.getInstance().openBluetooth(context, 0);
						openBlueToothTimes++;

					} else {

						View view = View.inflate(context,
								R.layout.bluetooth_dialog, null);

						Button btn = (Button) view.findViewById(R.id.btn);
						Button btn2 = (Button) view.findViewById(R.id.btn2);
						btn.setVisibility(View.GONE);// left
						btn2.setText("去设置");// right

						final Dialog dialog = new Dialog(context, R.style.custDialog);
						dialog.setContentView(view);
						dialog.setCancelable(false);
						dialog.show();

						TextView textview = (TextView) view
								.findViewById(R.id.textview);
						textview.setText("地锁操作需要蓝牙支持\n是否转到设置打开蓝牙");
						textview.setTextSize(16);

						btn2.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();

								if (task!=null) {
									task.cancel();
								}
								// Marks the trip to system settings so that onResume asks to open
								// Bluetooth again on return.
								shezhi=true;
									Intent intent = new Intent(
											Settings.ACTION_BLUETOOTH_SETTINGS);
									startActivity(intent);
								
							}
						});

					}

					break;

				case 1200:

					AllNetLinkBiz.getInstance().openBluetooth(context, 0);

					break;
					
				// Posted one second after initBLE. The check keeps a scan from starting once the
				// activity is destroyed.
				case 1201:
					if (!isRun) {
						// 开启扫描地锁
						bluetoothHelper.ScanBluetooth(60000, new Handler());
					}
					break;

				// Posted after a Bluetooth success that was saved to LockLab. Saved records are
				// uploaded only when a network is available.
				case 9999:

					if (Util.isNetworkAvailable(context)) {
						Util.getInstance().UpLocalLockData(context);
					}

					break;

			default:
				break;
			}

		}

	};

	/**
	 * Chooses the next Bluetooth step. Right after initBLE, isBluetoothenable is true and
	 * isBluetoothStarted false, so that call always schedules message 1201 (a 60 s scan) one
	 * second later. The sleeps run on throwaway threads and post back to handler.
	 */
	private void connected() {
		if (isNOTSupportBLE) {
			lock_load_text.setText("蓝牙版本过低，请联系客服");
		} else if (isBluetoothenable && !isBluetoothStarted) {

			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(1201);
				}
			}).start();

		} else if (!isBluetoothenable) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(700);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(1200);
				}
			}).start();

		} else if (!isBluetoothStarted) {
			// Reached only when Bluetooth is enabled and a link is already up, so this flag value
			// never sends message 1201.
			new AllNetLinkBiz().openBluetooth(context, 1);
		}
	}

	/**
	 * Builds a new BluetoothHelper around the adapter and registers every callback. Calling it
	 * again, as several paths do, replaces bluetoothHelper and its listeners. For type 2 it also
	 * shows the connecting animation and starts the 60 s wait.
	 */
	@SuppressWarnings("deprecation")
	private void initBLE() {
		if (LockType.equals("2")) {
			Lockanimation("0");
			startUpdate2();
		}

		if (mBluetoothAdapter != null) {
			if (!mBluetoothAdapter.isEnabled()) {
				mBluetoothAdapter.enable();
			}
		}

		bluetoothHelper = new BluetoothHelper(mBluetoothAdapter);
		isBluetoothenable = true;
		isBluetoothStarted = false;

		// 设置连接蓝牙成功监昕
		bluetoothHelper
				.setConnectBlutoothListener(new ConnectBlutoothListener() {

					@Override
					public void onConnected() {

						// Guard against repeated connect callbacks. Only the first one after a
						// reset sends an opening command and re-enables the buttons.
						if (isBluetoothStarted) {

						} else {
							isBluetoothStarted = true;

							isBluetoothConnected = true;

							LockOrder = "";

							GetFocus();

							tagBule = true;
							// A type-3 operation in progress (animation running, earlier
							// 26-character reply seen) goes straight to the up (field 0) or down
							// (field 2) command. Every other case sends the command using field
							// 14, whose 26-character reply is handled in OnDataSendSucssed.
							if (LockType.equals("3")
									&& animationDrawable.isRunning() && isdisConnected == false) {

								if (isUp) {

									try {
										LockOrder = DeEnecryptUitls
												.decrypt(getData(mapData, 1))
												+ "AAAAAAAAAAAA"
												+ DeEnecryptUitls
														.decrypt(getData(
																mapData, 0));
										bluetoothHelper.sendData(LockOrder);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									try {
										LockOrder = DeEnecryptUitls
												.decrypt(getData(mapData, 1))
												+ "AAAAAAAAAAAA"
												+ DeEnecryptUitls
														.decrypt(getData(
																mapData, 2));
										bluetoothHelper.sendData(LockOrder);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

							} else {
								try {
									LockOrder = DeEnecryptUitls
											.decrypt(getData(mapData, 1))
											+ "AAAAAAAAAAAA"
											+ DeEnecryptUitls
													.decrypt(getData(mapData,
															14));
									bluetoothHelper.sendData(LockOrder);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

					}
				});

		bluetoothHelper
				.setFailedConnectBlutoothListener(new FailedConnectBlutoothListener() {

					@Override
					public void onFailidConnected() {
						isBluetoothStarted = false;
						isBluetoothConnected = false;

						if (mBluetoothAdapter != null) {
							if (!mBluetoothAdapter.isEnabled()) {
								mBluetoothAdapter.enable();
							}
						}

						// Type 2 keeps the buttons locked, restarts the 60 s wait only if none is
						// pending, and scans again for 60 s. Other types rebuild through initBLE,
						// so the disconnect below goes to the new helper.
						if (LockType.equals("2")) {
							Lockanimation("0");

							LoseFocus();
							if (task2 == null) {
								startUpdate2();
							}
							bluetoothHelper.disconnectBluetooth(context);
							bluetoothHelper.ScanBluetooth(60000, new Handler());

						} else {
							initBLE();
							bluetoothHelper.disconnectBluetooth(context);
						}

						tagBule = false;

					}
				});

		bluetoothHelper
				.setBluetoothScanStartListener(new BluetoothScanStartListener() {

					@Override
					public void onScanStarted(BluetoothDevice device) {

						// Called per device reported by the scan. The match only counts while no
						// link is up, and a match stops the scan so that onScanStoped connects.
						isScan = false;
						if (!isBluetoothStarted) {
							if (lockMac.trim().equals(
									device.getAddress().toString())) {
								isScan = true;
								bluetoothHelper.stopScanBluetooth();
							}
						}
					}
				});

		bluetoothHelper
				.setBluetoothScanStopListener(new BluetoothScanStopListener() {

					@Override
					public void onScanStoped() {

						// A scan that ended without a match only disconnects. For type 2, a
						// missing lock is then reported by the 60 s Task2 timeout.
						if (!isScan) {
							bluetoothHelper.disconnectBluetooth(context);
						} else {
							bluetoothHelper.connectBluetooth(lockMac, context);
						}

					}
				});

		bluetoothHelper.setDataSendFailed(new DataSendFailed() {

			@Override
			public void OnDataSendFailed() {
				// Each send failure triggers another send of the current LockOrder with the same
				// content.
				bluetoothHelper.sendData(LockOrder);
			}
		});

		bluetoothHelper.setDataSendSucssed(new DataSendSucssed() {

			@Override
			public void OnDataSendSucssed(String s) {

				Log.e("蓝牙发送数据成功", s);

				// Replies are told apart by length only. A 26-character reply marks the link ready
				// and carries the battery level, and a 30-character reply reports the result of a
				// raise or lower.
				if (s.length() == 26) {

					isdisConnected = false;

					// Type 2 ends its connecting wait here and waits for a click. Type 3 was
					// connected for an operation already in progress, so it sends that direction's
					// command at once.
					if (LockType.equals("2")) {
						tagBule = true;
						Lockcloseanimation("0");
						if (task2 != null) {
							task2.cancel();
							task2 = null;
						}

					} else {
						if (isUp) {

							try {
								LockOrder = DeEnecryptUitls
										.decrypt(getData(mapData, 1))
										+ "AAAAAAAAAAAA"
										+ DeEnecryptUitls.decrypt(getData(
												mapData, 0));
								bluetoothHelper.sendData(LockOrder);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						} else {
							try {
								LockOrder = DeEnecryptUitls
										.decrypt(getData(mapData, 1))
										+ "AAAAAAAAAAAA"
										+ DeEnecryptUitls.decrypt(getData(
												mapData, 2));
								bluetoothHelper.sendData(LockOrder);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
					}

					// Battery level is the last two hex digits after every "ffff" is removed.
					// Example: a reply that then ends in "5a" gives 0x5a = 90 percent and a green
					// ring.
					String ss = s.replace("ffff", "");
					String power2 = ss.substring(ss.length() - 2);
					powerLevel = Integer.parseInt(power2, 16);
					power = powerLevel;
					lock_roundbar.setProgress(power);
					power_text.setText(power + "%");
					if (power <= 20) {
						lock_roundbar.setCricleProgressColor(Color.RED);
					} else {
						lock_roundbar.setCricleProgressColor(Color.rgb(87, 174,
								80));
					}
				} else if (s.length() == 30) {

					// A result that arrives after success was already set only clears the pending
					// wait.
					if (success) {
						if (task2 != null) {
							task2.cancel();
							task2 = null;
						}
					} else {

						isload = true;
						// A 30-character reply ending in "04ffff" is handled as a timeout. The
						// wait is ended and a dialog offers only a support call, which also closes
						// the screen.
						if (s.endsWith("04ffff")) {
							if (task2 != null) {
								task2.cancel();
								task2 = null;
							}
							Lockcloseanimation("操作超时");

							View view = View.inflate(context,
									R.layout.bluetooth_dialog, null);

							Button btn = (Button) view.findViewById(R.id.btn);
							TextView textview = (TextView) view
									.findViewById(R.id.textview);
							textview.setText("操作超时，请检查车锁是否有被阻挡\n或联系客服");
							btn.setVisibility(View.GONE);
							Button btn2 = (Button) view.findViewById(R.id.btn2);
							btn2.setText("联系客服");

							final Dialog dialog = new Dialog(context, R.style.custDialog);
							dialog.setContentView(view);
							dialog.setCancelable(false);
							dialog.show();

							btn2.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
									Intent intent = new Intent(
											Intent.ACTION_DIAL, Uri
													.parse("tel:" + phoneNum));
									context.startActivity(intent);
									finish();
								}
							});

						} else {

							isload = true;

							if (task != null) {
								task.cancel();
							}

							// Any other 30-character reply counts as success in the current
							// direction. success is set so later network messages are ignored, and
							// a LockInfo with direction-specific codes is added and saved through
							// LockLab before message 9999 tries the upload.
							if (isUp == false) {

								// 降锁成功
								isload = true;
								success=true;
								if (task2 != null) {
									task2.cancel();
									task2 = null;
								}
								LockInfo lockInfo = new LockInfo(power + "",
										"105", lockMac,
										System.currentTimeMillis() + "", "4");
								LockLab.addLockInfo(lockInfo);
								LockLab.getLocklab(context);
								LockLab.saveLockInfo();
								Lockcloseanimation("降锁成功");

							} else {
								isload = true;

								// 升锁成功

								success = true;
								if (task2 != null) {
									task2.cancel();
									task2 = null;
								}
								LockInfo lockInfo = new LockInfo(power + "",
										"104", lockMac,
										System.currentTimeMillis() + "", "3");
								LockLab.addLockInfo(lockInfo);
								LockLab.getLocklab(context);
								LockLab.saveLockInfo();
								isload = true;
								Lockcloseanimation("升锁成功");

							}
							handler.sendEmptyMessage(9999);
						}

					}

				}
			}
		});

	}

	@Override
	protected void onPause() {

		super.onPause();
		// Both flags stay set after the screen returns. Later type-3 clicks reopen Bluetooth
		// instead of reusing the link, and the retry dialogs stop appearing.
		guanbi = false;
		isdisConnected = true;
	}

	@SuppressLint("NewApi")
	private void Lockanimation(String tag) {
		setAnim();
		if (tag.equals("0")) {

			lock_load_text.setText("蓝牙连接中 ..");
		} else {

			if (isUp) {
				lock_load_text.setText("升锁中..");
				lock_up.setBackground(context.getResources().getDrawable(
						R.drawable.lock_control_sheng_press));
			} else {
				lock_load_text.setText("降锁中..");
				lock_down.setBackground(context.getResources().getDrawable(
						R.drawable.lock_control_jiang_press));
			}
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void Lockcloseanimation(String tag) {
		if (tag.equals("0")) {
			lock_load_text.setText("蓝牙连接成功");
			isload = true;

			if (isUp) {
				lock_up.setBackground(context.getResources().getDrawable(
						R.drawable.lock_control_sheng));
			} else {
				lock_down.setBackground(context.getResources().getDrawable(
						R.drawable.lock_control_jiang));
			}

		} else {
			lock_load_text.setText(tag);
			if (isUp) {
				lock_up.setBackground(context.getResources().getDrawable(
						R.drawable.lock_control_sheng));
			} else {
				lock_down.setBackground(context.getResources().getDrawable(
						R.drawable.lock_control_jiang));
			}
			lock_load_image.setBackgroundResource(R.drawable.lock_load_finish);
		}
		animationDrawable.stop();
		lock_load_image.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lock_up:

			// The click is refused while isload is false. Otherwise success is reset, isBeOn opens
			// the retry window and isload blocks further clicks until a result comes back.
			if (!isload) {
				ToastUtil.showShort(context, "正在操作中");

			} else {

				isUp = true;

				success = false;

				isBeOn = true;

				isload = false;

				if (LockType.equals("1")) {

					Lockanimation("1");
					startUpdate();
					UPandDown();

				} else if (LockType.equals("2")) {

					// With a ready link, the raise command (field 0) is sent under the 60 s wait.
					// Without one, Bluetooth is requested and the buttons stay locked until
					// onConnected.
					if (tagBule) {

						Lockanimation("1");
						startUpdate2();
						try {
							LockOrder = DeEnecryptUitls.decrypt(getData(
									mapData, 1))
									+ "AAAAAAAAAAAA"
									+ DeEnecryptUitls
											.decrypt(getData(mapData, 0));
							bluetoothHelper.sendData(LockOrder);
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						new AllNetLinkBiz().openBluetooth(context, 0);
						LoseFocus();
					}
				} else {

					// Type 3 sends the network command and works the Bluetooth link at the same
					// time. Whichever reports success first sets the outcome, through success or
					// the network messages.
					Lockanimation("1");
					startUpdate();
					UPandDown();

					// After a pause or before any 26-character reply, the link is reopened through
					// the adapter-opening path. Otherwise the current helper is dropped, rebuilt
					// and a fresh 60 s scan begins.
					if (isdisConnected) {
						AllNetLinkBiz.getInstance().openBluetooth(context, 0);
					} else {
						bluetoothHelper.disconnectBluetooth(context);
						initBLE();
						bluetoothHelper.ScanBluetooth(60000, new Handler());
					}
				}
			}
			break;

		case R.id.lock_down:
			if (!isload) {
				ToastUtil.showShort(context, "正在操作中");

			} else {

				success = false;
				isUp = false;
				isBeOn = true;

				isload = false;

				if (LockType.equals("1")) {

					Lockanimation("1");
					startUpdate();
					UPandDown();

				} else if (LockType.equals("2")) {

					if (tagBule) {

						Lockanimation("1");
						startUpdate2();
						try {
							LockOrder = DeEnecryptUitls.decrypt(getData(
									mapData, 1))
									+ "AAAAAAAAAAAA"
									+ DeEnecryptUitls
											.decrypt(getData(mapData, 2));
							bluetoothHelper.sendData(LockOrder);
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						new AllNetLinkBiz().openBluetooth(context, 0);
						LoseFocus();
					}
				} else {

					Lockanimation("1");
					startUpdate();
					UPandDown();

					if (isdisConnected) {
						AllNetLinkBiz.getInstance().openBluetooth(context, 0);
					} else {
						bluetoothHelper.disconnectBluetooth(context);
						initBLE();
						bluetoothHelper.ScanBluetooth(60000, new Handler());
					}
				}

			}

			break;
		}

	}

	@Override
	protected void onResume() {
		// Returning from Bluetooth settings repeats the request to open Bluetooth. The detail
		// request below also runs right after onCreate, so type 2 sends it twice at start.
		if (shezhi) {
			shezhi=false;
			new AllNetLinkBiz().openBluetooth(context, 0);
		}
		
		
		new AllNetLinkBiz().MyLockDatakailanya(url, context);

		super.onResume();
	}

	/**
	 * Re-enables the adapter and detaches the helper's link and listeners. It assumes
	 * bluetoothHelper exists whenever the adapter does, which holds because messages 1000 and 1100
	 * run initBLE right after assigning the adapter.
	 */
	private void Clear() {
		if (mBluetoothAdapter != null) {
			mBluetoothAdapter.enable();
			bluetoothHelper.disconnectBluetooth(context);
			bluetoothHelper.removeListener();

		}
	}

	/**
	 * Type-3 failure dialog. Clear removes the old listeners, so a retry must go through
	 * openBluetooth and initBLE to get new ones.
	 */
	private void networkDilog() {
		if (guanbi) {
			Clear();

			View view = View.inflate(context, R.layout.bluetooth_dialog, null);

			Button btn = (Button) view.findViewById(R.id.btn);
			Button btn2 = (Button) view.findViewById(R.id.btn2);
			TextView tv = (TextView) view.findViewById(R.id.textview);
			if (isUp == false) {
				tv.setText("降锁失败,请靠近车位后重试");
			} else {
				tv.setText("升锁失败,请靠近车位后重试");
			}
			btn.setText("取消");// left
			btn2.setText("重新连接");// right

			final Dialog dialog = new Dialog(context, R.style.custDialog);
			dialog.setContentView(view);
			dialog.setCancelable(false);
			dialog.show();
			
			btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					isload = true;
					TanKuang = true;
				}
			});

			btn2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();

					isBeOn = true;

					isload = false;

					success = false;

					TanKuang = true;

					// Any tag other than "0" shows the raise or lower state. The retry then
					// repeats the whole type-3 operation: a new 90 s window, the network command
					// and reopening Bluetooth.
					Lockanimation("2");
					startUpdate();
					UPandDown();

					AllNetLinkBiz.getInstance().openBluetooth(context, 0);

				
				}
			});

		}
	}

	/**
	 * Type-2 dialog shown when the 60 s wait ends without a reply. Cancel gives back the buttons,
	 * and retry reopens Bluetooth, where initBLE starts a new 60 s wait.
	 */
	private void Dilog() {
		if (guanbi) {
			Clear();

			View view = View.inflate(context, R.layout.bluetooth_dialog, null);

			Button btn = (Button) view.findViewById(R.id.btn);
			Button btn2 = (Button) view.findViewById(R.id.btn2);

			TextView tv = (TextView) view.findViewById(R.id.textview);
			tv.setText("没有搜索到地锁，请靠近车位后重试");

			btn.setText("取消");// left
			btn2.setText("重新操作");// right

			final Dialog dialog = new Dialog(context, R.style.custDialog);
			dialog.setContentView(view);
			dialog.setCancelable(false);
			dialog.show();

			btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					isload = true;

					GetFocus();

				}
			});

			btn2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

					isBeOn = true;

					isload = false;

					Lockanimation("0");
					AllNetLinkBiz.getInstance().openBluetooth(context, 0);

				}
			});
		}
	}

	/**
	 * Type-1 network failure dialog. Its retry starts a new 90 s window and sends the same
	 * direction again.
	 */
	private void wangluoDilog() {
		View view = View.inflate(context, R.layout.bluetooth_dialog, null);

		Button btn = (Button) view.findViewById(R.id.btn);
		Button btn2 = (Button) view.findViewById(R.id.btn2);
		TextView tv = (TextView) view.findViewById(R.id.textview);
		if (isUp == false) {
			tv.setText("降锁失败,请检查网络连接后重试");
		} else {
			tv.setText("升锁失败,请检查网络连接后重试");
		}
		btn.setText("取消");// left
		btn2.setText("重新操作");// right

		final Dialog dialog = new Dialog(context, R.style.custDialog);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
		
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				isload = true;

				isBeOn = true;
			}
		});

		btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				isBeOn = true;
				isload = false;
				Lockanimation("1");
				startUpdate();
				UPandDown();

			}
		});

	}

}
