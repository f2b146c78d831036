/*
 * Builds the form for publishing a shared parking berth: it collects the berth or berth count,
 * daily start and end times, the charge tiers, the deposit, the entry notice and the repeat
 * weekdays. onCreate registers the broadcast receiver, binds the views and then reads the launch
 * extras, which decide whether berths come preselected. Clicks, spinners and broadcasts from the
 * child screens update the shared fields: sharetype, sfbhglf, beforeMins, afterMins, carberthID
 * and the two weekday lists. On submit the form is validated and the local balance is checked
 * against the deposit multiplied by the berth count. A berthShare_add URL is then built and handed
 * to AllNetLinkBiz, and the handler reacts to result codes -1, 0 and 1.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.evtarel.weibo.weibo1.view.MainTabActivity;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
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

/**
 * 发布固定车位界面
 */
public class PushBerthActivity2 extends Activity implements
		AdapterView.OnItemSelectedListener {

	/**
	 * Set to this activity at the start of onCreate's setup; toasts, dialogs, intents and
	 * callbacks all use it.
	 */
	PushBerthActivity2 context;
	private RadioButton radioCheWeiHao;// 车位号
	private RadioButton radioCheWeiShu;// 车位数
	private TextView tvDes;// 1车位号:2车位数下面的标题
	private EditText etCheWeiShuOrHao;// 1车位号:2车位数(动态随着)
	private Button btAddChewei;// 添加车位号

	private TextView etStartTime;// 起始时间
	private TextView etEndTime;// 结束时间
	private TextView etShareTime;// 需要分享的天数

	private EditText etShouTingPrice;// 首停收起//动态根据时候传值进来
	private EditText etMeiZengPrice;// 每增收起//动态根据时候传值进来
	private EditText etYushiPrice;// 逾时收起//动态根据时候传值进来
	private Spinner spShouting;// 首停收起时长
	private Spinner spMeizeng;// 每增收起时长
	private Spinner spYushi;// 逾时时长
	private EditText etKeParkPrice;// 可停车保证金
	private Spinner spbaoOrbuBao;// 车牌(是否)包含高利夫时长
	private TextView tvRuchangXuzhi;// 入场须知

	private TextView tvTitle;// 头部标题

	/**
	 * Chooses both the deposit multiplier rule and the URL variant at submit; the two radio
	 * buttons set it to 0 or 1.
	 */
	int sharetype = 0;// 分享类型0或1(0车位号,1车位数)
	int sfbhglf = 0;// 是否包车牌(是否)包含高利夫时长(0不包,1包)
	private ImageButton closeBtn;// 关闭
	private ImageButton sureBtn;// 确定
	/**
	 * Tracks whether the weekday panel is showing; riqiThisClick flips it together with the
	 * panel's visibility.
	 */
	boolean riqiLayoutShow = false;
	private LinearLayout riqiLayout;// 日期整个布局

	private Calendar calendar;
	/**
	 * Read from the launch intent and compared with "true"; in that case the berth field is
	 * read-only and is filled from the intent and from broadcasts.
	 */
	private String hasMap;// Map是否有车位信息

	private String carparkID = "";// 停车场ID
	/**
	 * Comma-separated berth ids, for example "7,9", built up by the receiver; its split count is
	 * the multiplier for the deposit in berth-number mode.
	 */
	private String carberthID = "";// 车位ID
	private String carberthName = "";// 车位名
	private String carparkName = "";// 停车场名

	/**
	 * Hours as a decimal string, turned into whole minutes at submit: "0.5" becomes 30 and "72"
	 * becomes 4320. The default "1" matches spinner position 1, which setView selects.
	 */
	String beforeMins = "1";// 首停跟获取时间半小时一个点
	String afterMins = "1";// 每增跟获取时间半小时一个点

	private Button bt1;
	private Button bt2;
	private Button bt3;
	private Button bt4;
	private Button bt5;
	private Button bt6;
	private Button bt7;

	/**
	 * Each flag mirrors whether weekday button N is currently selected; btnClickColor reads the
	 * flag passed to it and writes the field chosen by its index.
	 */
	boolean isBt1 = false;
	boolean isBt2 = false;
	boolean isBt3 = false;
	boolean isBt4 = false;
	boolean isBt5 = false;
	boolean isBt6 = false;
	boolean isBt7 = false;

	/**
	 * listPost holds weekday codes ("1" for Sunday through "7" for Saturday) that are sent as
	 * repeatDate; listShow holds the Chinese day labels derived from listPost and shown in
	 * etShareTime.
	 */
	ArrayList<String> listShow;
	ArrayList<String> listPost;

	/**
	 * Balance left after paying the required deposit; a negative value with a positive deposit
	 * opens the recharge dialog instead of submitting.
	 */
	Double resMoney;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before any content is set, so this call comes
		// before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pushberth_layout);

		// The receiver is registered first so that no broadcast is missed, and setView must run
		// before iniInten because iniInten writes into the views. An exception in any step is only
		// printed, which leaves the screen partly set up.
		try {
			context = this;
			iniBroadCast();
			setView();
			iniInten();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up every view and attaches this activity as the listener for the spinners. The first
	 * two spinners start at position 1, which matches the "1" defaults of beforeMins and
	 * afterMins.
	 */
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
		spShouting.setOnItemSelectedListener(this);
		spShouting.setSelection(1);
		spMeizeng = (Spinner) findViewById(R.id.spinner2_meizeng);
		spMeizeng.setOnItemSelectedListener(this);
		spMeizeng.setSelection(1);
		spYushi = (Spinner) findViewById(R.id.spinner3_yushi);
		spYushi.setOnItemSelectedListener(this);

		etKeParkPrice = (EditText) findViewById(R.id.editText1_ketingchebaozhengjin);
		spbaoOrbuBao = (Spinner) findViewById(R.id.spinner2_baohanbubaohan);
		spbaoOrbuBao.setOnItemSelectedListener(this);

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
		listShow = new ArrayList<String>();
		listPost = new ArrayList<String>();

		LinearLayout layout = (LinearLayout) findViewById(R.id.topyanse);
		// Alpha is on a 0–255 scale, so 180 makes the top bar's background about 70% opaque.
		layout.getBackground().setAlpha(180);// 0~255透明度值

	}

	/**
	 * In preset mode the extras supply the park, berth ids and names, and the berth field is shown
	 * read-only. Otherwise the user types a number or a count and only carparkID is read. The park
	 * name is always shown as the title.
	 */
	private void iniInten() {
		hasMap = getIntent().getStringExtra("hasMap");
		carparkName = getIntent().getStringExtra("carparkName");
		tvTitle.setText(carparkName);
		if (hasMap.equals("true")) {
			carparkID = getIntent().getStringExtra("carparkID");
			carberthID = getIntent().getStringExtra("carberthID");

			// A literal "null" string from the caller is turned into "" so that the receiver's
			// emptiness checks and comma joining start cleanly.
			if (carberthID.equals("null")) {
				carberthID = "";
			}
			carberthName = getIntent().getStringExtra("carberthName");
			btAddChewei.setVisibility(View.VISIBLE);

			// A "tag" extra equal to "111" hides the add-berth button while keeping the preset
			// berth shown.
			if (!TextUtils.isEmpty(getIntent().getStringExtra("tag"))
					&& getIntent().getStringExtra("tag").equals("111")) {
				btAddChewei.setVisibility(View.INVISIBLE);
			}

			etCheWeiShuOrHao.setEnabled(false);
			etCheWeiShuOrHao.setText("" + carberthName);
		} else {
			btAddChewei.setVisibility(View.INVISIBLE);
			etCheWeiShuOrHao.setEnabled(true);
			carparkID = getIntent().getStringExtra("carparkID");
			if (carparkID.equals("null")) {
				carparkID = "";
			}
		}
	}

	/**
	 * Installs an inline listener on spYushi that maps position 0 to sfbhglf 0 and position 1 to
	 * sfbhglf 1, replacing the listener that setView gave it.
	 */
	private void setListeners() {
		spYushi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:// 不包含
					sfbhglf = 0;
					break;

				case 1:// 包含
					sfbhglf = 1;
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	private PushBerthRecever recever;

	/**
	 * The action string must match the one used by the screens that send entry-notice text and
	 * added berths; the receiver is unregistered in onDestroy.
	 */
	private void iniBroadCast() {
		recever = new PushBerthRecever();
		IntentFilter filter = new IntentFilter(
				"com.evtarel.weibo.pushberthrecever.get.data.bobo");
		this.registerReceiver(recever, filter);
	}

	@Override
	protected void onResume() {
		// MobclickAgent's onResume and onPause calls are paired so that it can measure how long
		// the page stays visible.
		MobclickAgent.onResume(context); // 统计时长
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context); // 统计时长
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(recever);
		super.onDestroy();
	}

	/**
	 * Number of berths being published; it multiplies the deposit and appears in the
	 * insufficient-balance message, and it keeps its value between submits.
	 */
	int num = 1;

	/**
	 * Central click dispatcher keyed by view id, covering the weekday buttons, mode radios, time
	 * pickers, panel controls and submit.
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
			PushBerthActivity2.this.finish();
			break;
		// Switching to berth-number mode clears the field; the field is editable only when no
		// preset berth exists, and the add button shows only in preset mode.
		case R.id.radio0_cheweihao:
			sharetype = 0;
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
		// Count mode clears the collected berth ids and names so that the deposit is multiplied by
		// the typed count rather than by old ids.
		case R.id.radio1_cheweishu:
			sharetype = 1;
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
			// 日期
			riqiThisClick();
			break;
		case R.id.imageButton1_riqixuanzkongjiuan_s2:
			// 日期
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
		// Confirm toggles the weekday panel and refreshes the text, while close first resets every
		// selection and then toggles the panel.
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
		case R.id.post_tijiao:// 点击了提交
			// Login is checked before anything else, so a logged-out user is sent to LoginActivity
			// without any validation.
			if (!ApplicationData.isLogin) {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
				ToastUtil.showShort(context, "您还没有登陆,请先登陆");
				return;
			}

			// 1、判断车位数量是多个还是单个
			if (etCheWeiShuOrHao.getText().toString().trim().equals("")) {
				ToastUtil.showShort(context, "请添加车位号或者输入车位数量");
				return;
			}
			// 5、时间判断
			if (etStartTime.getText().toString().trim().equals("")) {
				ToastUtil.showShort(context, "请选择起始时间");
				return;
			}
			// 6、结束时间
			if (etEndTime.getText().toString().trim().equals("")) {
				ToastUtil.showShort(context, "请选择结束时间");
				return;
			}
			// 7、首停收费
			if (etShouTingPrice.getText().toString().trim().equals("")) {
				ToastUtil.showShort(context, "请输入首停收费");
				return;
			}
			// 8、每增收费
			if (etMeiZengPrice.getText().toString().trim().equals("")) {
				ToastUtil.showShort(context, "请输入每增收费");
				return;
			}
			// 9、逾时收费
			if (etYushiPrice.getText().toString().trim().equals("")) {
				ToastUtil.showShort(context, "请输入逾时收费");
				return;
			}
			// 10、可停车保证金
			if (etKeParkPrice.getText().toString().trim().equals("")) {
				ToastUtil.showShort(context, "请输入可停车保证金");
				return;
			}
			// 11、入场须知
			if (tvRuchangXuzhi.getText().toString().trim().equals("")) {
				ToastUtil.showShort(context, "请填写入场须知");
				return;
			}
			// 12、分享周期
			if (listPost.size() == 0) {
				ToastUtil.showShort(context, "请选择分享周期");
				return;
			}

			// Turns the code list into a comma-wrapped string: ["2", "4"] becomes ",[2, 4]," and,
			// once the brackets and spaces are stripped, ",2,4,".
			String isrep = ("," + listPost.toString() + ",").replace("[", "")
					.replace("]", "").replaceAll(" ", "");
			// Spaces are removed from the notice, and the result is percent-encoded so that it can
			// sit in the query string.
			String description = Uri.encode(tvRuchangXuzhi.getText().toString().trim()
					.replace(" ", "").replaceAll(" ", ""));

			// 1、判断余额是否充足
			String localM = UserUtils
					.getUseruserMoneyFromLocalSharedPrefenrese(context);
			// Both the stored balance and the deposit field must parse as doubles at this point.
			double localMoney = Double.valueOf(localM);
			double msMoney = Double.valueOf(etKeParkPrice.getText().toString()
					.trim());// 需要的钱

			// 2、判断车位数据是否正确
			if (sharetype == 0) {
				// 车位
				try {
					// "7,9" splits into 2 berths; an empty carberthID still splits into one
					// element, so num becomes 1 in that case.
					num = carberthID.split(",").length;
					LogUtil.i("num:" + num);
					LogUtil.i("carberthID:" + carberthID);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (num == 0) {
					num = 1;
				}
				msMoney = msMoney * num;

			} else {
				// 车位数
				try {
					// The typed count is parsed; a non-integer or a value too large for int goes
					// to the toast and stops the submit. For example, a deposit of 50 with a count
					// of 3 gives 150.
					num = Integer.parseInt(etCheWeiShuOrHao.getText().toString()
							.trim());
					int com = Integer.parseInt(etCheWeiShuOrHao.getText()
							.toString().trim());
					msMoney = msMoney * com;
				} catch (Exception e) {
					ToastUtil.showShort(context, "你输入的车位数过于夸张，请重新输入");
					e.printStackTrace();
					return;
				}
			}

			// 3、余额剩余
			resMoney = DoubleArith.sub(localMoney, msMoney);

			// The dialog appears only when the balance would go negative and the per-berth deposit
			// is positive; the shortfall is shown as an absolute value.
			if (resMoney < 0
					&& Double.valueOf(etKeParkPrice.getText().toString().trim()) > 0) {// 不足

				new android.app.AlertDialog.Builder(context)
						.setTitle("提示:")
						.setMessage(
								getResources().getString(R.string.qianbuzu2)
										+ "\n您设置的可停车保证金为:"
										+ etKeParkPrice.getText().toString().trim()
										+ "元\n发布数量为" + num + "个\n您还需要充值:"
										+ Math.abs(resMoney) + "元")
						.setPositiveButton("立即充值",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										Intent intent = new Intent(context,
												PayMoneyActivity.class);
										startActivity(intent);
									}
								}).setNegativeButton("稍后再说", null).create()
						.show();

				return;
			}

			// 开始发布
			ShowBar.showProgress("提交中,请稍候!", context, true);

			String URL;
			// Both variants share the charge parameters. Berth-number mode sends berthids and the
			// encoded berthnums, while count mode sends sharenum. The hour strings are multiplied
			// by 60 and truncated to int, so "0.5" is sent as 30.
			if (sharetype == 0) {
				// 1 车位即个数
				// beforeMins首停跟获取时间半小时一个点
				// afterMins每增跟获取时间半小时一个点
				String berthids = this.carberthID;
				String berthnums = Uri.encode("" + this.etCheWeiShuOrHao.getText().toString().trim());
				URL = Util.baseUrlGetFromLocalStringXML(context)
						+ "/berthShare_add?carparkid=" + carparkID
						+ "&carparkname=" + Uri.encode(carparkName) + "&berthids="
						+ berthids + "&berthnums=" + berthnums + "&sharetype="
						+ sharetype + "&startTime="
						+ this.etStartTime.getText().toString() + "&endTime="
						+ this.etEndTime.getText().toString().trim()
						+ "&beforeMins="
						+ (int) ((Float.parseFloat(beforeMins)) * 60)
						+ "&beforePrice="
						+ this.etShouTingPrice.getText().toString().trim()
						+ "&afterMins="
						+ (int) ((Float.parseFloat(afterMins)) * 60)
						+ "&afterPrice="
						+ this.etMeiZengPrice.getText().toString().trim()
						+ "&enstopDeposit="
						+ this.etKeParkPrice.getText().toString().trim()
						+ "&exceedPrice="
						+ this.etYushiPrice.getText().toString().trim()
						+ "&defaultDeposit="
						+ this.etYushiPrice.getText().toString().trim()
						+ "&repeatDate=" + isrep + "&sfbhglf=" + sfbhglf
						+ "&description=" + description
						+ Util.getInstance().getDataSkey();

				/**
				 * beforeMins:首停minutes beforePrice:首停价格(beforeMins期内)
				 * afterMins:累加minutes afterPrice:每累加minutes增涨价格
				 */
			} else {
				// 1 车位数
				URL = Util.baseUrlGetFromLocalStringXML(context)
						+ "/berthShare_add?carparkid=" + carparkID
						+ "&carparkname=" + Uri.encode(carparkName) + "&sharenum="
						+ this.etCheWeiShuOrHao.getText().toString().trim()
						+ "&sharetype=" + sharetype + "&startTime="
						+ this.etStartTime.getText().toString().trim()
						+ "&endTime="
						+ this.etEndTime.getText().toString().trim()
						+ "&beforeMins="
						+ (int) ((Float.parseFloat(beforeMins)) * 60)
						+ "&beforePrice="
						+ this.etShouTingPrice.getText().toString().trim()
						+ "&afterMins="
						+ (int) ((Float.parseFloat(afterMins)) * 60)
						+ "&afterPrice="
						+ this.etMeiZengPrice.getText().toString().trim()
						+ "&enstopDeposit="
						+ this.etKeParkPrice.getText().toString().trim()
						+ "&exceedPrice="
						+ this.etYushiPrice.getText().toString().trim()
						+ "&defaultDeposit="
						+ this.etYushiPrice.getText().toString().trim()
						+ "&repeatDate=" + isrep + "&sfbhglf=" + sfbhglf
						+ "&description=" + description
						+ Util.getInstance().getDataSkey();

				/**
				 * beforeMins:首停minutes beforePrice:首停价格(beforeMins期内)
				 * afterMins:累加minutes afterPrice:每累加minutes增涨价格
				 */
			}

			Log.e("测试URL", URL);
			// The handler below dismisses the progress bar for codes -1, 0 and 1, so the outcome
			// is expected to arrive as a message on it.
			AllNetLinkBiz pushBiz = new AllNetLinkBiz();// 初始化
			pushBiz.postParkNameOrNumBiz(URL, context);

			break;

		default:
			break;
		}
	}

	/*
	 * 每种展现再集合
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
	 * Created at field initialisation on the UI thread, so the handler runs messages on the main
	 * looper. Code -1 shows the generic error toast, code 0 shows msg.obj as the toast text, and
	 * code 1 is the success path.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "" + Util.getInstance().getErrorToast());
				break;

			case 0:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "" + (String) msg.obj);
				break;

			case 1:
				try {
					ShowBar.dismissProgress(context);// 关闭正在提交...显示条

					new AlertDialog.Builder(context)
							.setTitle("车位发布成功:")
							.setMessage(
									""
											+ getResources().getString(
													R.string.shangchun_ni_dezhengming))
							.setNegativeButton("下次再说",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											// Setting result code 1 before finishing lets the
											// launching screen tell that publishing succeeded.
											PushBerthActivity2.this
													.setResult(1);
											PushBerthActivity2.this.finish();
										}
									})
							.setPositiveButton("立即认证",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											Intent intent = new Intent(
													context,
													MainTabActivity.class);
											startActivity(intent);

											PushBerthActivity2.this.finish();
										}
									}).create().show();

					// The balance refresh is sent right after the dialog is shown, whichever
					// button the user later picks.
					try {
						String urlMoney = Util
								.baseUrlGetFromLocalStringXML(context)
								+ "/users_refreshBalance?"
								+ Util.getInstance().getDataSkey();
						new AllNetLinkBiz().f5Money(urlMoney, context);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			default:
				break;
			}
		};
	};

	/**
	 * 关闭按钮
	 */
	private void closeBtnClick() {
		// Resets all seven flags and button colors and empties both lists, then toggles the panel,
		// which hides it when it is open.
		try {
			{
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
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加
	 */
	private void AddList(String show, String post) {
		// Appends the code, rebuilds listPost from the array that ReckonUtils.ListComArray
		// returns, and then replaces listShow with the list derived from listPost.
		listPost.add(post);
		String[] listPost2 = ReckonUtils.getInstance().ListComArray(listPost);
		listPost.clear();
		listPost.addAll(Arrays.asList(listPost2));

		listShow.clear();
		listShow = ReckonUtils.getInstance().List1ComList1(listPost, listShow);

		eachSetEtContent();
	}

	/**
	 * 移除
	 */
	private void removeList(String show, String post) {
		// List.remove with a String removes the first equal element; listPost is then rebuilt, and
		// listShow is rederived, the same way AddList does it.
		listPost.remove(post);
		String[] listPost2 = ReckonUtils.getInstance().ListComArray(listPost);
		listPost.clear();
		listPost.addAll(Arrays.asList(listPost2));

		listShow.clear();
		listShow = ReckonUtils.getInstance().List1ComList1(listPost, listShow);

		Log.i("info+", "当前:" + listShow.toString());

		eachSetEtContent();
	}

	/**
	 * Puts a weekday button back to its unselected background color.
	 */
	private void setColorIni(Button btId) {
		btId.setBackgroundColor(getResources().getColor(R.color.FEFCEA));
	}

	/**
	 * 按钮点击变色
	 */
	private void btnClickColor(boolean isBtboolean, Button btId, int index) {
		LogUtil.i("按钮点击:" + isBtboolean);
		if (isBtboolean == false) {
			// 点击了未选择的按钮

			btId.setBackgroundColor(getResources().getColor(
					R.color.pushBerth_Top_color));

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
				// Sunday maps to code "1" and Monday to "2", the same numbering as
				// Calendar.DAY_OF_WEEK.
				AddList("日", "1");
				break;
			default:
				break;
			}
		} else {
			// 点击了已经选择的按钮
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
			default:
				break;
			}
		}

	}

	/**
	 * 日期选择点击
	 */
	private void riqiThisClick() {
		// Toggles the weekday panel; the layout animation from AnimoTutils is applied only when
		// the panel is shown.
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

	/**
	 * 逾时判断
	 */
	private void yushiPanduan() {
		// Parses the overtime and per-increment prices; Double.valueOf throws on empty or
		// non-numeric text.
		Double yushi = Double.valueOf(etYushiPrice.getText().toString().trim());
		Double meizeng = Double
				.valueOf(etMeiZengPrice.getText().toString().trim());
	}

	/**
	 * 起始时间选择
	 */
	private void startTimeClick() {
		// Prefills the 24-hour picker with the current time when the field is empty, and otherwise
		// parses the stored "H:MM" text. Only minutes get a leading zero, so the field reads
		// "9:05" or "14:30", which is the format split(":") reads back.
		calendar = Calendar.getInstance();
		int hour = 0;
		int minute = 0;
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
				if (minutes < 10) {
					etStartTime.setText(hourOfDay + ":0" + minutes);
				} else {
					etStartTime.setText(hourOfDay + ":" + minutes);
				}
			}
		}, hour, minute, true).show();
	}

	/**
	 * 结束时间选择
	 */
	private void endTimeClick() {
		// Mirrors startTimeClick for the end time, using the same "H:MM" format and prefill rule.
		calendar = Calendar.getInstance();
		int hour = 0;
		int minute = 0;

		if (etEndTime.getText().toString().trim().equals("")) {
			calendar.setTimeInMillis(System.currentTimeMillis());
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			minute = calendar.get(Calendar.MINUTE);
		} else {
			String[] tms2 = etEndTime.getText().toString().split(":");
			hour = Integer.parseInt(tms2[0]);
			minute = Integer.parseInt(tms2[1]);
		}

		new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
				if (minutes < 10) {
					etEndTime.setText(hourOfDay + ":0" + minutes);
				} else {
					etEndTime.setText(hourOfDay + ":" + minutes);
				}
			}
		}, hour, minute, true).show();
	}

	/**
	 * 去入场须知布局
	 */
	private void skinIntoXuzhi() {
		// Sends the current notice text for editing; the edited text comes back through the
		// broadcast with tag "rcxz".
		Intent intent = new Intent(context, IntoXuZhiActivity.class);
		intent.putExtra("data", "" + tvRuchangXuzhi.getText().toString().trim());
		startActivity(intent);
	}

	/**
	 * 去添加车位
	 */
	private void skinAddBerthActivity() {
		// Passes the park id; a chosen berth comes back through the broadcast as "id" and "name"
		// extras.
		Intent intent = new Intent(context, AddBerthToPushActivity.class);
		intent.putExtra("carparkID", carparkID);
		startActivity(intent);
	}

	/**
	 * 收费收费下拉框监听
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Shared listener for the spinners, dispatched by the parent's id. Positions 0–3 map to
		// 0.5, 1, 2 and 3 hours, and position 4 maps to 72 hours for the first stop or 24 hours
		// for each increment; other ids do nothing.
		switch (parent.getId()) {
		case R.id.spinner1_shouting:// 首停收费
			if (position == 0) {
				// 0.5小时
				beforeMins = "0.5";
			} else if (position == 1) {
				// 1小时
				beforeMins = "1";

			} else if (position == 2) {
				// 2小时
				beforeMins = "2";

			} else if (position == 3) {
				// 3小时
				beforeMins = "3";

			} else if (position == 4) {
				// 72小时
				beforeMins = "72";

			}

			break;
		case R.id.spinner2_meizeng:// 每增收費
			if (position == 0) {
				// 0.5小时
				afterMins = "0.5";
			} else if (position == 1) {
				// 1小时
				afterMins = "1";

			} else if (position == 2) {
				// 2小时
				afterMins = "2";

			} else if (position == 3) {
				// 3小时
				afterMins = "3";

			} else if (position == 4) {
				// 当天
				afterMins = "24";

			}

			break;
		// Position 0 maps to 0 (not included) and position 1 maps to 1 (included); this value is
		// sent as sfbhglf.
		case R.id.spinner2_baohanbubaohan:// 包含不包含高利夫时长
			if (position == 0) {
				// 不包含
				sfbhglf = 0;

			} else if (position == 1) {
				// 包含
				sfbhglf = 1;
			}
			break;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * 广播
	 */
	class PushBerthRecever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Tag "rcxz" carries entry-notice text; any other tag is treated as a berth being
			// added.
			if (intent.getStringExtra("tag").equals("rcxz")) {
				// 入场须知
				String content = intent.getStringExtra("content");
				tvRuchangXuzhi.setText(content);// 入场须知
			} else {
				// 添加车位
				String newBerthId = intent.getStringExtra("id");
				String newBerthName = intent.getStringExtra("name");

				// Each existing id is compared exactly with the new one, and a duplicate is
				// rejected with a toast and no change.
				if (!carberthID.equals("")) {
					for (int i = 0; i < carberthID.split(",").length; i++) {
						if (carberthID.split(",")[i].equals(newBerthId)) {
							ToastUtil.showShort(context, newBerthName
									+ "号车位已经存在,请重新选择");
							return;
						}
					}
				}

				// For the first berth, with id 7 and name A12, carberthID goes from ",7" to "7"
				// while carberthName stays ",A12". A second berth (9, B3) gives "7,9" and
				// ",A12,B3".
				if (carberthID.equals("")) {
					carberthID = carberthID + "," + newBerthId;
					carberthName = carberthName + "," + newBerthName;
					carberthID = carberthID.replace(",", "");
				} else {
					carberthID = carberthID + "," + newBerthId;
					carberthName = carberthName + "," + newBerthName;
				}

				if (etCheWeiShuOrHao.getText().toString().equals("")) {
					// When the field is empty, every comma is stripped from the names, so ",A12"
					// is shown as "A12"; otherwise the joined names are shown as they are.
					carberthName = carberthName.replaceAll(",", "");
					etCheWeiShuOrHao.setText("" + carberthName);
				} else {
					etCheWeiShuOrHao.setText("" + carberthName);
				}

			}
		}

	}
}
