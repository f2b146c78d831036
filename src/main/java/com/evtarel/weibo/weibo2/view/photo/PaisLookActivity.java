/*
 * Shows a new parking photo in a grid together with any photos already saved for the spot, and
 * saves the whole list. The saved list lives in LsUtils as one comma-joined string and is read
 * only when the stored type is "1". Saving writes type "1" and the joined paths, and removes the
 * remembered berth from SQLiteData. The grid adapter receives this activity and can post to
 * handler to switch back to one column.
 */
package com.evtarel.weibo.weibo2.view.photo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.lidroid.xutils.BitmapUtils;
import com.lorletia.data.SQLiteData;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.adapter.GalleyPsAdapter;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 拍照记车位：显示刚拍的照片（extra "path"）和已记下的车位照片，可删除；保存后首页“寻车”打开这些照片
 */
public class PaisLookActivity extends Activity {

	PaisLookActivity context;
	private GridView gv;
	private ArrayList<String> paths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pais_look);
		context = this;
		// 类型 "1" 表示当前记的是车位照片
		String saved = LsUtils.getInstance().getPics(context);
		if (LsUtils.getInstance().getType(context).equals("1") && !saved.equals("")) {
			// Splits on commas, the reverse of the join on save: "a.jpg,b.jpg" gives two entries.
			paths.addAll(Arrays.asList(saved.split(",")));
		}
		// The new photo goes in at index 0, ahead of the earlier ones.
		paths.add(0, getIntent().getStringExtra("path"));
		gv = (GridView) findViewById(R.id.pais_look_gv);
		// Two columns once there is more than one photo; handler switches back to one.
		gv.setNumColumns(paths.size() > 1 ? 2 : 1);
		gv.setAdapter(new GalleyPsAdapter(paths, context, new BitmapUtils(context), context));
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.pais_look_back:
			finish();
			break;
		case R.id.pais_look_save:
			if (paths.isEmpty()) {
				ToastUtil.showShort(context, "没有可保存的照片");
				return;
			}
			// 照片取代之前记住的车位
			new SQLiteData(context).deleteRememberedCarberth();
			LsUtils.getInstance().setType(context, "1");
			// The full list, including the new photo, overwrites the saved string.
			LsUtils.getInstance().setPics(context, TextUtils.join(",", paths));
			ToastUtil.showShort(context, "已保存,寻车时可查看照片");
			finish();
			break;
		default:
			break;
		}
	}

	/** GalleyPsAdapter 删除后只剩一张时发 0：改为单列大图 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				gv.setNumColumns(1);
			}
		}
	};

	@Override
	protected void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}
}
