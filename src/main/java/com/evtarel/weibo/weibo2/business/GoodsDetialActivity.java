/*
 * Shows one parking-berth order and lets the driver act on it: load its details, count down the
 * paid time, renew, end the stay, navigate to the car park, call or complain, and lower a ground
 * lock by a server request or over Bluetooth. Every result the screen acts on arrives as a Message
 * on the public handler, and its what code picks the step; the timer tasks in this class post some
 * of these, and other code holding the activity posts the rest. Case 2 fills entity, the times and
 * the lock data, which later clicks, the countdown Task and the Bluetooth listeners then read. The
 * flags isload, isBeOn, isLockRice, isBluetoothStarted and isback decide which lock-lowering step
 * runs next. onResume cancels tasks and re-requests balance and details, onPause saves lock
 * records, and onDestroy cancels the timers and drops the Bluetooth link.
 */
package com.evtarel.weibo.weibo2.business;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.lorletia.CarParkMapView;
import com.lorletia.data.CarParkDataList.GateInfo;
import com.lorletia.data.CarParkDataList.SinglePark;
import com.lorletia.data.SQLiteData;
import com.zalmevex.mapview.util.datautil.MapDataUtil20;
import com.zalmevex.mapview.util.datautil.MapDataUtil20.DataInfo;
import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evnorex.tts.from.qixin.utils.GpsUtils;
import com.evnorex.tts.from.qixin.utils.ReckonUtils;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.bluetooth.BluetoothHelper;
import com.evtarel.weibo.weibo2.bluetooth.BluetoothLeClass;
import com.evtarel.weibo.weibo2.bluetooth.DeEnecryptUitls;
import com.evtarel.weibo.weibo2.bluetooth.LockInfo;
import com.evtarel.weibo.weibo2.bluetooth.LockLab;
import com.evtarel.weibo.weibo2.map.child.AccusaActivity;
import com.evtarel.weibo.weibo2.model.adapter.SingParkAdapter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.DetailsDsEntity;
import com.evtarel.weibo.weibo2.model.entity.OrderSubmitEntity;
import com.evtarel.weibo.weibo2.model.entity.ParkEntity;
import com.evtarel.weibo.weibo2.model.entity.StopParkEntity;
import com.evtarel.weibo.weibo2.model.entity.XfTimeEntity;
import com.evtarel.weibo.weibo2.model.utils.ErrorUtis;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.navigation.SingleRouteCalculateActivity;
import com.evtarel.weibo.weibo2.view.pingpay.PingPayActivity;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A single activity instance owns all UI, timers and Bluetooth state. Most handlers read fields
 * that case 2 of handler fills, so clicks that use entity, lockType or the coordinates need the
 * details to have arrived first.
 */
