/*
 * Backs an expandable list of a user's published parking-space shares, held in a PostCarEntity
 * list, with one summary row per share and exactly one action panel under each. getGroupView
 * builds the summary row: a truncated name, a time range, a booked background and weekday icons
 * parsed from the repeat string. getChildView wires the panel's four buttons, which open the
 * certification, order-detail or edit screens, or cancel the share. Cancelling posts to the server
 * on a background thread. On success it sends the group position to handler, which collapses that
 * group and removes its entity from the list.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.menu.carberth.YuDingRenDataActivity;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.PostCarEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.pushberth.GoHaltActivity;
import com.evtarel.weibo.weibo2.view.pushberth.ModifyPushBerthActivity2;

import java.util.ArrayList;

import org.json.JSONObject;

public class ExpandListviewAdapter extends BaseExpandableListAdapter {

	/**
	 * Weekday icons of the most recently built group row. getGroupView reassigns all seven on
	 * every call, so they refer only to the last inflated row.
	 */
	private ImageView bt1;
	private ImageView bt2;
	private ImageView bt3;
	private ImageView bt4;
	private ImageView bt5;
	private ImageView bt6;
	private ImageView bt7;
	/**
	 * List view this adapter feeds. handler collapses a group on it before removing that group's
	 * entity.
	 */
	ExpandableListView lv;
	Context context;
	/**
	 * The same list object the caller passed in, not a copy. appendData and handler change it in
	 * place, so the caller sees those changes.
	 */
	ArrayList<PostCarEntity> entities;
	RelativeLayout bgLayout;
	private TextView time;
	private TextView title ;
	private ImageView iv_up_down;
	private boolean isFling;
	public void setFling(boolean isFling) {
		this.isFling = isFling;
	}
	/**
	 * Appends a page of entities to the end and refreshes the list. Existing group positions stay
	 * valid because nothing is inserted before them.
	 */
	public void appendData(ArrayList<PostCarEntity> entities) {
		this.entities.addAll(entities);
		notifyDataSetChanged();
	}
	public ExpandListviewAdapter(Context context, ArrayList<PostCarEntity> entities,ExpandableListView lv) {
		super();
		this.context = context;
		this.entities = entities;
		this.lv=lv;
	}

	/**
	 * Groups and children are addressed only by group position. Each group has one child, so the
	 * child object and its id are the group position itself.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return groupPosition;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// Inflates a new panel on every call, so each listener below captures the groupPosition of
		// the row it was built for.
		View view = View.inflate(context, R.layout.child_exp_item, null);
		LinearLayout btGuanBi = (LinearLayout) view.findViewById(R.id.child_exp_item_guanbi_button1);
		LinearLayout btXiuGai = (LinearLayout) view.findViewById(R.id.child_exp_item_xiugai_button1);
		LinearLayout btShanChu =(LinearLayout) view.findViewById(R.id.child_exp_item_shanchu_button1);
		LinearLayout btRenzHeng =(LinearLayout) view.findViewById(R.id.child_exp_item_shifourenz);
		ImageView ivRenz=(ImageView) view.findViewById(R.id.imageView3shifouyijingrenzheng);
		TextView tvRenz=(TextView) view.findViewById(R.id.textView3renzhengdetptxt);
		// isAuthentication is compared as a string and must not be null. "1" shows the
		// under-review label, and "2" shows the certified label and icon. Any other value keeps
		// the layout's defaults.
		if(entities.get(groupPosition).getIsAuthentication().equals("1")){
			tvRenz.setText("认证审核中");
		}
		if(entities.get(groupPosition).getIsAuthentication().equals("2")){
			tvRenz.setText("已认证");
			ivRenz.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.push_child_certifications));
		}
		btRenzHeng.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The state is read again at click time. Only states other than "1" and "2" lead
				// on to the certification screen.
				if (entities.get(groupPosition).getIsAuthentication().equals("1")) {
					ToastUtil.showShort(context, "认证审核中");
				}else if(entities.get(groupPosition).getIsAuthentication().equals("2")){
					ToastUtil.showShort(context, "您已认证此车位!");
				}else {
					try {
						// Certification needs a specific space. When both the berth id and the
						// berth number are empty strings, a toast says certification by space
						// count isn't supported. Otherwise the whole entity goes to GoHaltActivity
						// under the key "entity". Any exception is only printed.
						if (entities.get(groupPosition).getBerthid().equals("") && entities.get(groupPosition).getBerthnum().equals("")) {
							ToastUtil.showShort(context, "目前暂不支持车位数量认证");
						}else {
							Intent i = new Intent(context,GoHaltActivity.class);
							Bundle bd = new Bundle();
							bd.putSerializable("entity", entities.get(groupPosition));
							i.putExtras(bd);
							context.startActivity(i);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
			//跳转到详情界面
			btGuanBi.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The order-detail URL is the base URL, then
				// "/berthShare_viewOrderDetails?shareid=", then the share id, then the suffix from
				// getDataSkey. It is handed to YuDingRenDataActivity as the "url" extra.
				String url = Util.baseUrlGetFromLocalStringXML(context)+"/berthShare_viewOrderDetails?shareid="+entities.get(groupPosition).getShareid()+Util.getInstance().getDataSkey();
				
				Intent i = new Intent(context,YuDingRenDataActivity.class);
				i.putExtra("url", url);
				context.startActivity(i); 
			}
		});
			//删除按钮
			btShanChu.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Equal share and empty counts mean no space of this share is booked. Only
					// then may the share be cancelled; otherwise a toast refuses it.
					if (entities.get(groupPosition).getSharenum().equals(entities.get(groupPosition).getEmptynum())) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(context);
						dialog
						.setTitle("提示：")
						.setMessage("亲爱的车位主,您好:\n一旦取消后,用户将无法预订您的车位,在[未发布]界面可以重新发布您的车位,\n请谨慎操作!")
						.setNegativeButton("以后再说", null)
						.setPositiveButton("取消发布", new DialogInterface.OnClickListener() {
							@Override 
							public void onClick(final DialogInterface arg0, int arg1) {
								try {
								// Dismisses the confirm dialog before the progress bar shows, so
								// only the progress indicator stays on screen while the request
								// runs.
								arg0.dismiss();
								
								// Built on the UI thread and captured as final by the thread
								// below. The token is appended inside the thread.
								final String url  = Util.baseUrlGetFromLocalStringXML(context)+"/berthShare_close?shareid="+entities.get(groupPosition).getShareid()+Util.getInstance().getDataSkey();
								
								ShowBar.showProgress("取消中...", context, true);
								
								// Runs the network call off the UI thread. Success is reported
								// through handler, while each failure branch dismisses the
								// progress bar and toasts directly from this thread.
								new Thread(){

									@Override
									public void run() {
										try {
											//token不为空才做请求
											String token = Util.getInstance().getToken(context);
											// A null token ends the attempt before any request is
											// sent, and it also skips the balance refresh below.
											if (token!=null) {
												//做请求
												String url1  = url+"&token="+token;
												// Logs the close URL without the token.
												Log.i("info", "发布拼接url:"+url);
												String postManji = HttpClientPost.post(url1, context);
												// A null response is treated as a connection
												// failure.
												if (postManji==null) {
													ShowBar.dismissProgress(context);
													ToastUtil.showShort(context, "取消失败，请检查网络连接是否正常");
												}else {
													//解析json数据
													JSONObject json = new JSONObject(postManji);
													// The reply must be JSON with a string "status".
													// Only the exact text "true" counts as success, and
													// a missing key or bad JSON throws into the catch
													// below.
													String status =json.getString("status");
													if (status.equals("true")) {
														// what 0 is the only case handler acts on. obj
														// carries the group position, boxed as an Integer.
														Message msg = new Message();
														msg.what=0;
														msg.obj=groupPosition;
														handler.sendMessage(msg);
													}else {
														ShowBar.dismissProgress(context);
														ToastUtil.showShort(context, "取消失败,稍后请重试");
													}
												}
											}else {
												ShowBar.dismissProgress(context);
												ToastUtil.showShort(context, "取消失败,稍后请重试");
												return;
											}
											//调用余额接口
											AllNetLinkBiz b =new AllNetLinkBiz();
											// This url is a new local for the balance endpoint.
											// The captured close URL used above is unaffected.
											String  url = Util.baseUrlGetFromLocalStringXML(context)+"/users_refreshBalance?"+Util.getInstance().getDataSkey();//刷新余额
											b.f5Money(url,context);
										} catch (Exception e) {
											// Guarded by its own try, so a failure while reporting
											// the error cannot escape run().
											try {
												ShowBar.dismissProgress(context);
												ToastUtil.showShort(context, "取消失败,"+Util.getInstance().getErrorToast());
											} catch (Exception e2) {
												e2.printStackTrace();
											}
											e.printStackTrace();
										} super.run();
									}
								}.start();							
							} catch (Resources.NotFoundException e) {
									// Catches only resource lookup failures raised while preparing
									// and starting the request. Errors inside the thread are
									// handled in run().
									e.printStackTrace();
								}}}).create().show();
					}else {
						ToastUtil.showShort(context, "当前车位已经被预定，不可以被取消");
					}				
				}
			});
			//修改按钮
			btXiuGai.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Editing is allowed only while no space is booked, by the same share-count
					// test used for cancellation. The editor receives the entity and "modityMoney"
					// set to "false".
					if (entities.get(groupPosition).getSharenum().equals(entities.get(groupPosition).getEmptynum())) {
						Intent i = new Intent(context, ModifyPushBerthActivity2.class);
						PostCarEntity entity = entities.get(groupPosition);
						Bundle bd = new Bundle();
						bd.putSerializable("entity", entity);
						bd.putString("modityMoney", "false");
						i.putExtras(bd);
						context.startActivity(i);
					}else {
						// For a booked share a notice is shown instead, and both of its buttons
						// only close it.
						AlertDialog.Builder dialog = new AlertDialog.Builder(context);
						dialog
						.setTitle("提示：")
						.setMessage("当前车位已经被下订单，暂时无法修改信息,请等待用户结束停车后再进行修改操作！")
							.setPositiveButton("确定", null)
							.setNegativeButton("取消", null).create().show();
						}
					}
			});
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every share has exactly one child: its action panel.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		// The group count follows the entity list, so removals and appends change it once
		// notifyDataSetChanged runs.
		return entities.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions, and hasStableIds reports true. After a removal, the following groups
		// take over the ids of the positions before them.
		return groupPosition;
	}

	@SuppressLint("NewApi")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Rebuilds the row from scratch on each call and points the shared view fields at its
		// widgets.
		View view = View.inflate(context,R.layout.expand_post_car_item, null);
		iv_up_down = (ImageView) view.findViewById(R.id.lqlqlqlqlq_exp_imageView_up_down);
		 // The field time receives the title view and is filled with the space name. The field
		 // title receives the time view and shows the time range.
		 time = (TextView) view.findViewById(R.id.expand_item_title_id_parent);
		 title = (TextView) view.findViewById(R.id.expand_item_time_id_parent);
		 bt1=(ImageView) view.findViewById(R.id.lqlqlqlqlq_exp_imageView2);
		 bt2=(ImageView) view.findViewById(R.id.lqlqlqlqlq_exp_imageView3);
		 bt3=(ImageView) view.findViewById(R.id.lqlqlqlqlq_exp_imageView4);
		 bt4=(ImageView) view.findViewById(R.id.lqlqlqlqlq_exp_imageView5);
		 bt5=(ImageView) view.findViewById(R.id.lqlqlqlqlq_exp_imageView6);
		 bt6=(ImageView) view.findViewById(R.id.lqlqlqlqlq_exp_imageView7);
		 bt7=(ImageView) view.findViewById(R.id.lqlqlqlqlq_exp_imageView1);
		 bgLayout=(RelativeLayout) view.findViewById(R.id.shifouyijngyuding_layout);
		 
		 // Sharetype "0" names one numbered space: park name, berth number and the unit for a
		 // single space. Other types show the park name and the share count. Text longer than 11
		 // characters keeps its first 11 and gains "..", so 15 characters become 13.
		 if (entities.get(groupPosition).getSharetype().equals("0")) {
			String ss = entities.get(groupPosition).getCarparkname()+entities.get(groupPosition).getBerthnum()+"号车位";
				if (ss.length()>11) {
					ss=ss.substring(0, 11)+"..";
				}
			time.setText(ss);
		}else {
			String ss = entities.get(groupPosition).getCarparkname()+entities.get(groupPosition).getSharenum()+"个车位";
			if (ss.length()>11) {
				ss=ss.substring(0, 11)+"..";
			}
		time.setText(ss);
		}
		 
		// Differing share and empty counts mean some space is booked, so the row gets the booked
		// background. Otherwise the layout's default stays.
		if (!entities.get(groupPosition).getSharenum().equals(entities.get(groupPosition).getEmptynum())) {
			bgLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.mycar_pushberth_alerdy));
		};
		 
		// This local time shadows the field of the same name and holds the "start - end" text.
		String time =entities.get(groupPosition).getStartTime()+" - "+ entities.get(groupPosition).getEndTime();
		 title.setText(time);
		 // Drops the first and last characters of the repeat string, so "[1,3,5]" becomes "1,3,5",
		 // of length 5. The value needs at least two characters, or substring throws.
		 String repeat = entities.get(groupPosition).getRepeatDate();
		 repeat = repeat.substring(1, repeat.length()-1);
		 int lengths = repeat.length();
		 // The length picks the case. Length 1 means a single day, and odd lengths 3 to 13 mean 2
		 // to 7 comma-separated single digits. Day 1 maps to bt7, days 2 to 6 map to bt1 to bt5,
		 // and day 7 maps to bt6. Each matched icon gets the touming background, and other
		 // lengths, such as 0, change no icon.
		 if (lengths==1) {
			 if(repeat.equals("7")){
				 bt6.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
			 }
			 if(repeat.equals("1")){
				 bt7.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
			 }
			 if(repeat.equals("2")){
				 bt1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
			 }
			 if(repeat.equals("3")){
				 bt2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
			 }
			 if(repeat.equals("4")){
				 bt3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
			 }
			 if(repeat.equals("5")){
				 bt4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
			 }
			 if(repeat.equals("6")){
				 bt5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
			 }
		}else if(lengths==3){
				 // For example, "1,7" splits into "1" and "7", which marks bt7 and bt6.
				 String[] arr = repeat.split(",");
				 for (int i = 0; i < arr.length; i++) {
					 if(arr[i].equals("7")){
						 bt6.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
					 }
					 if(arr[i].equals("1")){
						 bt7.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
					 }
					 if(arr[i].equals("2")){
						 bt1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
					 }
					 if(arr[i].equals("3")){
						 bt2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
					 }
					 if(arr[i].equals("4")){
						 bt3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
					 }
					 if(arr[i].equals("5")){
						 bt4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
					 }
					 if(arr[i].equals("6")){
						 bt5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
					 }
				 }
			}
		 
		// Three days, e.g. "2,4,6", marks bt1, bt3 and bt5. The blocks for four to seven days
		// below apply the same mapping.
		if(lengths==5){
			 String[] arr = repeat.split(",");
			 for (int i = 0; i < arr.length; i++) {
				 if(arr[i].equals("7")){
					 bt6.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("1")){
					 bt7.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("2")){
					 bt1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("3")){
					 bt2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("4")){
					 bt3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("5")){
					 bt4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("6")){
					 bt5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
			 }
		}
		if(lengths==7){
			 String[] arr = repeat.split(",");
			 for (int i = 0; i < arr.length; i++) {
				 if(arr[i].equals("7")){
					 bt6.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("1")){
					 bt7.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("2")){
					 bt1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("3")){
					 bt2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("4")){
					 bt3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("5")){
					 bt4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("6")){
					 bt5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
			 }
		}
		 
		if(lengths==9){
			 String[] arr = repeat.split(",");
			 for (int i = 0; i < arr.length; i++) {
				 if(arr[i].equals("7")){
					 bt6.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("1")){
					 bt7.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("2")){
					 bt1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("3")){
					 bt2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("4")){
					 bt3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("5")){
					 bt4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("6")){
					 bt5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
			 }
		}
		if(lengths==11){
			 String[] arr = repeat.split(",");
			 for (int i = 0; i < arr.length; i++) {
				 if(arr[i].equals("7")){
					 bt6.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("1")){
					 bt7.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("2")){
					 bt1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("3")){
					 bt2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("4")){
					 bt3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("5")){
					 bt4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("6")){
					 bt5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
			 }
		}
		if(lengths==13){
			 String[] arr = repeat.split(",");
			 for (int i = 0; i < arr.length; i++) {
				 if(arr[i].equals("7")){
					 bt6.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("1")){
					 bt7.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("2")){
					 bt1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("3")){
					 bt2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("4")){
					 bt3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("5")){
					 bt4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
				 if(arr[i].equals("6")){
					 bt5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.touming));
				 }
			 }
		}
			 
		// The arrow shows whether this group is currently expanded.
		if (isExpanded ) {
			iv_up_down.setImageResource(R.drawable.expabdlist_rifht_kaiguan_up);
		}else {
			iv_up_down.setImageResource(R.drawable.expabdlist_rifht_kaiguan_down);
		}
		 
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	class ViewHolder {
		 TextView time;
		 TextView title;
		 ImageView wu;
		 ImageView er;
		 ImageView san;
		 ImageView si;
		 ImageView liu;
		 ImageView qi;
		 ImageView yi;
		 ImageView iv_up_down;
		 RelativeLayout isYuDingLayout;
	}

	/**
	 * Built with the no-argument constructor, so messages are handled on the looper of the thread
	 * that constructs the adapter.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
				case 0:
					try {
						ShowBar.dismissProgress(context);
						// The group is collapsed first because its expanded state would otherwise
						// stay at this position, which the next share takes over after the
						// removal.
						int position = (Integer) msg.obj;
						lv.collapseGroup(position);
						// position is an int here, so this removes by index. The list is then
						// refreshed and a toast confirms the cancellation.
						entities.remove(position);
						notifyDataSetChanged();
						ToastUtil.showShort(context, "取消成功");
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				default:
					break;
				}
			}
	};

	}
