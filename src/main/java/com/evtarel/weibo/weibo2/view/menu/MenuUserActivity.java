/*
 * Shows the user's account page: avatar, balance, nickname, credit, points and a
 * profile-completion bar, all read from user data stored on the device through UserUtils. onCreate
 * binds the views, wires the listeners and loads the avatar, in that order. onRestart refreshes
 * the balance, name, avatar and completion bar when the user returns from another screen, and
 * closes the page if the login flag has been cleared. doClick sends row ids to their screens and
 * handles logout, which clears login data but keeps the push client id.
 */
package com.evtarel.weibo.weibo2.view.menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.BitMapToYuan;
import com.evtarel.weibo.weibo1.view.user.child.SuggestActivity;
import com.evtarel.weibo.weibo2.menu.state.StateTabHost;
import com.evtarel.weibo.weibo2.menu.state.TouSuActivity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.collect.CollectTabActivity;
import com.evtarel.weibo.weibo2.view.menu.nick.ModifyNickActivity;
import com.evtarel.weibo.weibo2.view.menu.nick.ModifyUserTabActivity;
import com.evtarel.weibo.weibo2.view.menu.remeber.CreditDetailActivity;
import com.evtarel.weibo.weibo2.view.menu.remeber.IntegrationActivity;
import com.evtarel.weibo.weibo2.view.pay.PayMoneyActivity;
import com.evtarel.weibo.weibo2.view.user.child.ModifyKeyActivity;

public class MenuUserActivity extends Activity {
	/**
	 * Set in onCreate and passed to the analytics and storage helpers; the lifecycle methods below
	 * all run after onCreate, so it is set when they use it.
	 */
	MenuUserActivity context;
	private BitmapUtils utils;
	private ImageView iv;
	private TextView money;
	private TextView name;
	private TextView xinyu;
	private TextView jifen;
	private Button btupdate;
	private TextView jinduTv;
	private ProgressBar bar;

