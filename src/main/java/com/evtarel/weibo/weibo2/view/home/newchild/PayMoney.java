/*
 * Runs the checkout screen for a monthly parking order. It reads the order, coupon balance and
 * account balance from the intent, then splits the amount due into coupons, account balance and
 * the remainder for an external channel, and shows that split. The user picks a channel, and
 * checkout sends the split in cents to the server on a background thread. Numeric message codes on
 * `handler` drive the rest on the UI thread: launching the payment activity, retrying status
 * calls, leaving the screen and ticking a two-minute countdown fed by a `Timer`.
 * `onActivityResult` reports the channel's outcome to the server.
 */
package com.evtarel.weibo.weibo2.view.home.newchild;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evnorex.tts.from.qixin.utils.ReckonUtils;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.menu.yuding.MyyDingTabActivity;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.newEntity.OrderDetailEntity;
import com.evtarel.weibo.weibo2.view.home.newNetLinkBiz.newNetUtils;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 月租车,支付页面
 */
@SuppressLint("NewApi")
@TargetApi(16)
public class PayMoney extends Activity {
	/**
	 * Currency prefix put in front of the "still to pay" amount in `pay_needmoney`.
	 */
	String RMB = "¥ ";

	// 头部
	Button pay_btnback;
	TextView pay_title;

	// 数据
	private TextView ti_shi;
	TextView pay_closetime;
	TextView pay_berth;
	TextView pay_buytime;
	TextView pay_allmoney;
	TextView pay_coupons;
	TextView pay_restcouponons;
	TextView pay_countrest;
	ImageView pay_countrest_chance;
	TextView pay_needmoney;
	ImageView pay_wx_chance;
	ImageView pay_apliay_chance;
	ImageView pay_bank_chance;
	Button pay_gotobtn;

	// 参数
	int payType = 0;
	/**
	 * Besides this flag, `payType` records the chosen external channel: 0 none, 1 "wx", 2
	 * "alipay", 3 "upacp", as mapped in the checkout handler.
	 */
	boolean bool_rest = false;// false使用停车卷+余额,true只使用停车卷
	boolean isneedmoney;
	/**
	 * One timer for the activity's lifetime; `startUpdateTime` swaps the `Task` scheduled on it
	 * instead of creating a new timer.
	 */
	private Timer timer = new Timer();
	/**
	 * Retry counters for handler codes -100 and -55, each capped at 5 and reset to 0 on every
	 * checkout click.
	 */
	int getTimes = 0;
	int getTimes2 = 0;
	String duration;
	/**
	 * Amount in yuan still owed through an external channel after coupons and, when used, balance;
	 * checkout uses it to decide whether a channel is required.
	 */
	float money;
	// 请求数据
	String carparkname;// 停车场名
	int preTime;// 时间
	String pretime;
	float prepayment;// 预付款
	float balance;// 余额
	float couponBalnce;// 停车卷余额

	// 传送数据
	float payAmount;// 待支付金额
	/**
	 * Amount in yuan for coupons and balance; `getData` converts both to cents before sending.
	 */
	float couponAmount;// 使用停车卷多少钱.
	float boboAmout;// 使用bobo多少钱

	String berthName;
	int berthorderid;
	String orderNo;
	OrderDetailEntity entity;
	String orderid;

	// ping++参数
	PayMoney context;
	/**
	 * Request code that `onActivityResult` matches to recognise the payment activity's result.
	 */
	private static final int REQUEST_CODE_PAYMENT = 1;
	String payStatus;// 支付状态 0未成功 1支付成功
	String chargeId;// 交易Id
	int type;// 1 支付失败 2 支付取消 3 支付异常

