/*
 * Shows a car park's pictures in a horizontally scrolling Gallery. onCreate reads a
 * comma-separated path string from LsUtils and splits it into a list. That list goes to
 * GalleyLsAdapter together with one shared BitmapUtils. onDestroy empties that BitmapUtils'
 * caches.
 */
package com.evtarel.weibo.weibo2.view.home.child;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lorletia.data.CarParkDataList;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.adapter.GalleyLsAdapter;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;

import java.util.ArrayList;

public class PictureForCarActivity extends Activity {
	private Gallery gallery;
	protected CarParkDataList data;
	private Context context;
	ArrayList<String> imgList = new ArrayList<String>();
	BitmapUtils utils;
	// 图片的位置
	private static int nowIndex = 0;
	private ImageView imgView;
	private String path;
	PopupWindow pWindow;
	boolean isShow = false;

	@Override
	protected void onResume() {
		try {
			MobclickAgent.onResume(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		clearCache(utils);
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before setContentView, which Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_for_car);
		try {
			context = this;
			setView();// 初始化view
			path = LsUtils.getInstance().getPics(context);
			// utils must exist before initData, which passes it to the adapter.
			utils = new BitmapUtils(context);
			initData(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the general, disk and memory caches of the given BitmapUtils so loaded pictures are
	 * released when the screen closes.
	 */
	private void clearCache(BitmapUtils utils) {
		 utils.clearCache();  
		 utils.clearDiskCache();  
		 utils.clearMemoryCache();
		 
	}
	private void initData(String path) {
		try {
			ArrayList<String> paths = new ArrayList<String>();
			// Each comma-separated entry becomes one gallery item, so "a.jpg,b.jpg" gives two.
			// String.split drops trailing empty entries, so a trailing comma adds none.
			String allPath[] = path.split(",");
			for (int i = 0; i < allPath.length; i++) {
				paths.add(allPath[i]);
			}
			Log.i("info", "" + paths.toString());
			gallery.setAdapter(new GalleyLsAdapter(paths, context, utils));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setView() {
		gallery = (Gallery) findViewById(R.id.gallerycar);
	}

	/**
	 * 处理点击事件
	 */
	public void doClick(View v) {
		// Acts on the back button's view id; other ids are ignored.
		switch (v.getId()) {
		case R.id.parkdesstadils_goback:
			//点击了返回按钮
			finish();
			break;

		default:
			break;
		}
	}
}
