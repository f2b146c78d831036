/*
 * Hosts two tabs, current orders and order history, and switches between them with a radio group
 * instead of the stock tab bar. The "isPay" extra is forwarded to the current-orders activity. A
 * local broadcast on ACTION carries the details of an order and stores them in fields. When the
 * broadcast has enough data, it reveals a menu button whose popup offers three actions: chat about
 * the order, dial the service number, or file a complaint. The receiver is registered in onCreate
 * and onResume and unregistered in onPause. onPause also closes the popup and clears flage.
 */
package com.evtarel.weibo.weibo2.menu.yuding;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.map.child.AccusaActivity;
import com.evtarel.weibo.weibo2.view.home.child.ParkDiscussActivity;

public class MyyDingTabActivity extends TabActivity {
	public TabHost mtabhost;
	/**
	 * The tab tags double as indicator labels. The radio listener switches tabs by these exact
	 * strings.
	 */
	public static final String YUDING_NOW = "当前订单";
	public static final String YUDING_OLD = "历史订单";
	public RadioGroup radioGroup;
	private ImageButton imagebtn;
	/**
	 * The only action added to the local receiver's filter.
	 */
	private static final String ACTION = "com.evtarel.weibo.dingdan.BroadCastReceive";
	private static final String ACTION12 = "com.evtarel.weibo.dingdan.BroadCastReceive123";
	/**
	 * Becomes true once a broadcast has brought order details. When the user returns to the
	 * current-orders tab, it decides whether the menu button shows there.
	 */
	private Boolean flage = false;
	Context context;
	private BroadCastReceive2 myReceive;
	private IntentFilter filter;
	/**
	 * Filled by BroadCastReceive2 and read later by the popup's click handlers. They stay null
	 * until a broadcast arrives.
	 */
	String parkid, parkname, SharedId, berthorderid;
	private String name;
	/**
	 * Created lazily in showPopWindow. It is set back to null when a click closes it, so the next
	 * click builds a new one.
	 */
	PopupWindow pWindow;
	private boolean isPay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myy_ding_tab);
		try {
			context = this;
			myReceive = new BroadCastReceive2();
			filter = new IntentFilter();
			filter.addAction(ACTION);
			// Publishes this activity through the static ApplicationData.activty23.
			ApplicationData.activty23 = this;
			// With LocalBroadcastManager, the unregisterReceiver call in onPause removes every
			// registration of this receiver.
			LocalBroadcastManager.getInstance(context).registerReceiver(
					myReceive, filter);

			mtabhost = getTabHost();
			TabHost.TabSpec ts1 = mtabhost.newTabSpec(YUDING_NOW).setIndicator(
					YUDING_NOW);
			// Passes the caller's isPay flag on to the current-orders tab, with false as the
			// default.
			ts1.setContent(new Intent(this, MyYuDingNowEboActivity.class)
					.putExtra("isPay", this.getIntent().getBooleanExtra("isPay", false)));
			mtabhost.addTab(ts1);

			TabHost.TabSpec ts3 = mtabhost.newTabSpec(YUDING_OLD).setIndicator(
					YUDING_OLD);
			ts3.setContent(new Intent(this, MyYuDingOldActivity.class));
			mtabhost.addTab(ts3);
			radioGroup = (RadioGroup) findViewById(R.id.yuding_main_radio);
			// 两个radiobutton
			final RadioButton radio1 = (RadioButton) findViewById(R.id.myyuding_radio_button0);
			final RadioButton radio2 = (RadioButton) findViewById(R.id.myyuding_radio_button1);
			imagebtn = (ImageButton) findViewById(R.id.imageButton1);
			// 颜色
			final ColorStateList csl = getResources().getColorStateList(
					R.color.maincolor);
			final ColorStateList cs2 = getResources().getColorStateList(
					R.color.black);
			// 切换tab
			radioGroup
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							switch (checkedId) {
							case R.id.myyuding_radio_button0:// 当前订单
								mtabhost.setCurrentTabByTag(YUDING_NOW);
								radio1.setTextColor(csl);// 设置字颜色
								radio2.setTextColor(cs2);
								// The menu button reappears only if a broadcast has already
								// supplied order details.
								if (flage == true) {
									imagebtn.setVisibility(View.VISIBLE);
								} else {
									imagebtn.setVisibility(View.GONE);
								}
								break;
							case R.id.myyuding_radio_button1:// 历史订单
								mtabhost.setCurrentTabByTag(YUDING_OLD);
								radio2.setTextColor(csl);
								radio1.setTextColor(cs2);
								// The history tab never shows the menu button.
								imagebtn.setVisibility(View.GONE);
								break;
							default:
								break;
							}

						}
					});
			// 绑定返回回调
			setListeners();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		try {
			LocalBroadcastManager.getInstance(context).registerReceiver(
					myReceive, filter);
		} catch (Exception e) {
		}

		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			LocalBroadcastManager.getInstance(MyyDingTabActivity.this)
					.unregisterReceiver(myReceive);
			// Clearing flage means that after a pause, switching back to the current-orders tab
			// hides the menu button until a new broadcast arrives.
			pWindow.dismiss();
			flage = false;
		} catch (Exception e) {
		}

		super.onPause();
	}

	/**
	 * 返回回调
	 * **/
	private void setListeners() {
		findViewById(R.id.myyding_button1_wodechewei_goback)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});

	}

	private void setpopwind() {
		// Called again on each qualifying broadcast, which replaces the previous click listener.
		imagebtn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopWindow();

			}
		});

	}

	/** 显示popwindow **/
	private void showPopWindow() {
		try {
			View contentView = View
					.inflate(context, R.layout.spread_layout, null);
			// Each click toggles the popup. A click while it is showing dismisses it and drops it,
			// so the next click rebuilds it. A touch outside dismisses it without dropping it, so
			// the next click shows the same window again.
			if (pWindow == null) {
				pWindow = new PopupWindow(contentView,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// A background drawable is set so that outside touches and the back key can close
				// the popup.
				pWindow.setBackgroundDrawable(new BitmapDrawable());
				pWindow.setOutsideTouchable(true);
				pWindow.setTouchable(true);
				pWindow.setFocusable(true);
			}
			if (!pWindow.isShowing() && pWindow != null) {
				pWindow.showAsDropDown(findViewById(R.id.imageButton1));
			} else {
				pWindow.dismiss();
				pWindow = null;
			}

			// 客服音讯聊天
			contentView.findViewById(R.id.kefulayout).setOnClickListener(
					new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									ParkDiscussActivity.class);
							// Sends the id and name stored by the last broadcast, with "berth" as
							// the type.
							intent.putExtra("id", "" + SharedId);
							intent.putExtra("name", name);
							intent.putExtra("type", "berth");
							startActivity(intent);
						}
					});

			// 一键拨号
			contentView.findViewById(R.id.yijianbohao_pop).setOnClickListener(
					new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// ACTION_DIAL opens the dialer with the kefuTel number filled in and
							// does not place the call.
							String tel = getString(R.string.kefuTel);
							Intent intents = new Intent(
									"android.intent.action.DIAL",
									Uri.parse("tel:" + tel));
							context.startActivity(intents);
						}
					});

			// 投诉举报
			contentView.findViewById(R.id.tousuLayout).setOnClickListener(
					new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intentks = new Intent(context,
									AccusaActivity.class);
							// Opens the complaint screen with tag "0", type "goods" and the
							// berthorderid from the last broadcast.
							intentks.putExtra("tag", "0");
							intentks.putExtra("type", "goods");
							intentks.putExtra("berthorderid", ""
									+ berthorderid);
							startActivity(intentks);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class BroadCastReceive2 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 获取传递的数据
			parkid = intent.getStringExtra("parkid");
			name = intent.getStringExtra("name");
			parkname = intent.getStringExtra("parkname");
			SharedId = intent.getStringExtra("id");
			berthorderid = intent.getStringExtra("berthorderid");
			// 有订单信息时显示菜单按钮
			if (!TextUtils.isEmpty(parkid) || !TextUtils.isEmpty(parkname)
					|| !TextUtils.isEmpty(berthorderid)) {
				// The button appears if any one of parkid, parkname or berthorderid is non-empty.
				// For example, a broadcast with only berthorderid set is enough. name and id are
				// not checked.
				imagebtn.setVisibility(View.VISIBLE);
				flage = true;
				setpopwind();
			}

		}
	}

}
