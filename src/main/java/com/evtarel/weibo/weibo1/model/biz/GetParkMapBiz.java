/*
 * Runs two background jobs around one cached reply. getParkMapBiz posts to a URL on a new thread,
 * saves the reply text under key "p" in the "homeP" preferences, and then sends 22 to the
 * StartActivity's handler; it sends -1 when the post fails or returns null. jsonHomeParkInfo, on
 * its own thread, reads that same key back into the shared result field, getting "" when nothing
 * has been saved. It sends -1 to the HomeActivity's handler only if the read throws. Both threads
 * write result, so the read sees a reply only after a save has committed.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.view.StartActivity;
import com.evtarel.weibo.weibo2.view.home.HomeActivity;

/**
 * 定位停车场获取信息
 */
public class GetParkMapBiz {
    private String result;
    private StringBuilder sb;

    public void getParkMapBiz(final Context context,final String url){
        // The cast runs on the calling thread and outside the try, so a context that is not a
        // StartActivity throws to the caller before any thread starts.
        final StartActivity activity = (StartActivity)context;
        try {
            new Thread() {
                @Override
                public void run() {
                    try {
                        result = HttpClientPost.post(url, context);//post信息等待返回结果

                        // A null reply sends -1 and returns before the save step.
                        if (result == null) {
                            activity.handler.sendEmptyMessage(-1);
                            return;
                        }

                    } catch (Exception e) {
                        //捕捉失败信号
                        // On an exception from the post, -1 is sent and the run ends here, so
                        // the save step below runs only after a successful post.
                        activity.handler.sendEmptyMessage(-1);
                        e.printStackTrace();
                        return;
                    }
                    try {
                        // Mode 0 is Context.MODE_PRIVATE, and jsonHomeParkInfo reads this same
                        // file and key, so the two names must change together.
                        SharedPreferences preferences = context.getSharedPreferences("homeP",0);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("p",result);
                        // commit writes synchronously on this worker thread, so 22 is sent only
                        // after the write attempt has returned.
                        editor.commit();
                        activity.handler.sendEmptyMessage(22);

                    }catch (Exception e) {
                        // The inner try stops a failure while sending -1 from hiding the original
                        // exception, whose trace is still printed afterwards.
                        try {
                            //发送失败信号
                            activity.handler.sendEmptyMessage(-1);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void jsonHomeParkInfo(final Context context){
        // The cast runs before the thread starts, so a context that is not a HomeActivity throws
        // to the caller and nothing is read.
        final HomeActivity activity =(HomeActivity) context;
        new Thread(){
            @Override
            public void run() {
                try {
                    SharedPreferences preferences = context.getSharedPreferences("homeP",0);
                    // Yields "" when nothing is stored under "p", for example before any
                    // getParkMapBiz call has committed.
                    result = preferences.getString("p","");
                }catch (Exception e){
                    try {
                        activity.handler.sendEmptyMessage(-1);
                    }catch (Exception e1){
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }
        }.start();
    }


}
