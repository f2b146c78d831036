/*
 * Shows one ground lock's parking-space and battery details and lets the user raise or lower the
 * lock over Bluetooth. onCreate reads the lock's identity from the launching intent, starts a
 * BLEPortal scan with a 10-second timeout, and asks the server for lock details. Replies from the
 * network helpers, the timer and the lock callbacks all come back as numbered messages to the
 * shared handler. When the scan reports this lock's colon-free MAC, the portal gets the MAC and
 * key and connects; on success the buttons are enabled and click listeners attached. Raise and
 * lower results go through commonCB, which updates connectEnum, the button images and the status
 * text, and saves a LockInfo record.
 */
package com.evtarel.weibo.weibo2.view.mylock;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvatec.locksdk.BLEConst;
import com.lanvatec.locksdk.BLEPortal;
import com.lanvatec.locksdk.BleHelper;
import com.lanvatec.locksdk.IBLEOperate;
import com.evnorex.tts.from.qixin.widget.TextViewUtils;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.bluetooth.LockInfo;
import com.evtarel.weibo.weibo2.bluetooth.LockLab;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.LockDataEntity;
import com.evtarel.weibo.weibo2.model.entity.PostCarEntity;
import com.evtarel.weibo.weibo2.model.entity.myLockListentity;
import com.evtarel.weibo.weibo2.model.utils.RoundProgressBar;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.model.utils.Utils;
import com.evtarel.weibo.weibo2.view.pushberth.ModifyPushBerthActivity2;
import com.evtarel.weibo.weibo2.view.pushberth.PushBerthActivity2;

import java.util.TimerTask;

public class MyLockShareActivity extends Activity implements BleHelper.IBLEFindDevice {

	private ProgressBar lock_roundprogressbar;
	private TextView lock_load_text;
	/**
	 * Both buttons stay disabled until cheakLockState sees CONNECT_SUCCESS or an operation result.
	 */
	public Button lock_up, lock_down;
	private LinearLayout ll_phone;
	boolean isUp = true;
	private RoundProgressBar lock_roundbar;
	private ImageView lock_load_image;
	private AnimationDrawable animationDrawable;
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Boxed flag that stays null until the handler gets message 1 or -12, or the lower button is
	 * tapped.
	 */
	private Boolean isload;
	private ProgressBar progressBar1;
	private TextView lock_title;
	private LinearLayout lock_warn, lock_apply, lock_deal;

	private TextView power_text;
	private TextView lock_warn_text, lock_warn_text1;
	/**
	 * Set when the user leaves for the Bluetooth settings screen from the -1000 dialog, so that
	 * onResume asks to open Bluetooth again once and then clears it.
	 */
	private boolean shezhi = false;
	/**
	 * Starts as "" and is replaced by the intent extra or listentity value; message 1154 compares
	 * it with "0".
	 */
	String batteryPower, groundlockStatus = "", berthname, carparkname,
			onlineStatus;
	private LockDataEntity dataEntity;
	/**
	 * Network availability, read in onCreate and again on each onResume; it gates the server
	 * requests and the publish button.
	 */
	private boolean wangluo;

	/**
	 * Counts how many times message -1000 re-sent the open-Bluetooth request; after two tries the
	 * settings dialog is shown instead. onDestroy resets it.
	 */
	private int openBlueToothTimes = 0;
	private int num;

	/**
	 * Set true by message 41 and false by message 42 or an unbound berth; it picks "modify" over
	 * "publish" for the lock_warn button.
	 */
	private boolean ishavedata = false; // 是否发布车位
	MyLockShareActivity context;
	/**
	 * Existing share record from message 41; its isReserve value decides whether it may be
	 * modified.
	 */
	private PostCarEntity entity;
	String groundlockid;
	/**
	 * Filled by setnolmalData from listentity or from intent extras; onFindDevice needs both to
	 * match and unlock the device.
	 */
	private String key, lockMac;
	myLockListentity listentity;
	private BLEPortal portal;

	/**
	 * 连接状态 0:连接失败1:连接中,2:连接超时,3:连接成功,4:上锁中,5:上锁成功,6:上锁失败,7:降锁中,8:降锁成功,9:
	 * 降锁失败, 默认开始执行的是连接中的状态
	 */
	private ConnectEnum connectEnum;

