/*
 * Sets the user's avatar from a gallery thumbnail or a new camera shot and uploads it through
 * AllNetLinkBiz. Thumbnails are requested in onCreate and come back through handler as a list of
 * maps with a "path" key. That list feeds the grid, and tapping a cell uploads that file. A camera
 * shot returns as a bitmap and uploads through a separate method. Both kinds of upload reply reach
 * the same handler, which closes the progress dialog and finishes on success.
 */
package com.evtarel.weibo.weibo2.view.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 选择头像：列出相册里的照片，点一张或拍一张作为头像上传（AllNetLinkBiz.eachHeadPho / eachHeadPho2）
 */
public class ChooseHeadPhotoActivity extends Activity {

	ChooseHeadPhotoActivity context;
	private GridView gv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_head_photo);
		context = this;
		gv = (GridView) findViewById(R.id.choose_head_photo_gv);
		new AllNetLinkBiz().lookThumbnailsBiz("", context);
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.choose_head_photo_back:
			finish();
			break;
		case R.id.choose_head_photo_camera:
			// Request code 1 is the only one onActivityResult accepts. With no output URI given,
			// the camera returns a small bitmap under the "data" extra.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled shot or missing extras skip the upload without showing anything.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			if (bitmap != null) {
				ShowBar.showProgress("正在上传头像,请稍候!", context, true);
				new AllNetLinkBiz().eachHeadPho2(bitmap, context);
			}
		}
	}

	/** 1 带相册缩略图列表，-1 读取失败；上传后 11 成功，10 失败（obj 为提示文字或空） */
	public Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				final List<HashMap<String, String>> list = (List<HashMap<String, String>>) msg.obj;
				// Each map's "path" string is bound to the image view, and SimpleAdapter loads a
				// string as an image URI or resource id.
				gv.setAdapter(new SimpleAdapter(context, list, R.layout.item_choose_head_photo,
						new String[] { "path" }, new int[] { R.id.choose_head_photo_iv }));
				gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ShowBar.showProgress("正在上传头像,请稍候!", context, true);
						// The final list is captured, so a grid position indexes the same list the
						// grid displays.
						new AllNetLinkBiz().eachHeadPho(list.get(position).get("path"), context);
					}
				});
				break;
			// No progress dialog is shown while thumbnails load, so cases 1 and -1 have nothing to
			// dismiss.
			case -1:
				ToastUtil.showShort(context, "读取相册失败");
				break;
			case 10:
				ShowBar.dismissProgress(context);
				// A null obj falls back to the generic retry message.
				ToastUtil.showShort(context, msg.obj != null ? (String) msg.obj : "上传失败,请稍候重试");
				break;
			case 11:
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "头像已更新");
				finish();
				break;
			default:
				break;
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
