/*
 * Offers an app update and, once the user accepts, downloads the package to external storage,
 * checks it and hands it to the system installer. Both check methods read the global
 * ApplicationData.isUpdate flag, and checkUpdataM also tells the user when there is nothing new.
 * Accepting the notice dialog opens a non-cancelable progress dialog and starts a background
 * thread that issues the HTTP download. The download callbacks write the progress and file fields,
 * and then signal mHandler. mHandler updates the dialog from those fields, then either installs
 * the file when its package name and signatures match the running app, or deletes it.
 */
package com.evtarel.weibo.weibo2.view.home.geomap;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpdataManager {
	private Context mContext;
	/**
	 * Last download percentage, written by onLoading and read when mHandler handles DOWNLOAD.
	 */
	private int progress;
	private boolean cancelUpdata = false;

	/**
	 * Set from the download result in onSuccess; stays null when no storage is mounted, which
	 * mHandler treats as a failed download.
	 */
	private File file = null;

	private Dialog mDownloadDialog;

	/**
	 * Message codes for mHandler: DOWNLOAD refreshes the progress views, DOWNLOAD_FINISH closes
	 * the dialog and verifies the file.
	 */
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private String mSavePath;

	private ProgressBar mProgressBar;
	private TextView updata_detail;
	/**
	 * A Thread can be started only once, so each UpdataManager instance can run a single download.
	 */
	private DownloadApkThread mDownloadThread = new DownloadApkThread();

	public UpdataManager(Context context) {
		this.mContext = context;
	}

	public void checkUpdata() {
		if (ApplicationData.isUpdate) {
			showNoticeDialog();
		}
	}

	/**
	 * Same as checkUpdata, but shows a short toast when no update is flagged.
	 */
	public void checkUpdataM() {
		if (ApplicationData.isUpdate) {
			showNoticeDialog();
		}else{
			ToastUtil.showShort(mContext, "当前已是最新版本");
		}
	}

	/**
	 * 显示版本更新通知对话框
	 */
	public void showNoticeDialog() {
		final Dialog dialog = new Dialog(mContext, R.style.MyDialog);
		View viewDialog = View.inflate(mContext,
				R.layout.activity_updata_layout, null);
		dialog.setContentView(viewDialog);
		dialog.show();
		TextView title = (TextView) viewDialog
				.findViewById(R.id.updata_dialog_title);
		TextView msg = (TextView) viewDialog.findViewById(R.id.updata_dialog_msg);
		TextView cancel = (TextView) viewDialog
				.findViewById(R.id.updata_dialog_cancel);
		TextView sure = (TextView) viewDialog
				.findViewById(R.id.updata_dialog_sure);
		title.setText("版本更新啦！");
		msg.setText(UserUtils.getUpdateContentFromLocalSharedPrefenrese(mContext));
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The notice is dismissed before the progress dialog opens, so only one dialog is
				// on screen.
				dialog.dismiss();
				showDownloadDialog();
			}
		});
	}

	/**
	 * Created with no Looper argument, so it runs on the thread that constructed this manager; the
	 * dialog views it updates must belong to that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				mProgressBar.setProgress(progress);
				updata_detail.setText(progress + "%");
				break;
			case DOWNLOAD_FINISH:
				mDownloadDialog.dismiss();
				// Installs only when a file exists and passes the package-name and signature
				// check; otherwise any downloaded file is deleted and a failure toast is shown.
				if (file != null && isSignedLikeThisApp(file)) {
					installApk(file);
				} else {
					if (file != null) {
						file.delete();
					}
					ToastUtil.showLong(mContext, "下载失败，请稍后再试！");
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 显示软件下载对话框
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("正在下载");
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.activity_softupdata_progress, null);
		mProgressBar = (ProgressBar) view.findViewById(R.id.updata_progress);
		updata_detail = (TextView) view.findViewById(R.id.updata_detail);

		builder.setView(view);

		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		// 设置不可人为取消
		mDownloadDialog.setCancelable(false);
		// The download starts only after the dialog views are assigned, because mHandler writes to
		// them on every progress message.
		downloadApk();
	}

	/**
	 * 下载apk文件
	 */
	private void downloadApk() {
		mDownloadThread.start();
	}

	private class DownloadApkThread extends Thread {
		@Override
		public void run() {
			try {
				// 判断sd卡是否存在
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					String sdpath = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + File.separator;
					mSavePath = sdpath + "bobopark.apk";
					HttpUtils httpkUtils = new HttpUtils();
					httpkUtils.download(
							UserUtils
									.getUpdateDownLoadUrlFromLocalSharedPrefenrese(mContext),
							mSavePath, new RequestCallBack<File>() {

								@Override
								public void onSuccess(ResponseInfo<File> responseInfo) {
									file = responseInfo.result;
									mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									// Failure closes the dialog directly and sends no
									// DOWNLOAD_FINISH, so nothing is verified, installed or
									// deleted on this path.
									ToastUtil.showLong(mContext, "下载失败，请稍后再试！");
									mDownloadDialog.dismiss();
								}

								@Override
								public void onStart() {
									super.onStart();
								}

								@Override
								public void onLoading(long total,
										long current,
										boolean isUploading) {
									super.onLoading(total, current, isUploading);
									// Computed in float so integer division does not truncate to
									// 0: current 512 of total 2048 gives 0.25 × 100 = 25.
									int progress=(int) ((((float)current)/((float)total))*100);
									UpdataManager.this.progress=progress;
									Log.d("now current download:", current+"-----"+progress+"________"+total);
									mHandler.sendEmptyMessage(DOWNLOAD);
								}

							});
				} else {
					// With no mounted storage, file stays null, so mHandler reports a failed
					// download.
					mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true only when the archive parses, names the same package as the running app and
	 * carries the same set of signatures; any exception, including the running package not being
	 * found, yields false.
	 */
	private boolean isSignedLikeThisApp(File apkfile) {
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(
					mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| installed.signatures == null) {
				return false;
			}
			if (!mContext.getPackageName().equals(archive.packageName)) {
				return false;
			}
			// Sets make the comparison ignore order and duplicates, so signatures {A, B} match {B,
			// A}.
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 安装APK文件
	 */
	private void installApk(File apkfile) {
		// Asks the system to view the file with the package-archive MIME type, which opens the
		// installer prompt.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.addCategory(Intent.CATEGORY_DEFAULT);
		i.setDataAndType(Uri.fromFile(apkfile),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);
	}
}
