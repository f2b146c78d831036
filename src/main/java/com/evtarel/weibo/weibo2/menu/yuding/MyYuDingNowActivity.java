/*
 * Shows the user's current parking reservation and lets them lower the ground lock on the reserved
 * space. On resume it requests the order list. The handler's LOAD_ORDER_SUCCEED case fills the
 * screen from the first order and starts a one-second countdown. A lock click either starts a
 * BleHelper connection or starts a server command with a Bluetooth fallback. That operation is
 * guarded by isload and bounded by a 120-second retry window in isBeOn. Handler cases and
 * BluetoothHelper callbacks then retry, report or reset those flags, and both timers are cancelled
 * in onDestroy.
 */
package com.evtarel.weibo.weibo2.menu.yuding;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvatec.psharelib.BleHelper;
import com.lanvatec.psharelib.BleHelper.ConnectCallBack;
import com.lanvatec.psharelib.BleHelper.OpenLockCallBack;
import com.evnorex.tts.from.qixin.utils.ReckonUtils;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.bluetooth.BluetoothHelper;
import com.evtarel.weibo.weibo2.bluetooth.BluetoothHelper.BluetoothScanStartListener;
import com.evtarel.weibo.weibo2.bluetooth.BluetoothHelper.BluetoothScanStopListener;
import com.evtarel.weibo.weibo2.bluetooth.BluetoothHelper.ConnectBlutoothListener;
import com.evtarel.weibo.weibo2.bluetooth.BluetoothHelper.DataSendFailed;
import com.evtarel.weibo.weibo2.bluetooth.BluetoothHelper.DataSendSucssed;
import com.evtarel.weibo.weibo2.bluetooth.BluetoothHelper.FailedConnectBlutoothListener;
import com.evtarel.weibo.weibo2.bluetooth.BluetoothLeClass;
import com.evtarel.weibo.weibo2.bluetooth.DeEnecryptUitls;
import com.evtarel.weibo.weibo2.bluetooth.LockInfo;
import com.evtarel.weibo.weibo2.bluetooth.LockLab;
import com.evtarel.weibo.weibo2.business.GoodsDetialActivity;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.NewNowYuDingEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的预定   当前预定
 *
 */
public class MyYuDingNowActivity extends Activity {
	/**
	 * Paging for init(): with page 1 and size 100 only the first page is requested, and only its
	 * first entry is shown.
	 */
	private int page = 1;
	private int pageSize = 100;
	private String url;
	/**
	 * True while no lock operation is running. A lock click starts one only when this is true and
	 * sets it false; success, failure and give-up paths set it back to true.
	 */
	private boolean isload = true;
	private ProgressBar loadingBar;
	private RelativeLayout rlButtom;

	private LinearLayout layout;
	private ArrayList<NewNowYuDingEntity> entities;
	private LinearLayout myyuding_now_ll;

	private TextView reserve_item_birthID;
	private TextView reserve_item_sharetime;
	private TextView reserve_item_linse;
	private TextView reserve_item_isapprove;
	private TextView reserve_item_parkid;
	private TextView reserve_item_ordertime;
	private TextView reserve_item_losttime;
	private TextView reserve_item_lockstatus;
	private TextView reserve_item_lockcontrol;
	private TextView reserve_item_orderdetil;
	private RelativeLayout reserve_item_rl_lock;
	private RelativeLayout reserve_item_rl;
	private View reserve_item_view;
	private ProgressBar reserve_item_progress;

	private String berthorderid;
	private String posttime;
	private String carNumber;
	private String carparkname;// 停车场名字
	private String berthnum;// 车位号
	private String startTime;// 共享开始
	private String endTime;// 共享结束
	private String isAuthentication;// 0已认证 1未认证
	private String isGroundlock;// 0没有地锁 1有
	private String groundlockStatus;// 如果有地锁，1代表已降下
	/**
	 * The reservation end and the server time arrive as millisecond strings; initData subtracts
	 * them to get lasttime.
	 */
	private String preEndTime;
	private String nowTime;//服务器时间

	private NewNowYuDingEntity entity;

	/**
	 * Milliseconds left on the reservation, lowered by 1000 on each CHANGETIME message.
	 */
	private long lasttime;
	private String groundlockid;
	private String prestarttime;

	/**
	 * The 120-second timeout task. It shares timer with the per-second task2, so cancelling timer
	 * in onDestroy stops both.
	 */
	private Task task;
	private Timer timer = new Timer();
	/** 地锁使用的板子的版本 */
	private String lockedType;
	/**
	 * The command sent over BluetoothHelper, kept in a field so OnDataSendFailed can resend the
	 * same value.
	 */
	private String LockOrder;
	/**
	 * A separate timer for the 60-second Task3 that starts the Bluetooth attempt.
	 */
	Timer timer3 = new Timer();
	
