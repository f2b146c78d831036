/*
 * Collects an appeal or report against a share or a berth order and submits it to the server. The
 * caller's intent sets the target id and the role tag, and the tag decides which category radios
 * stay visible. The user picks a category, may type a reason, and may attach a picture. The
 * picture comes from the album (request 100) and is either uploaded directly or first cropped
 * (request 3), after which the saved bitmap is uploaded. The handler reacts to result codes 0–3 by
 * dismissing the progress bar and showing a toast; code 2 closes the screen and code 3 stores the
 * uploaded picture reference.
 */
package com.evtarel.weibo.weibo2.map.child;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.lidroid.xutils.BitmapUtils;
import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evnorex.tts.from.qixin.utils.AlbumUtils;
import com.evnorex.tts.from.qixin.utils.ClientUtils;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Tools;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.io.File;

/**
 * 申诉举报
 */
public class AccusaActivity extends Activity {
	/**
	 * Assigned at the start of the try block in onCreate, before the handler or any listener can
	 * use it.
	 */
	AccusaActivity context;

	// 界面组件
	private ImageView ivs;
	private Button btPOst;
	private RadioButton radio0, radio1, radio2, radio3;
	private EditText et;

	/**
	 * Only one of shareId and berthorderid is filled from the intent, depending on type; the other
	 * stays "" but is still sent as an empty query parameter.
	 */
	String shareId = "";
	String berthorderid = "";
	String picArr = "";
	String type;
	/**
	 * Stays 0 when the "tag" extra is missing or not numeric, because iniIntent's parse then
	 * throws before anything is assigned.
	 */
	int tag = 0;

	/**
	 * Codes: 0 is a network failure with a generic message, 1 is a server error text in msg.obj, 2
	 * is a successful submit, and 3 is a finished upload whose msg.obj becomes picArr.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 网络错误
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "" + Util.getInstance().getErrorToast());
				break;
			case 1:// 网络正常，返回错误信息
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "" + ((String) msg.obj));
				break;
			case 2:// 网络正常结果正常
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context, "申诉举报完成，稍后我们将以通知的形式发给你");
				finish();
				break;
			case 3:// 图片上传完成
				ShowBar.dismissProgress(context);
				picArr = (String) msg.obj;
				BitmapUtils bu = new BitmapUtils(context);
				// Shows the local file at picPath, not the uploaded copy.
				bu.display(ivs, picPath);
				break;
			}
		}
	};

	@Override
	protected void onPause() {
		// Analytics calls are wrapped so a failure there cannot stop the lifecycle call to super.
		try {
			MobclickAgent.onPause(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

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
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, or the framework rejects
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accusa);
		try {
			context = this;
			// Must run before setView, whose switch reads tag.
			iniIntent();

			setView();
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void iniIntent() {
		try {
			// For example, tag "1" with type "shareId" sets tag to 1 and reads shareId. A null tag
			// makes parseInt throw, so type is never read and a toast appears.
			tag = Integer.parseInt(getIntent().getStringExtra("tag"));
			type = getIntent().getStringExtra("type");
			if (type.equals("shareId")) {
				shareId = getIntent().getStringExtra("shareId");
			} else {
				berthorderid = getIntent().getStringExtra("berthorderid");
			}
		} catch (Exception e) {
			ToastUtil.showShort(context, "未知错误");
			e.printStackTrace();
		}
	}

	private void setView() {
		ivs= (ImageView) findViewById(R.id.imageView1_jubao_zhengming);
		btPOst = (Button) findViewById(R.id.button1_tijiao);
		radio0 = (RadioButton) findViewById(R.id.radio0);
		radio1 = (RadioButton) findViewById(R.id.radio1);
		radio2 = (RadioButton) findViewById(R.id.radio2);
		radio3 = (RadioButton) findViewById(R.id.radio3);
		et = (EditText) findViewById(R.id.editText1qitaliyou);

		// Example: tag 0 leaves radio1 and radio3, tag 1 leaves radio0 and radio3, and tag 2
		// leaves radio2 and radio3. Any other value shows all four radios.
		switch (tag) {
		/**
		 * 0-租客；1-房东；2-物业
		 */
		case 0:// 租客
			radio0.setVisibility(View.GONE);
			radio2.setVisibility(View.GONE);
			break;
		case 1:// 房东
			radio1.setVisibility(View.GONE);
			radio2.setVisibility(View.GONE);
			break;
		case 2:// 物业
			radio0.setVisibility(View.GONE);
			radio1.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void setListeners() {
		// 返回
		findViewById(R.id.button1jubaojiemianback).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ivs.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pickPhoto();
			}
		});
		btPOst.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The checks run in order, so if several radios were checked the highest-numbered
				// one would win. Choosing radio3 (fs 3) also requires a non-blank reason.
				int fs = 0;
				if (!radio0.isChecked() && !radio1.isChecked() && !radio2.isChecked() && !radio3.isChecked()) {
					ToastUtil.showShort(context, "请选择举报类型");
				} else {
					if (radio0.isChecked()) {
						fs = 0;
					}
					if (radio1.isChecked()) {
						fs = 1;
					}
					if (radio2.isChecked()) {
						fs = 2;
					}
					if (radio3.isChecked()) {
						fs = 3;
						if (et.getText().toString().trim().equals("")) {
							ToastUtil.showShort(context, "请输入您的申诉举报理由");
							return;
						}
					}
					// The reason text is encoded and picArr is joined into the query string as it is;
					// picArr is "" until an upload reports back through message 3.
					String url = Util.baseUrlGetFromLocalStringXML(context) + "/defaultApply_add?type=" + fs + "&shareid=" + shareId + "&berthorderid=" + berthorderid + "&content=" + Uri.encode(et.getText().toString()) + "&attached="
							+ picArr + Util.getInstance().getDataSkey();
					new AllNetLinkBiz().postJubaoBiz(url, context);
					// The progress bar shown here is dismissed in the handler when a result code
					// arrives.
					ShowBar.showProgress("正在提交,请稍候!", context, true);
				}

			}
		});
	}
