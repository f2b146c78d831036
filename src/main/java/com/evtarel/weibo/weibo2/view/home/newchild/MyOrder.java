/*
 * Hosts four order screens as tabs and shows two at a time: a radio group picks current or history
 * within the selected category, and a popup toggles between the "月租" and "临停" categories. The
 * field isup records which category is showing. It decides which radio group is visible, which tab
 * tags the radio state maps to, and which label the popup offers. onCreate builds the tabs, starts
 * a request for current orders, applies the initial category from flag1 and flag2, then wires the
 * listeners. The handler updates those flags, chains a second request and can switch to "临停" when
 * messages 1, 59 and 2 arrive.
 */
package com.evtarel.weibo.weibo2.view.home.newchild;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.menu.yuding.MyYuDingNowEboActivity;
import com.evtarel.weibo.weibo2.menu.yuding.MyYuDingOldActivity;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.newNetLinkBiz.newNetUtils;

public class MyOrder extends TabActivity {
	Context context;
	// 声明变量
	TabHost.TabSpec ts1, ts2, ts3, ts4;

	/**
	 * Tag and indicator text of the current-order tab in the "月租" category; the radio listener,
	 * the popup and the handler all select this tab by the same string, so changing it here
	 * changes every lookup.
	 */
	public static final String YUDING_NOW = "当前订单";
	public static final String YUDING_OLD = "历史订单";

	/**
	 * Tags for the "临停" pair of tabs; they must stay distinct from YUDING_NOW and YUDING_OLD
	 * because TabHost selects tabs by tag.
	 */
	public static final String YUDING_NOW1 = "当前订单1";
	public static final String YUDING_OLD1 = "历史订单1";

