/*
 * Shows the amount due for a parking-berth order passed in through the Intent, lets the user
 * choose whether the account balance is applied on top of the coupon credit, lets them pick one of
 * three channels, and requests a charge from the server. A one-second Timer counts down the time
 * allowed for payment and posts to the main-thread handler, which also dispatches the codes for
 * charge results, result submission, retries and cancellation. A received charge is passed to a
 * payment activity started for result. onActivityResult records the outcome in payStatus and type,
 * then either submits it or, if the countdown has expired, shows a timeout dialog. The Inetype
 * extra ("first" or any other value) chooses the charge or renewal endpoints, and whether backing
 * out cancels the order or returns to the booking tab.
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
 * 支付界面，展示价格金额和支付方式
 */
@SuppressLint("NewApi")
@TargetApi(16)
public class PingPayActivity extends Activity {

	TextView pay_title, pay_closetime, pay_berth, pay_buytime, pay_allmoney,
			pay_coupons, pay_restcouponons, pay_countrest, pay_needmoney;
	Button pay_btnback, pay_gotobtn;
	ImageView pay_countrest_chance, pay_wx_chance, pay_apliay_chance,
			pay_bank_chance;
	/**
	 * Self reference used wherever an inner listener or the handler needs the Activity as a
	 * Context.
	 */
	PingPayActivity context;

	// 预支付的Charge内容和微信支付时需要用到的订单号，从服务端获取
	String orderNo;
	/**
	 * Taken from the case 1 bundle and sent as ch_id with every payment-result submission, so it
	 * stays null until a charge has been received.
	 */
	String chargeId;
	/**
	 * "1" after a successful pay_result, "0" otherwise; read by the timeout dialog in
	 * onActivityResult and by handler case 21.
	 */
	String payStatus;
	/**
	 * Request code for the payment activity started in handler case 1; onActivityResult ignores
	 * results carrying any other code.
	 */
	private static final int REQUEST_CODE_PAYMENT = 1;

	String carparkname, berthnum;
	/**
	 * All three are yuan values: the entity supplies fen, which intitBefor divides by 100.
	 */
	float prepayment, balance, couponBalnce;

