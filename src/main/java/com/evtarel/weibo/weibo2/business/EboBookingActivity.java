/*
 * Shows one shared parking berth for booking. It reads the share and berth ids from the launching
 * intent, requests the share details, and fills the screen once the handler receives a
 * BookIngEntity. Every later step comes back as a message to the public handler, and msg.what
 * picks the step: detail results start a favorite-status query, the favorite button adds or
 * removes the berth, and submitting requests an unpaid-order check before case 100 sends the order
 * URL. Payment (cases 11 and 101) and the success dialog (case -11) both finish this activity.
 * Fields filled by copyAssign, namely isAuthentication, allMoney and isMinTime, feed the later
 * submit path.
 */
package com.evtarel.weibo.weibo2.business;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorletia.CarParkMapView;
import com.lorletia.data.CarParkDataList;
import com.lorletia.data.SQLiteData;
import com.zalmevex.mapview.util.datautil.MapDataUtil20;
import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evnorex.tts.from.qixin.utils.ReckonUtils;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.custom.DialogUtils;
import com.evtarel.weibo.weibo2.model.entity.BookIngEntity;
import com.evtarel.weibo.weibo2.model.entity.BookingSuccessEntity;
import com.evtarel.weibo.weibo2.model.entity.OrderSubmitEntity;
import com.evtarel.weibo.weibo2.model.utils.ErrorUtis;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.berth.BerthChanceActivity;
import com.evtarel.weibo.weibo2.view.home.child.ParkDiscussActivity;
import com.evtarel.weibo.weibo2.view.pingpay.EboPingPayActivity;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

public class EboBookingActivity extends Activity {
	/**
	 * Set to this in onCreate and used as the Context for every toast, dialog, intent and request
	 * helper.
	 */
	Context context;
	private ScrollView scrollView;
	private ProgressBar bar;
	/**
	 * shareid and gid come from the extras "shareid" and "carberthID". isAuthentication and
	 * allMoney are set only after the details arrive, so they stay null until then.
	 */
	private String shareid, gid, isAuthentication, isgroundlock, title,
			allMoney;
	private LinearLayout bobo_layout, ebo_layout;
	private ImageButton scBtn;
	private EditText etPhone;
	private TextView gou_mai_tv, titleTv, postTimeTv, berthNickTv, berthXyTv,
			beforeTime, beforeMoney, afterTime, afterMoney, weiyeuMoney,
			chooseMoney, isRew, etPls, time_TextView;

