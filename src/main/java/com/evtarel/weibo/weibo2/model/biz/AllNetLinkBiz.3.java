package com.evtarel.weibo.weibo2.model.biz;
import android.content.Context;
import android.os.Message;
import android.util.Log;
import com.evtarel.weibo.weibo1.model.entity.TiXianEntity;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.business.GoodsDetialActivity;
import com.evtarel.weibo.weibo2.map.child.AccusaActivity;
import com.evtarel.weibo.weibo2.menu.carberth.ReadlyActivity;
import com.evtarel.weibo.weibo2.menu.exercise.ExerciseActivity;
import com.evtarel.weibo.weibo2.menu.exercise.PleaseActivity;
import com.evtarel.weibo.weibo2.menu.state.TiXianActivity;
import com.evtarel.weibo.weibo2.menu.yuding.MyYuDingNowEboActivity;
import com.evtarel.weibo.weibo2.model.entity.Exerciseentity;
import com.evtarel.weibo.weibo2.model.utils.Tools;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.menu.nick.CarMasterActivity;
import com.evtarel.weibo.weibo2.view.pay.PayMoneyActivity;
import com.evtarel.weibo.weibo2.view.pay.TakeMoneyActivity;
import com.evtarel.weibo.weibo2.view.pushberth.AgainGoHaltActivity;
import com.evtarel.weibo.weibo2.view.pushberth.GoHaltActivity;
import com.evtarel.weibo.weibo2.view.user.child.ModifyKeyActivity;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 所有网络请求用这个去请求,
 * 里面返回的是json数据,数据用于填充Adapter 
 *
 */
public class AllNetLinkBiz {
	
	/**
	 * A single worker runs every request from this object one at a time, in the order they were
	 * queued, so a slow call or a long wait delays every call queued behind it.
	 */
	public ExecutorService  pool = Executors.newSingleThreadExecutor();
	
 

