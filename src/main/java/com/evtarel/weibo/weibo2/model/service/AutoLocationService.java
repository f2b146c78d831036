/*
 * Runs a repeating timer that, while the shared isFinish flag is true, clears the flag and
 * broadcasts the auto-location action tagged as coming from this service. The timer is created in
 * onCreate and scheduled on each start command with no delay and a 1500 ms period. It is cancelled
 * in onDestroy or killService. Because each broadcast clears the flag, the next one goes out only
 * after something sets isFinish back to true.
 */
package com.evtarel.weibo.weibo2.model.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.evtarel.weibo.weibo1.model.app.ApplicationData;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动定位的服务
 */
public class AutoLocationService extends Service {

    public final static String ACTION = "com.lql.service.ServiceDemo";

    Timer timer;

    /**
     * Public static, so it is shared by all instances and visible to other classes; the timer task
     * only reads and clears it.
     */
    public static boolean isFinish = true;

    @Override
    public IBinder onBind(Intent arg0) {

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            Log.i("wifilocation", "开启定位");
            // Each start command schedules another task on the same timer; if the timer was
            // already cancelled, schedule throws IllegalStateException, which the empty catch
            // swallows.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.i("wifilocation", "开启timer了");
                    if (isFinish) {
                        isFinish = false;
                        Intent intent = new Intent();
                        intent.setAction(ApplicationData.AUTO_LOCATION_MAP_GEO);
                         intent.putExtra("tag","SERVICE_AUTO_DINGWEI_BROATCAST");//自动定位发的广播
                        sendBroadcast(intent);
                    }

                }
            }, 0, 1500);
        } catch (Exception e) {

        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        timer.cancel();
    }

    public void killService() {
        // 停止服务要做的事情
        try {
            timer.cancel();
            stopSelf();

        } catch (Exception e) {

        }
    }

}
