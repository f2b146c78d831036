/*
 * Binds OldYuDingEntity records to rows from my_yuding_old_item, with a ViewHolder cached in each
 * row's tag. Each row shows a berth label, order ID, times, plate, total money and a collapsible
 * detail text whose visibility follows the entity's open flag. Tapping the toggle layout flips
 * that flag and redraws, so expansion state lives in the data rather than in the reused views. A
 * rebook button is shown only on the first row when enableReOrder is "1". It sends logged-out
 * users to LoginActivity, and otherwise starts EboBookingActivity or BookingActivity with the
 * berth's details as string extras.
 */
package com.evtarel.weibo.weibo1.model.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.business.BookingActivity;
import com.evtarel.weibo.weibo2.business.EboBookingActivity;
import com.evtarel.weibo.weibo2.model.entity.OldYuDingEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class YuDingOldAdapter extends BaseAdapter {

	Context context;
	ArrayList<OldYuDingEntity> entities;

	public YuDingOldAdapter(Context context,
			ArrayList<OldYuDingEntity> entities) {
		super();
		this.context = context;
		this.entities = entities;
	}

	/**
	 * New entries go on the end of the same list passed to the constructor, so existing rows keep
	 * their positions.
	 */
	public void appendData(ArrayList<OldYuDingEntity> dataEntities) {
		this.entities.addAll(dataEntities);
		notifyDataSetChanged();
	}



	@Override
	public long getItemId(int position) {
		// IDs are plain positions and carry no record identity.
		return position;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * View.setBackground exists only from API 16 (JELLY_BEAN); the annotations mark this and
	 * silence the lint check for it.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(final int postion, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflation and child lookup happen only for a fresh row; recycled rows reuse the holder
		// from the tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = View.inflate(context, R.layout.my_yuding_old_item, null);

			viewHolder.moneyTv = (TextView) view
					.findViewById(R.id.xiangxide_qianqian);
			viewHolder.tagTv = (TextView) view
					.findViewById(R.id.zhankaishouqi_tv);
			// 收起展开 符号
			viewHolder.tag = (ImageView) view.findViewById(R.id.imageView1_tag);

			viewHolder.zhankaiLayout = (LinearLayout) view
					.findViewById(R.id.zhankai_shouqi_layout);
			viewHolder.allMakeMoneyTv = (TextView) view
					.findViewById(R.id.zongxiaofei);
			viewHolder.chepaihaoTv = (TextView) view
					.findViewById(R.id.chepaihao);
			viewHolder.cheweihaoTv = (TextView) view
					.findViewById(R.id.chewwihao);
			viewHolder.dingdanTv = (TextView) view
					.findViewById(R.id.dingdan_ids);
			viewHolder.postTimeTv = (TextView) view
					.findViewById(R.id.dingdan_shijian);
			viewHolder.startendTimeTv = (TextView) view
					.findViewById(R.id.tingcheshiduan);
			viewHolder.bohaoBt = (Button) view
					.findViewById(R.id.button1_bodadianhua);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		final OldYuDingEntity entity = entities.get(postion);

		// Same label rule as the current-orders list: both IDs empty gives the generic "1个车位"
		// suffix, otherwise berthnum plus "号车位".
		if (entity.getBerthid().equals("")
				&& entity.getBerthnum().equals("")) {
			viewHolder.cheweihaoTv
					.setText(entity.getCarparkname() + "1个车位");// 车位号
		} else {
			viewHolder.cheweihaoTv.setText(entity.getCarparkname()
					+ entity.getBerthnum() + "号车位");// 车位号
		}

		// Visibility is set on every bind because a recycled row keeps whatever state the previous
		// entity left; the literal "1" comes first in equals, so a null flag just hides the
		// button.
		viewHolder.bohaoBt.setVisibility(View.GONE);
		// 仅第一条且允许重新预订时显示按钮
		if ("1".equals(entity.getEnableReOrder()) && postion == 0) {
			viewHolder.bohaoBt.setVisibility(View.VISIBLE);
		} else {
			viewHolder.bohaoBt.setVisibility(View.GONE);
		}

		viewHolder.dingdanTv.setText("订单ID:" + entity.getBerthorderid());// 订单ID
		viewHolder.postTimeTv.setText(entity.getPosttime());// 订单时间
		viewHolder.chepaihaoTv.setText(entity.getCarNumber());// 车牌号
		// The period shown runs from post time to close time, while postTimeTv shows the post time
		// alone.
		viewHolder.startendTimeTv.setText(entity.getPosttime() + " - "
				+ entity.getClosetime());// 停车时段
		viewHolder.allMakeMoneyTv.setText(entity.getThisStopTotalMoney() + "元");
		// The detail text stacks three lines; e.g. total "20", mins "35" and deposit "5" give
		// "总消费:20元\n停车时长:35\n违约保证金:5".
		viewHolder.moneyTv.setText("总消费:" + entity.getThisStopTotalMoney()
				+ "元\n停车时长:" + entity.getThisStopMins() + "\n违约保证金:"
				+ entity.getWYBZJ());

		// Both branches set text, icon and visibility, so a recycled row never keeps the previous
		// entity's expanded look.
		if (!entity.isOpen()) {// 收起的话
			viewHolder.moneyTv.setVisibility(View.GONE);
			viewHolder.tagTv.setText("展开查看消费清单");
			viewHolder.tag.setBackground(context.getResources().getDrawable(
					R.drawable.zhankai_old));
		} else {// 展开
			viewHolder.moneyTv.setVisibility(View.VISIBLE);
			viewHolder.tag.setBackground(context.getResources().getDrawable(
					R.drawable.shouqi_old));
			viewHolder.tagTv.setText("点击收起消费清单");
		}

		// The click flips the open flag on the entity at postion, which is the same object as
		// entity, then redraws so that getView applies the new visibility.
		viewHolder.zhankaiLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isShow = entity.isOpen();
				if (!isShow) {
					entities.get(postion).setOpen(true);
				} else {
					entities.get(postion).setOpen(false);
				}
				
				notifyDataSetChanged();
			}
		});

		// 点击重新预订
		viewHolder.bohaoBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The static login flag is read when the button is clicked, not when the row is
				// bound.
				if (!ApplicationData.isLogin) {// 去登陆
					Intent intent2 = new Intent(context, LoginActivity.class);
					context.startActivity(intent2);
					ToastUtil.showShort(context, "请先登陆");
				} else {// 已经登陆
					// 进入预订
					Intent intent2;

					// isThirdParty "1" picks EboBookingActivity and adds appointmentMins; any
					// other value goes to BookingActivity without it.
					if (entities.get(postion).getIsThirdParty().equals("1")) {// 是易泊的
						intent2 = new Intent(context, EboBookingActivity.class);
						intent2.putExtra("appointmentMins", entities.get(postion).getAppointmentMins());// 易泊车位
					} else {// 其他车位
						intent2 = new Intent(context, BookingActivity.class);
					}

					// Extras are turned into strings by concatenating with "", e.g. berthid 7
					// becomes "7".
					intent2.putExtra("carberthID", "" + entities.get(postion)
							.getBerthid());
					// 0是独享需要显示车位号 1是共享
					if (entities.get(postion).getSharetype().equals("0")) {
						// For sharetype "0" the title names the berth, e.g. "A"+"12"+"号车位".
						intent2.putExtra(
								"title",
								entities.get(postion).getCarparkname()
										+ entities.get(postion).getBerthnum()
										+ "号车位");
					} else {
						// Any other sharetype gives a title with the carpark name followed by the
						// share count.
						intent2.putExtra(
								"title",
								entities.get(postion).getCarparkname()
										+ "剩余自由停放数量："
										+ entities.get(postion).getSharenum());
					}
					intent2.putExtra("shareid", ""
							+ entities.get(postion).getShareid());
					// The row position is also sent as a string and is always "0" here, since the
					// button is shown only on the first row.
					intent2.putExtra("position", "" + postion);
					intent2.putExtra("groundlock",
							entities.get(postion).getIsGroundlock());
					context.startActivity(intent2);
				}
			}
		});
		return view;
	}

	class ViewHolder {
		TextView moneyTv;// 消费清单
		TextView tagTv;// 展开查看
		ImageView tag;// 符号

		LinearLayout zhankaiLayout;// 展开收起布局
		TextView allMakeMoneyTv;// 总消费
		TextView chepaihaoTv;// 车牌号
		TextView cheweihaoTv;// 车位号
		TextView dingdanTv;// 订单ID
		TextView postTimeTv;// 订单时间
		TextView startendTimeTv;// 订单时段

		/**
		 * The rebook button; getView sets its visibility and listener on every bind.
		 */
		Button bohaoBt;
	}

	/**
	 * 是否过时拨号
	 * 
	 * @param closetime
	 * @return
	 */
	@SuppressWarnings("unused")
	private boolean isTimeOut(String closetime) {
		boolean isTimeout = false;// 是否过期了 默认没过期

		long time = getTime(closetime);
		long nowtime = new Date().getTime();

		// Timed out means more than 15000 ms past the parsed close time; exactly 15000 ms still
		// counts as not timed out.
		if (nowtime - time > 15 * 1000) {// 过期时间大了上面的15秒
			isTimeout = true;
		} else {
			isTimeout = false;
		}

		return isTimeout;
	}

	private long getTime(String closetime) {
		Date date = null;
		try {
			// Expects month-day hour:minute text in the MM-dd HH:mm pattern, read in the device's
			// default time zone.
			date = new SimpleDateFormat("MM-dd HH:mm").parse(closetime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date.getTime();
	}

}
