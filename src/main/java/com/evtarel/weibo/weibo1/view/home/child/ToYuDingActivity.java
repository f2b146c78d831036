/*
 * Shows a parking berth passed in through the launching Intent, checks the balance, phone and
 * plate before a reservation, and toggles whether the berth is a favorite. onCreate binds the
 * views, then reads the Intent extras, then attaches listeners, then queries the favorite state.
 * That order matters because later steps use the views and gid set by earlier ones. Results arrive
 * as Message codes on handler, which updates the buttons, the isCollect flag and the shared
 * ApplicationData balance.
 */
package com.evtarel.weibo.weibo1.view.home.child;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.CollectBiz;
import com.evtarel.weibo.weibo2.menu.yuding.MyyDingTabActivity;
import com.evtarel.weibo.weibo2.model.utils.DoubleArith;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.view.pay.PayMoneyActivity;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

public class ToYuDingActivity extends Activity {
	private TextView tvDizhi;
	private TextView tvJiage;
	private TextView tvShiDuan;
	private EditText etPhone;
	private EditText etCarNum;
	private TextView tvTishi;
	private Button btYUding;
	private String gid;
	/**
	 * True while the berth is a favorite. It starts false and only handler results change it; the
	 * favorite button uses it to choose between delete and add.
	 */
	boolean isCollect = false;
	private Button btShowCang;

