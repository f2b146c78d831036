/*
 * Places bookings over the network on worker threads and reports results to the calling activity's
 * handler as message codes. yudingBiz posts with the stored token; on a true status it sends the
 * order id with code 58 and saves the returned balance locally, otherwise it sends a translated
 * error with 59. yudingOldBiz reads a GET reply and sends 58 or 59. Both send -1 on failure.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo1.model.net.HttpGetUtils;
import com.evtarel.weibo.weibo1.view.home.child.TakeMeToActivity;
import com.evtarel.weibo.weibo2.business.BookingActivity;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class YuDingBiz {
	/**
	 * Buffer for the reply text, filled only by yudingOldBiz on its worker thread.
	 */
	private StringBuilder sb;
	/**
	 * Last raw reply, overwritten by each booking call from its worker thread.
	 */
	private String result;

	public void yudingBiz(final String imgUrl,final Context context) {
		final BookingActivity bookingActivity = (BookingActivity) context;
		new Thread() {

			@Override
			public void run() {
				try {

					String token = Util.getInstance().getToken(context);
					// Without a stored token no request is sent and the handler gets -1 at once.
					if (token == null) {
						bookingActivity.handler.sendEmptyMessage(-1);
					} else {
						// The token is joined with an ampersand, so imgUrl must already carry a
						// query string, e.g. base?id=3 becomes base?id=3&token=abc.
						String yudingUrl = imgUrl + "&token=" + token;
						Log.i("info", "发布拼接url:" + yudingUrl);
						result = HttpClientPost.post(yudingUrl,context);
						Log.i("info", "预定结果：" + result);
						if (result == null) {
							bookingActivity.handler.sendEmptyMessage(-1); // 没有网
						} else {

							// 用json里的键将数据按键取出来
							JSONObject httpJson = new JSONObject(result);
							String status = httpJson.getString("status");

							if (status.equals("true")) {
								String berthorderid = httpJson.getString("berthorderid");
								String balance = httpJson.getString("balance");

								Message msg = new Message();
								msg.what = 58; // 标识消息 预定成功
								msg.obj = berthorderid; // 把订单号传给handler
								bookingActivity.handler.sendMessage(msg);
								
								// 预定完之后更新本地余额
								UserUtils.setUserMoneyFromLocalSharedPrefenrese(context, balance);
								
							} else {
								// A missing errorcode key throws here and ends in the outer catch,
								// which sends -1 instead of 59.
								String errorCode = httpJson.getString("errorcode");
								String errorMsg = Util.getInstance().returnErrorCode(errorCode);
								
								Message msg = new Message();
								msg.what = 59; // 标识消息 预定失败
								msg.obj = errorMsg; // 把错误信息传给handler
								bookingActivity.handler.sendMessage(msg);
							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						bookingActivity.handler
								.sendEmptyMessage(-1);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}

		}.start();

	}
	
	
	public void yudingOldBiz(final String imgUrl,final Context context){
		final TakeMeToActivity takeMeTo = (TakeMeToActivity) context;
		try {
			new Thread() {

				@Override
				public void run() {
					try {
							HttpGetUtils getUtils=new HttpGetUtils();
							InputStream in = getUtils.getSend(imgUrl);
							
							
							BufferedReader reader = null;
							try {
								reader = new BufferedReader(new InputStreamReader(
										in, "UTF-8"));
								String singleLine = null;
								sb = new StringBuilder();
								// Each line gets its newline back, since readLine strips it.
								while ((singleLine = reader.readLine()) != null) {
									sb.append(singleLine + "\n");// 拼接返回的结果
								}
							} catch (Exception e) {
								takeMeTo.handler.sendEmptyMessage(-1);
								e.printStackTrace();
							} finally {
								if (in != null) {
									try {
										in.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
							
							
							// Any exception from here on, such as a parse error on an empty or
							// partial reply, reaches the outer catch and sends -1.
							result = sb.toString();
							if(result == null){
								takeMeTo.handler.sendEmptyMessage(-1);
							}else{
								
								JSONObject httpJson = new JSONObject(result);
								String status = httpJson.getString("status");
								
								// Unlike yudingBiz, this endpoint reports success as the string 0,
								// and codes 58 and 59 carry no payload.
								if(status.equals("0")){
									takeMeTo.handler.sendEmptyMessage(58);
								}else{
									takeMeTo.handler.sendEmptyMessage(59);
								}
								
							}

					} catch (Exception e) {
						takeMeTo.handler.sendEmptyMessage(-1);
					}
				}

			}.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}


}
