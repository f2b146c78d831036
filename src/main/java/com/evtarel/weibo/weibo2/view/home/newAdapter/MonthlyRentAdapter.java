/*
 * Builds one list row for each berth the user has put up for monthly rent, from a list of
 * BerthListEntity. Each row shows the park and berth number, the time range, the price, the
 * weekdays and the plate type, plus status text and buttons that are picked from isorder, status,
 * admProStatus and the first-experience fields. Buttons open other screens, show help dialogs, or
 * start background threads that call the server through newNetUtils or HttpClientPost. Some
 * actions only post Messages (what 4 and 6) to the host MonthlyRent's handler, so the host must be
 * that activity.
 */
package com.evtarel.weibo.weibo2.view.home.newAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.model.adapter.AgainPostCarAdapter;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.newEntity.BerthListEntity;
import com.evtarel.weibo.weibo2.view.home.newNetLinkBiz.newNetUtils;
import com.evtarel.weibo.weibo2.view.home.newchild.CarOwnerDetailChangeMoney;
import com.evtarel.weibo.weibo2.view.home.newchild.CompleteBerthInfo;
import com.evtarel.weibo.weibo2.view.home.newchild.MonthlyRent;
import com.evtarel.weibo.weibo2.view.pushberth.AgainGoHaltActivity;
import com.evtarel.weibo.weibo2.view.pushberth.GoHaltActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我出租的
 */
public class MonthlyRentAdapter extends BaseAdapter{

	/**
	 * Used for inflating rows, reading resources, building server URLs and starting activities; it
	 * must also be the MonthlyRent cast into activity.
	 */
	Context context;
	/**
	 * The same object as context, kept under its concrete type so listeners can reach its handler
	 * and register it with ApplicationData.
	 */
	private MonthlyRent activity;
	/**
	 * Holds the caller's list reference, not a copy, so appendData and getCount act on that same
	 * list.
	 */
	public ArrayList<BerthListEntity> entitys;
	/**
	 * Rebound on each open of the first-experience dialog, so only the most recently opened
	 * dialog's ticks get updated.
	 */
	private ImageView first_tongguan_imageview, first_get_berth_imageview, first_ok_imageview;
	/**
	 * flag1..flag3 and the three first_*_imageview fields are shared by the whole adapter, not
	 * kept per row. Each open of the first-experience dialog rebinds the image views and clears
	 * the flags.
	 */
	private int flag1 = 0, flag2 = 0, flag3 = 0;
	/**
	 * Set to 1 by handler message what=1 and not read anywhere in this class.
	 */
	private int change = 0;
	public  String  af ="";
	/**
	 * The cast throws ClassCastException unless the context is a MonthlyRent activity.
	 */
	public MonthlyRentAdapter(Context context, ArrayList<BerthListEntity> entitys){
		this.context = context;
		this.entitys = entitys;
		activity = (MonthlyRent) context;
	}
	
	/**
	 * Sets only af, so context, activity and entitys stay null, and getCount or getView on this
	 * instance would throw NullPointerException.
	 */
	public MonthlyRentAdapter(String  af){
		this.af = af;
	}

	/**
	 * Adds the new entities after the existing ones and then tells the list to redraw. For
	 * example, 10 rows plus 5 appended gives a count of 15.
	 */
	public void appendData(ArrayList<BerthListEntity> entities) {
		this.entitys.addAll(entities);
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return entitys.size();
	}

