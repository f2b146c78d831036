/*
 * Drives the side menu's user panel and its entry rows. When ApplicationData.isLogin is true, the
 * panel shows the nickname and balance from shared preferences and loads the avatar from the
 * configured base URL. Otherwise it shows a rounded default picture and the login prompt.
 * onCreateView finds the views, wires the click handlers and fills the panel, and onResume fills
 * it again each time the fragment returns. An IvReceiver reloads the avatar from a local file
 * whenever the MENU_TO_UPDATE_IV_HEAD broadcast arrives; it is registered in onCreateView and
 * unregistered in onDestroy.
 */
package com.evtarel.weibo.weibo1.model.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.BitMapToYuan;
import com.evtarel.weibo.weibo1.model.sql.dao.QueryDao;
import com.evtarel.weibo.weibo1.view.MainTabActivity;
import com.evtarel.weibo.weibo2.menu.exercise.ExerciseActivity;
import com.evtarel.weibo.weibo2.menu.yuding.MyyDingTabActivity;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.HomeActivity;
import com.evtarel.weibo.weibo2.view.menu.MenuMoreActivity;
import com.evtarel.weibo.weibo2.view.menu.MyAccountActivity;
import com.evtarel.weibo.weibo2.view.menu.nick.ModifyUserTabActivity;
import com.evtarel.weibo.weibo2.view.notify.NotifyActivity;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

public class Left2FragMent extends Fragment {
	View view;
	private HomeActivity activity;
	private ImageView headIv;
	private TextView userName, userMoney;
	private LinearLayout llLayout;
	private TextView pleaseLogin;
	private RelativeLayout huodong, notiFyCenter, systemSetting, myYuDing,
			myParkHas, myZhangHu, kefu4006;
	private RelativeLayout rlLayout;
	private BitmapUtils utils;
	/**
	 * Held as a field so onDestroy can unregister the same instance that onCreateView registered.
	 */
	private IvReceiver receiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.view = inflater.inflate(R.layout.left2_fragment, null);
		// Assumes the inflated view's context is a HomeActivity; any other host makes this cast
		// throw ClassCastException.
		activity = (HomeActivity) view.getContext();
		// 注册广播接收者
		receiver = new IvReceiver();
		IntentFilter filter = new IntentFilter(
				ApplicationData.MENU_TO_UPDATE_IV_HEAD);
		// Registered on the view's context, which onDestroy also uses to unregister it.
		view.getContext().registerReceiver(receiver, filter);

		utils = new BitmapUtils(view.getContext());

		// setView must run first, because setListeners and bizDispost use the view fields it looks
		// up and would hit null otherwise.
		setView();
		setListeners();
		bizDispost();

