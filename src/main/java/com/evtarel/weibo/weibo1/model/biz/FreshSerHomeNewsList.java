/*
 * Loads a list of sellers with a GET request on a background thread, parses the JSON reply into
 * SellerEntity objects and passes the result to a SellerListActivity through its handler. The
 * context is cast inside the thread, so a wrong context type throws on the worker thread and not
 * in the caller. A failed read sends -1, a sersellerdata value of "01" sends 19, and a parsed list
 * goes out as message 18. The sb and result fields are shared by every call on one instance.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;

import com.evtarel.weibo.weibo1.model.entity.SellerEntity;
import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;
import com.evtarel.weibo.weibo1.view.ser.child.SellerListActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreshSerHomeNewsList {
    /**
     * Last reply text, or null after a failed read; it is set inside the worker thread.
     */
    private String result;
    private StringBuilder sb;

    public void getSerHomeNewsList(Context context, String url) {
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
                        // If the request or the read fails, sb is cleared so that neither partial
                        // text nor text left over from an earlier call is parsed; this field is
                        // shared by every call on the instance.
                        sb = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                    } catch (Exception e) {
                        // The failure is reported below as a null result.
                        e.printStackTrace();
                        sb = null;
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // A null sb becomes a null result, which is the only path to the -1 message
                    // below.
                    result = sb == null ? null : sb.toString();

                    // If the context is not a SellerListActivity, this cast throws
                    // ClassCastException. Nothing inside run catches it, so the thread ends
                    // without sending any message.
                    final SellerListActivity activity = (SellerListActivity) context;
                    if (result == null) {
                        activity.handler.sendEmptyMessage(-1);
                    } else {
                        // 使用json解析
                        JSONObject newsListJson = null;
                        try {
                            newsListJson = new JSONObject(result);
                            // The value is either "01" or a string that itself holds JSON with a
                            // serseller array, so it is parsed a second time below.
                            String sersellerdata = newsListJson.getString("sersellerdata");
                            if (sersellerdata.equals("01")) {
                                // Message 19 carries no list. It means the reply was read and
                                // parsed but held the "01" marker.
                                activity.handler.sendEmptyMessage(19);
                            } else {
                                JSONObject sersellerarr = new JSONObject(sersellerdata);
                                JSONArray serseller = sersellerarr.getJSONArray("serseller");

                                ArrayList<SellerEntity> entities = new ArrayList<SellerEntity>();
                                // Every listed key must be present in each element, because
                                // getString throws when one is missing and the catch below then
                                // drops the whole list. For example, three sellers where the
                                // second lacks sellerphone produce no message at all.
                                for (int i = 0; i < serseller.length(); i++) {
                                    SellerEntity entity = new SellerEntity();
                                    JSONObject object = serseller.getJSONObject(i);
                                    String sellerid = object.getString("sellerid");
                                    String sellertp = object.getString("sellertp");
                                    //图片为空给默认图片
                                    if (sellertp == null) {
                                        sellertp = "http://cdn.example/weibo/discuss/nois.png";
                                    }
                                    String sellertitle = object.getString("sellertitle");
                                    String selleradr = object.getString("selleradr");
                                    String sellertime = object.getString("sellertime");
                                    String seekcount = object.getString("seekcount");
                                    String sellerdetail = object.getString("sellerdetail");
                                    String sellerdeputy = object.getString("sellerdeputy");
                                    String sellerphone = object.getString("sellerphone");
                                    String seldetailtpcount = object.getString("seldetailtpcount");
                                    String seldetailtp = object.getString("seldetailtp");

                                    // The setters run in a different order from the reads, but
                                    // each value still goes to the setter of the same name.
                                    entity.setSeekcount(seekcount);
                                    entity.setSeldetailtp(seldetailtp);
                                    entity.setSeldetailtpcount(seldetailtpcount);
                                    entity.setSelleradr(selleradr);
                                    entity.setSellerdeputy(sellerdeputy);
                                    entity.setSellerdetail(sellerdetail);
                                    entity.setSellerid(sellerid);
                                    entity.setSellerphone(sellerphone);
                                    entity.setSellertime(sellertime);
                                    entity.setSellertitle(sellertitle);
                                    entity.setSellertp(sellertp);
                                    entities.add(entity);
                                }
                                Message message = new Message();
                                message.what = 18;
                                message.obj = entities;
                                activity.handler.sendMessage(message);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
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
