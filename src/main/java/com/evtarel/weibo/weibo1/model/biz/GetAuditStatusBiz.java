/*
 * Posts to a URL on a background thread and turns the JSON reply into AuditStatusEntity objects
 * for a WaitPostActivity, reporting through that activity's handler. A null reply or any exception
 * sends -1. A status other than "true" or an empty data array sends 53; otherwise the list goes
 * out as message 52. The context is passed on to HttpClientPost.post and is also cast to the
 * activity, and the result field is overwritten by each call.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;

import com.evtarel.weibo.weibo1.model.entity.AuditStatusEntity;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo1.view.user.child.WaitPostActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAuditStatusBiz {
    /**
     * Reply text of the most recent post, written from the worker thread.
     */
    private String result;
    private StringBuilder sb;

    public void getWaitFaBuBiz(Context context, String url) {
        // The cast runs on the caller's thread, so a context of any other type throws to the
        // caller before the thread starts.
        final WaitPostActivity activity = (WaitPostActivity) context;
        new Thread() {
            @Override
            public void run() {
                try {
                    result = HttpClientPost.post(url, context);
                    if (result == null) {
                        activity.handler.sendEmptyMessage(-1);
                        // Return after sending the message so this thread ends.
                        return;
                    } else {
                        try {
                            JSONObject object = new JSONObject(result);
                            // status is compared as text, so only the exact string "true" takes
                            // the success branch.
                            if (object.getString("status").equals("true")) {
                                JSONArray array = object.getJSONArray("data");
                                // An empty array sends 53, the same code as a failed status, so
                                // the activity receives the same message in both cases.
                                if (array.length() == 0 || array == null || array.equals("")) {
                                    activity.handler.sendEmptyMessage(53);
                                    return;
                                } else {
                                    ArrayList<AuditStatusEntity> entities = new ArrayList<AuditStatusEntity>();
                                    // Each element needs all six keys. A data array of two
                                    // complete objects gives two entities in array order, while
                                    // one missing auditStatus throws and sends -1 from the inner
                                    // catch.
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object2 = array.getJSONObject(i);
                                        String berthid = object2.getString("berthid");
                                        String name = object2.getString("name");
                                        String parkid = object2.getString("parkid");
                                        String floorid = object2.getString("floorid");
                                        String content = object2.getString("content");
                                        String auditStatus = object2.getString("auditStatus");
                                        // The constructor takes auditStatus before content, the
                                        // reverse of the order they are read in.
                                        AuditStatusEntity entity = new AuditStatusEntity(berthid, name, parkid, floorid, auditStatus, content);
                                        entities.add(entity);
                                    }
                                    Message message = new Message();
                                    message.what = 52;
                                    message.obj = entities;
                                    activity.handler.sendMessage(message);
                                }
                            } else {
                                activity.handler.sendEmptyMessage(53);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            activity.handler.sendEmptyMessage(-1);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // Any exception not caught above ends up here
                    // and sends -1.
                    try {
                        // The report has its own try, so an error while sending it is only logged
                        // and does not escape run.
                        activity.handler.sendEmptyMessage(-1);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
