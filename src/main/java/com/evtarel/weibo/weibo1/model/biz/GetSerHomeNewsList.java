/*
 * Fetches a seller list as JSON on a background thread and turns each entry of its serseller array
 * into a SellerEntity. The worker reads the response into the shared StringBuilder and parses the
 * top-level sersellerdata string. It skips the list when that string equals "02"; otherwise it
 * parses the string as a nested object whose entry fields map one to one onto the entity's
 * setters. The finished list is placed as obj in a Message with what code 3. Any failure, from the
 * download to a missing JSON key, is printed and ends the work with no list built.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;

import com.evtarel.weibo.weibo1.model.entity.SellerEntity;
import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;
import com.evtarel.weibo.weibo1.view.ser.ServiceActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取首页商家列表
 */
public class GetSerHomeNewsList {
    private String result ;
    private StringBuilder sb;


    public void getSerHomeNewsList(final Context context, final String url){
        // This try covers only creating and starting the thread; exceptions inside run are handled
        // by run's own catches.
        try {
            new Thread() {
                @Override
                public void run() {
                    try {
                        HttpGetUtils httpGetUtils = new HttpGetUtils();
                        // A null stream makes the InputStreamReader constructor throw, which the
                        // inner catch prints, so sb is left as it was.
                        InputStream is = httpGetUtils.getSend(url);
                        BufferedReader reader = null;
                        try {
                            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                            sb = new StringBuilder();
                            String line;
                            while ((line = reader.readLine()) != null) {
                                // Line endings removed by readLine are put back as "\n", and the
                                // JSON parser ignores them as whitespace.
                                sb.append(line + "\n");
                            }
                        } catch (Exception e) {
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
                        // StringBuilder.toString never returns null, so the null test below passes
                        // whenever this line completes.
                        result = sb.toString();
                        ServiceActivity activity = (ServiceActivity) context;
                        if (result != null) {
                            //判断是否为空,如果为空,返回的是null
                            try {
                                JSONObject c_name = new JSONObject(result);
                                // getString throws when the key is absent, and the catch below
                                // prints it, so a reply without sersellerdata yields no list.
                                String sersellerdata = c_name.getString("sersellerdata");
                                // The "02" value is tested before parsing, so that reply is
                                // skipped instead of reaching the JSONObject constructor.
                                if (!sersellerdata.equals("02")) {
                                    JSONObject sersellerarr = new JSONObject(sersellerdata);
                                    // getJSONArray throws if serseller is missing or is not an
                                    // array, which ends the run with no list.
                                    JSONArray serseller = sersellerarr.getJSONArray("serseller");
                                    ArrayList<SellerEntity> sellerEntityList = new ArrayList<SellerEntity>();
                                    for (int i = 0; i < serseller.length(); i++) {
                                        SellerEntity sellerEntity = new SellerEntity();
                                        JSONObject object = serseller.getJSONObject(i);
                                        // Each field is read with getString, which throws on a
                                        // missing key, so one incomplete entry aborts the whole
                                        // list rather than only that entry.
                                        String sellerid = object.getString("sellerid");
                                        String sellertp = object.getString("sellertp");
                                        if (sellertp == null) {
                                            sellertp = "http://img.example/weibo/discuss/nois.png";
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
                                        sellerEntity.setSeekcount(seekcount);
                                        sellerEntity.setSeldetailtp(seldetailtp);
                                        sellerEntity.setSeldetailtpcount(seldetailtpcount);
                                        sellerEntity.setSelleradr(selleradr);
                                        sellerEntity.setSellerdeputy(sellerdeputy);
                                        sellerEntity.setSellerdetail(sellerdetail);
                                        sellerEntity.setSellerid(sellerid);
                                        sellerEntity.setSellerphone(sellerphone);
                                        sellerEntity.setSellertime(sellertime);
                                        sellerEntity.setSellertitle(sellertitle);
                                        sellerEntity.setSellertp(sellertp);
                                        // Entries are appended in array order, so position i of
                                        // the list matches serseller element i.
                                        sellerEntityList.add(sellerEntity);
                                    }
                                    Message msg = new Message();
                                    // What code 3 tags this list; GetSerWxHomeNewsList builds the
                                    // same shape under code 4, so the two results differ by what.
                                    msg.what = 3;
                                    msg.obj = sellerEntityList;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