	@Override
	protected void onDestroy() {
		isCollect = false;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Analytics errors are only printed, so the lifecycle call to super still runs.
		try {
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_to_yu_ding);

		// One try covers all four steps, so an exception in any of them silently skips the
		// remaining ones; for example, listeners stay unset if reading the extras fails.
		try {
			setView();
			iniGetIntent();
			setListeners();
			iniCollect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void iniCollect() {
		// gid is set in iniGetIntent, so this must run after it or the query string carries null.
		String url = this.getResources().getString(R.string.baseUrl)
				+ "/favorite!isShoucang?userId=" + ApplicationData.userId
				+ "&gid=" + gid;
		new CollectBiz().queryCollect_YuDingBiz(this, url);
	}

	private void iniGetIntent() {
		gid = getIntent().getStringExtra("gid");
		tvDizhi.setText(getIntent().getStringExtra("dizhi"));
		// The price text is the raw jiage extra plus a unit suffix. The same extra is parsed again
		// as a double when reserving and on a successful result.
		tvJiage.setText(getIntent().getStringExtra("jiage") + "元/次");
		tvShiDuan.setText(getIntent().getStringExtra("youxiaoshiduan"));
		etPhone.setText(ApplicationData.userPhone);
		etCarNum.setText(ApplicationData.userCarNum);
		String kaishiString = getIntent().getStringExtra("kaishi");
		String jishuString = getIntent().getStringExtra("jieshu");
		tvTishi.setText("该车位开始预定时间为：" + kaishiString + "\n该车位结束预定时间为："
				+ jishuString + "\n为了良好的错位使用车位,请于 " + jishuString
				+ " 时驶离此车位" + "\n预定前请确定账户余额大于5元,若余额不足,请点击下方的充值按钮去充值"
				+ "\n预定前请确定输入的手机号码为可拨通号码,车牌号为稍后停放在此车位的车辆车牌号"
				+ "\n如果已经了解此提示信息,请直接预定此车位");
	}

	private void setListeners() {
		findViewById(R.id.button1).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ToYuDingActivity.this.finish();
			}
		});
		findViewById(R.id.button3_topay).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ToYuDingActivity.this,
								PayMoneyActivity.class);
						startActivity(intent);
					}
				});
		btYUding.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: balance first, then an 11-character phone, then a non-empty
				// plate. For example, balance 3.0 with jiage "5" gives -2.0, so the user is sent
				// to top up before the fields are checked. A non-numeric jiage makes
				// Double.valueOf throw NumberFormatException.
				if (DoubleArith.sub(ApplicationData.userMoney,
						Double.valueOf(getIntent().getStringExtra("jiage"))) < 0) {
					ToastUtil.showShort(ToYuDingActivity.this, "余额不足,请先充值");
					Intent intent = new Intent(ToYuDingActivity.this,
							PayMoneyActivity.class);
					startActivity(intent);
				} else if (etPhone.getText().toString().trim().equals("")
						|| etPhone.getText().toString().trim().length() != 11) {
					etPhone.setError("请输入正确号码");
				} else if (etCarNum.getText().toString().trim().equals("")) {
					etCarNum.setError("请输入正确车牌号");
				} else {
					String url = ToYuDingActivity.this.getResources()
							.getString(R.string.baseUrl)
							+ "/reserveBerth!stop?berthId="
							+ gid
							+ "&userId="
							+ ApplicationData.userId
							+ "&licensePlate="
							+ etCarNum.getText().toString().trim()
							+ "&telephone="
							+ etPhone.getText().toString().trim();
					Log.i("info", "预定url:" + url);
					// Disabling the button blocks repeat taps; handler cases -1, 58 and 59 make it
					// clickable again.
					btYUding.setText("预定中...");
					btYUding.setClickable(false);
				}
			}
		});
		btShowCang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Users who are not logged in are sent to LoginActivity instead of changing
				// favorites.
				if (ApplicationData.isLogin) {
					if (isCollect) {
						String url = ToYuDingActivity.this.getResources()
								.getString(R.string.baseUrl)
								+ "/favorite!delete?userId="
								+ ApplicationData.userId + "&gid=" + gid;
						new CollectBiz().deleteCollectBiz(
								ToYuDingActivity.this, url);
					} else {
						String url = ToYuDingActivity.this.getResources()
								.getString(R.string.baseUrl)
								+ "/favorite!add?userId="
								+ ApplicationData.userId + "&gid=" + gid;
						Log.i("info", "" + url);
						new CollectBiz().collectBiz(ToYuDingActivity.this, url);
					}
				} else {
					ToastUtil.showShort(ToYuDingActivity.this, "请先登陆...");
					Intent intent = new Intent(ToYuDingActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	private void setView() {
		tvDizhi = (TextView) findViewById(R.id.dizhi_yuding);
		tvJiage = (TextView) findViewById(R.id.jiage_yuding);
		tvShiDuan = (TextView) findViewById(R.id.youxiaoshiduan_yuding);
		etPhone = (EditText) findViewById(R.id.haoma_yuding);
		etCarNum = (EditText) findViewById(R.id.chepai_yuding);
		tvTishi = (TextView) findViewById(R.id.textView8);
		btYUding = (Button) findViewById(R.id.button2_reallyyudsing);
		btShowCang = (Button) findViewById(R.id.button2_shifouyijingshoucheng_tubiao_1);
		// Stays unclickable until handler case 47 or 48 reports the initial favorite state, so the
		// toggle cannot act on the default false.
		btShowCang.setClickable(false);
	}

	// Receives the results of the reservation and favorite requests
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case -1:
				btYUding.setText("服务器连接出错,请重试");
				btYUding.setClickable(true);
				break;
			// Deducts the price from ApplicationData.userMoney locally; for example, 10.0 minus
			// jiage 5 leaves 5.0. It then sets isYuDing, opens MyyDingTabActivity and closes this
			// screen.
			case 58:
				btYUding.setClickable(true);
				double webPrice = Double.valueOf(getIntent().getStringExtra(
						"jiage"));
				double localMoney = ApplicationData.userMoney;
				ApplicationData.userMoney = DoubleArith.sub(localMoney,
						webPrice);
				ApplicationData.isYuDing = true;
				Intent intent = new Intent(ToYuDingActivity.this,
						MyyDingTabActivity.class);
				startActivity(intent);
				finish();
				break;
			case 59:
				btYUding.setClickable(true);
				ToastUtil.showShort(ToYuDingActivity.this, "亲,您来迟了一步,当前车位已经被预定了");
				btYUding.setText("车位已被预定");
				break;
			case 43:
				ToastUtil.showShort(ToYuDingActivity.this, "收藏成功");
				isCollect = true;
				btShowCang.setText("已收藏");
				break;
			// Failure codes 44 and 46 set isCollect back to its value before the add or delete, so
			// the next tap retries the same action.
			case 44:
				ToastUtil.showShort(ToYuDingActivity.this, "收藏失败,请重试");
				isCollect = false;
				break;
			case 45:
				isCollect = false;
				ToastUtil.showShort(ToYuDingActivity.this, "取消成功");
				btShowCang.setText("收藏");
				break;
			case 46:
				isCollect = true;
				ToastUtil.showShort(ToYuDingActivity.this, "取消失败,请重试");
				break;
			// Codes 47 and 48 answer the initial favorite query: they unlock the favorite button
			// and set its state.
			case 47:
				btShowCang.setClickable(true);
				isCollect = true;
				btShowCang.setText("已收藏");
				break;
			case 48:
				btShowCang.setClickable(true);
				isCollect = false;
				break;
			default:
				break;
			}
		}
	};
}