	public TabHost mtabhost;
	private TextView inflate_monthly;
	public RadioGroup radioGroup, radioGroup1;
	private RadioButton radio1, radio2, radio11, radio21;
	private PopupWindow popupWindow;
	private RelativeLayout my_order_change;
	private ImageButton imagebtn;
	private Button my_order_goback;
	private LinearLayout first, second;
	private ImageView my_order_down;
	private TextView monthly_name;
	private Boolean flage = false;// 默认不显示
	private Boolean flage1 = false;// 默认不显示
	/**
	 * True while the "临停" category is showing (radioGroup1 visible), false for "月租"; every
	 * category switch flips it together with the visible radio group.
	 */
	private boolean isup = false;
	private String activityName="";
	/**
	 * flag1 is set to 1 by handler message 1 and flag2 by message 59; onCreate shows "临停" first
	 * only when flag1 is 1 and flag2 is 0.
	 */
	private int flag1=0;
	private int flag2=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this stays
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		Intent intent = getIntent();
		activityName = intent.getStringExtra("activityName");
		my_order_change = (RelativeLayout) findViewById(R.id.my_order_change);
		my_order_goback = (Button) findViewById(R.id.my_order_goback);
		my_order_down = (ImageView) findViewById(R.id.my_order_down);
		monthly_name = (TextView) findViewById(R.id.monthly_name);
		try {
			context = this;
			// Stores this activity in a static field of ApplicationData.
			ApplicationData.activty23 = this;
			mtabhost = getTabHost();
			// Tabs are added in the order NOW, OLD, NOW1, OLD1; the first added is current until
			// setCurrentTabByTag runs below.
			ts1 = mtabhost.newTabSpec(YUDING_NOW);
			ts1.setIndicator(YUDING_NOW);
			ts1.setContent(new Intent(this, MyOrderNow.class));
			mtabhost.addTab(ts1);

			ts3 = mtabhost.newTabSpec(YUDING_OLD);
			ts3.setIndicator(YUDING_OLD);
			ts3.setContent(new Intent(this, MyOrderLast.class));
			mtabhost.addTab(ts3);

			ts2 = mtabhost.newTabSpec(YUDING_NOW1);
			ts2.setIndicator(YUDING_NOW1);
			ts2.setContent(new Intent(this, MyYuDingNowEboActivity.class).putExtra("isPay", false));
			mtabhost.addTab(ts2);

			ts4 = mtabhost.newTabSpec(YUDING_OLD1);
			ts4.setIndicator(YUDING_OLD1);
			ts4.setContent(new Intent(this, MyYuDingOldActivity.class));
			mtabhost.addTab(ts4);

			radioGroup = (RadioGroup) findViewById(R.id.yuding_main_radio);
			radioGroup1 = (RadioGroup) findViewById(R.id.yuding_main_radio1);
			radio1 = (RadioButton) findViewById(R.id.myyuding_radio_button0);
			radio2 = (RadioButton) findViewById(R.id.myyuding_radio_button1);
			radio11 = (RadioButton) findViewById(R.id.myyuding_radio_button01);
			radio21 = (RadioButton) findViewById(R.id.myyuding_radio_button11);

			imagebtn = (ImageButton) findViewById(R.id.imageButton1);

			// The checked button's text gets maincolor and the other gets black; both lists are
			// final so the listeners below can capture them.
			final ColorStateList csl = getResources().getColorStateList(R.color.maincolor);// 颜色对象
			final ColorStateList cs2 = getResources().getColorStateList(R.color.black);// 黑色
			
			// Starts the current-order request; flag1 and flag2 change only through handler
			// messages.
			initNowNetDate();
			
			
			// Picks the initial category: "临停" only when flag1 is 1 and flag2 is 0, otherwise
			// "月租". Within that category the tab follows whichever radio button is checked, so a
			// checked history button opens the history tab.
			if (flag1==1&&flag2==0) {
				isup = true;
				my_order_down.setBackgroundResource(R.drawable.myorder_up);
				radioGroup1.setVisibility(View.VISIBLE);
				radioGroup.setVisibility(View.GONE);
				if (radioGroup1.getCheckedRadioButtonId() == R.id.myyuding_radio_button01) {
					mtabhost.setCurrentTabByTag(YUDING_NOW1);
				} else {
					mtabhost.setCurrentTabByTag(YUDING_OLD1);
				}
				monthly_name.setText("临停");
			} else {
				isup = false;
				my_order_down.setBackgroundResource(R.drawable.myorder_down);
				radioGroup1.setVisibility(View.GONE);
				radioGroup.setVisibility(View.VISIBLE);
				if (radioGroup.getCheckedRadioButtonId() == R.id.myyuding_radio_button0) {
					mtabhost.setCurrentTabByTag(YUDING_NOW);
				} else {
					mtabhost.setCurrentTabByTag(YUDING_OLD);
				}
				monthly_name.setText("月租");
			}

			// 状态改变 当前订单 我的订单变灰
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Switches tabs within the "月租" pair and recolors the buttons. imagebtn shows
					// on the current tab only when flage is true and is hidden on the history tab.
					switch (checkedId) {
					case R.id.myyuding_radio_button0:
						mtabhost.setCurrentTabByTag(YUDING_NOW);
						radio1.setTextColor(csl);
						radio2.setTextColor(cs2);
						if (flage) {
							imagebtn.setVisibility(View.VISIBLE);// 显示
						} else {
							imagebtn.setVisibility(View.GONE);// 隐藏
						}
						break;
					case R.id.myyuding_radio_button1:
						mtabhost.setCurrentTabByTag(YUDING_OLD);
						radio2.setTextColor(csl);
						radio1.setTextColor(cs2);
						imagebtn.setVisibility(View.GONE);// 隐藏
						break;
					default:
						break;
					}

				}
			});
			// 状态改变 当前订单 我的订单变灰
			radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Same scheme for the "临停" pair, using radio11 and radio21 and gating imagebtn
					// on flage1 instead of flage.
					switch (checkedId) {
					case R.id.myyuding_radio_button01:
						mtabhost.setCurrentTabByTag(YUDING_NOW1);
						radio11.setTextColor(csl);
						radio21.setTextColor(cs2);
						if (flage1) {
							imagebtn.setVisibility(View.VISIBLE);// 显示
						} else {
							imagebtn.setVisibility(View.GONE);// 隐藏
						}
						break;
					case R.id.myyuding_radio_button11:
						mtabhost.setCurrentTabByTag(YUDING_OLD1);
						radio21.setTextColor(csl);
						radio11.setTextColor(cs2);
						imagebtn.setVisibility(View.GONE);// 隐藏
						break;
					default:
						break;
					}

				}
			});

			// Runs last inside the try, so the back button and the category switch are wired only
			// if every earlier step succeeded.
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回 监听，popwindow 监听
	 */
	private void setListeners() {

		my_order_goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The popup is anchored below my_order_down; its label comes from isup inside
		// showPopWinddow, not from this branch.
		my_order_change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isup) {
					View view = findViewById(R.id.my_order_down);// / 获取根据哪一个view来定点
					View viewPop = (View) View.inflate(context, R.layout.publish_inflate_up, null);
					showPopWinddow(view, viewPop);
				} else {
					View view = findViewById(R.id.my_order_down);// / 获取根据哪一个view来定点
					View viewPop = (View) View.inflate(context, R.layout.publish_inflate_up, null);
					showPopWinddow(view, viewPop);
				}
			}
		});

	}

	/**
	 * Builds and shows a popup offering the other category: with isup true it offers "月租",
	 * otherwise "临停". Tapping the label flips isup, swaps the visible radio group, selects the tab
	 * matching that group's checked button, copies the label into monthly_name and dismisses the
	 * popup. Example: on "月租", tapping "临停" shows radioGroup1 and, with button01 checked, opens
	 * YUDING_NOW1.
	 */
	private void showPopWinddow(View view, View viewPop) {
		inflate_monthly = (TextView) viewPop.findViewById(R.id.inflate_monthly);
		if (isup) {
			inflate_monthly.setText("月租");
		} else {
			inflate_monthly.setText("临停");
		}
		inflate_monthly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isup) {
					isup = false;
					my_order_down.setBackgroundResource(R.drawable.myorder_down);
					radioGroup1.setVisibility(View.GONE);
					radioGroup.setVisibility(View.VISIBLE);
					if (radioGroup.getCheckedRadioButtonId() == R.id.myyuding_radio_button0) {
						mtabhost.setCurrentTabByTag(YUDING_NOW);
					} else {
						mtabhost.setCurrentTabByTag(YUDING_OLD);
					}
				} else {
					isup = true;
					my_order_down.setBackgroundResource(R.drawable.myorder_up);
					radioGroup1.setVisibility(View.VISIBLE);
					radioGroup.setVisibility(View.GONE);
					if (radioGroup1.getCheckedRadioButtonId() == R.id.myyuding_radio_button01) {
						mtabhost.setCurrentTabByTag(YUDING_NOW1);
					} else {
						mtabhost.setCurrentTabByTag(YUDING_OLD1);
					}
				}
				// The label was set when the popup opened, so the header now names the category
				// just switched to.
				monthly_name.setText(inflate_monthly.getText().toString());
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		// A focusable popup with a background drawable and outside touch enabled closes on a tap
		// outside it.
		popupWindow = new PopupWindow(viewPop, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		Drawable transDW = this.getResources().getDrawable(android.R.color.transparent);
		popupWindow.setBackgroundDrawable(transDW);// 设置背景 Background
		popupWindow.setFocusable(true);// 获取焦点
		popupWindow.setOutsideTouchable(true);// 触摸屏幕任意部分消失
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		popupWindow.showAsDropDown(view);
	}

	private void initNowNetDate() {
		final String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthMonthlyOrder_currentOrder";
		new newNetUtils().getNowOrderState(url, context);
	}
	/**
	 * Requests page 1 with up to 100 orders and appends the value from getDataSkey; the reply is
	 * routed to this activity's handler.
	 */
	private void initLastNetDate() {
		final String url = Util.baseUrlGetFromLocalStringXML(MyOrder.this)
				+ "/berthOrder_list?page=1&pageSize=100"+Util.getInstance().getDataSkey();
		new newNetUtils().getNowYuDingEboBiz(MyOrder.this, url, handler);
	}
	
	
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int what = msg.what;
			// Message 1 sets flag1 and chains the order-list request; 59 sets flag2; 2 switches to
			// "临停" the same way the popup does, including its tab choice. Other codes are ignored.
			switch (what) {
			case 1:
				flag1=1;
				initLastNetDate();
				break;
			case 59:
				flag2 = 1;
				break;
			case 2:
				isup = true;
				my_order_down.setBackgroundResource(R.drawable.myorder_up);
				radioGroup1.setVisibility(View.VISIBLE);
				radioGroup.setVisibility(View.GONE);
				if (radioGroup1.getCheckedRadioButtonId() == R.id.myyuding_radio_button01) {
					mtabhost.setCurrentTabByTag(YUDING_NOW1);
				} else {
					mtabhost.setCurrentTabByTag(YUDING_OLD1);
				}
				monthly_name.setText("临停");
				
				break;
			default:
				break;
			}
			
		};
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the first back-key down event it clears the activities held by ApplicationData and
		// finishes; repeats and other keys fall through to the default handling.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN:
				ApplicationData.clearActivity();
				MyOrder.this.finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	
}
