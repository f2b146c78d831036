/*
 * Posts one notification titled with the app name and showing the given text. Tapping it starts
 * the activity in the given Intent and dismisses the notification.
 */
package com.evtarel.weibo.weibo2.model.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.evtarel.weibo.R;

public class NotificationUtils {
    public static void notifiToActivity(Context context, Intent intent,String content) {

        int icon = R.drawable.app_icon;
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context);
        PendingIntent pd = PendingIntent.getActivity(context, 0, intent, 0);
        mBuilder.setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true).setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(icon).setContentTitle(context.getString(R.string.app_name))
                .setContentIntent(pd).setContentText(content).setTicker("您有一条新消息");
        Notification notify = mBuilder.build();
        // Setting defaults here replaces the DEFAULT_VIBRATE flag set on the builder, so the
        // posted notification carries only the default sound.
        notify.defaults = Notification.DEFAULT_SOUND;

        // Because the id is fixed at 101, each call replaces any earlier notification still shown
        // instead of adding another.
        nm.notify(101, notify);
    }

}
