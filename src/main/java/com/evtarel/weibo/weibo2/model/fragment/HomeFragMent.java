/*
 * Builds the home screen's left-hand menu: it inflates the layout, looks up the avatar, nickname
 * and balance views, links each menu entry to its screen and fills the header from the login
 * state. Most entries read ApplicationData.isLogin when tapped and open LoginActivity if it is
 * false. The "more" entry and the support-dial entry open whatever the login state. The header is
 * filled in onCreateView and again in every onResume, so it picks up login or balance changes when
 * the user comes back from another screen. In onCreateView, view must be assigned first, and
 * setViews must run before bizHeadOrMOney, which uses the fields it sets.
 */
package com.evtarel.weibo.weibo2.model.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.evnorex.tts.from.qixin.widget.TextViewUtils;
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
import com.evtarel.weibo.weibo2.view.mylock.MyLockListActivity;
import com.evtarel.weibo.weibo2.view.notify.NotifyActivity;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

/**
 * 主页左列表
 */
public class HomeFragMent extends Fragment {

	/**
	 * Taken from the inflated view in onCreateView; it is null until then, and every Intent and
	 * the avatar loader depend on it.
	 */
	Context context;
	BitmapUtils bitmapUtils;
	private ImageView imgHead;
	private TextView nickTv;
	private TextView moneyTv;
	private View view;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Because it is inflated with a null parent, any layout_ attributes on the XML root are
		// not applied.
		view= inflater.inflate(R.layout.home_frament_left_layout, null);
		context = view.getContext();
		bitmapUtils = new BitmapUtils(context);
		
		// setViews comes first because bizHeadOrMOney dereferences imgHead, nickTv and moneyTv.
		setViews();
		setListeners();
		bizHeadOrMOney();
		return view;
	}

	/**
	 * 显示 头像 余额
	 */
	private void bizHeadOrMOney() {

		// 已登录
		if (ApplicationData.isLogin) {
			// The avatar URL is the base URL, then "/", then the stored path; a base B and a path
			// p give B/p.
			bitmapUtils.display(imgHead,
					Util.baseUrlGetFromLocalStringXML(context) + "/"
							+ UserUtils.getUserWebHeadFromLocalSharedPrefenrese(context));
			// The concatenation with "" turns a null nickname into the text "null" instead of
			// passing null to setText.
			nickTv.setText(""+UserUtils.getUsernikeNameFromLocalSharedPrefenrese(context));
			// Appends the yuan suffix, so a stored value of "12.5" shows as "12.5元".
			moneyTv.setText(UserUtils.getUseruserMoneyFromLocalSharedPrefenrese(context)+"元");
			moneyTv.setVisibility(View.VISIBLE);
		} else { // 未登录
			// Logging out resets the avatar to the default drawable and hides the balance with
			// GONE, so it takes no space.
			imgHead.setImageResource(R.drawable.caidan_home);
			moneyTv.setVisibility(View.GONE);
			nickTv.setText("未登录");
		}
	}

	private void setListeners() {
		
		
		//立即约车
		view.findViewById(R.id.left_yuding1).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The login state is read at tap time, so logging in later enables this entry
				// without rebuilding the listeners.
				if (!ApplicationData.isLogin) {
					skinLogin();
				}else{
					Intent intent = new Intent (context, MyyDingTabActivity.class);
					startActivity(intent);		
				}
			}
		});
		
		//我的出租
		view.findViewById(R.id.left_fabu1).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!ApplicationData.isLogin) {
					skinLogin();
				}else{
					Intent intent = new Intent (context, MainTabActivity.class);
					startActivity(intent);		
				}
			}
		});
		
		//我的账户
		view.findViewById(R.id.left_zhanghu1).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!ApplicationData.isLogin) {
					skinLogin();
				}else{
					Intent intent = new Intent (context, MyAccountActivity.class);
					startActivity(intent);		
				}
			}
		});
		
		//通知
		view.findViewById(R.id.left_tongzhi1).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!ApplicationData.isLogin) {
					skinLogin();
				}else{
					Intent intent = new Intent (context, NotifyActivity.class);
					startActivity(intent);		
				}
			}
		});
		
		//报名活动
		view.findViewById(R.id.left_huodong1).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!ApplicationData.isLogin) {
					skinLogin();
				}else{
					Intent intent = new Intent (context, ExerciseActivity.class);
					startActivity(intent);		
				}
			}
		});
		
		//更多
		view.findViewById(R.id.left_gengduo1).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike the other menu entries, this one has no login check.
				Intent intent = new Intent (context, MenuMoreActivity.class);
				startActivity(intent);		
			}
		});
		
				//拨打400
				view.findViewById(R.id.boda400).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// ACTION_DIAL only opens the dialer with the support number filled in; the
						// user still has to place the call, so no call permission is needed.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+getResources().getString(R.string.kefuTel)));
						startActivity(intent);
					}
				});


		// 头像
		view.findViewById(R.id.img_touxiang).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!ApplicationData.isLogin) {
							skinLogin();
						} else {
							Intent intent = new Intent(context,
									ModifyUserTabActivity.class);
							startActivity(intent);
						}
					}
				});
		//我的约车
		view.findViewById(R.id.left_yuyue).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(ApplicationData.isLogin){
							Intent intent = new Intent(HomeFragMent.this.context, CurrentYuYueActivity.class);
							startActivity(intent);
						}else{
							skinLogin();
						}
					}
		});

		//我的车锁
		view.findViewById(R.id.left_mylock).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(ApplicationData.isLogin){
							Intent intent = new Intent(HomeFragMent.this.context, MyLockListActivity.class);
							startActivity(intent);
						}else{
							skinLogin();
						}
					}
				});
	}


	/**
	 * 实例化
	 */
	private void setViews() {
		imgHead = (ImageView) view.findViewById(R.id.img_touxiang);
		nickTv = (TextView) view.findViewById(R.id.usrname_tv);
		moneyTv = (TextView) view.findViewById(R.id.usermoney_tv);
		
		// The support-phone label is underlined so it reads as tappable.
		TextView tView = (TextView) view.findViewById(R.id.textView4kefu);// 客服电话 
		TextViewUtils.getInstance().setUnderline(tView);
	}

	public void onResume() {
		LogUtil.i("onResume");
		
		// Refreshes the header each time the fragment resumes, for example after LoginActivity or
		// the account screen closes.
		bizHeadOrMOney();
		super.onResume();
	}

	public void onDestroy() {
		LogUtil.i("onDestroy");
		super.onDestroy();
	}

	public void onDestroyView() {
		LogUtil.i("onDestroyView");
		super.onDestroyView();
	}
	
	public void onStart() {
		LogUtil.i("onstart");
		super.onStart();
	}


	/**
	 * 未登录 验证登录
	 */
	private void skinLogin() {

		// Only starts the login screen and waits for no result, so the user must tap the original
		// entry again after logging in.
		Intent intent = new Intent(context, LoginActivity.class);
		startActivity(intent);
	}

}