	/** 蓝牙开锁的流程 */
	private BluetoothLeClass mBLE;
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Set true once BluetoothHelper reports a connection. bluetoothJiangLock scans only while it
	 * is false.
	 */
	boolean isBluetoothStarted = false;
	private  MyYuDingNowActivity context;
	private String groundlockMac;
	
	/**
	 * Parsed from a 26-character reply and stored in the LockInfo record after lowering.
	 */
	int batteryLevel;
	private  String brand;
	private  String lockPassword;
	/**
	 * Set in onDestroy. It suppresses failure toasts and makes LOAD_ORDER_SUCCEED skip filling the
	 * screen.
	 */
	private  boolean isback=false;
	private Task3 task3;
	
	private  task2 task2;
	
	BleHelper bleHelper;
	/**
	 * Releases Bluetooth first, then cancels both timers. A cancelled Timer accepts no new tasks,
	 * so nothing may schedule on them afterwards.
	 */
	protected void onDestroy() {
		if (bluetoothHelper!=null) {
			bluetoothHelper.disconnectBluetooth(context.getApplicationContext());
			bluetoothHelper.removeListener();
		}
		isback = true;
		timer.cancel();
		timer3.cancel();
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		try {
			// Reset so that on return, for example from Bluetooth settings, the automatic enable
			// attempts start again from zero.
			openBlueToothTimes = 0;
			layout.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		try {
			// Stops any countdown or timeout left from the previous visit before init() requests
			// the order again.
			taskcancle();
			myyuding_now_ll.setVisibility(View.GONE);
			loadingBar.setVisibility(View.VISIBLE);
			init();
			
			/*
			 * 统计时长
			 */
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			taskcancle();
			/*
			 * 此处也要注销
			 */
			MobclickAgent.onPause(this);
			layout.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	/**
	 * Cancelling the timeout task also closes the retry window. Later timeout or failure messages
	 * then end the operation instead of scheduling another retry.
	 */
	private void taskcancle() {
		try {
			if (task != null) {
				task.cancel();
				isBeOn = false;
			}
			if (task2 != null) {
				task2.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Window features must be requested before content is set, so the no-title request comes
	 * first; after that the views are bound and the back button is wired.
	 */
	protected void onCreate(android.os.Bundle savedInstanceState) {
		/**
		 * 去除标题栏
		 */
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_yu_ding_now);
		try {
			// Used by the anonymous listeners and the handler for dialogs, toasts and
			// BluetoothHelper calls.
			context = this;
			IntentFilter filter = new IntentFilter(); // 创建IntentFilter对象
			setView();
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	};

	private void setListeners() {
		try {
			findViewById(R.id.button1_wodeyuding_menu).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							finish();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs once an order is in entity: it copies the fields, fills the card, wires both buttons
	 * and restarts the countdown. preEndTime and nowTime must be decimal strings, and the compared
	 * flag fields must be non-null.
	 */
	private void initData() {
		reserve_item_progress.setVisibility(View.GONE);
		loadingBar.setVisibility(View.GONE);
		findViewById(R.id.textView1zanwuyuding).setVisibility(View.GONE);
		berthorderid = entity.getBerthorderid();
		posttime = entity.getPosttime();
		carNumber = entity.getCarNumber();
		carparkname = entity.getCarparkname();
		berthnum = entity.getBerthnum();
		startTime = entity.getStartTime();
		endTime = entity.getEndTime();
		isAuthentication = entity.getIsAuthentication();
		isGroundlock = entity.getIsGroundlock();
		preEndTime = entity.getPreEndTime();
		groundlockStatus = entity.getGroundlockStatus();
		nowTime = entity.getNowTime();
		prestarttime = entity.getPreStartTime();
		groundlockid = entity.getGroundlockid();
		lockedType = entity.getLockedType();
		brand = entity.getBrand();
		groundlockMac = entity.getGroundlockMac();
		lockPassword = entity.getLockPassword();
		// When both ids are empty, the park name gets a generic one-space label. Otherwise park
		// "A" with berthnum "12" becomes "A12号车位".
		if (entity.getBerthid().equals("")&&entity.getBerthnum().equals("")) {
			reserve_item_parkid.setText(carparkname+"1个车位");
		}else {
			reserve_item_parkid.setText(carparkname+berthnum+"号车位");
		}
		reserve_item_linse.setText(carNumber);
		reserve_item_birthID.setText(berthorderid);
		reserve_item_sharetime.setText(startTime + " - " + endTime);
		reserve_item_ordertime.setText(posttime);
		if (isAuthentication.equals("0")) {
			reserve_item_isapprove.setText("已认证");
		} else {
			reserve_item_isapprove.setText("未认证");
		}
		// Example: preEndTime 1,000,000 and nowTime 880,000 give lasttime 120,000 ms, which
		// forMatHMS formats and CHANGETIME then lowers each second.
		lasttime = Long.parseLong(preEndTime) - Long.parseLong(nowTime);
		String time = ReckonUtils.getInstance().forMatHMS(lasttime);
		reserve_item_losttime.setText(time);
		// "0" means no ground lock, so the status row, divider and control row are hidden.
		if (isGroundlock.equals("0")) {
			reserve_item_rl_lock.setVisibility(View.GONE);
			reserve_item_view.setVisibility(View.GONE);
			reserve_item_rl.setVisibility(View.GONE);
		} else {
			reserve_item_rl_lock.setVisibility(View.VISIBLE);
			reserve_item_view.setVisibility(View.VISIBLE);
			reserve_item_rl.setVisibility(View.VISIBLE);
			if (groundlockStatus.equals("1")) {//0升起 1降下
				reserve_item_lockstatus.setText("已降下");
				reserve_item_lockcontrol.setText("降下地锁");
			} else {
				reserve_item_lockstatus.setText("已升起");
				reserve_item_lockcontrol.setText("降下地锁");
			}
		}
		// A lockedType other than "1" goes through the confirmation dialog and connect(). Type "1"
		// goes through the server command with a Bluetooth fallback.
		reserve_item_lockcontrol.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!lockedType.equals("1")) {
					 View view = View.inflate(context, R.layout.bluetooth_dialog, null);
					 Button btn = (Button) view.findViewById(R.id.btn);
					 Button btn2 = (Button) view.findViewById(R.id.btn2);
					 btn.setText("取消");
					 btn2.setText("确定");
					 TextView textview = (TextView) view.findViewById(R.id.textview);
					 textview.setText("地锁操作需要蓝牙支持，是否打开蓝牙");
					 final Dialog dialog = new Dialog(context, R.style.custDialog);
					 dialog.setContentView(view);
					 dialog.setCancelable(false);
					 dialog.show();
					 btn.setOnClickListener(new OnClickListener() {
						 @Override
						 public void onClick(View v) {
							 dialog.dismiss();
						 }
					 });
					 
					 btn2.setOnClickListener(new OnClickListener() {
						 @Override
						 public void onClick(View v) {
							 dialog.dismiss();
							 connect();
						 }
					 });
					return;
				}
				// isLockRice is set by a Bluetooth lowering reply; after that, clicks only repeat
				// this message.
				if (isLockRice) {
					ToastUtil.showShort(
							context,
							"地锁已经下降成功");
					return;
				}
				// Prevents overlapping operations. The 60-second Bluetooth start and the
				// 120-second timeout are scheduled before the command goes out, and isBeOn keeps
				// retries allowed until Task posts OPEN_FAIL.
				if (isload) {
					countDownTime();
					reserve_item_progress.setVisibility(View.VISIBLE);
					startUpdate();
					isload = false;
					isBeOn = true;//默认是关闭的
					if (lockedType.equals("2")) {
						new AllNetLinkBiz().openBluetooth3(context, 0);
					} else {
						jiangLock();
					}
				}
			}
		});

		// Drops the Bluetooth connection and listeners before leaving, so their callbacks don't
		// act on the finished screen. The detail screen receives berthorderid.
		reserve_item_orderdetil.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bluetoothHelper != null) {
					bluetoothHelper.disconnectBluetooth(context.getApplicationContext());
					bluetoothHelper.removeListener();
					isBluetoothStarted = false;
				}
				Intent intent = new Intent(MyYuDingNowActivity.this,
						GoodsDetialActivity.class);
				intent.putExtra("berthorderid", berthorderid);
				startActivity(intent);
				MyYuDingNowActivity.this.finish();
			}
		});
		// Cancels an earlier countdown so a reload doesn't leave two task2 instances each posting
		// CHANGETIME every second.
		if (task2!= null) {
			task2.cancel();
		}
		startUpdateTime();
	}