public class GoodsDetialActivity extends Activity {
	GoodsDetialActivity context;
	private TextView posttime;
	private TextView titleCar;
	private Button btStopPark;
	private Button btNavite;
	private TextView surplusTime;
	PopupWindow pWindow;
	private TextView masterName;
	private TextView masterXinYu;
	private TextView dingdanNum;
	private TextView xiadanTime;
	private TextView buyTime;
	private TextView allMoneyTv;
	private TextView phoneEt;
	private TextView chepaihaoEt;
	private TextView gotoKonw;
	private TextView isRewMoney;
	private TextView isBerthRz;
	private ProgressBar bar;
	private Dialog dialog;
	private TextView button1_ps;
	private Bundle bundle;
	/**
	 * Comes from the launching intent. Case 0 can fill it from saved preferences when it is null
	 * or empty, and case 2 overwrites it with the id the server returned.
	 */
	String berthorderid;
	private List<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
	private List<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
	private NaviLatLng mStartPoint = new NaviLatLng();
	private NaviLatLng mEndPoint = new NaviLatLng();
	private ProgressBar barXF;
	private RelativeLayout layoutXf;
	private ScrollView scrollView;
	/**
	 * Set by case 2 to "noParkMap" when the order has neither a berth id nor a berth number, and
	 * to "hasParkMap" otherwise.
	 */
	String type = "noParkMap";
	String parkName;
	String parkId;
	String berthLat;
	String berthLon;
	/**
	 * Spinner position last priced by jsAllMoney. The renewal submit button reads longArr[index],
	 * so the submitted duration is whichever option was priced last.
	 */
	int index = 0;
	String floorId = "";
	String lonlat = "";
	String groundlockid;
	private String prestarttime;
	Button btn_Navite;
	LinearLayout layout_btn;
	RelativeLayout bt_downlock;
	private ProgressBar pro_loading_ll;
	private TextView goods_detail_text;
	private BluetoothAdapter mBluetoothAdapter;
	BluetoothHelper bluetoothHelper;
	private String LockOrder;
	/**
	 * True after case 10000 supplies a Bluetooth adapter, false after case -11000. Case -1200
	 * shows its network-timeout message only while this is false, and bluetoothJiangLock scans
	 * only while it is true.
	 */
	private boolean isBluetoothenable;
	private String mapData;
	private String lockType;
	/**
	 * Becomes true once the lock's Bluetooth link connects. While true, jiangLock sends no server
	 * request and bluetoothJiangLock starts no new scan.
	 */
	boolean isBluetoothStarted = false;
	/**
	 * Cached order-details JSON read back from preferences in case 0 and passed along with each
	 * details request. It stays null until case 0 runs.
	 */
	String LocalJsonData;
	/**
	 * Time the cached details were saved, parsed in case 0 from saved[2]. Task subtracts the gap
	 * between this and ReSystemeTime from the remaining time whenever it is non-null and non-zero.
	 */
	Long SystemTime;
	/**
	 * Wall-clock time when this activity was created. Task pairs it with SystemTime to measure how
	 * long ago the cached details were saved.
	 */
	Long ReSystemeTime;
	private BluetoothLeClass mBLE;
	/**
	 * Set when a scan sees a device whose address equals lockMac. The scan-stop listener reads it
	 * to choose between connecting and scanning again.
	 */
	private boolean isScan;
	/**
	 * True once a Bluetooth reply has been handled as a lowered lock. From then on the lower
	 * button only shows the already-lowered toast, and the failure toasts are suppressed.
	 */
	private boolean isLockRice;
	private String lockMac;
	private String brand;
	DetailsDsEntity entity;
	private TextView phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to be called before setContentView, so it comes first here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_details_layout_2);
		berthorderid = getIntent().getStringExtra("berthorderid");
		// Records the creation time so Task can later take off the age of cached details.
		ReSystemeTime = System.currentTimeMillis();
		try {
			context = this;
			bundle = new Bundle();
			setViews();
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks GpsUtils whether location is on and, if not, has it open the location setting. Any
	 * exception is printed and otherwise ignored.
	 */
	private void isOPenGPS() {
		try {
			if (!GpsUtils.getInstance().isOPen(context)) {
				GpsUtils.getInstance().openGPS(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests this order's details. The URL is the configured base, the berthorderid parameter
	 * and the session key suffix from Util, and the cached JSON goes along as the third argument.
	 */
	private void iniNet() {
		String url = Util.baseUrlGetFromLocalStringXML(context)
				+ "/berthOrder_viewDetails?" + "berthorderid=" + berthorderid
				+ Util.getInstance().getDataSkey();
		new AllNetLinkBiz().getDingDanXiangQingBiz(url, context, LocalJsonData);
	}

	/**
	 * Runs on every return to the screen, so balance and details are reloaded each time.
	 */
	public void onResume() {
		super.onResume();
		try {
			// Resets the Bluetooth open-retry counter so case -10000 again allows two more
			// retries.
			openBlueToothTimes = 0;
			// Stops the countdown and the lock watchdog before new details arrive. Case 2
			// schedules a fresh Task, so an old one would otherwise tick alongside it.
			taskcancle();
			f5Money();
			iniNet();
			MobclickAgent.onResume(context);
			isOPenGPS();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the server for the current account balance. Case 4 also calls this after a stay ends so
	 * the shown balance reflects the refund.
	 */
	private void f5Money() {
		String url = Util.baseUrlGetFromLocalStringXML(context)
				+ "/users_refreshBalance?" + Util.getInstance().getDataSkey();
		new AllNetLinkBiz().f5Money(url, context);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
		// The LockLab instance is obtained with this context before its static save is called.
		LockLab.getLocklab(context);
		LockLab.saveLockInfo();
	}

	/**
	 * Teardown cancels the tasks, disconnects and unregisters the Bluetooth helper if one was
	 * created, and then cancels both timers.
	 */
	public void onDestroy() {
		super.onDestroy();
		taskcancle();
		if (bluetoothHelper != null) {
			bluetoothHelper.disconnectBluetooth(this);
			bluetoothHelper.removeListener();
		}
		try {
			// Setting isback first keeps failure callbacks that fire during teardown from showing
			// their toasts.
			isback = true;
			if (task != null) {
				task.cancel();
			}
			// Timer.cancel discards everything still scheduled, so Task1 and Task2 cannot fire
			// after this point.
			timer.cancel();
			timer2.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels the countdown Task and the 120 s Task1 watchdog if they exist. Cancelling the
	 * countdown also clears isBeOn, which stops the 15 s retry loop in cases -1100 and 1200.
	 */
	private void taskcancle() {
		try {
			if (task != null) {
				task.cancel();
				isBeOn = false;
			}
			if (task1 != null) {
				task1.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Binds every view this screen uses. It hides the order body, the stop button and the lock
	 * spinner until case 2 has details to show.
	 */
	private void setViews() {
		try {
			phone = (TextView) findViewById(R.id.phone);
			phone.setText(this.getString(R.string.kefuTel));
			scrollView = (ScrollView) findViewById(R.id.scrollView1);
			btStopPark = (Button) findViewById(R.id.btStopPark);
			btNavite = (Button) findViewById(R.id.bt_Navite);
			titleCar = (TextView) findViewById(R.id.goods_tv_1);
			layoutXf = (RelativeLayout) findViewById(R.id.goods_tv_2);
			posttime = (TextView) findViewById(R.id.goods_tv_3);
			masterName = (TextView) findViewById(R.id.goods_tv_4);
			masterXinYu = (TextView) findViewById(R.id.goods_tv_5);
			dingdanNum = (TextView) findViewById(R.id.goods_tv_6);
			xiadanTime = (TextView) findViewById(R.id.goods_tv_7);
			buyTime = (TextView) findViewById(R.id.goods_tv_8);
			surplusTime = (TextView) findViewById(R.id.goods_tv_9);
			allMoneyTv = (TextView) findViewById(R.id.goods_tv_10);
			phoneEt = (TextView) findViewById(R.id.goods_tv_11);
			chepaihaoEt = (TextView) findViewById(R.id.goods_tv_12);
			gotoKonw = (TextView) findViewById(R.id.goods_tv_13);
			isRewMoney = (TextView) findViewById(R.id.goods_tv_14);
			isBerthRz = (TextView) findViewById(R.id.goods_tv_16);
			button1_ps = (TextView) findViewById(R.id.button1_ps);
			bar = (ProgressBar) findViewById(R.id.progressBar1);
			barXF = (ProgressBar) findViewById(R.id.bar_xf);
			layout_btn = (LinearLayout) findViewById(R.id.layout_btn);
			bt_downlock = (RelativeLayout) findViewById(R.id.bt_downlock);
			btn_Navite = (Button) findViewById(R.id.btn_Navite);
			pro_loading_ll = (ProgressBar) findViewById(R.id.pro_loading_ll);
			goods_detail_text = (TextView) findViewById(R.id.goods_detail_text);
			goods_detail_text.setText("降下车位锁");
			// The lock spinner stays hidden until a lowering attempt starts from the lower button.
			pro_loading_ll.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
			btStopPark.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Toggles the contact popup under imageButton1. The popup is built once; a click while it is
	 * showing dismisses it and clears pWindow, so the next call builds it again.
	 */
	private void showPopWindow() {
		try {
			View contentView = View.inflate(context, R.layout.spread_layout,
					null);
			// Outside touch and focus, with a background drawable set, let a tap outside the popup
			// close it.
			if (pWindow == null) {
				pWindow = new PopupWindow(contentView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				pWindow.setBackgroundDrawable(new BitmapDrawable());
				pWindow.setOutsideTouchable(true);
				pWindow.setTouchable(true);
				pWindow.setFocusable(true);
			}
			if (pWindow.isShowing() || null == pWindow) {
				pWindow.dismiss();
				pWindow = null;
			} else {
				pWindow.showAsDropDown(findViewById(R.id.imageButton1));
			}
			contentView.findViewById(R.id.yijianbohao_pop).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Reads the owner's phone from entity, so this works only after case 2
							// has set it.
							String phone = entity.getSharePhone();
							// Only an 11-character number is dialled; any other length shows a
							// toast that the owner's number could not be read.
							if (phone.length() == 11) {
								Intent intent = new Intent(
										Intent.ACTION_DIAL, Uri.parse("tel:"
												+ phone));
								context.startActivity(intent);
							} else {
								ToastUtil.showShort(context, "车位主电话获取失败");
							}
						}
					});
			contentView.findViewById(R.id.kefulayout).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Intent.ACTION_DIAL,
									Uri.parse("tel:" + getString(R.string.kefuTel)));
							context.startActivity(intent);
						}
					});
			contentView.findViewById(R.id.tousuLayout).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens the complaint screen for this order, tagged "0" with type
							// "goods", and passes the berth order id as a string.
							Intent intentks = new Intent(context,
									AccusaActivity.class);
							intentks.putExtra("tag", "0");
							intentks.putExtra("type", "goods");
							intentks.putExtra("berthorderid", "" + berthorderid);
							startActivity(intentks);
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wires every button once from onCreate. Most handlers read state that case 2 fills later.
	 */
	private void setListeners() {
		findViewById(R.id.goods_tv_bohao).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + getResources().getString(R.string.kefuTel)));
				startActivity(intent);
			}
		});
		// Starts lowering the ground lock. lockType comes from case 2, so the details must have
		// arrived before this click.
		bt_downlock.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any lockType other than "1" first asks the user to allow Bluetooth. Type "1"
				// skips the dialog and goes straight to the lowering steps below.
				if (!lockType.equals("1")) {
					View view = View.inflate(context,
							R.layout.bluetooth_dialog, null);
					Button btn = (Button) view.findViewById(R.id.btn);
					Button btn2 = (Button) view.findViewById(R.id.btn2);
					btn.setText("取消");
					btn2.setText("确定");
					TextView textview = (TextView) view
							.findViewById(R.id.textview);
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
							// If isLockRice is already set, a second attempt is refused with a
							// toast.
							if (!isLockRice) {
								// isload acts as the busy flag. It is false while an attempt runs
								// and comes back true on success, failure or timeout, so a double
								// tap starts only one attempt.
								if (isload) {
									pro_loading_ll.setVisibility(View.VISIBLE);
									// Schedules two one-shot tasks: Task1 fires after 120 s and
									// reports failure through case 1000, and Task2 fires after 60
									// s and asks again for Bluetooth through case 1500.
									startUpdate();
									countDownTime();
									isload = false;
									isBeOn = true;
									// Type "2" goes through the Bluetooth path, whose adapter
									// arrives in case 10000. Every other type sends the server
									// lower request.
									if (lockType.equals("2")) {
										new AllNetLinkBiz().openBluetooth2(context, 0);
									} else {
										jiangLock();
									}
								}
							} else {
								ToastUtil.showShort(context, "地锁已经下降成功");
							}
						}
					});
				}else{
					// Same steps as the confirmed dialog above, run without asking, for lock type
					// "1".
					if (!isLockRice) {
						if (isload) {
							pro_loading_ll.setVisibility(View.VISIBLE);
							startUpdate();
							countDownTime();
							isload = false;
							isBeOn = true;
							if (lockType.equals("2")) {
								new AllNetLinkBiz().openBluetooth2(context, 0);
							}else{
								jiangLock();
							}
						}
					}else{
						ToastUtil.showShort(context, "地锁已经下降成功");
					}
				}
			}
		});
		// Asks for renewal options. The spinner shows until case -17, -16 or -22 answers, and each
		// of them hides it again.
		layoutXf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				button1_ps.setVisibility(View.GONE);
				barXF.setVisibility(View.VISIBLE);
				// entity's pre-end time is parsed as a long millisecond value and sent along with
				// the share end time.
				new AllNetLinkBiz().JsXfTime(
						Long.valueOf(entity.getPreEndTime()),
						entity.getShareEndTime(), context);
			}
		});
		findViewById(R.id.imageButton1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopWindow();
			}
		});
		findViewById(R.id.button1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Asks for confirmation, then sends the close request with the current location. Case 1 or
		// case 4 answers it.
		btStopPark.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					new AlertDialog.Builder(context)
							.setTitle("结束停车:")
							.setMessage("确定要结束停车并结算费用？")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											// closeLon and closeLat come from the app-wide start
											// position in ApplicationData and not from a fresh
											// location fix.
											String url = Util
													.baseUrlGetFromLocalStringXML(context)
													+ "/berthOrder_close?"
													+ "berthorderid="
													+ berthorderid
													+ "&closeLon="
													+ ApplicationData.startGeoLot
													+ "&closeLat="
													+ ApplicationData.startGeoLat
													+ Util.getInstance()
															.getDataSkey();
											new AllNetLinkBiz()
													.stopParkBiz(url, context);
											ShowBar.showProgress(
													"正在为您结束订单,请稍候!",
													context, true);
										}
									}).setNegativeButton("取消", null).create()
							.show();
				} catch (Exception e) {
					ToastUtil.showShort(context, "未知异常");
					e.printStackTrace();
				}
			}
		});
		// Both navigation buttons lead to the same method; the bottom one is visible only when the
		// order has no ground lock.
		btNavite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				daohang();
			}
		});
		btn_Navite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				daohang();
			}
		});
	}

	/**
	 * Builds a ParkEntity for the chosen entrance and starts route calculation. With one entrance
	 * it goes straight on, and with several it first lets the user pick from a dialog.
	 */
	private void daohang() {
		try {
			ArrayList<GateInfo> entranceData = entity.getEntranceData();
			final SingParkAdapter adapter = new SingParkAdapter(context,
					entranceData);
			if (entranceData.size() == 0 || entranceData == null) {
				ToastUtil.showShort(context,
						Util.getInstance().getNoNavLineFromPark(context));
			} else if (entranceData.size() == 1) {
				SinglePark singEntity1 = new SinglePark();
				singEntity1.name = entity.getCarparkname();
				singEntity1.carparkid = Integer.parseInt(entity.getCarparkid());
				singEntity1.entranceData = entity.getEntranceData();
				singEntity1.exitData = entity.getExitData();
				LogUtil.i("入口个数:" + singEntity1.entranceData.size());
				// An empty berth id means no berth is known, so type 0 with zero coordinates is
				// stored. Otherwise type 2 carries the berth position, its floor, the park id and
				// the coordinates of the first gate.
				if (entity.getBerthid().equals("")) {
					// Type 0 with every coordinate and id at zero.
					ParkEntity entityx = new ParkEntity(singEntity1, 0, 0.0,0.0, 0, 0, 0.0, 0.0, 0, 0, 0);
					bundle.putSerializable("entity", entityx);

				} else {
					// berthLat, berthLon, floor id and park id are parsed here. A value that does
					// not parse throws, and the catch below drops the navigation with only a stack
					// trace.
					ParkEntity entityx = new ParkEntity(singEntity1, 2,
							Double.valueOf(berthLat).doubleValue(), Double
									.valueOf(berthLon).doubleValue(), Integer
									.parseInt(entity.getFloorid()), Integer
									.parseInt(parkId), adapter.getGateInfo(0)
									.getWlatitude(), adapter.getGateInfo(0)
									.getWlongitude(), adapter.getGateInfo(0)
									.getFloorid(), Integer.parseInt(parkId),
									0);
					bundle.putSerializable("entity", entityx);
				}
				// The start is the app-wide current position and the end is the chosen entrance's
				// coordinates from the adapter.
				mStartPoint.setLatitude(ApplicationData.startGeoLat);
				mStartPoint.setLongitude(ApplicationData.startGeoLot);
				mEndPoint.setLatitude(adapter.getGeoLat(0));
				mEndPoint.setLongitude(adapter.getGeoLon(0));
				// The lists are fields and are only appended to. OneKeyNavi passes the single end
				// point through the bundle rather than these lists.
				mStartPoints.add(mStartPoint);
				mEndPoints.add(mEndPoint);
				OneKeyNavi(mStartPoints, mEndPoints);
			} else {
				// The adapter lists entrances, and the picked position which also selects the exit
				// at the same index. The exit list therefore needs at least as many entries as the
				// entrance list.
				new AlertDialog.Builder(context)
						.setTitle("请选择入口:")
						.setAdapter(adapter,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										SinglePark singEntity2 = new SinglePark();
										singEntity2.name = entity
												.getCarparkname();
										singEntity2.carparkid = Integer
												.parseInt(entity.getCarparkid());
										ArrayList<GateInfo> ex = new ArrayList<GateInfo>();
										ArrayList<GateInfo> en = new ArrayList<GateInfo>();
										// Only the picked gate pair goes into the SinglePark
										// handed to navigation.
										ex.add(entity.getExitData()
												.get(which));
										en.add(entity.getEntranceData().get(
												which));
										singEntity2.exitData = ex;
										singEntity2.entranceData = en;
										if (entity.getBerthid().equals("")) {
											ParkEntity entityx = new ParkEntity(singEntity2,
															0, 0.0, 0.0, 0, 0,
															0.0, 0.0, 0, 0, 0);
											bundle.putSerializable("entity",
													entityx);
										} else {
											// Same as the single-entrance case except the gate
											// comes from the picked index and the last argument is
											// the parsed berth id instead of 0.
											ParkEntity entityx = new ParkEntity(
													singEntity2,
													2,
													Double
															.valueOf(berthLat)
															.doubleValue(),
													Double
															.valueOf(berthLon)
															.doubleValue(),
													Integer.parseInt(entity
															.getFloorid()),
													Integer.parseInt(parkId),
													adapter.getGateInfo(which)
															.getWlatitude(),
													adapter.getGateInfo(which)
															.getWlongitude(),
													adapter.getGateInfo(which)
															.getFloorid(),
													Integer.parseInt(parkId),
													Integer.parseInt(entity
															.getBerthid()));
											bundle.putSerializable("entity",
													entityx);
										}
										mStartPoint
												.setLatitude(ApplicationData.startGeoLat);
										mStartPoint
												.setLongitude(ApplicationData.startGeoLot);
										mEndPoint.setLatitude(adapter
												.getGeoLat(which));
										mEndPoint.setLongitude(adapter
												.getGeoLon(which));
										mStartPoints.add(mStartPoint);
										mEndPoints.add(mEndPoint);
										OneKeyNavi(mStartPoints, mEndPoints);
									}
								}).create().show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets up the renewal spinner from the display strings. Each drop-down row is inflated fresh
	 * with the clickable item background.
	 */
	private void iniSpinner(final String timeArr[], final long longArr[],
			Spinner spinner) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.booking_check_layout, timeArr) {
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				View view = View.inflate(context,
						R.layout.spinner_item_layout, null);
				TextView label = (TextView) view.findViewById(R.id.textView1);
				LinearLayout layout = (LinearLayout) view
						.findViewById(R.id.sp_liner);
				label.setText(timeArr[position]);
				layout.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.booking_sp_item_click));
				return view;
			};
		};
		adapter.setDropDownViewResource(R.layout.spinner_item_layout);
		spinner.setAdapter(adapter);
		// With more than five options, the fifth from the end is preselected; for example, 8
		// options select position 3.
		if (timeArr.length > 5) {
			spinner.setSelection(timeArr.length - 5);
		}
	}
	
	/**
	 * Prices the renewal option at position and records it in index so the submit button sends the
	 * same duration. The result is formatted to two decimals, for example "7.5" becomes "7.50".
	 */
	private String jsAllMoney(int position, long[] longArr) {
		// Stored before pricing, so index moves even when pricing then fails.
		index = position;
		String allMoney = "...";
		try {
			// The option's minute count goes to reckonMoney together with the order's
			// after-minutes and after-price; the other three arguments are fixed at "0".
			long isMinTime = longArr[position];
			allMoney = ReckonUtils.getInstance().reckonMoney("0", "0",
					entity.getAfterMins(), entity.getAfterPrice(), isMinTime,
					"0");
			// If reckonMoney returns text that does not parse as a float, the raw text is
			// returned. If the call itself throws, "..." is returned and error code 0 is reported.
			float money = Float.parseFloat(allMoney);
			allMoney = String.format("%.2f", money);

		} catch (Exception e1) {
			ErrorUtis.getInstance().getErrorCode(0, context);
			e1.printStackTrace();
		}
		return allMoney;
	}

	/**
	 * Hands navigation to SingleRouteCalculateActivity. The ParkEntity must already be stored
	 * under "entity" in bundle, and its type is copied to ApplicationData before the screen
	 * starts.
	 */
	private void OneKeyNavi(List<NaviLatLng> mStartPoints,
			List<NaviLatLng> mEndPoints) {
		// The same bundle is reused on every navigation, so "entity", "mEndPoint" and "parkName"
		// are overwritten each time.
		ParkEntity entity = (ParkEntity) bundle.getSerializable("entity");
		ApplicationData.type = entity.getType();
		// The bundle is also published app-wide through ApplicationData.applicationBundle.
		ApplicationData.applicationBundle = bundle;
		Intent intent = new Intent(this, SingleRouteCalculateActivity.class);
		bundle.putParcelable("mEndPoint", mEndPoint);
		bundle.putString("parkName", parkName);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	/**
	 * Runs every network, timer and Bluetooth result on the main thread, so the cases can touch
	 * views directly. It is public so code holding this activity can post to it.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			// The remaining time is too close to the share end for a renewal; the spinner is
			// hidden and an explanation is shown.
			case -22:
				button1_ps.setVisibility(View.VISIBLE);
				barXF.setVisibility(View.GONE);
				new AlertDialog.Builder(context)
						.setTitle("温馨提示")
						.setMessage(
								"亲,您的剩余时长已接近结束分享时间,\n暂不能续费,\n请在规定时间内驶离当前车位,\n谢谢您的配合!")
						.setPositiveButton("知道了", null).create().show();
				break;
			case -21:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "当前车位不能继续续费");
				break;
			case -19:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "" + (String) msg.obj);
				break;
			case -18:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "续费失败,请检查网络后重试");
				break;
			// Renewal options have arrived. The dialog shows a spinner of durations and a price,
			// and the post button submits the duration at index.
			case -17: {
				button1_ps.setVisibility(View.VISIBLE);
				barXF.setVisibility(View.GONE);
				final XfTimeEntity entityXF = (XfTimeEntity) msg.obj;
				View viewXfView = View
						.inflate(context, R.layout.xf_details_pop, null);
				Spinner spinner = (Spinner) viewXfView
						.findViewById(R.id.spinner1_xfsp);
				final TextView xfTv = (TextView) viewXfView
						.findViewById(R.id.textView4_xfqianqian);
				Button btPost = (Button) viewXfView.findViewById(R.id.button1XF);
				// timeArr holds the labels shown to the user and longArr the matching minute
				// values; both are indexed by spinner position.
				final String[] timeArr = entityXF.getTimeArr();
				final long[] longArr = entityXF.getLongArr();
				iniSpinner(timeArr, longArr, spinner);
				// Shows the price of the first option until the spinner reports a selection.
				xfTv.setText(jsAllMoney(0, longArr));
				final Dialog dialogas = new Dialog(context, R.style.custDialog);
				dialogas.setContentView(viewXfView);
				dialogas.show();
				dialogas.setCancelable(true);
				btPost.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogas.dismiss();
						ShowBar.showProgress("正在提交续费请求", context, false);
						// preTime is the minute value at index, sent together with the order id
						// and the session key.
						String url = Util
								.baseUrlGetFromLocalStringXML(context)
								+ "/berthOrder_newRenewal?berthorderid="
								+ berthorderid
								+ "&preTime="
								+ longArr[index]
								+ Util.getInstance().getDataSkey();
						new AllNetLinkBiz().XuFeiOrderBiz(url, context);
						// The chosen minutes are also kept in milliseconds; for example, 30
						// minutes gives 30 × 60 × 1000 = 1,800,000.
						XfMs = longArr[index] * 60 * 1000;
					}
				});
				// Each new selection reprices and updates index.
				spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						xfTv.setText(jsAllMoney(position, longArr));
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				break;
			}
			case -16:
				button1_ps.setVisibility(View.VISIBLE);
				barXF.setVisibility(View.GONE);
				ToastUtil.showShort(context, "续费操作失败,请重试");
				break;
			// One countdown tick from Task. msg.obj holds the formatted remaining time.
			case -15:
				// Moving nowTime on by one second each tick is what makes the next Task run
				// compute a second less.
				nowTime = nowTime + 1000;
				String surplus = (String) msg.obj;
				// When the countdown reaches zero, ticking stops, the order body is hidden, and a
				// dialog that cannot be cancelled closes the screen on confirm.
				if (surplus.equals("00:00:00")) {
					if (task != null) {
						task.cancel();
					}
					bar.setVisibility(View.GONE);
					scrollView.setVisibility(View.GONE);
					btStopPark.setVisibility(View.GONE);
					new AlertDialog.Builder(context)
							.setTitle("提示")
							.setMessage(
									"您的订单已到期,请在15分钟内驶离,否则将扣除您的违约保证金,谢谢您的配合!")
							.setCancelable(false)
							.setPositiveButton("知道了",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();
										}
									}).create().show();
				} else {
					surplusTime.setText(surplus);
				}
				break;
			// Bluetooth is unavailable. Case -1200 uses this to tell a network timeout from a
			// Bluetooth failure.
			case -11000:
				isBluetoothenable = false;
				break;
			// Reloads cached details from preferences: saved[0] is the JSON, saved[1] the order id
			// and saved[2] the save time, which must parse as a long.
			case 0:
				UserUtils.getInstance();
				String[] saved = UserUtils
						.getBookDetalSharedPrefenrese(context);
				LocalJsonData = saved[0];
				SystemTime = Long.parseLong(saved[2]);
				// The saved order id is used only when the intent gave none.
				if (berthorderid == null || berthorderid.equals("")) {
					berthorderid = saved[1];
				}
				// A fresh details request is sent only when cached JSON exists.
				if (LocalJsonData != null && !LocalJsonData.equals("")) {
					String url = Util.baseUrlGetFromLocalStringXML(context)
							+ "/berthOrder_viewDetails?" + "berthorderid="
							+ berthorderid + Util.getInstance().getDataSkey();
					LogUtil.i("查看订单详情的接口："
							+ Util.baseUrlGetFromLocalStringXML(context)
							+ "/berthOrder_viewDetails?" + "berthorderid="
							+ berthorderid);
					new AllNetLinkBiz().getDingDanXiangQingBiz(url, context,
							LocalJsonData);
				}
				ShowBar.dismissProgress(context);
			case -9:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "" + Util.getInstance().getErrorToast());
				bar.setVisibility(View.GONE);
				break;
			// Reply to the close request, carried as a string in msg.obj.
			case 1:
				ShowBar.dismissProgress(context);
				// The stop button is hidden first and shown again only for the "结束停车失败" reply.
				btStopPark.setVisibility(View.GONE);
				String is = (String) msg.obj;
				// Only this exact text re-enables the stop button.
				if (is.equals("结束停车失败")) {
					btStopPark.setVisibility(View.VISIBLE);
				}
				// An ended order or an empty reply gets a dialog that cannot be cancelled and
				// closes the screen.
				if (is.equals("当前订单已经结束") || is.equals("")) {
					new AlertDialog.Builder(context)
							.setTitle("温馨提示:")
							.setCancelable(false)
							.setMessage(is)
							.setPositiveButton("知道了",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();
										}
									}).create().show();
				}
				// An expired session offers the login screen. The toast below still shows the raw
				// reply in every branch.
				if (is.equals("未登录或登录已过期，请重新登录")) {
					new AlertDialog.Builder(context)
							.setTitle("提示：")
							.setMessage("未登录或登录已过期，请重新登录")
							.setPositiveButton("立即登录",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											startActivity(new Intent(context,
													LoginActivity.class));
										}
									}).setNegativeButton("取消", null).create()
							.show();
				}
				ToastUtil.showShort(context, "" + (String)msg.obj);
				break;
			// Order details have arrived. This fills the screen, saves the lock and time data, and
			// starts the one-second countdown.
			case 2:
				try {
					scrollView.setVisibility(View.VISIBLE);
					btStopPark.setVisibility(View.VISIBLE);
					scrollView.post(new Runnable() {
						@Override
						public void run() {
						}
					});
					// Caching entity here is what later clicks, navigation and renewal read.
					entity = (DetailsDsEntity) msg.obj;
					String saveTime = String.valueOf(System.currentTimeMillis());
					// arg1 of 0 marks a fresh reply, whose JSON, order id and arrival time are
					// written to preferences for case 0 to reload.
					if (msg.arg1 == 0) {
						UserUtils.getInstance();
						UserUtils
								.setBookDetalSharedPrefenrese(context,
										entity.JsonData,
										entity.getBerthorderid(), saveTime, "");
					}
					try {
						// A real berth id is remembered in the local database together with the
						// car park, a data key "ALL,<carpark>,<floor>" and the berth number. Any
						// failure there is caught so the rest of the screen still fills.
						if (!entity.getBerthid().equals("") && !entity.getBerthid().equals("null")) {
							LsUtils.getInstance().setType(context, "0");
							SinglePark singePark = new SinglePark();
							singePark.carparkid = Integer.valueOf(entity.getCarparkid());
							singePark.name = entity.getCarparkname();
							MapDataUtil20.DataInfo dInfo=new  DataInfo();
							dInfo.dataKeys="ALL,"+entity.getCarparkid()+","+entity.getFloorid();
							dInfo.name=entity.getFloorid();
							CarParkMapView.CarBerthData cbd=new CarParkMapView.CarBerthData(entity.getBerthnum(),Integer.valueOf(entity.getBerthid()));
							new SQLiteData(context).rememberCarberth(singePark, dInfo, cbd,null);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// lockType selects the lowering path, lockMac is matched during scans, and
					// mapData holds the comma-separated fields that getData extracts for the
					// Bluetooth commands.
					lockType = entity.lockedType;
					lockMac = entity.groundlockMac;
					brand = entity.brand;
					mapData = entity.order;
					// Both times are millisecond values from the server, so countdown arithmetic
					// does not depend on the phone clock.
					nowTime = Long.valueOf(entity.getNowTime());
					endTime = Long.valueOf(entity.getPreEndTime());
					// This difference is not used further; Task recomputes the remaining time from
					// the fields on every tick.
					long left = endTime - nowTime;
					parkName = entity.getCarparkname();
					parkId = entity.getCarparkid();
					berthLat = entity.getLat();
					berthLon = entity.getLon();
					// Free parking with no berth shows the car park with a count of 1 and
					// navigates to the entrance; otherwise the berth number is shown and
					// navigation goes to the berth.
					if (entity.getBerthid().equals("")
							&& entity.getBerthnum().equals("")) {
						titleCar.setText(entity.getCarparkname()+ "自由停放数量：1");
						type = "noParkMap";

						btNavite.setText("导航到入口");
					} else {
				        titleCar.setText(entity.getCarparkname()+ entity.getBerthnum()+ "号车位"); 
						type = "hasParkMap";
						btNavite.setText("导航到车位");
					}
					posttime.setText(entity.getStartTime() + "  -  "+ entity.getEndTime());
					masterName.setText(entity.getNickname() + "");
					masterXinYu.setText(entity.getShareCredit() + "");
					dingdanNum.setText(entity.getBerthorderid() + "");
					xiadanTime.setText(entity.getPosttime() + "");
					buyTime.setText(entity.getBuyTime() + "");
					surplusTime.setText("");
					// Prepayment is divided by 100 for display, so "1250" shows as 12.5.
					allMoneyTv.setText(Float.parseFloat(entity.getPrepayment())/100+ "");
					berthorderid = entity.getBerthorderid();
					phoneEt.setText(entity.getTelephone() + "");
					chepaihaoEt.setText(entity.getCarNumber() + "");
					groundlockid = entity.getGroundlockid();
					prestarttime = entity.getPreStartTime();
					String isGroundlock = entity.getIsGroundlock();
					// "0" means no ground lock, so only the navigation button shows; any other
					// value shows the lock button row.
					if (isGroundlock.equals("0")) {
						layout_btn.setVisibility(View.GONE);
						btn_Navite.setVisibility(View.VISIBLE);
					} else {
						btn_Navite.setVisibility(View.GONE);
						layout_btn.setVisibility(View.VISIBLE);
					}
					String isMoney;
					// sfbhglf "0" means the trade excludes entry and exit fees; any other value
					// means it includes them.
					if (entity.getSfbhglf().equals("0")) {
						isMoney = "此交易不包含出入场费用";
					} else {
						isMoney = "此交易已经包含出入场费用";
					}
					isRewMoney.setText(isMoney);
					gotoKonw.setText(entity.getDescription() + "");
					// Authentication codes 0 and 3 both read as not certified, 1 as under review
					// and 2 as certified; other codes leave the text unchanged.
					if (entity.getisAuthentication().equals("0")) {
						isBerthRz.setText("当前车位未通过平台认证");
					} else if (entity.getisAuthentication().equals("1")) {
						isBerthRz.setText("当前车位认证审核中");
					} else if (entity.getisAuthentication().equals("2")) {
						isBerthRz.setText("当前车位已通过平台认证");
					} else if (entity.getisAuthentication().equals("3")) {
						isBerthRz.setText("当前车位未通过平台认证");
					}
					bar.setVisibility(View.GONE);
					scrollView.setVisibility(View.VISIBLE);
					btStopPark.setVisibility(View.VISIBLE);
					// A new Task is scheduled on every details reply. taskcancle in onResume is
					// what keeps an older one from ticking alongside it.
					task = new Task();
					timer.schedule(task, 0, 1000);
					// Opens the contact popup once the details are loaded, since showPopWindow
					// toggles it.
					showPopWindow();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// The stay has ended; msg.obj carries the StopParkEntity totals. The balance is
			// refreshed and a summary dialog that cannot be cancelled offers a review or closing
			// the screen.
			case 4: {
				f5Money();
				ShowBar.dismissProgress(context);
				StopParkEntity entitystopEntity = (StopParkEntity) msg.obj;
				View viewstopPark = View.inflate(context,
						R.layout.stop_park_item, null);
				TextView allMoney = (TextView)viewstopPark.findViewById(R.id.zongcxiaofeiTV);
				TextView allSc = (TextView)viewstopPark.findViewById(R.id.zongshichangTv);
				TextView allTK = (TextView)viewstopPark.findViewById(R.id.yituikuanTV);
				TextView allBLance = (TextView)viewstopPark.findViewById(R.id.zhqanghuyueTV);
				TextView allTS = (TextView)viewstopPark.findViewById(R.id.before_data);
				RelativeLayout toPlLayout = (RelativeLayout)viewstopPark.findViewById(R.id.qupl_rl);
				RelativeLayout yesLayout = (RelativeLayout)viewstopPark.findViewById(R.id.iknow_rl);
				// Money fields are shown as received with a "元" suffix, and the duration in
				// minutes goes through formatMinToHour.
				allMoney.setText(entitystopEntity.getThisStopTotalMoney()+ "元");
				allSc.setText(ReckonUtils.getInstance().formatMinToHour(entitystopEntity.getThisStopMins(), null)+ "");
				allTK.setText(entitystopEntity.getRefund()+ "元");
				allBLance.setText(entitystopEntity.getBalance()+ "元");
				// The penalty amount comes from the order entity cached by case 2.
				allTS.setText("亲,请在15分钟内驶离,否则将扣除您的违约保证金("+ entity.getExceedPrice() + "元),未违约情况下,保证金将在1小时后自动退款!");
				final Dialog dialogas = new Dialog(context,R.style.custDialog);
				dialogas.setContentView(viewstopPark);
				dialogas.show();
				dialogas.setCancelable(false);
				// Opens the review dialog; cancel closes the screen and submit posts the review,
				// whose success arrives as case 5.
				toPlLayout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogas.dismiss();
								View views = View.inflate(context,R.layout.berthdiscuss_item, null);
								final RadioButton haopingBox = (RadioButton) views.findViewById(R.id.radioButton1_haoping);
								final RadioButton zhongpingBox = (RadioButton) views.findViewById(R.id.radioButton2_zhongping);
								final RadioButton chapingBox = (RadioButton) views.findViewById(R.id.radioButton3_chaping);
								final EditText etdis = (EditText) views.findViewById(R.id.editText1berhthpinglun);
								new AlertDialog.Builder(context).setTitle("评论").setView(views)
										.setNegativeButton("取消", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which) {
												dialog.dismiss();
												finish();
											}
										}).setPositiveButton("提交",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,int which) {
												dialog.dismiss();
												ShowBar.showProgress("正在为您提交评论,请稍候",context, true);
												// Rates default to "0" and each checked button
												// overrides it in turn: good "0", neutral "1", bad
												// "2".
												String rates = "0";
												if (haopingBox.isChecked()) {
													rates = "0";
												}
												if (zhongpingBox.isChecked()) {
													rates = "1";
												}
												if (chapingBox.isChecked()) {
													rates = "2";
												}
												// The review text is trimmed and Uri-encoded before
												// it is added to the query.
												String url = Util.baseUrlGetFromLocalStringXML(context)
																	+ "/berthReview_add?berthorderid="
																	+ berthorderid + "&rates="
																	+ rates+ "&content="
																	+ Uri.encode(etdis.getText().toString().trim())
																	+ Util.getInstance().getDataSkey();
												new AllNetLinkBiz().postBerthDiscussBiz(url, context);
											}
										}).create().show();
							}
						});
				// Acknowledging the summary closes the screen.
				yesLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogas.dismiss();
						finish();
					}
				});
				break;
			}
			case 5:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "评论成功");
				finish();
				break;
			// The renewal order was created; payment continues in PingPayActivity with type
			// "xufei" and the order entity, and this screen closes.
			case 11:
				ShowBar.dismissProgress(context);
				OrderSubmitEntity entity = (OrderSubmitEntity) msg.obj;
				Intent intent = new Intent(context, PingPayActivity.class);
				intent.putExtra("type", "xufei");
				intent.putExtra("Entity", entity);
				startActivity(intent);
				finish();
				break;
			// Shows the server's message in a dialog that cannot be cancelled and closes the
			// screen on confirm.
			case 12:
				ShowBar.dismissProgress(context);
				String is2 = (String) msg.obj;
				new AlertDialog.Builder(context).setTitle("提示:").setMessage(is2)
						.setCancelable(false)
						.setPositiveButton("知道了",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								finish();
							}
						}).create().show();
				break;
			case 13:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "" + Util.getInstance().getErrorToast());
				break;
			// Posted by Task1 when the 120 s watchdog expires. The attempt is marked over, the
			// spinner hidden, and any Bluetooth link dropped.
			case 1000:
				isBeOn = false;
				isload = true;
				pro_loading_ll.setVisibility(View.GONE);
				ToastUtil.showGravityCenter(context, "降锁失败请在订单详情一键联系我们的客服");
				if (bluetoothHelper != null) {
					bluetoothHelper.disconnectBluetooth(context);
				}
				break;
			// Server-side lowering succeeded; isload returns to true so the button works again.
			case 1100:
				pro_loading_ll.setVisibility(View.GONE);
				// Success cancels the 120 s Task1 watchdog; the countdown task keeps running.
				task1.cancel();
				isload = true;
				ToastUtil.showGravityCenter(context, "降下成功");
				goods_detail_text.setText("地锁已降下");
				break;
			// Failure of the server lower request. While the attempt is still active, the same
			// request is retried in 15 s through case 1111; after the watchdog it ends.
			case -1100:
				if (isBeOn) {
					handler.sendEmptyMessageDelayed(1111, 15000);
				} else {
					if (!isback && !isLockRice) {
						ToastUtil.showGravityCenter(context, "升起或降下操作失败");
					}
					pro_loading_ll.setVisibility(View.GONE);
					task.cancel();
					isload = true;
				}
				break;
			// A failure is reported as a network timeout only when Bluetooth is not available;
			// otherwise only the spinner is hidden.
			case -1200:
				pro_loading_ll.setVisibility(View.GONE);
				if (isBluetoothenable == false) {
					isload = true;
					task.cancel();
					ToastUtil.showShort(context, "网络连接超时或失败。");
					pro_loading_ll.setVisibility(View.GONE);
				}
				break;
			// Bluetooth could not be opened. It is retried up to two times, then a dialog sends
			// the user to Bluetooth settings and ends the attempt.
			case -10000:
				if (openBlueToothTimes < 2) {
					new AllNetLinkBiz().openBluetooth2(context, 0);
					openBlueToothTimes++;
				} else {
					View view = View.inflate(context,R.layout.bluetooth_dialog, null);
					Button btn = (Button) view.findViewById(R.id.btn);
					btn.setVisibility(View.GONE);
					Button btn2 = (Button) view.findViewById(R.id.btn2);
					btn2.setText("设置");
					final Dialog dialog = new Dialog(context, R.style.custDialog);
					dialog.setContentView(view);
					dialog.setCancelable(false);
					dialog.show();
					TextView textview = (TextView) view.findViewById(R.id.textview);
					textview.setText("地锁操作需要蓝牙支持，是转到设置否打开蓝牙");
					btn2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							task.cancel();
							isload = true;
							pro_loading_ll.setVisibility(View.GONE);
							Intent intent = new Intent(
									Settings.ACTION_BLUETOOTH_SETTINGS);
							startActivity(intent);
						}
					});
				}
				break;
			// A Bluetooth adapter is ready. A helper is built and its listeners registered, and
			// then scanning starts.
			case 10000:
				isBluetoothenable = true;
				mBluetoothAdapter = (BluetoothAdapter) msg.obj;
				bluetoothHelper = new BluetoothHelper(mBluetoothAdapter);
				initBluetoothListener();
				// Also posts 1201 after a one-second delay to call bluetoothJiangLock a second
				// time; by then isBluetoothStarted may already stop it.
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
				bluetoothJiangLock();
				break;
			// The server refused the lower request. msg.arg1 is the error code, and Util maps it
			// to a message.
			case 1200:
				int errorcode = msg.arg1;
				String msgx = Util.getInstance().returnErrorCode(errorcode + "");
				// Code 47 means control is not yet allowed. msg.obj holds the server's current
				// time in ms, and the wait is prestarttime minus that time.
				if (errorcode == 47) {
					isload = true;
					long nowTime = Long.parseLong((String) msg.obj);
					long time = Long.parseLong(prestarttime) - nowTime;
					// If the wait has already run out, the normal retry-or-fail steps follow; for
					// example, prestarttime 1000 with server time 5000 gives −4000.
					if (time <= 0) {
						if (isBeOn) {
							handler.sendEmptyMessageDelayed(1111, 15000);
						} else {
							pro_loading_ll.setVisibility(View.GONE);
							task.cancel();
							isload = true;
							if (!isback && !isLockRice) {
								ToastUtil.showGravityCenter(context, "降下地锁失败");
							}
						}
						break;
					}
					View view = View.inflate(context, R.layout.dialog_layout,null);
					final TextView tv1 = (TextView) view.findViewById(R.id.text_content);
					final AlertDialog dialog = new AlertDialog.Builder(context)
							.setView(view).show();
					view.findViewById(R.id.text_know).setOnClickListener(
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
					// The whole wait is shown in minutes, so waits of an hour or more keep the
					// hours; for example 3900000 ms shows as "65分".
					String str = (time / 60000) + "分";
					tv1.setText("  " + str
							+ "钟后，您才能控制地锁升降，请先开车到停车场入口，在进行此操作。");
					// A positive wait cancels the countdown Task, whose cancellation is what the
					// failure branches also use to end an attempt.
					task.cancel();
				} else {
					if (isBeOn) {
						handler.sendEmptyMessageDelayed(1111, 15000);
					} else {
						pro_loading_ll.setVisibility(View.GONE);
						task.cancel();
						isload = true;
						if (!isback && !isLockRice) {
							ToastUtil.showGravityCenter(context, msgx);
						}
					}
				}
				break;
			// Posted by Task2 60 s into an attempt to request Bluetooth again.
			case 1500:
				new AllNetLinkBiz().openBluetooth2(context, 0);
				break;
			// The delayed second scan request posted by case 10000.
			case 1201:
				bluetoothJiangLock();
				break;
			// Retry step posted 15 s after a failure: Bluetooth is requested again and the server
			// lower request resent. jiangLock sends nothing if a Bluetooth link is already up.
			case 1111:
				new AllNetLinkBiz().openBluetooth2(context, 0);
				jiangLock();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Runs the countdown Task and the Task1 watchdog. timer2 runs only Task2, so the two can be
	 * cancelled apart.
	 */
	Timer timer = new Timer();
	private Task task;
	/**
	 * Open retries used in the current attempt; onResume resets it.
	 */
	private int openBlueToothTimes = 0;
	/**
	 * Dedicated to the 60 s Task2 Bluetooth re-request.
	 */
	Timer timer2 = new Timer();
	private Task1 task1;
	private Task2 task2;
	/**
	 * True while a lowering attempt is running and may still be retried. The watchdog, a Bluetooth
	 * reply or taskcancle clears it.
	 */
	private boolean isBeOn;
	/**
	 * Set only in onDestroy; failure paths check it to keep toasts from showing while leaving.
	 */
	private boolean isback = false;
	/**
	 * True when no lowering attempt is running. The lower button only starts work while it is
	 * true, and the scan-stop listener only connects while it is false.
	 */
	private boolean isload = true;
	/**
	 * Renewal length in ms, set on submit.
	 */
	long XfMs = 0L;

	/**
	 * Posts the remaining paid time once per second as case -15. It runs on the Timer thread and
	 * only reads fields.
	 */
	@SuppressLint("SimpleDateFormat")
	class Task extends TimerTask {
		@Override
		public void run() {
			long remaining;
			// Without a saved time, remaining is endTime − nowTime. With one, the age of the cache
			// is taken off too; for example, 3,600,000 − (ReSystemeTime − SystemTime of 600,000)
			// gives 3,000,000 ms.
			if (SystemTime == null || SystemTime == 0) {
				remaining = endTime - nowTime;
			} else {
				remaining = (endTime - nowTime)
						- (ReSystemeTime - SystemTime);
			}
			// forMatHMS turns the milliseconds into the "HH:mm:ss"-style text that case -15
			// compares with "00:00:00".
			String hms = ReckonUtils.getInstance().forMatHMS(remaining);
			Message msg = new Message();
			msg.what = -15;
			msg.obj = hms;
			handler.sendMessage(msg);
		}
	}

	/**
	 * One-shot watchdog that fails the attempt through case 1000.
	 */
	class Task1 extends TimerTask {
		public void run() {
			handler.sendEmptyMessage(1000);// 降锁失败
		}
	}

	/**
	 * One-shot task scheduled by countDownTime.
	 */
	class Task2 extends TimerTask {
		public void run() {
			handler.sendEmptyMessage(1500);// 延迟60秒执行，打开蓝牙
		}
	}

	/**
	 * Order end in server milliseconds, set by case 2.
	 */
	long endTime;

	/**
	 * Each call schedules a new one-shot Task1 120 s out.
	 */
	private void startUpdate() {
		task1 = new Task1();
		timer.schedule(task1, 1000 * 120);
	}

	/**
	 * Each call schedules a new one-shot Task2 60 s out.
	 */
	private void countDownTime() {
		task2 = new Task2();
		timer2.schedule(task2, 1000 * 60);
	}

	/**
	 * Server time in ms, set by case 2 and moved forward one second by each tick in case -15.
	 */
	long nowTime;

	/**
	 * Sends the server lower request for this lock and order, unless a Bluetooth link has already
	 * taken over.
	 */
	private void jiangLock() {
		if (!isBluetoothStarted) {
			String url = Util.baseUrlGetFromLocalStringXML(context) + "/groundLock_orderUserAppControlDown?"+ "groundlockid="
					+ groundlockid + "&berthorderid=" + berthorderid
					+ Util.getInstance().getDataSkey();
			new AllNetLinkBiz().Detail_lockModeBiz(context, url);
		}
	}

	/**
	 * Starts a 30-second scan for nearby devices; the listeners from initBluetoothListener handle
	 * what it finds.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void bluetoothJiangLock() {
		if (isBluetoothenable && !isBluetoothStarted) {
			bluetoothHelper.ScanBluetooth(30 * 1000, new Handler());
		}
	}

	/**
	 * Splits mapData into fields. It removes the first and last two characters, joins "}, {" into
	 * a comma, drops "body=", "head=" and all spaces, and splits on commas. For example,
	 * "[{head=a, b}, {body=c, d}]" gives a,b,c,d, and index 1 returns "b".
	 */
	public String getData(String str, int Index) {
		String s = null;
		// A string shorter than 4 characters, or an index past the end, returns null. A null str
		// throws NullPointerException.
		if (str.length() >= 4) {
			String[] parts = str.substring(2, str.length() - 2)
					.replace("}, {", ",").replace("body=", "")
					.replace("head=", "").replace(" ", "").split(",");
			if (Index < parts.length) {
				s = parts[Index];
			}
		}
		return s;
	}

	/**
	 * A first back press closes the screen directly; held-key repeats fall through to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Registers the callbacks that run the Bluetooth path: scan until lockMac is seen, connect,
	 * send the lower command built from mapData, then read the reply. Does nothing until case
	 * 10000 has created the helper.
	 */
	public void initBluetoothListener() {
		if (bluetoothHelper != null) {
			bluetoothHelper
					.setBluetoothScanStartListener(new BluetoothHelper.BluetoothScanStartListener() {
						@Override
						public void onScanStarted(BluetoothDevice device) {
							// The address must equal lockMac exactly as returned by getAddress,
							// case included.
							if (device.getAddress().toString().equals(lockMac)) {
								isScan = true;
								bluetoothHelper.stopScanBluetooth();
							}
						}
					});
			bluetoothHelper
					.setBluetoothScanStopListener(new BluetoothHelper.BluetoothScanStopListener() {
						@Override
						public void onScanStoped() {
							// If the lock was not seen, the user is told to move closer and
							// another 30-second scan starts. This repeats until the lock is found
							// or the screen goes away.
							if (!isScan) {
								isBluetoothStarted = false;
								isScan = false;
								ToastUtil.showGravityCenter(context, "没有搜索到地锁，请靠近车位");
								bluetoothHelper.disconnectBluetooth(context);
								bluetoothHelper.ScanBluetooth(30 * 1000,new Handler());
							} else {
								// A connect happens only while an attempt is running (isload
								// false).
								if (!isload) {
									bluetoothHelper.connectBluetooth(lockMac,context);
								}
							}
						}
					});
			bluetoothHelper
					.setConnectBlutoothListener(new BluetoothHelper.ConnectBlutoothListener() {
						// Once connected, the command is decrypted field 1 of mapData, a run of
						// "A" characters, and decrypted field 2. If decryption throws, the empty
						// string is sent.
						@Override
						public void onConnected() {
							isBluetoothStarted = true;
							LockOrder = "";
							try {
								LockOrder = DeEnecryptUitls.decrypt(getData(mapData, 1))+ "AAAAAAAAAAAA"
												+ DeEnecryptUitls.decrypt(getData(mapData, 2));
							} catch (Exception e) {
								e.printStackTrace();
							}
							bluetoothHelper.sendData(LockOrder);
						}
					});
			
			// A failed connect rescans while the attempt is active; otherwise it ends the attempt
			// with a failure toast unless the screen is closing.
			bluetoothHelper.setFailedConnectBlutoothListener(new BluetoothHelper.FailedConnectBlutoothListener() {
						@Override
						public void onFailidConnected() {
							isBluetoothStarted = false;
							bluetoothHelper.disconnectBluetooth(context);
							if (isBeOn) {
								bluetoothHelper
										.ScanBluetooth(30 * 1000,
												new Handler());
							} else {
								bluetoothHelper.disconnectBluetooth(context);
								pro_loading_ll.setVisibility(View.GONE);
								task.cancel();
								isload = true;
								if (!isback) {
									ToastUtil.showGravityCenter(context,"降下地锁失败");
								}
							}
						}
					});
			// Handles the lock's reply by its length. Either way the link is closed and isBeOn
			// cleared at the end.
			bluetoothHelper.setDataSendSucssed(new BluetoothHelper.DataSendSucssed() {
						@Override
						public void OnDataSendSucssed(String s) {
							// A 30-character reply answers the lower command.
							if (s.length() == 30) {
								// A reply ending "04ffff" stops the attempt, marks the lock as
								// handled, and shows a dialog whose button dials
								// ApplicationData.phoneNumber and closes the screen.
								if (s.endsWith("04ffff")) {
									task.cancel();
									isload = true;
									isLockRice = true;
									goods_detail_text.setText("降锁超时");
									View view = View.inflate(context,
											R.layout.bluetooth_dialog, null);
									Button btn = (Button) view
											.findViewById(R.id.btn);
									btn.setVisibility(View.GONE);
									Button btn2 = (Button) view
											.findViewById(R.id.btn2);
									final Dialog dialog = new Dialog(context,
											R.style.custDialog);
									dialog.setContentView(view);
									dialog.setCancelable(false);
									dialog.show();
									btn2.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											Intent intent = new Intent(
													Intent.ACTION_DIAL, Uri
															.parse("tel:"
																	+ ApplicationData.phoneNumber));
											context.startActivity(intent);
											finish();
										}
									});
								} else {
									// Any other 30-character reply counts as lowered. A record
									// with battery "0" is saved, and a second command built from
									// fields 1 and 14 of mapData is sent.
									pro_loading_ll.setVisibility(View.GONE);
									task.cancel();
									isload = true;
									isLockRice = true;
									ToastUtil.showGravityCenter(context, "降下成功");
									goods_detail_text.setText("地锁已降下");
									// The record's arguments are fixed except the lock MAC and the
									// current time.
									LockInfo lockInfo = new LockInfo("0","105",lockMac, ""+ System.currentTimeMillis(), "2");
									LockLab.addLockInfo(lockInfo);
									LockLab.saveLockInfo();
									try {
										LockOrder = DeEnecryptUitls.decrypt(getData(mapData, 1))+ "AAAAAAAAAAAA"
														+ DeEnecryptUitls.decrypt(getData(mapData, 14));
									} catch (Exception e) {
										e.printStackTrace();
									}
									bluetoothHelper.sendData(LockOrder);
								}
							} else if (s.length() == 26) {
								s = s.replace("ffff", "");
								int battery = Integer.parseInt(s.substring(s.length() - 2),16);
								ToastUtil.showGravityCenter(context, "获取电量成功"+ battery);
								LockInfo lockInfo = new LockInfo(""+ battery, "105", lockMac, ""+ System.currentTimeMillis(), "2");
								LockLab.addLockInfo(lockInfo);
								LockLab.saveLockInfo();
							}
							// Runs after either reply, so the helper is disconnected and loses its
							// listeners; a later attempt needs case 10000 to register them again.
							bluetoothHelper.disconnectBluetooth(context);
							bluetoothHelper.removeListener();
							isBeOn = false;
						}
					});
			// A failed send is retried with the same command while the attempt is active;
			// otherwise the attempt ends with a failure toast.
			bluetoothHelper.setDataSendFailed(new BluetoothHelper.DataSendFailed() {
						@Override
						public void OnDataSendFailed() {
							if (isBeOn) {
								bluetoothHelper.sendData(LockOrder);
							} else {
								bluetoothHelper.disconnectBluetooth(context);
								pro_loading_ll.setVisibility(View.GONE);
								task.cancel();
								isload = true;
								if (!isback || !isBeOn) {
									ToastUtil.showGravityCenter(context,"降下地锁失败");
								}
							}
						}
					});
		}
	}

}
