/*
 * An Android screen for topping up the user's account balance. The user picks a preset amount or
 * types one, then picks a payment channel, which defaults to "wx". The submit button sends the
 * amount and channel to the users_recharge endpoint through AllNetLinkBiz. The public handler
 * turns message codes into UI steps. Code 1 carries a charge JSON: its id is kept and the charge
 * is passed to a payment activity for a result. A successful result queries users_retrieve with
 * that id, and codes 10 to 13 refresh and report the balance, using payStatus from
 * onActivityResult.
 */
package com.evtarel.weibo.weibo2.view.pay;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(16)
@SuppressLint("NewApi")
public class PayMoneyActivity extends Activity {
	/**
	 * Used both to start the payment activity and to recognise its reply in onActivityResult; the
	 * two must stay the same value.
	 */
	private static final int REQUEST_CODE_PAYMENT = 1;

	/**
	 * Taken from the "id" field of the charge JSON in handler case 1 and read in onActivityResult
	 * to build the users_retrieve query; it stays null until a charge has been parsed.
	 */
	String chargeid;
	/**
	 * 充值
	 */
	TextView reg_type1_money;
	TextView reg_type2_money;
	TextView reg_type3_money;
	TextView reg_type4_money;
	TextView reg_type5_money;
	EditText reg_money;
	TextView reg_balance;
	ImageView image;
	ImageView reg_wx_chance;
	ImageView reg_alipay_chance;
	ImageView reg_bank_chance;
	Button reg_btn;
	/**
	 * Set in onCreate before initView; the handler and every listener use it for toasts, progress
	 * bars and network calls.
	 */
	PayMoneyActivity context;
	/**
	 * "1" after a successful payment and "0" after fail, cancel or any other result; handler cases
	 * 11 and 12 read it to choose their toast.
	 */
	String payStatus;
	/**
	 * The last amount text that passed the length checks in the watcher; input that breaks a limit
	 * is replaced by this value.
	 */
	String lastMoney;
	/**
	 * Empty until a channel is tapped or isChannel fills it in; holds "wx", "alipay" or "upacp"
	 * and is sent as the channel parameter.
	 */
	String channel = "";
	boolean isclick = false;
	/**
	 * Dispatches on msg.what: -2 and -1 report errors, 1 starts payment, 10 starts a balance
	 * refresh, and 11 to 13 report its outcome; other codes are ignored.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Generic network failure: the progress bar is dropped and a fixed toast is shown.
			case -2:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "网络异常");
				break;

			// msg.obj must be a String here; it is shown as the error text.
			case -1:
				ShowBar.dismissProgress(context);
				String error = (String) msg.obj;
				ToastUtil.showShort(context, error);
				break;
			// msg.obj is the raw charge JSON string. If parsing fails, chargeid keeps its old
			// value but payment still starts with the raw string.
			case 1:
				String charge = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(charge);
					chargeid = jsonObject.getString("id");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent();
				String packageName = getPackageName();

				// Explicit component built from this app's own package name, so the target class
				// must be declared in this app.
				ComponentName componentName = new ComponentName(packageName,
						packageName + ".wxapi.WXPayEntryActivity");
				intent.setComponent(componentName);
				// The whole charge string travels under this extra key; the reply arrives in
				// onActivityResult.
				intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
				startActivityForResult(intent, REQUEST_CODE_PAYMENT);
				break;
			// Builds the refreshBalance URL from the configured base URL plus the session data key
			// and hands it to AllNetLinkBiz.
			case 10:
				// 余额刷新接口f5
				MobclickAgent.onResume(PayMoneyActivity.this);
				String url = Util.baseUrlGetFromLocalStringXML(context)
						+ "/users_refreshBalance?"
						+ Util.getInstance().getDataSkey();
				new AllNetLinkBiz().f5Moneyrenyi(url, context);
				break;
			// msg.obj is the new balance text; the toast then reports the payment outcome stored
			// in payStatus.
			case 11:
				/** 余额刷新成功 */
				ShowBar.dismissProgress(context);
				String balance = (String) msg.obj;
				reg_balance.setText(balance);
				if (payStatus.equals("1"))
					ToastUtil.showGravityCenter(context, "充值成功");
				else
					ToastUtil.showGravityCenter(context, "充值失败");
				break;
			// Balance refresh failed, so the toast text depends on whether the payment itself had
			// succeeded.
			case 12:
				/** 余额刷新 失败 */
				ShowBar.dismissProgress(context);
				if (payStatus.equals("1"))// 成功
					ToastUtil.showGravityCenter(context, "充值成功,余额刷新失败");
				else
					ToastUtil.showGravityCenter(context, "网络连接错误");
				break;
			// Shown when the payment result could not be fetched; only the progress bar is
			// cleared.
			case 13:
				ShowBar.dismissProgress(context);
				ToastUtil.showGravityCenter(context, "充值结果获取失败，请稍候重试");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏,必须在setContentView之前调用
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recharge);
		// Any exception during view lookup or listener setup is printed and swallowed, so the
		// screen can appear with some listeners missing.
		try {
			context = this;
			initView();
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Must run before setListeners, because every listener and the balance display dereference
	 * these fields.
	 */
	private void initView() {
		reg_money = (EditText) findViewById(R.id.reg_money);
		reg_balance = (TextView) findViewById(R.id.reg_balance);
		reg_type1_money = (TextView) findViewById(R.id.reg_type1_money);
		reg_type2_money = (TextView) findViewById(R.id.reg_type2_money);
		reg_type3_money = (TextView) findViewById(R.id.reg_type3_money);
		reg_type4_money = (TextView) findViewById(R.id.reg_type4_money);
		reg_type5_money = (TextView) findViewById(R.id.reg_type5_money);
		reg_wx_chance = (ImageView) findViewById(R.id.reg_wx_chance);
		reg_alipay_chance = (ImageView) findViewById(R.id.reg_alipay_chance);
		reg_bank_chance = (ImageView) findViewById(R.id.reg_bank_chance);
		reg_btn = (Button) findViewById(R.id.reg_btn);
		image = (ImageView) findViewById(R.id.image);
	}

	@SuppressLint("NewApi")
	@TargetApi(16)
	private void setListeners() {
		// 显示余额
		reg_balance.setText(""
				+ UserUtils.getUseruserMoneyFromLocalSharedPrefenrese(context));
		// Preset buttons 1 to 5 map through changeChance to 10.00, 20.00, 30.00, 50.00 and 100.00.
		reg_type1_money.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				isclick = true;
				changeChance(1);

			}
		});

		reg_type2_money.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				isclick = true;
				changeChance(2);
			}
		});
		reg_type3_money.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				isclick = true;
				changeChance(3);
			}
		});
		reg_type4_money.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				isclick = true;
				changeChance(4);
			}
		});
		reg_type5_money.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				isclick = true;
				changeChance(5);
			}
		});
		// Each channel button sets channel and gives only itself the selected background, clearing
		// the other two.
		reg_wx_chance.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@TargetApi(16)
			public void onClick(View v) {
				channel = "wx";
				reg_wx_chance.setBackground(getResources().getDrawable(
						R.drawable.pay_chance));
				reg_alipay_chance.setBackground(getResources().getDrawable(
						R.drawable.pay_chance_none));
				reg_bank_chance.setBackground(getResources().getDrawable(
						R.drawable.pay_chance_none));
			}
		});
		reg_alipay_chance.setOnClickListener(new OnClickListener() {

			
			@SuppressLint("NewApi")
			@TargetApi(16)
			public void onClick(View v) {
				channel = "alipay";
				reg_alipay_chance.setBackground(getResources().getDrawable(
						R.drawable.pay_chance));
				reg_wx_chance.setBackground(getResources().getDrawable(
						R.drawable.pay_chance_none));
				reg_bank_chance.setBackground(getResources().getDrawable(
						R.drawable.pay_chance_none));
			}
		});
		reg_bank_chance.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				channel = "upacp";
				reg_bank_chance.setBackground(getResources().getDrawable(
						R.drawable.pay_chance));
				reg_alipay_chance.setBackground(getResources().getDrawable(
						R.drawable.pay_chance_none));
				reg_wx_chance.setBackground(getResources().getDrawable(
						R.drawable.pay_chance_none));
			}
		});
		// Tapping the field clears every preset highlight through case 6 but keeps the typed text.
		reg_money.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				changeChance(6);
			}
		});
		reg_money.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Example: "12345" has 5 integer digits and "12.345" has 3 decimals, so both revert to
			// lastMoney, while "9999.99" is kept. A lone "." splits into an empty array and
			// passes. Setting the text here runs this watcher again on the restored value.
			public void afterTextChanged(Editable s) {
				// 监控输入,最大不能超过10000.00
				String[] temp = reg_money.getText().toString().split("\\.");
				if(temp.length > 0 && temp[0].length()>4)
					reg_money.setText(lastMoney);
				else if (temp.length > 1) {
					if(temp[1].length()>2){
						reg_money.setText(lastMoney);
					}
				}
				lastMoney = reg_money.getText().toString();
				// The clear icon is visible only while the field has text.
				if(lastMoney.equals(""))
					image.setVisibility(View.INVISIBLE);
				else
					image.setVisibility(View.VISIBLE);

			}
		});

		reg_btn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				try {
					// The emptiness checks run before parseDouble, so an empty amount gets the error
					// too; non-numeric input throws NumberFormatException and is caught below with
					// no error shown on the field.
					if (reg_money.getText().toString().trim().isEmpty()
							|| reg_money.getText().toString().trim().equals("")
							|| reg_money.getText().toString().trim() == null
							|| Double.parseDouble(reg_money.getText().toString()) <= 0) {
						// Shown for empty, zero or negative amounts; the request is not sent.
						reg_money.setError("请输入充值金额");
					} else {
						// The progress bar is non-cancellable and stays until a handler case or
						// onActivityResult dismisses it.
						ShowBar.showProgress("充值中，请稍候", context, false);
						// The amount is sent exactly as typed (trimmed), e.g. "10.00", and channel
						// is whatever the last tap left, or WeChat by default if none was picked.
						isChannel();
						String url = Util.baseUrlGetFromLocalStringXML(context)
								+ "/users_recharge?" + "money="
								+ reg_money.getText().toString().trim()
								+ "&channel=" + channel
								+ Util.getInstance().getDataSkey();
						new AllNetLinkBiz()
								.ReChargegetCharge(
										url,
										context);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		});
		// The back button simply closes the screen; no state is saved.
		findViewById(R.id.button1).setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		// Clear icon: empties the field, which also fires the watcher, restores the hint and
		// removes any preset highlight.
		image.setOnClickListener(new OnClickListener() {

			
			public void onClick(View v) {
				reg_money.setText("");
				reg_money.setHint("输入充值金额");
				image.setVisibility(View.INVISIBLE);
				changeChance(6);
			}
		});
	}

	/**
	 * The progress bar is dismissed for every result, before the request code is checked. Only
	 * RESULT_OK replies to REQUEST_CODE_PAYMENT are handled. Other result codes leave payStatus as
	 * it was.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ShowBar.dismissProgress(context);
		/**
		 * 处理返回值 "success" - payment succeed "fail" - payment failed "cancel" -
		 * user canceld
		 */
		if (requestCode == REQUEST_CODE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				// Reads "pay_result" from the returned extras; "success" triggers a server-side
				// check of the charge by chargeid.
				String result = data.getExtras().getString("pay_result");
				if (result.equals("success")) {
					payStatus = "1";// 1为成功,0为失败
					ShowBar.showProgress("充值结果处理中", context, false);
					String url = Util.baseUrlGetFromLocalStringXML(context)
							+ "/users_retrieve?" + "chargeid="
							+ chargeid + Util.getInstance().getDataSkey();
					new AllNetLinkBiz().ReChargeTongzhi(url, context);
				} else if (result.equals("fail")) {
					ToastUtil.showGravityCenter(PayMoneyActivity.this,
							"充值失败,请稍后在试！");
					payStatus = "0";// 1为成功,0为失败
				} else if (result.equals("cancel")) {
					payStatus = "0";
				} else {
					payStatus = "0";
				}
			}
		}
	}

	/**
	 * Analytics session timing is paired with the activity lifecycle: onResume here and onPause
	 * below.
	 */
	@Override
	protected void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	@SuppressLint("NewApi")
	@TargetApi(16)
	private void changeChance(int type) {
		switch (type) {
		case 1:
			reg_type1_money.setBackgroundResource(R.drawable.money_bg_click);
			reg_type2_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type3_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type4_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type5_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type1_money.setTextColor(getResources()
					.getColor(R.color.white));
			reg_type2_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_type3_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_type4_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_type5_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_money.setText("10.00");
			isChannel();
			break;
		case 2:
			reg_type2_money.setBackgroundResource(R.drawable.money_bg_click);
			reg_type1_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type3_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type4_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type5_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type2_money.setTextColor(getResources()
					.getColor(R.color.white));
			reg_type1_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_type3_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_type4_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_type5_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_money.setText("20.00");
			isChannel();
			break;
		case 3:
			reg_type3_money.setBackgroundResource(R.drawable.money_bg_click);
			reg_type2_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type1_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type4_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type5_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type3_money.setTextColor(getResources()
					.getColor(R.color.white));
			reg_type2_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_type1_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_type4_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_type5_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_money.setText("30.00");
			isChannel();
			break;
		case 4:
			reg_type4_money.setBackgroundResource(R.drawable.money_bg_click);
			reg_type2_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type3_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type1_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type5_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type4_money.setTextColor(getResources()
					.getColor(R.color.white));
			reg_type2_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_type3_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_type1_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_type5_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_money.setText("50.00");
			isChannel();
			break;
		case 5:
			reg_type5_money.setBackgroundResource(R.drawable.money_bg_click);
			reg_type2_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type3_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type4_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type1_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type5_money.setTextColor(getResources()
					.getColor(R.color.white));
			reg_type2_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_type3_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_type4_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_type1_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_money.setText("100.00");
			isChannel();
			break;
		case 6:
			reg_type5_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type2_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type3_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type4_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type1_money.setBackgroundResource(R.drawable.money_bg_selector);
			reg_type1_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_type2_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_type3_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_type4_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			reg_type5_money.setTextColor(getResources().getColor(
					R.color.maincolor));
			isChannel();
			break;
		}
	}

	/**
	 * Defaults the channel to WeChat ("wx") the first time an amount is picked or a top-up is sent,
	 * so no request goes out with an empty channel. A channel the user already chose is left alone.
	 */
	private void isChannel() {
		// Only an empty channel is replaced, so an explicit earlier choice survives later preset
		// taps.
		if (channel.equals("")) {
			channel = "wx";
			reg_wx_chance.setBackground(getResources().getDrawable(
					R.drawable.pay_chance));
			reg_alipay_chance.setBackground(getResources().getDrawable(
					R.drawable.pay_chance_none));
			reg_bank_chance.setBackground(getResources().getDrawable(
					R.drawable.pay_chance_none));
		}
	}

}
