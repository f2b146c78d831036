/*
 * Downloads an APK from the URL passed in the launching intent, shows its progress, and offers to
 * install it once the download is done. onCreate wires up the views and hands this activity and
 * the URL to DownLoadApkBiz. After that, the public handler drives the screen by message code,
 * reading the shared ApplicationData counters. fileSize serves as the bar's maximum and TotalSize
 * as the downloaded amount. Both counters are zeroed again in onPause and onStop.
 */
package com.evtarel.weibo.weibo1.view.user.child;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.DownLoadApkBiz;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;

public class DownApkActivity extends Activity {

	private ImageView iv;
	private TextView tv,tvback;
	private LinearLayout ll;
	private Button btAnZhuang,btNoZhuang;
	private ProgressBar bar;
	private TextView tvJinDu;
	private ProgressDialog mp;

	@Override
	protected void onResume() {
		try {
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}
	@Override
	protected void onPause() {
		try {
			MobclickAgent.onPause(this);
			// Zeroing the shared counters means a progress message handled afterwards divides by
			// zero; the resulting exception is caught in case 0.
			ApplicationData.fileSize=0;
			ApplicationData.TotalSize=0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_down_apk);
		try {
			// 设置组件
			setView();
			// 获取发送过来的url---传递至管理类--->启动下载
			Intent it=getIntent();
			// The extra may be absent, in which case null is logged and passed on.
			String urlpath=it.getStringExtra("url");
			LogUtil.i(urlpath);
			 // The activity itself is passed in, which gives the download code a path back to the
			 // public handler below.
			 new DownLoadApkBiz().downloadapk(DownApkActivity.this,urlpath);
			// 返回界面
			tvback=(TextView) findViewById(R.id.xiazai_finis_goback);
			tvback.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});						
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Code 0 refreshes progress, 5 switches to the install choice, -1 reports failure and closes,
	 * and 1 or any unknown code shows the SD-card dialog.
	 */
	public Handler handler =new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				try {
					// 刷新进度条
					// 1.获取apk总大小和已下载的大小
					int filesize=ApplicationData.fileSize;
					int pro=ApplicationData.TotalSize;
					// 设置进度条
					bar.setMax(filesize);
					bar.setProgress(pro);
					// Multiplying before dividing keeps integer precision: 512 bytes of 2048 gives
					// 51200/2048 = 25, shown as "25%".
					int res=(100*pro)/filesize;
					// 已下载的apk大小 / 文件大小  *100
					tvJinDu.setText(res+"%");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 5:
				// 下载完成
				try {
					bar.setVisibility(View.GONE);
					tvJinDu.setVisibility(View.GONE);
					tv.setVisibility(View.VISIBLE);
					ll.setVisibility(View.VISIBLE);
					// The install and cancel buttons only get listeners here, so before completion
					// they do nothing.
					btAnZhuang.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							InstallAPK();
						}
					});
					btNoZhuang.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
				} catch (Exception e) {
				}				 
				break;
			case 1:
			
				tishi();
				break;
			case -1:
				// 下载失败
				ToastUtil.showLong(DownApkActivity.this, "下载失败，请稍后再试！");
				finish();
				break;
			// Any code not matched above is treated like code 1.
			default:			
				tishi();
			}
		}
	};
	protected void tishi() {
		new AlertDialog.Builder(DownApkActivity.this).setTitle("提示:")
		.setMessage("SD卡不可用...")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).show();
	}
	// 组件
	private void setView() {
		iv=(ImageView) findViewById(R.id.down_iv_xiah);
		tv=(TextView) findViewById(R.id.down_toast_tv);
		ll=(LinearLayout) findViewById(R.id.linearlayout_layout_down);
		btAnZhuang=(Button) findViewById(R.id.bt_lijianzhuang);
		btNoZhuang=(Button) findViewById(R.id.bt_exit_anzhuang);
		// 进度条
		bar=(ProgressBar) findViewById(R.id.progressbar_1);
		tvJinDu=(TextView) findViewById(R.id.tv_xiazai_progress_ing);
	}
	private void InstallAPK() {
		  String urlString =ApplicationData.apkpath;
	        Intent intent = new Intent();
	        intent.setAction(android.content.Intent.ACTION_VIEW);
	        intent.setDataAndType(Uri.parse("file://"+urlString), "application/vnd.android.package-archive");
	        // The new-task flag is set on this view intent before it is started.
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(intent);
	}
	@Override
	protected void onStop() {
		try {
			// Leaving the screen resets the counters, the same as onPause.
			ApplicationData.fileSize=0;
			ApplicationData.TotalSize=0;
			Log.i("info", "onstop退出安装...");
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}
}
