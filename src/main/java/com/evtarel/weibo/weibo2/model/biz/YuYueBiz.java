/*
 * Runs the reservation network calls on background threads and reports each result to the calling
 * screen's handler as a numbered message. Every public method casts the context to one specific
 * activity type on the calling thread. It then starts a new Thread that posts the url through
 * HttpClientPost, parses the reply as JSON and reads its status field. Code 0 marks a null reply
 * or any exception, and in all but the detail lookup also a status of "null"; code 1 carries the
 * text Util maps the errorcode to. Success uses 2, 3 or 10086, some with parsed entities as the
 * message object. The class keeps no fields, so calls may overlap and their replies can arrive in
 * any order.
 */
package com.evtarel.weibo.weibo2.model.biz;

import android.content.Context;
import android.os.Message;

import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.model.entity.BookIngEntity;
import com.evtarel.weibo.weibo2.model.entity.ParkSearchEntity;
import com.evtarel.weibo.weibo2.model.entity.YuYueSearchEntity;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.menu.yuyue.YuyueActivity;
import com.evtarel.weibo.weibo2.view.menu.yuyue.YuyueSearchActivity;
import com.evtarel.weibo.weibo2.view.menu.yuyue.ZidingyiYuyueActivity;
import com.evtarel.weibo.weibo2.view.menu.yuyue.child.SearchParActivity;
import com.evtarel.weibo.weibo2.view.menu.yuyue.child.YuYueDetailActivity;
import com.evtarel.weibo.weibo2.view.menu.yuyue.child.ZiDingYiDetailActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances carry no state, so one instance can serve several screens; the context argument of
 * each call decides which activity's handler receives the messages.
 */
public class YuYueBiz {

