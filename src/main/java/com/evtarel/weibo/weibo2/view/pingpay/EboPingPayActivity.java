/*
 * Shows a payment confirmation screen for a parking-berth order. It splits the prepayment between
 * coupons, account balance and an external channel, then drives the charge, result and cancel
 * requests. onCreate reads the order from the intent, binds views, computes the amounts and starts
 * a countdown. Click listeners then change the balance and channel choice, and the pay button
 * builds a charge URL with amounts in cents. A Timer ticks once a second on its own thread and
 * only posts codes 10 and 11 to the main-thread handler, which also handles the other outcome
 * codes, retries and navigation.
 */
package com.evtarel.weibo.weibo2.view.pingpay;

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
import com.evtarel.weibo.weibo2.model.entity.OrderSubmitEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 确认支付界面
 */
@SuppressLint("NewApi")
@TargetApi(16)
public class EboPingPayActivity extends Activity {

	/**
	 * Only one channel is selected at a time. Each icon's listener sets its own value, or resets
	 * to 0 when its channel is tapped again. The pay button maps 1, 2 and any other nonzero value
	 * to the channel codes wx, alipay and upacp.
	 */
	int payType = 0;// 0未选择,1wx微信,2zfb支付宝,3资金银联
	/**
	 * Held so anonymous listeners and the handler can pass the activity as a Context.
	 */
	EboPingPayActivity context;
	String orderNo;
	String RMB = "¥ ";
	/**
	 * One Timer serves the whole activity; startUpdateTime schedules a fresh Task on it each time
	 * the countdown restarts.
	 */
	private Timer timer = new Timer();
	TextView pay_title, ti_shi, pay_closetime, pay_berth, pay_buytime,
			pay_allmoney;
	TextView pay_coupons, pay_restcouponons, pay_countrest, pay_needmoney;
	ImageView pay_countrest_chance, pay_wx_chance, pay_apliay_chance,
			pay_bank_chance;
	Button pay_btnback, pay_gotobtn;
	/**
	 * Order data from the intent, or replaced by the handler's code 103; every amount and label on
	 * screen is derived from it.
	 */
	OrderSubmitEntity entity;
	/**
	 * Reservation length kept as the raw string so the renewal URL sends it unchanged as buyTime.
	 */
	String pretime;
	// 从上界面来的数据
	String carparkname, berthnum;
	int preTime, berthorderid;
	/**
	 * All three are yuan, obtained by dividing the entity's cent strings by 100, e.g. "1050"
	 * becomes 10.5.
	 */
	float balance, couponBalnce, prepayment;// 余额，优惠卷/停车卷，总支付
	private static final int REQUEST_CODE_PAYMENT = 1;
	/**
	 * money is what the external channel must charge, and couponAmount and boboAmout are the parts
	 * taken from coupons and balance. getData turns each back into cents.
	 */
	float money, couponAmount, boboAmout, payAmount;// 实际付款金额(去除过余额和优惠卷)
													// ,应付金额
	String chargeId, again;
	/**
	 * True when the prepayment exceeds the coupon balance, so balance or a channel must cover the
	 * rest.
	 */
	boolean isneedmoney;
	/**
	 * Set in onActivityResult to "1" on success and "0" otherwise; read by the code 21 branch and
	 * the timeout dialog.
	 */
	String payStatus;
	/**
	 * Retry counters for the confirmation (code -100) and order-check (code -55) requests. Both
	 * reset to 0 on each pay tap, so every attempt gets five retries.
	 */
	int getTimes = 0, getTimes2 = 0;
	int type;// 1支付失败，2.取消支付3.没装
	/**
	 * Remaining countdown in milliseconds. The Task subtracts 1000 per tick, so the default 120000
	 * runs out on the 120th tick.
	 */
	long time = 2 * 60 * 1000;
	/**
	 * Last charge URL built by getData, replayed unchanged by the code -56 retry.
	 */
	String reUrl = "";
	/**
	 * Set when the countdown ends, so a payment result that arrives later shows the timeout dialog
	 * instead of being confirmed.
	 */
	boolean istimeover = false;
	/**
	 * The value "first" selects the charge and cancel endpoints; any other value uses the renewal
	 * endpoint and returns to the order tab on exit.
	 */
	String Inetype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Must precede setContentView, because the platform rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pay);
		// Order matters: fields from the intent must be set before initData reads them, and views
		// must be bound before initData writes to them.
		intitBefor();
		initView();

		initData();
		setLinstener();

		try {
			// Failures here are only logged, so they do not stop the screen from opening.
			Util.getInstance().UpLocalLockData(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so no more ticks reach the handler after the activity is gone.
		task.cancel();
	}

	/**
	 * Reads the extras and converts the order's cent strings to yuan; the literal string "null"
	 * for prepayment means no amount and leaves it at 0. Parsing throws on non-numeric text, so
	 * berthorderid, balance, coupon balance and preTime must be numeric strings.
	 */
	private void intitBefor() {
		// The caller may supply the countdown length; without the extra it falls back to two
		// minutes.
		time = getIntent().getIntExtra("times", 2 * 60 * 1000);
		again = getIntent().getStringExtra("again");
		entity = (OrderSubmitEntity) getIntent().getSerializableExtra("Entity");
		Inetype = getIntent().getStringExtra("type");
		berthorderid = Integer.parseInt(entity.getBerthorderid());
		balance = Float.parseFloat(entity.getBalance()) / 100;
		couponBalnce = Float.parseFloat(entity.getCouponBalnce()) / 100;
		prepayment = 0;
		if (!entity.getPrepayment().equals("null")) {
			prepayment = Float.parseFloat(entity.getPrepayment()) / 100;
		}
		carparkname = entity.getCarparkname();
		berthnum = entity.getBerthnum();
		preTime = Integer.parseInt(entity.getPreTime());
		pretime = entity.getPreTime();

	}

	/**
	 * Re-derives the same fields for a replacement entity from code 103, without rereading the
	 * Entity, again or times extras, and always resets the countdown to two minutes.
	 */
	private void intitBefor1() {
		time = 2 * 60 * 1000;
		Inetype = getIntent().getStringExtra("type");
		berthorderid = Integer.parseInt(entity.getBerthorderid());
		balance = Float.parseFloat(entity.getBalance()) / 100;
		couponBalnce = Float.parseFloat(entity.getCouponBalnce()) / 100;
		prepayment = 0;
		if (!entity.getPrepayment().equals("null")) {
			prepayment = Float.parseFloat(entity.getPrepayment()) / 100;
		}
		carparkname = entity.getCarparkname();
		berthnum = entity.getBerthnum();
		preTime = Integer.parseInt(entity.getPreTime());
		pretime = entity.getPreTime();
	}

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

	// 初始化数据
	private void initData() {
		// Starting the timer here means a code 103 refresh also restarts the countdown, since it
		// calls initData again.
		startUpdateTime();
		// 车位号
		if (berthnum.equals("null")) {
			// A berth number of "null" means no specific berth, so one generic space at the car
			// park is shown.
			pay_berth.setText(carparkname + "1个车位");
		} else {
			pay_berth.setText(carparkname + berthnum + "号车位");
		}
		// 预定时间
		String str;
		// Minutes become hours and minutes, e.g. 90 gives 1 hour 30 minutes and 120 gives exactly
		// 2 hours.
		if (preTime >= 60) {
			int tim = preTime / 60;
			int t = preTime % 60;
			if (t == 0) {
				str = tim + "小时";
			} else {
				str = tim + "小时" + t + "分钟";
			}
		} else {
			str = preTime + "分钟";
		}
		// A non-empty again shows the free-exit wording; otherwise the reservation window from str
		// is inserted into the notice.
		if (!TextUtils.isEmpty(again)) {
			ti_shi.setText("请在2分钟内完成支付,支付完成后,你有15分钟的免费离场时间，请在15分钟内驶离车场.");
		} else {
			ti_shi.setText("请在2分钟内完成支付,预约成功后,请在" + str
					+ "内驶入停车场;如果预约失败,支付金额将自动退还至您的泊泊账户!");
		}
		pay_buytime.setText(str);
		// 余额
		pay_countrest.setText(String.format("%.2f", balance) + "元");
		// Balance starts selected, matching bool_rest false, and the three channel icons start
		// cleared, matching payType 0.
		pay_countrest_chance.setBackgroundResource(R.drawable.pay_chance);
		pay_wx_chance.setBackgroundResource(R.drawable.pay_chance_none);
		pay_apliay_chance.setBackgroundResource(R.drawable.pay_chance_none);
		pay_bank_chance.setBackgroundResource(R.drawable.pay_chance_none);

		pay_allmoney.setText(String.format("%.2f", prepayment) + "元");
		// 优惠卷
		if (prepayment <= couponBalnce) {// 总支付不超过优惠卷总额，余额不用支付
			// Coupons cover everything, so the used amount is the whole prepayment and the
			// remainder stays on the coupon balance.
			pay_coupons.setText("- " + String.format("%.2f", prepayment));
			pay_restcouponons.setText(String.format("%.2f", couponBalnce
					- prepayment));
			pay_needmoney.setText(RMB + String.format("%.2f", 0.0));
			isneedmoney = false;
			couponAmount = prepayment;
		} else {
			// Coupons are used up; the rest must come from balance or a channel.
			couponAmount = couponBalnce;
			pay_coupons.setText("- " + String.format("%.2f", couponBalnce));
			pay_restcouponons.setText(String.format("%.2f", 0.0));
			// 实际付款
			money = prepayment - couponBalnce;
			pay_needmoney.setText(RMB + String.format("%.2f", money));
			isneedmoney = true;
		}
		// 实际付款
		if (isneedmoney) {
			// Worked example: prepayment 10.00, coupons 3.00 and balance 5.00 give money 2.00 and
			// boboAmout 5.00. With balance 8.00, money would be -1.00, so boboAmout becomes 7.00
			// and money is clamped to 0.
			money = prepayment - couponBalnce - balance;
			boboAmout = balance;
			if (money < 0) {// 余额大于预约金额
				boboAmout = prepayment - couponBalnce;
				money = 0;
				pay_needmoney.setText(RMB + String.format("%.2f", 0.0));
			}
		} else {
			boboAmout = 0;
			money = 0;
		}

		// This final write shows the clamped money and overrides the intermediate labels set
		// above.
		pay_needmoney.setText(RMB + String.format("%.2f", money));
	}

	@SuppressLint("NewApi")
	private void setLinstener() {
		// The on-screen back button goes through the same exit confirmation as the hardware back
		// key.
		pay_btnback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				initDialog();
			}
		});
		pay_countrest_chance.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@TargetApi(16)
			@Override
			public void onClick(View v) {
				// bool_rest true means the balance is currently excluded, so this branch
				// re-selects it and repeats initData's split. The other branch drops the balance
				// and leaves coupons plus a channel.
				if (bool_rest) {
					pay_countrest_chance.setBackground(getResources()
							.getDrawable(R.drawable.pay_chance));
					bool_rest = false;

					if (isneedmoney) {
						// 实际付款
						money = prepayment - couponBalnce - balance;
						boboAmout = balance;
						if (money < 0) {// 余额大于预约金额
							boboAmout = prepayment - couponBalnce;
							money = 0;
							pay_needmoney.setText(RMB + String.format("%.2f", 0.0));
						}

					} else {
						boboAmout = 0;
						money = 0;
					}

				} else {
					pay_countrest_chance.setBackground(getResources()
							.getDrawable(R.drawable.pay_chance_none));
					bool_rest = true;
					boboAmout = 0;
					if (isneedmoney) {
						// Without the balance, the channel must pay everything beyond the coupons,
						// e.g. 10.00 minus 3.00 leaves 7.00.
						money = prepayment - couponBalnce;
					} else {
						money = 0;
					}
				}
				pay_needmoney.setText(RMB + String.format("%.2f", money));

			}
		});

		pay_wx_chance.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the selected channel clears it; tapping another channel selects it and
				// clears the other two icons.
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
				}
			}
		});
		pay_apliay_chance.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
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
					pay_apliay_chance.setBackground(getResources()
							.getDrawable(R.drawable.pay_chance));
					pay_wx_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));
					pay_bank_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));

				}
			}
		});
		pay_bank_chance.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@TargetApi(16)
			@Override
			public void onClick(View v) {
				// Same toggle rule; payType 3 falls into the final else of the pay button and
				// becomes upacp.
				if (payType == 3) {
					payType = 0;
					pay_wx_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));
					pay_apliay_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));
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
				}
			}
		});

		pay_gotobtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Counters and the retry URL reset per attempt, so each pay tap gets its own five
				// retries.
				getTimes = 0;
				getTimes2 = 0;
				reUrl = "";
				// When the user is not logged in, nothing is sent; the dialog only offers to open
				// the login screen.
				if (!ApplicationData.isLogin) {
					new AlertDialog.Builder(context)
							.setTitle("提示:")
							.setMessage("您还没有登录，是否立即登录?")
							.setPositiveButton("立即登录",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent(
													EboPingPayActivity.this,
													LoginActivity.class);
											startActivity(intent);
										}
									})
							.setNegativeButton("稍后再说", null).create().show();
				} else {
					// A positive money needs a channel. Without one, only a toast is shown, and
					// its wording depends on whether the balance is included.
					if (money > 0) {
						payAmount = money;
						if (payType == 0) {
							if (!bool_rest) {
								ToastUtil.showShort(context, "您的余额和停车卷不足以完成支付，请添加支付方式");
							} else {
								ToastUtil.showShort(context, "您的停车卷不足以完成支付，请添加支付方式");
							}
						} else {
							String chanel;
							if (payType == 1) {
								chanel = "wx";
							} else if (payType == 2) {
								chanel = "alipay";
							} else {
								chanel = "upacp";
							}
							getData(chanel);
						}

					} else {
						// Coupons and balance cover everything, so the charge request goes out
						// with an empty channel and a zero payAmount.
						payAmount = 0;
						getData("");
					}
				}
			}
		});
	}

	/**
	 * Builds the charge URL with all amounts in cents and stores it in reUrl for the code -56
	 * retry. Inetype "first" picks xfcharge or charge depending on again; any other type uses the
	 * renewal endpoint with buyTime.
	 */
	private void getData(String chanel) {
		ShowBar.showProgress("支付中，请稍候", context, false);
		// Yuan are converted back to integer cents, rounded to the nearest cent.
		int pay = Math.round(payAmount * 100);
		// Rounding rather than truncating absorbs float error: 2.35f times 100 is slightly below
		// 235 and would truncate to 234.
		int coupon = Math.round(couponAmount * 100);
		int bobo = Math.round(boboAmout * 100);
		if (Inetype.equals("first")) {
			String url;
			if (!TextUtils.isEmpty(again)) {
				url = Util.baseUrlGetFromLocalStringXML(context)
						+ "/ebBerthOrderPay_xfcharge?berthorderid=" + berthorderid
						+ "&chanel=" + chanel + "&payAmount=" + pay
						+ "&couponAmount=" + coupon + "&boboAmout=" + bobo
						+ Util.getInstance().getDataSkey();
			} else {
				url = Util.baseUrlGetFromLocalStringXML(context)
						+ "/ebBerthOrderPay_charge?berthorderid=" + berthorderid
						+ "&chanel=" + chanel + "&payAmount=" + pay
						+ "&couponAmount=" + coupon + "&boboAmout=" + bobo
						+ Util.getInstance().getDataSkey();
			}

			reUrl = url;
			new AllNetLinkBiz().EbogetChargeFromPing(url, context);

		} else {
			String url = Util.baseUrlGetFromLocalStringXML(context)
					+ "/berthOrder_renewalCharge?berthorderid=" + berthorderid
					+ "&chanel=" + chanel + "&payAmount=" + pay
					+ "&couponAmount=" + coupon + "&boboAmout=" + bobo + "&buyTime="
					+ pretime + Util.getInstance().getDataSkey();
			reUrl = url;
			new AllNetLinkBiz().EbogetChargeFromPing(url, context);
		}

	}

	/**
	 * Confirms leaving the screen. A first booking without again asks the server to cancel the
	 * payment; every other case opens the order tab for this berth order and finishes.
	 */
	private void initDialog() {
		View view = View.inflate(context, R.layout.dialog_exitpay, null);
		TextView dialog_payexit_true = (TextView) view
				.findViewById(R.id.dialog_payexit_true);
		TextView dialog_payexit_false = (TextView) view
				.findViewById(R.id.dialog_payexit_false);
		final Dialog dialog = new Dialog(context, R.style.custDialog);
		dialog.setContentView(view);
		dialog.show();
		dialog_payexit_true.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Inetype.equals("first")) {
					if (!TextUtils.isEmpty(again)) {
						Intent inte = new Intent();
						inte.putExtra("berthorderid", berthorderid + "");
						inte.setClass(context, MyyDingTabActivity.class);
						startActivity(inte);
						finish();
					} else {
						ShowBar.showProgress("正在取消支付。。。", context, false);
						String url = Util.baseUrlGetFromLocalStringXML(context)
								+ "/berthOrder_cancelPay?berthorderid="
								+ berthorderid + Util.getInstance().getDataSkey();
						new AllNetLinkBiz().EboCancelPay(url, context);

					}
				} else {
					Intent inte = new Intent();
					inte.putExtra("berthorderid", berthorderid + "");
					inte.setClass(context, MyyDingTabActivity.class);
					startActivity(inte);
					finish();
				}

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
		boolean b;
		// Only the first back-key event opens the dialog and is consumed; repeats and other keys
		// get the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			initDialog();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	/**
	 * Handles the payment screen's answer: maps pay_result to payStatus and type, then either
	 * shows the timeout dialog if the countdown already ended or sends the confirmation request
	 * with chargeId.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Progress is dismissed for any returning request before the result is inspected.
		ShowBar.dismissProgress(context);

		/** 支付页面返回处理 */
		if (requestCode == REQUEST_CODE_PAYMENT) {
			// Other result codes leave payStatus unchanged and send nothing.
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				/* 处理返回值 */
				// "success" - 支付成功
				// "fail" - 支付失败
				// "cancel" - 取消支付
				// 其他 - 支付插件未安装等情况
				if (result.equals("success")) {
					// Only "success" marks the payment as done; any unrecognised value is treated
					// like a missing plugin (type 3).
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
				// Past the deadline no confirmation is sent; for a successful charge the dialog
				// text says the money went back to the account.
				if (istimeover) {
					pay_closetime.setText("00:00");
					String positive;
					if (Inetype.equals("first")) {
						positive = "去预订";
					} else {
						positive = "返回";
					}
					task.cancel();
					View view = View.inflate(context, R.layout.dialog_timeout,
							null);
					Button btn = (Button) view.findViewById(R.id.btn);
					TextView text = (TextView) view.findViewById(R.id.textview);
					if (payStatus.equals("0")) {
						text.setText("订单支付超时");
					} else if (payStatus.equals("1")) {
						text.setText("您的订单支付超时，支付款项已退还到您的泊泊账户");
					}
					btn.setText(positive);

					final Dialog dialog = new Dialog(context, R.style.custDialog);
					dialog.setContentView(view);
					dialog.show();
					btn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Offers the same exit choices as the back-confirmation dialog.
							if (Inetype.equals("first")) {

								if (!TextUtils.isEmpty(again)) {
									Intent inte = new Intent();
									inte.putExtra("berthorderid", berthorderid + "");
									inte.setClass(context, MyyDingTabActivity.class);
									startActivity(inte);
									finish();
								} else {
									ShowBar.showProgress("正在取消支付。。。", context,
											false);
									String url = Util
											.baseUrlGetFromLocalStringXML(context)
											+ "/berthOrder_cancelPay?berthorderid="
											+ berthorderid + Util.getInstance().getDataSkey();
									new AllNetLinkBiz().EboCancelPay(url,
											context);
								}
							} else {
								Intent inte = new Intent();
								inte.putExtra("berthorderid", berthorderid + "");
								inte.setClass(context, MyyDingTabActivity.class);
								startActivity(inte);
								finish();
							}

						}
					});

					// Returning here skips the confirmation request below.
					return;
				}
				ShowBar.showProgress("支付结果处理中。。。", context, false);
				String url;
				// The confirmation endpoint is chosen by again; code -100 rebuilds the same URLs
				// for its retries.
				if (!TextUtils.isEmpty(again)) {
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

				new AllNetLinkBiz().EboPayResultSubmit(url, context);
			}
		}

	}

	/**
	 * Created on the main thread, so Timer ticks and every other posted code are handled where
	 * views may be touched.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -50:
				// Re-enables the pay button, as codes -2, 1, 2 and -1 also do.
				pay_gotobtn.setEnabled(true);
				ShowBar.dismissProgress(context);
				ToastUtil.showLong(context, "您未完成支付，请重新支付");
				break;
			case 21:
				ShowBar.dismissProgress(context);
				// Success leaves the screen; a failure keeps it open so the user can pay again,
				// with a toast chosen by type.
				if (payStatus.equals("1")) {
					if (!TextUtils.isEmpty(again)) {
						Intent intent = new Intent();
						intent.putExtra("berthorderid", berthorderid + "");
						intent.setClass(context, EboPaymentIn.class);
						startActivity(intent);
					} else {
						ToastUtil.showLong(context, "支付成功");
						Intent inte = new Intent();
						inte.putExtra("berthorderid", berthorderid + "");
						inte.setClass(context, MyyDingTabActivity.class);
						startActivity(inte);
					}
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
			case -11:
				ShowBar.dismissProgress(context);
				break;
			case -9:// 超时
				ShowBar.dismissProgress(context);
				Dialogshow("超时");
				break;
			case -2:
				pay_gotobtn.setEnabled(true);
				ShowBar.dismissProgress(context);
				ToastUtil.showLong(context, "网络异常");
				break;
			case -55:
				// Checks whether the order succeeded at most five times per pay tap, then stops
				// silently with the progress closed.
				if (getTimes2 < 5) {
					getTimes2++;
					String url = Util.baseUrlGetFromLocalStringXML(context)
							+ "/berthOrder_is_OrderSuccess?berthorderid="
							+ berthorderid +Util.getInstance().getDataSkey();
					new AllNetLinkBiz().EboCheckIsPay(url, context);
				} else {
					ShowBar.dismissProgress(context);
				}

				break;
			case -56:// 重试
				// Replays the exact charge URL, amounts included, from the last getData call.
				new AllNetLinkBiz().EbogetChargeFromPing(reUrl, context);
				break;
			case 1:
				pay_gotobtn.setEnabled(true);
				Bundle bundle = (Bundle) msg.obj;
				// chargeId is kept for the confirmation URLs built after the payment screen
				// returns.
				orderNo = bundle.getString("orderNo");
				String charge = bundle.getString("charge");
				chargeId = bundle.getString("chargeid");
				Intent intent = new Intent();
				// 1.启动页面
				String packageName = getPackageName();

				// The payment screen is started inside this package by class name, with the charge
				// string as its extra. Its answer comes back through onActivityResult under
				// REQUEST_CODE_PAYMENT.
				ComponentName componentName = new ComponentName(packageName,
						packageName + ".wxapi.WXPayEntryActivity");
				intent.setComponent(componentName);
				intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",
						charge);
				startActivityForResult(intent, REQUEST_CODE_PAYMENT);

				break;
			case -100:// 判断确定提交状态
				// Resends the confirmation up to five times; after that the user is told to check
				// the order list.
				if (getTimes < 5) {
					getTimes++;
					String url;
					if (!TextUtils.isEmpty(again)) {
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

					new AllNetLinkBiz().EboPayResultSubmit(url, context);
				} else {
					ShowBar.dismissProgress(context);
					ToastUtil
							.showLong(
									context,
									"网络异常，请到我的订单查看订单状态，如果未生成订单我们会自动退还你支付款。");
				}
				break;
			case 2:
				ShowBar.dismissProgress(context);
				pay_gotobtn.setEnabled(true);

				// After a confirmed payment, a non-empty again opens EboPaymentIn; otherwise the
				// order tab opens.
				Intent in = new Intent();
				in.putExtra("berthorderid", berthorderid + "");
				if (!TextUtils.isEmpty(again)) {
					in.setClass(context, EboPaymentIn.class);
				} else {
					in.setClass(context, MyyDingTabActivity.class);
				}

				startActivity(in);
				finish();
				break;
			case 5:
				ShowBar.dismissProgress(context);
				ToastUtil.showLong(context, "取消支付成功");
				finish();
				break;
			case 10:
				// Shows only the second and third colon-separated fields of the formatted time,
				// e.g. 00:01:45 is shown as 01:45.
				String tim = ReckonUtils.getInstance().forMatHMS(time);
				String[] str = tim.split(":");
				pay_closetime.setText(str[1] + ":" + str[2]);
				break;
			case 11:
				// Marks the deadline as passed first, so a payment result that arrives later takes
				// the timeout path.
				istimeover = true;
				task.cancel();
				pay_closetime.setText("00:00");
				String positive;
				// The button label chooses the dialog's wording; the retry label appears only for
				// a first booking with again.
				if (Inetype.equals("first")) {
					if (!TextUtils.isEmpty(again)) {
						positive = "重试";
					} else {
						positive = "去预订";
					}
				} else {
					positive = "返回";
				}
				Dialogshow(positive);
				break;
			case -1:// 访问服务器数据的返回的数据
				pay_gotobtn.setEnabled(true);
				ShowBar.dismissProgress(context);
				task.cancel();
				String eror_error = (String) msg.obj;
				int error_code = 0;
				try {
					error_code = msg.arg1;
				} catch (Exception e) {
				}
				// Any other arg1 value, including the default 0, shows the booking-failure message
				// with its refund text.
				if (error_code == 74) {// 该用户已有订单
					DiloagSecd();
				} else {
					Util.getInstance().BookingFailure(EboPingPayActivity.this,
							"预约失败,已退款至泊泊账户,请重新下单");
				}
				break;
			case 103:
				ShowBar.dismissProgress(context);
				// A refreshed entity replaces the order; intitBefor1 and initData recompute the
				// amounts and restart a two-minute countdown.
				entity = (OrderSubmitEntity) msg.obj;
				intitBefor1();
				initData();
				break;

			}
		}

	};
	/**
	 * False while the balance is applied to the payment (the initial state); true once it has been
	 * deselected.
	 */
	boolean bool_rest = false;

	/**
	 * Runs on the Timer's own thread, so it only updates time and posts codes; the handler changes
	 * the views.
	 */
	class Task extends TimerTask {
		@Override
		public void run() {

			try {
				time = time - 1000;
				// Keeps ticking while at least one second is left. From 2000 a tick leaves 1000
				// and posts 10; the next leaves 0 and posts 11.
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

	private Task task;

	/**
	 * A cancelled TimerTask cannot be scheduled again, so each restart cancels the old task and
	 * schedules a new one with no delay and a one-second period.
	 */
	public void startUpdateTime() {
		if (task != null) {
			task.cancel();
		}
		task = new Task();
		timer.schedule(task, 0, 1000);

	}

	/**
	 * Non-cancelable choice dialog shown by code 11 with the computed label, or by code -9 with
	 * "超时". Its left button, visible only when again is set, leads to the order tab.
	 */
	private void Dialogshow(String titi) {
		View view = View.inflate(context, R.layout.dialog_payforback, null);
		Button btn1 = (Button) view.findViewById(R.id.btn2);
		Button btn = (Button) view.findViewById(R.id.btn);
		if (TextUtils.isEmpty(again)) {
			btn.setVisibility(View.GONE);
		}
		btn.setText("取消");
		btn1.setText(titi);
		TextView tv = (TextView) view.findViewById(R.id.textview);
		// "超时" relabels the button to retry but keeps the same click path as any other title.
		if (titi.equals("重试")) {
			tv.setText("您的订单支付超时,如需支付请重试");
		} else if (titi.equals("超时")) {
			tv.setText("费用获取失败,请重试");
			btn1.setText("重试");
		}

		final Dialog dialog = new Dialog(context, R.style.custDialog);
		dialog.setContentView(view);
		dialog.show();
		dialog.setCancelable(false);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				Intent inte = new Intent();
				inte.putExtra("berthorderid", berthorderid + "");
				inte.setClass(context, MyyDingTabActivity.class);
				startActivity(inte);
				finish();
			}
		});
		btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// For a first booking with again, the order is closed through EndParking; a first
				// booking without again cancels the payment; other types return to the order tab.
				if (Inetype.equals("first")) {
					if (!TextUtils.isEmpty(again)) {
						ShowBar.showProgress("数据请求中", context, false);
						EndParking(1);
					} else {
						ShowBar.showProgress("正在取消支付。。。", context, false);
						String url = Util.baseUrlGetFromLocalStringXML(context)
								+ "/berthOrder_cancelPay?berthorderid="
								+ berthorderid + Util.getInstance().getDataSkey();
						new AllNetLinkBiz().EboCancelPay(url, context);

					}
				} else {
					Intent inte = new Intent();
					inte.putExtra("berthorderid", berthorderid + "");
					inte.setClass(context, MyyDingTabActivity.class);
					startActivity(inte);
					finish();
				}

			}
		});

	}

	/**
	 * 点击重试按钮后，请求关闭当前订单
	 */
	private void EndParking(int tag) {
		// Sends the close-order request with the stored start coordinates; tag is passed to the
		// request unchanged.
		String url = Util.baseUrlGetFromLocalStringXML(context)
				+ "/ebBerthOrder_closeEbOrder?berthorderid=" + berthorderid
				+ "&closeLon=" + ApplicationData.startGeoLot + "&closeLat="
				+ ApplicationData.startGeoLat + Util.getInstance().getDataSkey();
		new AllNetLinkBiz().OutTimeEbostopParkBiz(url, context, tag);
	}

	/**
	 * Shown for error code 74; since the dialog cannot be cancelled, the only way out is viewing
	 * the order.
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
		textview.setTextSize(16);
		btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				Intent inte = new Intent();
				inte.putExtra("berthorderid", berthorderid + "");
				inte.setClass(context, MyyDingTabActivity.class);
				startActivity(inte);
				finish();
			}
		});
	}
}