	/**
	 * Requests page 1 of up to 100 orders with the session key appended. The LOAD_ORDER_SUCCEED
	 * case consumes a loaded list from msg.obj.
	 */
	public void init() {
		try {
			url = Util.baseUrlGetFromLocalStringXML(this) + "/berthOrder_list?"
					+ "page=" + page + "&pageSize=" + pageSize
					+ Util.getInstance().getDataSkey();
			Log.i("info", "我的预定列表接口：" + url);
			new AllNetLinkBiz().getNowYuDingBiz(this, url);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	private void setView() {
		loadingBar = (ProgressBar) findViewById(R.id.myyuding_now_progressBar1);
		rlButtom = (RelativeLayout) findViewById(R.id.myyuding_now_buttom_flsh);
		layout = (LinearLayout) findViewById(R.id.yuding_now_ll);
		myyuding_now_ll = (LinearLayout) findViewById(R.id.myyuding_now_ll);
		reserve_item_birthID = (TextView) findViewById(R.id.reserve_item_birthID);
		reserve_item_sharetime = (TextView) findViewById(R.id.reserve_item_sharetime);
		reserve_item_linse = (TextView) findViewById(R.id.reserve_item_linse);
		reserve_item_isapprove = (TextView) findViewById(R.id.reserve_item_isapprove);
		reserve_item_parkid = (TextView) findViewById(R.id.reserve_item_parkid);
		reserve_item_ordertime = (TextView) findViewById(R.id.reserve_item_ordertime);
		reserve_item_losttime = (TextView) findViewById(R.id.reserve_item_losttime);
		reserve_item_lockstatus = (TextView) findViewById(R.id.reserve_item_lockstatus);
		reserve_item_lockcontrol = (TextView) findViewById(R.id.reserve_item_lockcontrol);
		reserve_item_orderdetil = (TextView) findViewById(R.id.reserve_item_orderdetil);
		reserve_item_view = (View) findViewById(R.id.reserve_item_view);
		reserve_item_rl = (RelativeLayout) findViewById(R.id.reserve_item_rl);
		reserve_item_rl_lock = (RelativeLayout) findViewById(R.id.reserve_item_rl_lock);
		reserve_item_progress = (ProgressBar) findViewById(R.id.reserve_item_progress);
	}

	/**
	 * 降锁
	 */
	private void jiangLock() {
		// Sends the lowering request for this lock and order through lockModeBiz. REFRESH_NETWORK
		// re-runs it on each retry.
		String url = Util.baseUrlGetFromLocalStringXML(context)
				+ "/groundLock_orderUserAppControlDown?groundlockid="
				+ groundlockid + "&berthorderid=" + berthorderid
				+ Util.getInstance().getDataSkey();
		new AllNetLinkBiz().lockModeBiz(context, url);

	}

	/**
	 * 120秒后关闭
	 */
	private void startUpdate() {
		// After 120,000 ms Task posts OPEN_FAIL, which only clears isBeOn. The operation then ends
		// on the next failure message rather than at once.
		task = new Task();
		timer.schedule(task, 120000);
	};

	/**
	 * Starts immediately and repeats every 1000 ms on the shared timer.
	 */
	public void startUpdateTime() {
		task2 = new task2();
		timer.schedule(task2, 0, 1000);
	};

	/**
	 * Retry window: true from a lock click until the 120-second timeout, taskcancle or a Bluetooth
	 * reply. While true, timeouts and failures retry after 15 s or rescan instead of failing.
	 */
	private boolean isBeOn;
	
	class Task extends TimerTask{

		@Override
		public void run() {
			// The timer thread only posts a message, so UI changes happen on the handler's thread,
			// which is the main thread here.
			handler.sendEmptyMessage(OPEN_FAIL);
		}
	}
	
	class Task3 extends TimerTask{

		@Override
		public void run() {
			// Fires once, 60 s after a lock click, to start the Bluetooth attempt alongside the
			// server command.
			handler.sendEmptyMessage(REFRESH_NETWORK_TIME);
		}
	}
	
	/**
	 * 每秒递减预定结束时间并刷新倒计时
	 */
	class task2 extends TimerTask {
		@Override
		public void run() {
			try {
				// Keeps entity's end time in step each second. The displayed value comes from
				// lasttime, not from this field.
				long remaining = Long.parseLong(entity.getPreEndTime()) - 1000;
				entity.setPreEndTime(remaining + "");
				handler.sendEmptyMessage(CHANGETIME);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * All codes except NETWORK_SUCCEED are msg.what keys. NETWORK_SUCCEED is compared with
	 * msg.arg1 inside OPEN_SUCCEED.
	 */
	private static final int REFRESH_NETWORK_TIME = 1500;// 重连
	private boolean isScan;
	private static final int BLUETOOTH_CONNECT_FAILD = -11000;//蓝牙连接失败
	private static final int BLUETOOTH_NOT_OPEN = -10000;
	private boolean isBluetoothenable;
	private static final int OPEN_LOCK_APP_MODE = -1;
	private static final int LOAD_ORDER_SUCCEED = 11;
	/**
	 * Counts automatic Bluetooth enable attempts; once it reaches 2, the settings dialog is shown
	 * instead.
	 */
	private int openBlueToothTimes = 0;  //打开蓝牙次数计数器
	
	/***
	 *  网络连接请求异常
	 */
	private static final int OPEN_NETWORK_FAIL = -1200;
	
	private static final int OPEN_TIME_OUT = -1100;
	private static final int DOWN_SUCCEED = 1100;   //降下成功
	private static final int OPEN_SUCCEED = 1200;
	private static final int OPEN_FAIL = 1000;
	private static final int REFRESH_NETWORK = 1111;
	private static final int NETWORK_SUCCEED = 47;
	private static final int GET_DATA_TIME = 10000;
	private static final int GET_BATTERY_LEVEL = 1201;
	private static final int CHANGETIME = 2000;  //自动调倒计时
	/**
	 * Set when a 30-character Bluetooth reply arrives. After that, lock clicks stop at a toast and
	 * network failure toasts are suppressed.
	 */
	private boolean isLockRice;
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case CHANGETIME:
				// Example: lasttime 2,500 shows 1,500. On the next tick 1,500 < 2,000, so the
				// countdown stops and the card hides.
				if (lasttime >= 2000) {
					lasttime = lasttime - 1000;
					String time = ReckonUtils.getInstance().forMatHMS(lasttime);
					reserve_item_losttime.setText(time);
				} else {
					task2.cancel();
					ToastUtil.showShort(context, "订单已到期，请尽快驶离车位!");
					myyuding_now_ll.setVisibility(View.GONE);
					
				}
				
				break;
			// Ends the operation: clears the spinner and the timeout, and lets the lock button
			// start a new one.
			case DOWN_SUCCEED:
				reserve_item_lockstatus.setText("已降下");
				reserve_item_progress.setVisibility(View.GONE);
				task.cancel();
				isload = true;
				ToastUtil.showShort(context, "降下成功");
				break;

			case OPEN_TIME_OUT:						
				// Inside the 120-second window, retries in 15 s; after it, the operation ends.
				if (isBeOn) {//false 关闭 true开启
					handler.sendEmptyMessageDelayed(REFRESH_NETWORK , 15000);
				}else {
					if (!isback&&!isLockRice) {
						ToastUtil.showShort(context, "升起或降下操作失败");
					}
					reserve_item_progress.setVisibility(View.GONE);
					task.cancel();
					isload = true;
				}
				break;
				
			case REFRESH_NETWORK:
				// Each retry starts the Bluetooth path and also resends the server request.
				new AllNetLinkBiz().openBluetooth3(context, 0);
				jiangLock();
				break;
				
			case OPEN_SUCCEED:
				// arg1 holds the server result code. When the code is 47, obj holds the server
				// time as a millisecond string.
				int errorcode = msg.arg1;
				String errormessage = Util
						.getInstance().returnErrorCode(
								String.valueOf(errorcode));
					if (errorcode == NETWORK_SUCCEED) {
						isload = true;
						String time4 = (String) msg
								.obj;
						long nowtime = Long.parseLong(time4);
						long pretime = Long.parseLong(prestarttime);
						// Example: prestarttime 1,900,000 and server time 1,000,000 give jiange
						// 900,000 ms, shown as 15分.
						long jiange = pretime - nowtime;
						// Once the start time is reached, this retries within the window and
						// otherwise reports that lowering failed.
						if (jiange <= 0) {
							if ((isBeOn)) {//false 关闭 true开启
								handler.sendEmptyMessageDelayed(REFRESH_NETWORK, 15000);
							} else {
								reserve_item_progress.setVisibility(View.GONE);
								task.cancel();
								isload = true;
								if (!isback&&!isLockRice) {
									ToastUtil.showShort(context, "降下地锁失败");
								}
								
							}
						} else {
							// Before the start time, a dialog gives the minutes left and the
							// spinner and timeout are cleared. isload was already reset above.
							View view2 = View.inflate(context, R.layout.dialog_layout, null);
							final TextView text_content= (TextView) view2.findViewById(R.id.text_content);
							final AlertDialog dialog = new AlertDialog.Builder(context).setView(view2).show();
							TextView know=(TextView) view2.findViewById(R.id.text_know);
							know.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});

							// Shows the whole difference in minutes, so waits of an hour or more
							// keep the hours (90 min shows as 90分).
							String string = (jiange / 60000) + "分";
							text_content.setText("  "+string+"钟后，您才能控制地锁升降，请先开车到停车场入口，在进行此操作。");
							
							reserve_item_progress.setVisibility(View.GONE);
							task.cancel();
						}
					} else {
						// Any other code retries within the window; otherwise the text from
						// returnErrorCode is shown.
						if ((isBeOn)) {//false 关闭 true开启
							handler.sendEmptyMessageDelayed(REFRESH_NETWORK, 15000);
						}else {
							reserve_item_progress.setVisibility(View.GONE);
							task.cancel();
							isload = true;
							if (!isback&&!isLockRice) {
								ToastUtil.showShort(context, errormessage);
							}
						}
					}
				break;
				
				 case OPEN_NETWORK_FAIL:
					reserve_item_progress.setVisibility(View.GONE);
					// A network failure falls back to Bluetooth once GET_DATA_TIME has delivered
					// an adapter; BLUETOOTH_CONNECT_FAILD removes that option.
					if (isBluetoothenable) {
						new AllNetLinkBiz().openBluetooth3(context, 0);
					}else {
						isload = true;
						task.cancel();
						ToastUtil.showShort(context, "网络连接超时或失败。");
						reserve_item_progress.setVisibility(View.GONE);
					}
				break;
			case OPEN_FAIL:
				// Only closes the retry window; the next timeout or failure message ends the
				// operation.
				isBeOn = false;
				break;
			case OPEN_LOCK_APP_MODE:
				// Opens the detail screen without extras and closes this one.
				loadingBar.setVisibility(View.GONE);
				myyuding_now_ll.setVisibility(View.GONE);
				Intent detailIntent = new Intent(context, GoodsDetialActivity.class);
				startActivity(detailIntent);
				finish();
				break;
			case LOAD_ORDER_SUCCEED:
				myyuding_now_ll.setVisibility(View.VISIBLE);
				if (isback) {
					break;
				}
				// obj must be a non-empty ArrayList of NewNowYuDingEntity; only index 0 is shown.
				entities = (ArrayList<NewNowYuDingEntity>) msg.obj;
				entity = entities.get(0);
				initData();
				break;
			case REFRESH_NETWORK_TIME:
				new AllNetLinkBiz().openBluetooth3(context, 0);
				break;
				
			case GET_DATA_TIME:
				// obj carries the BluetoothAdapter. A new BluetoothHelper is built and its
				// listeners are wired before any scan starts.
				isBluetoothenable = true;
				 mBluetoothAdapter = (BluetoothAdapter) msg.obj;
				 bluetoothHelper = new BluetoothHelper(mBluetoothAdapter);
				 initBluetoothListener();
				 // After 1 s, GET_BATTERY_LEVEL calls bluetoothJiangLock again, and the
				 // isBluetoothStarted guard skips the scan if a connection already exists.
				 new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
							Log.i("Bluetooth", "进入异常");
						}
						handler.sendEmptyMessage(GET_BATTERY_LEVEL);
					}
				}).start();
				bluetoothJiangLock();
				break;
				
			case GET_BATTERY_LEVEL:
				bluetoothJiangLock();
				break;
				
			case BLUETOOTH_CONNECT_FAILD:
				isBluetoothenable = false;
				break;

			case BLUETOOTH_NOT_OPEN:
				// The first two messages ask for Bluetooth again. The third shows a dialog that
				// ends the operation and opens the system Bluetooth settings.
				if (openBlueToothTimes < 2) {
					new AllNetLinkBiz().openBluetooth3(context, 0);
					openBlueToothTimes = openBlueToothTimes + 1;
				} else {
					View view = View.inflate(context, R.layout.bluetooth_dialog, null);
					Button btn = (Button) view.findViewById(R.id.btn);
					btn.setVisibility(View.GONE);
					Button btn2 = (Button) view.findViewById(R.id.btn2);
					btn2.setText("设置");
					final Dialog dialog = new Dialog(context, R.style.custDialog);
					dialog.setContentView(view);
					dialog.setCancelable(false);
					dialog.show();
					TextView textview = (TextView) view.findViewById(R.id.textview);
					textview.setText("地锁操作需要蓝牙支持\n是否转到设置打开蓝牙");
					textview.setTextSize(16);
					btn2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							task.cancel();
							isload = true;
							Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
							startActivity(intent);
						}
					});
				}
				break;
				
			default:
				break;
			}
		};
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// Only the first back event finishes the screen; repeats from a held key fall through to
		// the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {  
			finish();
			return true;  
		} else {  
			return super.onKeyDown(keyCode, event);
		}  
		
	}
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void bluetoothJiangLock() {
		// Scans for 30,000 ms; results arrive through the listeners set in initBluetoothListener.
		if (isBluetoothenable&&!isBluetoothStarted) {//防重连
			bluetoothHelper.ScanBluetooth(30*1000, new Handler());
		}
	}
	
	/*
	 * 解析锁密码数据包，返回第x项
	 */
	public String getData(String str,int x) {
		String returnStr = null;
		if (str.length()>=4) {
			str = str.substring(2, str.length()-2);
			str = str.replace("}, {", ",");
			str = str.replace("body=", "");
			str = str.replace("head=", "");
			str = str.replace(" ", "");
			String strs[] = str.split(",");
			if (x<strs.length) {
				returnStr = strs[x];
			}
		}
		return returnStr;
	}
	
	/**
	 * Wires the callback chain: the scan finds groundlockMac, the scan stop connects, the
	 * connection sends LockOrder, and replies or failures finish, retry or reset the operation. It
	 * must run after bluetoothHelper is created, as GET_DATA_TIME does.
	 */
	public void initBluetoothListener() {
		if (bluetoothHelper!=null) {
			bluetoothHelper.setBluetoothScanStartListener(new BluetoothScanStartListener() {
				@Override
				public void onScanStarted(BluetoothDevice bluetoothDevice) {
					Log.i("蓝牙", "搜索开始啦："+bluetoothDevice.getAddress().toString());
					// Stops scanning as soon as the reserved lock's address is seen; the stop
					// callback then connects.
					if (bluetoothDevice.getAddress().toString().equals(groundlockMac)) {
						Log.i("蓝牙", "搜索到啦："+groundlockMac);
						isScan = true;
						bluetoothHelper.stopScanBluetooth();
					}
				}
			});
			
			bluetoothHelper.setBluetoothScanStopListener(new BluetoothScanStopListener() {
				@Override
				public void onScanStoped() {
					Log.i("我的地锁蓝牙","停止搜索");
					// If the lock was not found, it rescans for another 30 s and repeats until the
					// lock is seen.
					if (!isScan) {
						isBluetoothStarted = false;
						isScan = false;
						ToastUtil.showGravityCenter(context, "没有搜索到地锁，请靠近车位");
						bluetoothHelper.disconnectBluetooth(context.getApplicationContext());
						bluetoothHelper.ScanBluetooth(30*1000, new Handler());
					}else {
						// Connects only while a lock operation is running.
						if (!isload) {
							bluetoothHelper.connectBluetooth(groundlockMac, getApplicationContext());//连接指定蓝牙地址
							Log.i("蓝牙", "开始连接啦");
						}
					}
				}
			});
			
			bluetoothHelper.setConnectBlutoothListener(new ConnectBlutoothListener() {
				@Override
				public void onConnected() {
					Log.i("蓝牙", "蓝牙连接成功啦可以发送数据了");
					isBluetoothStarted = true;
					LockOrder = "";
					// Items 1 and 2 of the parsed lockPassword are decrypted around the fixed
					// middle part. If decrypting throws, the assignment is skipped and the empty
					// LockOrder is sent.
					try {
						LockOrder = DeEnecryptUitls.decrypt(getData(
								lockPassword, 1))
								+ "AAAAAAAAAAAA"
								+ DeEnecryptUitls.decrypt(getData(
										lockPassword, 2));
					} catch (Exception e) {
						e.printStackTrace();
					}
					Log.i("蓝牙","数据组合完毕");
					bluetoothHelper.sendData(LockOrder);
				}
			});
			
			bluetoothHelper.setFailedConnectBlutoothListener(new FailedConnectBlutoothListener() {
				@Override
				public void onFailidConnected() {
					Log.i("蓝牙", "蓝牙连接失败啦，或者连好断开啦");
					isBluetoothStarted = false;
					bluetoothHelper.disconnectBluetooth(context.getApplicationContext());
					// Within the window, a lost connection starts a new scan; after it, the
					// operation ends.
					if (isBeOn) {//false 关闭 true开启
						bluetoothHelper.ScanBluetooth(30*1000, new Handler());
					}else {
						bluetoothHelper.disconnectBluetooth(context.getApplicationContext());
						reserve_item_progress.setVisibility(View.GONE);
						task.cancel();
						isload = true;
						if (!isback) {
							ToastUtil.showGravityCenter(context, "降下地锁失败");
						}
					}
				}
			});
			
			bluetoothHelper.setDataSendSucssed(new DataSendSucssed() {
				@Override
				public void OnDataSendSucssed(String message) {
					// Replies are told apart by length: 30 characters for the lowering reply and
					// 26 for the battery reply. Other lengths reach only the teardown below.
					if (message.length()==30) {
						// This suffix ends the operation with a dialog whose button dials
						// ApplicationData.phoneNumber and closes the screen. The status text is
						// left unchanged.
						if (message.endsWith("04ffff")) {
							task.cancel();
							isload = true;
							isLockRice = true ;
							View view = View.inflate(context, R.layout.bluetooth_dialog, null);
							final Button btn = (Button) view.findViewById(R.id.btn);
							btn.setVisibility(View.GONE);
							Button btn2 = (Button) view.findViewById(R.id.btn2);
							final Dialog dialog = new Dialog(context, R.style.custDialog);
							dialog.setContentView(view);
							dialog.show();
							dialog.setCancelable(false);
							btn2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									Intent intent = new Intent(Intent.ACTION_DIAL, Uri
											.parse("tel:"+ApplicationData.phoneNumber));  
							        context.startActivity(intent);//启动一个带有指定数据的Intent的Activity
							        finish();
								}
							});
						}else {
							reserve_item_lockstatus.setText("已降下");
							reserve_item_progress.setVisibility(View.GONE);
							task.cancel();
							isload = true;
							isLockRice = true;
							ToastUtil.showGravityCenter(context, "降下成功");
							//降下成功后 存储到本地
							LockInfo lockInfo = new LockInfo(batteryLevel+"", "105", groundlockMac, System.currentTimeMillis()+"","2");
							LockLab.addLockInfo(lockInfo);   
							LockLab.saveLockInfo();      //储存到本地
							
							try {
								// The second command uses items 1 and 14 of lockPassword and is
								// sent before the teardown below runs.
								LockOrder = DeEnecryptUitls.decrypt(getData(
										lockPassword, 1))
										+ "AAAAAAAAAAAA"
										+ DeEnecryptUitls.decrypt(getData(
												lockPassword, 14));
							} catch (Exception e) {
								e.printStackTrace();
							}
							Log.i("蓝牙","数据组合完毕2");
							bluetoothHelper.sendData(LockOrder);
						}
					}else {
						if (message.length()==26) {
							// Example: if the text left after removing every "ffff" ends in "5a",
							// batteryLevel is 0x5a = 90.
							String str = message.replace("ffff", "");
							String battery = str.substring(str.length()-2);
							batteryLevel = Integer.parseInt(battery,16);
							ToastUtil.showGravityCenter(context, "获取电量成功"+batteryLevel);
						}
					}
					// Every reply ends the session: it disconnects, drops the listeners and closes
					// the retry window.
					bluetoothHelper.disconnectBluetooth(context.getApplicationContext());
					bluetoothHelper.removeListener();
					isBeOn = false;
				}
			});
			
			bluetoothHelper.setDataSendFailed(new DataSendFailed() {
				@Override
				public void OnDataSendFailed() {
					Log.i("蓝牙", "蓝牙数据发送失败啦");
					// Within the window, the same LockOrder is resent; otherwise the session is
					// torn down and the operation ends.
					if (isBeOn) {//false 关闭 true开启
						bluetoothHelper.sendData(LockOrder);
					}else {
						bluetoothHelper.disconnectBluetooth(context.getApplicationContext());
						bluetoothHelper.removeListener();
						reserve_item_progress.setVisibility(View.GONE);
						task.cancel();
						isload = true;
						if (!isback||!isBeOn) {
							ToastUtil.showGravityCenter(context, "降下地锁失败");
						}
					}
				}
			});
		}
	}

	
	/**
	 * A one-shot task, run 60,000 ms after a lock click.
	 */
	private void countDownTime() {
		task3 = new Task3();
		timer3.schedule(task3, 60000);
	}
	
	/**
	 * Created in GET_DATA_TIME and null until then, hence the null checks in onDestroy and the
	 * detail button.
	 */
	BluetoothHelper bluetoothHelper;
	
	/**
	 * Connects through BleHelper with the order's groundlockMac, without colons, and a fixed
	 * key, not the order's lockPassword, and opens the lock on success. Failure and timeout are
	 * only logged; the UI state is not changed.
	 */
	private void connect() {
		bleHelper = new BleHelper(context);
		// Example: "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
		String mac1 = groundlockMac.replaceAll(":", "");
		String key = "YOUR_LOCK_KEY";
		bleHelper.connectLock(mac1, key, new ConnectCallBack() {

			@Override
			public void onDisconnect() {
				Log.e("LanvatecLib", "断开连接");
			}


			@Override
			public void connectSuccess(String status, String battey) {
				Log.e("LanvatecLib", status + "---状态");
				Log.e("LanvatecLib", battey + "---电量");
                // open relies on the bleHelper set in connect, so it runs only after a successful
                // connection.
                open();
			}

			@Override
			public void connectFail(String msg) {
				Log.e("LanvatecLib", msg + "---连接异常");

			}
			@Override
			public void connectTimeout() {

			}
		});
	}
    /**
     * Both outcomes are only logged; the status text and flags are not updated.
     */
    private void open(){
		 bleHelper.openLock(new OpenLockCallBack() {
			 @Override
			 public void openSuccess() {
				 Log.e("LanvatecLib", "开锁成功");
			 }

			 @Override
			 public void openFail(String msg) {
				 Log.e("LanvatecLib", "开锁失败"+msg);
			 }
		 });
	}
}
