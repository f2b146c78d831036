/*
 * Shows short text messages as a toast from any thread by posting the work to the main looper. A
 * single static toast is created on the first call and is then reused: later calls only change its
 * text and duration, under a lock.
 */
package com.evtarel.weibo.weibo2.view.menu.sharesdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public class InfoMessage {
    /**
     * Bound to the main looper, so showMessage can be called from any thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created with the Context of the first call and kept for the life of the process.
     */
    private static Toast toast = null;
    private static Object synObj = new Object();
    /**
     * Parses the SDK level string once, when the class loads.
     */
    private static int sysVersion = Integer.parseInt(Build.VERSION.SDK);

    public static void showMessage(Context act, String msg) {
        showMessage(act, msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context act, int msg) {
        // The resource id is turned into text on the caller's thread before posting.
        showMessage(act, act.getResources().getString(msg), Toast.LENGTH_SHORT);
    }

    public static void showMessage(final Context act, final String msg, final int len) {
        handler.post(new Runnable() {
            public void run() {
                synchronized (synObj) {
                    if (toast != null) {
                        // On API level 14 or lower, the showing toast is cancelled before its text
                        // is replaced and it is shown again.
                        if (sysVersion <= 14) {
                            toast.cancel();
                        }
                        toast.setText(msg);
                        toast.setDuration(len);
                    } else {
                        // First call only: later calls keep this toast and its bottom gravity.
                        toast = Toast.makeText(act, msg, len);
                        
                        // 显示在屏幕底部
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                    }
                    toast.show();
                }
            }
        });
    }
}