		return this.view;
	}

	@Override
	public void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; the catch only logs it, so super.onDestroy still runs.
		try {
			this.view.getContext().unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		try {
			// Refreshing here makes the panel show a login, logout or profile change made in an
			// activity opened from this menu.
			bizDispost();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	private void bizDispost() {
		if (ApplicationData.isLogin) {
			// 正常显示
			pleaseLogin.setVisibility(View.GONE);
			userName.setText("" + UserUtils
					.getUsernikeNameFromLocalSharedPrefenrese(activity));
			userMoney.setText("" + UserUtils
					.getUseruserMoneyFromLocalSharedPrefenrese(activity));
			llLayout.setVisibility(View.VISIBLE);

			// The avatar URL is the base URL, a slash and the stored head path, so base "B" and
			// path "img/a.png" give "B/img/a.png".
			String headImg = Util.baseUrlGetFromLocalStringXML(
					this.view.getContext())
					+ "/"
					+ UserUtils
							.getInstance()
							.getUserWebHeadFromLocalSharedPrefenrese(
									this.view.getContext());
			utils.display(headIv, headImg);

		} else {
			// When logged out, the bundled contact picture is decoded and cropped round by
			// BitMapToYuan before being shown.
			headIv.setImageBitmap(BitMapToYuan.toRoundBitmap(BitmapFactory
					.decodeResource(getResources(),
							R.drawable.ic_contact_picture_2)));
			llLayout.setVisibility(View.GONE);
			pleaseLogin.setVisibility(View.VISIBLE);
		}
	}

	private void setView() {
		headIv = (ImageView) view.findViewById(R.id.menu_touxiang_1);
		rlLayout = (RelativeLayout) view.findViewById(R.id.user_some_isabout);
		userName = (TextView) view.findViewById(R.id.textView2_username_menu);
		userMoney = (TextView) view.findViewById(R.id.textView2_money_menu);
		llLayout = (LinearLayout) view.findViewById(R.id.zhendeqiantao);
		pleaseLogin = (TextView) view.findViewById(R.id.textView1_qingdenglu);

		huodong = (RelativeLayout) view.findViewById(R.id.huodong);
		notiFyCenter = (RelativeLayout) view.findViewById(R.id.tongzhizxhongxin);
		systemSetting = (RelativeLayout) view.findViewById(R.id.gengduo);
		myYuDing = (RelativeLayout) view.findViewById(R.id.wodeyuding);
		myParkHas = (RelativeLayout) view.findViewById(R.id.wodechewei);
		myZhangHu = (RelativeLayout) view.findViewById(R.id.wodezhanghu);
		kefu4006 = (RelativeLayout) view.findViewById(R.id.bohao4008);

	}

	private void setListeners() {
		// ACTION_DIAL only opens the dialer with the support number from R.string.kefuTel filled
		// in; the user still places the call.
		kefu4006.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 拨打电话
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ getResources().getString(R.string.kefuTel)));
				startActivity(intent);
			}
		});
		headIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ApplicationData.isLogin) {
					// 打开登陆页
					skinToLogin();
				} else {
					Intent intent = new Intent(view.getContext(),
							ModifyUserTabActivity.class);
					startActivity(intent);
				}
			}
		});
		huodong.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ApplicationData.isLogin) {
					// 打开登陆页
					skinToLogin();
				} else {
					Intent intent = new Intent(view.getContext(),
							ExerciseActivity.class);
					startActivity(intent);
				}
			}
		});
		notiFyCenter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ApplicationData.isLogin) {
					// 打开登陆页
					skinToLogin();
				} else {
					Intent intent = new Intent(view.getContext(),
							NotifyActivity.class);
					startActivity(intent);
				}
			}
		});
		// This row and the phone row are the only entries that open without a login check.
		systemSetting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(view.getContext(),
						MenuMoreActivity.class);
				startActivity(intent);
			}
		});
		myYuDing.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ApplicationData.isLogin) {
					// 打开登陆页
					skinToLogin();
				} else {
					Intent intent = new Intent(view.getContext(),
							MyyDingTabActivity.class);
					startActivity(intent);
				}

			}
		});
		myParkHas.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ApplicationData.isLogin) {
					// 打开登陆页
					skinToLogin();
				} else {
					Intent intent = new Intent(view.getContext(),
							MainTabActivity.class);
					startActivity(intent);
				}
			}
		});
		myZhangHu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ApplicationData.isLogin) {
					// 打开登陆页
					skinToLogin();
				} else {
					Intent intent = new Intent(view.getContext(),
							MyAccountActivity.class);
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * No result is awaited; the panel picks up a new login through onResume when the user comes
	 * back.
	 */
	private void skinToLogin() {
		Intent intent = new Intent(view.getContext(), LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * Runs on each MENU_TO_UPDATE_IV_HEAD broadcast and uses the outer fragment's view and headIv,
	 * so it depends on onCreateView having run.
	 */
	class IvReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// queryIvHead yields the path of a locally stored avatar file, or null when none
				// is stored.
				String is = new QueryDao(view.getContext()).queryIvHead();
				if (is == null) {
					headIv.setImageBitmap(BitMapToYuan.toRoundBitmap(BitmapFactory
							.decodeResource(getResources(),
									R.drawable.ic_contact_picture_2)));
				} else {
					// The stored file is shown as decoded, without the round crop the default
					// picture gets; BitmapFactory returns null for a file it cannot read.
					Bitmap bitmap = BitmapFactory.decodeFile(is);
					headIv.setImageBitmap(bitmap);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
