/*
 * Runs a search with a GET request on a background thread and turns the JSON reply into
 * BaseMapSearchEntity items, each with a name and coordinates. The items are delivered to a
 * BaseMapSearchActivity through its handler. The reply is collected in sb, copied to result1 and
 * then parsed. A non-empty result array goes out as message 63, and a read failure, empty reply,
 * empty array or parse error goes out as -1. Both fields are shared by all calls on one instance.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;

import com.evtarel.weibo.weibo1.model.entity.BaseMapSearchEntity;
import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;
import com.evtarel.weibo.weibo1.view.home.child.BaseMapSearchActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBaseMapSearchBiz {
    private String result1;
    private StringBuilder sb;

    public void getResult(final String url, final Context context) {
        // The cast runs on the caller's thread, outside the try, so a wrong context type throws to
        // the caller before any request is made.
        final BaseMapSearchActivity activity = (BaseMapSearchActivity) context;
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
                        sb = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                    } catch (Exception e) {
                        ((BaseMapSearchActivity) context).handler.sendEmptyMessage(-1);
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
                    // result1 includes the newline added after each line. A reply with no lines
                    // gives "" and sends -1, while a reply of one blank line gives "\n" and
                    // reaches the JSON parser, which throws and also sends -1.
                    result1 = sb.toString();
                    // 使用json解析
                    if (result1 == null || result1.equals("")) {
                        activity.handler.sendEmptyMessage(-1);
                        return;
                    } else {
                        try {
                            JSONObject object = new JSONObject(result1);
                            // The reply must be an object with a result array; a missing key or a
                            // non-array value throws and sends -1.
                            JSONArray arr = object.getJSONArray("result");
                            // Only the length test changes the outcome here: a non-empty array is
                            // converted, and an empty one sends -1.
                            if (arr.length() != 0 && !arr.equals("") && arr != null && !arr.equals("null")) {
                                ArrayList<BaseMapSearchEntity> entities = new ArrayList<BaseMapSearchEntity>();
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject object2 = arr.getJSONObject(i);
                                    String name = object2.getString("name");
                                    String latitude = object2.getString("latitude");
                                    String longitude = object2.getString("longitude");
                                    // The constructor takes longitude before latitude, the reverse
                                    // of the read order, so the arguments must stay in these
                                    // positions.
                                    BaseMapSearchEntity entity = new BaseMapSearchEntity(name, longitude, latitude);
                                    entities.add(entity);
                                }
                                Message message = new Message();
                                message.obj = entities;
                                message.what = 63;
                                activity.handler.sendMessage(message);
                            } else {
                                activity.handler.sendEmptyMessage(-1);
                                return;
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