//**********上传图片************************************************************************************
	protected void pickPhoto() {
		try {
			// Request code 100 is matched in onActivityResult.
			AlbumUtils.getInstance().openAlbum(context, 100);
		}catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showShort(context, "亲,您的手机暂不支持相册选择");
		}
	}
	/**
	 * Path of the picked album image; the handler displays it once an upload reports back.
	 */
	private String picPath;	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (resultCode == Activity.RESULT_OK && requestCode == 100) {
				if (data == null) {
				    ToastUtil.showShort(context, "选择失败，请重试!");
				} else {
					Uri photoUri = data.getData();
				    // On API 19 and later the URI is resolved through AlbumUtils and this branch
				    // always returns. Older releases read the MediaStore DATA column below.
				    if (Build.VERSION.SDK_INT >= 19) {
				    	picPath = AlbumUtils.getInstance().getPath4_4(context, photoUri);
						if (picPath == null) {
						    ToastUtil.showShort(context, "图片不存在,请重试!");
							return;
						}
						File fileis = new File(picPath);
						if (fileis.exists()) {
							// When isOthersBrand is true, the picture is uploaded uncropped.
							// Otherwise it is sent to the crop screen with request code 3.
							if (ClientUtils.getInstance().isOthersBrand(context)) {
								ShowBar.showProgress("正在处理中,请稍候!", context,true);
								new AllNetLinkBiz().uploadFujianBiz(picPath, context);
								return;
							}
							AlbumUtils.getInstance().startPhotoZoom(context, Uri.fromFile(fileis), 3);
						} else {
						    ToastUtil.showShort(context, "图片不存在,请重试!");
						}
						return;
					}
					if (photoUri == null) {
					    ToastUtil.showShort(context, "选择失败，请重试!");
					    return;
					}
					String[] projection = { MediaStore.Images.Media.DATA };
					// managedQuery ties the cursor to the activity; it is closed explicitly only
					// when the SDK level is below 14.
					Cursor cursor = managedQuery(photoUri, projection, null, null, null);
					if (cursor != null) {
						int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						picPath = cursor.getString(columnIndex);
						if (Integer.parseInt(Build.VERSION.SDK) < 14) {
							cursor.close();
						}
						File fileis = new File(picPath);
						if (fileis.exists()) {
							if (ClientUtils.getInstance().isOthersBrand(context)) {
								ShowBar.showProgress("正在处理中,请稍候!", context,true);
								new AllNetLinkBiz().uploadFujianBiz(picPath, context);
							} else {
								AlbumUtils.getInstance().startPhotoZoom(context, Uri.fromFile(fileis), 3);
							}
						} else {
						    ToastUtil.showShort(context, "图片不存在,请重试!");
						}
					} else {
					    ToastUtil.showShort(context, "图片不存在,请重试!");
					}
				}
			}
			// The crop result is checked by request code alone. The bitmap in the "data" extra is
			// saved to a file, and that file is uploaded.
			if (requestCode == 3) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap b = extras.getParcelable("data");
					ShowBar.showProgress("正在处理中,请稍候!", context, true);
					String filename = new Tools().saveBitmap2(b, context);
					new AllNetLinkBiz().uploadFujianBiz(filename, context);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