	/**
	 * Returns the boxed position, an Integer, rather than the BerthListEntity at that position.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}
	
	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that builds the adapter. Only what=1 is acted on.
	 */
	public Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Log.d("进入修改后的adaper", change + "");
				change = 1;
				break;
			default:
				break;
			}
		}
	};

	//当listview加载出来时holder就是为空的
	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		// A recycled convertView keeps the text, enabled state, color and visibility left by
		// whichever row used it before. Any view that the branches below do not set for this
		// entity keeps that old state.
		ViewHolderRent holderRent;
		if(convertView == null){
			holderRent = new ViewHolderRent();
			convertView = View.inflate(context, R.layout.monthly_rent_inflate, null);
			holderRent.monthly_rent_name = (TextView) convertView.findViewById(R.id.monthly_rent_name);
			holderRent.monthly_rent_detail = (TextView) convertView.findViewById(R.id.monthly_rent_detail);
			holderRent.monthly_rent_time = (TextView) convertView.findViewById(R.id.monthly_rent_time);
			holderRent.monthly_rent_money = (TextView) convertView.findViewById(R.id.monthly_rent_money);
			holderRent.monthly_rent_data = (TextView) convertView.findViewById(R.id.monthly_rent_data);
			holderRent.is_yuding = (ImageView) convertView.findViewById(R.id.is_yuding);
			holderRent.monthly_rent_type_name = (TextView) convertView.findViewById(R.id.monthly_rent_type_name);
			holderRent.monthly_rent_procedure_alarm = (ImageView) convertView.findViewById(R.id.monthly_rent_procedure_alarm);
			holderRent.monthly_rent__first_tiyan_alarm = (ImageView) convertView.findViewById(R.id.monthly_rent__first_tiyan_alarm);
			holderRent.monthly_rent_procedure_name = (TextView) convertView.findViewById(R.id.monthly_rent_procedure_name);
			holderRent.monthly_rent_tx1 = (TextView) convertView.findViewById(R.id.monthly_rent_tx1);
			holderRent.monthly_rent_pay = (TextView) convertView.findViewById(R.id.monthly_rent_pay);
			holderRent.monthly_rent_tx2 = (TextView) convertView.findViewById(R.id.monthly_rent_tx2);
			holderRent.monthly_rent_tx3 = (TextView) convertView.findViewById(R.id.monthly_rent_tx3);
			holderRent.monthly_rent_tx4 = (TextView) convertView.findViewById(R.id.monthly_rent_tx4);
			holderRent.monthly_rent__first_tiyan_time = (TextView) convertView.findViewById(R.id.monthly_rent__first_tiyan_time);
			holderRent.monthly_rent__first_tiyan_name = (TextView) convertView.findViewById(R.id.monthly_rent__first_tiyan_name);
			holderRent.monthly_rent_procedure = (RelativeLayout) convertView.findViewById(R.id.monthly_rent_procedure);
			holderRent.monthly_rent__first_tiyan = (RelativeLayout) convertView.findViewById(R.id.monthly_rent__first_tiyan);
			holderRent.monthly_rent__first_time = (RelativeLayout) convertView.findViewById(R.id.monthly_rent__first_time);
			
			// The holder stored as the tag lets later calls skip the findViewById lookups.
			convertView.setTag(holderRent);
		}else{
			holderRent = (ViewHolderRent) convertView.getTag() ;
		}
		
		// Made final so every click listener below captures this row's entity and not whatever row
		// the view shows later.
		final BerthListEntity entity = entitys.get(position);
		
		holderRent.monthly_rent_name.setText(entity.getCarParkName() + entity.getBerthnum() + "号车位");
		holderRent.monthly_rent_time.setText(entity.getStartTime() + "-" + entity.getEndTime());
		// getUintprice is in fen and shown in yuan with its fraction: "12345" shows as ￥123.45. A
		// non-numeric or null price throws while the row is being built.
		holderRent.monthly_rent_money.setText("￥"+BigDecimal.valueOf(Integer.valueOf(entity.getUintprice()), 2).stripTrailingZeros().toPlainString());
		holderRent.monthly_rent_data.setText(entity.getSplitWeek());
		holderRent.monthly_rent_type_name.setText(entity.getCarlpName());
		// Only "1" (under review, disabled, grey) and "2" (verified, enabled) are handled. Any
		// other value leaves tx3 as the recycled view had it.
		if(entity.getIsAuthentication().equals("1")){    //认证审核中
			holderRent.monthly_rent_tx3.setText("认证审核中");
			holderRent.monthly_rent_tx3.setEnabled(false);
			holderRent.monthly_rent_tx3.setTextColor(context.getResources().getColor(R.color.huised5d5));
		}
		if(entity.getIsAuthentication().equals("2")){
			holderRent.monthly_rent_tx3.setText("已认证");
			holderRent.monthly_rent_tx3.setEnabled(true);
			holderRent.monthly_rent_tx3.setTextColor(Color.parseColor("#333333"));
		}
		//扣款明细
		holderRent.monthly_rent_detail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes only the order id. The detail screen works from that id alone.
				Intent intent = new Intent(context, CarOwnerDetailChangeMoney.class);
				intent.putExtra("orderid", entity.getOrderid());
				context.startActivity(intent);
			}
		});
		
		//办理入场手续报警
		holderRent.monthly_rent_procedure_alarm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shows a one-button help dialog about entry formalities. The first-experience
				// help below reuses the same layout with a different title and text.
				final Dialog dialog = new Dialog(context, R.style.MyDialog);
				View view = View.inflate(context, R.layout.procedure_alarm_dialog, null);
				dialog.setContentView(view);
				dialog.show();
				
				TextView shutdown = (TextView) view.findViewById(R.id.procedure_know);
				TextView the_title = (TextView) view.findViewById(R.id.the_title);
				TextView the_text = (TextView) view.findViewById(R.id.the_text);
				the_title.setText("办理车辆入场手续");
				the_text.setText("车场入场手续为对方车辆进场的保障，如果您的车场入场方式为车牌识别，请到物业处登记对方车主车牌号，以便对方停车。如果为刷卡入场，请办理副卡。如果为人工登记，请到物业处协商登记。");
				shutdown.setText("我知道了");
				shutdown.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});
		
		//办理车辆入场手续
		holderRent.monthly_rent_procedure_name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Runs off the main thread because it does network work. The URL is the configured
				// base URL plus /berthMonthlyOrder_beforeEntry with this row's orderid.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthMonthlyOrder_beforeEntry?" +
								"orderid=" + entity.getOrderid();
						new newNetUtils().beforeEntry(url, context, entity.getOrderid());
					}
				}).start();
			}
		});
		
		//首次体验停车报警
		holderRent.monthly_rent__first_tiyan_alarm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(context, R.style.MyDialog);
				View view = View.inflate(context, R.layout.procedure_alarm_dialog, null);
				dialog.setContentView(view);
				dialog.show();
				
				TextView shutdown = (TextView) view.findViewById(R.id.procedure_know);
				TextView the_title = (TextView) view.findViewById(R.id.the_title);
				TextView the_text = (TextView) view.findViewById(R.id.the_text);
				the_title.setText("首次停车体验");
				the_text.setText("请联系对方车主进行首次停车体验，主要指导对方车主如何找到入口、出口、通过，找到车位！");
				shutdown.setText("我知道了");
				shutdown.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});
		//首次体验停车
		holderRent.monthly_rent__first_tiyan_name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens a three-step checklist. The user ticks each step, and commit submits only
				// when all three are ticked.
				final Dialog dialog = new Dialog(context, R.style.MyDialog);
				View view = View.inflate(context, R.layout.first_yiyan_finish, null);
				dialog.setContentView(view);
				dialog.show();
				
				TextView first_cancel = (TextView) view.findViewById(R.id.first_cancel);
				TextView first_commit = (TextView) view.findViewById(R.id.first_commit);
				RelativeLayout first_tongguan = (RelativeLayout) view.findViewById(R.id.first_tongguan);
				RelativeLayout first_get_berth = (RelativeLayout) view.findViewById(R.id.first_get_berth);
				RelativeLayout first_ok = (RelativeLayout) view.findViewById(R.id.first_ok);
				first_tongguan_imageview = (ImageView) view.findViewById(R.id.first_tongguan_imageview);
				first_get_berth_imageview = (ImageView) view.findViewById(R.id.first_get_berth_imageview);
				first_ok_imageview = (ImageView) view.findViewById(R.id.first_ok_imageview);
				// Reset on every open, so ticks from an earlier dialog or another row never count
				// toward this commit.
				flag1 = 0;
				flag2 = 0;
				flag3 = 0;
				first_tongguan.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Each tap toggles between 0 and 1 and swaps the background to match. Two
						// taps return the step to unticked.
						if(flag1 == 0){
							flag1 = 1;
							first_tongguan_imageview.setBackgroundResource(R.drawable.roundedcorner_confirm);
						}else{
							flag1 = 0;
							first_tongguan_imageview.setBackgroundResource(R.drawable.roundedcorner_unconfirm);
						}
					}
				});
				
				first_get_berth.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(flag2 == 0){
							flag2 = 1;
							first_get_berth_imageview.setBackgroundResource(R.drawable.roundedcorner_confirm);
						}else{
							flag2 = 0;
							first_get_berth_imageview.setBackgroundResource(R.drawable.roundedcorner_unconfirm);
						}
					}
				});
				
				first_ok.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(flag3 == 0){
							flag3 = 1;
							first_ok_imageview.setBackgroundResource(R.drawable.roundedcorner_confirm);
						}else{
							flag3 = 0;
							first_ok_imageview.setBackgroundResource(R.drawable.roundedcorner_unconfirm);
						}
					}
				});
				
				first_cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				first_commit.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// For example, with only two steps ticked the flags are 1,0,1, so the
						// request is skipped, a toast is shown and all flags are cleared. The
						// dialog closes in both cases.
						if(flag1 == 1 && flag2 == 1 && flag3 == 1){
							new Thread(new Runnable() {
								
								@Override
								public void run() {
									String url = Util.baseUrlGetFromLocalStringXML(context) + 
											"/berthMonthlyOrder_firstExperience?orderid=" + entity.getOrderid();
									new newNetUtils().firstExperience(url, context);
								}
							}).start();
						}else{
							ToastUtil.showShort(context, "请先完成体验流程");
							flag1 = 0;
							flag2 = 0;
							flag3 = 0;
						}
						dialog.dismiss();
					}
					
				});
			}
		});
		
		//判断是否被预订过
		if(entity.getIsorder()){
			// Reached only for ordered berths. Statuses "0" and "1" mean pre-rented and unpaid,
			// "3" means paid, and any other status sets nothing in this block.
			Log.d("预定状态", entity.getStatus());
			// For pre-rented rows, publishing can still be closed and the berth-completion button
			// is disabled. The entry-procedure section is shown and filled from admProStatus.
			if(entity.getStatus().equals("0") || entity.getStatus().equals("1")){
				holderRent.monthly_rent_tx4.setText("关闭发布");
				holderRent.monthly_rent_tx1.setText("已预租");
				holderRent.monthly_rent_tx2.setEnabled(false);
				holderRent.monthly_rent_pay.setVisibility(View.VISIBLE);
				holderRent.monthly_rent_pay.setText("(待支付)");
				holderRent.monthly_rent_detail.setVisibility(View.VISIBLE);
				holderRent.is_yuding.setVisibility(View.GONE);
				holderRent.monthly_rent_procedure.setVisibility(View.VISIBLE);
				Log.d("车主办理入场手续状态", "MonthlyRentAdapter=" + entity.getAdmProStatus());
				// While the entry procedure is "0", the procedure button stays tappable and the
				// first-experience section is hidden. Any other value marks it done and moves on
				// to the experience state.
				if(entity.getAdmProStatus().equals("0")){
					holderRent.monthly_rent_procedure_name.setText("办理中");
					holderRent.monthly_rent_procedure_name.setEnabled(true);
					holderRent.monthly_rent__first_tiyan.setVisibility(View.GONE);
				}else{
					holderRent.monthly_rent_procedure_name.setText("办理完成");
					holderRent.monthly_rent_procedure_name.setEnabled(false);
					holderRent.monthly_rent_procedure_name.setTextColor(Color.parseColor("#666666"));
					
					//加一个判断跟车主双方确认停车体验有关系
					
					if(entity.getExperienceTime().equals("null")){
						// getExperienceTime is compared with the literal text "null", which means
						// no experience time was chosen yet. In that case the time-picker row is
						// shown in place of the experience row.
						holderRent.monthly_rent__first_time.setVisibility(View.VISIBLE);
						holderRent.monthly_rent__first_tiyan.setVisibility(View.GONE);
					}else{
						holderRent.monthly_rent__first_time.setVisibility(View.GONE);
						holderRent.monthly_rent__first_tiyan.setVisibility(View.VISIBLE);
						// Both statuses "1" means done, and the button is disabled. firstParking
						// "1" with owner "0" means the row waits for the car owner to confirm. Any
						// other pair, for example firstParking "0", shows "in progress" and keeps
						// the button tappable.
						if(entity.getOwnerFirstStatus().equals("1") && entity.getFirstParkingStatus().equals("1")){
							holderRent.monthly_rent__first_tiyan_name.setText("办理完成");
							holderRent.monthly_rent__first_tiyan_name.setEnabled(false);
							holderRent.monthly_rent__first_tiyan_name.setTextColor(Color.parseColor("#666666"));
						}else if(entity.getFirstParkingStatus().equals("1") && entity.getOwnerFirstStatus().equals("0")){
							holderRent.monthly_rent__first_tiyan_name.setText("等待车主确认");
							holderRent.monthly_rent__first_tiyan_name.setEnabled(false);
						}else{
							holderRent.monthly_rent__first_tiyan_name.setText("体验中...");
							holderRent.monthly_rent__first_tiyan_name.setEnabled(true);
						}
					}
				}
				
			}else if(entity.getStatus().equals("3")){
				// For a paid order, every step is shown as finished and its button is disabled.
				// The time picker is hidden.
				holderRent.monthly_rent_tx1.setText("已租出");
				holderRent.monthly_rent_pay.setVisibility(View.VISIBLE);
				holderRent.monthly_rent_procedure.setVisibility(View.VISIBLE);
				holderRent.monthly_rent__first_tiyan.setVisibility(View.VISIBLE);
				holderRent.monthly_rent_pay.setText("(已支付)");
				holderRent.monthly_rent_tx4.setText("关闭发布");
				holderRent.monthly_rent_tx2.setEnabled(false);
				holderRent.is_yuding.setVisibility(View.GONE);
				holderRent.monthly_rent__first_time.setVisibility(View.GONE);
				holderRent.monthly_rent_procedure_name.setText("办理完成");
				holderRent.monthly_rent_procedure_name.setEnabled(false);
				holderRent.monthly_rent_procedure_name.setTextColor(Color.parseColor("#666666"));
				holderRent.monthly_rent__first_tiyan_name.setText("办理完成");
				holderRent.monthly_rent__first_tiyan_name.setEnabled(false);
				holderRent.monthly_rent__first_tiyan_name.setTextColor(Color.parseColor("#666666"));
			}
		}else{
			// Unrented berths hide the payment, detail, procedure and experience sections. tx4
			// then offers to delete the share instead of closing it, and tx2 stays enabled.
			holderRent.monthly_rent_tx1.setText("未出租");
			holderRent.monthly_rent_tx4.setText("删除分享");
			holderRent.monthly_rent_tx2.setEnabled(true);
			holderRent.monthly_rent_pay.setVisibility(View.GONE);
			holderRent.monthly_rent_detail.setVisibility(View.GONE);
			holderRent.is_yuding.setVisibility(View.GONE);
			holderRent.monthly_rent_procedure.setVisibility(View.GONE);
			holderRent.monthly_rent__first_tiyan.setVisibility(View.GONE);
			holderRent.monthly_rent__first_time.setVisibility(View.GONE);
		}
		
		//选择首次体验时间
		holderRent.monthly_rent__first_tiyan_time.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends no request itself. It hands the orderid to the host activity's handler as
				// what=4.
				Message msg = Message.obtain();
				msg.obj = entity.getOrderid();
				msg.what = 4;
				activity.handler.sendMessage(msg);
			}
		});
		
		//完善车位信息
		holderRent.monthly_rent_tx2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends the whole entity serialized inside a nested Bundle under "bundle".
				// activityName tells the target screen where it was opened from.
				Intent intent = new Intent(context, CompleteBerthInfo.class);
				intent.putExtra("activityName", "MonthlyRentAdapter");
				Bundle bundle = new Bundle();
				bundle.putSerializable("entity", entity);
				intent.putExtra("bundle", bundle);
				context.startActivity(intent);
				ApplicationData.addActivity(activity);
			}
		});
		
		//去停车
		holderRent.monthly_rent_tx3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Verified berths first load their car list from the server and open
				// AgainGoHaltActivity. Any other authentication value goes straight to
				// GoHaltActivity with only the entity.
				if(entity.getIsAuthentication().equals("2")){
					final ArrayList<AgainPostCarAdapter> Lapca = new ArrayList<AgainPostCarAdapter>();	
					final Bundle getdata = new Bundle();
					new Thread(){
						public void run() {
							try {
								// With no token, the progress bar is dismissed, a toast is shown
								// and the thread returns before any request is made.
								String token = Util.getInstance().getToken(context);
								if(token == null){
									ShowBar.dismissProgress(context);
									ToastUtil.showShort(context, "关闭失败,稍后请重试");
									return;
								}
								Log.d("获取的shareid:", entity.getMshareid());
								// Queries selectMshare by this row's mshareid. A null response is
								// treated as a network failure.
								String url = Util.baseUrlGetFromLocalStringXML(context) + "/carparkAuthentication_selectMshare?mshareid=" + entity.getMshareid();
								String data = HttpClientPost.get(url, context);
				    			Log.d("返回的数据：", "" + data);
								if(data == null){
									ShowBar.dismissProgress(context);
									ToastUtil.showShort(context, "关闭失败，请检查网络连接是否正常");
								}else{
									JSONObject object = new JSONObject(data);
									// Only the string "true" in the status field counts as
									// success. Otherwise the server's errorMsg is shown.
									if(object.getString("status").equals("true")){
										getdata.putString("berthId", entity.getBerthid());
										getdata.putString("berthNum", entity.getBerthnum());
										getdata.putString("parkName", entity.getCarParkName());
										getdata.putString("authenticationid", object.getString("authenticationid"));
										getdata.putString("attached", object.getString("attached"));
										// Each element of Result becomes one AgainPostCarAdapter
										// with its carNumber, authStatus and carid, kept in server
										// order. An empty array yields an empty list.
										JSONArray getNumResult = object.getJSONArray("Result");
										for(int i = 0; i<getNumResult.length(); i++){
											AgainPostCarAdapter apca = new AgainPostCarAdapter();
											JSONObject getResult = getNumResult.getJSONObject(i);
											apca.setCarNumber(getResult.getString("carNumber"));
											apca.setAuthStatus(getResult.getString("authStatus"));
											apca.setCarId(getResult.getString("carid"));
											Lapca.add(apca);
										}
										// putParcelableArrayList only compiles if
										// AgainPostCarAdapter is Parcelable. The target receives
										// berth fields, authenticationid, attached, the car list
										// and the entity in one Bundle.
										getdata.putParcelableArrayList("Lapca", Lapca);
										Intent intent = new Intent(context, AgainGoHaltActivity.class);
										getdata.putSerializable("entity", entity);
										intent.putExtra("activityTogo","MonthlyRentAdapter");
										intent.putExtras(getdata);
										context.startActivity(intent);
									}else{
										ToastUtil.showLong(context, object.getString("errorMsg"));
									}
								}
								// The thread then falls through to super.run and ends.
							}catch (Exception e) {
								// Any failure in the request or the JSON parsing lands here. The
								// inner try keeps a failure while dismissing or toasting from
								// escaping the thread.
								try {
									ShowBar.dismissProgress(context);
									ToastUtil.showShort(context, "取消失败," + Util.getInstance().getErrorToast());
								} catch (Exception e2) {
									e2.printStackTrace();
								}
								e.printStackTrace();
							} 
							super.run();
						};
					}.start();
				}else{
					// The entity goes in as a Serializable extra, and activityTogo names the
					// sender as this adapter.
					Intent intent = new Intent(context, GoHaltActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("entity", entity);
					intent.putExtra("activityTogo", "MonthlyRentAdapter");
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});
		
		//关闭发布
		holderRent.monthly_rent_tx4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						// A paid order (status "3") is not closed. The activity's handler gets
						// what=6 with a message to show. Every other case calls closeBerth with
						// the row's mshareid.
						if(entity.getIsorder()){
							if(entity.getStatus().equals("3")){
								Message msg = Message.obtain();
								msg.what = 6;
								msg.obj = "订单已经付款，暂时不能关闭";
								activity.handler.sendMessage(msg);
							}else{
								String url = Util.baseUrlGetFromLocalStringXML(context) 
										+ "/berthMonthlyShare_closeBerth?mshareid=" + entity.getMshareid();
								new newNetUtils().OrderShut(url, context);
							}
						}else{
							String url = Util.baseUrlGetFromLocalStringXML(context) 
									+ "/berthMonthlyShare_closeBerth?mshareid=" + entity.getMshareid();
							new newNetUtils().OrderShut(url, context);
						}
					}
				}).start();
			}
		});
		return convertView;
	}
	
	/**
	 * Shows an information dialog whose rent_alarm_konw area closes it.
	 */
	private void showAlarmProcess(){
		final Dialog dialog = new Dialog(context, R.style.MyDialog);
		View view = View.inflate(context, R.layout.monthly_rent_alarm_layout, null);
		dialog.setContentView(view);
		dialog.show();
		LinearLayout knowalarm = (LinearLayout) view.findViewById(R.id.rent_alarm_konw);
		knowalarm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Shows a confirm dialog for finishing the rent. The cancel button dismisses it.
	 */
	private void showRentFinishProcess(){
		final Dialog dialog = new Dialog(context, R.style.MyDialog);
		View view = View.inflate(context, R.layout.finish_rent_layout, null);
		dialog.setContentView(view);
		dialog.show();
		TextView cancel = (TextView) view.findViewById(R.id.rent_finish_cancel);
		TextView commit = (TextView) view.findViewById(R.id.rent_finish_commit);
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		commit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
	}

	/**
	 * Caches the views of one inflated row so that recycling avoids repeated findViewById calls.
	 * Each field matches the view id of the same name in monthly_rent_inflate.
	 */
	class ViewHolderRent{
		TextView monthly_rent_name;
		TextView monthly_rent_detail;
		TextView monthly_rent_time;
		TextView monthly_rent_money;
		TextView monthly_rent_data;
		TextView monthly_rent_type_name;
		TextView monthly_rent_tx1;
		TextView monthly_rent_pay;
		ImageView monthly_rent_procedure_alarm;
		ImageView monthly_rent__first_tiyan_alarm;
		TextView monthly_rent_procedure_name;
		RelativeLayout monthly_rent_procedure;
		RelativeLayout monthly_rent__first_tiyan;
		RelativeLayout monthly_rent__first_time;
		TextView monthly_rent__first_tiyan_name;
		TextView monthly_rent__first_tiyan_time;
		ImageView is_yuding;
		
		TextView monthly_rent_tx2;
		TextView monthly_rent_tx3;
		TextView monthly_rent_tx4;
	}
}