    /**
     * 	预约界面的搜索列表
     * @param page 页码
     */
    public void getYuYueSearchData(final Context context, final String url, final int page){
        // The cast runs on the caller's thread before the worker starts, so passing any other
        // Context type throws ClassCastException there rather than producing a code 0 message.
        final YuyueSearchActivity activity = (YuyueSearchActivity) context;
        new Thread(){
            @Override
            public void run() {
                try{
                    // HttpClientPost.post blocks only this worker thread; a null return is
                    // reported as code 0 and nothing is parsed.
                    String data = HttpClientPost.post(url, context);
                    if (data == null) { // 连接服务器失败
                        activity.handler.sendEmptyMessage(0);
                        return;
                    }
        			JSONObject rootObject=new JSONObject(data);
        			// getString throws JSONException when the status key is absent, and the outer
        			// catch turns that into code 0.
        			String status = rootObject.getString("status");
        			// A status whose text is "null", in any letter case, is treated like a
        			// connection failure and ends the thread with code 0.
        			if (status==null||status.equalsIgnoreCase("null")) {
        				activity.handler.sendEmptyMessage(0);
                        return;
        		    }
        			// Only "false", in any case, is an error; any other status text, such as
        			// "true" or "ok", falls to the success branch.
        			if(status.equalsIgnoreCase("false")){
        				String errorcode=rootObject.getString("errorcode");
        				// The server's errorcode is turned into display text by Util's singleton,
        				// and that text travels as the object of the code 1 message.
        				String msg=Util.getInstance().returnErrorCode(errorcode);
        				Message errorMsg = activity.handler.obtainMessage(1, msg);
        				activity.handler.sendMessage(errorMsg);
        			}else{
        				// 3 成功，进行 业务逻辑
        				JSONArray array = rootObject.getJSONArray("orderTaskData");
        				// Entities are added in array order, so list positions match the server's
        				// order; an empty orderTaskData array yields an empty list that is still
        				// sent as success.
        				ArrayList<YuYueSearchEntity> orderData = new ArrayList<>();
        				for(int i = 0; i < array.length(); ++i){
        					// Every key read below must exist in each element; a single missing
        					// key aborts the whole page with code 0 and discards the entries
        					// already parsed.
        					JSONObject cObject = array.getJSONObject(i);
        					String shareid=cObject.getString("shareid");
        					String carparkid=cObject.getString("carparkid");
        					String carparkname=cObject.getString("carparkname");
        					String berthid=cObject.getString("berthid");
        					String berthnum=cObject.getString("berthnum");
        					String sharetype=cObject.getString("sharetype");
        					String sharenum=cObject.getString("sharenum");
        					String emptynum=cObject.getString("emptynum");
        					String startTime=cObject.getString("startTime");
        					String endTime=cObject.getString("endTime");
        					String beforeMins=cObject.getString("beforeMins");
        					String beforePrice=cObject.getString("beforePrice");
        					String afterMins=cObject.getString("afterMins");
        					String afterPrice=cObject.getString("afterPrice");
        					String enstopDeposit=cObject.getString("enstopDeposit");
        					String defaultDeposit=cObject.getString("defaultDeposit");
        					String exceedPrice=cObject.getString("exceedPrice");
        					String repeatDate=cObject.getString("repeatDate");
        					// repeatDate is kept raw and also turned into display text by zhuan;
        					// both go into the entity, and a malformed value throws here and ends
        					// the page with code 0.
        					String repeatDate1 = zhuan(repeatDate);
        					String isClose=cObject.getString("isClose");
        					String sfbhglf = cObject.getString("sfbhglf");
        					String isReserve=cObject.getString("isReserve");
        					String isAuthentication=cObject.getString("isAuthentication");
        					String description=cObject.getString("description");
        					// The constructor takes 24 strings by position, so the argument order
        					// here must match YuYueSearchEntity's parameter order exactly; a swap
        					// still compiles but puts values in the wrong fields.
        					YuYueSearchEntity entity = new YuYueSearchEntity(shareid, carparkid, carparkname, berthid, berthnum
        							, sharetype, sharenum, emptynum, startTime, endTime, beforeMins, beforePrice
        							, afterMins, afterPrice, enstopDeposit, defaultDeposit, exceedPrice, repeatDate, repeatDate1
        							, isClose, sfbhglf, isReserve, isAuthentication, description);
        					orderData.add(entity);
        				}
        				Message msg;
        				// Page 1 is sent as code 2, and every other page number, including 0 or
        				// negatives, as code 3, so the handler can tell a first load from a later
        				// page.
        				if(page == 1)
        				    msg = activity.handler.obtainMessage(2, orderData);
        				else
        				    msg = activity.handler.obtainMessage(3, orderData);
        				activity.handler.sendMessage(msg);
        			}
                }catch (Exception e) {
                    e.printStackTrace();
                    // Reporting the failure is wrapped in its own try, so an error while sending,
                    // such as a null handler, is only printed and the thread ends without a
                    // message.
                    try{
                        activity.handler.sendEmptyMessage(0);
                    }catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 把重复日期的数字(1-7)转换为中文星期并且加上一层周
     */
    private String zhuan(String riqi) {
        ArrayList<String> listShow = new ArrayList<>();
        // Expects a bracketed comma list such as "[1,3]"; the first and last characters are
        // dropped without checking that they are brackets, so a string shorter than two characters
        // throws.
        String s1 = riqi.substring(1,riqi.length()-1);
        // For "[]" the split gives one empty string, which is skipped below.
        String[] riqis = s1.split(",");
        for(int j= 0;j<riqis.length;j++){
            if (riqis[j].isEmpty()) continue;
            // Each entry must be a bare integer: a space, as in "[1, 3]", makes parseInt throw
            // NumberFormatException, which the caller's catch reports as code 0. Numbers outside 1
            // to 7 match no case and are dropped.
            switch(Integer.parseInt(riqis[j]))
            {
                // Digit 1 maps to Sunday's character and 2 through 7 to Monday through Saturday,
                // so the week starts on Sunday here.
                case 1:
                    listShow.add("日");
                    break;
                case 2:
                    listShow.add("一");
                    break;
                case 3:
                    listShow.add("二");
                    break;
                case 4:
                    listShow.add("三");
                    break;
                case 5:
                    listShow.add("四");
                    break;
                case 6:
                    listShow.add("五");
                    break;
                case 7:
                    listShow.add("六");
                    break;
            }
        }
        // List.toString joins entries with ", " inside brackets; stripping the brackets and
        // prefixing the week character turns "[1,3]" into "周日, 二", and "[]" into just "周".
        String riqi2 = listShow.toString().replace("[", "");
        riqi2 = riqi2.replace("]", "");
        riqi2 = "周" + riqi2;
        return riqi2;
    }

    /**
     * 	获得我的预约列表
     */
    public void getYuYueData(final Context context, final String url){
        // The flow matches the search call, but the handler must belong to YuyueActivity.
        final YuyueActivity activity = (YuyueActivity) context;
        new Thread(){
            @Override
            public void run() {
                try{
                    String data = HttpClientPost.post(url, context);
                    if (data == null) { // 连接服务器失败
                        activity.handler.sendEmptyMessage(0);
                        return;
                    }
        			JSONObject rootObject=new JSONObject(data);
        			String status = rootObject.getString("status");
        			// Here an else-if chain replaces the early returns; the three outcomes are the
        			// same as in the search call.
        			if (status==null||status.equalsIgnoreCase("null")) {
        				activity.handler.sendEmptyMessage(0);
                    }else if(status.equalsIgnoreCase("false")){
                        String errorcode=rootObject.getString("errorcode");
                        String msg=Util.getInstance().returnErrorCode(errorcode);
        				Message errorMsg = activity.handler.obtainMessage(1, msg);
        				activity.handler.sendMessage(errorMsg);
        			}else{
        				// 3 成功，进行 业务逻辑
        				Message msg = activity.handler.obtainMessage(2);
        				// Success sends code 2 with no object; nothing in the reply beyond status
        				// is read.
        				activity.handler.sendMessage(msg);
        			}
                }catch (Exception e) {
                    e.printStackTrace();
                    try{
                        activity.handler.sendEmptyMessage(0);
                    }catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 	获得自定义预约列表的数据
     * @param context 上下文
     * @param url 网址
     */
    public void getZidingyiYuYueData(final Context context, final String url){
        // Mirrors getYuYueData step for step; only the target activity, ZidingyiYuyueActivity,
        // differs.
        final ZidingyiYuyueActivity activity = (ZidingyiYuyueActivity) context;
        new Thread(){
            @Override
            public void run() {
                try{
                    String data = HttpClientPost.post(url, context);
                    if (data == null) { // 连接服务器失败
                        activity.handler.sendEmptyMessage(0);
                        return;
                    }
            		JSONObject rootObject=new JSONObject(data);
            		String status = rootObject.getString("status");
            		if (status==null||status.equalsIgnoreCase("null")) {
            			activity.handler.sendEmptyMessage(0);
                        return;
            		}
        			if(status.equalsIgnoreCase("false")){
        				String errorcode=rootObject.getString("errorcode");
        				String msg=Util.getInstance().returnErrorCode(errorcode);
        				Message errorMsg = activity.handler.obtainMessage(1, msg);
        				activity.handler.sendMessage(errorMsg);
        			}else{
        				// 3 成功，进行 业务逻辑
        				Message msg = activity.handler.obtainMessage(2);
        				activity.handler.sendMessage(msg);
        			}
                }catch (Exception e) {
                    e.printStackTrace();
                    try{
                        activity.handler.sendEmptyMessage(0);
                    }catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 	取消自动预约
     */
    public void cancelYuYueData(final Context context, final String url){
        // Reports to YuYueDetailActivity, the same screen getRecevDetilsBiz reports to, so that
        // handler receives cancel results as codes 0 to 2 alongside the detail result 10086.
        final YuYueDetailActivity activity = (YuYueDetailActivity) context;
        new Thread(){
            @Override
            public void run() {
                try{
                    String data = HttpClientPost.post(url, context);
                    if (data == null) { // 连接服务器失败
                        activity.handler.sendEmptyMessage(0);
                        return;
                    }
            		JSONObject rootObject=new JSONObject(data);
            		String status = rootObject.getString("status");
            		if (status==null||status.equalsIgnoreCase("null")) {
            			activity.handler.sendEmptyMessage(0);
                        return;
            		}
        			if(status.equalsIgnoreCase("false")){
        				String errorcode=rootObject.getString("errorcode");
        				String msg=Util.getInstance().returnErrorCode(errorcode);
        				Message errorMsg = activity.handler.obtainMessage(1, msg);
        				activity.handler.sendMessage(errorMsg);
        			}else{
        				// 3 成功，进行 业务逻辑
        				Message msg = activity.handler.obtainMessage(2);
        				// A successful cancel sends code 2 with no object; the reply body beyond
        				// status is not read.
        				activity.handler.sendMessage(msg);
        			}
                }catch (Exception e) {
                    e.printStackTrace();
                    try{
                        activity.handler.sendEmptyMessage(0);
                    }catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 取消自定义预约
     */
    public void cancelZDYYuYueData(final Context context, final String url){
        // Same flow as cancelYuYueData, reporting to ZiDingYiDetailActivity instead.
        final ZiDingYiDetailActivity activity = (ZiDingYiDetailActivity) context;
        new Thread(){
            @Override
            public void run() {
                try{
                    String data = HttpClientPost.post(url, context);
                    if (data == null) { // 连接服务器失败
                        activity.handler.sendEmptyMessage(0);
                        return;
                    }
            		JSONObject rootObject=new JSONObject(data);
            		String status = rootObject.getString("status");
            		if (status==null||status.equalsIgnoreCase("null")) {
            			activity.handler.sendEmptyMessage(0);
                        return;
            		}
        			if(status.equalsIgnoreCase("false")){
        				String errorcode=rootObject.getString("errorcode");
        				String msg=Util.getInstance().returnErrorCode(errorcode);
        				Message errorMsg = activity.handler.obtainMessage(1, msg);
        				activity.handler.sendMessage(errorMsg);
        			}else{
        				// 3 成功，进行 业务逻辑
        				Message msg = activity.handler.obtainMessage(2);
        				activity.handler.sendMessage(msg);
        			}
                }catch (Exception e) {
                    e.printStackTrace();
                    try{
                        activity.handler.sendEmptyMessage(0);
                    }catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 预约搜索停车场
     */
    public void YuYueSearchData(final Context context, final String url){
        // Results go to SearchParActivity's handler, with the list of parks as the object of code
        // 2.
        final SearchParActivity activity = (SearchParActivity) context;
        new Thread(){
            @Override
            public void run() {
                try{
                    String data = HttpClientPost.post(url, context);
                    if (data == null) { // 连接服务器失败
                        activity.handler.sendEmptyMessage(0);
                        return;
                    }
            		JSONObject rootObject=new JSONObject(data);
            		// The list is created before the status check but is only filled and sent on
            		// success.
            		ArrayList<ParkSearchEntity> entities = new ArrayList<>();
            		String status = rootObject.getString("status");
            		if (status==null||status.equalsIgnoreCase("null")) {
            			activity.handler.sendEmptyMessage(0);
                        return;
            		}
        			if(status.equalsIgnoreCase("false")){
        				String errorcode=rootObject.getString("errorcode");
        				String msg=Util.getInstance().returnErrorCode(errorcode);
        				Message errorMsg = activity.handler.obtainMessage(1, msg);
        				activity.handler.sendMessage(errorMsg);
        			}else{
        				// 3 成功，进行 业务逻辑
        				JSONArray array = rootObject.getJSONArray("parkData");
        				// Each parkData element must hold all four keys; a missing one ends the
        				// search with code 0 and nothing partial is delivered. An empty array
        				// still sends code 2 with an empty list.
        				for(int i = 0; i < array.length(); ++i){
        					JSONObject object = array.getJSONObject(i);
        					String carparkid=object.getString("carparkid");
        					String name=object.getString("name");
        					String maptype=object.getString("maptype");
        					String parktype=object.getString("parktype");
        					ParkSearchEntity entity = new ParkSearchEntity(carparkid, name, maptype, parktype);
        					entities.add(entity);
        				}
        				Message msg = activity.handler.obtainMessage(2, entities);
        				activity.handler.sendMessage(msg);
        			}
                }catch (Exception e) {
                    e.printStackTrace();
                    try{
                        activity.handler.sendEmptyMessage(0);
                    }catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 获取预约详情
     */
    public void getRecevDetilsBiz(final String backurl, final Context context){
    	// The parameter order is reversed from the other methods: url comes first and context
    	// second.
    	final YuYueDetailActivity activity = (YuYueDetailActivity) context;
        new Thread(){
            // The body uses if/else instead of early returns, and its status test differs from the
            // other methods.
            public void run() {
                try {
                    String data = HttpClientPost.post(backurl, context);
                    if (data == null) { // 连接服务器失败
                        activity.handler.sendEmptyMessage(0);
                    }else{
                    	JSONObject object = new JSONObject(data);
                    	//2.2 解析		
    					String status = object.getString("status");
    					// Only the exact lowercase "true" counts as success here; "TRUE", "null"
    					// or any other text takes the error branch, which then needs an errorcode
    					// key or fails with code 0.
    					if(status.equals("true")){
    						// All of these keys must be present. A missing key turns a successful
    						// response into failure 0.
    						String shareid=object.getString("shareid");
    						String carparkid=object.getString("carparkid");
    						String berthid=object.getString("berthid");
    						String berthnum=object.getString("berthnum");
    						String sharetype=object.getString("sharetype");
    						String sharenum=object.getString("sharenum");
    						String emptynum=object.getString("emptynum");
    						String startTime=object.getString("startTime");
    						String endTime=object.getString("endTime");
    						String beforeMins=object.getString("beforeMins");
    						String beforePrice=object.getString("beforePrice");
    						String afterMins=object.getString("afterMins");
    						String afterPrice=object.getString("afterPrice");
    						String enstopDeposit=object.getString("enstopDeposit");
    						String defaultDeposit=object.getString("defaultDeposit");
    						String exceedPrice=object.getString("exceedPrice");
    						String repeatDate=object.getString("repeatDate");
    						String isClose=object.getString("isClose");
    						String sfbhglf=object.getString("sfbhglf");
    						String isReserve=object.getString("isReserve");
    						String isAuthentication=object.getString("isAuthentication");
    						String description=object.getString("description");
    						// The shareCredit value is held in CARPARK_COUNT and nickname in
    						// username; both reach the entity at those argument positions.
    						String CARPARK_COUNT=object.getString("shareCredit");
    						String username=object.getString("nickname");
    						String berthLat=object.getString("berthLat");
    						String berthLon=object.getString("berthLon");
    						String floorid=object.getString("floorid");
    						
    						// A fresh Message is built with code 10086 instead of using
    						// obtainMessage; sendMessage still delivers it to the activity's
    						// handler.
    						Message mst = new Message();
							mst.what = 10086;
							// BookIngEntity takes 33 arguments by position: the 27 parsed strings
							// in this order, then six nulls. Unlike the search list, repeatDate
							// stays raw here and no carparkname is read.
							mst.obj = new BookIngEntity(shareid, carparkid, berthid, berthnum, sharetype, sharenum, emptynum,
									startTime, endTime, beforeMins, beforePrice, afterMins, afterPrice, enstopDeposit,
									defaultDeposit, exceedPrice, repeatDate, isClose, sfbhglf, isReserve, isAuthentication,
									description, CARPARK_COUNT, username, berthLat, berthLon, floorid, null, null, null,
									null, null, null);
							activity.handler.sendMessage(mst);
    					}else{
    						// A non-"true" status without an errorcode key throws here and becomes
    						// code 0 instead of code 1.
    						String errorcode = object.getString("errorcode");
    						String resultfill = Util.getInstance().returnErrorCode(errorcode);
    						Message mst = new Message();
							mst.what = 1;
							mst.obj = resultfill;
							activity.handler.sendMessage(mst);
    					}
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // As in the other methods, a failure while sending code 0 is only printed and
                    // the thread ends.
                    try {
                        activity.handler.sendEmptyMessage(0);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }.start();
    }

}