	/**
	 * 获取提现记录
	 * @param url
	 * @param context
	 * @param type
	 */
	public void getTiXianListBiz(final String url, final Context context,final int type) {
		// The cast runs on the caller's thread before anything is queued. If context is not this
		// activity, the ClassCastException reaches the caller and no request is made.
		final TiXianActivity activity = (TiXianActivity) context;
		// The Thread is only used as a Runnable by the pool and is never started itself.
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					// Only spaces are escaped; every other character of the URL is sent as given.
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					if (data == null) {
						// Message 0 means no response or a failed parse. Message 1 carries
						// readable error text in obj.
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject object = new JSONObject(data);
						// getString throws if "status" is missing, which ends in message 0.
						// Success requires the exact lowercase text "true".
						String status = object.getString("status");
						if (status.equals("true")) {
							
							// 得到data数据----withdrawLogData
							JSONArray array = object.getJSONArray("withdrawLogData");
							ArrayList<TiXianEntity> entities = new ArrayList<TiXianEntity>();
							// Every field is read with getString, so one record missing any key
							// fails the whole list and sends message 0.
							for (int i = 0; i < array.length(); i++) {
								JSONObject object2 = array.getJSONObject(i);
								String amount = object2.getString("amount");
								String name = object2.getString("name");
								String cardNum = object2.getString("cardNum");
								String state = object2.getString("status");
								String noto = object2.getString("noto");
								String reNoto = object2.getString("reNoto");
								String posttime = object2.getString("posttime");
								TiXianEntity entity = new TiXianEntity(amount,name,cardNum,state,noto,reNoto,posttime);
								entities.add(entity);
							}

							Message msg = new Message();
							// Type 1 answers with what=2 and any other type with what=3. Both
							// carry the same list in obj.
							if (type==1) {
								msg.what = 2;
							} else {
								msg.what = 3;
							}
							msg.obj = entities;
							activity.handler.sendMessage(msg);

						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							// The server errorcode is turned into display text before it reaches
							// the screen.
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = msgx;
							activity.handler.sendMessage(msg);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					// This is nested so that an exception thrown while notifying the screen is
					// only printed and never escapes the worker.
					try {
						activity.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
		};
		// The method returns at once; all results reach the screen only through its handler.
		pool.execute(t);

	
		
	}

	/**
	 * 提现申请
	 * @param url
	 * @param context
	 */
	public void postTxSqBiz(final String url, final Context context) {
		// context must be a TakeMoneyActivity, because both the balance check and the results go
		// through it.
		final TakeMoneyActivity activity = (TakeMoneyActivity) context;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					//判断余额
					String qian = UserUtils.getUseruserMoneyFromLocalSharedPrefenrese(context);
					// The check reads the locally stored balance and sends no request. With 49.99
					// the request is refused; with 50 it is sent. If the stored text is empty or
					// not a number, Double.valueOf throws, and the catch sends message 0.
					if (Double.valueOf(qian)<50) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj ="余额大于50元才能提现";
						activity.handler.sendMessage(msg);
						return;
					}
					
					
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							// Success carries no payload; the screen only gets what=2.
							activity.handler.sendEmptyMessage(2);
						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = msgx;
							activity.handler.sendMessage(msg);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
		};
		pool.execute(t);
		
	}

	
	/**
	 * 发送邀请码
	 * @param url
	 * @param context
	 */
	public void postYqmBiz(final String url,final Context context) {
		final PleaseActivity activity = (PleaseActivity) context;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							activity.handler.sendEmptyMessage(2);
						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = msgx;
							activity.handler.sendMessage(msg);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
		};
		pool.execute(t);

		
	}

	
	
	
	

	/**
	 * 活动列表
	 * @param url
	 * @param context
	 */
	public void getExerciseBiz(final String url, final Context context) {
		final ExerciseActivity activity = (ExerciseActivity) context;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							// 得到data数据----appActivityData
							JSONArray array = object.getJSONArray("appActivityData");
							ArrayList<Exerciseentity> entiites = new ArrayList<Exerciseentity>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject object2 = array.getJSONObject(i);
								String id = object2.getString("activityid");
								// The image address is the stored base URL, a slash, then imgurl.
								// With base "B" and imgurl "a.jpg" it becomes "B/a.jpg".
								String tpadress = Util.baseUrlGetFromLocalStringXML(context) + "/"+ object2.getString("imgurl");
								String content = object2.getString("title");
								String time = object2.getString("posttime");
								Exerciseentity entity = new Exerciseentity(id,tpadress,content,time);
								entiites.add(entity);
							}

							Message msg = new Message();
							// The list goes out as what=3. Errors use 1 and failures use 0, as in
							// the other methods.
							msg.what = 3;
							msg.obj = entiites;
							activity.handler.sendMessage(msg);

						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = msgx;
							activity.handler.sendMessage(msg);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
			};
		pool.execute(t);
	
		
	}

	
	

	/**
	 *  车主加自己停车场
	 * @param url
	 * @param context
	 */
	public void addNewParkFromCarPepoleBiz(final String url, final Context context) {
		final ReadlyActivity activity = (ReadlyActivity) context;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							//成功
							String carparkid = object.getString("carparkid");//carparkid,name
							String name = object.getString("name");
							Message msg = new Message();
							msg.what =10;
							msg.obj = name;
							// carparkid must parse as an int. A non-numeric or out-of-range value
							// throws, and the catch sends message 0 instead of 10.
							msg.arg1=Integer.parseInt(carparkid);
							activity.handler.sendMessage(msg);
						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = msgx;
							activity.handler.sendMessage(msg);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
		};
		pool.execute(t);

	}

	
	

	
	
	// 刷新余额并通知支付界面
	public void f5Moneyrenyi(final String url, final Context context) {
		final PayMoneyActivity activity = (PayMoneyActivity) context;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					// There is no null check before parsing here. Any failure, including a null or
					// unparsable response, only reaches the catch below, and the screen gets no
					// message.
					JSONObject object = new JSONObject(data);
					String status = object.getString("status");
					if (status.equals("true")) {
						//返回当前余额
						String balance = object.getString("balance");
						// The balance is stored locally before message 11 is sent, so the screen
						// sees the new value when it reads local storage on receipt.
						UserUtils.setUserMoneyFromLocalSharedPrefenrese(context, balance);
						
						Message msg = new Message();
						msg.what =11;
						msg.obj = balance;
						activity.handler.sendMessage(msg);
					} else {
						activity.handler.sendEmptyMessage(12);
					}
							
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		};
		pool.execute(t);

	}
	
	
	// 刷新余额并保存到本地
	public void f5Money(final String url, final Context context) {
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					JSONObject object = new JSONObject(data);
					String status = object.getString("status");
					// If status is not "true", nothing is stored and nothing is retried.
					if (status.equals("true")) {
						String balance = object.getString("balance");
						UserUtils.setUserMoneyFromLocalSharedPrefenrese(context, balance);
						// The loop polls up to 1000 times at 500 ms each, about 500 s in all. It
						// returns as soon as the stored balance reads non-empty and writes it
						// again otherwise. The sleep holds the shared worker, so other requests
						// wait meanwhile.
						for (int i = 0; i < 1000; i++) {
							// sleep is the static Thread.sleep, so it pauses the pool's worker
							// thread, not the unstarted Thread object t.
							sleep(500);
							String qian = UserUtils.getUseruserMoneyFromLocalSharedPrefenrese(context);
							if (!qian.equals("")) {
								return;
							}
							UserUtils.setUserMoneyFromLocalSharedPrefenrese(context, balance);
						}
						
					} 
				
					
					
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		pool.execute(t);
	}

	
	
	
	
	
	
	
	
	
	// 发送举报信息
	public void postJubaoBiz(final String url, final Context context) {
		final AccusaActivity activity = (AccusaActivity) context;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							activity.handler.sendEmptyMessage(2);
						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = msgx;
							activity.handler.sendMessage(msg);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
		};
		pool.execute(t);
		
	}
	
	
	/**
	 * 上传举报附件
	 * @param picPath
	 * @param context
	 */
	public void uploadFujianBiz(final String picPath, final Context context) {
		final AccusaActivity activity = (AccusaActivity) context;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					// The upload address ends with "image=", and the file at picPath is passed
					// separately to upLoadingFile.
					String url = Util.baseUrlGetFromLocalStringXML(context) + "/uploadFile?" + Util.getInstance().getDataSkey() + "&image=";
					String data = new Tools().upLoadingFile(picPath,url,context);
					JSONObject object = new JSONObject(data);
					String status = object.getString("status");
					if (status.equals("true")) {
					    // The returned attachment value is sent to the screen as what=3.
					    String attached = object.getString("attached");// 成功的状态
					    Message msg = new Message();
						msg.what = 3;
						msg.obj = attached;
						activity.handler.sendMessage(msg);
					} else {
						// 错误代码转为
						String errorcode = object.getString("errorcode");
						String msgx = Util.getInstance().returnErrorCode(errorcode);
						Message msg = new Message();
						msg.what = 1;
						msg.obj = msgx;
						activity.handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
		};
		pool.execute(t);
		
		
	}

	
	
	
	
	
	
	/**
	 * 推送认证图片
	 * @param url
	 * @param context
	 */
	public void postRenzTpBiz(final String url,final Context context) {
		final GoHaltActivity activity = (GoHaltActivity) context;
		Thread t = new Thread(){

			@Override
			public void run() {
				try {
					// This is sent as a GET with the URL unchanged; spaces are not escaped here.
					String data = HttpClientPost.get(url, context);
					// The full server response is written to the log.
					Log.d("首次认证返回结果：", "认证结果:"+data);
					if (data == null) {
						// This screen uses its own codes: -1 for failure, 100856 for success and
						// 42 for error text.
						activity.handler.sendEmptyMessage(-1);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							activity.handler.sendEmptyMessage(100856);
						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 42;
							msg.obj = msgx;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-1);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
		
	}

	// 再次推送认证图片
	public void againPostRenzTpBiz(final String url,final Context context) {
		// Success sends the same 100856 code as the first submission, with no payload.
		final AgainGoHaltActivity activity = (AgainGoHaltActivity) context;
		 Thread t = new Thread() {

			@Override
			 public void run() {
				 try {
					 String data = HttpClientPost.get(url, context);
					 if (data == null) {
						 activity.handler.sendEmptyMessage(-1);
					 } else {
						 JSONObject object = new JSONObject(data);
						 String status = object.getString("status");
						 if (status.equals("true")) {
							 Message msg = new Message();
							 msg.obj = "againRen";
							 activity.handler.sendEmptyMessage(100856);
						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							// The error text goes out under 42, the same code as the first
							// submission.
							msg.what = 42;
							msg.obj = msgx;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-1);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
		
	}
	
	
	
	
	
	/**
	 * 注册车主的流程接口
	 * @param url
	 * @param context
	 */
	public void postNewUserBiz(final String url, final Context context) {
		// Same pattern as the other posts: 0 for failure, 1 for error text, 2 for success.
		final CarMasterActivity activity = (CarMasterActivity) context;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							activity.handler.sendEmptyMessage(2);
						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = msgx;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		};
		pool.execute(t);
	}

	
	
	

	/**
	 * 修改密码
	 * @param url
	 * @param context
	 */
	public void  modifyMima(final String url, final Context context) {
		final  ModifyKeyActivity activity = (ModifyKeyActivity) context;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							//告诉界面修改成功
							activity.handler.sendEmptyMessage(2);
						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = msgx;
							activity.handler.sendMessage(msg);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
		};
		pool.execute(t);

		
	}
	
	
	
	
	

	// 发送评论信息
	public void postBerthDiscussBiz(final String url, final Context context) {
		final GoodsDetialActivity activity = (GoodsDetialActivity) context;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							// Success here is what=5, not 2 as in most methods.
							activity.handler.sendEmptyMessage(5);
						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = msgx;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(0);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
		};
		pool.execute(t);

	}

	
	
	
	
	
	// 发送评论信息
	public void DingdanpostBerthDiscussBiz(final String url, final Context context) {
		// This screen uses -110 for no response or failure instead of 0. Success is 5 and error
		// text is 1.
		final MyYuDingNowEboActivity activity = (MyYuDingNowEboActivity) context;
		Thread t = new Thread(){
			@Override
			public void run() {
				try {
					String url1 = url.replaceAll(" ", "%20");
					String data = HttpClientPost.post(url1, context);
					if (data == null) {
						activity.handler.sendEmptyMessage(-110);
					} else {
						JSONObject object = new JSONObject(data);
						String status = object.getString("status");
						if (status.equals("true")) {
							activity.handler.sendEmptyMessage(5);
						} else {
							// 错误代码转为
							String errorcode = object.getString("errorcode");
							String msgx = Util.getInstance().returnErrorCode(errorcode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = msgx;
							activity.handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-110);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			}
		};
		pool.execute(t);

	}

	
	
}
