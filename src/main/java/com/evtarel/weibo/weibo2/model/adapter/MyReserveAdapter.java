/*
 * Shows the user's parking reservations in a ListView and lets them lower a row's ground lock.
 * Each row shows the plate, order id, share period and remaining time; rows whose berth has a
 * ground lock also show the lock status and a lower button. A tap stores that row's lock and order
 * ids, schedules a two-minute timeout Task and sends the request from a background thread through
 * jiangLock and lockModeBiz. The replies come back as handler messages, which retry, report an
 * error or record the lock in loweredLocks. startUpdateTime runs task2 every second on the same
 * Timer to count down the remaining time, and destory cancels both tasks.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnorex.tts.from.qixin.utils.ReckonUtils;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.business.GoodsDetialActivity;
import com.evtarel.weibo.weibo2.model.entity.NewNowYuDingEntity;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MyReserveAdapter extends BaseAdapter {
	/**
	 * Backing list, held by reference and not copied: notifyIt removes from it, and task2 rewrites
	 * each entity's preEndTime in place.
	 */
	ArrayList<NewNowYuDingEntity> entities;
	Context context;
	/**
	 * Hidden by the handler once the countdown falls below two seconds.
	 */
	ListView lv;
	boolean isUp;
	/**
	 * Set to the row most recently bound in getView; the order-detail click reads this field when
	 * the tap happens.
	 */
	private NewNowYuDingEntity entity;
	private String nowTime;

	public MyReserveAdapter(Context con, ArrayList<NewNowYuDingEntity> entities1, ListView lView) {
		context = con;
		this.entities = entities1;
		lv = lView;
	}

	/**
	 * Removes the row and redraws; position must be in range, or ArrayList throws
	 * IndexOutOfBoundsException.
	 */
	public void notifyIt(int position) {
		entities.remove(position);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates and looks up the row views once, then keeps them in the tag so recycled views
		// skip findViewById.
		if (convertView == null) {
			// holder is a field, not a local, so after binding it refers to the last row bound,
			// and the handler's progress-bar changes act on that holder.
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.myreserve_item, null);
			holder.reserve_item_birthID = (TextView) convertView.findViewById(R.id.reserve_item_birthID);
			holder.reserve_item_sharetime = (TextView) convertView.findViewById(R.id.reserve_item_sharetime);
			holder.reserve_item_linse = (TextView) convertView.findViewById(R.id.reserve_item_linse);
			holder.reserve_item_isapprove = (TextView) convertView.findViewById(R.id.reserve_item_isapprove);
			holder.reserve_item_parkid = (TextView) convertView.findViewById(R.id.reserve_item_parkid);
			holder.reserve_item_ordertime = (TextView) convertView.findViewById(R.id.reserve_item_ordertime);
			holder.reserve_item_losttime = (TextView) convertView.findViewById(R.id.reserve_item_losttime);
			holder.reserve_item_lockstatus = (TextView) convertView.findViewById(R.id.reserve_item_lockstatus);
			holder.reserve_item_lockcontrol = (TextView) convertView.findViewById(R.id.reserve_item_lockcontrol);
			holder.reserve_item_orderdetil = (TextView) convertView.findViewById(R.id.reserve_item_orderdetil);

			holder.reserve_item_view = convertView.findViewById(R.id.reserve_item_view);
			holder.reserve_item_rl = (RelativeLayout) convertView.findViewById(R.id.reserve_item_rl);
			holder.reserve_item_rl_lock = (RelativeLayout) convertView.findViewById(R.id.reserve_item_rl_lock);
			holder.reserve_item_progress = (ProgressBar) convertView.findViewById(R.id.reserve_item_progress);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 注入数据
		entity = entities.get(position);
		// These per-row values are kept in fields, so after a redraw they hold the values of the
		// last row bound; getControlTime reads prestarttime.
		berthorderid = entity.getBerthorderid();
		String posttime = entity.getPosttime();
		String carNumber = entity.getCarNumber();
		String carparkname = entity.getCarparkname();
		String berthnum = entity.getBerthnum();
		String startTime = entity.getStartTime();
		String endTime = entity.getEndTime();
		String isAuthentication = entity.getIsAuthentication();
		String isGroundlock = entity.getIsGroundlock();
		String preEndTime = entity.getPreEndTime();
		String groundlockStatus = entity.getGroundlockStatus();
		nowTime = entity.getNowTime();
		prestarttime = entity.getPreStartTime();
		groundlockid = entity.getGroundlockid();

		// islock is true from a lower tap until the reply or the timeout, and every row bound in
		// that window shows its progress bar.
		if (!islock) {
			holder.reserve_item_progress.setVisibility(View.GONE);
		} else {
			holder.reserve_item_progress.setVisibility(View.VISIBLE);
		}

		// Both berth id and berth number must be non-null; when both are empty the row shows the
		// car park with one berth and no number.
		if (entity.getBerthid().equals("") && entity.getBerthnum().equals("")) { // 只分享了车位
			holder.reserve_item_parkid.setText(carparkname + "1个车位");
		} else { // 既分享了车位，有填写了车位号
			holder.reserve_item_parkid.setText(carparkname + berthnum + "号车位");
		}

		holder.reserve_item_linse.setText(carNumber);
		holder.reserve_item_birthID.setText(berthorderid);
		holder.reserve_item_sharetime.setText(startTime + " - " + endTime);
		holder.reserve_item_ordertime.setText(posttime);

		// Only "0" counts as authenticated; any other value, empty included, shows not
		// authenticated.
		if (isAuthentication.equals("0")) { // 已经认证
			holder.reserve_item_isapprove.setText("已认证");
		} else {
			holder.reserve_item_isapprove.setText("未认证");
		}

		// 得到剩余停车时间
		lasttime = Long.parseLong(preEndTime) - Long.parseLong(nowTime);
		// Remaining time in ms is preEndTime minus nowTime, for example 1,000,000 − 400,000 =
		// 600,000 ms. task2 takes 1000 off preEndTime each second, so each redraw shows one second
		// less. Both strings must parse as long or NumberFormatException is thrown.
		String time = ReckonUtils.getInstance().forMatHMS(lasttime);
		holder.reserve_item_losttime.setText(time);

		// "0" means the berth has no ground lock, so the lock status row, divider and control are
		// all hidden.
		if (isGroundlock.equals("0")) {// 没有地锁
			holder.reserve_item_rl_lock.setVisibility(View.GONE);
			holder.reserve_item_view.setVisibility(View.GONE);
			holder.reserve_item_rl.setVisibility(View.GONE);
		} else {// 有地锁
			holder.reserve_item_rl_lock.setVisibility(View.VISIBLE);
			holder.reserve_item_view.setVisibility(View.VISIBLE);
			holder.reserve_item_rl.setVisibility(View.VISIBLE);

			// The server's lock status is combined with the locks lowered locally, because a
			// successful lower does not reload the entity.
			if (count == 1) { // 第一次显示状态
				// count starts at 1, so only the first lock row ever bound takes this branch and
				// ignores loweredLocks; after that count stays above 1 for the adapter's life.
				count++;
				if (groundlockStatus.equals("0")) {
					holder.reserve_item_lockstatus.setText("已升起");
					holder.reserve_item_lockcontrol.setText("降下地锁");
				} else {
					holder.reserve_item_lockstatus.setText("已降下");
					holder.reserve_item_lockcontrol.setText("降下地锁");
				}
			} else {
				// A lock shows as lowered if the server status is anything but "0", or if this
				// adapter lowered that lock id itself.
				if (!groundlockStatus.equals("0") || loweredLocks.contains(groundlockid)) {
					holder.reserve_item_lockstatus.setText("已降下");
				} else {
					holder.reserve_item_lockstatus.setText("已升起");
				}
			}
		}

		// A new listener is made on each bind so that it captures this row's position.
		holder.reserve_item_lockcontrol.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// isload is false while a request is in flight, so further taps on any row are
				// ignored until the handler sets it back.
				if (isload) {
					clickLockId = entities.get(position).getGroundlockid();
					clickOrderId = entities.get(position).getBerthorderid();
					islock = true;
					holder.reserve_item_progress.setVisibility(View.VISIBLE);
					// The timeout task is created before the request is sent because every reply
					// path in the handler calls task.cancel().
					startUpdate();
					isload = false;
					jiangLock();
				}
			}
		});

		holder.reserve_item_orderdetil.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, GoodsDetialActivity.class);
				intent.putExtra("berthorderid", entity.getBerthorderid());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Stays true until the two-minute timeout fires or destory runs; while true, failed lower
	 * requests are retried at once.
	 */
	boolean isBeOn = true;
	boolean isload = true;

	/**
	 * One Timer thread runs both tasks, which only post messages so that views are touched on the
	 * handler's thread.
	 */
	private Timer timer = new Timer();
	ViewHolder holder = null;

	private void startUpdate() {
		task = new Task();
		// One-shot after 120,000 ms; its message clears isBeOn so that the next failure stops
		// retrying.
		timer.schedule(task, 2 * 60 * 1000);
	}

	/**
	 * 开始倒计时
	 */
	public void startUpdateTime() {
		task2 = new task2();
		// Ticks every second starting immediately. Each tick also moves every entity's preEndTime
		// back 1000 ms.
		timer.schedule(task2, 0, 1 * 1000);
	}

	private Task task;
	private task2 task2;
	private boolean islock = false;
	/**
	 * Ids of locks lowered through this adapter, used in getView to override the server's status.
	 */
	private HashSet<String> loweredLocks = new HashSet<String>();
	private String clickLockId;
	private String clickOrderId;

	// 控制地锁 升起 落下
	public void lockModeBiz(final String url) {

		// The HTTP post runs off the main thread. A null response sends -1100, status "true" sends
		// 1100, any other status sends 1200 with the error code in obj, and a JSON error sends
		// -1200.
		new Thread() {
			public void run() {

				String angerpark_angerparking = HttpClientPost.postLock(url, context);
				LogUtil.i("" + angerpark_angerparking);
				if (angerpark_angerparking == null) {
					handler.sendEmptyMessage(-1100);
				} else {
					try {
						JSONObject object = new JSONObject(angerpark_angerparking);
						// getString throws if "status" or "errorcode" is missing, which lands in
						// the catch and sends -1200.
						if (object.getString("status").equals("true")) { // 降下成功
							// 发送消息改变 view
							handler.sendEmptyMessage(1100);

						} else {
							String errorcode = object.getString("errorcode");
							Message msg = new Message();
							msg.obj = errorcode;
							msg.what = 1200;
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(-1200);
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	long lasttime;
	private String prestarttime;
	String berthorderid;
	String groundlockid;

	// 倒计时 每秒减少剩余时间
	class task2 extends TimerTask {

		@Override
		public void run() {
			try {
				long a = 1000;
				// Runs on the Timer thread and takes 1000 ms off every entity's preEndTime, so the
				// next getView computes a smaller remaining time.
				for (NewNowYuDingEntity e : entities) {
					e.setPreEndTime(String.valueOf(Long.parseLong(e.getPreEndTime()) - a));
				}
				handler.sendEmptyMessage(2000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 控制地锁的超时
	class Task extends TimerTask {

		@Override
		public void run() {
			// Message 1000 marks the lock operation as timed out.
			handler.sendEmptyMessage(1000);
		}
	}

	/**
	 * Cancels whichever tasks exist; isBeOn is cleared only if a lock timeout task was ever
	 * scheduled.
	 */
	public void destory() {
		if (task != null) {
			task.cancel();
			isBeOn = false;
		}
		if (task2 != null) {
			task2.cancel();
		}
	}

	/**
	 * 获得可操作地锁时间
	 */
	private long getControlTime() {
		// Returns the ms left until one hour after preStartTime, using the device clock. For
		// example, a start 20 minutes ago gives 2,400,000 ms.
		Date date = new Date();
		long prestart = Long.parseLong(prestarttime);
		long nowT = date.getTime();
		long time = prestart + 60 * 60 * 1000 - nowT;
		return time;
	}

	private int count = 1;
	/**
	 * Handles 1000 (timeout), 1100 (lowered), -1100 (no response), 1200 (server error code), -1200
	 * (parse failure) and 2000 (countdown tick).
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1000:
				isBeOn = false;
				islock = false;
				break;
			case 1100:
				// 成功 降下
				loweredLocks.add(clickLockId);
				islock = false;
				holder.reserve_item_progress.setVisibility(View.GONE);
				task.cancel();
				isload = true;
				ToastUtil.showShort(context, "降下成功");
				break;
			case -1100:
				// With no response, the request is re-sent while isBeOn is true; once the timeout
				// has fired, the operation ends and a failure is shown.
				if (isBeOn) { // 失败 再控制一次
					jiangLock();
				} else {
					islock = false;
					holder.reserve_item_progress.setVisibility(View.GONE);
					task.cancel();
					isload = true;
					ToastUtil.showShort(context, "升起或降下操作失败");
				}
				break;
			case 1200: {
				// 服务器返回错误码
				String errorcode = (String) msg.obj;
				String msgx = Util.getInstance().returnErrorCode(errorcode);
				// Error "47" means the lock was controlled too often; the user is told how many
				// minutes remain before control is allowed.
				if (errorcode.equals("47")) { // 控制过于频繁 倒计时
					islock = false;
					// 还能再次控制的时间
					long time = getControlTime();

					// Only 0 to 3,600,000 ms is treated as plausible; anything outside that range
					// is put down to the device clock being off from the server.
					if(!(time < 0 || time > 60 * 60 * 1000)){
						// Formats the ms as a Date and shows only the minutes field; 2,400,000 ms
						// gives 40分 in a time zone with a whole-hour offset.
						SimpleDateFormat sdf = new SimpleDateFormat("mm分");
						String str = sdf.format(time);

						// 显示一个dialog提示还有多少分钟才能控制地锁
						View view2 = View.inflate(context, R.layout.dialog_layout, null);
						TextView tv1 = (TextView) view2.findViewById(R.id.text_content);
						tv1.setText("  " + str + "钟后，您才能控制地锁升降，请先开车到停车场入口，在进行此操作。");
						final AlertDialog dialog = new AlertDialog.Builder(context).setView(view2).show();
						View view = view2.findViewById(R.id.text_know);
						view.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								dialog.dismiss();
							}
						});

						holder.reserve_item_progress.setVisibility(View.GONE);
						task.cancel();
						isload = true;
						ToastUtil.showShort(context, msgx);
					}else{
						new AlertDialog.Builder(context).setMessage("您的时间与服务器时间相差较大，请尽快校准时间").setTitle("错误提示").show();
						holder.reserve_item_progress.setVisibility(View.GONE);
						task.cancel();
						isload = true;
						
					}
				} else {
					// Any other error code is retried while isBeOn is true, and otherwise ends the
					// operation with the mapped message.
					if (isBeOn) {
						jiangLock();
					} else {
						islock = false;
						holder.reserve_item_progress.setVisibility(View.GONE);
						task.cancel();
						isload = true;
						ToastUtil.showShort(context, msgx);
					}
				}
			}
				break;
			case -1200:
				String msgx = "数据解析失败";
				islock = false;
				holder.reserve_item_progress.setVisibility(View.GONE);
				task.cancel();
				isload = true;
				ToastUtil.showShort(context, msgx);
				break;
			case 2000: // 倒计时
				// getView recomputes lasttime from the decremented preEndTime on each redraw. At
				// 2000 ms or more it counts down; below that, for example at 1500, the countdown
				// stops and the list is hidden.
				if (lasttime >= 2000) {
					lasttime = lasttime - 1000; // 减去一秒
					notifyDataSetChanged();
				} else {
					task2.cancel();
					ToastUtil.showShort(context, "订单已到期，请尽快驶离车位!");
					notifyDataSetChanged();
					lv.setVisibility(View.GONE);

				}
				break;
			}
		};
	};

	private void jiangLock() {
		// Lock id and order id come from the row that was clicked.
		String url = Util.baseUrlGetFromLocalStringXML(context) + "/groundLock_orderUserAppControlDown"
				+ "?groundlockid=" + clickLockId + "&berthorderid=" + clickOrderId + Util.getInstance().getDataSkey();
		// Handler retries call this again and reuse the same clickLockId and clickOrderId until
		// another tap changes them.
		lockModeBiz(url);
	}

	/**
	 * Caches one row's views; one instance is stored in each inflated row's tag.
	 */
	class ViewHolder {
		TextView reserve_item_linse, reserve_item_birthID, reserve_item_sharetime, reserve_item_parkid,
				reserve_item_ordertime, reserve_item_isapprove, reserve_item_losttime, reserve_item_lockstatus,
				reserve_item_lockcontrol, reserve_item_orderdetil;

		View reserve_item_view;
		ProgressBar reserve_item_progress;
		RelativeLayout reserve_item_rl, reserve_item_rl_lock;
	}
}