	/**
	 * Runs when the page comes back into view, for example after the profile editing screen, so
	 * edited values appear; credit and points are not read again here.
	 */
	@Override
	protected void onRestart() {
		try {
			// finish() only asks for the page to close, so the refresh below still runs in that
			// case.
			if(!ApplicationData.isLogin){
				finish();
			}
			money.setText(""
					+ UserUtils.getUseruserMoneyFromLocalSharedPrefenrese(context));
			name.setText(""
					+ UserUtils.getUsernikeNameFromLocalSharedPrefenrese(context));
			bizDispost();
			iniJindu();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		try {
			// Starts the analytics page session; onPause ends it, and any exception is logged so
			// the lifecycle call still happens.
			MobclickAgent.onResume(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			MobclickAgent.onPause(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_user);
		try {
			context = this;
			// setView must run first because setListeners and bizDispost use fields it assigns
			// (btupdate, iv); otherwise they throw, and the catch here would skip the rest.
			setView();
			setListeners();
			bizDispost();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes a new BitmapUtils on each call. When logged in, the URL is the stored base URL, a
	 * slash, then the stored avatar path, e.g. base "B" and path "h.png" give "B/h.png". When
	 * logged out, the default contact drawable is decoded and made round.
	 */
	private void bizDispost() {
		// 得到头像
		utils = new BitmapUtils(context);
		if (ApplicationData.isLogin) {
			String headImg = Util.baseUrlGetFromLocalStringXML(context)
					+ "/"
					+ UserUtils
							.getUserWebHeadFromLocalSharedPrefenrese(context);
			// Loads the avatar image from the URL into iv.
			utils.display(iv, headImg);
		} else {
			iv.setImageBitmap(BitMapToYuan.toRoundBitmap(BitmapFactory
					.decodeResource(getResources(),
							R.drawable.ic_contact_picture_2)));
		}
	}

	private void setListeners() {
		findViewById(R.id.credit_personnal).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent inttent = new Intent(MenuUserActivity.this,
								CreditDetailActivity.class);
						startActivity(inttent);
					}
				});
		findViewById(R.id.accout_personnal).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent inttent = new Intent(MenuUserActivity.this,
								StateTabHost.class);
						inttent.putExtra("type", 1);
						startActivity(inttent);
					}
				});
		findViewById(R.id.integral_personnal).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent inttent = new Intent(MenuUserActivity.this,
								IntegrationActivity.class);
						inttent.putExtra("type", 2);
						startActivity(inttent);
					}
				});
		findViewById(R.id.wodezhanghu_back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// btupdate is assigned in setView, which must have run already; both the button and the
		// avatar open the same editing screen.
		btupdate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, ModifyUserTabActivity.class));
			}
		});

		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ModifyUserTabActivity.class);
				startActivity(intent);
			}
		});
	}

	private void setView() {
		try {
			bar = (ProgressBar) findViewById(R.id.usercenter_progressBar1);
			iv = (ImageView) findViewById(R.id.imageView1_menu_user_center_iv);
			money = (TextView) findViewById(R.id.textView2_xianzaide_jinqian);
			name = (TextView) findViewById(R.id.textView2_user_name);
			xinyu = (TextView) findViewById(R.id.textView2_yonghude_xinxyu);
			jifen = (TextView) findViewById(R.id.textView2_shienmjibiede_vip);

			// The balance gets a currency prefix here, but the refresh in onRestart sets it
			// without that prefix.
			money.setText("￥:"
					+ UserUtils
							.getUseruserMoneyFromLocalSharedPrefenrese(context));
			name.setText(""
					+ UserUtils.getUsernikeNameFromLocalSharedPrefenrese(context));
			xinyu.setText("信誉:"
					+ UserUtils
							.getUserMasterXinYuFromLocalSharedPrefenrese(context));
			jifen.setText("积分:"
					+ UserUtils.getUserPointFromLocalSharedPrefenrese(context)
					+ "分");
			btupdate = (Button) findViewById(R.id.btn_buchong_ziliao);
			jinduTv = (TextView) findViewById(R.id.usercenter_ziliaowanshan_nameand_pro);
			// Uses bar, jinduTv and btupdate, which are assigned just above, so it has to come
			// after them.
			iniJindu();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Completion starts at 60 percent, and a real name and a license plate add 20 each: both empty
	 * gives 60, exactly one filled gives 80, both filled gives 100 and also relabels the update
	 * button. For non-null strings exactly one of the four checks matches; a null value throws in
	 * equals, the error is logged and the bar is left unchanged.
	 */
	private void iniJindu() {
		try {
			String reallyName = UserUtils
					.getUserReallyNameFromLocalSharedPrefenrese(context);
			String lispin = UserUtils
					.getUserlicensePlateFromLocalSharedPrefenrese(context);
			if (reallyName.equals("") && lispin.equals("")) {
				bar.setProgress(60);
				jinduTv.setText("资料完善(60%)");
			}
			if (!reallyName.equals("") && !lispin.equals("")) {
				bar.setProgress(100);
				jinduTv.setText("资料完善(100%)");
				btupdate.setText("修改资料 >>");
			}
			if (!reallyName.equals("") && lispin.equals("")) {
				bar.setProgress(80);
				jinduTv.setText("资料完善(80%)");
			}
			if (reallyName.equals("") && !lispin.equals("")) {
				bar.setProgress(80);
				jinduTv.setText("资料完善(80%)");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void toChangeNick() {
		try {
			// Opens nickname editing; if starting it fails, the exception is logged and the page
			// stays open.
			Intent intentnick = new Intent(context, ModifyNickActivity.class);
			startActivity(intentnick);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void doClick(View v) {
		// Each screen has two ids, the row layout and its inner item, and both cases start the
		// same activity.
		switch (v.getId()) {
		case R.id.linear_layout_gerenzhongxin:
			startActivity(new Intent(context, ModifyUserTabActivity.class));
			break;
		case R.id.gerenzhongxin:
			startActivity(new Intent(context, ModifyUserTabActivity.class));
			break;

		case R.id.linear_layout_xinyujilu:
			startActivity(new Intent(context, SuggestActivity.class));
			break;
		case R.id.xinyujilu:
			startActivity(new Intent(context, SuggestActivity.class));
			break;

		case R.id.linear_layout_tingchjejilu:
			Intent intent = new Intent(this,PayMoneyActivity.class);
			startActivity(intent);
			break;
		case R.id.tingchejilu:
			Intent intent2 = new Intent(this,PayMoneyActivity.class);
			startActivity(intent2);
			break;

		case R.id.linear_layout_wodeshioucanfg:
			startActivity(new Intent(context, CollectTabActivity.class));
			break;
		case R.id.wodeshoucang:
			startActivity(new Intent(context, CollectTabActivity.class));
			break;

		case R.id.linear_layout_wdepinhlu:
			startActivity(new Intent(context, ModifyKeyActivity.class));
			break;
		case R.id.wodepinglun:
			startActivity(new Intent(context, ModifyKeyActivity.class));
			break;

		case R.id.linear_layout_payis:
			startActivity(new Intent(context, TouSuActivity.class));
			break;
		case R.id.chongzhizhopngxin:
			startActivity(new Intent(context, TouSuActivity.class));
			break;
			//退出键
		case R.id.exit_login:
			try {
				// The push client id is read before the login info is deleted and written back
				// afterwards, so it survives logout.
				String cliendId = UserUtils
						.getUserClientIdFromLocalSharedPrefenrese(context);
				UserUtils.getInstance().deleteLoginInfo(context);
				// With the flag false, bizDispost shows the default avatar and onRestart closes
				// this page.
				ApplicationData.isLogin = false;
				ToastUtil.showShort(context, "退出成功");
				UserUtils.setUserClientIdFromLocalSharedPrefenrese(context,
						cliendId);
				Log.i("info",
						"是否在线："
								+ PushManager.getInstance()
										.isPushTurnedOn(context));

			   	// Push shutdown has its own try block, so if it fails, finish() below still runs.
			   	try {
			   		PushManager.getInstance().turnOffPush(context);
					PushManager.getInstance().stopService(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}
	}
}