	/**
	 * Remaining countdown in milliseconds; `Task` lowers it by 1000 each second, and message 10
	 * formats it.
	 */
	long time = 120000;//两分钟
	String reUrl = "";
	/**
	 * Set when the countdown ends, so that a payment result arriving later shows the timeout
	 * dialog and skips the server call.
	 */
	boolean istimeover = false;
	/**
	 * Decides which server endpoint `getData` calls and where `Dialogshow` navigates.
	 */
	String activityname = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = PayMoney.this;
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pay);

		// Order matters: the intent data must be parsed before `initData` reads `entity`, balances
		// and `carparkname`, and views must be bound before any of them is set.
		intitBefor();
		initView();
		initData();
		setLinstener();
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// `initData` always creates `task` during `onCreate`, so it exists here; cancelling it
		// stops further countdown messages once the screen is gone.
		task.cancel();
	}

	/**
	 * Reads the launch intent; `entity` must be present, because its fields are used at once. The
	 * countdown starts from the "times" extra, or two minutes if that extra is missing.
	 */
	private void intitBefor() {
		activityname = getIntent().getStringExtra("activityname");
		time = getIntent().getIntExtra("times", 120000);
		berthName = getIntent().getStringExtra("berthName");// 展示用
		entity = (OrderDetailEntity) getIntent().getSerializableExtra("entity");
		orderid = getIntent().getStringExtra("orderid");
		duration = entity.getDuration();
		// Entity amounts are in cents and are kept in yuan here, for example "1550" becomes 15.50.
		balance = (Float.parseFloat(entity.getBalance())) / 100.0f;
		couponBalnce = Float.parseFloat(entity.getCouponBalnce()) / 100.0f;
		carparkname = berthName;
		preTime = (int) time;
		pretime = String.valueOf(time);
		prepayment = 0.0f;
		// A pay amount given as the text "null" leaves the prepayment at 0 instead of failing to
		// parse.
		if (!entity.getPayAmount().equals("null")) {
			prepayment = Float.parseFloat(entity.getPayAmount()) / 100.0f;
		}

	}

	/**
	 * Reloads amounts from a refreshed `entity` after message 103 and resets the countdown to two
	 * minutes; the following `initData` call restarts the timer from that value.
	 */
	private void intitBefor1() {
		this.time = 2*60 * 1000;
		balance = (Float.parseFloat(entity.getBalance())) / 100.0f;// 余额
		couponBalnce = Float.parseFloat(entity.getCouponBalnce()) / 100.0f;// 停车卷余额
		prepayment = 0.0f;
		if (!entity.getPayAmount().equals("null")) {
			prepayment = Float.parseFloat(entity.getPayAmount()) / 100.0f;// 预付款
		}

		carparkname = getIntent().getStringExtra("berthName");

		pretime = (entity.getDuration());

	}

	/**
	 * Binds every view used later; the handlers and `initData` assume these are not null.
	 */
	private void initView() {
		pay_btnback = (Button) findViewById(R.id.pay_btnback);
		pay_title = (TextView) findViewById(R.id.pay_title);

		ti_shi = (TextView) findViewById(R.id.ti_shi);
		pay_closetime = (TextView) findViewById(R.id.pay_closetime);
		pay_berth = (TextView) findViewById(R.id.pay_berth);
		pay_buytime = (TextView) findViewById(R.id.pay_buytime);
		pay_allmoney = (TextView) findViewById(R.id.pay_allmoney);
		pay_coupons = (TextView) findViewById(R.id.pay_coupons);
		pay_restcouponons = (TextView) findViewById(R.id.pay_restcouponons);
		pay_countrest = (TextView) findViewById(R.id.pay_countrest);
		pay_countrest_chance = (ImageView) findViewById(R.id.pay_countrest_chance);
		pay_needmoney = (TextView) findViewById(R.id.pay_needmoney);
		pay_wx_chance = (ImageView) findViewById(R.id.pay_wx_chance);
		pay_apliay_chance = (ImageView) findViewById(R.id.pay_apliay_chance);
		pay_bank_chance = (ImageView) findViewById(R.id.pay_bank_chance);
		pay_gotobtn = (Button) findViewById(R.id.pay_gotobtn);
	}

	/**
	 * Starts the countdown and computes the default split, with balance use switched on, coupons
	 * applied first, then balance, and the remainder put in `money`.
	 */
	private void initData() {
		startUpdateTime();
		if (carparkname.equals("null")) {
			pay_berth.setText("");
		} else {
			pay_berth.setText(carparkname);
		}
		ti_shi.setText("请在2分钟内完成支付,支付完成后即可开始停车");
		pay_buytime.setText(entity.getDuration() + " 个月");// 购买时间
		pay_countrest.setText(String.format("%.2f", balance) + "元");// 余额
		pay_countrest_chance
				.setBackgroundResource(R.drawable.pay_chance);

		pay_wx_chance.setBackgroundResource(R.drawable.pay_chance_none);
		pay_apliay_chance.setBackgroundResource(R.drawable.pay_chance_none);
		pay_bank_chance.setBackgroundResource(R.drawable.pay_chance_none);
		pay_allmoney.setText(String.format("%.2f", prepayment) + "元");// 应付款
		// Coupons cover everything when prepayment ≤ coupon balance, e.g. 30 due with 40 in
		// coupons uses 30 and leaves 10, with nothing owed.
		if (prepayment <= couponBalnce) {
			pay_coupons.setText("- "
					+ String.format("%.2f", prepayment));// 使用的停车卷
			pay_restcouponons.setText(String.format("%.2f", couponBalnce
					- prepayment));// 剩余的停车卷
			pay_needmoney.setText(RMB
					+ String.format("%.2f", 0.0));// 还需付款
			isneedmoney = false;// 不需要计算余额等...
			couponAmount = prepayment;
		} else {
			couponAmount = couponBalnce;
			pay_coupons.setText("- " + String.format("%.2f", couponBalnce));
			pay_restcouponons.setText(String.format("%.2f", 0.00));
			money = prepayment - couponBalnce;
			pay_needmoney.setText(RMB + String.format("%.2f", money));
			isneedmoney = true;// 需要进一步查看余额问题
		}
		// Example: 30 due, 10 in coupons, 15 balance gives money 5 and boboAmout 15. With a
		// balance of 25, money would be -5, so boboAmout becomes 20 and money 0.
		if (isneedmoney) {// 需要进一步查看余额问题
			money = prepayment - couponBalnce - balance;
			boboAmout = balance;
			if (money < 0f) {// 余额足够,全付

				boboAmout = prepayment - couponBalnce;
				money = 0f;
				pay_needmoney.setText(RMB
						+ String.format("%.2f", 0.0));
			}
		} else {
			boboAmout = 0f;
			money = 0f;// 不需要额外补充钱
		}
		pay_needmoney.setText(RMB + String.format("%.2f", money));
	}

	/**
	 * Wires the buttons. Balance use and the three channels are toggles that share `bool_rest`,
	 * `boboAmout` and `money`, and each click refreshes the amount shown as still to pay.
	 */
	@SuppressLint("NewApi")
	private void setLinstener() {
		pay_btnback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				initDialog();
			}
		});
		// 余额
		pay_countrest_chance.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@TargetApi(16)
			@Override
			public void onClick(View v) {
				// `bool_rest` true means balance is currently off, so this click turns it back on
				// and repeats the split from `initData`. Otherwise balance is turned off and the
				// whole remainder after coupons goes to a channel.
				if (bool_rest) {
					pay_countrest_chance
							.setBackground(getResources().getDrawable(
									R.drawable.pay_chance));

					bool_rest = false;// 方式一
					if (isneedmoney) {
						money = prepayment - couponBalnce - balance;
						boboAmout = balance;
						if (money < 0f) {// 余额足够,全付

							boboAmout = prepayment - couponBalnce;
							money = 0f;
							pay_needmoney.setText(RMB
									+ String.format("%.2f", 0.0));
						}
					} else {

						boboAmout = 0f;
						money = 0f;// 不需要额外补充钱
					}
				} else {
					pay_countrest_chance.setBackground(getResources()
							.getDrawable(R.drawable.pay_chance_none));

					bool_rest = true;// 方式二
					boboAmout = 0f;
					if (isneedmoney) {
						money = prepayment - couponBalnce;// 需要额外补充的钱
					} else {
						money = 0f;
					}

				}
				pay_needmoney.setText(RMB + String.format("%.2f", money));
			}
		});
		// 微信
		pay_wx_chance.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking the selected channel again only clears all channel icons and sets
				// `payType` to 0. Choosing it turns balance use off and charges the full remainder
				// after coupons to this channel.
				if (payType == 1) {
					payType = 0;
					pay_wx_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));

					pay_apliay_chance.setBackground(getResources()
							.getDrawable(R.drawable.pay_chance_none));
					pay_bank_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));
				} else {
					payType = 1;
					pay_wx_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance));

					pay_apliay_chance.setBackground(getResources()
							.getDrawable(R.drawable.pay_chance_none));
					pay_bank_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));
					pay_countrest_chance.setBackground(getResources()
							.getDrawable(R.drawable.pay_chance_none));

					// An external channel and balance are never combined, so choosing a channel
					// switches balance off and recomputes `money` without it.
					bool_rest = true;// 方式二
					boboAmout = 0f;
					if (isneedmoney) {
						money = prepayment - couponBalnce;// 需要额外补充的钱
					} else {
						money = 0f;
					}
					pay_needmoney.setText(RMB + String.format("%.2f", money));
				}

			}
		});
		// 支付宝
		pay_apliay_chance.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same toggle rule as the WeChat button, for `payType` 2.
				if (payType == 2) {
					payType = 0;
					pay_wx_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));
					pay_apliay_chance.setBackground(getResources()
							.getDrawable(R.drawable.pay_chance_none));
					pay_bank_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));

				} else {
					payType = 2;
					pay_apliay_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance));
					pay_wx_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));
					pay_bank_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));
					pay_countrest_chance.setBackground(getResources()
							.getDrawable(R.drawable.pay_chance_none));

					bool_rest = true;// 方式二
					boboAmout = 0f;
					if (isneedmoney) {
						money = prepayment - couponBalnce;// 需要额外补充的钱
					} else {
						money = 0f;
					}
					pay_needmoney.setText(RMB + String.format("%.2f", money));
				}

			}
		});
		// 银联
		pay_bank_chance.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@TargetApi(16)
			@Override
			public void onClick(View v) {
				// Same toggle rule, for `payType` 3.
				if (payType == 3) {
					payType = 0;
					pay_wx_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));
					pay_apliay_chance.setBackground(getResources()
							.getDrawable(R.drawable.pay_chance_none));
					pay_bank_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));
				} else {
					payType = 3;
					pay_bank_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance));
					pay_apliay_chance.setBackground(getResources()
							.getDrawable(R.drawable.pay_chance_none));
					pay_wx_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));
					pay_countrest_chance.setBackground(getResources()
							.getDrawable(R.drawable.pay_chance_none));

					bool_rest = true;// 方式二
					boboAmout = 0f;
					if (isneedmoney) {
						money = prepayment - couponBalnce;// 需要额外补充的钱
					} else {
						money = 0f;
					}
					pay_needmoney.setText(RMB + String.format("%.2f", money));

				}
			}
		});
		// 结算支付
		pay_gotobtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each checkout attempt starts its retry counts and charge URL afresh.
				getTimes = 0;
				getTimes2 = 0;
				reUrl = "";
				if (ApplicationData.isLogin) {
					// A positive remainder needs a channel. Without one, only a toast is shown,
					// and its wording depends on whether balance was already in use.
					if (money > 0) {// 需要调用适当的支付方式
						payAmount = money;
						if (payType == 0) {
							if (!bool_rest) {
								ToastUtil
										.showShort(context, "您的余额和停车卷不足以完成支付，请添加支付方式");

							} else {
								ToastUtil.showShort(context, "您的停车卷不足以完成支付，请添加支付方式");
							}

						} else {
							// 调用支付接口
							String chanel;
							// Channel names sent as the `chanel` query value.
							if (payType == 1) {
								chanel = "wx";
							} else if (payType == 2) {
								chanel = "alipay";
							} else {
								chanel = "upacp";
							}
							getData(chanel);
						}
					} else {// 无需额外支付
						// Coupons and balance cover everything, so the request is sent with a zero
						// pay amount and an empty channel.
						payAmount = 0f;
						getData("");
					}

				} else {
					// Without a login, nothing is sent; the dialog only offers to open
					// `LoginActivity`.
					new AlertDialog.Builder(context)
							.setTitle("提示:")
							.setMessage("您还没有登录，是否立即登录?")
							.setPositiveButton("立即登录",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent(context,
													LoginActivity.class);
											startActivity(intent);
										}
									})
							.setNegativeButton("稍后再说", null).create().show();
				}
			}
		});
	}

	/**
	 * Shows a blocking progress indicator and sends the order id, channel, amounts in cents and
	 * duration to the charge endpoint. A renewal endpoint is used when launched from "MyOrderNow".
	 */
	private void getData(final String chanel) {
		ShowBar.showProgress("支付中，请稍候", context, false);
		// Rounding avoids float truncation, for example 5.0 × 100 becomes exactly 500 cents.
		final int pay = Math.round(payAmount * 100);
		final int coupon = Math.round(couponAmount * 100);
		final int bobo = Math.round(boboAmout * 100);
		// The request runs off the UI thread; the amounts were captured as final locals
		// beforehand, so later toggles cannot change this request.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String url = "";
				if (activityname.equals("MyOrderNow")) {
					url = Util.baseUrlGetFromLocalStringXML(context)
							+ "/berthMonthlyOrder_renewalCharge?orderid="
							+ entity.getOrderid() + "&chanel=" + chanel
							+ "&payAmount=" + pay + "&couponAmount=" + coupon
							+ "&boboAmout=" + bobo + "&duration="
							+ entity.getDuration();
				} else {
					url = Util.baseUrlGetFromLocalStringXML(context)
							+ "/berthMonthlyOrder_charge?orderid="
							+ entity.getOrderid() + "&chanel=" + chanel
							+ "&payAmount=" + pay + "&couponAmount=" + coupon
							+ "&boboAmout=" + bobo + "&duration="
							+ entity.getDuration();
				}
				newNetUtils newnet = new newNetUtils();
				newnet.toPayMoney(url, context);
			}
		}).start();

	}

	// 主要的是根据情况是否更新进入节点(支付状态),页面数据
	public Handler handler = new Handler() {

		// Created on the main thread during construction, so every case runs on the UI thread and
		// may touch views. The codes cover charge retrieval, retries, outcomes, navigation and the
		// countdown.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -100:// 再次尝试更新促销卷,宝币,服务器订单状态
				// Re-posts the payment success report at most five times; after that it stops and
				// tells the user to check the order list.
				if (getTimes < 5) {// 强制更新,如果需要
					getTimes++;
					String url = "";
					if (!TextUtils.isEmpty("1")) {
						url = Util.baseUrlGetFromLocalStringXML(context)
								+ "/ebBerthOrderPay_xfpaySuccess?berthorderid="
								+ berthorderid + "&ch_id=" + chargeId
								+ Util.getInstance().getDataSkey();
					} else {
						url = Util.baseUrlGetFromLocalStringXML(context)
								+ "/ebBerthOrderPay_paySuccess?berthorderid="
								+ berthorderid + "&ch_id=" + chargeId
								+ Util.getInstance().getDataSkey();
					}

					AllNetLinkBiz biz = new AllNetLinkBiz();
					biz.EboPayResultSubmit(url, context);
				} else {
					ShowBar.dismissProgress(context);
					ToastUtil.showLong(context,
							"网络异常，请到我的订单查看订单状态，如果未生成订单我们会自动退还你支付款。");
					// 提示客户主动去我的订单模块查看是否支付成功。
				}
				break;
			// Asks again for the charge, using the URL kept in `reUrl`.
			case -56:
				AllNetLinkBiz biz = new AllNetLinkBiz();
				biz.EbogetChargeFromPing(reUrl, context);
				break;
			case -55:// 再次尝试更新,
				// Re-checks whether the order was paid, at most five times, then just hides the
				// progress indicator.
				if (getTimes2 < 5) {
					getTimes2++;
					String url = Util.baseUrlGetFromLocalStringXML(context)
							+ "berthOrder_is_OrderSuccess?berthorderid="
							+ berthorderid + Util.getInstance().getDataSkey();
					AllNetLinkBiz ambiz = new AllNetLinkBiz();
					ambiz.EboCheckIsPay(url, context);
				} else {
					ShowBar.dismissProgress(context);
				}
				break;
			case -50:
				pay_gotobtn.setEnabled(true);
				ShowBar.dismissProgress(context);
				ToastUtil.showLong(context, "您未完成支付，请重新支付");
				break;
			case -11:
				ShowBar.dismissProgress(context);
				break;
			case -9:
				ShowBar.dismissProgress(context);
				Dialogshow("超时");
				break;
			case -2:
				pay_gotobtn.setEnabled(true);
				ShowBar.dismissProgress(context);
				ToastUtil.showLong(context, "网络异常");
				break;
			case 0:
				ShowBar.dismissProgress(context);
				Dialogshow("支付失败");
				break;
			case -1:// 预约出现异常
				pay_gotobtn.setEnabled(true);
				ShowBar.dismissProgress(context);
				task.cancel();
				// `arg1` carries a result code; 74 leads to the existing-order dialog, and any
				// other value shows the booking failure and refund notice.
				String obj = (String) msg.obj;
				int code=0;
				try {
					 code = msg.arg1;
				} catch (Exception e) {

				}
				if(code==74){
					DiloagSecd();
					return;
				}
				Util.getInstance().BookingFailure(PayMoney.this, "预约失败,已退款至泊泊账户,请重新下单");

				break;
			// The bundle must contain "orderNo", "charge" and "chargeid". The charge is handed to
			// the payment activity, and its result comes back through `onActivityResult` under
			// `REQUEST_CODE_PAYMENT`.
			case 1: // 获取charge后调起支付
				pay_gotobtn.setEnabled(true);
				Bundle bundle = (Bundle) msg.obj;
				orderNo = bundle.getString("orderNo");
				String charge = bundle.getString("charge");
				chargeId = bundle.getString("chargeid");
				// 调用ping++接口
				Intent intent = new Intent();
				// The payment activity is addressed by this app's package name plus
				// ".wxapi.WXPayEntryActivity", so it must be declared under that exact name.
				String packageName = getPackageName();
				ComponentName componentName = new ComponentName(packageName,
						packageName + ".wxapi.WXPayEntryActivity");
				intent.setComponent(componentName);
				intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
				startActivityForResult(intent, REQUEST_CODE_PAYMENT);
				break;
			// Success path: open `MyOrder` with the berth order id, clear the activity stack and
			// close this screen.
			case 2:// 支付成功,到我的订单页面
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "支付成功");
				pay_gotobtn.setEnabled(true);
				Intent inte2 = new Intent();
				inte2.putExtra("berthorderid", ""
						+ berthorderid);
				inte2.putExtra("activityName", "PayMoney");
				inte2.setClass(context, MyOrder.class);
				startActivity(inte2);
				ApplicationData.clearActivity();
				finish();
				break;

			case 4:// 支付成功
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "支付成功");
				Intent inte4 = new Intent(
						PayMoney.this, MyOrder.class);
				inte4.putExtra("activityName", "PayMoney");
				startActivity(inte4);
				ApplicationData.clearActivity();
				finish();

				break;
			case 5:// 取消付款
				ShowBar.dismissProgress(context);
				ToastUtil.showLong(context, "取消支付成功");
				ApplicationData.clearActivity();
				finish();
				break;
			case 10:// 更新页面时间
				// `forMatHMS` output is split on ":" and parts 1 and 2 are shown as
				// minutes:seconds, so the text must have at least three parts.
				String tim = ReckonUtils.getInstance().forMatHMS(time);
				String[] str = tim.split(":");
				pay_closetime.setText(str[1] + ":" + str[2]);
				break;
			// Countdown finished: stop ticking, mark the timeout for `onActivityResult` and offer
			// the retry dialog.
			case 11:// 支付超时
				istimeover = true;
				task.cancel();
				pay_closetime.setText("00:00");
				String positive = "重试";
				Dialogshow(positive);
				break;
			// Relies on `payStatus` and `type` set by `onActivityResult`; type 3 covers every
			// result other than "fail" or "cancel".
			case 21:// 支付结果
				ShowBar.dismissProgress(context);
				if (payStatus.equals("1")) {
					ToastUtil.showShort(context, "支付成功");
					Intent inte = new Intent();
					inte.putExtra("activityName", "PayMoney");
					inte.setClass(context, MyOrder.class);
					startActivity(inte);
					ApplicationData.clearActivity();
					finish();
				} else {
					if (type == 1) {
						ToastUtil.showLong(context, "支付失败");
					} else if (type == 2) {
						ToastUtil.showLong(context, "取消支付");
					} else {
						ToastUtil.showLong(context, "未安装微信或者支付宝");
					}
				}
				break;
			// Replaces the order with fresh data and recomputes everything, which also restarts
			// the two-minute countdown.
			case 103:// 接受数据,更新页面
				ShowBar.dismissProgress(context);
				entity = (OrderDetailEntity) msg.obj;
				intitBefor1();
				initData();
				break;
			}
		}

	};

	/**
	 * Exit confirmation. Confirming goes to `MyOrder` and clears the activity stack; declining
	 * only closes the dialog.
	 */
	private void initDialog() {
		View view1 = View.inflate(context, R.layout.dialog_exitpay, null);
		TextView dialog_payexit_true = (TextView) view1
				.findViewById(R.id.dialog_payexit_true);
		TextView dialog_payexit_false = (TextView) view1
				.findViewById(R.id.dialog_payexit_false);
		final Dialog dialog = new Dialog(context, R.style.custDialog);
		dialog.setContentView(view1);
		dialog.show();
		dialog_payexit_true.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inte = new Intent();
				inte.putExtra("activityName", "PayMoney");
				inte.setClass(context, MyOrder.class);
				startActivity(inte);
				ApplicationData.clearActivity();
				finish();

			}
		});
		dialog_payexit_false.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press opens the exit dialog and is consumed; repeated key events and other
		// keys keep default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			initDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hides the progress indicator for any result, including results from other request codes.
		ShowBar.dismissProgress(context);
		if (requestCode == REQUEST_CODE_PAYMENT) {
			if (resultCode == RESULT_OK) {
				// Maps "pay_result" as follows: "success" sets status 1; "fail", "cancel" and
				// anything else set status 0 with type 1, 2 or 3.
				String result = data.getExtras().getString("pay_result");
				if (result.equals("success")) {
					payStatus = "1";
				} else if (result.equals("fail")) {
					payStatus = "0";
					type = 1;
				} else if (result.equals("cancel")) {
					type = 2;
					payStatus = "0";
				} else {
					type = 3;
					payStatus = "0";
				}
				// If the countdown has ended, the outcome is only shown in a timeout dialog whose
				// button leads to `MyOrder`, and the server is not told.
				if (istimeover) {
					pay_closetime.setText("00:00");
					String positive = "稍后再试";
					task.cancel();

					View view = View.inflate(context, R.layout.dialog_timeout,
							null);
					Button btn = (Button) view.findViewById(R.id.btn);
					TextView text = (TextView) view
							.findViewById(R.id.textview);
					if (payStatus.equals("0")) {
						text.setText("订单支付超时");
					} else if (payStatus.equals("1")) {
						text.setText("您的订单支付超时，支付款项已退还到您的泊泊账户");
					}
					btn.setText(positive);
					final Dialog dialog = new Dialog(context,
							R.style.custDialog);
					dialog.setContentView(view);
					dialog.show();
					btn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent inte = new Intent();
							inte.putExtra("activityName", "PayMoney");
							inte.setClass(context, MyOrder.class);
							startActivity(inte);
							ApplicationData.clearActivity();
							finish();
						}
					});
				} else {
					ShowBar.showProgress("支付结果处理中。。。", context, false);
					// 自己服务器处理

					if (payStatus.equals("1")) {
						// Only a successful payment is reported to the server, with the order id
						// and the charge id saved in message 1.
						final String url = Util
								.baseUrlGetFromLocalStringXML(context)
								+ "/berthMonthlyOrder_paySuccess?orderid=" + entity.getOrderid()
								+ "&ch_id=" + chargeId;
						// 调取服务器接口,,,相关处理
						new Thread(new Runnable() {

							@Override
							public void run() {
								newNetUtils newnet = new newNetUtils();
								newnet.paySuccess(url, context);
							}
						}).start();
					} else {
						// Failure and cancel get their own dialog titles; anything else is
						// reported as an exception.
						if (payStatus.equals("0") && type == 1) {
							// 支付失败
							Dialogshow("支付失败");
						} else if (payStatus.equals("0") && type == 2) {
							// 支付取消
							Dialogshow("支付取消");
						} else {
							// 支付异常
							Dialogshow("支付异常");
						}
					}
				}
			}
		}

	}

	/**
	 * Cancels any running task before scheduling a new one, so repeated calls never leave two
	 * tasks lowering `time`.
	 */
	public void startUpdateTime() {
		if (task != null) {
			task.cancel();
		}
		task = new Task();
		// No delay and a one-second period, so the first tick drops `time` by 1000 right away.
		timer.schedule(task, 0, 1000);
	}

	private Task task;

	/**
	 * Runs on the timer thread and only posts to `handler`; the views change in `handleMessage`.
	 */
	class Task extends TimerTask {
		@Override
		public void run() { // 倒计时,每秒更新一次
			try {
				time -= 1000;
				// Example: from 2000 ms, one tick leaves 1000 and posts 10; the next leaves 0 and
				// posts 11. Every tick after the end posts 11 again until the task is cancelled.
				if (time >= 1000) {
					handler.sendEmptyMessage(10);
				} else {
					handler.sendEmptyMessage(11);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds a non-cancelable result dialog. The title passed in picks the message text, and a few
	 * titles change the button label. Both buttons lead to the same screen.
	 */
	private void Dialogshow(String titi) {
		View view = View.inflate(context, R.layout.dialog_payforback, null);
		Button btn1 = (Button) view.findViewById(R.id.btn2);
		Button btn = (Button) view.findViewById(R.id.btn);
		btn.setText("取消");
		btn1.setText(titi);
		final TextView tv = (TextView) view.findViewById(R.id.textview);
		// "超时" and "重试" both label the button as retry, yet it navigates away like the cancel
		// button.
		if (titi.equals("重试")) {
			tv.setText("您的订单支付超时,如需支付请重试");
		} else if (titi.equals("超时")) {
			tv.setText("费用获取失败,请重试");
			btn1.setText("重试");
		} else if (titi.equals("支付失败")) {
			tv.setText("支付失败，请稍后再试");
			btn1.setText("确定");
		} else if (titi.equals("支付取消")) {
			tv.setText("支付取消，请稍后再试");
			btn1.setText("确定");
		}
		final Dialog dialog = new Dialog(context, R.style.custDialog);
		dialog.setContentView(view);
		dialog.show();
		dialog.setCancelable(false);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent inte = new Intent();
				// Goes to `MonthlyOrderThird` with the order id only when `activityname` holds the
				// literal "activityname"; in every other case it goes to `MyOrder`.
				if(activityname.equals("activityname")){
					inte.setClass(context, MonthlyOrderThird.class);
					inte.putExtra("orderid", entity.getOrderid());
				}else{
					
					inte.putExtra("activityName", "PayMoney");
					inte.setClass(context, MyOrder.class);
				}
				startActivity(inte);
				ApplicationData.clearActivity();
				finish();
			}
		});
		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent inte = new Intent();
				if(activityname.equals("activityname")){
					inte.setClass(context, MonthlyOrderThird.class);
					inte.putExtra("orderid", entity.getOrderid());
				}else{
					
					inte.putExtra("activityName", "PayMoney");
					inte.setClass(context, MyOrder.class);
				}
				startActivity(inte);
				ApplicationData.clearActivity();
				finish();

				
			}
		});

	}

	/**
	 * Shown for result code 74; the dialog cannot be dismissed, and its only button opens the
	 * booking tabs with the berth order id.
	 */
	private void DiloagSecd() {
		View view = View.inflate(context, R.layout.bluetooth_dialog2, null);
		Button btn2 = (Button) view.findViewById(R.id.btn);
		btn2.setText("查看订单");
		final Dialog dialog = new Dialog(context, R.style.custDialog);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
		TextView textview = (TextView) view.findViewById(R.id.textview);
		textview.setText("你已有一笔订单!");
		textview.setTextSize(16f);
		btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent inte = new Intent();
				inte.putExtra("berthorderid", ""
						+ berthorderid);
				inte.setClass(context, MyyDingTabActivity.class);
				startActivity(inte);
				ApplicationData.clearActivity();
				finish();
			}
		});
	}
}
