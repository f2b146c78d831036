/*
 * Handles push broadcasts by branching on the integer "action" extra. For action 10001 it first
 * acknowledges the message through PushManager, then parses the byte payload as JSON with title,
 * content and notifyid. It broadcasts "title:content" to the home screen and posts a system
 * notification that opens WebActivity on a notify_view URL. For action 10002 it saves the received
 * client id in local preferences, or shows a failure toast when the id is null or empty. Other
 * actions are ignored, and exceptions in each branch are printed instead of rethrown.
 */
package com.evtarel.weibo.weibo2.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.notify.NotifyActivity;
import com.evtarel.weibo.weibo2.view.web.WebActivity;

import org.json.JSONObject;

public class PushDemoReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		int action = bundle.getInt("action");
		switch (action) {
		case 10001:
			// 获取透传数据
			try {
				byte[] payload = bundle.getByteArray("payload");
				String taskid = bundle.getString("taskid");
				String messageid = bundle.getString("messageid");
				// Feedback is sent before the payload is checked, so it goes out even when payload
				// is null or not valid JSON.
				PushManager.getInstance()
						.sendFeedbackMessage(context, taskid, messageid, 90001);

				/**
				 * 获取推送数据放入通知栏
				 */
				if (payload != null) {
					try {

						// new String(payload) decodes with the platform default charset. getString
						// throws JSONException if title, content or notifyid is absent, and the
						// inner catch then skips both the broadcast and the notification.
						String data = new String(payload);
						JSONObject o = new JSONObject(data);

						String title = o.getString("title");
						String content = o.getString("content");
						String notifyid = o.getString("notifyid");

						/**
						 * 发送广播至主界面，通知主界面的顶部栏更新
						 */
						Intent mIntent = new Intent(
								"com.home.notify.get.new.notify.update");
						mIntent.putExtra("type", "notify");
						// Example: title "A" and content "B" give the extra "A:B".
						mIntent.putExtra("notify", "" + title + ":" + content);
						context.sendBroadcast(mIntent);

						int icon = R.drawable.app_icon;
						// The URL is the base URL, then "/notify_view?notifyid=", then notifyid,
						// then whatever getDataSkey returns, joined with no separator, so that
						// value must carry its own "&" if it adds parameters.
						String url = Util.baseUrlGetFromLocalStringXML(context)
								+ "/notify_view?notifyid="
								+ notifyid
								+ Util.getInstance().getDataSkey();
						Log.i("info", "url===" + url);
						NotificationManager nm = (NotificationManager) context
								.getSystemService(Context.NOTIFICATION_SERVICE);
						android.support.v4.app.NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
								context);

						Intent intent2 = new Intent(context, WebActivity.class);

						// 唯一的data使每次生成的PendingIntent互不相同
						intent2.setData(Uri.parse("custom://"
								+ System.currentTimeMillis()));
						intent2.putExtra("title", "通知详情");
						Log.d("个推的URL：", url);
						Log.d("个推的title：", title);

						intent2.putExtra("url", url);
						PendingIntent pd = PendingIntent.getActivity(context,
								0, intent2, 0); // 使用url

						mBuilder.setWhen(System.currentTimeMillis())
								.setPriority(Notification.PRIORITY_DEFAULT)
								.setAutoCancel(true)
								.setOngoing(false)// ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
								.setDefaults(Notification.DEFAULT_VIBRATE)// 向通知添加声音、闪灯和振动效果的最简单、最一致的方式是使用当前的用户默认设置，使用defaults属性，可以组合：
								.setSmallIcon(icon)
								.setContentTitle(title)
								.setContentIntent(pd)// 关联PendingIntent
								.setContentText(content).setTicker("您有一条新消息");
						Notification notify = mBuilder.build();
						// Assigning defaults after build replaces the DEFAULT_VIBRATE set on the
						// builder, so only DEFAULT_SOUND remains.
						notify.defaults = Notification.DEFAULT_SOUND;

						// Every notification uses id 100, so a new push replaces one that is still
						// shown rather than adding another.
						nm.notify(100, notify);// 传入id=100
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 10002:
			// 获取ClientID(CID)
			try {
				String userClientId = bundle
						.getString("clientid");
				// Only a non-null, non-empty client id is saved; anything else is treated as a
				// failed push initialisation.
				if (userClientId == null || userClientId.equals("")) {
					try {
						ToastUtil.showShort(context, "推送初始化失败!");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						UserUtils
								.setUserClientIdFromLocalSharedPrefenrese(context,
										userClientId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 跳转到通知页面，通知列表
	 */
	private Intent openNotifyList(Context context) {
		// Broadcasts a list-update action and returns the NotifyActivity intent without starting
		// it; the caller must start the returned intent.
		Intent intent = new Intent(context, NotifyActivity.class);

		Intent mIntent = new Intent("com.bobotingche.push.notify.list.update");
		context.sendBroadcast(mIntent);

		return intent;
	}

}
