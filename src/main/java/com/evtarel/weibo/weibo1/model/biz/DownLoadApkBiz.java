/*
 * Downloads a file from a network URL on a new background thread into a "weibotct" folder on
 * external storage, reporting progress to the calling activity's handler. The context passed in
 * must be a DownApkActivity, because the thread casts it to reach its handler. Each chunk written
 * adds to ApplicationData.TotalSize and sends message 0, and the end of the stream sends 5. An
 * exception sends -1, and an unusable SD card sends 1. ApplicationData.fileSize and
 * ApplicationData.apkpath are set to the reported length and the saved file's path.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.webkit.URLUtil;

import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.view.user.child.DownApkActivity;
import com.evtarel.weibo.weibo2.model.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownLoadApkBiz {
	private static String apkName;// 文件保存名
	private static String apkEx;// 文件后缀名

	public static void downloadapk(final Context context, final String urlpath) {
		new Thread() {

			private File myFile;
			private File myTempFile;
			private String currentTempFilePath;
			private ProgressDialog mp;

			public void run() {
				if (Tools.isCanUseSdCard()) {
					try {
						// A URL that is not http or https is skipped: no file is written and no
						// message is sent.
						if (URLUtil.isNetworkUrl(urlpath)) {
							apkEx = urlpath.substring(
									urlpath.lastIndexOf(".") + 1,
									urlpath.length()).toLowerCase();
							apkName = urlpath.substring(
									urlpath.lastIndexOf("/") + 1,
									urlpath.lastIndexOf("."));
							URL myURL = new URL(urlpath);
							URLConnection conn = myURL.openConnection();
							conn.connect();
							InputStream is = conn.getInputStream();
							// getContentLength returns -1 when the server reports no length.
							ApplicationData.fileSize = conn.getContentLength();
							if (is == null) {
								throw new RuntimeException("stream is null");
							}
							try {
								final String destDirStr = "weibotct";
								File SDFile = Environment
										.getExternalStorageDirectory();
								File destDir = new File(SDFile
										.getAbsolutePath() + "/" + destDirStr);
								if (!destDir.exists()) {
									destDir.mkdir();
								}

								myTempFile = new File(destDir + "/" + apkName
										+ "." + apkEx);
								if (!myTempFile.exists()) {
									myTempFile.createNewFile();
								}
								// Deleting and recreating the file leaves it empty, so an earlier
								// file with the same name is discarded.
								myTempFile.delete();
								myTempFile.createNewFile();
								/* 将临时文件的路径记录到currentTempFilePath及ApplicationData.apkpath */
								currentTempFilePath = myTempFile
										.getAbsolutePath();
								ApplicationData.apkpath = currentTempFilePath;
								/* 将下载的档案写入SDCard */
								FileOutputStream fos = new FileOutputStream(
										myTempFile);


								/* 取得DownApkActivity 的Handler */
								DownApkActivity down2Activity = (DownApkActivity) context;
								Message msg = down2Activity.handler
										.obtainMessage();
								byte buf[] = new byte[1024 * 9];

								/* 利用Thread传送讯息通知ProgressBar更新 */

								do {
									// read returns -1 at the end of the stream; any count of zero
									// or less ends the loop and sends message 5.
									int numread = is.read(buf);
									if (numread <= 0) {
										Log.i("info", "\ufffd\u013c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd...break");
										Log.i("info", "\ufffd\u013c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd...");
										msg.what = 5;
										down2Activity.handler
												.sendEmptyMessage(5);

										break;

									}
									fos.write(buf, 0, numread);
									ApplicationData.TotalSize += numread;
									// Pausing 50 ms after each chunk of up to 9 KB spaces out the
									// progress messages.
									Thread.sleep(50);

									msg.what = 0;
									down2Activity.handler.sendEmptyMessage(0);
								} while (true);

							} catch (Exception e) {
								((DownApkActivity) context).handler.sendEmptyMessage(-1);
								e.printStackTrace();
							}
							try {
								is.close();
							} catch (Exception ex) {
							}

						}
					} catch (Exception ex) {
						((DownApkActivity) context).handler.sendEmptyMessage(-1);
						ex.printStackTrace();
					}
				} else {
					// Without a usable SD card, the activity gets message 1 and nothing is
					// downloaded.
					try{
						DownApkActivity down2Activity = (DownApkActivity) context;
						Message msg = down2Activity.handler
								.obtainMessage();
						msg.what=1;
						down2Activity.handler.sendMessage(msg);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			};
		}.start();
	}
}
