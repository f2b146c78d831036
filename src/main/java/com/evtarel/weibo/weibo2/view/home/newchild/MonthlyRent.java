/*
 * An activity that shows shared monthly parking berths in a pull-to-refresh list, with buttons to
 * go back, to open the berth-info form and to show a process guide dialog. Starting, resuming,
 * restarting and pulling the list all call iniNetData, which asks newNetUtils for the berth list.
 * The public handler field takes Messages whose what code picks the screen change: a new list, an
 * empty state, a reload, a date-picking dialog for an order, an entry confirmation dialog or a
 * toast. Threads started here send their toasts back through that handler as what 6 messages.
 */
package com.evtarel.weibo.weibo2.view.home.newchild;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshBase;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshListView;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.newAdapter.MonthlyRentAdapter;
import com.evtarel.weibo.weibo2.view.home.newEntity.BerthListEntity;
import com.evtarel.weibo.weibo2.view.home.newNetLinkBiz.newNetUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 包月车位发布车位页面
 */

public class MonthlyRent extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
	
	
	private Button monthly_goback, monthly_add;
	//包月车位共享列表
	private PullToRefreshListView monthly_ListView1;
	
	/**
	 * Replaced by each what 2 message; a new adapter is built around it each time.
	 */
	private ArrayList<BerthListEntity> entities;

	private MonthlyRentAdapter mMonthlyRentAdapter;
	
	/**
	 * Holds this activity; used for dialogs, toasts, the target Intent and the base URL lookup.
	 */
	private Context context;
	private ImageView monthly_rent_process;
	private ProgressBar monthly_progress_bar;
	private RelativeLayout rent_relative;
	/**
	 * Set only when a what 4 message arrives; the date picker reads its initial date from it.
	 */
	private Calendar calendar;
	/**
	 * Reassigned to a new date picker on each tap of the date row.
	 */
	private DatePickerDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monthly_rent);
		context = this;
		// initData must run first, because onClickListener attaches listeners to the buttons it
		// finds; reversed, the fields would still be null.
		initData();
		onClickListener();
	
	}
	
	private void initData() {
		rent_relative = (RelativeLayout) findViewById(R.id.rent_relative);
		monthly_goback =(Button) findViewById(R.id.monthly_goback);
		monthly_add = (Button) findViewById(R.id.monthly_add);
		monthly_rent_process = (ImageView) findViewById(R.id.monthly_rent_process);
		monthly_ListView1=(PullToRefreshListView) findViewById(R.id.monthly_ListView1);
		setPullListViewParms(monthly_ListView1);
		// Registers this activity so both pull directions reach onPullDownToRefresh and
		// onPullUpToRefresh.
		monthly_ListView1.setOnRefreshListener(this);
		monthly_progress_bar = (ProgressBar) findViewById(R.id.monthly_progress_bar);
	}
    
	private void onClickListener() {
		monthly_goback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		monthly_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the berth form with activityName set to "HomeActivity", then finishes this
				// screen, so going back does not return here.
				Intent intent = new Intent(context,CompleteBerthInfo.class);
				intent.putExtra("activityName","HomeActivity");
				startActivity(intent);
				finish();
			}
		});
		
		monthly_rent_process.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showProcess();
			}
		});
	}

	private void showProcess() {
		
		// Builds a new dialog on every tap; it is final so the close listener below can dismiss
		// it.
		final Dialog dialog = new Dialog(context, R.style.MyDialog);
		View view = View.inflate(context, R.layout.process_issue, null);
		dialog.setContentView(view);
		dialog.show();
		
		ImageView shutdown = (ImageView)view.findViewById(R.id.monthly_order1_process_shut_guide);
		shutdown.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		}); 
	}

	/**
	 * 配置list控件的属性
	 * @param pullToRefreshListView
	 */
	private void setPullListViewParms(PullToRefreshListView pullToRefreshListView) {
		// BOTH enables pull-down and pull-up; both callbacks reload the whole list rather than
		// fetching more rows.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshListView.getRefreshableView().setDividerHeight(1);
		pullToRefreshListView.getRefreshableView().setSelected(false);
		pullToRefreshListView.getRefreshableView().setSelector(R.color.white);
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		//下拉刷新
		iniNetData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		//上啦刷新
		iniNetData();
	}

	/**
	 * On first display Android calls onStart and then onResume, and both call iniNetData, so two
	 * list requests go out.
	 */
	@Override
	protected void onStart() {
		super.onStart();
			//初始化网络数据
		iniNetData();
	}

	/**
	 * 查询数据
	 */
	private void iniNetData() {
		// The endpoint path is appended to the base URL that Util reads for this context.
		String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthMonthlyShare_getBerthList";
		new newNetUtils().getShareBerthInfo(url,context);
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		
		iniNetData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		
		iniNetData();
	}

	/**
	 * handler处理返回数据
	 */
	public Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Runs for every message code, so the refresh indicator stops whatever the result; an
			// exception here is only printed.
			try {
				monthly_ListView1.onRefreshComplete();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			switch (msg.what) {
			// Any text other than the exact "等待车主确认" string shows an error toast and schedules a
			// reload after 20000 ms (20 s); the matching string reloads at once.
			case 0:
				String str = (String) msg.obj;
				if(!str.equals("等待车主确认")){
					ToastUtil.showLong(context, "请求发生错误");
					postDelayed(new Runnable() {
						@Override
						public void run() {
							iniNetData();
						}
					}, 20000);
					break;
				}
				
				iniNetData();
				break;
			case 1: //初始化listview

				// An empty result clears the adapter, stops refreshing again after 500 ms, shows
				// the empty-state layout and hides the progress bar.
				monthly_ListView1.setAdapter(null);
				monthly_ListView1.postDelayed(new Runnable() {
					@Override
					public void run() {
						monthly_ListView1.onRefreshComplete();
					}
				}, 500);
				rent_relative.setVisibility(View.VISIBLE);
				monthly_progress_bar.setVisibility(View.GONE);
				break;

			case 2:
				entities = (ArrayList<BerthListEntity>) msg.obj;

				mMonthlyRentAdapter = new MonthlyRentAdapter(context,entities);

				monthly_ListView1.setAdapter(mMonthlyRentAdapter);

				monthly_ListView1.onRefreshComplete();
				rent_relative.setVisibility(View.GONE);
				break;
			// Shows a deletion success toast and reloads the list.
			case 3:
				ToastUtil.showLong(context, "删除成功");
				iniNetData();
				break;
			case 4:
				// Reloads the list, then opens a dialog to choose a first-park date for the order
				// id carried in obj.
				iniNetData();

				final String orderid = (String) msg.obj;

				final Dialog dialog1 = new Dialog(context,R.style.MyDialog);
				View views = View.inflate(context,R.layout.procedure_finish,null);
				dialog1.setContentView(views);
				dialog1.show();

				RelativeLayout rent_commit = (RelativeLayout)views.findViewById(R.id.rent_commit);

				final TextView the_time = (TextView)views.findViewById(R.id.the_time);
				RelativeLayout choose_data = (RelativeLayout)views.findViewById(R.id.choose_data);

				// Today's date is read once, when the dialog is built; adding 1 to the zero-based
				// Calendar.MONTH makes month1 match the one-based month written into the_time.
				calendar = Calendar.getInstance();
				final int year1 = calendar.get(Calendar.YEAR);
				final int month1 = calendar.get(Calendar.MONTH) + 1;//获取的月份少一月
				final int day1 = calendar.get(Calendar.DAY_OF_MONTH);
				//选择时间按钮监听
				choose_data.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The picker opens at today's date, and the chosen date is written as
						// year-month-day without zero padding, with monthOfYear 0 shown as 1.
						dialog = new DatePickerDialog(MonthlyRent.this, new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
								System.out.println("年-->" + year + "月-->" + (monthOfYear + 1) + "日-->" + dayOfMonth);
								the_time.setText(year + "-" + (monthOfYear+1) + "-" + dayOfMonth);
							}
						}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
						dialog.show();
					}

				});
				rent_commit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The check runs on a new thread; problems are sent as what 6 messages so
						// the handler shows the toast on the main thread.
						new Thread(new Runnable() {
							@Override
							public void run() {
								if(TextUtils.isEmpty(the_time.getText().toString())){
									Message msg = Message.obtain();
									msg.what = 6;
									msg.obj = "请先选择体验时间";
									handler.sendMessage(msg);
								}else {
									// Compares year, then month, then day, and accepts today or
									// later. With day1 12 and month1 5 in year1, "year1-5-12"
									// passes on the equal day, "year1-5-11" is rejected, and
									// "year1-6-1" passes on the month.
									String[] str = the_time.getText().toString().split("-");
									if(Integer.valueOf(str[0]) > year1){
										// The date text goes into experienceTime exactly as shown,
										// next to the order id.
										String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthMonthlyOrder_firstParkTime?orderid="+orderid+"&experienceTime="+the_time.getText().toString();
										newNetUtils newNetUtils = new newNetUtils();
										newNetUtils.appointDate(url, context, orderid);
										dialog1.dismiss();
									}else if (Integer.valueOf(str[0]) == year1){
										if(Integer.valueOf(str[1]) > month1){
											String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthMonthlyOrder_firstParkTime?orderid="+orderid+"&experienceTime="+the_time.getText().toString();
											newNetUtils newNetUtils = new newNetUtils();
											newNetUtils.appointDate(url, context, orderid);
											dialog1.dismiss();
										}else if(Integer.valueOf(str[1]) == month1){
											if(Integer.valueOf(str[2]) >= day1){
												String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthMonthlyOrder_firstParkTime?orderid="+orderid+"&experienceTime="+the_time.getText().toString();
												newNetUtils newNetUtils = new newNetUtils();
												newNetUtils.appointDate(url, context, orderid);
												dialog1.dismiss();
											}else {
												Message msg = Message.obtain();
												msg.what = 6;
												msg.obj = "体验时间不能小于当前时间";
												handler.sendMessage(msg);
											}
										}else {
											Message msg = Message.obtain();
											msg.what = 6;
											msg.obj = "体验时间不能小于当前时间";
											handler.sendMessage(msg);
										}
									}else {
										Message msg = Message.obtain();
										msg.what = 6;
										msg.obj = "体验时间不能小于当前时间";
										handler.sendMessage(msg);
									}
								}
							}
						}).start();
					}
				});
				break;
			// Reloads the list.
			case 5://刷新界面；
				iniNetData();
				break;
			// Shows the text in obj as a short toast.
			case 6:
				ToastUtil.showShort(context,(String)msg.obj);
				break;
			case 7:
				// The order id for the entry request; the final locals let the listeners below
				// capture it.
				final String orderide = (String) msg.obj;

				final Dialog dialog2 = new Dialog(context,R.style.MyDialog);
				View views1 = View.inflate(context,R.layout.procedure_alarm_dialog2,null);
				dialog2.setContentView(views1);
				dialog2.show();

				RelativeLayout procedure_cancel = (RelativeLayout)views1.findViewById(R.id.procedure_cancel);
				RelativeLayout procedure_commit = (RelativeLayout)views1.findViewById(R.id.procedure_commit);

				procedure_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog2.dismiss();
					}
				});

				procedure_commit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The entry request runs on a new thread, and the dialog is dismissed
						// right away without waiting for it.
						new Thread(new Runnable() {
							@Override
							public void run() {
								final String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthMonthlyOrder_entry?orderid="+orderide;
								final newNetUtils newNetUtils = new newNetUtils();
								newNetUtils.berthProcedure(url,context,orderide);
							}
						}).start();
						dialog2.dismiss();
					}
				});
				break;
			default:
				break;
			}
		};
	};
}
