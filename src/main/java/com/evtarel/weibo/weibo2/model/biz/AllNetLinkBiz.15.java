package com.evtarel.weibo.weibo2.model.biz;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.bluetooth.LockJSONSerializer;
import com.evtarel.weibo.weibo2.bluetooth.LockLab;
import com.evtarel.weibo.weibo2.bluetooth.NetUtils;
import com.evtarel.weibo.weibo2.business.GoodsDetialActivity;
import com.evtarel.weibo.weibo2.menu.yuding.MyYuDingNowEboActivity;
import com.evtarel.weibo.weibo2.model.entity.OrderSubmitEntity;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.pingpay.EboPaymentIn;
import com.evtarel.weibo.weibo2.view.pingpay.EboPingPayActivity;
import com.evtarel.weibo.weibo2.view.pingpay.PingPayActivity;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONObject;

// Runs network calls on a background thread and reports the outcome to an
// activity's handler: payment, order and lock-status requests.
public class AllNetLinkBiz {

	/**
	 * One worker thread runs every request in submission order, so a slow call delays all later
	 * ones. Each Thread subclass below is used only as a Runnable and is never started on its own.
	 */
	public ExecutorService pool = Executors.newSingleThreadExecutor();
	/**
	 * 1、检查是否付款成功
	 * @param url
	 * @param context
	 */
	public void CheckIsPay(final String url,final Context context) {
		// The cast runs on the caller's thread, so a context of another type throws there before
		// anything is queued.
		final PingPayActivity activity=(PingPayActivity)context;
		
		Thread t=new Thread(){
			@Override
			public void run() {  
				try {
					// Only spaces are escaped, so "a b" becomes "a%20b"; other characters reach
					// the request unchanged.
					String url1 = url.replaceAll(" ", "%20");//重要！
					String data=HttpClientPost.post(url1, context);
					// A missing response and any exception both report -55, including a reply
					// without "status". A reply whose status is not "true" reports -56.
					if (data==null) {
						
						activity.handler.sendEmptyMessage(-55);
					}
					else {
						JSONObject jsonObject=new JSONObject(data);
						String status=jsonObject.getString("status");
						if (status.equals("true")) {
							
							Message msg = new Message();
							msg.what = 2;
							activity.handler.sendMessage(msg);
							
						}
						else {
							activity.handler.sendEmptyMessage(-56);
						}
					}		
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-55);
					
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 2、检查是否付款成功
	 * @param url
	 * @param context
	 */
	public void EboCheckIsPay(final String url,final Context context) {
		final EboPingPayActivity activity=(EboPingPayActivity)context;
		
		Thread t=new Thread(){
			@Override
			public void run() {  
				try {
					String url1 = url.replaceAll(" ", "%20");//重要！
					String data=HttpClientPost.post(url1, context);
					if (data==null) {
						
						activity.handler.sendEmptyMessage(-55);
					}
					else {
						JSONObject jsonObject=new JSONObject(data);
						String status=jsonObject.getString("status");
						if (status.equals("true")) {
							
							Message msg = new Message();
							msg.what = 2;
							activity.handler.sendMessage(msg);
							
						}
						else {
							activity.handler.sendEmptyMessage(-56);
						}
					}		
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-55);
					
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 1、获取支付凭据
	 * @param url
	 * @param context
	 */
	public void getChargeFromPing(final String url,final Context context) {
		final PingPayActivity activity=(PingPayActivity)context;
		Thread t=new Thread(){
			@Override
			public void run() {  
				try {
					String url1 = url.replaceAll(" ", "%20");//重要！
					String data=HttpClientPost.post(url1, context);
					if (data==null) {
						
						activity.handler.sendEmptyMessage(-55);
					}
					else {
						JSONObject jsonObject=new JSONObject(data);
						String status=jsonObject.getString("status");
						if (status.equals("true")) {
							
							String isCharge=jsonObject.getString("isCharge");
							if (isCharge.equals("true")) {
								String orderNo=jsonObject.getString("orderNo");
								
								// An empty "data" array makes this throw, which reports -55. The
								// charge string is the whole first element, and its "id" is also
								// sent on its own.
								JSONObject json=jsonObject.getJSONArray("data").getJSONObject(0);
								String id=json.getString("id");
								String charge=json.toString();
								
								Bundle bundler=new Bundle();
								bundler.putString("orderNo", orderNo);
								bundler.putString("charge", charge);
								bundler.putString("chargeid", id);
								
								Message msg = new Message();
								msg.what = 1;
								msg.obj=bundler;
								activity.handler.sendMessage(msg);
								
							}else {
								// A successful reply whose isCharge is not "true" posts 2, the
								// same code CheckIsPay posts when payment is confirmed.
								Message msg = new Message();
								msg.what = 2;
								activity.handler.sendMessage(msg);
							}
							
						}else {
							Message msg = new Message();
							msg.what = -1;
							// Every failing status carries getErroMsg's result for the whole reply
							// in obj.
							msg.obj=getErroMsg(jsonObject);
							activity.handler.sendMessage(msg);
						}
					}		
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-55);
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 2、获取支付凭据
	 * @param url
	 * @param context
	 */
	public void EbogetChargeFromPing(final String url,final Context context) {
		final EboPingPayActivity activity=(EboPingPayActivity)context;
		Thread t=new Thread(){
			@Override
			public void run() {  
				try {
					String url1 = url.replaceAll(" ", "%20");//重要！
					String data=HttpClientPost.post(url1, context);
					if (data==null) {
						
						activity.handler.sendEmptyMessage(-55);
					}
					else {
						JSONObject jsonObject=new JSONObject(data);
						String status=jsonObject.getString("status");
						if (status.equals("true")) {
							
							String isCharge=jsonObject.getString("isCharge");
							if (isCharge.equals("true")) {
								String orderNo=jsonObject.getString("orderNo");
								
								JSONObject json=jsonObject.getJSONArray("data").getJSONObject(0);
								String id=json.getString("id");
								String charge=json.toString();
								
								Bundle bundler=new Bundle();
								bundler.putString("orderNo", orderNo);
								bundler.putString("charge", charge);
								bundler.putString("chargeid", id);
								
								Message msg = new Message();
								msg.what = 1;
								msg.obj=bundler;
								activity.handler.sendMessage(msg);
								
							}else {
								Message msg = new Message();
								msg.what = 2;
								activity.handler.sendMessage(msg);
							}
							
						}else {
							// Error 74 arrives as arg1 with no text, and 75 and 76 carry the
							// server's "error" text in obj. Any other code posts -1 with arg1 0
							// and obj null.
							String errorcode=jsonObject.getString("errorcode");
							Message msg = new Message();
							msg.what = -1;
							if (errorcode.equals("74")) {
								msg.arg1=74;
							}else if(errorcode.equals("75")||errorcode.equals("76")) {
								String error=jsonObject.getString("error");
								msg.obj=error;
							}
							activity.handler.sendMessage(msg);
						}
					}		
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-55);
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 1、取消付款
	 * @param url
	 * @param context
	 */
	public void CancelPay(final String url,final Context context) {
		final PingPayActivity activity=(PingPayActivity)context;
		
		Thread t=new Thread(){
			@Override
			public void run() {  
				try {
					String url1 = url.replaceAll(" ", "%20");//重要！
					String data=HttpClientPost.post(url1, context);
					if (data==null) {
						
						// Cancelling reports a missing reply or any exception as -2, not -55.
						activity.handler.sendEmptyMessage(-2);
					}
					else {
						JSONObject jsonObject=new JSONObject(data);
						String status=jsonObject.getString("status");
						if (status.equals("true")) {
							
							Message msg = new Message();
							msg.what = 5;
							activity.handler.sendMessage(msg);
							
						}
						else {
							String errorcode=jsonObject.getString("errorcode");
							
							// The server's error code is mapped to display text before being
							// posted in obj.
							String errormessage=Util.getInstance().returnErrorCode(errorcode);
							Message msg=new Message();
							msg.what=-1;
							msg.obj = errormessage;
							activity.handler.sendMessage(msg);
						}
					}		
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-2);
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 2、取消付款
	 * @param url
	 * @param context
	 */
	public void EboCancelPay(final String url,final Context context) {
		final EboPingPayActivity activity=(EboPingPayActivity)context;
		
		Thread t=new Thread(){
			@Override
			public void run() {  
				try {
					String url1 = url.replaceAll(" ", "%20");//重要！
					String data=HttpClientPost.post(url1, context);
					if (data==null) {
						
						activity.handler.sendEmptyMessage(-2);
					}
					else {
						JSONObject jsonObject=new JSONObject(data);
						String status=jsonObject.getString("status");
						if (status.equals("true")) {
							
							Message msg = new Message();
							msg.what = 5;
							activity.handler.sendMessage(msg);
							
						}
						else {
							String errorcode=jsonObject.getString("errorcode");
							
							String errormessage=Util.getInstance().returnErrorCode(errorcode);
							Message msg=new Message();
							msg.what=-1;
							msg.obj = errormessage;
							activity.handler.sendMessage(msg);
						}
					}		
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-2);
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 停车缴费界面
	 */
	public void EboplayIn(final String url,final Context context) {
		final EboPaymentIn activity=(EboPaymentIn)context;
		
		Thread t=new Thread(){
			@Override
			public void run() {  
				try {
					String url1 = url.replaceAll(" ", "%20");//重要！
					String data=HttpClientPost.post(url1, context);
					if (data==null) {
						
						activity.handler.sendEmptyMessage(-2);
					}
					else {
						JSONObject jsonObject=new JSONObject(data);
						String status=jsonObject.getString("status");
						if (status.equals("true")) {
							
							Message msg = new Message();
							msg.what = 5;
							activity.handler.sendMessage(msg);
							
						}
						else {
							// A failing status posts -1 without any error text.
							Message msg=new Message();
							msg.what=-1;
							activity.handler.sendMessage(msg);
						}
					}		
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-2);
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 装入余额
	 * @param url
	 * @param context
	 */
	public void PayResultSubmit(final String url,final Context context) {
		final PingPayActivity activity=(PingPayActivity)context;
		
		Thread t=new Thread(){
			@Override
			public void run() {  
				try {
					String url1 = url.replaceAll(" ", "%20");//重要！
					String data=HttpClientPost.post(url1, context);
					if (data==null) {
						
						activity.handler.sendEmptyMessage(-100);
					}
					else {
						JSONObject jsonObject=new JSONObject(data);
						String status=jsonObject.getString("status");
						if (status.equals("true")) {
							
							Message msg = new Message();
							msg.what = 21;
							activity.handler.sendMessage(msg);
							
						}
						else {
							Message msg=new Message();
							msg.what=-50;
							
							activity.handler.sendMessage(msg);
						}
					}		
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-100);
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 装入余额
	 * @param url
	 * @param context
	 */
	public void PayResultSubmit1(final String url,final Context context) {
		final PingPayActivity activity=(PingPayActivity)context;
		
		Thread t=new Thread(){
			@Override
			public void run() {  
				try {
					String url1 = url.replaceAll(" ", "%20");//重要！
					String data=HttpClientPost.post(url1, context);
					if (data==null) {
						
						activity.handler.sendEmptyMessage(-1000);
					}
					else {
						JSONObject jsonObject=new JSONObject(data);
						String status=jsonObject.getString("status");
						if (status.equals("true")) {
							
							Message msg = new Message();
							// Codes 211, -500 and -1000 differ from those of PayResultSubmit, so
							// the shared handler can tell the two submissions apart.
							msg.what = 211;
							activity.handler.sendMessage(msg);
							
						}
						else {
							Message msg=new Message();
							msg.what=-500;
							
							activity.handler.sendMessage(msg);
						}
					}		
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-100);
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 缴费或充值成功后上传成功标志
	 * @param url
	 * @param context
	 */
	public void EboPayResultSubmit(final String url,final Context context) {
		final EboPingPayActivity activity=(EboPingPayActivity)context;
		
		Thread t=new Thread(){
			@Override
			public void run() {  
				try {
					String url1 = url.replaceAll(" ", "%20");//重要！
					String data=HttpClientPost.post(url1, context);
					if (data==null) {
						
						activity.handler.sendEmptyMessage(-100);
					}
					else {
						JSONObject jsonObject=new JSONObject(data);
						String status=jsonObject.getString("status");
						if (status.equals("true")) {
							
							Message msg = new Message();
							msg.what = 21;
							activity.handler.sendMessage(msg);
							
						}
						else {
							Message msg=new Message();
							msg.what=-50;
							
							activity.handler.sendMessage(msg);
						}
					}		
				} catch (Exception e) {
					activity.handler.sendEmptyMessage(-100);
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);
	}
	/**
	 * 第二版续费预订接口
	 * @param url
	 * @param context
	 */
	public void XuFeiOrderBiz(final String url,final Context context) {
		
		final  GoodsDetialActivity activity = (GoodsDetialActivity)context ;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					// Unlike the payment calls, this URL is sent without escaping spaces.
					String url1 = url ;
					String result = HttpClientPost.post(url1, context);
					
					if(result == null)
					{
						activity.handler.sendEmptyMessage(13);
					}
					else
					{					
						JSONObject object = new JSONObject(result);
						String status = object.getString("status") ;
						
						if(status.equals("true"))
						{							
							// All seven fields must be present; a missing one throws and reports
							// 13.
							String berthorderid = object.getString("berthorderid");
							String balance = object.getString("balance") ;
							String couponBalnce = object.getString("couponBalnce") ;
							String prepayment = object.getString("prepayment") ;
							String carparkname = object.getString("carparkname") ;
							String berthnum = object.getString("berthnum") ;
							String preTime = object.getString("preTime") ;
							OrderSubmitEntity entity = new OrderSubmitEntity(berthorderid, balance, couponBalnce, prepayment, carparkname, berthnum, preTime);
							
							Message msg = new Message();
							// Success carries the parsed order as an OrderSubmitEntity in obj. A
							// server error posts 12 with mapped text, and anything else posts 13.
							msg.what = 11;
							msg.obj=entity;
							activity.handler.sendMessage(msg);
							
						}
						else
						{
							
							String errorcode = object.getString("errorcode");
							String error = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 12;
							msg.obj=error;
							activity.handler.sendMessage(msg);
						}
					}			
				} catch (Exception e) {
					e.printStackTrace();
					// Reporting is wrapped again so that a failure while posting the error message
					// does not escape into the pool thread.
					try {
						activity.handler.sendEmptyMessage(13);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				
			}
		};
		pool.execute(t);
	}
	/**
	 * 第二版预订详情预订接口
	 * @param url
	 * @param context
	 */
	public void DingDanXuFeiOrderBiz(final String url,final Context context) {
		
		final  MyYuDingNowEboActivity activity = (MyYuDingNowEboActivity)context ;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					String url1 = url ;
					String result = HttpClientPost.post(url1, context);
					
					if(result == null)
					{
						activity.handler.sendEmptyMessage(-103);
					}
					else
					{					
						JSONObject object = new JSONObject(result);
						String status = object.getString("status") ;
						
						if(status.equals("true"))
						{							
							String berthorderid = object.getString("berthorderid");
							String balance = object.getString("balance") ;
							String couponBalnce = object.getString("couponBalnce") ;
							String prepayment = object.getString("prepayment") ;
							String carparkname = object.getString("carparkname") ;
							String berthnum = object.getString("berthnum") ;
							String preTime = object.getString("preTime") ;
							OrderSubmitEntity entity = new OrderSubmitEntity(berthorderid, balance, couponBalnce, prepayment, carparkname, berthnum, preTime);
							
							Message msg = new Message();
							// This screen uses -101 for success, -102 for a server error and -103
							// for no reply or an exception.
							msg.what = -101;
							msg.obj=entity;
							activity.handler.sendMessage(msg);
							
						}
						else
						{
							
							String errorcode = object.getString("errorcode");
							String error = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = -102;
							msg.obj=error;
							activity.handler.sendMessage(msg);
						}
					}			
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-103);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				
			}
		};
		pool.execute(t);
	}
	/**
	 * 上传蓝牙锁的数据
	 * @param url
	 * @param context
	 */
	public void updateBluetoothLockStatus(final String url,final Context context) {
		Thread t=new Thread(){
			@Override
			public void run() {
				try {
					String address=url;
					// Reads the locally stored lock records that are to be uploaded.
					LockJSONSerializer lockJSONSerializer=new LockJSONSerializer(context, "lockinfo.json");
					String json=lockJSONSerializer.loadJson();
					Log.d("地锁的类型：", "上传的JSON："+json);
					// With no stored lock data, or only an empty JSON array, nothing is posted and
					// no handler is told.
					if (TextUtils.isEmpty(json)||json.equals("[]"))return;
					URL url1=new URL(url);
					HttpURLConnection conn=(HttpURLConnection) url1.openConnection();
					conn.setConnectTimeout(5000);
					// Output must be enabled before getOutputStream is called, or that call
					// throws.
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("ser-Agent", "Fiddler");    
					conn.setRequestProperty("Content-Type", "application/json");   
					OutputStream os = conn.getOutputStream();    
					// getBytes uses the platform default charset, which is UTF-8 on Android.
					byte[] mContent = json.getBytes();
					os.write(mContent);
					os.close();
					String jsonData;
					int code = conn.getResponseCode();
					if (code == 200) {
						InputStream is = conn.getInputStream();
						jsonData = NetUtils.readString(is);
					}else {
						// A non-200 reply yields the text "null", which is not null, so parsing it
						// as a JSON object throws and the catch below only logs. No lock data is
						// cleared in that case.
						jsonData ="null";
					}
					if (jsonData!=null) {
						JSONObject object=new JSONObject(jsonData);
						String status=object.getString("status");
						// Only a "true" status clears and re-saves the local lock data. Every
						// other outcome leaves the stored data untouched, so the next call posts
						// it again.
						if (status.equals("true")) {//成功
							//清除原始数据
							LockLab lockLab=LockLab.getLocklab(context);
							lockLab.clean();
							//保存POST之后的
							lockLab=LockLab.getLocklab(context);
							lockLab.saveLockInfo();//保存
							
						}
						
					}
				} catch (Exception e) {
					// Every failure here, including a non-200 reply, ends with only a log line;
					// the caller gets no message.
					Log.i("地锁数据", "异常1");
				}
			}
		};
		pool.execute(t);
	}
}
