/*
 * Fetches details for a single berth with a GET request on a background thread and wraps the JSON
 * reply in one BerthDetailsEntity for a TakeMeToActivity. The entity is sent through the
 * activity's handler as message 57, and a read or parse failure sends -1. The whole body of run
 * sits in a try whose catch is empty, so any exception that escapes the inner handlers ends the
 * thread without a message. The sb and result fields are shared by every call on one instance.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;

import com.evtarel.weibo.weibo1.model.entity.BerthDetailsEntity;
import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;
import com.evtarel.weibo.weibo1.view.home.child.TakeMeToActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class GetBerthDetailsBiz {
    private String result;
    private StringBuilder sb;

    public void getBerthDetailsBiz(final Context context, final String url) {
        // The cast runs on the caller's thread, so a context of any other type throws to the
        // caller before the thread starts.
        final TakeMeToActivity activity = (TakeMeToActivity) context;
        try {
            new Thread() {
                @Override
                public void run() {
                    try {
                        InputStream is = null;
                        HttpGetUtils http = new HttpGetUtils();
                        is = http.getSend(url);
                        BufferedReader reader = null;
                        try {
                            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                            sb = new StringBuilder();
                            String line = null;
                            while ((line = reader.readLine()) != null) {
                                sb.append(line + "\n");
                            }
                        } catch (Exception e) {
                            activity.handler.sendEmptyMessage(-1);
                            e.printStackTrace();
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        result = sb.toString();
                        if (result == null) {
                            activity.handler.sendEmptyMessage(-1);
                        } else {
                            // 使用json解析
                            try {
                                // The reply is a flat object, and every key read below must be
                                // present or the catch sends -1.
                                JSONObject object = new JSONObject(result);
                                String gid = object.getString("gid");
                                String carparkid = object.getString("carparkid");
                                String name = object.getString("name");
                                String startTime = object.getString("startTime");
                                String endTime = object.getString("endTime");
                                String beforeMins = object.getString("beforeMins");
                                String beforePrice = object.getString("beforePrice");
                                String afterMins = object.getString("afterMins");
                                String afterPrice = object.getString("afterPrice");
                                // The value is discarded, but reading it still makes a reply
                                // without repeatDate throw and send -1. The entity receives an
                                // empty string in that position.
                                object.getString("repeatDate");
                                String visible = object.getString("visible");
                                // The argument order differs from the read order: visible comes
                                // before the four before/after fields.
                                BerthDetailsEntity entity = new BerthDetailsEntity(gid, carparkid, name, startTime, endTime, "", visible, beforeMins, beforePrice, afterMins, afterPrice);
                                Message message = new Message();
                                message.what = 57;
                                message.obj = entity;
                                activity.handler.sendMessage(message);
                            } catch (Exception e) {
                                activity.handler.sendEmptyMessage(-1);
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                ;
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
