/*
 * Edits an existing berth share. The activity fills a form from the PostCarEntity passed in the
 * intent, lets the user change the times, price spinners, weekday cycle and deposit, then builds a
 * berthShare_update GET URL and hands it to AllNetLinkBiz. onCreate runs iniBroadCast, setView,
 * iniInten and setListeners in that order, because iniInten writes into the views that setView
 * looks up. A broadcast receiver applies entry-notice text and added berth ids. The handler reacts
 * to result codes 0, -1 and 1 by dismissing the progress bar, toasting, or finishing after
 * success. The weekday choice is kept in four parallel places that must stay in step: the isBt
 * flags, the button colours, the listPost codes and the listShow labels.
 */
package com.evtarel.weibo.weibo2.view.pushberth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tools.and.utils.from.qixin.animo.AnimoTutils;
import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evnorex.tts.from.qixin.utils.ReckonUtils;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.PostCarEntity;
import com.evtarel.weibo.weibo2.model.utils.DoubleArith;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.pay.PayMoneyActivity;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class ModifyPushBerthActivity2 extends Activity {
	private RadioButton radioCheWeiHao;
	private RadioButton radioCheWeiShu;

	private ImageButton closeBtn;
	private ImageButton sureBtn;

	private EditText etKeParkPrice;
	/** 车位数量，车位号，自有车位和租用车位 */
	private EditText etCheWeiShuOrHao;
	private Button btAddChewei;

	private TextView tvDes;
	private TextView etStartTime, etEndTime, etShareTime;
	private EditText etShouTingPrice;
	private EditText etMeiZengPrice;
	private EditText etYushiPrice;
	private TextView tvRuchangXuzhi;
	private TextView tvTitle;

	private LinearLayout riqiLayout;

	private Spinner spShouting;
	private Spinner spMeizeng;
	private Spinner spYushi;
	private Spinner spbaoOrbuBao;

	ModifyPushBerthActivity2 context;
	private Calendar calendar;

	private PushBerthRecever recever;
	private Button bt1;
	private Button bt2;
	private Button bt3;
	private Button bt4;
	private Button bt5;
	private Button bt6;
	private Button bt7;

	/**
	 * iniInten loads these as minute strings such as "60", but the spinner listeners store hours
	 * such as "0.5". Submission multiplies by 60 and truncates to int, so "0.5" is sent as 30.
	 */
	String beforeMins = "1";
	String afterMins = "1";
	/** 0车位号，1车位数 */
	int sharetype = 0;
	/**
	 * Set to 0 or 1 from the spinner position and sent as-is in the URL.
	 */
	int sfbhglf = 0;
	/**
	 * Tracks whether the weekday panel is visible; riqiThisClick flips it on every call.
	 */
	boolean riqiLayoutShow = false;
	/**
	 * One flag per weekday button. bt1..bt6 are Monday to Saturday and bt7 is Sunday, and each
	 * flag mirrors that button's highlighted colour.
	 */
	boolean isBt1 = false,isBt2 = false,isBt3 = false,isBt4 = false,isBt5 = false,isBt6 = false,isBt7 = false;
	boolean isModifyMoney = false;
	String shareId = null;
	private String carparkName = "";
	/**
	 * Number of berths being published. It multiplies the deposit in the balance check and appears
	 * in the top-up dialog.
	 */
	int num = 1;
	/**
	 * "true" exactly when the loaded entity has sharetype 0; it decides how the berth field and
	 * the add button behave.
	 */
	private String hasMap;
	/**
	 * Comma-separated berth ids such as "12,15"; its split length gives num in berth-number mode.
	 */
	private String carberthID;
	private String carberthName;
	private String carparkID;

	private PostCarEntity entity;
	/**
	 * Weekday codes "1" to "7", where "1" is Sunday and "2" to "7" are Monday to Saturday, as the
	 * switch in iniInten shows.
	 */
	ArrayList<String> listPost;
	/**
	 * Chinese weekday labels built from listPost, used only for the display text.
	 */
	ArrayList<String> listShow;
	/**
	 * Balance minus the total deposit; a negative value is the amount still to be paid.
	 */
	Double resMoney;

	/**
	 * Dispatches on msg.what: 0 shows msg.obj as a toast, -1 shows the generic error toast, and 1
	 * handles success. Every branch dismisses the progress bar that submission opened.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "" + (String) msg.obj);
				break;
			case -1:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, Util.getInstance().getErrorToast());
				break;
			case 1:
				try {
					ShowBar.dismissProgress(context);
					// An authentication status of "1" or "2" simply closes the screen. Any other
					// value shows a dialog that offers to open GoHaltActivity with the same
					// entity.
					String renz = entity.getIsAuthentication();
					if (renz.equals("2") || renz.equals("1")) {
						ToastUtil.showShort(context, "提交成功");
						finish();
					} else {
						new AlertDialog.Builder(context)
								.setTitle("车位发布成功:")
								.setMessage(""+ getResources().getString(R.string.shangchun_ni_dezhengming))
								.setPositiveButton("立即认证",new DialogInterface.OnClickListener() {

									@Override
									public void onClick( DialogInterface dialog, int which) {
										dialog.dismiss();
										Intent intent = new Intent(context, GoHaltActivity.class);
										Bundle bundle = new Bundle();
										bundle.putSerializable("entity", entity);
										intent.putExtras(bundle);
										context.startActivity(intent);
										finish();
									}
										}).setNegativeButton("下次再说",new DialogInterface.OnClickListener() {

									@Override
									public void onClick( DialogInterface dialog, int which) {
										dialog.dismiss();
										finish();
									}}).create().show();
					}
					// Runs after either success branch, so the balance refresh is requested
					// whether or not the dialog was shown.
					String urlMoney = Util.baseUrlGetFromLocalStringXML(context) + "/users_refreshBalance?"+ Util.getInstance().getDataSkey();
					new AllNetLinkBiz().f5Money(urlMoney, context);
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or the window feature cannot be
		// applied.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pushberth_layout);
		// The order matters: iniInten fills views found by setView and adds to the lists it
		// creates. Any exception skips the remaining steps, including setListeners.
		try {
			context = ModifyPushBerthActivity2.this;
			iniBroadCast();
			setView();
			iniInten();

			setListeners();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setView() {
		radioCheWeiHao = (RadioButton) findViewById(R.id.radio0_cheweihao);
		radioCheWeiShu = (RadioButton) findViewById(R.id.radio1_cheweishu);

		tvDes = (TextView) findViewById(R.id.textView1_cherweishuoming);
		etCheWeiShuOrHao = (EditText) findViewById(R.id.editText1_cheweihaohuozhecheweishu);
		btAddChewei = (Button) findViewById(R.id.add_berth_btn);
		etStartTime = (TextView) findViewById(R.id.editText2_etstarttime);
		etEndTime = (TextView) findViewById(R.id.editText2_endtime);
		etShareTime = (TextView) findViewById(R.id.editText2_fenxiangzhouqi_et);
		etShouTingPrice = (EditText) findViewById(R.id.editText1_inpout_shouting);
		etMeiZengPrice = (EditText) findViewById(R.id.editText1_inpout_meizeng);
		etYushiPrice = (EditText) findViewById(R.id.editText1_inpout_yushi);

		spShouting = (Spinner) findViewById(R.id.spinner1_shouting);
		spMeizeng = (Spinner) findViewById(R.id.spinner2_meizeng);
		spYushi = (Spinner) findViewById(R.id.spinner3_yushi);

		etKeParkPrice = (EditText) findViewById(R.id.editText1_ketingchebaozhengjin);
		spbaoOrbuBao = (Spinner) findViewById(R.id.spinner2_baohanbubaohan);

		tvRuchangXuzhi = (TextView) findViewById(R.id.ruchangxuzhi_tv);
		tvTitle = (TextView) findViewById(R.id.title);

		riqiLayout = (LinearLayout) findViewById(R.id.choose_layout);

		bt1 = (Button) findViewById(R.id.button1);
		bt2 = (Button) findViewById(R.id.button2);
		bt3 = (Button) findViewById(R.id.button3);
		bt4 = (Button) findViewById(R.id.button4);
		bt5 = (Button) findViewById(R.id.button5);
		bt6 = (Button) findViewById(R.id.button6);
		bt7 = (Button) findViewById(R.id.button7);

		closeBtn = (ImageButton) findViewById(R.id.close_btn);
		sureBtn = (ImageButton) findViewById(R.id.sure_btn);

		// Created here so that iniInten can add the stored weekdays to them.
		listShow = new ArrayList<String>();
		listPost = new ArrayList<String>();

		LinearLayout layout = (LinearLayout) findViewById(R.id.topyanse);
		// 180 out of 255 makes the top layout background partly transparent.
		layout.getBackground().setAlpha(180);
	}

	private void iniInten() {
		// Expects a "modityMoney" string extra. Only "true" makes the deposit editable, and
		// isModifyMoney later decides whether a shortfall can block submission.
		if (getIntent().getStringExtra("modityMoney").equals("true")) { //if 就可以修改可停车保证金
			isModifyMoney = true;
			etKeParkPrice.setEnabled(true);
		} else {
			isModifyMoney = false;
			etKeParkPrice.setEnabled(false);
		}

		entity = (PostCarEntity) getIntent().getSerializableExtra("entity");
		// sharetype arrives as a string; 0 means berth numbers and anything else is treated as a
		// berth count.
		sharetype = Integer.parseInt(entity.getSharetype());
		shareId = entity.getShareid();
		carparkName = entity.getCarparkname();
		carparkID = entity.getCarparkid();

		if (sharetype == 0) {
			hasMap = "true";
		} else {
			hasMap = "false";
		}

		// 头部需要些数据
		tvTitle.setText(carparkName);
		// In berth-number mode both radios and the field are locked, the stored berth id and
		// number are shown, and the title adds the berth number.
		if (hasMap.equals("true")) {
			radioCheWeiHao.setChecked(true);
			radioCheWeiHao.setEnabled(false);
			radioCheWeiShu.setEnabled(false);

			carberthID = entity.getBerthid();
			carberthName = entity.getBerthnum();

			btAddChewei.setVisibility(View.INVISIBLE);
			etCheWeiShuOrHao.setEnabled(false);
			etCheWeiShuOrHao.setText("" + carberthName);
			tvTitle.setText(carparkName + carberthName + "号车位");
		} else {
			btAddChewei.setVisibility(View.INVISIBLE);
			etCheWeiShuOrHao.setEnabled(false);

			etCheWeiShuOrHao.setEnabled(true);
			radioCheWeiShu.setChecked(true);
			radioCheWeiHao.setChecked(false);
			radioCheWeiHao.setEnabled(false);
			radioCheWeiShu.setEnabled(false);

			etCheWeiShuOrHao.setText("" + entity.getSharenum());
			tvDes.setText("车位数量：");
			etCheWeiShuOrHao.setEnabled(false);
			tvTitle.setText(carparkName + "批量发布");
		}

		etStartTime.setText(entity.getStartTime());
		etEndTime.setText(entity.getEndTime());

		beforeMins = entity.getBeforeMins();
		afterMins = entity.getAfterMins();

		// Maps stored minutes to spinner positions: 30→0, 60→1, 120→2, 180→3, 4320→4. Any other
		// value leaves the spinner at its current selection.
		if (beforeMins.equals("60")) {
			spShouting.setSelection(1);
		} else if (beforeMins.equals("120")) {
			spShouting.setSelection(2);
		} else if (beforeMins.equals("30")) {
			spShouting.setSelection(0);
		} else if (beforeMins.equals("180")) {
			spShouting.setSelection(3);
		} else if (beforeMins.equals("4320")) {
			spShouting.setSelection(4);
		}

		// Same mapping for the per-increment period, except that position 4 is 1440 minutes.
		if (afterMins.equals("60")) {
			spMeizeng.setSelection(1);
		}
		if (afterMins.equals("120")) {
			spMeizeng.setSelection(2);
		}

		if (afterMins.equals("30")) {
			spMeizeng.setSelection(0);
		}
		if (afterMins.equals("180")) {
			spMeizeng.setSelection(3);
		} else if (afterMins.equals("1440")) {
			spMeizeng.setSelection(4);
		}

		etShouTingPrice.setText(entity.getBeforePrice());
		etMeiZengPrice.setText(entity.getAfterPrice());
		etYushiPrice.setText(entity.getExceedPrice());
		etKeParkPrice.setText(entity.getEnstopDeposit());
		tvRuchangXuzhi.setText(entity.getDescription());

		sfbhglf = Integer.parseInt(entity.getSfbhglf());
		// 0 selects the first item; any other value selects the second.
		if (sfbhglf == 0) {
			spbaoOrbuBao.setSelection(0);
		} else {
			spbaoOrbuBao.setSelection(1);
		}

		// repeatDate is read as a bracketed list: the first and last characters are dropped and
		// the rest is split on commas, so "[1,3]" gives "1" and "3".
		String riqi = entity.getRepeatDate();
		String[] riqis = (riqi.substring(1, riqi.length() - 1)).split(",");
		// 先排序
		Arrays.sort(riqis);
		for (int i = 0; i < riqis.length; i++) {
			listPost.add(riqis[i]);
			// Each stored code adds its label, highlights its button and sets its flag, so the
			// three kinds of state start out consistent.
			switch (Integer.parseInt(riqis[i])) {
			case 1:
				listShow.add("日");
				setColorPush(bt7);
				isBt7 = true;
				break;
			case 2:
				listShow.add("一");
				setColorPush(bt1);
				isBt1 = true;
				break;
			case 3:
				listShow.add("二");
				setColorPush(bt2);
				isBt2 = true;
				break;
			case 4:
				listShow.add("三");
				setColorPush(bt3);
				isBt3 = true;
				break;
			case 5:
				listShow.add("四");
				setColorPush(bt4);
				isBt4 = true;
				break;
			case 6:
				listShow.add("五");
				setColorPush(bt5);
				isBt5 = true;
				break;
			case 7:
				listShow.add("六");
				setColorPush(bt6);
				isBt6 = true;
				break;

			default:
				break;
			}

		}

		eachSetEtContent();
	}

	private void setListeners() {
		spbaoOrbuBao
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Position 0 stores 0 and position 1 stores 1; the value is sent as
						// sfbhglf.
						switch (position) {
						case 0: // 包含
							sfbhglf = 0;
							break;
						case 1: // 不包含
							sfbhglf = 1;
							break;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		spShouting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Values are in hours; position 4 is 72 hours, which becomes 4320 minutes on
				// submit and matches the load mapping.
				switch (position) {
				case 0: // 半小时
					beforeMins = "0.5";
					break;
				case 1: // 一小时
					beforeMins = "1";
					break;
				case 2: // 2小时
					beforeMins = "2";
					break;
				case 3: // 3小时
					beforeMins = "3";
					break;
				case 4: // 三天
					beforeMins = "72";// 以小时为单位
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spMeizeng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 4 is 24 hours, which becomes 1440 minutes on submit.
				switch (position) {
				case 0:
					afterMins = "0.5";
					break;
				case 1:
					afterMins = "1";
					break;

				case 2:
					afterMins = "2";
					break;
				case 3:
					afterMins = "3";
					break;
				case 4:
					afterMins = "24";
					break;

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		spYushi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private void iniBroadCast() {
		recever = new PushBerthRecever();
		IntentFilter filter = new IntentFilter(
				"com.evtarel.weibo.pushberthrecever.get.data.bobo");
		registerReceiver(recever, filter);
	}

	// 接收入场须知和新增车位号的广播
	class PushBerthRecever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads a "tag" extra: "rcxz" carries new entry-notice text, and any other tag carries
			// a berth id and name.
			if (intent.getStringExtra("tag").equals("rcxz")) {
				String content = intent.getStringExtra("content");
				tvRuchangXuzhi.setText(content);
			} else {// 车位号
				String newBerthId = intent.getStringExtra("id");
				String newBerthName = intent.getStringExtra("name");
				// 如果当前车位存在相同的号，提示重新选择！
				if (!carberthID.equals("")) {
					for (int i = 0; i < carberthID.split(",").length; i++) {
						if (carberthID.split(",")[i].equals(newBerthId)) {
							ToastUtil.showShort(context, newBerthName
									+ "号车位已经存在,请重新选择");
							return;
						}
					}

				}
				// The first id gets a leading comma that is then removed, so "" becomes ",12" and
				// then "12". Later ids are appended, e.g. "12" becomes "12,15".
				if (carberthID.equals("")) {
					carberthID = carberthID + "," + newBerthId;
					carberthName = carberthName + "," + newBerthName;

					carberthID = carberthID.replace(",", "");
				} else {
					carberthID = carberthID + "," + newBerthId;

					carberthName = carberthName + "," + newBerthName;
				}

				// When the field is empty, commas are stripped from the name string before it is
				// shown.
				if (etCheWeiShuOrHao.getText().toString().equals("")) {
					carberthName = carberthName.replaceAll(",", "");
					etCheWeiShuOrHao.setText("" + carberthName);
				} else {
					etCheWeiShuOrHao.setText("" + carberthName);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		// 友盟
		MobclickAgent.onResume(context);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// 友盟
		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(recever);
		super.onDestroy();
	}

	/**
	 * Click handler for the layout, dispatched by view id.
	 */
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			btnClickColor(isBt1, bt1, 1);
			break;
		case R.id.button2:
			btnClickColor(isBt2, bt2, 2);
			break;
		case R.id.button3:
			btnClickColor(isBt3, bt3, 3);
			break;
		case R.id.button1_pushback:
			finish();
			break;
		// Choosing berth numbers clears the field. With hasMap set, the field is locked and the
		// add button is shown, so berths can only be added through AddBerthToPushActivity.
		case R.id.radio0_cheweihao:
			sharetype = 0; // 车位号
			tvDes.setText("车位号:");
			etCheWeiShuOrHao.getText().clear();
			if (hasMap.equals("true")) {

				etCheWeiShuOrHao.setEnabled(false);
				btAddChewei.setVisibility(View.VISIBLE);
			} else {
				etCheWeiShuOrHao.setEnabled(true);
				btAddChewei.setVisibility(View.GONE);
			}
			break;
		// Switching to a count clears the berth id and name strings so that no stale berths
		// remain.
		case R.id.radio1_cheweishu:
			sharetype = 1; // 车位数

			tvDes.setText("车位数量:");
			btAddChewei.setVisibility(View.GONE);
			etCheWeiShuOrHao.getText().clear();
			etCheWeiShuOrHao.setEnabled(true);
			carberthID = "";
			carberthName = "";
			break;
		case R.id.add_berth_btn:
			skinAddBerthActivity();
			break;
		case R.id.layout_starttime:
			startTimeClick();
			break;
		case R.id.imageButton1_starttime:
			startTimeClick();
			break;
		case R.id.layout_endtime:
			endTimeClick();
			break;

		case R.id.imageButton1_endtime:
			endTimeClick();
			break;
		case R.id.layout_zhouqi:
			riqiThisClick();
			break;
		case R.id.imageButton1_riqixuanzkongjiuan_s2:
			riqiThisClick();
			break;

		case R.id.button7:
			btnClickColor(isBt7, bt7, 7);
			break;
		case R.id.button4:
			btnClickColor(isBt4, bt4, 4);
			break;
		case R.id.button5:
			btnClickColor(isBt5, bt5, 5);
			break;
		case R.id.button6:
			btnClickColor(isBt6, bt6, 6);
			break;
		// Confirm closes the panel and refreshes the weekday text. Close clears every chosen day,
		// toggles the panel, then refreshes the text.
		case R.id.sure_btn:
			riqiThisClick();
			eachSetEtContent();
			break;
		case R.id.close_btn:
			closeBtnClick();
			eachSetEtContent();
			break;
		case R.id.layout_ruchangxcuzhi:
			skinIntoXuzhi();
			break;

		case R.id.post_tijiao: {
			// Checks run in this order, and the first failure shows one toast and returns without
			// submitting.
			if (!ApplicationData.isLogin) {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
				ToastUtil.showShort(context, "您还没有登陆,请先登陆");
				return;
			}
			if (etCheWeiShuOrHao.getText().toString().trim().equals("")) {
				ToastUtil.showShort(context, "请添加车位号或者输入车位数量");
				return;
			}
			if (etStartTime.getText().toString().trim().equals("")) {
				ToastUtil.showShort(context, "请选择起始时间");
				return;
			}
			if (etEndTime.getText().toString().trim().equals("")) {
				ToastUtil.showShort(context, "请选择结束时间");
				return;
			}
			if (etShouTingPrice.getText().toString().trim().equals("")) {
				ToastUtil.showShort(context, "请输入首停收费");
				return;
			}
			if (etMeiZengPrice.getText().toString().trim().equals("")) {
				ToastUtil.showShort(context, "请输入每增收费");
				return;
			}
			if (etYushiPrice.getText().toString().trim().equals("")) {
				ToastUtil.showShort(context, "请输入逾时收费");
				return;
			}
			if (etKeParkPrice.getText().toString().trim().equals("")) {
				ToastUtil.showShort(context, "请输入可停车保证金");
				return;
			}
			if (tvRuchangXuzhi.getText().toString().trim().equals("")) {
				ToastUtil.showShort(context, "请填写入场须知");
				return;
			}
			if (listPost.size() == 0) {
				ToastUtil.showShort(context, "请选择分享周期");
				return;
			}

			// Turns ["2","4"] into ",2,4,": toString gives "[2, 4]", commas are added at both
			// ends, then brackets and spaces are removed.
			String isrep = ("," + listPost.toString() + ",").replace("[", "").replace("]", "").replaceAll(" ", "");
			// Removes spaces from the notice text, then percent-encodes it for the query string.
			String description = Uri.encode(tvRuchangXuzhi.getText().toString().trim().replace(" ", "").replaceAll(" ", ""));
			LogUtil.i("description:" + description);

			// 判断余额是否可以停车保证金*车位数量
			String localM = UserUtils.getUseruserMoneyFromLocalSharedPrefenrese(context);
			// The balance is read from shared preferences as a string and parsed, so it must hold
			// a number.
			double localMoney = Double.valueOf(localM);
			// 停车保证金
			double msMoney = Double.valueOf(etKeParkPrice.getText().toString().trim());

			if (sharetype == 0) { // 车位号
				try {
					// In berth-number mode, num is the count of ids, e.g. "12,15" gives 2, and a
					// deposit of 10 becomes 20. The zero check covers an id string made only of
					// commas.
					num = carberthID.split(",").length;
					LogUtil.i("num:" + num);
					LogUtil.i("carberthID:" + carberthID);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				if (num == 0) {
					num = 1;
				}
				msMoney = msMoney * num;
			} else {
				// In count mode the field text is the count, and it must parse as an integer.
				num = Integer.parseInt(etCheWeiShuOrHao.getText().toString().trim());
				msMoney = msMoney * Integer.parseInt(etCheWeiShuOrHao.getText().toString().trim());
			}

			// Example: a balance of 15 and a total deposit of 20 give -5, so the dialog asks for a
			// top-up of 5.
			resMoney = DoubleArith.sub(localMoney, msMoney);
			if (resMoney < 0) {// 需要补充的钱
				// The shortfall blocks submission only when the deposit is editable and positive;
				// otherwise the update is sent anyway.
				if (isModifyMoney && Double.valueOf(etKeParkPrice.getText().toString().trim()) > 0) {
					new AlertDialog.Builder(context)
							.setTitle("提示:")
							.setMessage(getResources().getString(R.string.qianbuzu2)
									+ "\n您设置的可停车保证金为:"
									+ etKeParkPrice.getText().toString().trim()
									+ "元"
									+ "\n发布数量为" + num
									+ "个\n您还需要充值:" + Math.abs(resMoney) + "元")
							.setPositiveButton("立即充值",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											Intent intent = new Intent(context,
													PayMoneyActivity.class);
											startActivity(intent);
										}
									}).setNegativeButton("稍后再说", null)
							.create().show();
					return;
				}
			}

			// The progress bar stays up until the handler dismisses it.
			ShowBar.showProgress("提交中,请稍候!", context, true);
			// num 同时也标示车位的数量,和一批发布的个数。

			if (sharetype == 0) { // 车位号
				// Berth-number mode sends berthids and berthnums; count mode sends sharenum
				// instead. Both send the periods in whole minutes.
				String url = Util.baseUrlGetFromLocalStringXML(context)
						+ "/berthShare_update?carparkid="
						+ carparkID + "&shareid=" + shareId +
						"&carparkname="
						+ Uri.encode(carparkName)
						+ "&berthids="
						+ carberthID + "&berthnums="
						+ Uri.encode(etCheWeiShuOrHao.getText().toString().trim())
						+ "&sharetype=" + sharetype
						+ "&isAuthentication=" + entity.getIsAuthentication() + //是否是认证用户
						"&startTime="
						+ etStartTime.getText().toString() + "&endTime="
						+ etEndTime.getText().toString().trim()
						+ "&beforeMins="
						+ (int) (Float.parseFloat(beforeMins) * 60)
						+ "&beforePrice="
						+ etShouTingPrice.getText().toString().trim()
						+ "&afterMins="
						+ (int) (Float.parseFloat(afterMins) * 60)
						+ "&afterPrice="
						+ etMeiZengPrice.getText().toString().trim()
						+ "&enstopDeposit="
						+ etKeParkPrice.getText().toString().trim()
						+ "&exceedPrice="
						+ etYushiPrice.getText().toString().trim()
						+ "&defaultDeposit="
						+ etYushiPrice.getText().toString().trim()
						+ "&repeatDate=" + isrep + "&sfbhglf="
						+ sfbhglf + "&description=" + description
						+ Util.getInstance().getDataSkey();
				new AllNetLinkBiz().modifyPostParkNameOrNumBiz(url, context);

			} else { // 车位数
				String url = Util.baseUrlGetFromLocalStringXML(context)
						+ "/berthShare_update?&carparkid="
						+ carparkID + "&shareid=" + shareId +
						"&isAuthentication=" + entity.getIsAuthentication()
						+ "&carparkname="
						+ Uri.encode(carparkName)
						+ "&sharenum="
						+ etCheWeiShuOrHao.getText().toString().trim()
						+ "&sharetype=" + sharetype + "&startTime="
						+ etStartTime.getText().toString().trim()
						+ "&endTime="
						+ etEndTime.getText().toString().trim()
						+ "&beforeMins="
						+ (int) (Float.parseFloat(beforeMins) * 60)
						+ "&beforePrice="
						+ etShouTingPrice.getText().toString().trim()
						+ "&afterMins="
						+ (int) (Float.parseFloat(afterMins) * 60)
						+ "&afterPrice="
						+ etMeiZengPrice.getText().toString().trim()
						+ "&enstopDeposit="
						+ etKeParkPrice.getText().toString().trim()
						+ "&exceedPrice="
						+ etYushiPrice.getText().toString().trim()
						+ "&defaultDeposit="
						+ etYushiPrice.getText().toString().trim()
						+ "&repeatDate=" + isrep + "&sfbhglf="
						+ sfbhglf + "&description="
						+ description
						+ Util.getInstance().getDataSkey();
				new AllNetLinkBiz().modifyPostParkNameOrNumBiz(url, context);
			}
		}
			break;

		}
	}

	/**
	 * Joins the labels with ", " and adds the 周 prefix, e.g. ["一","三"] shows as 周一, 三. An empty
	 * list clears the text.
	 */
	private void eachSetEtContent() {
		try {
			String showEt = listShow.toString().replace("[", "").replace("]",
					"");
			if (showEt.equals("")) {
				etShareTime.setText("");
			} else {
				etShareTime.setText("周" + showEt);
			}
		} catch (Exception e) {
			LogUtil.i("正确出错捕获");
			e.printStackTrace();
		}
	}

	/**
	 * Resets all seven flags, colours and both lists together so they stay consistent, then
	 * toggles the panel.
	 */
	private void closeBtnClick() {
		try {
			isBt1 = false;
			isBt2 = false;
			isBt3 = false;
			isBt4 = false;
			isBt5 = false;
			isBt6 = false;
			isBt7 = false;

			setColorIni(bt1);
			setColorIni(bt2);
			setColorIni(bt3);
			setColorIni(bt4);
			setColorIni(bt5);
			setColorIni(bt6);
			setColorIni(bt7);
			listPost.clear();
			listShow.clear();
			riqiThisClick();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 添加一天到提交列表，并重建显示列表
	private void AddList(String show, String post) {

		// Adds the code, passes listPost through ReckonUtils.ListComArray, and rebuilds listShow
		// from the result with List1ComList1.
		listPost.add(post);
		String[] listPost2 = ReckonUtils.getInstance().ListComArray(listPost);
		listPost.clear();
		listPost.addAll(Arrays.asList(listPost2));
		listShow.clear();
		listShow = ReckonUtils.getInstance().List1ComList1(listPost, listShow);

		eachSetEtContent();
	}

	// 从提交列表删除一天，并重建显示列表
	private void removeList(String show, String post) {

		// Removes the code, rebuilds both lists the same way as AddList, and refreshes the shown
		// text.
		listPost.remove(post);
		String[] listPost2 = ReckonUtils.getInstance().ListComArray(listPost);
		listPost.clear();
		listPost.addAll(Arrays.asList(listPost2));

		listShow.clear();
		listShow = ReckonUtils.getInstance().List1ComList1(listPost, listShow);

		eachSetEtContent();

	}

	private void setColorIni(Button btId) {
		btId.setBackgroundColor(getResources().getColor(R.color.FEFCEA));
	}

	private void setColorPush(Button btId) {
		btId.setBackgroundColor(getResources().getColor(R.color.pushBerth_Top_color));
	}

	/**
	 * The flag is passed by value, so each case writes the matching field back itself. Indexes 1
	 * to 6 send codes "2" to "7" and index 7 sends "1".
	 */
	private void btnClickColor(boolean isBtboolean, Button btId, int index) {
		LogUtil.i("按钮点击:" + isBtboolean);
		if (isBtboolean == false) {

			btId.setBackgroundColor(getResources().getColor(R.color.pushBerth_Top_color));
			switch (index) {
			case 1:
				isBt1 = true;
				AddList("一", "2");
				break;

			case 2:
				isBt2 = true;
				AddList("二", "3");
				break;
			case 3:
				isBt3 = true;
				AddList("三", "4");
				break;
			case 4:
				isBt4 = true;
				AddList("四", "5");
				break;
			case 5:
				isBt5 = true;
				AddList("五", "6");
				break;
			case 6:
				isBt6 = true;
				AddList("六", "7");
				break;
			case 7:
				isBt7 = true;
				AddList("日", "1");
				break;
			}
		} else {
			btId.setBackgroundColor(getResources().getColor(R.color.FEFCEA));
			switch (index) {
			case 1:
				isBt1 = false;
				removeList("一", "2");
				break;
			case 2:
				isBt2 = false;
				removeList("二", "3");
				break;
			case 3:
				isBt3 = false;
				removeList("三", "4");
				break;
			case 4:
				isBt4 = false;
				removeList("四", "5");
				break;
			case 5:
				isBt5 = false;
				removeList("五", "6");
				break;
			case 6:
				isBt6 = false;
				removeList("六", "7");
				break;
			case 7:
				isBt7 = false;
				removeList("日", "1");
				break;
			}

		}
	}

	/**
	 * Compares the overtime price with the per-increment price and only shows a toast; it does not
	 * stop anything.
	 */
	private void yushiPanduan() {
		double d1 = Double.valueOf(etYushiPrice.getText().toString().trim());
		double d2 = Double.valueOf(etMeiZengPrice.getText().toString().trim());
		if (d1 - d2 < 0) {
			ToastUtil.showShort(context, "逾时收费不能低于每增收费。");
		}
	}

	private void riqiThisClick() {
		// The slide animation is applied only when showing; hiding is immediate.
		if (riqiLayoutShow == false) {
			riqiLayout.setLayoutAnimation(AnimoTutils.getInstance()
					.setAnimo_Up_Down(300));
			riqiLayout.setVisibility(View.VISIBLE);
			riqiLayoutShow = true;
		} else {
			riqiLayout.setVisibility(View.GONE);
			riqiLayoutShow = false;
		}
	}

	private void startTimeClick() {
		calendar = Calendar.getInstance();
		int hour;
		int minute;

		// An empty field starts the picker at the current time; otherwise the field is parsed as
		// "H:mm".
		if (etStartTime.getText().toString().trim().equals("")) {
			calendar.setTimeInMillis(System.currentTimeMillis());
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			minute = calendar.get(Calendar.MINUTE);
		} else {
			String[] tms = etStartTime.getText().toString().split(":");
			hour = Integer.parseInt(tms[0]);
			minute = Integer.parseInt(tms[1]);
		}
		new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
				// Only the minutes are zero-padded, so 8 hours 5 minutes shows as "8:05".
				if (minutes < 10) {
					etStartTime.setText("" + hourOfDay + ":" + "0" + minutes);
				} else {
					etStartTime.setText("" + hourOfDay + ":" + minutes);
				}
			}
		}, hour, minute, true).show();
	}

	private void endTimeClick() {
		calendar = Calendar.getInstance();
		int hour;
		int minute;

		// Same behaviour as the start picker, applied to the end-time field.
		if (etEndTime.getText().toString().trim().equals("")) {
			calendar.setTimeInMillis(System.currentTimeMillis());
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			minute = calendar.get(Calendar.MINUTE);
		} else {
			String[] tms = etEndTime.getText().toString().split(":");
			hour = Integer.parseInt(tms[0]);
			minute = Integer.parseInt(tms[1]);
		}
		new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
				if (minutes < 10) {
					etEndTime.setText(hourOfDay + ":" + "0" + minutes);
				} else {
					etEndTime.setText(hourOfDay + ":" + minutes);
				}
			}
		}, hour, minute, true).show();
	}

	private void skinIntoXuzhi() {
		Intent intent = new Intent(context, IntoXuZhiActivity.class);
		// Passes the current notice text. New text is applied by the receiver's rcxz branch.
		intent.putExtra("data", "" + tvRuchangXuzhi.getText().toString().trim());
		startActivity(intent);
	}

	private void skinAddBerthActivity() {
		Intent intent = new Intent(context, AddBerthToPushActivity.class);
		// Passes the car park id. Added berths are applied by the receiver's berth branch.
		intent.putExtra("carparkID", carparkID);
		startActivity(intent);
	}

}
