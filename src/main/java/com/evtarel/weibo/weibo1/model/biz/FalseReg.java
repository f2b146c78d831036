/*
 * Posts a registration request on a background thread and reports the server's answer to the
 * RegActivity handler. Status "true" sends 1, "false" sends 2 with mapped error text, and a null
 * reply or a failure to start the thread sends -1.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;

import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.user.RegActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FalseReg {
    private StringBuilder sb;
    private String result;
    public void falseReg(final Context context, final String url) {
        // The cast runs on the calling thread before the try, so the context must be a
        // RegActivity.
        final RegActivity activity = (RegActivity) context;
        try {
            new Thread() {
                @Override
                public void run() {
                    result = HttpClientPost.post(url,  context);
                    // A null result sends -1 and ends the run.
                    if (result == null) {
                        activity.handler.sendEmptyMessage(-1);
                        return;
                    }
                    try {
                        JSONObject reg = new JSONObject(result);
                        String status = reg.getString("status");
                        if (status.equals("false")) {
                            String errorcode = reg.getString("errorcode");
                            String msgx = Util.getInstance().returnErrorCode(errorcode);
                            Message msg = new Message();
                            msg.obj = msgx;
                            // The error text from returnErrorCode rides in msg.obj so the screen
                            // can show it directly.
                            msg.what = 2;
                            activity.handler.sendMessage(msg);
                        }
                        if (status.equals("true")) {
                            activity.handler.sendEmptyMessage(1);
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON or lacks status is only printed and no message
                        // reaches the screen, as with any status other than "true" or "false".
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(-1);
            e.printStackTrace();
        }
    }
}
