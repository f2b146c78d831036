/*
 * Downloads a JSON document on a background thread and copies its selfcom entries into four
 * parallel static lists in ApplicationData, holding ids, logo URLs, titles and phone numbers. The
 * thread reads the whole response into the shared StringBuilder and parses the selfcom value as a
 * nested JSON object. It then walks the selfcomdata array so that index i of each list describes
 * the same entry. Nothing is signalled back, so callers see the data only by reading
 * ApplicationData after the thread has replaced the lists. A network or parse failure is printed
 * and leaves the previous lists in place.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;

import com.evtarel.weibo.weibo1.model.app.ApplicationData;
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
 * 获取selfcom列表并保存到ApplicationData
 */
public class GetSafeReportBiz {
    private String result ;
    private StringBuilder sb;


    public void getSafeReportBiz(final Context context, final String url){
        new Thread(){
            @Override
            public void run() {
                try {
                    HttpGetUtils httpGetUtils = new HttpGetUtils();
                    // If getSend yields null, the InputStreamReader constructor throws and the
                    // inner catch prints it, so sb keeps whatever it held before.
                    InputStream is = httpGetUtils.getSend(url);
                    BufferedReader reader = null;
                    try {
                        reader = new BufferedReader(new InputStreamReader(is,"UTF-8"));
                        sb = new StringBuilder();
                        String line ;
                        while ((line = reader.readLine()) != null){
                            // readLine strips line endings, so "\n" is added back; lines "a" and
                            // "b" become "a\nb\n", and the JSON parser treats the extra newlines
                            // as whitespace.
                            sb.append(line+"\n");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        // Only the raw stream is closed here, which also ends the source the
                        // reader was wrapping.
                        if (is != null){
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // StringBuilder.toString never returns null, so the null check below passes
                    // whenever this line completes, and a bad body shows up only as a JSON
                    // exception.
                    result = sb.toString();
                    
                    // A context that is not a ServiceActivity throws here, and the outer catch
                    // prints it, so no lists are stored.
                    ServiceActivity activity = (ServiceActivity) context;
                    if (result != null){
                        try {
                            JSONObject c_jo = new JSONObject(result);
                            String selfcom = c_jo.getString("selfcom");
                            // selfcom holds a JSON object written as a string, so it is parsed a
                            // second time to reach selfcomdata.
                            JSONObject selfcomarr = new JSONObject(selfcom);
                            if (!selfcomarr.equals("02")){
                                JSONArray selfcomdata = selfcomarr.getJSONArray("selfcomdata");
                                ArrayList<String> selfcomidList = new ArrayList<String>();
                                ArrayList<String> selfcomlogoList = new ArrayList<String>();
                                ArrayList<String> selfcomtitleList = new ArrayList<String>();
                                ArrayList<String> selfcomphoneList = new ArrayList<String>();
                                for (int i =0;i<selfcomdata.length();i++){
                                    JSONObject object = selfcomdata.getJSONObject(i);
                                    String selfcomid = object.getString("selfcomid");
                                    String selfcomlogo = object.getString("selfcomlogo");
                                    // A logo given as the text "null" is replaced with a fixed
                                    // placeholder image URL, so every entry in the logo list holds
                                    // a URL string.
                                    if (selfcomlogo == null || selfcomlogo.equals("null")){
                                        selfcomlogo = "http://img.example/weibo/discuss/nois.png";
                                    }
                                    String selfcomtitle = object.getString("selfcomtitle");
                                    String selfcomphone = object.getString("selfcomphone");
                                    selfcomidList.add(selfcomid);
                                    selfcomlogoList.add(selfcomlogo);
                                    selfcomtitleList.add(selfcomtitle);
                                    selfcomphoneList.add(selfcomphone);
                                }
                                // The lists are swapped in only after the loop has finished. An
                                // entry missing a key throws before any assignment, so
                                // ApplicationData keeps the earlier, matching set of four lists.
                                ApplicationData.SAFE_ID = selfcomidList;
                                ApplicationData.SAFE_LOGO_URL = selfcomlogoList;
                                ApplicationData.SAFE_TITLE = selfcomtitleList;
                                ApplicationData.SAFE_PHONE = selfcomphoneList;
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }


                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
