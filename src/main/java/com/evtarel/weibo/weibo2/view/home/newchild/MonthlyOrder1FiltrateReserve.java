/*
 * Shows the parking berths available for a monthly booking, filtered by the car park, start and
 * end times and weekday cycle passed in the intent, and lets the user book one. onCreate reads
 * those four extras and wires the views. onStart and every pull in either direction send the same
 * request through newNetUtils, passing this activity along. The handler treats what 0 as failure
 * and what 2 as success carrying an ArrayList of FiltrateEntity, replaces the whole adapter, then
 * closes the refresh indicator. Each row's booking button opens MonthlyOrderSecond with that row's
 * entity.
 */
package com.evtarel.weibo.weibo2.view.home.newchild;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshBase;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshListView;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.newEntity.FiltrateEntity;
import com.evtarel.weibo.weibo2.view.home.newNetLinkBiz.newNetUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 包月筛选界面
 */
public class MonthlyOrder1FiltrateReserve extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Set to this activity in onCreate. The handler's toast and the adapter's inflate both use it,
	 * and requests only start from onStart, which comes after onCreate.
	 */
	Context context;

	private Button monthly_order_goback;// 后退
	private PullToRefreshListView monthly_order1_reserve;

	private FiltrateAdapter filtrateAdapter;// listview适配器
	/**
	 * Holds the list from the latest successful load; each success replaces it, and the new
	 * adapter wraps this same list object.
	 */
	private ArrayList<FiltrateEntity> entities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monthly_order1_filtrate_reserve);
		context = MonthlyOrder1FiltrateReserve.this;

		// These values overwrite the empty defaults set at construction. getStringExtra returns
		// null for a missing key, and string concatenation then puts the text null into the
		// request URL.
		carparkid = getIntent().getStringExtra("carparkid");
		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");
		repeatDate = getIntent().getStringExtra("repeatDate");

		// initData must run first, because onClickListener uses the back button that initData
		// looks up.
		initData();
		onClickListener();
	}

	/**
	 * 点击事件
	 */
	private void onClickListener() {
		monthly_order_goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 获取控件
	 */
	private void initData() {
		// Both views are looked up before setPullListViewParms and setOnRefreshListener, which
		// dereference the list view.
		monthly_order_goback = (Button) findViewById(R.id.monthly_order_goback);// 返回键
		monthly_order1_reserve = (PullToRefreshListView) findViewById(R.id.monthly_order1_reserve);

		setPullListViewParms(monthly_order1_reserve);
		monthly_order1_reserve.setOnRefreshListener(this);
	}

	/**
	 * 上拉控件设置
	 */
	private void setPullListViewParms(PullToRefreshListView pulltolistview) {
		pulltolistview.setMode(PullToRefreshBase.Mode.BOTH);// 设置上拉刷新，下拉刷新都有
		pulltolistview.getRefreshableView().setDividerHeight(1);// listview分割线高度
		pulltolistview.getRefreshableView().setSelected(false);
		pulltolistview.getRefreshableView().setSelector(R.color.white);// listview点击颜色设置成白色
	}

	private String carparkid = "";// 停车场id
	private String startTime = "";// 包月开始时间
	private String endTime = "";// 包月结束时间
	private String repeatDate = "";// 包月重复周期(星期一为1依次类推)

	/**
	 * 刷新控件
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down and pull-up send the identical request, so pulling up reloads the whole list
		// rather than fetching a further page.
		initNetData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		initNetData();
	}

	@Override
	protected void onStart() {// 接收数据
		super.onStart();
		// onStart runs each time the activity becomes visible, including on return from
		// MonthlyOrderSecond, so the list is fetched again then too.
		initNetData();
	}

	/**
	 * Handler实例化
	 */
	public Handler handler = new Handler() {
		// A Handler built with the no-argument constructor binds to the looper of the thread that
		// creates the activity, the main thread, so these branches may touch views. The field is
		// public so code holding the activity can send Messages here. Any what other than 0 or 2
		// is ignored.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The refresh indicator is also completed on failure, so a failed pull stops spinning.
			case 0:// 获取数据失败
				ToastUtil.showShort(context, "获取数据失败");
				monthly_order1_reserve.onRefreshComplete();
				break;

			case 2:// 获取数据成功
				// Unchecked cast: msg.obj must be an ArrayList of FiltrateEntity, or a
				// ClassCastException is thrown here.
				entities = (ArrayList<FiltrateEntity>) msg.obj;
				filtrateAdapter = new FiltrateAdapter(entities);
				monthly_order1_reserve.setAdapter(filtrateAdapter);

				// The indicator is closed 500 ms after the new adapter is set, not at once.
				monthly_order1_reserve.postDelayed(new Runnable() {
					@Override
					public void run() {
						monthly_order1_reserve.onRefreshComplete();
					}
				}, 500);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 请求网络获取数据
	 */
	private void initNetData() {
		// The URL is the base address from Util.baseUrlGetFromLocalStringXML plus the four filter
		// values appended as given. For example, carparkid 12 and repeatDate 1,3,5 end the URL
		// with ?carparkid=12&startTime=...&endTime=...&repeatDate=1,3,5.
		String url = Util.baseUrlGetFromLocalStringXML(this) + "/berthMonthlyOrder_chooseBerth" + "?carparkid=" + carparkid + "&startTime=" + startTime + "&endTime=" + endTime + "&repeatDate=" + repeatDate;
		// The URL and this activity are handed over together; nothing here reads a result, which
		// is only acted on when a Message reaches handler.
		new newNetUtils().getfiltrateReserve(url, MonthlyOrder1FiltrateReserve.this);
	}

	/**
	 * listview适配器
	 */
	class FiltrateAdapter extends BaseAdapter {
		/**
		 * The same list object as the activity's entities field at construction.
		 */
		ArrayList<FiltrateEntity> entities;// 实体类

		public FiltrateAdapter(ArrayList<FiltrateEntity> entities) {
			this.entities = entities;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			// A null list throws NullPointerException here, so a success message must carry a
			// non-null list.
			return entities.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not the entity; getView reads entities directly.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FiltrateHolder filtrateHolder;
			// Only new rows are inflated, with their views looked up once into a FiltrateHolder.
			// Recycled rows reuse the holder stored as the tag, so every view below must be set on
			// every call, or a recycled row keeps the previous row's values.
			if (convertView == null) {
				filtrateHolder = new FiltrateHolder();
				convertView = View.inflate(context, R.layout.monthly_order1_reserve_listview_adapter, null);
				filtrateHolder.monthly_reserve_name = (TextView) convertView.findViewById(R.id.monthly_reserve_name);// 停车场名称
				filtrateHolder.monthly_reserve_money_detail = (TextView) convertView.findViewById(R.id.monthly_reserve_money_detail);// 金额
				filtrateHolder.monthly_reserve_type_name = (TextView) convertView.findViewById(R.id.monthly_reserve_type_name);// 包月类型名称
				filtrateHolder.monthly_reserve_time_shiduan = (TextView) convertView.findViewById(R.id.monthly_reserve_time_shiduan);// 包月时间段
				filtrateHolder.monthly_reserve_authentication = (TextView) convertView.findViewById(R.id.monthly_reserve_authentication);// 是否认证
				filtrateHolder.monthly_reserve_zhouqi_tx1 = (TextView) convertView.findViewById(R.id.monthly_reserve_zhouqi_tx1);// 周期1
				filtrateHolder.monthly_reserve_zhouqi_tx2 = (TextView) convertView.findViewById(R.id.monthly_reserve_zhouqi_tx2);// 周期2
				filtrateHolder.monthly_reserve_zhouqi_tx3 = (TextView) convertView.findViewById(R.id.monthly_reserve_zhouqi_tx3);// 周期3
				filtrateHolder.monthly_reserve_zhouqi_tx4 = (TextView) convertView.findViewById(R.id.monthly_reserve_zhouqi_tx4);// 周期4
				filtrateHolder.monthly_reserve_zhouqi_tx5 = (TextView) convertView.findViewById(R.id.monthly_reserve_zhouqi_tx5);// 周期5
				filtrateHolder.monthly_reserve_zhouqi_tx6 = (TextView) convertView.findViewById(R.id.monthly_reserve_zhouqi_tx6);// 周期6
				filtrateHolder.monthly_reserve_zhouqi_tx7 = (TextView) convertView.findViewById(R.id.monthly_reserve_zhouqi_tx7);// 周期7
				filtrateHolder.monthly_reserve_button = (TextView) convertView.findViewById(R.id.monthly_reserve_button);// 立即预定

				convertView.setTag(filtrateHolder);
			} else {
				filtrateHolder = (FiltrateHolder) convertView.getTag();
			}
			FiltrateEntity entity = entities.get(position);

			// Name and berth number are joined with no separator, so berth 15 of a car park shows
			// its name followed by 15号车位.
			filtrateHolder.monthly_reserve_name.setText(entity.getCarparkname() + entity.getBerthnum() + "号车位");// 停车场名称

			// Price arrives in cents as a numeric string and is shown in yuan with its cents, so
			// 1999 shows as ￥19.99; a non-numeric value throws NumberFormatException.
			filtrateHolder.monthly_reserve_money_detail.setText("￥" + BigDecimal.valueOf(Integer.valueOf(entity.getUnitPrice()), 2).stripTrailingZeros().toPlainString());// 金额
			filtrateHolder.monthly_reserve_type_name.setText(entity.getName());// 包月类型名称
			filtrateHolder.monthly_reserve_time_shiduan.setText(entity.getFormatStartTime() + " - " + entity.getFormatEndTime());// 包月时间段
			// 是否认证
			if (entity.getIsAuthentication().equals("1")) {// 认证车位
				filtrateHolder.monthly_reserve_authentication.setVisibility(View.VISIBLE);
			} else {// 不认证车位
				filtrateHolder.monthly_reserve_authentication.setVisibility(View.GONE);
			}

			// 周期
			String reData = entity.getRepeatDate().replace(",", "");// 获取周期日期
			// 复用的item可能隐藏过周期控件，先全部恢复显示
			filtrateHolder.monthly_reserve_zhouqi_tx1.setVisibility(View.VISIBLE);
			filtrateHolder.monthly_reserve_zhouqi_tx2.setVisibility(View.VISIBLE);
			filtrateHolder.monthly_reserve_zhouqi_tx3.setVisibility(View.VISIBLE);
			filtrateHolder.monthly_reserve_zhouqi_tx4.setVisibility(View.VISIBLE);
			filtrateHolder.monthly_reserve_zhouqi_tx5.setVisibility(View.VISIBLE);
			filtrateHolder.monthly_reserve_zhouqi_tx6.setVisibility(View.VISIBLE);
			filtrateHolder.monthly_reserve_zhouqi_tx7.setVisibility(View.VISIBLE);
			// reData is the weekday list with the commas removed, one digit per day, so 1,3,5
			// becomes 135. With fewer than 7 digits, slots length+1 through 7 are hidden: for 135,
			// i runs from 4 to 7 and hides slots 4 to 7. INVISIBLE keeps their space, so the shown
			// days stay in the leftmost slots. An empty list hides all seven.
			if (reData.length() < 7) {
				for (int i = reData.length() + 1; i <= 7; i++) {
					switch (i) {
					case 1:
						filtrateHolder.monthly_reserve_zhouqi_tx1.setVisibility(View.INVISIBLE);
						break;
					case 2:
						filtrateHolder.monthly_reserve_zhouqi_tx2.setVisibility(View.INVISIBLE);
						break;
					case 3:
						filtrateHolder.monthly_reserve_zhouqi_tx3.setVisibility(View.INVISIBLE);
						break;
					case 4:
						filtrateHolder.monthly_reserve_zhouqi_tx4.setVisibility(View.INVISIBLE);
						break;
					case 5:
						filtrateHolder.monthly_reserve_zhouqi_tx5.setVisibility(View.INVISIBLE);
						break;
					case 6:
						filtrateHolder.monthly_reserve_zhouqi_tx6.setVisibility(View.INVISIBLE);
						break;
					case 7:
						filtrateHolder.monthly_reserve_zhouqi_tx7.setVisibility(View.INVISIBLE);
						break;
					default:
						break;

					}
				}
			}
			// The digit at position i fills slot i+1, with 1 through 7 mapping to 周一 through 周日,
			// so 135 gives 周一, 周三, 周五. A digit 0, 8 or 9 leaves that slot's text unchanged, which
			// on a recycled row is the previous row's text. A non-digit character throws
			// NumberFormatException. Digits past the seventh are parsed but shown nowhere.
			for (int i = 0; i < reData.length(); i++) {
				int flag = Integer.valueOf(reData.charAt(i) + "");
				if (i == 0) {
					switch (flag) {
					case 1:
						filtrateHolder.monthly_reserve_zhouqi_tx1.setText("周一");
						break;

					case 2:
						filtrateHolder.monthly_reserve_zhouqi_tx1.setText("周二");
						break;
					case 3:
						filtrateHolder.monthly_reserve_zhouqi_tx1.setText("周三");
						break;
					case 4:
						filtrateHolder.monthly_reserve_zhouqi_tx1.setText("周四");
						break;
					case 5:
						filtrateHolder.monthly_reserve_zhouqi_tx1.setText("周五");
						break;
					case 6:
						filtrateHolder.monthly_reserve_zhouqi_tx1.setText("周六");
						break;
					case 7:
						filtrateHolder.monthly_reserve_zhouqi_tx1.setText("周日");
						break;

					default:
						break;
					}
				} else if (i == 1) {
					switch (flag) {
					case 1:
						filtrateHolder.monthly_reserve_zhouqi_tx2.setText("周一");
						break;

					case 2:
						filtrateHolder.monthly_reserve_zhouqi_tx2.setText("周二");
						break;
					case 3:
						filtrateHolder.monthly_reserve_zhouqi_tx2.setText("周三");
						break;
					case 4:
						filtrateHolder.monthly_reserve_zhouqi_tx2.setText("周四");
						break;
					case 5:
						filtrateHolder.monthly_reserve_zhouqi_tx2.setText("周五");
						break;
					case 6:
						filtrateHolder.monthly_reserve_zhouqi_tx2.setText("周六");
						break;
					case 7:
						filtrateHolder.monthly_reserve_zhouqi_tx2.setText("周日");
						break;

					default:
						break;
					}
				} else if (i == 2) {
					switch (flag) {
					case 1:
						filtrateHolder.monthly_reserve_zhouqi_tx3.setText("周一");
						break;

					case 2:
						filtrateHolder.monthly_reserve_zhouqi_tx3.setText("周二");
						break;
					case 3:
						filtrateHolder.monthly_reserve_zhouqi_tx3.setText("周三");
						break;
					case 4:
						filtrateHolder.monthly_reserve_zhouqi_tx3.setText("周四");
						break;
					case 5:
						filtrateHolder.monthly_reserve_zhouqi_tx3.setText("周五");
						break;
					case 6:
						filtrateHolder.monthly_reserve_zhouqi_tx3.setText("周六");
						break;
					case 7:
						filtrateHolder.monthly_reserve_zhouqi_tx3.setText("周日");
						break;
					default:
						break;
					}
				} else if (i == 3) {
					switch (flag) {
					case 1:
						filtrateHolder.monthly_reserve_zhouqi_tx4.setText("周一");
						break;

					case 2:
						filtrateHolder.monthly_reserve_zhouqi_tx4.setText("周二");
						break;
					case 3:
						filtrateHolder.monthly_reserve_zhouqi_tx4.setText("周三");
						break;
					case 4:
						filtrateHolder.monthly_reserve_zhouqi_tx4.setText("周四");
						break;
					case 5:
						filtrateHolder.monthly_reserve_zhouqi_tx4.setText("周五");
						break;
					case 6:
						filtrateHolder.monthly_reserve_zhouqi_tx4.setText("周六");
						break;
					case 7:
						filtrateHolder.monthly_reserve_zhouqi_tx4.setText("周日");
						break;
					default:
						break;
					}
				} else if (i == 4) {
					switch (flag) {
					case 1:
						filtrateHolder.monthly_reserve_zhouqi_tx5.setText("周一");
						break;

					case 2:
						filtrateHolder.monthly_reserve_zhouqi_tx5.setText("周二");
						break;
					case 3:
						filtrateHolder.monthly_reserve_zhouqi_tx5.setText("周三");
						break;
					case 4:
						filtrateHolder.monthly_reserve_zhouqi_tx5.setText("周四");
						break;
					case 5:
						filtrateHolder.monthly_reserve_zhouqi_tx5.setText("周五");
						break;
					case 6:
						filtrateHolder.monthly_reserve_zhouqi_tx5.setText("周六");
						break;
					case 7:
						filtrateHolder.monthly_reserve_zhouqi_tx5.setText("周日");
						break;

					default:
						break;
					}
				} else if (i == 5) {
					switch (flag) {
					case 1:
						filtrateHolder.monthly_reserve_zhouqi_tx6.setText("周一");
						break;

					case 2:
						filtrateHolder.monthly_reserve_zhouqi_tx6.setText("周二");
						break;
					case 3:
						filtrateHolder.monthly_reserve_zhouqi_tx6.setText("周三");
						break;
					case 4:
						filtrateHolder.monthly_reserve_zhouqi_tx6.setText("周四");
						break;
					case 5:
						filtrateHolder.monthly_reserve_zhouqi_tx6.setText("周五");
						break;
					case 6:
						filtrateHolder.monthly_reserve_zhouqi_tx6.setText("周六");
						break;
					case 7:
						filtrateHolder.monthly_reserve_zhouqi_tx6.setText("周日");
						break;

					default:
						break;
					}
				} else if (i == 6) {
					switch (flag) {
					case 1:
						filtrateHolder.monthly_reserve_zhouqi_tx7.setText("周一");
						break;

					case 2:
						filtrateHolder.monthly_reserve_zhouqi_tx7.setText("周二");
						break;
					case 3:
						filtrateHolder.monthly_reserve_zhouqi_tx7.setText("周三");
						break;
					case 4:
						filtrateHolder.monthly_reserve_zhouqi_tx7.setText("周四");
						break;
					case 5:
						filtrateHolder.monthly_reserve_zhouqi_tx7.setText("周五");
						break;
					case 6:
						filtrateHolder.monthly_reserve_zhouqi_tx7.setText("周六");
						break;
					case 7:
						filtrateHolder.monthly_reserve_zhouqi_tx7.setText("周日");
						break;

					default:
						break;
					}
				}

			}

			// The listener is set again on each bind, so a recycled row books the entity it now
			// shows, captured from this call.
			filtrateHolder.monthly_reserve_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MonthlyOrder1FiltrateReserve.this, MonthlyOrderSecond.class);
					// The whole row entity is passed under the key entity, so its type must be one
					// that putExtra accepts.
					intent.putExtra("entity", entity);
					startActivity(intent);

					// The activity is registered after the next screen starts, and again on every
					// tap. ApplicationData.clearActivity is what MonthlyOrder2Finish calls after
					// opening MonthlyOrderThird.
					ApplicationData.addActivity(MonthlyOrder1FiltrateReserve.this);
				}
			});

			return convertView;
		}
	}

	/**
	 * listview内部布局
	 */
	class FiltrateHolder {
		/**
		 * One holder per inflated row, stored as the row's tag, so these thirteen views are found
		 * once per row rather than on every bind.
		 */
		TextView monthly_reserve_name;// 门店名称
		TextView monthly_reserve_money_detail;// 金额
		TextView monthly_reserve_type_name;// 包月类型名称
		TextView monthly_reserve_time_shiduan;// 包月时间段
		TextView monthly_reserve_authentication;// 是否认证
		TextView monthly_reserve_zhouqi_tx1;// 周期1
		TextView monthly_reserve_zhouqi_tx2;// 周期2
		TextView monthly_reserve_zhouqi_tx3;// 周期3
		TextView monthly_reserve_zhouqi_tx4;// 周期4
		TextView monthly_reserve_zhouqi_tx5;// 周期5
		TextView monthly_reserve_zhouqi_tx6;// 周期6
		TextView monthly_reserve_zhouqi_tx7;// 周期7
		TextView monthly_reserve_button;// 立即预定
	}

}
