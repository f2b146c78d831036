/*
 * Binds a list of bookable parking entries to list rows. Each row shows either a bookable layout
 * or an already-booked layout, chosen by the entry's state type. The booking button sends a
 * logged-out user to the login screen. Otherwise it opens one of two booking screens, chosen by
 * the third-party flag, and passes berth, share and position extras. The go-park button posts the
 * row's entity to the owning map list activity's handler. appendData grows the same list the
 * adapter reads and then refreshes the view.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnorex.tts.from.qixin.utils.DateUtils;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.business.BookingActivity;
import com.evtarel.weibo.weibo2.business.EboBookingActivity;
import com.evtarel.weibo.weibo2.map.child.ParkMapListActivity;
import com.evtarel.weibo.weibo2.model.entity.CanYuDingListEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

import java.util.ArrayList;

public class ParkListAdapter extends BaseAdapter {
	public ArrayList<CanYuDingListEntity> entities;
	Context context;
	ParkMapListActivity activity;
	String name;
	boolean isFling;
	public void setFling(boolean isFling) {
		this.isFling = isFling;
	}
	/**
	 * The constructor stores the caller's list by reference, so adding here also grows the
	 * caller's list. A null argument throws from ArrayList.addAll.
	 */
	public void appendData(ArrayList<CanYuDingListEntity> entities) {
		this.entities.addAll(entities);
		notifyDataSetChanged();
	}

	public ParkListAdapter(Context context,
			ArrayList<CanYuDingListEntity> entities, String name, ParkMapListActivity activity) {
		this.context = context;
		this.entities = entities;
		this.name = name;
		this.activity= activity;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	/**
	 * Returns the position boxed as an Integer, not the entity. Code that needs the entry must
	 * index the public entities list directly.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a newly inflated row looks up its child views. It caches them in a ViewHolder
		// stored as the view's tag, so recycled rows skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.yuding_parklist_item, null);
			// 关于编号
			viewHolder.berthName = (TextView) convertView.findViewById(R.id.textView1);
			// 关于开始时间开始结束时间
			viewHolder.shareTime = (TextView) convertView.findViewById(R.id.textView5);
			// 首停时长 1
			viewHolder.beforeTime = (TextView) convertView.findViewById(R.id.textView2);
			// 地锁1
			viewHolder.isDisuoTv = (TextView) convertView.findViewById(R.id.textView6);
			// 首停价格 2
			viewHolder.beforeTimePrice2 = (TextView) convertView.findViewById(R.id.textView3);
			// 去停车按钮
			viewHolder.BtGoPark = (Button) convertView.findViewById(R.id.button1);
			// 预定按钮
			viewHolder.BtYuDing = (Button) convertView.findViewById(R.id.button2);
			//预订时间
			viewHolder.yudingshijian = (TextView) convertView.findViewById(R.id.yudingshijian);
			viewHolder.image_yiyuding = (ImageView) convertView.findViewById(R.id.image_yiyuding);
			viewHolder.linearLayout1 = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
			
			viewHolder.linearLayout2 = (LinearLayout) convertView.findViewById(R.id.linearLayout2);
			//linearLayout2_textView2  首停
			viewHolder.linearLayout2_textView2 = (TextView) convertView.findViewById(R.id.linearLayout2_textView2);
			//价格
			viewHolder.linearLayout2_textView3 = (TextView) convertView.findViewById(R.id.linearLayout2_textView3);
			//linearLayout2_textView5  开始结束时间
			viewHolder.linearLayout2_textView5 = (TextView) convertView.findViewById(R.id.linearLayout2_textView5);
			//linearLayout2_dingdanshiduan  订单时段
			viewHolder.linearLayout2_dingdanshiduan = (TextView) convertView.findViewById(R.id.linearLayout2_dingdanshiduan);
			//每增加？分钟
			viewHolder.linearLayout2_textView7 = (TextView) convertView.findViewById(R.id.linearLayout2_textView7);
			//多少钱
			viewHolder.linearLayout2_textView8 = (TextView) convertView.findViewById(R.id.linearLayout2_textView8);
			viewHolder.linearLayout2_textView9 = (TextView) convertView.findViewById(R.id.linearLayout2_textView9);
			
			viewHolder.priceText = (TextView) convertView.findViewById(R.id.textView10);
			viewHolder.priceText1 = (TextView) convertView.findViewById(R.id.textView11);
			viewHolder.priceText2 = (TextView) convertView.findViewById(R.id.textView12);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Declared final so both click listeners can capture it. The listeners are set again on
		// every bind, so a recycled row's buttons always act on the current entry.
		final CanYuDingListEntity entity = entities.get(position);
		//地锁
		if (entity.getIsGroundlock().equals("0")) {
			viewHolder.isDisuoTv.setVisibility(View.GONE);
		}else {
			viewHolder.isDisuoTv.setVisibility(View.VISIBLE);
		}
		// The berth number with "号车位" is shown when either the berth id or the berth number is
		// non-empty. For example, berthid "" and berthnum "12" gives "12\n号车位". Only when both are
		// empty does the row show the empty count with "个数量".
		if(!entity.getBerthid().equals("") || !entity.getBerthnum().equals("")){
			viewHolder.berthName.setText(entities.get(position).getBerthnum()
					+ "\n" + "号车位");
		}else{
			viewHolder.berthName.setText(entities.get(position).getEmptynum()
			+ "\n" + "个数量");
		}
		//是否可预订
		
		if (entity.getStatetype() == 1) {
			// State type 1 shows layout1 with the repeat-date text and hides the booked image.
			// Every other value takes the else branch, which shows layout2, the booked image and
			// the order period.
			viewHolder.linearLayout1.setVisibility(View.VISIBLE);
			viewHolder.linearLayout2.setVisibility(View.GONE);
			viewHolder.image_yiyuding.setVisibility(View.GONE);
			//预订时间
			viewHolder.yudingshijian.setText("("+entity.getRepeatDate()+"可预订)");
		}else {
			viewHolder.linearLayout2.setVisibility(View.VISIBLE);
			viewHolder.linearLayout1.setVisibility(View.GONE);
			viewHolder.image_yiyuding.setVisibility(View.VISIBLE);
			// Both ends of the order period are formatted through DateUtils.formatDataHm and
			// joined with " - ".
			viewHolder.linearLayout2_dingdanshiduan.setText("订单时段：" + DateUtils.getInstance().formatDataHm(entity.getPreStartTime()) + " - "  + DateUtils.getInstance().formatDataHm(entity.getPreEndTime()));
		}
		
		
		//关于开始时间开始结束时间
		viewHolder.shareTime
				.setText(entity.getStartTime() + "  -  " + entity.getEndTime());	
		//关于开始时间开始结束时间
		viewHolder.linearLayout2_textView5
				.setText(entity.getStartTime() + "  -  " + entity.getEndTime());
		//首停时长
		viewHolder.beforeTime.setText("首停" + entity.getBeforeMins() + "分钟");
		// These texts are written into both layouts on every bind, whichever is visible. A
		// recycled row therefore never keeps values from the entry it showed before.
		viewHolder.linearLayout2_textView2.setText("首停" + entity.getBeforeMins() + "分钟");
		//首停金额
		viewHolder.beforeTimePrice2.setText(  "" + entity.getBeforePrice());
		// Concatenating with "" turns the first-stop price into a String before it reaches
		// setText.
		viewHolder.linearLayout2_textView3.setText( "" + entity.getBeforePrice());
		viewHolder.linearLayout2_textView7.setText("每增" +  entity.getAfterMins() + "分钟");
		viewHolder.linearLayout2_textView8.setText(  entity.getAfterPrice());
		
		viewHolder.priceText.setText("每增" + entity.getAfterMins() + "分钟" );
		viewHolder.priceText1.setText(entity.getAfterPrice());
		
		//预订按钮的点击事件
		viewHolder.BtYuDing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Login state is read from the static ApplicationData.isLogin flag. When it is
				// false, the login screen starts and a toast asks the user to log in, and no
				// booking screen opens.
				if (!ApplicationData.isLogin) {
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
					ToastUtil.showShort(context, "请先登陆");
				} else {
					// A third-party flag of "1" opens EboBookingActivity, which also receives
					// appointmentMins and isAuthentication. Any other value opens BookingActivity
					// without those two extras.
					if (entity.getIsThirdParty().equals("1")) {
						Intent intentBooking = new Intent(context, EboBookingActivity.class);
						//车位ID
						intentBooking.putExtra("carberthID", "" + entity.getBerthid());
						//只有【0】是车位  其他都是自由
						if (entity.getSharetype().equals("0")) {
							intentBooking.putExtra("title", "" + name
									+ entity.getBerthnum() + "号车位");
						}else {
							intentBooking.putExtra("title", "" + name
									+ "剩余自由停放数量：" + entity.getSharenum());
						}
						
						//只是分享ID
						intentBooking.putExtra("shareid", "" + entity.getShareid());
						// The row position is sent as a String, not an int, so the receiving
						// screen must read it as a String extra.
						intentBooking.putExtra("position", "" + position);
						//预定时间
						intentBooking.putExtra("appointmentMins", entity.getAppointmentMins());
						//地锁
						intentBooking.putExtra("groundlock", entity.getIsGroundlock());
						//实名认证
						intentBooking.putExtra("isAuthentication", entity.getIsAuthentication());
						context.startActivity(intentBooking);
					}else {
						// Receives the same berth id, title, share id, position and ground-lock
						// extras as the third-party path.
						Intent intentBooking = new Intent(context,
								BookingActivity.class);
						intentBooking.putExtra("carberthID", ""
								+ entity.getBerthid());
						if (entity.getSharetype().equals("0")) {
							intentBooking.putExtra("title", "" + name
									+ entity.getBerthnum() + "号车位");
						}else {
							intentBooking.putExtra("title", "" + name
									+ "剩余自由停放数量：" + entity.getSharenum());
						}
						
						intentBooking.putExtra("shareid", "" + entity.getShareid());
						intentBooking.putExtra("position", "" + position);
						
						//地锁状态
						intentBooking.putExtra("groundlock", entity.getIsGroundlock());
						context.startActivity(intentBooking);
					}
				}
				

			}
		});
		
		//这个是去停按钮
		viewHolder.BtGoPark.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends a Message with what 10082 and the entity as obj to activity.handler. The
				// activity given to the constructor must be non-null when the button is pressed.
				Message msg=new Message();
				msg.what = 10082;
				msg.obj = entity;
				activity.handler.sendMessage(msg);
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's child views, looked up once when the row is inflated and reused on every
	 * later bind.
	 */
	class ViewHolder {
		TextView berthName, shareTime, beforeTime, beforeTimePrice2, isDisuoTv,
		yudingshijian,priceText,priceText1,priceText2;
		Button BtYuDing,BtGoPark;
		
		ImageView image_yiyuding;
		
		LinearLayout linearLayout1;
		LinearLayout linearLayout2;
		
		TextView linearLayout2_textView2,linearLayout2_textView3,linearLayout2_textView4,linearLayout2_textView5,
				 linearLayout2_textView7,linearLayout2_textView8,linearLayout2_textView9,linearLayout2_dingdanshiduan;
	}

}