	/**
	 * True when the coupon credit does not cover the prepayment, so the balance or an external
	 * channel must supply the rest.
	 */
	boolean isneedmoney;
	/**
	 * money is what the chosen channel must pay, couponAmount the coupon share and boboAmout the
	 * balance share; each recalculation in initData and the balance toggle keeps couponAmount +
	 * boboAmout + money equal to prepayment.
	 */
	float money, couponAmount, boboAmout;
	/**
	 * preTime is the bought parking time in minutes, parsed from the entity.
	 */
	int berthorderid, preTime;
	/**
	 * Selected channel: 0 none, 1 "wx", 2 "alipay", 3 "upacp"; the channel listeners keep at most
	 * one of them selected.
	 */
	int payType = 0;
	/**
	 * Inverted flag: false means the balance is applied, which is the state initData starts in;
	 * true means the user has deselected it.
	 */
	boolean bool_rest = false;
	/**
	 * type holds the failure reason for the toast in case 21 (1 fail, 2 cancel, 3 any other
	 * result). endtime counts retries for code -1000 and is never reset, so that retry budget
	 * lasts for the Activity's whole life.
	 */
	int type,endtime;
	//支付需要金额
	float payAmount;
	/**
	 * Currency prefix for the pay_needmoney text.
	 */
	String RMB = "¥ ";
	// 定时器1秒执行一次，监听是否支付超时
	private Timer timer = new Timer();
	OrderSubmitEntity entity;
	/**
	 * Current countdown task; it is cancelled on timeout, in onDestroy and when a result arrives
	 * after expiry.
	 */
	private Task task;
	//第一次调用支付时间，第一次延期时间，第二次延期时间
	long time = 120000L;
	/**
	 * pretime is the preTime value kept as text for the renewal request's buyTime parameter.
	 */
	String ebo, pretime;
	/**
	 * Retry counters for codes -100 and -55, each capped at five and reset on every press of the
	 * pay button.
	 */
	int getTimes=0;
	int getTimes2=0;
	String Inetype;
	/**
	 * Last charge URL built by getData, kept so code -56 can resend exactly the same request.
	 */
	String reUrl="";
	/**
	 * Set when the countdown reaches zero; decides whether a later payment result is submitted
	 * normally or answered with the timeout dialog.
	 */
	boolean istimeover=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// 去除标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pay);
		//上一个界面获取的信息
		intitBefor();
		// Order matters: intitBefor fills the fields initData formats, initView must bind the
		// views before initData writes to them, and the listeners use the amounts initData
		// computed.
		initView();
		initData();
		setLinstener();
		// A failure of UpLocalLockData is only printed, so the screen still opens.
		try {
			Util.getInstance().UpLocalLockData(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// task is assigned by startUpdateTime during initData, so it is non-null once onCreate has
		// completed.
		super.onDestroy();
		//取消定时器
		task.cancel();
	}

	/**
	 * Reads the order and timing from the Intent; "times" defaults to 120000 ms. The entity's
	 * numeric strings are parsed without checks, so a null or non-numeric value throws here and
	 * onCreate fails. Money fields arrive in fen, e.g. "1250" becomes 12.5.
	 */
	private void intitBefor() {
		//第一次调用支付时间，第一次延期时间，第二次延期时间
		time = getIntent().getIntExtra("times", 120000);
		entity = (OrderSubmitEntity) getIntent().getSerializableExtra("Entity");
		//first:第一次调用支付，重新支付：renewal
		Inetype=getIntent().getStringExtra("type");


		berthorderid = Integer.parseInt(entity.getBerthorderid());
		balance = (Float.parseFloat(entity.getBalance()) / 100);
		couponBalnce = (Float.parseFloat(entity.getCouponBalnce()) / 100);
		prepayment = (Float.parseFloat(entity.getPrepayment()) / 100);
		carparkname = entity.getCarparkname();
		berthnum = entity.getBerthnum();
		preTime = Integer.parseInt(entity.getPreTime());
		//分钟
		pretime = entity.getPreTime();
		//上一个界面传入的ebo
		ebo = getIntent().getStringExtra("ebo");
	}

	private void initView() {
		pay_btnback = (Button) findViewById(R.id.pay_btnback);
		pay_title = (TextView) findViewById(R.id.pay_title);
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
	 * Formats the order details and computes the first split of prepayment into coupon, balance
	 * and remaining amounts, with the balance applied by default.
	 */
	private void initData() {
		//开启定时器，用于在ui刷新倒计时
		startUpdateTime();
		// 未指定车位号时显示1个车位
		if (berthnum.equals("null")) {
			pay_berth.setText(carparkname + "1" + "个车位");
		} else {
			pay_berth.setText(carparkname + "" + berthnum + "号" + "车位");
		}
		//停车时间
		String str = "";
		// Minutes above 60 become hours plus minutes: 90 gives "1小时30分钟" and 120 gives "2小时";
		// exactly 60 stays "60分钟" because the test is strict.
		if (preTime > 60) {
			int tim = (preTime / 60);
			int t = preTime % 60;
			if (t == 0) {
				str = tim + "小时";
			} else {
				str = tim + "小时" + t + "分钟";
			}
		} else {
			str = preTime + "分钟";
		}
		pay_buytime.setText(str);
		//设置余额
		pay_countrest.setText(String.format("%.2f", balance) + "元");
		// The balance marker starts selected, matching bool_rest == false; the three channel
		// markers start unselected, matching payType 0.
		pay_countrest_chance.setBackgroundResource(R.drawable.pay_chance);
		pay_wx_chance.setBackgroundResource(R.drawable.pay_chance_none);
		pay_apliay_chance.setBackgroundResource(R.drawable.pay_chance_none);
		pay_bank_chance.setBackgroundResource(R.drawable.pay_chance_none);
		pay_allmoney.setText(String.format("%.2f", prepayment) + "元");
		// 判断停车卷是否抵消
		if (prepayment <= couponBalnce) {
			pay_coupons.setText("- " + String.format("%.2f", prepayment));
			pay_restcouponons
					.setText(String.format("%.2f", couponBalnce - prepayment));
			pay_needmoney.setText(RMB + String.format("%.2f", 0.00));
			isneedmoney = false;
			couponAmount = prepayment;
		} else {
			//停车卷
			couponAmount = couponBalnce;
			pay_coupons.setText("- " + String.format("%.2f", couponBalnce));
			//剩余停车卷
			pay_restcouponons.setText(String.format("%.2f", 0.00));
			//需要支付金额
			money = prepayment - couponBalnce;
			//需要金额
			pay_needmoney.setText(RMB + String.format("%.2f", money));
			isneedmoney = true;
		}
		//如果需要更多金额
		if (isneedmoney) {
			// 判断扣除了停车卷金额，是否足够
			money = prepayment - couponBalnce - balance;
			// The balance then covers as much of the remainder as it can. With prepayment 10,
			// coupons 3 and balance 5, money is 2 and boboAmout 5. With balance 9, money would be
			// -2, so boboAmout becomes 7 and money 0.
			boboAmout = balance;
			// 判断其中抵消了多少
			if (money < 0) {
				boboAmout = prepayment - couponBalnce;
				money = 0;
				pay_needmoney.setText(RMB + String.format("%.2f", 0.00));
			}

		} else {
			boboAmout = 0;
			money = 0;
		}
		// Writes the final amount after both branches, replacing the intermediate texts set above.
		pay_needmoney.setText(RMB + String.format("%.2f", money));
	}
	//设置监听器
	@SuppressLint("NewApi") 
	private void setLinstener() {
		//返回
		pay_btnback.setOnClickListener(new OnClickListener() {

			// The on-screen back button goes through the same exit confirmation as the hardware
			// back key.
			@Override
			public void onClick(View v) {
				initDialog();
			}
		});
		//余额选择
		pay_countrest_chance.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@TargetApi(16)
			@Override
			public void onClick(View v) {
				// Toggles whether the balance is applied and repeats initData's arithmetic.
				// Re-applying restores the split computed there. Dropping it moves the balance
				// share back into money: prepayment 10, coupons 3 and balance 5 give money 7
				// instead of 2.
				if (bool_rest) {
					pay_countrest_chance
							.setBackground(getResources().getDrawable(
									R.drawable.pay_chance));
					bool_rest = false;
					if (isneedmoney) {
						money = prepayment - couponBalnce - balance;
						boboAmout = balance;
						if (money < 0) {
							boboAmout = prepayment - couponBalnce;
							money = 0;
							pay_needmoney.setText(RMB
									+ String.format("%.2f", 0.00));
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
						money = prepayment - couponBalnce;
					} else {
						money = 0;
					}
				}
				pay_needmoney.setText(RMB + String.format("%.2f", money));
			}
		});
		//微信支付
		pay_wx_chance.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the selected channel clears all markers back to payType 0; tapping
				// another one selects it and clears the other two. The alipay and upacp listeners
				// below follow the same pattern.
				if (payType == 1) {
					payType = 0;
					pay_wx_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));
					pay_apliay_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));
					pay_bank_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));
				} else {
					payType = 1;
					pay_wx_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance));
					pay_apliay_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));
					pay_bank_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));
				}
			}
		});
		//支付宝
		pay_apliay_chance.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (payType == 2) {
					payType = 0;
					pay_wx_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));
					pay_apliay_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));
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
				}
			}
		});
		//银联
		pay_bank_chance.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@TargetApi(16)
			@Override
			public void onClick(View v) {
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
					pay_apliay_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));
					pay_wx_chance.setBackground(getResources().getDrawable(
							R.drawable.pay_chance_none));
				}
			}
		});
		//立即支付
		pay_gotobtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry counters and the saved URL start fresh with each payment attempt.
				getTimes=0;
				getTimes2=0;
				reUrl="";
				// 未登录时提示登录
				if (!ApplicationData.isLogin) {
					// Without a login only a prompt is shown, and the payment flow does not start.
					new AlertDialog.Builder(context).setTitle("提示:")
							.setMessage("您还没有登录，是否立即登录?")
							.setPositiveButton("立即登录", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(context,
											LoginActivity.class);
									startActivity(intent);
								}
							}).setNegativeButton("稍后再说", null).create().show();
				} else {
					// An external channel is needed only when money is positive. Otherwise coupons
					// and balance cover everything, and the charge is requested with an empty
					// channel and payAmount 0.
					if (money > 0) {
						payAmount = money;
						// With no channel chosen, the toast names what fell short: balance and
						// coupons while the balance is applied, coupons alone when it was
						// deselected.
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
						payAmount = 0;
						getData("");
					}
				}
			}
		});

	}

	/**
	 * Disables the pay button and shows a non-cancelable progress bar before sending; the
	 * handler's result cases re-enable the button. The three amounts sent are the fen values of
	 * the shares, which add up to the prepayment in fen up to rounding.
	 */
	private void getData(String chanel) {
		pay_gotobtn.setEnabled(false);
		ShowBar.showProgress("支付中，请稍候", context, false);
		// Amounts are held in yuan as floats and sent in fen. They are rounded to the nearest
		// fen, so 12.5 becomes 1250.
		int pay = Math.round(payAmount * 100);
		int coupon = Math.round(couponAmount * 100);
		int bobo = Math.round(boboAmout * 100);
		// "first" uses the charge endpoint; any other Inetype uses the renewal endpoint, which
		// also sends the bought minutes as buyTime. getDataSkey's string is appended last in both.
		if(Inetype.equals("first")){
			String url = Util.baseUrlGetFromLocalStringXML(context)
					+ "/berthOrder_charge?berthorderid="
					+ berthorderid
					+ "&chanel="
					+ chanel
					+ "&payAmount="
					+ pay
					+ "&couponAmount="
					+ coupon
					+ "&boboAmout="
					+ bobo
					+ Util.getInstance().getDataSkey();
			reUrl=url;
			new AllNetLinkBiz().getChargeFromPing(url, context);
		}else{
			String url = Util.baseUrlGetFromLocalStringXML(context)
					+ "/berthOrder_renewalCharge?berthorderid="
					+ berthorderid
					+ "&chanel="
					+ chanel
					+ "&payAmount="
					+ pay
					+ "&couponAmount="
					+ coupon
					+ "&boboAmout="
					+ bobo+"&buyTime="+pretime+ Util.getInstance().getDataSkey();
			reUrl=url;
			new AllNetLinkBiz().getChargeFromPing(url, context);
		}

	}
	/**
	 * 对话框提示是否退出选择支付方式
	 */
	private void initDialog() {
		// For a first payment, confirming asks the server to cancel the order, and handler code 5
		// then finishes the Activity. For a renewal it returns to the booking tab at once.
		// Declining only dismisses the dialog.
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
			public void onClick(View arg0) {
				//取消支付接口
				if(Inetype.equals("first")){
					ShowBar.showProgress("正在取消支付。。。", context, false);
					String url = Util.baseUrlGetFromLocalStringXML(context)
							+ "/berthOrder_cancelPay?berthorderid=" + berthorderid
							+ Util.getInstance().getDataSkey();
					new AllNetLinkBiz().CancelPay(url, context);
				}else{
					Intent inte = new Intent();
					inte.putExtra("isPay", true);
					inte.putExtra("berthorderid", "" + berthorderid);
					inte.setClass(context,
							MyyDingTabActivity.class);
					startActivity(inte);
					finish();
				}
			}
		});

		dialog_payexit_false.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the initial press of the back key is intercepted and answered with the exit dialog;
		// auto-repeat events and other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			initDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Receives the outcome of the payment activity started in handler case 1. The progress bar is
	 * dismissed for any result, but only RESULT_OK with REQUEST_CODE_PAYMENT goes further, reading
	 * "pay_result" from the extras.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//关闭掉服务端更新的进度条
		ShowBar.dismissProgress(context);
		if (requestCode == REQUEST_CODE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				/**
				 * 处理返回值 "success" - payment succeed "fail" - payment failed
				 * "cancel" - user canceld "invalid" - payment plugin not
				 * installed
				 */
				if (result.equals("success")) {
					// Failure reasons go into type for the toast in handler case 21: fail is 1,
					// cancel is 2 and any other value, such as invalid, is 3.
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
				// If the countdown expired while the payment screen was open, the result is not
				// submitted. The dialog text depends on whether payment succeeded, and its button
				// cancels or leaves exactly like the exit dialog.
				if (istimeover) {
					String str = "";
					pay_closetime.setText("00:00");
					if(Inetype.equals("first")){
						str = "去预订";
					}else{
						str = "返回";
					}
					task.cancel();
					View view = View.inflate(context, R.layout.dialog_timeout, null);
					Button btn = (Button) view.findViewById(R.id.btn);
					TextView text = (TextView) view
							.findViewById(R.id.textview);
					if (payStatus.equals("0")) {
						text.setText("订单支付超时");
					} else if (payStatus.equals("1")) {
						text.setText("您的订单支付超时，支付款项已退还到您的泊泊账户");
					}
					btn.setText(str);
					final Dialog dialog = new Dialog(context,
							R.style.custDialog);
					dialog.setContentView(view);
					dialog.show();
					btn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							if(Inetype.equals("first")){
								ShowBar.showProgress("正在取消支付。。。", context, false);
								String url = Util.baseUrlGetFromLocalStringXML(context)
										+ "/berthOrder_cancelPay?berthorderid=" + berthorderid
										+ Util.getInstance().getDataSkey();
								new AllNetLinkBiz().CancelPay(url, context);
							}else{
								Intent inte = new Intent();
								inte.putExtra("isPay", true);
								inte.putExtra("berthorderid", "" + berthorderid);
								inte.setClass(context,
										MyyDingTabActivity.class);
								startActivity(inte);
								finish();
							}
						}
					});
				}else{
					// Otherwise the result is reported with chargeId. Code 21 then shows the
					// outcome, and code -100 retries the report up to five times.
					ShowBar.showProgress("支付结果处理中。。。", context, false);
					String url = Util.baseUrlGetFromLocalStringXML(context)
							+ "/berthOrder_paySuccess?berthorderid=" + berthorderid
							+ "&ch_id=" + chargeId
							+ Util.getInstance().getDataSkey();
					//提交支付结果
					new AllNetLinkBiz().PayResultSubmit(url, context);
				}
			}
		}
	}

	/**
	 * Runs the first tick immediately and then every second on the Timer's thread; the UI is
	 * changed only through the handler.
	 */
	public void startUpdateTime() {
		//每隔1秒执行，获取时间是否超时
		task = new Task();
		timer.schedule(task, 0, 1000);
	}
	/**
	 * Each run takes one second off time and posts 10 while at least 1000 ms remain, else 11.
	 * Starting from 120000, runs 1 to 119 post 10 (119000 down to 1000 ms), and run 120 reaches 0
	 * and posts 11.
	 */
	class Task extends TimerTask {

		@Override
		public void run() {
			try {
				time=time-1000;
				if(time>=1000){
					handler.sendEmptyMessage(10);
				}else{
					handler.sendEmptyMessage(11);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Created on the main thread while the Activity is constructed, so messages posted from the
	 * Timer thread are handled on the UI thread. Codes 10 and 11 come from the countdown; the
	 * others carry request outcomes.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//改动时间计数
			case 10:
				// The formatted time is split on colons and only its second and third fields are
				// shown, as minutes and seconds, so it needs at least three fields.
				String tim = ReckonUtils.getInstance().forMatHMS(time);
				String[] str = tim.split(":");
				pay_closetime.setText(str[1] + ":" + str[2]);
				break;
			//支付超时
			case 11:
				// After expiry, any later payment result shows the timeout dialog. The current
				// charge is reported with PayResultSubmit1, and code -1000 retries that same call.
				istimeover=true;
				pay_closetime.setText("00:00");
				task.cancel();
				//超时后提交支付结果
				String url = Util.baseUrlGetFromLocalStringXML(context)
						+ "/berthOrder_paySuccess?berthorderid=" + berthorderid
						+ "&ch_id=" + chargeId
						+ Util.getInstance().getDataSkey();
				new AllNetLinkBiz().PayResultSubmit1(url, context);
				break;
			//ping支付成功
			case 1:
				// The bundle carries orderNo, charge and chargeid. The charge string goes to the
				// payment activity named after this package, and its result comes back in
				// onActivityResult under REQUEST_CODE_PAYMENT.
				pay_gotobtn.setEnabled(true);
				Bundle bundle = (Bundle) msg.obj;
				orderNo = bundle.getString("orderNo");
				String charge = bundle.getString("charge");
				chargeId = bundle.getString("chargeid");
				Intent intent = new Intent();
				String packageName = getPackageName();
				ComponentName componentName = new ComponentName(packageName,
						packageName + ".wxapi.WXPayEntryActivity");
				intent.setComponent(componentName);
				intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
				startActivityForResult(intent, REQUEST_CODE_PAYMENT);
				break;
			case -2:
				pay_gotobtn.setEnabled(true);
				ShowBar.dismissProgress(context);
				ToastUtil.showLong(context, "网络异常");
				break;
			case -1:
				// The text "已经支付成功" is treated as an existing paid order and opens the order
				// dialog instead of a toast.
				pay_gotobtn.setEnabled(true);
				ShowBar.dismissProgress(context);
				String error = (String) msg.obj;
				if (error.equals("已经支付成功")) {
					DiloagSecd();
				} else {
					ToastUtil.showLong(context, error);
				}
				break;
			case 2:
				// Opens the booking tab for this order with isPay set and closes the payment
				// screen; case 211 does the same without dismissing the progress bar.
				ShowBar.dismissProgress(context);
				pay_gotobtn.setEnabled(true);
				Intent in2 = new Intent();
				in2.putExtra("berthorderid", ""
						+ berthorderid);
				in2.putExtra("isPay", true);
				in2.setClass(context, MyyDingTabActivity.class);
				startActivity(in2);
				finish();
				break;
			case -50:
				pay_gotobtn.setEnabled(true);
				ShowBar.dismissProgress(context);
				ToastUtil.showLong(context, "您未完成支付，请重新支付");
				break;
			case 211:
				pay_gotobtn.setEnabled(true);
				Intent in = new Intent();
				in.putExtra("berthorderid", ""
						+ berthorderid);
				in.putExtra("isPay", true);
				in.setClass(context, MyyDingTabActivity.class);
				startActivity(in);
				finish();
				break;
			case 21:
				// 支付界面返回值
				ShowBar.dismissProgress(context);
				// Uses the payStatus and type stored by onActivityResult. On failure the screen
				// stays open so the user can pay again.
				if (payStatus.equals("1")) {
					ToastUtil.showLong(context, "支付成功");
					Intent inte = new Intent();
					inte.putExtra("berthorderid", ""
							+ berthorderid);
					inte.putExtra("isPay", true);
					inte.setClass(context, MyyDingTabActivity.class);
					startActivity(inte);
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
			case 5:
				// Code 5 follows a cancel request and closes the screen.
				ShowBar.dismissProgress(context);
				ToastUtil.showLong(context, "取消支付成功");
				finish();
				break;
			case -100:
				// Allows up to five resubmissions of the result. The sixth -100 gives up and
				// points the user to the order list; getTimes restarts at zero with each press of
				// the pay button.
				if(getTimes<5){
					getTimes++;
					String url2 = Util.baseUrlGetFromLocalStringXML(context)
							+ "/berthOrder_paySuccess?berthorderid=" + berthorderid
							+ "&ch_id=" + chargeId
							+ Util.getInstance().getDataSkey();
					new AllNetLinkBiz().PayResultSubmit(url2, context);
				}else{
					ShowBar.dismissProgress(context);
					ToastUtil.showLong(context, "网络异常，请到我的订单查看订单状态，如果未生成订单我们会自动退还你支付款。");
				}
				break;
			case -55:
				// Same five-try pattern for the order-status check, counted separately in
				// getTimes2.
				if(getTimes2<5){
					getTimes2++;
					String url2 = Util.baseUrlGetFromLocalStringXML(context)
							+ "/berthOrder_is_OrderSuccess?berthorderid=" + berthorderid
							+ Util.getInstance().getDataSkey();
					new AllNetLinkBiz().CheckIsPay(url2, context);
				}else{
					ShowBar.dismissProgress(context);
					ToastUtil.showLong(context, "网络异常，请到我的订单查看订单状态，如果未生成订单我们会自动退还你支付款。");
				}
				break;
			case -500:
				// Only the button label differs by Inetype; the dialog's action is in
				// QuxiaoDlialon.
				if(Inetype.equals("first")){
					QuxiaoDlialon("去预订");
				}else{
					QuxiaoDlialon("返回");
				}
				break;
			case -1000:
				// Two retries of the timeout report are allowed over the Activity's life, and
				// after that the cancel dialog appears.
				if(endtime<2){
					endtime++;
					String url2 = Util.baseUrlGetFromLocalStringXML(context)
							+ "/berthOrder_paySuccess?berthorderid=" + berthorderid
							+ "&ch_id=" + chargeId
							+ Util.getInstance().getDataSkey();
					new AllNetLinkBiz().PayResultSubmit1(url2, context);
				}else{
					if(Inetype.equals("first")){
						QuxiaoDlialon("去预订");
					}else{
						QuxiaoDlialon("返回");
					}
				}
				break;
			case -56:
				// Repeats the charge request last built by getData, unchanged.
				new AllNetLinkBiz().getChargeFromPing(reUrl, context);
				break;
			}
		}
	};
/**
 * Shows a dialog that back or an outside touch cannot dismiss, with a single button labelled str.
 * The button closes the dialog, then cancels the order for a first payment or returns to the
 * booking tab for a renewal. Exceptions while building it are only printed.
 */
private void QuxiaoDlialon(String str){
		try {
			View view = View.inflate(context, R.layout.dialog_payforback,
					null);
			Button btn = (Button) view.findViewById(R.id.btn);
			Button btn2 = (Button) view.findViewById(R.id.btn2);
			btn2.setVisibility(View.GONE);
			btn.setText(str);
			final Dialog dialog = new Dialog(context,
					R.style.custDialog);
			dialog.setContentView(view);
			dialog.show();
			dialog.setCancelable(false);
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					if(Inetype.equals("first")){
						ShowBar.showProgress("正在取消支付。。。", context, false);
						String url = Util.baseUrlGetFromLocalStringXML(context)
								+ "/berthOrder_cancelPay?berthorderid=" + berthorderid
								+ Util.getInstance().getDataSkey();
						new AllNetLinkBiz().CancelPay(url, context);
					}else{
						Intent inte = new Intent();
						inte.putExtra("berthorderid", "" + berthorderid);
						inte.putExtra("isPay", true);
						inte.setClass(context, MyyDingTabActivity.class);
						startActivity(inte);
						finish();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
/**
 * Non-cancelable notice that an order already exists; its only button opens the booking tab for
 * this order and closes the payment screen.
 */
private void DiloagSecd(){
	View view = View.inflate(context, R.layout.bluetooth_dialog2, null);
	Button btn2 = (Button) view.findViewById(R.id.btn);
	btn2.setText("查看订单");

	final Dialog dialog = new Dialog(context,
			R.style.custDialog);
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
			inte.putExtra("berthorderid", "" + berthorderid);
			inte.putExtra("isPay", true);
			inte.setClass(context, MyyDingTabActivity.class);
			startActivity(inte);
			finish();
		}
	});
}
}
