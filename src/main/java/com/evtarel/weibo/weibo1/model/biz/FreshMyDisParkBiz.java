/*
 * Fetches a list of reviews with a GET request on a background thread, parses the JSON reply into
 * MyParkDisEntity objects and hands the outcome to the calling MyDisParkActivity through its
 * handler. The context must be that activity, because it is cast before the thread starts. The
 * reply is read line by line into the sb field, copied to the result field and then parsed. The
 * list goes out as message 26, and a read failure, a reviewDate of "01" or any parse error goes
 * out as -1. Both fields are shared by every call on the same instance.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;

import com.evtarel.weibo.weibo1.model.entity.MyParkDisEntity;
import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;
import com.evtarel.weibo.weibo1.view.user.child.MyDisParkActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreshMyDisParkBiz {
    /**
     * Text of the last reply, overwritten by each run; threads started on one instance all write
     * this same field.
     */
    private String result;
    private StringBuilder sb;

    public void freshMyDisParkBiz(Context context,String url) {
        // The cast runs on the caller's thread and outside the try below, so a context of any
        // other type throws ClassCastException to the caller before any request is sent.
        final MyDisParkActivity activity = (MyDisParkActivity) context;
        try {
            new Thread() {
                @Override
                public void run() {
                    InputStream is = null;
                    HttpGetUtils http = new HttpGetUtils();
                    is = http.getSend(url);
                    BufferedReader reader = null;
                    try {
                        reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                        // The builder is created only after the reader opens, so if the stream
                        // could not be read, sb may still be null; the catch below returns before
                        // it is used.
                        sb = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            // readLine strips line endings, so a newline is added back after each
                            // line; JSON parsing does not depend on them.
                            sb.append(line + "\n");
                        }
                    } catch (Exception e) {
                        // Sending -1 here ends the run; the parse step below is skipped.
                        activity.handler.sendEmptyMessage(-1);
                        e.printStackTrace();
                        return;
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
                        JSONObject newsListJson = null;
                        try {
                            newsListJson = new JSONObject(result);
                            // getString throws if the key is missing, and the catch below turns
                            // that into -1. The value is either the marker "01" or a JSON object
                            // held as a string, which is parsed a second time below.
                            String reviewDate = newsListJson.getString("reviewDate");
                            if (reviewDate.equals("01")) {
                                activity.handler.sendEmptyMessage(-1);
                            } else {
                                JSONObject reviewDatearr = new JSONObject(reviewDate);
                                JSONArray reviewList = reviewDatearr.getJSONArray("reviewList");

                                ArrayList<MyParkDisEntity> entities = new ArrayList<MyParkDisEntity>();
                                // A reviewList of two objects gives a list of two entities in the
                                // same order. An empty array still sends message 26, with an empty
                                // list.
                                for (int i = 0; i < reviewList.length(); i++) {
                                    MyParkDisEntity entity = new MyParkDisEntity();
                                    JSONObject object = reviewList.getJSONObject(i);
                                    String carparkid = object.getString("carparkid");
                                    String name = object.getString("name");
                                    String content = object.getString("content");
                                    String reviewTime = object.getString("reviewTime");
                                    entity.setCarparkid(carparkid);
                                    entity.setContent(content);
                                    entity.setParkName(name);
                                    entity.setReviewTime(reviewTime);
                                    entities.add(entity);
                                }
                                Message message = new Message();
                                message.what = 26;
                                message.obj = entities;
                                activity.handler.sendMessage(message);
                            }

                        } catch (Exception e) {
                            activity.handler.sendEmptyMessage(-1);
                            e.printStackTrace();
                            return;
                        }
                    }
                }

                ;
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
