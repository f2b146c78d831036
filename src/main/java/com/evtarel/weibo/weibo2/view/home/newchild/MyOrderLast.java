/*
 * Shows a pull-to-refresh list of history orders. onCreate and both pull directions call
 * initNetData, which requests the history endpoint. The handler expects message 2 carrying an
 * ArrayList of NowOrderEntity, which replaces the adapter, or message 0, which shows a toast.
 * Either way the refresh indicator is ended, 500 ms after a success and at once after a failure.
 */
package com.evtarel.weibo.weibo2.view.home.newchild;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshBase;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshListView;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.newEntity.NowOrderEntity;
import com.evtarel.weibo.weibo2.view.home.newNetLinkBiz.newNetUtils;

import java.util.ArrayList;

/**
 * 我的订单 历史订单
 */
public class MyOrderLast extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	Context context;
	private PullToRefreshListView my_order_ListView1;
	/**
	 * Replaced as a whole on each successful reply with no merging, so a pull-up reloads the list
	 * instead of appending to it.
	 */
	ArrayList<NowOrderEntity> entities;
	NowOrderAdapter nowOrderAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Reuses the current-order layout, which supplies my_order_ListView1.
		setContentView(R.layout.activity_my_order_now);
		context = this;
		my_order_ListView1 = (PullToRefreshListView) findViewById(R.id.my_order_ListView1);
		setPullListViewParms(my_order_ListView1);

		my_order_ListView1.setOnRefreshListener(this);
		initNetData();

	}

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				// msg.obj must be an ArrayList; its element type is not checked until getView
				// reads an entry.
				entities = (ArrayList<NowOrderEntity>) msg.obj;
				nowOrderAdapter = new NowOrderAdapter(entities);
				my_order_ListView1.setAdapter(nowOrderAdapter);
				// 结束刷新
				my_order_ListView1.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Completion is posted 500 ms after the new adapter is set.
						my_order_ListView1.onRefreshComplete();
					}
				}, 500);

				break;
			case 0:
				ToastUtil.showLong(context, "网络信号弱或服务器故障,请稍后再试");
				// A failure ends the refresh at once so the pull header stops spinning.
				my_order_ListView1.onRefreshComplete();
				break;
			default:
				break;
			}
		};
	};

	private void setPullListViewParms(PullToRefreshListView pull) {
		// 上下拉刷新属性 ： both
		pull.setMode(PullToRefreshBase.Mode.BOTH);
		// BOTH mode makes a pull-up a second refresh trigger; 1-pixel dividers and a white
		// selector keep tapped rows from highlighting.
		pull.getRefreshableView().setDividerHeight(1);
		pull.getRefreshableView().setSelected(false);
		pull.getRefreshableView().setSelector(R.color.white);
	}

	/**
	 * Caches row views so findViewById runs only when a row is first inflated.
	 */
	class OrderHolder {
		TextView monthly_order3_berth_id;// 车位
		TextView monthly_order3_owner_name;// 车主
		TextView monthly_order3_money;// 租金
		TextView monthly_order3_money_guarantee;// 保证金
		TextView monthly_order3_carnum;
		TextView monthly_order3_type_getinto;
		TextView monthly_order3_share_time;// 租赁时间段
		TextView monthly_order3_data;// 租赁日期
		TextView already_stop, continue_rent;
		TextView monthly_order3_data_start, monthly_order3_data_end;// 终止开始和结束时间
		ImageView call_phone;
		RelativeLayout bomu, delete_distory, order_end, order_start;

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down and pull-up both reload the full history.
		initNetData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		initNetData();

	}

	/**
	 * 数据适配
	 *
	 */
	class NowOrderAdapter extends BaseAdapter {
		ArrayList<NowOrderEntity> entities;

		public NowOrderAdapter(ArrayList<NowOrderEntity> entities) {
			this.entities = entities;
		}

		@Override
		public int getCount() {
			// Counts the list passed in; a null list from the reply would throw here.
			return entities.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the entity; row data is read from entities
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			OrderHolder holder;
			if (convertView == null) {
				holder = new OrderHolder();
				convertView = View.inflate(context, R.layout.monthly_order3_inflate, null);
				holder.monthly_order3_berth_id = (TextView) convertView.findViewById(R.id.monthly_order3_berth_id);
				holder.monthly_order3_owner_name = (TextView) convertView.findViewById(R.id.monthly_order3_owner_name);
				holder.monthly_order3_money = (TextView) convertView.findViewById(R.id.monthly_order3_money);
				holder.monthly_order3_money_guarantee = (TextView) convertView.findViewById(R.id.monthly_order3_money_guarantee);
				holder.monthly_order3_carnum = (TextView) convertView.findViewById(R.id.monthly_order3_carnum);
				holder.monthly_order3_type_getinto = (TextView) convertView.findViewById(R.id.monthly_order3_type_getinto);
				holder.monthly_order3_share_time = (TextView) convertView.findViewById(R.id.monthly_order3_share_time);
				holder.monthly_order3_data = (TextView) convertView.findViewById(R.id.monthly_order3_data);
				holder.already_stop = (TextView) convertView.findViewById(R.id.already_stop);
				holder.continue_rent = (TextView) convertView.findViewById(R.id.continue_rent);
				holder.monthly_order3_data_start = (TextView) convertView.findViewById(R.id.monthly_order3_data_start);
				holder.monthly_order3_data_end = (TextView) convertView.findViewById(R.id.monthly_order3_data_end);
				holder.call_phone = (ImageView) convertView.findViewById(R.id.call_phone);
				holder.bomu = (RelativeLayout) convertView.findViewById(R.id.bomu);
				holder.delete_distory = (RelativeLayout) convertView.findViewById(R.id.delete_distory);
				// The tag holds the same holder object, so setting it before order_end and
				// order_start are looked up still gives recycled rows those views.
				convertView.setTag(holder);
				holder.order_end = (RelativeLayout) convertView.findViewById(R.id.order_end);
				holder.order_start = (RelativeLayout) convertView.findViewById(R.id.order_start);
			} else {
				holder = (OrderHolder) convertView.getTag();
			}
			NowOrderEntity parkingListEntity = entities.get(position);
			// Every bind hides delete_distory and shows bomu, so a recycled row always returns to
			// this state.
			holder.delete_distory.setVisibility(View.GONE);
			holder.bomu.setVisibility(View.VISIBLE);
			holder.monthly_order3_berth_id.setText(parkingListEntity.getCarparkname() + parkingListEntity.getBerthnum()+"号车位");// 车位
			holder.monthly_order3_owner_name.setText(parkingListEntity.getNickname());// 车主
			// Amount in cents is divided by 100 and by the duration, then shown with two decimals:
			// parkingAmount 30000 and duration 30 give 300 / 30 = "10.00".
			holder.monthly_order3_money.setText("" + (String.format("%.2f",
					Float.valueOf(Float.valueOf(parkingListEntity.getParkingAmount()) / 100 / Float.valueOf(parkingListEntity.getDuration())))));// 租金
			// Integer division drops the fraction: a deposit of 15050 cents shows "150 元".
			holder.monthly_order3_money_guarantee.setText((Integer.valueOf(parkingListEntity.getDefaultDeposit()) / 100) + " 元");// 保证金，单位分需要转换
			holder.monthly_order3_carnum.setText(parkingListEntity.getCarNumber());
			holder.monthly_order3_type_getinto.setText(parkingListEntity.getCarparkLprType());
			holder.monthly_order3_share_time.setText(parkingListEntity.getStartTime() + " - " + parkingListEntity.getEndTime());// 租赁时间段
			holder.monthly_order3_data.setText(parkingListEntity.getRepeatDate());// 租赁日期
			// The continue-rent slot is relabeled as a delete action in orange on a transparent
			// background.
			holder.continue_rent.setText("删除");
			holder.continue_rent.setTextColor(Color.parseColor("#f87e5d"));
			holder.continue_rent.setBackgroundResource(R.drawable.touming);
			// The text "null" hides the date row; a Java null from getStartDate would throw here.
			if (parkingListEntity.getStartDate().equals("null")) {
				holder.order_start.setVisibility(View.GONE);// 终止开始
			} else {
				holder.order_start.setVisibility(View.VISIBLE);// 终止开始
				holder.monthly_order3_data_start.setText(parkingListEntity.getStartDate());
			}
			if (parkingListEntity.getEndDate().equals("null")) {
				holder.order_end.setVisibility(View.GONE);// 终止结束
			} else {
				holder.order_end.setVisibility(View.VISIBLE);// 终止结束
				holder.monthly_order3_data_end.setText(parkingListEntity.getEndDate());
			}
			if (!parkingListEntity.getEndDate().equals("null") && !parkingListEntity.getStartDate().equals("null")) {
				// 终止时间
				holder.monthly_order3_data_start.setText(parkingListEntity.getStartDate());
				holder.monthly_order3_data_end.setText(parkingListEntity.getEndDate());
			}

			// A new listener is set on each bind, so a recycled row does not keep the previous
			// row's listener.
			holder.continue_rent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			return convertView;
		}

	}

	// 历史订单
	private void initNetData() {
		// Base url from Util plus the history path; getNowLast receives only the url and the
		// context.
		final String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthMonthlyOrder_historyOrder";
		new newNetUtils().getNowLast(url, context);
	}

}
