/*
 * Receives push messages from the Getui SDK and turns each payload into an in-app broadcast and a
 * status-bar notification. onReceiveMessageData first sends a delivery receipt for the task and
 * message, then parses the payload as JSON carrying title, content and notifyid. From these it
 * builds a detail-page URL that opens in WebActivity. onReceiveClientId stores the push client id
 * in local preferences, where StartActivity reads it back when it builds its auto-login request.
 * The other callbacks are empty.
 */
package com.evtarel.weibo.weibo2.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.web.WebActivity;

import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息, 需要在 AndroidManifest中声明<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执<br>
 */
public class DemoIntentService extends GTIntentService {

    public DemoIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The three getter calls below discard their results and have no effect on the flow.
        Log.d("msg", msg.toString());
        msg.getAppid();
        msg.getPkgName();
        msg.getClientId();

        Integer actionId=90001;
        try {
            byte[] payload = msg.getPayload();
            // 第三方回执调用接口

            String taskid = msg.getTaskId();
            String messageId = msg.getMessageId();

            // The receipt is sent before the payload is examined, so it goes out even when the
            // payload is null or fails to parse; the outcome is only logged.
            boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageId, actionId);
            Log.i("info","第三方回执接口调用"+(result ? "成功" : "失败"));
            // With a null payload only the receipt is sent; nothing is broadcast or shown.
            if (payload != null) {
                try {
                    // Bytes are decoded with the platform default charset.
                    String data = new String(payload);
                    // getString throws when any of the three keys is missing; the inner catch then
                    // skips both the broadcast and the notification.
                    JSONObject object=new JSONObject(data);
                    String title = object.getString("title");
                    String content = object.getString("content");
                    String notifyid = object.getString("notifyid");
                    //发广播
                    Intent intent = new Intent("com.home.notify.get.new.notify.update");
                    intent.putExtra("type","notify");
                    intent.putExtra("notify","" + title + ":"
                            + content);
                    context.sendBroadcast(intent);
                    //发送通知栏通知
                    int icon = R.drawable.app_icon;
                    // Despite its name, this value is the detail-page URL: base URL, then the
                    // notify_view path with the notifyid, then the skey parameters.
                    String time= Util.baseUrlGetFromLocalStringXML(context)+ "/notify_view?notifyid=" + notifyid+ Util.getInstance().getDataSkey();
                    Log.i("info","url==="+time);
                    NotificationManager nm = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                            context);
                    Intent i = new Intent(context,WebActivity.class);
                    // A timestamped data URI makes each Intent distinct, so the PendingIntent
                    // below (request code 0, no flags) is not matched to an earlier one that
                    // carries an older URL.
                    i.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                    i.putExtra("title", "通知详情");
                    Log.d("个推的URL：", time);
                    Log.d("个推的title：", title);
                    i.putExtra("url", time);
                    PendingIntent pd = PendingIntent.getActivity(context, 0, i, 0);
                    mBuilder.setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setAutoCancel(true).setOngoing(false)
                            .setDefaults(Notification.DEFAULT_VIBRATE).setSmallIcon(icon)//设置通知图标
                            .setContentTitle(title)//设置通知标题
                            .setContentIntent(pd)//点击后的意图
                            .setContentText(content)//通知内容
                            .setTicker("您有一条新消息");//通知首次出现在通知栏，带上升动画效果的
                    Notification notify = mBuilder.build();
                    // This assignment replaces the vibrate default set on the builder, so the
                    // posted notification uses only the default sound.
                    notify.defaults = Notification.DEFAULT_SOUND;
                    // A fixed id of 100 means each new message replaces the previous notification
                    // instead of stacking.
                    nm.notify(100, notify);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
        // Every id delivered overwrites the stored value, so the latest client id is always the
        // one used at login.
        UserUtils.setUserClientIdFromLocalSharedPrefenrese(context, clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

}
