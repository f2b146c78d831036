package com.evtarel.weibo.weibo2.model.biz;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.biz.BitMapToYuan;
import com.evtarel.weibo.weibo1.model.biz.BitMapUtil;
import com.evtarel.weibo.weibo1.model.entity.ParkMapEntity;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo1.model.sql.dao.AddSqlDao;
import com.evtarel.weibo.weibo1.model.sql.dao.DeleteDao;
import com.evtarel.weibo.weibo2.model.entity.NotifyEntity;
import com.evtarel.weibo.weibo2.model.utils.Tools;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.HomeActivity;
import com.evtarel.weibo.weibo2.view.menu.nick.CarMasterActivity;
import com.evtarel.weibo.weibo2.view.notify.NotifyActivity;
import com.evtarel.weibo.weibo2.view.photo.ChooseHeadPhotoActivity;
import com.evtarel.weibo.weibo2.view.user.child.RetrieveActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every method casts the context to one activity type and replies only through that activity's
 * handler. All work goes to one single-thread pool, so tasks run one at a time in the order they
 * were submitted.
 */
public class AllNetLinkBiz {

	/**
	 * 用于所有后台任务的单线程池
	 */
	public ExecutorService pool = Executors.newSingleThreadExecutor();

    // 提交重置密码
    public void postNewKeyBiz(final String url, final Context context) {
		// A context of another type throws ClassCastException on the caller's thread before
		// anything is queued.
		final RetrieveActivity activity = (RetrieveActivity) context;

		// The Thread object serves only as a Runnable; start() is never called, so run() executes
		// on the pool's thread.
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					// Only spaces are encoded; every other character is sent as given.
					String urlss = url.replaceAll(" ", "%20");

					String data = HttpClientPost.post(urlss, context);
					// 4 covers no reply, an unknown status and any exception alike. 5 is success,
					// and 7 carries the server's error text in obj.
					if (data == null) {
						activity.handler.sendEmptyMessage(4);
						return;
					}
					JSONObject jsonData = new JSONObject(data);

					String str = jsonData.getString("status");

					if (str.equals("true")) {

						activity.handler.sendEmptyMessage(5);

					} else if (str.equals("false")) {
						String errorcode = jsonData.getString("errorcode");
						String error = Util.getInstance().returnErrorCode(
								errorcode );
						Message msg = new Message();
						msg.what = 7;
						msg.obj = error;
						activity.handler.sendMessage(msg);
					} else {

						activity.handler.sendEmptyMessage(4);
					}
				} catch (Exception e) {
					// Reporting is wrapped on its own, so a failing handler can't throw out of
					// run().
					try {
						activity.handler.sendEmptyMessage(4);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					
					e.printStackTrace();
					return;

				}
			}

		};
		// 将线程放进线程池
		pool.execute(t);
	}

	// 这是首页的停车点
	public void jsonHomeP(final Context context) {
		final HomeActivity activity = (HomeActivity) context;
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					SharedPreferences sp = context.getSharedPreferences("homeP",
							Context.MODE_PRIVATE);
					// Reads the cached home-page JSON from prefs "homeP", key "p". If parsing
					// fails, the catch below only prints, and the activity gets no message.
					String json = sp.getString("p", "");

					if (json == null) {
						activity.handler.sendEmptyMessage(10004);
					} else {
						JSONObject jsonObject = new JSONObject(json);
						String statusP = jsonObject.getString("status");

						if (statusP.equals("true")) {

							String parkDateP = jsonObject.getString("parkDate");
							// getString also returns a nested object as text, so parkDate parses
							// whether the server sends an object or an encoded string.
							JSONObject jsonObject2 = new JSONObject(parkDateP);
							JSONArray pmjsonArray = jsonObject2
									.getJSONArray("parkList");

							ArrayList<ParkMapEntity> parkMapEntities = new ArrayList<ParkMapEntity>();

							for (int k = 0; k < pmjsonArray.length(); k++) {

								JSONObject pkjb2 = pmjsonArray.getJSONObject(k);
								String carparkid = pkjb2
										.getString("carparkid");
								String categoryid = pkjb2
										.getString("categoryid");
								String latitude = pkjb2.getString("latitude");

								String longitude = pkjb2.getString("longitude");
								// lat、lng
								if (latitude.equals("null")
										|| latitude.equals("") || latitude == null) {
									// Points with empty or JSON-null coordinates are dropped, so
									// the list sent with 10003 may be shorter than parkList or
									// empty.
									continue;
								}
								if (longitude.equals("null")
										|| longitude.equals("") || longitude == null) {
									continue;
								}

								String name = pkjb2.getString("name");
								String showLevel = pkjb2
										.getString("showLevel");
								String enableBerth = pkjb2
										.getString("enableBerth");

								// A null berth count is shown as "0".
								if (enableBerth.equals("null")) {
									enableBerth = "0";
								}

								ParkMapEntity entity = new ParkMapEntity(
										carparkid, name, showLevel, latitude,
										longitude, categoryid, enableBerth);

								parkMapEntities.add(entity);
							}

							Message msg3 = new Message();
							msg3.what = 10003;
							msg3.obj = parkMapEntities;

							activity.handler.sendMessage(msg3);

						} else {
							activity.handler.sendEmptyMessage(10004);
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		pool.execute(t);

	}
	
	
	
	/**
	 * 从照相机拍摄的目录下查看前五张照片
	 */

	public void toLookLocalPhotos(final String path3, final Context context) {

		final ChooseHeadPhotoActivity activity = (ChooseHeadPhotoActivity) context;

		final ArrayList<String> pathList = new ArrayList<String>();

		Thread t = new Thread() {
			@Override
			public void run() {
				try {

					// Both roots come from external storage, e.g. <root>/DCIM and <root>/Pictures.
					String cameraPath = Environment
							.getExternalStorageDirectory()
							+ "/"
							+ Environment.DIRECTORY_DCIM;
					String standPath = Environment.getExternalStorageDirectory()
							+ "/" + Environment.DIRECTORY_PICTURES;

					File file = new File(cameraPath);
					if (file.exists()) {
						File[] string = file.listFiles();
						boolean flag = false;
						for (int i = 0; i < string.length; i++) {
							if (string[i].getName().equals("Camera")) {
								flag = true;
								break;
							}
						}
						// Without a DCIM/Camera folder, Pictures is still scanned, but no message
						// is sent and the result is not used.
						if (!flag) {
							nextFile(standPath);
							
							return;
						}
						String path1 = file.getAbsolutePath() + "/Camera";
						File file2 = new File(path1);
						File[] strings = file2.listFiles();
						// Takes the first five entries in listFiles order, which has no defined
						// sort: 12 files give 5 paths, 3 files give 3.
						if (strings.length >= 5) {
							for (int j = 0; j < 5; j++) {
								pathList.add(strings[j].getAbsolutePath());
							}

						} else {
							for (int kk = 0; kk < strings.length; kk++) {
								pathList.add(strings[kk].getAbsolutePath());
							}
						}

						// 拿到standPath的截屏路径
						ArrayList<String> path2 = nextFile(standPath);

						// nextFile returns null when there are no screenshots, so only the camera
						// paths are sent then.
						if (path2 != null) {
							pathList.addAll(path2);
						}

						// what 0 carries the path list; any exception sends -1 instead.
						Message msg = new Message();
						msg.what = 0;
						msg.obj = pathList;

						activity.handler.sendMessage(msg);

					} else {
						// 如果DCIM目录不存在那么就从系统路径下查找截屏
						nextFile( standPath);

					}

				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-1);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					return;

				}

			}
		};
		pool.execute(t);
	}

	/**
	 * Looks for a Screenshots folder under standPath, matched exactly and case-sensitively.
	 * Returns null when the folder is absent or holds no files. After an exception it returns the
	 * list collected so far.
	 */
	protected ArrayList<String> nextFile( String standPath) {
		
		ArrayList<String> paths2 = null;
		ArrayList<String> paths3 = null;
		
		try {
			paths3 = new ArrayList<String>();
		
		File file3 = new File(standPath);
		String[] strings2 = file3.list();

		boolean flag2 = false;

		for (int i = 0; i < strings2.length; i++) {

			if (strings2[i].equals("Screenshots")) {

				flag2 = true;
				break;
			}

		}
		
		if(!flag2)
			return (ArrayList<String>) paths2;
		
			File file4 = new File(standPath + "/" + "Screenshots");
			File[] files2 = file4.listFiles();
			if (files2.length==0) {
			
				return (ArrayList<String>) paths2;
			}
			

			for (int j2 = 0; j2 < files2.length; j2++) {
			}
			
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
		paths2 = paths3;
		return paths2;

	}
	
	/**
	 * 从系统下获取照片
	 */
   public void lookThumbnailsBiz(final String data, final Context context) {
		
		final ChooseHeadPhotoActivity activity = (ChooseHeadPhotoActivity) context;
		
		Thread t = new Thread() {

			public void run() {
				try {
					//使用ContentProvider通过URI获取缩略图
                    ContentResolver cr = context.getContentResolver();        
                    
                    String[] projection={MediaStore.Images.Thumbnails._ID,        
                            MediaStore.Images.Thumbnails.IMAGE_ID,        
                            MediaStore.Images.Thumbnails.DATA};        
                            
                    // No selection and no sort order: every thumbnail row on external storage, in
                    // the provider's default order.
                    Cursor cur=cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
                    
                    List<HashMap<String,String>> list=getColumnData(cur);

					Message msg = new Message();
					// what 1 carries the thumbnail list, which is empty when the cursor has no
					// rows; -1 means failure.
					msg.what = 1;
					msg.obj = list;

					activity.handler.sendMessage(msg);
					
				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(-1);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					return;
					
				}
				

			}

		};
		pool.execute(t);
	}
   
   /**
    * Turns each cursor row into a map with "image_id" (as text) and "path". A cursor error stops
    * reading and returns the rows already read, or an empty list.
    */
   protected List<HashMap<String,String>> getColumnData(Cursor cur){   
       
		List<HashMap<String, String>> list = null;
		
		try {
			 list = new ArrayList<HashMap<String, String>>();
			
	       if (cur.moveToFirst()) {         
	           int _id;         
	           int image_id;         
	           String image_path;         
	           int _idColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails._ID);        
	           int image_idColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);        
	           int dataColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);         
	           
	           do {         
	               // Get the field values         
	               _id = cur.getInt(_idColumn);         
	               image_id = cur.getInt(image_idColumn);         
	               image_path = cur.getString(dataColumn); 
	               HashMap<String ,String> hash = new HashMap<String, String>();
	               hash.put("image_id", image_id+"");
	               hash.put("path", image_path);
	               
	               list.add(hash);

	           } while (cur.moveToNext());         
	           
	       } 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
       return  list;         
   }
	
	
	/**
	 * Decodes phoPath through BitMapUtil with 100, 100, makes the image round, saves it, then
	 * uploads it as the new head image.
	 */
	public void eachHeadPho(final String phoPath,final  Context context) {

		final ChooseHeadPhotoActivity activity = (ChooseHeadPhotoActivity) context;

		Thread t = new Thread() {

			public void run() {
				try {

					Bitmap bitmap2 = BitMapUtil.getBitmap(phoPath, 100,
							100);
					
					Bitmap bitmap3 = BitMapToYuan.toRoundBitmap(bitmap2);

					// 保存这张bitmap图片
					String fileName = new Tools().saveBitmap2(bitmap3,
							context);
					// 获取路径dataSkey
					String dataSkey = Util.getInstance().getDataSkey();
					// 拼接url
					String url = context.getResources().getString(
							R.string.baseUrl)
							+ "/uploadHead?" + dataSkey;

					// 上传文件
					String upJson = new Tools().upLoadingFile(
							fileName, url, context);

					// A null upload reply fails here and is reported as a bare 10 from the catch.
					JSONObject data = new JSONObject(upJson);

					String status = data.getString("status");

					// Local prefs and the database change only after the server confirms, so a
					// failed upload leaves the old head image in place.
					if (status.equals("true")) {

						// 将本地头像文件路径放在SharedPrefenerse中
						UserUtils.setUserHeadImgFromLocalSharedPrefenrese(
								context, fileName);
						// 将图片存入本地数据库
						// 先清空原有数据
						new DeleteDao(context).deleteIvHead();
						// Runs after the delete, so the row just added is not cleared.
						new AddSqlDao(context).addIvHead(fileName);

						String userhead = data.getString("userhead");
						if (userhead != null) {

							UserUtils.getInstance()
									.setUserHeadFromLocalSharedPrefenrese(
											context, userhead);

						}
						// 11 means success. 10 means failure, with the server's error text in obj,
						// or a bare 10 when an exception was caught.
						activity.handler.sendEmptyMessage(11);

					} else {
						String errorCode = data.getString("errorcode");
						String error = Util.getInstance().returnErrorCode(
								errorCode);
						Message msg = new Message();
						msg.what = 10;
						msg.obj = error;
						activity.handler.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(10);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					
				}
			}

		};
		pool.execute(t);

	}
	
	/**
	 * Two requests: upload the bitmap, then register the returned "attached" value through
	 * driverAuthentication_add with identityType=2. Replies: 3 on success, 1 with error text from
	 * either step, 0 on no reply or an exception.
	 */
	public void uploadJsXsBiz(final Bitmap bitmap2, final Context context) {

		final CarMasterActivity activity = (CarMasterActivity) context;

		Thread t = new Thread() {

			public void run() {
				try {

					// 保存这张bitmap图片
					String fileName = new Tools().saveBitmap2(bitmap2,
							context);
					// 获取路径dataSkey
					String dataSkey = Util.getInstance().getDataSkey();
					// 拼接url
					String url = Util.baseUrlGetFromLocalStringXML(context)
							+ "/uploadFile?image=" + dataSkey;

					// 上传文件
					String upJson = new Tools().upLoadingFile(fileName,
							url, context);

					if (upJson == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject data = new JSONObject(upJson);
						String status = data.getString("status");
						if (status.equals("true")) {
							// "attached" is what links the uploaded file to the second request.
							String attached = data.getString("attached");

							String url2 = Util
									.baseUrlGetFromLocalStringXML(context)
									+ "/driverAuthentication_add?identityType=2&"
									+ "attached="
									+ attached
									+ Util.getInstance().getDataSkey();

							String upJson2 = HttpClientPost.post(url2,
									context);
							if (upJson2 == null) {
								activity.handler.sendEmptyMessage(0);
							} else {

								JSONObject jsonObject = new JSONObject(
										upJson2);
								String status2 = jsonObject.getString("status");
								if (status2.equals("true")) {
									activity.handler
											.sendEmptyMessage(3);
								} else {
									String errorCode = jsonObject
											.getString("errorcode");
									String error = Util.getInstance()
											.returnErrorCode(errorCode);
									Message msg = new Message();
									msg.what = 1;
									msg.obj = error;
									activity.handler.sendMessage(msg);

								}

							}

						} else {
							String errorCode = data.getString("errorcode");
							String error = Util.getInstance()
									.returnErrorCode(errorCode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = error;
							activity.handler.sendMessage(msg);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(0);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}

		};
		pool.execute(t);

	}
	
	
	
	/**
	 * Same two-step flow as uploadJsXsBiz, but uploads an existing file and skips saving a bitmap.
	 */
	public void uploadJsXsBiz2(final String fileName2, final Context context) {

		final CarMasterActivity activity = (CarMasterActivity) context;

		Thread t = new Thread() {

			public void run() {
				try {

					// 获取路径dataSkey
					String dataSkey = Util.getInstance().getDataSkey();
					// 拼接url
					String url = Util.baseUrlGetFromLocalStringXML(context)
							+ "/uploadFile?image=" + dataSkey;

					// 上传文件
					String upJson = new Tools().upLoadingFile(fileName2, url,
							context);

					if (upJson == null) {
						activity.handler.sendEmptyMessage(0);
					} else {
						JSONObject data = new JSONObject(upJson);
						String status = data.getString("status");
						if (status.equals("true")) {
							String attached = data.getString("attached");

							String url2 = Util
									.baseUrlGetFromLocalStringXML(context)
									+ "/driverAuthentication_add?identityType=2&"
									+ "attached="
									+ attached
									+ Util.getInstance().getDataSkey();

							String upJson2 = HttpClientPost.post(url2,
									context);
							if (upJson2 == null) {
								activity.handler.sendEmptyMessage(0);
							} else {

								JSONObject jsonObject = new JSONObject(
										upJson2);
								String status2 = jsonObject.getString("status");
								if (status2.equals("true")) {
									activity.handler
											.sendEmptyMessage(3);
								} else {
									String errorCode = jsonObject
											.getString("errorcode");
									String error = Util.getInstance()
											.returnErrorCode(errorCode);
									Message msg = new Message();
									msg.what = 1;
									msg.obj = error;
									activity.handler.sendMessage(msg);

								}

							}

						} else {
							String errorCode = data.getString("errorcode");
							String error = Util.getInstance()
									.returnErrorCode(errorCode);
							Message msg = new Message();
							msg.what = 1;
							msg.obj = error;
							activity.handler.sendMessage(msg);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					try {
						activity.handler.sendEmptyMessage(0);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}

		};
		pool.execute(t);

	}
	
	
	/**
	 * Same flow as eachHeadPho, but starts from a bitmap in memory with no decode step. On an
	 * exception, the 10 message carries a fixed retry text instead of an empty obj.
	 */
	public void eachHeadPho2(final Bitmap bitmap2, final Context context) {

		final ChooseHeadPhotoActivity activity = (ChooseHeadPhotoActivity) context;

		Thread t = new Thread() {

			public void run() {
				try {

					Bitmap bitmap3 = BitMapToYuan.toRoundBitmap(bitmap2);

					// 保存这张bitmap图片
					String fileName = new Tools().saveBitmap2(bitmap3,
							context);
					// 获取路径dataSkey
					String dataSkey = Util.getInstance().getDataSkey();
					// 拼接url
					String url = context.getResources().getString(
							R.string.baseUrl)
							+ "/uploadHead?" + dataSkey + "&image=";

					// 上传文件
					String upJson = new Tools().upLoadingFile(fileName, url,
							context);

					JSONObject data = new JSONObject(upJson);

					String status = data.getString("status");

					if (status.equals("true")) {

						// 将本地头像文件路径放在SharedPrefenerse中
						UserUtils.setUserHeadImgFromLocalSharedPrefenrese(
								context, fileName);
						// 将图片存入本地数据库
						// 先清空原有数据
						new DeleteDao(context).deleteIvHead();
						new AddSqlDao(context).addIvHead(fileName);

						String userhead = data.getString("userhead");
						if (userhead != null) {

							UserUtils.getInstance()
									.setUserHeadFromLocalSharedPrefenrese(
											context, userhead);

						}
						activity.handler.sendEmptyMessage(11);

					} else {
						String errorCode = data.getString("errorcode");
						String error = Util.getInstance().returnErrorCode(
								errorCode);
						Message msg = new Message();
						msg.what = 10;
						msg.obj = error;
						activity.handler.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
					try {
						Message msg = new Message();
						msg.what = 10;
						msg.obj = "同步失败,请稍候重试";
						activity.handler.sendMessage(msg);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					
				}
			}

		};
		pool.execute(t);

	}
	
		/**
		 * tpye only picks the success code: 1 gives what 2, anything else gives what 3. Failures
		 * give what 0 with text in obj, and an empty list gives a bare what 1.
		 */
		public void getNotifyData(final String url, final Context context,
				final int tpye) {

			final NotifyActivity activity = (NotifyActivity) context;
			// One Message per call, created on the caller's thread. Each path sends it at most
			// once, because Android rejects sending a Message that is already queued.
			final Message msg = new Message();
			Thread t = new Thread() {

				@Override
				public void run() {
					try {
						String url2 = url.replaceAll(" ", "%20");

						String data = HttpClientPost.post(url2, context);
						if (data == null) {
							// No reply gives what 0 with the generic toast text from Util.
							msg.obj = Util.getInstance().getErrorToast();
							msg.what = 0;
							activity.handler.sendMessage(msg);
						} else {

							JSONObject json = new JSONObject(data);
							String status = json.getString("status");

							// Any status other than "false" is taken as success and goes on to
							// read notifyData.
							if (status.equals("false")) {
								String errorcode = json.getString("errorcode");
								String error = Util.getInstance()
										.returnErrorCode(errorcode);
								msg.obj = error;
								msg.what = 0;
								activity.handler.sendMessage(msg);
							} else {

								JSONArray jsonArray = json
										.getJSONArray("notifyData");

								// An empty notifyData array is reported as a bare what 1, with
								// nothing in obj.
								if (jsonArray.length() == 0
										|| jsonArray.equals("")
										|| jsonArray == null) {
									activity.handler.sendEmptyMessage(1);
								} else {

									ArrayList<NotifyEntity> list = new ArrayList<NotifyEntity>();

									for (int i = 0; i < jsonArray.length(); i++) {

										JSONObject jsonObject = jsonArray
												.getJSONObject(i);

										String notifyid = jsonObject
												.getString("notifyid");

										String title = jsonObject
												.getString("title");
										// A JSON null comes back from getString as the text
										// "null"; title and content show it as an empty string.
										if (title.equals("null")) {
											title = "";
										}

										String isRead = jsonObject
												.getString("isRead");

										String content = jsonObject
												.getString("content");

										if (content.equals("null")) {
											content = "";
										}

										String posttime = jsonObject
												.getString("posttime");

										String type = jsonObject
												.getString("type");

										NotifyEntity notifyEntity = new NotifyEntity(
												notifyid, title, content,
												posttime, type, isRead);

										list.add(notifyEntity);

									}

									msg.obj = list;
									if (tpye == 1) {
										msg.what = 2;
									} else {
										msg.what = 3;
									}

									activity.handler.sendMessage(msg);

								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						try {
							// Any exception, including a parse error, is shown as the
							// network-check text.
							msg.obj = "请检查您的网络连接是否正常";
							msg.what = 0;
							activity.handler.sendMessage(msg);
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
				}

			};
			pool.execute(t);
		}
}
