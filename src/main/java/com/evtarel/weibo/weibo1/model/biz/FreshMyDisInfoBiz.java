/*
 * Fetches the user's own comments by GET on a background thread and sends them to the
 * MyDisInfoActivity handler as a list of MyDisInfoEntity. Each entity holds the post id, comment
 * text, time and post title. The body is read fully as UTF-8 into sb and then parsed. State "01",
 * a read failure or any parse error sends -1; otherwise the list goes out as message 27.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;

import com.evtarel.weibo.weibo1.model.entity.MyDisInfoEntity;
import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;
import com.evtarel.weibo.weibo1.view.user.child.MyDisInfoActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreshMyDisInfoBiz {
    private StringBuilder sb;
    private String result;

    public void getDisInfoBiz(final Context context, final String url) {
        // The cast runs on the calling thread before the try, so the context must be a
        // MyDisInfoActivity.
        final MyDisInfoActivity activity = (MyDisInfoActivity) context;
        try {
            new Thread() {
                @Override
                public void run() {
                    HttpGetUtils getUtils = new HttpGetUtils();
                    InputStream is = getUtils.getSend(url);
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                        // sb is replaced on each run, so text from an earlier call is not carried
                        // into this one.
                        sb = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                    } catch (Exception e) {
                        // A read failure sends -1 here and stops before sb.toString().
                        activity.handler.sendEmptyMessage(-1);
                        e.printStackTrace();
                        // The finally block below still closes the stream on this early return.
                        return;
                    } finally {
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    result = sb.toString();
                    if (result == null) {
                        activity.handler.sendEmptyMessage(-1);
                    } else {
                        try{
                            JSONObject infoListJson = new JSONObject(result);
                            String state = infoListJson.getString("state");
                            // Only state "01" is treated as no data; other state values go on to
                            // parse discussdata.
                            if(state.equals("01")) {
                                activity.handler.sendEmptyMessage(-1);
                            }else {
                                if(state == null || state.equals("null")) {
                                    activity.handler.sendEmptyMessage(-1);
                                }else{
                                    String discussdata = infoListJson.getString("discussdata");
                                    // discussdata arrives as JSON text inside the reply and is
                                    // parsed a second time to reach the postdiscussData array.
                                    JSONObject discussdataarr = new JSONObject(discussdata);
                                    JSONArray postdiscussData = discussdataarr.getJSONArray("postdiscussData");
                                    ArrayList<MyDisInfoEntity> entities = new ArrayList<MyDisInfoEntity>();
                                    // One entity is built per array element, in order. An empty
                                    // array still sends message 27 with an empty list.
                                    for(int i = 0; i < postdiscussData.length(); i++) {
                                        MyDisInfoEntity entity = new MyDisInfoEntity();
                                        JSONObject object = postdiscussData.getJSONObject(i);
                                        String infoid = object.getString("infoid");
                                        String postdiscusscontent = object.getString("postdiscusscontent");
                                        String newsposttime = object.getString("newsposttime");
                                        String infolisttitle = object.getString("infolisttitle");
                                        entity.setInfoid(infoid);
                                        entity.setInfolisttitle(infolisttitle);
                                        entity.setNewsposttime(newsposttime);
                                        entity.setPostdiscusscontent(postdiscusscontent);
                                        entities.add(entity);
                                    }
                                    Message msg = new Message();
                                    msg.what = 27;
                                    msg.obj = entities;
                                    // The list travels as msg.obj with what = 27, sent only after
                                    // the loop finishes.
                                    activity.handler.sendMessage(msg);
                                }
                            }
                        }catch (Exception e1) {
                            // A missing key in any element abandons the whole list and sends -1,
                            // so the screen gets either every item or none.
                            activity.handler.sendEmptyMessage(-1);
                            e1.printStackTrace();
                        }
                    }
                }
            }.start();
        }catch (Exception e) {
            // Only a failure to create or start the thread lands here. It is printed and the
            // screen gets no message.
            e.printStackTrace();
        }
    }
}
