/*
 * Fetches a discussion list by GET on a background thread, reads the whole body as UTF-8 text and
 * turns it into DisCussEntity items for the DiscussActivity handler. The state field picks the
 * reply: "01" sends 548, "02" or an empty discussdata sends 15, and any other state builds the
 * list and sends it as message 16. A failed read sends -1. The discussion count is kept in
 * ApplicationData.discussNum for use elsewhere.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;

import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.entity.DisCussEntity;
import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;
import com.evtarel.weibo.weibo1.view.info.child.DiscussActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreshDisCussList {
    private StringBuilder sb;
    private String result;

    /**
     * Returns at once. The context must be a DiscussActivity, but the cast only happens on the
     * worker thread after the body has been read.
     */
    public void getDisCussList(final Context context, final String url) {
        new Thread() {
            @Override
            public void run() {
                HttpGetUtils getUtils = new HttpGetUtils();
                // If getSend returns null, the InputStreamReader constructor throws, the catch
                // prints it and sets sb to null.
                InputStream is = getUtils.getSend(url);
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // readLine strips line breaks, so each line gets a newline back; the extra
                        // whitespace does not affect JSON parsing.
                        sb.append(line + "\n");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sb = null;
                } finally {
                    try {
                        // The stream is closed in finally whether or not the read succeeded; the
                        // null guard covers a getSend that returned nothing.
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // If reading failed, sb is null, result is null and the check below sends -1.
                result = sb == null ? null : sb.toString();
                final DiscussActivity activity = (DiscussActivity) context;
                if (result == null) {
                    activity.handler.sendEmptyMessage(-1);
                } else {
                    ArrayList<DisCussEntity> ls = new ArrayList<DisCussEntity>();
                    try {
                        JSONObject newsListJson = new JSONObject(result);
                        String state = newsListJson.getString("state");
                        if(state.equals("01")) {
                            activity.handler.sendEmptyMessage(548);
                        }else if(state.equals("02")) {
                            ((DiscussActivity) context).handler.sendEmptyMessage(15);
                        }else{
                            // discussdata holds a nested object. getString returns its JSON text,
                            // which is parsed again a few steps below.
                            String discussdata = newsListJson.getString("discussdata");

                            // The text "null", which getString gives for a JSON null, is handled
                            // like state "02" and sends 15.
                            if (discussdata == null || discussdata.equals("null")) {
                                ((DiscussActivity) context).handler.sendEmptyMessage(15);
                            }else {
                                String discussnum = newsListJson.getString("discussnum");
                                // The count is stored before the items are parsed, so it stays set
                                // even if an item below fails.
                                ApplicationData.discussNum = discussnum;
                                JSONObject discussdataArr = new JSONObject(discussdata);
                                JSONArray postdiscussData = discussdataArr.getJSONArray("postdiscussData");
                                // Items keep the server's order: an array of two objects gives a
                                // list of two entities, first to last. An empty array still sends
                                // message 16 with an empty list.
                                for (int i = 0; i < postdiscussData.length(); i++) {
                                    DisCussEntity entity = new DisCussEntity();
                                    JSONObject object = postdiscussData.getJSONObject(i);
                                    String DISCUSS_postdiscuss_id = object.getString("postdiscuss_id");
                                    String DISCUSS_postdiscussuser = object.getString("postdiscussuser");
                                    String DISCUSS_newsposttime = object.getString("newsposttime");
                                    String DISCUSS_postdiscusscontent = object.getString("postdiscusscontent");
                                    String DISCUSS_postdiscusslaud = object.getString("postdiscusslaud");
                                    String DISCUSS_tppath = object.getString("tppath");
                                    // A commenter whose image path comes back as "null" gets a
                                    // fixed default image address, so the screen receives a usable
                                    // picture path instead of that text.
                                    if(DISCUSS_tppath == null || DISCUSS_tppath.equals("null")) {
                                        DISCUSS_tppath = "http://images.example/weibo/discuss/nois.png";
                                    }
                                    entity.setContent(DISCUSS_postdiscusscontent);
                                    entity.setId(DISCUSS_postdiscuss_id);
                                    entity.setTime(DISCUSS_newsposttime);
                                    entity.setUser(DISCUSS_postdiscussuser);
                                    entity.setZanCount(DISCUSS_postdiscusslaud);
                                    entity.setUserHeadTp(DISCUSS_tppath);
                                    ls.add(entity);
                                }
                                Message msg = new Message();
                                msg.what = 16;
                                msg.obj = ls;
                                // The list goes to the screen as msg.obj with what = 16; this
                                // thread does not touch it after sending.
                                activity.handler.sendMessage(msg);
                            }
                        }
                    } catch (Exception e) {
                        // Parse failures here, such as a missing key in one item, are only
                        // printed. The screen gets no message, and ApplicationData.discussNum may
                        // already have been updated.
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
}