	/* 是否预定过，用来返回列表页移除对应项 */
	String position = "";
	boolean isBooked = false;
	protected boolean isCollect = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booking_activity2);
		// setView must run first, because iniNet's error path and setListeners use the views it
		// looks up. Exceptions here are only printed, so the screen keeps its initial layout.
		try {
			context = this;
			setView();
			iniNet();
			setListeners();
			DialogUtils.tipDialog(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setListeners() {
		etPls.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Request code 0 is matched in onActivityResult, which writes the returned plate
				// into etPls.
				startActivityForResult(new Intent(EboBookingActivity.this,
						BerthChanceActivity.class), 0);

			}
		});

	}

	/**
	 * Fills the detail views from the server entity and then prices the booking. It is called only
	 * from handler case 1. Any exception thrown here, such as from a null authentication status or
	 * a non-numeric appointmentMins extra, is caught there, so the scroll view stays hidden.
	 */
	protected void copyAssign(BookIngEntity entity) {
		titleTv.setText(title);
		postTimeTv.setText(entity.getStartTime() + " - " + entity.getEndTime());
		berthNickTv.setText(entity.getNickname() + "");
		berthXyTv.setText(entity.getShareCredit() + "");
		beforeTime.setText(""
				+ ReckonUtils.getInstance().formatMinToHour(
						entity.getBeforeMins(), null));
		beforeMoney.setText(entity.getBeforePrice() + "");
		afterTime.setText(""
				+ ReckonUtils.getInstance().formatMinToHour(
						entity.getAfterMins(), null));
		afterMoney.setText(entity.getAfterPrice() + "");
		weiyeuMoney.setText(entity.getExceedPrice() + "");
		UserUtils.getUserPhoneFromLocalSharedPrefenrese(context);
		String cPs = UserUtils
				.getUserlicensePlateFromLocalSharedPrefenrese(context);
		etPls.setText(cPs);
		isAuthentication = entity.getIsAuthentication();
		// Status "2" is the certified case, and it is also the only status the submit button
		// accepts.
		if (entity.getIsAuthentication().equals("2")) {
			isRew.setText("当前车位已经通过认证,可放心预订");
		} else {
			isRew.setText("当前车位还没有通过平台认证");
		}
		// A phone already loaded by onResume locks the field, so it is editable only when empty.
		if (TextUtils.isEmpty(etPhone.getText())) {
			etPhone.setEnabled(true);
		} else {
			etPhone.setEnabled(false);
		}
		entity.getTimeArr();

		// setView shows this extra with an hours suffix, so it is converted to minutes: "2" gives
		// 120. With no extra the single slot stays 0. jsAllMoney reads index 0.
		long[] longArr = new long[1];
		if (!TextUtils.isEmpty(getIntent().getStringExtra("appointmentMins"))) {
			longArr[0] = Long.parseLong(getIntent().getStringExtra(
					"appointmentMins")) * 60;
		}
		jsAllMoney(entity, 0, longArr);

	}

	/**
	 * Stores the chosen duration in isMinTime, then prices it with reckonMoney from the
	 * before/after lengths and prices and the exceed price. The string result is parsed and shown
	 * with two decimals, e.g. "12.5" shows as 金额:12.50元. If parsing fails, error code 0 is
	 * reported; isMinTime keeps the new value but chooseMoney is not updated.
	 */
	private void jsAllMoney(BookIngEntity entity, int position, long[] longArr) {
		try {
			isMinTime = longArr[position];
			allMoney = ReckonUtils.getInstance().reckonMoney(
					entity.getBeforeMins(), entity.getBeforePrice(),
					entity.getAfterMins(), entity.getAfterPrice(), isMinTime,
					entity.getExceedPrice());
			float money = Float.parseFloat(allMoney);
			chooseMoney.setText("金额:" + String.format("%.2f", money) + "元");

		} catch (Exception e) {

			ErrorUtis.getInstance().getErrorCode(0, context);

			e.printStackTrace();
		}

	}

	/**
	 * Reads the launch extras and requests berthShare_viewDetails for shareid. Handler case 1 is
	 * where a BookIngEntity is rendered.
	 */
	private void iniNet() {
		try {
			// If getExtras() returns null, the call throws here, and the catch hides the progress
			// bar and shows a fixed error toast.
			shareid = getIntent().getExtras().getString("shareid");
			gid = getIntent().getStringExtra("carberthID");
			title = getIntent().getStringExtra("title");
			isgroundlock = getIntent().getStringExtra("groundlock");
			String url = Util.baseUrlGetFromLocalStringXML(context)
					+ "/berthShare_viewDetails?" + "shareid=" + shareid
					+ Util.getInstance().getDataSkey();
			new AllNetLinkBiz().getRecevDetilsEboBiz(url, context);

		} catch (Exception e) {
			e.printStackTrace();
			bar.setVisibility(View.GONE);
			ToastUtil.showShort(context, "未知异常 - 40059");
		}

	}

	@Override
	protected void onResume() {
		// Umeng analytics expects onResume and onPause to be paired, so both lifecycle methods
		// report to it.
		MobclickAgent.onResume(context);
		// The phone is reloaded from shared preferences on every resume (the plate is filled once in
		// copyAssign, so one just picked in BerthChanceActivity stays).
		iniDas();
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	/**
	 * Asks whether berth gid is a favorite. Handler cases -3 to -5 set the favorite button's
	 * visibility and enabled state.
	 */
	private void iniSc() {

		String url = Util
				.baseUrlGetFromLocalStringXML(context)
				+ "/berthFavorite_isFavorite?berthid="
				+ gid
				+ Util.getInstance().getDataSkey();
		new AllNetLinkBiz().isCollectBerthEboBiz(url, context);

	}

	private void iniDas() {
		etPhone.setText(UserUtils
				.getUserPhoneFromLocalSharedPrefenrese(context));
	}

	/**
	 * Looks up every view once. The booking screen uses eb_layout and hides bobo_layout. This must
	 * run before any other method that touches the views.
	 */
	private void setView() {
		bobo_layout = (LinearLayout) findViewById(R.id.bobo_layout);
		ebo_layout = (LinearLayout) findViewById(R.id.eb_layout);
		ebo_layout.setVisibility(View.VISIBLE);
		bobo_layout.setVisibility(View.GONE);
		gou_mai_tv = (TextView) findViewById(R.id.gou_mai_tv);
		gou_mai_tv.setText("预约时长");
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		bar = (ProgressBar) findViewById(R.id.progressBar1);
		titleTv = (TextView) findViewById(R.id.bookingParkBerth);
		postTimeTv = (TextView) findViewById(R.id.posttimetv);
		berthNickTv = (TextView) findViewById(R.id.cheweizhu_nick);
		berthXyTv = (TextView) findViewById(R.id.xinyuzhi);
		beforeTime = (TextView) findViewById(R.id.beforeTime);
		beforeMoney = (TextView) findViewById(R.id.beforeQian);
		afterTime = (TextView) findViewById(R.id.afterTime);
		afterMoney = (TextView) findViewById(R.id.afterQian);
		weiyeuMoney = (TextView) findViewById(R.id.weiyuebaozhengjin);
		chooseMoney = (TextView) findViewById(R.id.eb_userchooseqian);
		/* 预约时长 */
		time_TextView = (TextView) findViewById(R.id.time_TextView);
		// The same extra is multiplied by 60 in copyAssign, so the value here is read as hours.
		String time = getIntent().getStringExtra("appointmentMins");
		if (!TextUtils.isEmpty(time)) {
			time_TextView.setText(time + "小时");
		}
		isRew = (TextView) findViewById(R.id.isRew);
		etPhone = (EditText) findViewById(R.id.editText1phone);
		etPls = (TextView) findViewById(R.id.etPls);
		scBtn = (ImageButton) findViewById(R.id.imageButton1_shoucdeann);

	}

	/**
	 * The no-argument Handler binds to the looper of the thread creating the activity, so every
	 * case runs on the UI thread. Each case casts msg.obj to the type it expects, so a sender must
	 * pair the what code with the matching payload.
	 */
	public Handler handler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Cases -1, -2 and 1 all end with iniSc, so the favorite status is queried whether or
			// not the detail request succeeded.
			case -1:
				bar.setVisibility(View.GONE);
				ToastUtil.showShort(context, (String) msg.obj);
				iniSc();
				break;
			case -2:
				bar.setVisibility(View.GONE);
				ToastUtil.showShort(context, Util.getInstance()
						.getErrorToast());
				iniSc();
				break;
			case 1:
				try {
					bar.setVisibility(View.GONE);
					BookIngEntity entity = (BookIngEntity) msg.obj;
					copyAssign(entity);
					scrollView.setVisibility(View.VISIBLE);
					iniSc();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// The payment screen gets a fixed 120 * 1000 = 120000 ms in "times". This activity
			// then finishes, so back does not return to it.
			case 11:// 提交订单成功，跳转支付

				ShowBar.dismissProgress(context);
				final OrderSubmitEntity entity1 = (OrderSubmitEntity) msg.obj;
				Intent Entity = new Intent(context, EboPingPayActivity.class);
				Entity.putExtra("type", "first");
				Entity.putExtra("times", 120 * 1000);
				Entity.putExtra("Entity", entity1);
				startActivity(Entity);
				finish();

				break;
			case 101:

				// arg1 is in seconds: arg1 = 90 becomes 90000 ms, the same unit case 11 passes.
				int times = msg.arg1 * 1000;

				ShowBar.dismissProgress(context);
				final OrderSubmitEntity entity2 = (OrderSubmitEntity) msg.obj;
				Intent ScEntity = new Intent(context, EboPingPayActivity.class);
				ScEntity.putExtra("times", times);
				ScEntity.putExtra("type", "first");
				ScEntity.putExtra("Entity", entity2);
				startActivity(ScEntity);
				finish();

				break;
			case 100:

				// Strips every space from the plate, e.g. "京A 12 345" becomes "京A12345".
				String eps = etPls.getText().toString().trim();
				for (int i = 0; i < eps.length(); i++) {
					eps = eps.replaceAll(" ", "");
				}
				// preTime is isMinTime in minutes as set by jsAllMoney. The coordinates come from
				// ApplicationData's start position.
				String url = Util.baseUrlGetFromLocalStringXML(context)
						+ "/berthOrder_submitNewOrder?" + "shareid=" + shareid
						+ "&telephone=" + etPhone.getText().toString().trim()
						+ "&carNumber=" + eps + "&postLon="
						+ ApplicationData.startGeoLot + "&postLat="
						+ ApplicationData.startGeoLat + "&preTime="
						+ isMinTime + Util.getInstance().getDataSkey();
				new AllNetLinkBiz().TiJiaoOrderEboBiz(url, context);
				break;

			// The starb drawable marks a favorited berth (cases -4, -8, -10) and star an
			// unfavorited one (cases -6, -9).
			case -3:
				scBtn.setVisibility(View.GONE);
				break;

			case -4:
				scBtn.setVisibility(View.VISIBLE);
				scBtn.setEnabled(false);
				scBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.starb));
				break;
			case -5:
				scBtn.setVisibility(View.VISIBLE);
				scBtn.setEnabled(true);
				break;
			// 收藏
			case -6:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "收藏失败,稍后请重试");
				scBtn.setVisibility(View.VISIBLE);
				scBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.star));
				break;
			case -7:

				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, (String) msg.obj);
				scBtn.setVisibility(View.VISIBLE);
				break;
			case -8:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "收藏成功");
				scBtn.setVisibility(View.VISIBLE);
				scBtn.setEnabled(false);
				scBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.starb));
				break;

			case -9:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "取消收藏成功");
				scBtn.setVisibility(View.VISIBLE);
				scBtn.setEnabled(false);
				scBtn.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.star));
				break;

			case -10:
				ToastUtil.showShort(context, "取消收藏失败,稍后请重试");
				ShowBar.dismissProgress(context);
				scBtn.setVisibility(View.VISIBLE);
				scBtn.setBackground(getResources().getDrawable(
						R.drawable.starb));
				break;

			// Shows the booking-success dialog with the balance and the deposit text copied from
			// weiyeuMoney, and stores the booked berth locally before the user continues.
			case -11:// 提交订单弹出框

				ShowBar.dismissProgress(context);
				final BookingSuccessEntity entity = (BookingSuccessEntity) msg.obj;
				View viewsdfsa = View.inflate(context,
						R.layout.booking_success_pop, null);
				TextView allXiaofei = (TextView) viewsdfsa
						.findViewById(R.id.all_xiaofei_ds_qian);
				TextView yinggaijine = (TextView) viewsdfsa
						.findViewById(R.id.yinggaijine);
				RelativeLayout btn = (RelativeLayout) viewsdfsa
						.findViewById(R.id.iknow_rl);

				allXiaofei.setText(entity.getBalance() + "元");
				yinggaijine.setText(weiyeuMoney.getText().toString() + "元");
				try {

					// Saving is skipped when berthid is empty or the literal "null". A non-numeric
					// carparkid or berthid makes Integer.valueOf throw; that is caught, so the
					// dialog still appears.
					if (!entity.getBerthid().equals("")
							&& !entity.getBerthid().equals("null")) {

						LsUtils.getInstance().setType(context, "0");

						CarParkDataList.SinglePark singlePark = new CarParkDataList.SinglePark();
						singlePark.carparkid = Integer.valueOf(entity
								.getCarparkid());
						singlePark.name = title;

						MapDataUtil20.DataInfo dataInfo = new MapDataUtil20.DataInfo();
						// Key format is "ALL,<carparkid>,<floorid>", e.g. "ALL,15,3".
						dataInfo.dataKeys = "ALL," + entity.getCarparkid()
								+ "," + entity.getFloorid();
						dataInfo.name = entity.getFloorid();

						CarParkMapView.CarBerthData cbd = new CarParkMapView.CarBerthData(
								entity.getBerthnum(), Integer.valueOf(entity
										.getBerthid()));

						SQLiteData sd = new SQLiteData(context);
						sd.rememberCarberth(singlePark, dataInfo, cbd, null);

					}
				} catch (Exception e) {
					e.printStackTrace();

				}

				final Dialog dialogas = new Dialog(context, R.style.custDialog);
				dialogas.setContentView(viewsdfsa);
				dialogas.show();
				// Back cannot close this dialog. Its button is the only exit: it opens the order
				// detail screen with the order and park ids and finishes this activity.
				dialogas.setCancelable(false);

				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogas.dismiss();
						Intent intent = new Intent(context,
								GoodsDetialActivity.class);
						intent.putExtra("berthorderid", "" + entity.getBerthorderid());
						intent.putExtra("parkId", "" + entity.getCarparkid());
						startActivity(intent);
						finish();
					}
				});
				break;
			// Shows msg.obj in a non-cancelable alert, and acknowledging it finishes the activity.
			case 12:
				ShowBar.dismissProgress(context);
				String is = (String) msg.obj;
				new AlertDialog.Builder(context).setTitle("提示:")
						.setMessage(is).setCancelable(false)
						.setPositiveButton("知道了",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										finish();
									}
								}).create().show();
				break;
			// Re-requests the unpaid-order check while CheckTimes is below 5. Starting from 0,
			// five -100 messages send five more checks; the sixth dismisses the progress and shows
			// the generic error toast.
			case -100:
				if (CheckTimes < 5) {
					String urleb = Util.baseUrlGetFromLocalStringXML(context)
							+ "/berthOrder_getUserNewNoPayOrder";
					new AllNetLinkBiz().checkOrderEbo(urleb, context);
					CheckTimes++;
				} else {
					ShowBar.dismissProgress(context);
					ToastUtil.showShort(context, ""
							+ Util.getInstance().getErrorToast());
				}
				break;
			case 13:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, ""
						+ Util.getInstance().getErrorToast());
				break;
			case -101:
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
				ToastUtil.showShort(context, "请先登录");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Dispatches clicks by view id for the back, discussion, favorite and submit controls. Back
	 * sends the removal broadcast before finishing, the same as onBackPressed.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			sendIsRemoveIndex();
			finish();
			break;
		case R.id.button1_ps:
			Intent intent = new Intent(context, ParkDiscussActivity.class);
			intent.putExtra("id", shareid + "");
			intent.putExtra("name", title);
			intent.putExtra("type", "berth");
			startActivity(intent);
			break;
		// Without a login, only a prompt is shown. Otherwise isCollect picks delete or add for
		// berth gid, and the progress shown here is dismissed by handler cases -6 to -10.
		case R.id.imageButton1_shoucdeann:

			if (!ApplicationData.isLogin) {
				new AlertDialog.Builder(context).setTitle("提示：")
						.setMessage("您还没有登录，是否立即登录？")
						.setPositiveButton("立即登录", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();

								Intent intent = new Intent(context,
										LoginActivity.class);
								startActivity(intent);
							}
						}).setNegativeButton("稍后再说", null).create().show();
				return;
			}

			if (isCollect) {

				String url = Util.baseUrlGetFromLocalStringXML(context)
						+ "/carparkFavorite_delete?berthid="
						+ gid
						+ Util.getInstance().getDataSkey();
				ShowBar.showProgress("正在取消收藏,请稍候!", context, true);
				new AllNetLinkBiz().NocollectBerthEboBiz(url, context);
			} else {
				String url = Util
						.baseUrlGetFromLocalStringXML(context)
						+ "/berthFavorite_add?berthid="
						+ gid
						+ Util.getInstance().getDataSkey();
				ShowBar.showProgress("收藏中,请稍候!", context, true);
				new AllNetLinkBiz().collectBerthEboBiz(url, context);
			}

			break;
		case R.id.tijiao_booking:
			Log.d("订单的认证状态：", "" + isAuthentication);
			// If the detail request never succeeded, isAuthentication is still null and is
			// treated as not authenticated. Only status "2" may submit; others get error text for code "75".
			if (!"2".equals(isAuthentication)) {
				ToastUtil.showShort(context, ""
						+ Util.getInstance().returnErrorCode("75"));
			} else {
				if (!ApplicationData.isLogin) {
					ToastUtil.showShort(context, "请先登录");
					Intent intent1 = new Intent(context, LoginActivity.class);
					startActivity(intent1);
					return;
				}
				// Phone and plate must both be non-empty. The phone field is re-enabled so the
				// user can type one in.
				if (TextUtils.isEmpty(etPhone.getText())) {
					ToastUtil.showGravityCenter(context, "请输入您的手机号");
					etPhone.setEnabled(true);
					return;
				}
				if (etPls.getText().toString().equals("")) {
					ToastUtil.showGravityCenter(context, "请输入您的车牌号");
					return;
				}
				// The confirmation dialog opens only when tipDialog returns false; otherwise the
				// click does nothing further.
				boolean isAutho = DialogUtils.tipDialog(this);
				if (!isAutho) {
					View view = View.inflate(context,
							R.layout.booking_sure_pop, null);
					TextView allTime = (TextView) view
							.findViewById(R.id.all_xiaofei_ds_qian);
					TextView allMoneys = (TextView) view
							.findViewById(R.id.yudingyifukuyan);

					TextView ddddMoney = (TextView) view
							.findViewById(R.id.yinggaijine);

					TextView tv = (TextView) view.findViewById(R.id.before_data);
					RelativeLayout cancelBtn = (RelativeLayout) view
							.findViewById(R.id.qupl_rl);
					RelativeLayout knowBtn = (RelativeLayout) view
							.findViewById(R.id.iknow_rl);
					// isMinTime holds minutes and is formatted back to an hour string, which the
					// warning sentence reuses twice. allMoney is the unformatted string from
					// reckonMoney.
					allTime.setText(""
							+ ReckonUtils.getInstance().formatMinToHour(
									String.valueOf(isMinTime), null));
					tv.setText("请在" + allTime.getText().toString()
							+ "内进入停车场,超过" + allTime.getText().toString()
							+ "订单将失效");
					allMoneys.setText(allMoney + "元");
					ddddMoney.setText(weiyeuMoney.getText().toString() + "元");
					final Dialog dialogas = new Dialog(context, R.style.custDialog);
					dialogas.setContentView(view);
					dialogas.show();
					dialogas.setCancelable(false);
					cancelBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogas.dismiss();
						}
					});

					knowBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Confirming does not submit directly. It shows a non-cancelable
							// progress and requests the unpaid-order check, and the handler's
							// submit cases later dismiss that progress.
							dialogas.dismiss();

							ShowBar.showProgress("正在提交订单,请稍候!", context,
									false);
							String urleb = Util
									.baseUrlGetFromLocalStringXML(context)
									+ "/berthOrder_getUserNewNoPayOrder";
							new AllNetLinkBiz().checkOrderEbo(urleb, context);
						}
					});
				}
			}
			break;
		}
	}

	/**
	 * Booking length in minutes, set by jsAllMoney and sent as preTime. It is 0 until the details
	 * arrive, or when no appointmentMins extra was given.
	 */
	private long isMinTime;

	/**
	 * 已预定时通知列表页移除对应项
	 */
	private void sendIsRemoveIndex() {
		if (!isBooked || position.equals("")) {
			return;
		}
		Intent intentBroadcast = new Intent("com.bobopark.remove.index");
		intentBroadcast.putExtra("position", position);
		sendBroadcast(intentBroadcast);

	}

	@Override
	public void onBackPressed() {
		sendIsRemoveIndex();
		super.onBackPressed();
	}

	/**
	 * Counts the unpaid-order check retries made by handler case -100, which stops at 5.
	 */
	private int CheckTimes = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 0, the plate picker, is handled. If the picker returns no Intent, data is
		// null and the call throws; the catch keeps the old plate.
		if (requestCode == 0) {
			try {
				String backString = data.getStringExtra("aaa");
				etPls.setText(backString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