	/** 连接状态 */
	public enum ConnectEnum {
		CONNECT_FAIL, CONNECT_ING, CONNECT_OUT_TIME, CONNECT_SUCCESS, UP_LOCK_ING, UP_LOCK_SUCCESS, UP_LOCK_FAIL, DOWN_LOCK_ING, DOWN_LOCK_SUCCESS, DOWN_LOCK_FAIL
	}

	/**
	 * True from onCreate until onDestroy; Task only posts 1154 while it holds.
	 */
	boolean ConnectionStatus;
	/**
	 * Used as the message code for the scan timeout; it matches case -3 in the handler.
	 */
	private static final int CONNECT_OUT_TIME = -3;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending timeout so the handler cannot touch the portal after it is released
		// below.
		handler.removeMessages(CONNECT_OUT_TIME);
		if (portal != null) {
			// Scanning stops first, then the link is closed, then the portal's resources are
			// released.
			portal.stopScan();
			portal.disconnect();
			portal.release();
		}
		ConnectionStatus = false;
		openBlueToothTimes = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_lock);
		context = this;
		ConnectionStatus = true;
		wangluo = Util.isNetworkAvailable(context);
		initBefor();
		portal = new BLEPortal(this);
		// Scan results come back through onFindDevice on this activity.
		portal.startScan(this);
		setView();
		initLockDatas();
		connectEnum = ConnectEnum.CONNECT_ING;
		setAnim("蓝牙连接中");
		// After 10000 ms message -3 marks the connection as timed out, unless onFindDevice has
		// already removed it on finding the lock.
		handler.sendEmptyMessageDelayed(CONNECT_OUT_TIME, 10000);
	}

	/**
	 * 连接失败或超时后，确认重新扫描连接
	 */
	private void retryDialog(String msg) {
		// On confirm it repeats the onCreate connect sequence: animation, CONNECT_ING, a new scan
		// and a fresh 10-second timeout.
		Utils.dialog(context, msg, "确定", new Utils.CallBack() {
			@Override
			public void onRequestComplete() {
				setAnim("蓝牙连接中");
				connectEnum = ConnectEnum.CONNECT_ING;
				portal.startScan(context);
				handler.sendEmptyMessageDelayed(CONNECT_OUT_TIME, 10000);
			}
		});
	}

	private void initBefor() {
		// A full list entry takes priority; without one only the bare groundlockid string extra is
		// used.
		listentity = (myLockListentity) getIntent().getSerializableExtra(
				"listentity");
		if (listentity == null) {
			groundlockid = getIntent().getStringExtra("groundlockid");
		} else {
			groundlockid = listentity.getGroundlockid();
		}
	}

	private void setView() {
		TextView expTv = (TextView) findViewById(R.id.textView7_shiujian);
		TextViewUtils.getInstance().setUnderline(expTv);
		lock_warn = (LinearLayout) findViewById(R.id.lock_warn);
		lock_apply = (LinearLayout) findViewById(R.id.lock_apply);
		lock_deal = (LinearLayout) findViewById(R.id.lock_deal);
		lock_title = (TextView) findViewById(R.id.lock_title);
		lock_roundbar = (RoundProgressBar) findViewById(R.id.lock_roundbar);
		lock_load_image = (ImageView) findViewById(R.id.lock_load_image);
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		lock_load_text = (TextView) findViewById(R.id.lock_load_text);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		lock_roundprogressbar = (ProgressBar) findViewById(R.id.lock_roundprogressbar);
		power_text = (TextView) findViewById(R.id.power_text);
		lock_warn_text = (TextView) findViewById(R.id.lock_warn_text);
		lock_warn_text1 = (TextView) findViewById(R.id.lock_warn_text1);
		lock_up = (Button) findViewById(R.id.lock_up);
		lock_down = (Button) findViewById(R.id.lock_down);
	}

	private void initLockDatas() {
		lock_roundprogressbar.setVisibility(View.GONE);
		progressBar1.setVisibility(View.GONE);
		// Shows placeholder or list values at once, so the screen is filled before the server
		// replies.
		setnolmalData();
		// Built from the stored base URL, the lock id and the session suffix from getDataSkey.
		String url = Util.baseUrlGetFromLocalStringXML(context)
				+ "/groundLock_detail?groundlockid=" + groundlockid
				+ Util.getInstance().getDataSkey();
		// Without a network no detail request is made, so dataEntity stays null.
		if (wangluo) {
			new AllNetLinkBiz().MySharedLockDatasBiz(url, context, handler);
		}
		// 如果页面蓝牙没开，给他申请打开蓝牙
		new AllNetLinkBiz().openSharedBluetooth(context, 0);
	}

	/**
	 * Attached only after a successful connection or after the share lookup finds no share, so
	 * taps before then do nothing. Later calls replace the earlier listeners.
	 */
	private void setListeners() {
		lock_warn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With no network the tap is ignored.
				if (wangluo) {
					if (ishavedata) {
						// 有分享车位,修改车位信息
						if (entity.getIsReserve().equals("0")) {
							Intent intent = new Intent(context,
									ModifyPushBerthActivity2.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("entity", entity);
							bundle.putString("modityMoney", "false");
							intent.putExtras(bundle);
							context.startActivity(intent);
						} else {
							ToastUtil.showShort(context, "您的车位已被预定，暂时不能发布该车位");
						}
					} else {
						// 没有分享车位发布车位
						if (dataEntity != null) {
							// 判断是否与车位绑定
							if (TextUtils.isEmpty(dataEntity.getBerthid())) {
								ToastUtil.showShort(context,
										"您的地锁还未与车位绑定，请耐心等待或联系客服处理");
							} else {
								// 有车位绑定，进入分享车位地图
								Intent intent = new Intent(context,
										PushBerthActivity2.class);
								intent.putExtra("hasMap", "true");
								intent.putExtra("carparkName", ""
										+ listentity.getCarparkname());
								intent.putExtra("carparkID", ""
										+ listentity.getCarparkID());
								intent.putExtra("carberthID", ""
										+ listentity.getBerthid());
								intent.putExtra("carberthName", ""
										+ listentity.getBerthname());
								intent.putExtra("tag", "111");
								startActivity(intent);
								// The activity closes after handing off to the publish screen.
								finish();
							}
						} else {
							Intent intent = new Intent(context,
									PushBerthActivity2.class);
							intent.putExtra("hasMap", "true");
							intent.putExtra("carparkName", ""
									+ listentity.getCarparkname());
							intent.putExtra("carparkID", ""
									+ listentity.getCarparkID());
							intent.putExtra("carberthID", ""
									+ listentity.getBerthid());
							intent.putExtra("carberthName", ""
									+ listentity.getBerthname());
							intent.putExtra("tag", "111");
							startActivity(intent);
							finish();
						}
					}
				}
			}
		});

		lock_apply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, ApplyActivity.class);
				intent.putExtra("groundlockid", groundlockid);
				startActivity(intent);
			}
		});

		lock_deal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, DealActivity.class);
				intent.putExtra("groundlockid", groundlockid);
				startActivity(intent);
			}
		});

		lock_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the small progress indicator while the raise command runs.
				lock_roundprogressbar.setVisibility(View.VISIBLE);
				LockUp();
			}
		});
		lock_down.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lock_roundprogressbar.setVisibility(View.VISIBLE);
				// Resets the load flag before a lower command.
				isload = false;
				isUp = true;
				LockDown();
			}
		});

		ll_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the support number from resources; no
				// call is placed.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ getString(R.string.kefuTel)));
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Needs dataEntity from message 1; parseInt throws if the battery value is not a whole number.
	 */
	private void initDatas() {
		batteryPower = dataEntity.getBatteryPower();
		carparkname = dataEntity.getCarparkname();
		berthname = dataEntity.getBerthname();
		groundlockStatus = dataEntity.getGroundlockStatus();
		onlineStatus = dataEntity.getOnlineStatus();
		lock_title.setText(carparkname + berthname + "号车位");
		int power = Integer.parseInt(batteryPower);
		lock_roundbar.setProgress(power);
		power_text.setText(batteryPower + "%");
		// Up to 20 percent is drawn red and above is green; for example 20 gives red and 21 gives
		// green.
		if (power <= 20) {
			lock_roundbar.setCricleProgressColor(Color.RED);
		} else {
			lock_roundbar.setCricleProgressColor(Color.rgb(87, 174, 80));
		}
		// The label follows ishavedata, so it must already be set when this runs.
		if (ishavedata) {
			lock_warn_text1.setText("修改发布");
		} else {
			lock_warn_text1.setText("发布车位");
		}

	}

	// 设置动画
	private void setAnim(String text) {
		lock_load_text.setText(text);
		lock_load_image.setVisibility(View.VISIBLE);
		// The animation-list resource becomes the background and is kept in animationDrawable,
		// which stopAnim later stops; setAnim must therefore run before any stopAnim.
		lock_load_image.setBackgroundResource(R.anim.lock_loading);
		animationDrawable = (AnimationDrawable) lock_load_image.getBackground();
		animationDrawable.start();
	}

	private void stopAnim(String text) {
		lock_load_image.setVisibility(View.GONE);
		animationDrawable.stop();
		lock_load_text.setText(text);
	}

	// 网络数据返回前提供初始数据
	private void setnolmalData() {
		// Opened without a list entry: placeholder title, a full battery, and MAC, key and status
		// taken from intent extras.
		if (listentity == null) {
			lock_title.setText("车位获取中。。。");
			lock_load_text.setText("地锁连接中...");
			lock_roundbar.setProgress(100);
			power_text.setText("100%");
			groundlockStatus = getIntent().getStringExtra("groundlockStatus");
			lockMac = getIntent().getStringExtra("lockMac");
			key = getIntent().getStringExtra("bluetoothPassword");
			lock_roundbar.setCricleProgressColor(Color.rgb(87, 174, 80));
		} else {
			// With a list entry, MAC, key, status, title and battery come from it, with the same
			// 20 percent color rule as initDatas.
			lockMac = listentity.groundlockMac;
			key = listentity.getBluetoothPassword();
			String batteryPowe = listentity.getBatteryPower();
			String carparknam = listentity.getCarparkname();
			String berthnam = listentity.getBerthname();
			groundlockStatus = listentity.getGroundlockStatus();
			lock_title.setText(carparknam + berthnam + "号车位");
			int power = Integer.parseInt(batteryPowe);
			lock_roundbar.setProgress(power);
			power_text.setText(batteryPowe + "%");
			if (power <= 20) {
				lock_roundbar.setCricleProgressColor(Color.RED);
			} else {
				lock_roundbar.setCricleProgressColor(Color.rgb(87, 174, 80));
			}
		}
	}

	/** 获取车位绑定的发布信息 */
	private void getInitNetFaBu() {
		// A berth id that is the text "null" or empty counts as unbound, so the screen is filled
		// and listeners attached at once. Otherwise the share detail is requested and answered by
		// message 41 or 42.
		if (dataEntity.getBerthid().equals("null")
				|| dataEntity.getBerthid().equals("")) {
			// 未绑定车位
			initDatas();
			setListeners();
			ishavedata = false;
		} else {
			String url = Util.baseUrlGetFromLocalStringXML(context)
					+ "/berthShare_viewDetailsByBerthid?berthid="
					+ dataEntity.getBerthid() + Util.getInstance().getDataSkey();
			new AllNetLinkBiz().getSharedCarDataFromLock(context, url, handler);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes; held-key repeats fall through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			// Scan timeout: scanning stops and cheakLockState shows the timeout text and retry
			// dialog.
			case -3:
				connectEnum = ConnectEnum.CONNECT_OUT_TIME;
				portal.stopScan();
				cheakLockState(connectEnum);
				break;
			case 0:
				lock_roundprogressbar.setVisibility(View.GONE);
				progressBar1.setVisibility(View.GONE);
				break;
			case -12:
				isload = true;
				lock_roundprogressbar.setVisibility(View.GONE);
				break;
			case -10:
				lock_roundprogressbar.setVisibility(View.GONE);
				break;
			case -2:
				lock_roundprogressbar.setVisibility(View.GONE);
				progressBar1.setVisibility(View.GONE);
				// Generic error: hides both progress indicators and shows the shared error toast.
				ToastUtil.showShort(context, Util.getInstance().getErrorToast());
				break;
			case -1:
				lock_roundprogressbar.setVisibility(View.GONE);
				progressBar1.setVisibility(View.GONE);
				// Error with its own text carried in msg.obj.
				ToastUtil.showShort(context, (String) msg.obj);
				break;
			case 1: // 获取基本数据
				// Lock details have arrived; the share lookup is chained from here.
				isload = true;
				dataEntity = (LockDataEntity) msg.obj;
				getInitNetFaBu();
				break;
			case 41: // 获取是否发布车位的发布数据
				entity = (PostCarEntity) msg.obj;
				ishavedata = true;
				initDatas();
				break;
			case 42: // 获取是否发布车位的发布数据
				String msgstr = (String) msg.obj;
				// Only this exact reply text clears the share flag and attaches listeners; any
				// reply text is shown as a toast.
				if (msgstr.equals("车位未分享")) {
					ishavedata = false;
					initDatas();
					setListeners();
				}
				ToastUtil.showShort(context, msgstr);
				break;
			case 778: // 升起到位
				// Records the last confirmed position after a raise; 777 does the same after a
				// lower.
				RiseUp = true;
				RiseDown = false;
				break;
			case 777: // 降低到位
				RiseUp = false;
				RiseDown = true;
				break;
			case -1000:
				// The first two failures only re-send the open-Bluetooth request; from the third
				// on, a dialog that cannot be dismissed points to Bluetooth settings.
				if (openBlueToothTimes < 2) {
					new AllNetLinkBiz().openSharedBluetooth(context, 0);
					openBlueToothTimes++;
					return;
				}
				final View view = View.inflate(context, R.layout.bluetooth_dialog, null);
				Button btn = (Button) view.findViewById(R.id.btn);
				btn.setVisibility(View.GONE);
				Button btn2 = (Button) view.findViewById(R.id.btn2);
				btn2.setText("去设置");
				final Dialog dialog = new Dialog(context, R.style.custDialog);
				dialog.setContentView(view);
				dialog.setCancelable(false);
				dialog.show();
				TextView textview = (TextView) view.findViewById(R.id.textview);
				textview.setText("地锁操作需要蓝牙支持,是否\n转到设置打开蓝牙");
				textview.setTextSize(16f);
				btn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						// Marks the trip to settings so onResume retries opening Bluetooth on
						// return.
						shezhi = true;
						Intent intent = new Intent(
								android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
						startActivity(intent);
					}
				});
				break;
			case 1100:
				// A background thread waits 3000 ms and then posts message 1245.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(3000);
							handler.sendEmptyMessage(1245);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
					}
				}).start();
				break;
			case 1154:
				// A status of "0" is shown as raised and any other value as lowered; both button
				// images are reset.
				if (groundlockStatus.equals("0")) {
					stopAnim("已升起");
				} else {
					stopAnim("已降下");
				}
				lock_up.setBackground(context.getResources().getDrawable(
						R.drawable.lock_control_sheng));
				lock_down.setBackground(context.getResources().getDrawable(
						R.drawable.lock_control_jiang));
				break;
			case 9999: // 更新服务器
				// Checks the network again at send time before uploading locally saved lock
				// records.
				if (Util.isNetworkAvailable(context)) {
					Util.getInstance().UpLocalLockData(context);
				}
				break;
			case -1100: // 版本过低
				// Bluetooth support is too old: the loading image is hidden and a contact-support
				// text is shown.
				lock_load_image.setVisibility(View.INVISIBLE);
				Util.getInstance().BluetoothEnough(context);
				lock_load_text.setText("蓝牙版本过低，请联系客服");
				break;
			}
		}
	};

	private Boolean RiseUp = false, RiseDown = false;// 是否升起降下
	private boolean isback = false;
	private boolean ing = true;

	@Override
	public void onFindDevice(String sn) {
		// The scan reports serial numbers without colons, so the stored MAC is stripped to match;
		// "12:34:56:78:9A:BC" becomes "123456789ABC".
		String mac = lockMac.replaceAll(":", "");
		// With no MAC or key the lock cannot be matched or opened, so scanning stops and the
		// failure retry dialog appears.
		if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(key)) {
			portal.stopScan();
			connectEnum = ConnectEnum.CONNECT_FAIL;
			cheakLockState(connectEnum);
			return;
		}
		// Other devices are ignored and scanning goes on; on a match the timeout is cancelled
		// before connecting.
		if (mac.equals(sn)) {
			handler.removeMessages(CONNECT_OUT_TIME);
			portal.setMacAndKey(mac, key);
			portal.stopScan();
			connect();
		}
	}

	private void connect() {
		// Skips the connect when the portal is already linked.
		if (!portal.isConnected()) {
			portal.connect(new IBLEOperate() {
				@Override
				public void onCompleted(boolean isSuc, BLEConst.BLEError error,
						BLEPortal.LockState ls) {
					if (isSuc) {
						connectEnum = ConnectEnum.CONNECT_SUCCESS;
						// The lock reports power as levels 0 to 3, mapped to 0, 33, 66 and 100
						// percent; level 1 gives "33", drawn green because it is above 20. Other
						// levels keep the previous value.
						if (ls.power == 0) {
							batteryPower = "0";
						} else if (ls.power == 1) {
							batteryPower = "33";
						} else if (ls.power == 2) {
							batteryPower = "66";
						} else if (ls.power == 3) {
							batteryPower = "100";
						}
						lock_roundbar.setProgress(Integer
								.parseInt(batteryPower));
						power_text.setText(Integer.parseInt(batteryPower) + "%");
						if (Integer.parseInt(batteryPower) <= 20) {
							lock_roundbar.setCricleProgressColor(Color.RED);
						} else {
							lock_roundbar.setCricleProgressColor(Color.rgb(87,
									174, 80));
						}
						ing = true;
						lockDownColor();
						lockupColor();
						// Buttons are enabled by the state update and then given their click
						// listeners.
						cheakLockState(connectEnum);
						setListeners();
					} else {
						// Failure shows the retry dialog through cheakLockState and restores the
						// normal button images.
						connectEnum = ConnectEnum.CONNECT_FAIL;
						cheakLockState(connectEnum);
						lockDownColor();
						lockupColor();
					}
				}
			});
		}
	}

	// 上锁
	private void LockUp() {
		// Pressed image, state and animation are set before sending; commonCB reports the result.
		lockuppreColor();
		connectEnum = ConnectEnum.UP_LOCK_ING;
		setAnim("升锁中...");
		ing = false;
		portal.lock(commonCB);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the analytics call in onResume.
		MobclickAgent.onPause(context);
	}

	/**
	 * Mirrors LockUp for lowering, using portal.unlock with the same callback.
	 */
	private void LockDown() {
		lockDownPreColor();
		setAnim("降锁中...");
		connectEnum = ConnectEnum.DOWN_LOCK_ING;
		ing = false;
		portal.unlock(commonCB);
	}

	@SuppressLint("NewApi")
	private void lockDownPreColor() {
		lock_down.setBackground(context.getResources().getDrawable(
				R.drawable.lock_control_jiang_press));
	}

	@SuppressLint("NewApi")
	private void lockDownColor() {
		lock_down.setBackground(context.getResources().getDrawable(
				R.drawable.lock_control_jiang));

	}

	@SuppressLint("NewApi")
	private void lockuppreColor() {
		lock_up.setBackground(context.getResources().getDrawable(
				R.drawable.lock_control_sheng_press));
	}

	@SuppressLint("NewApi")
	private void lockupColor() {
		lock_up.setBackground(context.getResources().getDrawable(
				R.drawable.lock_control_sheng));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(context);
		// Runs once after returning from the Bluetooth settings screen.
		if (shezhi) {
			shezhi = false;
			new AllNetLinkBiz().openSharedBluetooth(context, 0);
		}
		// Network state is refreshed on every return, since it gates later requests.
		wangluo = Util.isNetworkAvailable(context);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 车位发布过后再次回来，更新车位的绑定信息
		String url = Util.baseUrlGetFromLocalStringXML(context)
				+ "/berthShare_viewDetailsByBerthid?berthid="
				+ dataEntity.getBerthid() + Util.getInstance().getDataSkey();
		if (wangluo) {
			new AllNetLinkBiz().getSharedCarDataFromLock(context, url, handler);
		}
	}

	/** 定时任务 **/
	class Task extends TimerTask {
		@Override
		public void run() {
			if (ConnectionStatus) {
				handler.sendEmptyMessage(1154);
			}
		}
	}

	/**
	 * 0:连接失败 1:连接中,2:连接超时,3:连接成功,4:上锁中,5:上锁成功,6:上锁失败,7:降锁中,8:降锁成功,9: 降锁失败,
	 **/
	private void cheakLockState(ConnectEnum connect) {
		// In-progress, failure and timeout states disable both buttons; connection success and
		// operation results enable them. Every branch calls stopAnim, and failure or timeout also
		// opens the retry dialog.
		switch (connect) {
		case CONNECT_ING:
			lock_up.setEnabled(false);
			lock_down.setEnabled(false);
			stopAnim("蓝牙连接中");
			break;
		case CONNECT_FAIL:
			lock_up.setEnabled(false);
			lock_down.setEnabled(false);
			stopAnim("蓝牙连接失败");
			retryDialog("蓝牙连接失败,点击确定尝试重新连接。");
			break;
		case CONNECT_OUT_TIME:
			lock_up.setEnabled(false);
			lock_down.setEnabled(false);
			stopAnim("蓝牙连接超时");
			retryDialog("连接超时,点击确定尝试重新连接。");
			break;
		case CONNECT_SUCCESS:
			lock_up.setEnabled(true);
			lock_down.setEnabled(true);
			stopAnim("蓝牙连接成功");
			break;
		case UP_LOCK_ING:
			lock_up.setEnabled(false);
			lock_down.setEnabled(false);
			stopAnim("升锁中");
			break;
		case UP_LOCK_SUCCESS:
			lock_up.setEnabled(true);
			lock_down.setEnabled(true);
			stopAnim("升锁成功");
			break;
		case UP_LOCK_FAIL:
			lock_up.setEnabled(true);
			lock_down.setEnabled(true);
			stopAnim("升锁失败,请重试");
			break;
		case DOWN_LOCK_ING:
			lock_up.setEnabled(false);
			lock_down.setEnabled(false);
			stopAnim("降锁中");
			break;
		case DOWN_LOCK_SUCCESS:
			lock_up.setEnabled(true);
			lock_down.setEnabled(true);
			stopAnim("降锁成功");
			break;
		case DOWN_LOCK_FAIL:
			lock_up.setEnabled(true);
			lock_down.setEnabled(true);
			stopAnim("降锁失败,请重试");
			break;
		}
	}

	/**
	 * Shared result callback for raise and lower; it reads the device state code instead of
	 * assuming which command was sent.
	 */
	IBLEOperate commonCB = new IBLEOperate() {
		@Override
		public void onCompleted(boolean isSuc, BLEConst.BLEError error,
				BLEPortal.LockState ls) {
			if (isSuc) {
				// A raised state records a LockInfo with the current battery, MAC and time in
				// milliseconds, saves it, and uploads only when a network was seen.
				if (ls.state == BLEConst.DeviceState.Lock.getCode()) {
					connectEnum = ConnectEnum.UP_LOCK_SUCCESS;
					cheakLockState(connectEnum);
					lockupColor();
					handler.sendEmptyMessage(778);
					LockInfo info = new LockInfo(batteryPower, "104", lockMac,
							System.currentTimeMillis() + "", "3");
					LockLab.addLockInfo(info);
					LockLab.getLocklab(context);
					LockLab.saveLockInfo();
					if (wangluo)
						handler.sendEmptyMessage(9999);
				} else if (ls.state == BLEConst.DeviceState.Unlock.getCode()) {
					// A lowered state records and saves the same way, and always posts 9999; the
					// handler checks the network itself.
					connectEnum = ConnectEnum.DOWN_LOCK_SUCCESS;
					lockDownColor();
					cheakLockState(connectEnum);
					handler.sendEmptyMessage(777);
					LockInfo info = new LockInfo(batteryPower, "105", lockMac,
							System.currentTimeMillis() + "", "4");
					LockLab.addLockInfo(info);
					LockLab.getLocklab(context);
					LockLab.saveLockInfo();
					handler.sendEmptyMessage(9999);
				}
			} else {
				// Only the two failure codes change the screen; any other failure state leaves the
				// current display as it is.
				if (ls.state == BLEConst.DeviceState.LockFailed.getCode()) {
					connectEnum = ConnectEnum.UP_LOCK_FAIL;
					cheakLockState(connectEnum);
					lockupColor();
				} else if (ls.state == BLEConst.DeviceState.UnlockFailed.getCode()) {
					connectEnum = ConnectEnum.DOWN_LOCK_FAIL;
					cheakLockState(connectEnum);
					lockDownColor();
				}
			}
		}
	};
}
