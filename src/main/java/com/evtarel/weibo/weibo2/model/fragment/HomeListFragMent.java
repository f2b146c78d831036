/*
 * Builds the home screen's side-menu panel: onCreateView inflates the layout, caches its views in
 * setViews, attaches click handlers in setListeners, then fills the header with bizHeadOrMOney.
 * The header is filled again on every onResume, so a login, logout or profile change made in
 * another screen shows on return. Each menu entry except "more" and the dial entry first reads the
 * global ApplicationData.isLogin flag and sends the user to LoginActivity through skinLogin when
 * it is false. setViews must run first, because the other two steps use the fields it assigns.
 */
package com.evtarel.weibo.weibo2.model.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.view.MainTabActivity;
import com.evtarel.weibo.weibo2.menu.exercise.ExerciseActivity;
import com.evtarel.weibo.weibo2.menu.yuding.MyyDingTabActivity;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.menu.MenuMoreActivity;
import com.evtarel.weibo.weibo2.view.menu.MyAccountActivity;
import com.evtarel.weibo.weibo2.view.menu.nick.ModifyUserTabActivity;
import com.evtarel.weibo.weibo2.view.menu.yuyue.child.CurrentYuYueActivity;
import com.evtarel.weibo.weibo2.view.notify.NotifyActivity;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

/**
 * 类说明 主页侧滑获取 数据
 */
public class HomeListFragMent extends Fragment {

	/**
	 * Loads the avatar from its URL into imgHead.
	 */
	BitmapUtils bitmapUtils ;
    /**
     * Taken from the inflated view in onCreateView, so it is null before that call; it is used for
     * intents and preference lookups.
     */
    Context context;
	private View view;
	private ImageView imgHead;
	private TextView nickTv;
	private TextView moneyTv;
	/**
	 * Kept as a field because setViews finds it and setListeners later attaches the profile-edit
	 * handler to it.
	 */
	FrameLayout fg3Layout ;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated with a null parent, so its root layout attributes are not resolved
		// against container; the returned view is attached by the fragment manager.
		view = inflater.inflate(R.layout.homefragment_left_layout, null) ;
		context = view.getContext();
		bitmapUtils = new BitmapUtils(context);
		setViews();
		setListeners();
		bizHeadOrMOney();
		return view;
	};



	/**
	 * Logged in: the avatar URL is the base URL from local resources, then "/", then the stored
	 * head path, so base B and path P give "B/P". The logged-out branch resets all three views, so
	 * a logout is not left showing the previous user's values on resume.
	 */
	private void bizHeadOrMOney() {
		  if (ApplicationData.isLogin) {
				//网站头像
				bitmapUtils.display(imgHead,Util.baseUrlGetFromLocalStringXML(context)+ "/"
						+ UserUtils.getUserWebHeadFromLocalSharedPrefenrese(context));
				// Concatenation with an empty string turns whatever the getter returns into text
				// for setText.
				nickTv.setText(""+UserUtils.getUsernikeNameFromLocalSharedPrefenrese(context));
				// The balance is shown with a currency suffix and made visible here, because the
				// logged-out branch hides it.
				moneyTv.setText(UserUtils.getUseruserMoneyFromLocalSharedPrefenrese(context)+"元");
				moneyTv.setVisibility(View.VISIBLE);
			} else {
				imgHead.setImageResource(R.drawable.caidan_home);
				moneyTv.setVisibility(View.GONE);
				nickTv.setText("未登录") ;
			}

	}



	/**
	 * Seven handlers share one pattern: if the user is not logged in, open the login screen
	 * instead of the target, and the target is not reopened after login.
	 */
	private void setListeners() {
		view.findViewById(R.id.left_yuding1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ApplicationData.isLogin) {
					skinLogin();
				}else {
					Intent intent = new Intent(context, MyyDingTabActivity.class);
					startActivity(intent);
				}

			}
		});
		view.findViewById(R.id.left_fabu1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ApplicationData.isLogin) {
					skinLogin();
				}else{
					Intent intent = new Intent(context, MainTabActivity.class);
					startActivity(intent);
				}

			}
		});
		view.findViewById(R.id.left_zhanghu1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ApplicationData.isLogin) {
					skinLogin();
				}else
				{
					Intent intent = new Intent(context, MyAccountActivity.class);
					startActivity(intent);

				}

			}
		});

		view.findViewById(R.id.left_tongzhi1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ApplicationData.isLogin) {
					skinLogin();
				}else
				{
					Intent intent = new Intent(context, NotifyActivity.class);
					startActivity(intent);

				}

			}
		});

		view.findViewById(R.id.left_huodong1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ApplicationData.isLogin) {
					skinLogin();
				}else{
					Intent intent = new Intent(context, ExerciseActivity.class);
					startActivity(intent);
				}

			}
		});
		view.findViewById(R.id.left_gengduo1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// Opens without a login check.
					Intent intent = new Intent(context, MenuMoreActivity.class);
					startActivity(intent);

			}
		});

		view.findViewById(R.id.boda400).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The number comes from a string resource. ACTION_DIAL only opens the dialer with
				// the number filled in and places no call.
				String telString = getResources().getString(R.string.kefuTel);
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+telString));  //利用Intent打开拨号界面
                startActivity(intent);
			}
		});

		// The header frame opens the nickname and profile edit screen.
		fg3Layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ApplicationData.isLogin) {
					skinLogin();
				}else{
					Intent intent=new Intent(context, ModifyUserTabActivity.class);
					startActivity(intent);
				}
			}
		});
		// Same login gate as the others, with the condition written the other way round.
		view.findViewById(R.id.left_yuyue).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ApplicationData.isLogin) {
					startActivity(new Intent(context, CurrentYuYueActivity.class));
				}else
					skinLogin();
			}
		});
	}

	private void setViews(){
		fg3Layout = (FrameLayout) view.findViewById(R.id.fg3);
		FrameLayout fg2 = (FrameLayout) view.findViewById(R.id.fg2);
		// Alpha runs from 0 to 255, so 120 leaves this background about 47% opaque and 50 leaves
		// the header frame about 20%.
		fg2.getBackground().setAlpha(120);
		fg3Layout.getBackground().setAlpha(50);
		imgHead = (ImageView)view.findViewById(R.id.img_touxiang) ;
		nickTv = (TextView) view.findViewById(R.id.usrname_tv) ;
		moneyTv= (TextView)view.findViewById(R.id.usermoney_tv) ;
	}



	@Override
	public void onResume() {
		LogUtil.i("onResume");
        // Refreshes the header with whatever login state and stored values exist now.
        bizHeadOrMOney();
		super.onResume();
	}



	@Override
	public void onDestroy() {
		LogUtil.i("onDestroy");
		super.onDestroy();
	}



	@Override
	public void onDestroyView() {
		LogUtil.i("onDestroyView");
		super.onDestroyView();
	}



	@Override
	public void onStart() {
		LogUtil.i("onstart");
		super.onStart();
	}

	/**
	 * Shared target of every gated handler.
	 */
	private void skinLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
    }

}
