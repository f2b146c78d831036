/*
 * Shows one shared parking berth, lets a logged-in user pick a parking duration, see the computed
 * price and submit a booking, and also toggles the berth as a favourite. onCreate binds the views,
 * reads the share id, berth id, title and ground-lock flag from the launching intent, and requests
 * the berth details. From then on the public handler turns integer message codes into screen
 * changes. Code 1 fills the form through copyAssign, and other codes drive the favourite button,
 * the unpaid-order check and its retries, order submission, and moving on to payment, login or the
 * order detail screen. The chosen duration and price are kept in isMinTime and allMoney, which the
 * confirm dialog and the order URL read later.
 */
package com.evtarel.weibo.weibo2.business;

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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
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
import com.evtarel.weibo.weibo2.view.pingpay.PingPayActivity;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookingActivity extends Activity {
	Context context;
	private TextView titleTv, postTimeTv, berthNickTv, berthXyTv, beforeTime,
			beforeMoney, afterTime, afterMoney, weiyeuMoney, chooseMoney,isRew;
	private EditText etPhone;
	private TextView etPls;
	private Spinner spinner;
	private ScrollView scrollView;
	private ProgressBar bar;
	private ImageButton scBtn;
	/**
	 * Starts as an empty string and is replaced only by a non-empty extra, so the confirm dialog
	 * shows the deposit-refund text only when the extra is exactly "0".
	 */
	private String isgroundlock="";
	private String shareid, gid, title, allMoney,isAuthentication;
	String position="";
	boolean isBooked=false;
	protected boolean isCollect = false;
	/**
	 * Counts re-sends of the unpaid-order check for the whole life of this screen and is never
	 * reset here, so after five re-checks in total every later -100 only shows the error toast.
	 */
	private int CheckTimes = 0;
	/**
	 * The duration value taken from the entity's long array at the selected spinner position; it
	 * is sent as preTime and formatted in the confirm dialog.
	 */
	private long isMinTime;

	/**
	 * Each case casts msg.obj to the type it expects, such as String, BookIngEntity,
	 * BookingSuccessEntity or OrderSubmitEntity, so whoever posts a code must attach the matching
	 * object.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -101: {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
				ToastUtil.showShort(context, "请先登录");
				break;
			}
			case -100:
				// retry looking up the unpaid order a limited number of times
				if (CheckTimes < 5) {
					String url = Util.baseUrlGetFromLocalStringXML(context)+"/berthOrder_getUserNewNoPayOrder";
					new AllNetLinkBiz().checkOrder(url, context);
					// Re-sends the same request as the confirm button, using the same URL.
					CheckTimes++;
				} else {
					ShowBar.dismissProgress(context);
					ToastUtil.showShort(context, "" + Util.getInstance().getErrorToast());
				}
				break;
			case -11: {
				ShowBar.dismissProgress(context);
				final BookingSuccessEntity entity = (BookingSuccessEntity) msg.obj;
				View view = View.inflate(context, R.layout.booking_success_pop, null);
				TextView neMoneyTv = (TextView) view.findViewById(R.id.all_xiaofei_ds_qian);
				TextView wyjPriceTv = (TextView) view.findViewById(R.id.yinggaijine);
				RelativeLayout sureLayout = (RelativeLayout) view.findViewById(R.id.iknow_rl);
				neMoneyTv.setText(entity.getBalance() + "元");
				// The deposit is copied from the text copyAssign put into weiyeuMoney, not from
				// the success entity.
				wyjPriceTv.setText(weiyeuMoney.getText().toString() + "元");
				try {
					// remember the booked berth for the car park map
					if (!entity.getBerthid().equals("") && !entity.getBerthid().equals("null")) {
						LsUtils.getInstance().setType(context, "0");
						CarParkDataList.SinglePark singlePark = new CarParkDataList.SinglePark();
						// Integer.valueOf throws on a non-numeric id; the catch below only skips
						// saving the berth, and the success dialog still appears.
						singlePark.carparkid = Integer.valueOf(entity.getCarparkid());
						singlePark.name = title;
						MapDataUtil20.DataInfo dInfo = new MapDataUtil20.DataInfo();
						// The keys join a fixed prefix with the park and floor ids; for example,
						// car park 12 on floor 3 gives "ALL,12,3".
						dInfo.dataKeys = "ALL," + entity.getCarparkid() + "," + entity.getFloorid();
						dInfo.name = entity.getFloorid();
						CarParkMapView.CarBerthData cbd = new CarParkMapView.CarBerthData(entity.getBerthnum(),
								Integer.valueOf(entity.getBerthid()));
						new SQLiteData(context).rememberCarberth(singlePark, dInfo, cbd, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Dialog dialogas = new Dialog(context, R.style.custDialog);
				dialogas.setContentView(view);
				dialogas.show();
				// Because the dialog cannot be cancelled, the confirm area is the only way out,
				// and it opens the order detail screen and closes this one.
				dialogas.setCancelable(false);
				sureLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialogas.dismiss();
						Intent intent = new Intent(context, GoodsDetialActivity.class);
						intent.putExtra("berthorderid", "" + entity.getBerthorderid());
						intent.putExtra("parkId", "" + entity.getCarparkid());
						startActivity(intent);
						finish();
					}
				});
				break;
			}
			// Codes -10 to -6 report the outcome of favourite requests. Each dismisses the
			// progress from doClick and makes the button visible. A successful add or delete also
			// disables the button, so it can be toggled only once per visit.
			case -10:
				ToastUtil.showShort(context, "取消收藏失败,稍后请重试");
				ShowBar.dismissProgress(context);
				scBtn.setVisibility(View.VISIBLE);
				scBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.starb));
				break;
			case -9:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "取消收藏成功");
				scBtn.setVisibility(View.VISIBLE);
				scBtn.setEnabled(false);
				scBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.star));
				break;
			case -8:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "收藏成功");
				scBtn.setVisibility(View.VISIBLE);
				scBtn.setEnabled(false);
				scBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.starb));
				break;
			case -7:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, (String) msg.obj);
				scBtn.setVisibility(View.VISIBLE);
				break;
			case -6:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "收藏失败,稍后请重试");
				scBtn.setVisibility(View.VISIBLE);
				scBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.star));
				break;
			// Codes -5, -4 and -3 set the button from the favourite query made by iniSc: -5 only
			// enables it, -4 shows the starb drawable disabled, and -3 hides it.
			case -5:
				scBtn.setVisibility(View.VISIBLE);
				scBtn.setEnabled(true);
				break;
			case -4:
				scBtn.setVisibility(View.VISIBLE);
				scBtn.setEnabled(false);
				scBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.starb));
				break;
			case -3:
				scBtn.setVisibility(View.GONE);
				break;
			// Even when the details fail to load, the favourite state is still queried so that the
			// button gets set.
			case -2:
				bar.setVisibility(View.GONE);
				ToastUtil.showShort(context, Util.getInstance().getErrorToast());
				iniSc();
				break;
			case -1:
				bar.setVisibility(View.GONE);
				ToastUtil.showShort(context, (String) msg.obj);
				iniSc();
				break;
			// The scroll view is made visible only after copyAssign returns; if it throws, the
			// catch skips both that and iniSc.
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
			case 11: {
				ShowBar.dismissProgress(context);
				OrderSubmitEntity entity = (OrderSubmitEntity) msg.obj;
				Intent intent = new Intent(context, PingPayActivity.class);
				intent.putExtra("type", "first");
				// The payment screen gets its time in milliseconds, so here it is a fixed 120000,
				// or 120 seconds.
				intent.putExtra("times", 120000);
				intent.putExtra("Entity", entity);
				startActivity(intent);
				finish();
				break;
			}
			case 12: {
				ShowBar.dismissProgress(context);
				String is = (String) msg.obj;
				// The only button finishes this activity, so the message ends the booking flow.
				new AlertDialog.Builder(context).setTitle("提示:").setMessage(is)
				.setCancelable(false)
				.setPositiveButton("知道了", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create().show();
				break;
			}
			case 13:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "" + Util.getInstance().getErrorToast());
				break;
			case 100: {
				String eps = etPls.getText().toString().trim();
				// The first replaceAll already strips every space, so "A 123 45" becomes "A12345";
				// the later passes change nothing.
				for (int i = 0; i < eps.length(); i++) {
					eps = eps.replaceAll(" ", "");
				}
				// The telephone, plate and preTime are read at the moment this code arrives, so
				// they reflect the current form and spinner selection.
				String url = Util.baseUrlGetFromLocalStringXML(context)
						+ "/berthOrder_submitNewOrder?shareid=" + shareid
						+ "&telephone=" + etPhone.getText().toString().trim()
						+ "&carNumber=" + eps
						+ "&postLon=" + ApplicationData.startGeoLot
						+ "&postLat=" + ApplicationData.startGeoLat
						+ "&preTime=" + isMinTime
						+ Util.getInstance().getDataSkey();
				new AllNetLinkBiz().TiJiaoOrderBiz(url, context);
				break;
			}
			case 101: {
				// arg1 holds seconds and the payment screen expects milliseconds; for example, 90
				// gives 90000.
				int times = msg.arg1 * 1000;
				ShowBar.dismissProgress(context);
				OrderSubmitEntity entity = (OrderSubmitEntity) msg.obj;
				Intent intent = new Intent(context, PingPayActivity.class);
				intent.putExtra("times", times);
				intent.putExtra("type", "first");
				intent.putExtra("Entity", entity);
				startActivity(intent);
				finish();
				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booking_activity2);
		// setView must run first, because iniNet's error path and every handler case use the bound
		// views.
		try {
			context = this;	
			setView();
			iniNet();
			setListeners();
			// The return value is ignored here; the same check is repeated before each submission
			// in doClick.
			DialogUtils.tipDialog(BookingActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Request code 0 is the one onActivityResult checks to take back the chosen plate.
	 */
	private void setListeners() {
		etPls.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				startActivityForResult(new Intent(BookingActivity.this, BerthChanceActivity.class), 0);
			}
		});
	}
	/**
	 * Fills the form from the details entity, prepares the duration spinner and the initial price,
	 * and from then on re-prices whenever the selection changes.
	 */
	protected void copyAssign(final BookIngEntity entity) {
		titleTv.setText(title);
		postTimeTv
				.setText(entity.getStartTime() + " - " + entity.getEndTime());
		berthNickTv.setText("" + entity.getNickname());
		berthXyTv.setText("" + entity.getShareCredit());
		beforeTime.setText(""
				+ ReckonUtils.getInstance().formatMinToHour(
						entity.getBeforeMins(), null));
		beforeMoney.setText("" + entity.getBeforePrice());
		afterTime.setText(""
				+ ReckonUtils.getInstance().formatMinToHour(
						entity.getAfterMins(), null));
		afterMoney.setText("" + entity.getAfterPrice());
		weiyeuMoney.setText(""+entity.getExceedPrice());
		UserUtils.getUserPhoneFromLocalSharedPrefenrese(context);
		String cPs =UserUtils.getUserlicensePlateFromLocalSharedPrefenrese(context);
		etPls.setText(cPs);
		// Only "2" counts as certified; any other value, including an empty one, shows the
		// uncertified text.
		isAuthentication=entity.getIsAuthentication();
		if (entity.getIsAuthentication().equals("2")) {
			isRew.setText("当前车位已经通过认证,可放心预订");
		}
		else {
			isRew.setText("当前车位还没有通过平台认证");
		}
		// onResume fills this field from stored preferences, so the phone can be edited only when
		// no stored number exists.
		if(TextUtils.isEmpty(etPhone.getText())){
			etPhone.setEnabled(true);
		}else {
			etPhone.setEnabled(false);
		}
		 final String[] timeArr = entity.getTimeArr();
		 final long lons[] = entity.getLongArr();
		 
		// The first token of the formatted before-period text decides how many of the last options
		// to drop. For example, "2 小时" with five options leaves four, and "3 小时" leaves three. The
		// long array is not trimmed, but since only trailing options go, the positions still line
		// up.
		try {
			 String time[] = beforeTime.getText().toString().split(" ");
			if (time[1].equals("小时")) {
				if (time[0].equals("2")) {
					 String[] timeArr2 = new String[timeArr.length-1];
					for (int i = 0; i < timeArr.length-1; i++) {
						timeArr2[i] = timeArr[i];
					}
					iniSpinner(timeArr2, lons, entity);

				}else if (time[0].equals("3")) {
					if (timeArr.length-2 > 0) {
						 String[] timeArr2 = new String[timeArr.length-2];
						for (int i = 0; i < timeArr.length-2; i++) {
							timeArr2[i] = timeArr[i];
						}	
						iniSpinner(timeArr2, lons, entity);
					}else {
						iniSpinner(timeArr, lons, entity);
					}
				}else {
					iniSpinner(timeArr, lons, entity);
				}
			}else {
				iniSpinner(timeArr, lons, entity);
			}
		} catch (Exception e) {
		}
		
		// Prices position 0 at once, so allMoney and isMinTime are set before the user touches the
		// spinner.
		jsAllMoney(entity, 0, lons);
		// 计算总价格

		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// 当下拉菜单改变时
				jsAllMoney(entity, position, lons);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}
	/**
	 * Backs the spinner with the given labels and preselects the label that matches the before
	 * period in hours.
	 */
	private void iniSpinner(final String timeArr[],long lons[],BookIngEntity entity){
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.booking_check_layout,
				timeArr) {
			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				// A fresh row view is inflated for every drop-down position and convertView is
				// ignored.
				View view = View.inflate(BookingActivity.this,
						R.layout.spinner_item_layout, null);
				// 找到控件
				TextView spText = (TextView) view
						.findViewById(R.id.textView1);
				LinearLayout liner = (LinearLayout) view
						.findViewById(R.id.sp_liner);
				spText.setText(timeArr[position]);
				liner.setBackgroundDrawable(getResources()
						.getDrawable(
								R.drawable.booking_sp_item_click));
				return view;
			}
		};
		adapter.setDropDownViewResource(R.layout.spinner_item_layout);
		spinner.setAdapter(adapter);
		List<String> arryList =  new ArrayList<String>(Arrays.asList(timeArr));
		// indexOf returns -1 when no label equals the formatted before-minutes plus "小时".
		int positon = arryList.indexOf(ReckonUtils.getInstance().formatMinToHour(entity.getBeforeMins())+"小时");
		spinner.setSelection(positon);
	}
	/**
	 * Sets isMinTime from the parallel long array and asks ReckonUtils for the total. The total
	 * comes back as a string, which is shown rounded to two decimals; for example, "12.5" is shown
	 * as "金额:12.50元".
	 */
	private void jsAllMoney(BookIngEntity entity, int position,
			long[] lons) {
		try {
			// This runs before the price is computed, so if pricing fails, isMinTime still holds
			// the new duration while allMoney keeps its old value.
			isMinTime = lons[position];
			allMoney = ReckonUtils.getInstance().reckonMoney(
					entity.getBeforeMins(), entity.getBeforePrice(),
					entity.getAfterMins(), entity.getAfterPrice(),
					isMinTime, entity.getExceedPrice());
			
			float money = Float.parseFloat(allMoney);
			chooseMoney.setText("金额:"+String.format("%.2f", money)+"元");
		} catch (Exception e) {
			ErrorUtis.getInstance().getErrorCode(0,context);
			e.printStackTrace();
		}
		
	}
	/**
	 * Reads the launch extras and starts the detail request; any exception, such as missing
	 * extras, hides the spinner bar and shows code 40059.
	 */
	private void iniNet() {
		try {
			shareid = getIntent().getExtras().getString("shareid");
			gid = getIntent().getStringExtra("carberthID");
			title  = getIntent().getStringExtra("title");
			if (!TextUtils.isEmpty(getIntent().getStringExtra("groundlock"))) 
			isgroundlock = getIntent().getStringExtra("groundlock");
			String url = Util.baseUrlGetFromLocalStringXML(context)
					+ "/berthShare_viewDetails?shareid=" + shareid
					+ Util.getInstance().getDataSkey();
			AllNetLinkBiz biz = new AllNetLinkBiz();
			biz.getRecevDetilsBiz(url, context);
		} catch (Exception e) {
			e.printStackTrace();
			bar.setVisibility(View.GONE);
			ToastUtil.showShort(context, "未知异常 - 40059");
		}
		
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(context);
		// Refills the phone from preferences on every resume, which overwrites anything typed
		// before the screen was left.
		iniDas();
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}
	/**
	 * Asks whether berth gid is already a favourite; codes -5, -4 and -3 handle the answer.
	 */
	private void iniSc() {
		String url =Util.baseUrlGetFromLocalStringXML(context)+"/berthFavorite_isFavorite?berthid="+(gid)+Util.getInstance().getDataSkey();
		AllNetLinkBiz biz = new AllNetLinkBiz();
		biz.isCollectBerthBiz(url, context);
	}

	private void iniDas() {
		etPhone.setText(UserUtils.getUserPhoneFromLocalSharedPrefenrese(context));
	}

	
	private void setView() {
		spinner = (Spinner) findViewById(R.id.time_spinner);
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
		chooseMoney = (TextView) findViewById(R.id.userchooseqian);
		isRew = (TextView) findViewById(R.id.isRew);
		etPhone = (EditText) findViewById(R.id.editText1phone);
		etPls = (TextView) findViewById(R.id.etPls);
		scBtn = (ImageButton) findViewById(R.id.imageButton1_shoucdeann);
	}

	/**
	 * Handles clicks on the back, favourite, comment and submit views, told apart by view id.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			sendIsRemoveIndex();
			this.finish();
			break;
	    case R.id.imageButton1_shoucdeann:
			// A guest gets an optional login prompt and no request is made.
			if (!ApplicationData.isLogin) {
				new AlertDialog.Builder(context)
				.setTitle("提示：")
				.setMessage("您还没有登录，是否立即登录？")
				.setPositiveButton("立即登录", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(context, LoginActivity.class);
						startActivity(intent);
					}
				})
				.setNegativeButton("稍后再说", null)
				.create().show();
				return;
			}
			// isCollect picks between the delete and add endpoints for the same berth id.
			if (isCollect) {
				String url = Util.baseUrlGetFromLocalStringXML(context)+"/carparkFavorite_delete?berthid="+gid+Util.getInstance().getDataSkey();
				ShowBar.showProgress("正在取消收藏,请稍候!", context, true);
				AllNetLinkBiz biz = new AllNetLinkBiz();
				biz.NocollectBerthBiz(url, context);
			}else {
				String url = Util.baseUrlGetFromLocalStringXML(context)+"/berthFavorite_add?berthid="+gid+Util.getInstance().getDataSkey();
				ShowBar.showProgress("收藏中,请稍候!", context, true);
				AllNetLinkBiz biz = new AllNetLinkBiz();
				biz.collectBerthBiz(url, context);
			}
			
			
			break;
		case R.id.button1_ps://评论 
			Intent intent = new Intent(context, ParkDiscussActivity.class);
			intent.putExtra("id",""+shareid );
			intent.putExtra("name", title);
			intent.putExtra("type", "berth");
			startActivity(intent);
			
			
			break;
		case R.id.tijiao_booking:
			
			// Checks run in order: login, phone number, plate, then DialogUtils; the first failing
			// check stops the submission.
			if (!ApplicationData.isLogin) {
				ToastUtil.showShort(context, "请先登录");
				Intent intents = new Intent(context, LoginActivity.class);
				startActivity(intents);
				return;
			}	
			if (TextUtils.isEmpty(etPhone.getText())) {
				ToastUtil.showGravityCenter(context, "请输入您的手机号");
				etPhone.setEnabled(true);
				return;
			}
			if (etPls.getText().toString().equals("")) {
				ToastUtil.showGravityCenter(context, "请输入您的车牌号");
				return;
			}
			// When this returns true, the booking does not continue past this point.
			if (DialogUtils.tipDialog(BookingActivity.this)) {
				return;
			}
				final View view = View
						.inflate(context, R.layout.booking_sure_pop, null);
				TextView allTime = (TextView) view
						.findViewById(R.id.all_xiaofei_ds_qian);
				TextView allMoney = (TextView) view
						.findViewById(R.id.yudingyifukuyan);
				TextView wyjPrice = (TextView) view
						.findViewById(R.id.yinggaijine);
				TextView beforeData = (TextView) view
						.findViewById(R.id.before_data);
				RelativeLayout cancelLayout = (RelativeLayout) view
						.findViewById(R.id.qupl_rl);
				RelativeLayout sureLayout = (RelativeLayout) view
						.findViewById(R.id.iknow_rl);

				// Shows the duration picked on the spinner, formatted from isMinTime.
				allTime.setText(""
						+ ReckonUtils.getInstance().formatMinToHour(
								"" + String.valueOf(isMinTime), null));
				
				if (isgroundlock.equals("0")) {
					beforeData.setText("违约保证金为暂扣款,结束停车1小时后,\n无违约情况下将自动退款");
				}else {
					beforeData.setText("当您降锁失败时，请在订单详情一键联系我们的客服,我们将快速为您解决");
				}
				// The local TextView named allMoney hides the field, so this.allMoney is needed to
				// reach the price string.
				allMoney.setText(this.allMoney + "元");
				wyjPrice.setText(""+weiyeuMoney.getText().toString() + "元");
				final Dialog dialogas = new Dialog(context, R.style.custDialog);
				dialogas.setContentView(view);
				dialogas.show();
				dialogas.setCancelable(false);
				cancelLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialogas.dismiss();
					}
				});

				sureLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialogas.dismiss();// 立即预订
							ShowBar.showProgress("正在提交订单,请稍候!", context, false);
							// This only checks for an unpaid order; the submit request itself is
							// built in handler case 100.
							String url = Util.baseUrlGetFromLocalStringXML(context)+"/berthOrder_getUserNewNoPayOrder";
							new AllNetLinkBiz().checkOrder(url, context);
					}
				});
			break;
		default:
			break;
		}
	}
	/**
	 * Broadcasts the stored position only when isBooked is true and position is not empty;
	 * otherwise leaving sends nothing.
	 */
	private void sendIsRemoveIndex() {
		if (isBooked&&!position.equals("")) {
			Intent intent = new Intent("com.bobopark.remove.index");
			intent.putExtra("position", position);
			sendBroadcast(intent);
		}
	}
	@Override
	public void onBackPressed() {
		sendIsRemoveIndex();
		super.onBackPressed();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 0){
			try {
				// If the chooser returns no intent, data is null and the catch leaves the plate
				// unchanged.
				String backString = data.getStringExtra("aaa");
				etPls.setText(backString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
