/*
 * Shows an earlier parking-space authentication (car park title, proof image and the saved plate
 * numbers from the intent extras) and lets the user switch into an edit mode to change the plates
 * and the proof image, then resubmit them. onCreate reads the extras in ini and builds one plate
 * row per saved entry. The again_authen toggle flips flagChange, and sortHotelViewItem reads it to
 * make the rows editable or read-only. Submitting either posts message 41 with the existing
 * attached value or hands the new filePath to an upload helper. Handler message 41 builds the
 * update URL from autheId, the attachment and the plate list. Image picking runs through handler
 * codes 36 and 37, then onActivityResult, an optional crop (request code 3) and finally message
 * 39, which sets filePath.
 */
package com.evtarel.weibo.weibo2.view.pushberth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.evnorex.tts.from.qixin.utils.AlbumUtils;
import com.evnorex.tts.from.qixin.utils.ClientUtils;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.UploadGoHotelPhoBiz;
import com.evtarel.weibo.weibo2.model.adapter.AgainPostCarAdapter;
import com.evtarel.weibo.weibo2.model.adapter.PostCarAdapter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.PostCarEntity;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.LqDialog;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Tools;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.child.ShowImageActivity;
import com.evtarel.weibo.weibo2.view.home.newAdapter.MonthlyRentAdapter;
import com.evtarel.weibo.weibo2.view.home.newEntity.BerthListEntity;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;
import com.evtarel.weibo.weibo2.view.web.WebActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;

public class AgainGoHaltActivity extends Activity implements OnClickListener {
	AgainGoHaltActivity context;
	String uuid, requestUrl;
	private LinearLayout addHotelNameView;
	private TextView again_authen, renzTxt;
	private BitmapUtils utils;
	private RelativeLayout buttomRl;
	private ProgressBar bar;
	private CheckBox checkBox;
	private Button btPostButton;
	private TextView tvUserClause;
	private ImageView ivShow;
	/**
	 * Saved plate entries from the "Lapca" extra; its size sets how many rows onCreate builds and
	 * how many rows survive when the view returns to read-only mode.
	 */
	private ArrayList<AgainPostCarAdapter> Lapca;
	private BerthListEntity berthListEntity;
	private ProgressDialog mp;
	private Uri photoUri;
	private String picPath1, fileName = "load";
	private String gid;
	/**
	 * Path of a newly chosen proof image; empty means no new picture, which blocks submitting
	 * outside edit mode and skips the upload.
	 */
	String filePath = "";
	/**
	 * Set in onCreate from ClientUtils; when true, a picked or captured image skips cropping and
	 * goes straight to message 39.
	 */
	boolean isXiaoMi = false;
	private String carNumbers = "", autheId = "", attached = "", carParkName = "", berthNum = "", berthId,
			imgUrl;
	/**
	 * 0 means the read-only view and 1 means edit mode; the again_authen button toggles it and
	 * sortHotelViewItem, the submit button and the image click all branch on it.
	 */
	private int flagChange = 0;
	private PostCarEntity postEntity;// 停车申请实体
	/**
	 * Selects which entity extra ini reads, which update endpoint message 41 calls, and which
	 * adapter is signalled on success; the expected values are "PostCarAdapter" and
	 * "MonthlyRentAdapter".
	 */
	private String activityTogo = "";

	@Override
	protected void onResume() {
		// The analytics call is wrapped so that a failure there is only logged and super.onResume
		// still runs.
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
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.again_authentication);

		// Read before ini, because ini compares activityTogo with equals to pick the entity extra.
		activityTogo = getIntent().getStringExtra("activityTogo");

		try {
			context = this;
			// Order matters here: setViews finds the widgets that ini and setListeners use, and
			// ini fills Lapca, which the loop below reads.
			setViews();
			ini();
			setListeners();
			utils = new BitmapUtils(this);
			isXiaoMi = ClientUtils.getInstance().isOthersBrand(this);
			// Builds one row per saved plate. The first call takes addViewItem's empty-container
			// branch, and later calls take its "add" branch, so with two saved plates two filled
			// rows result.
			for (int i = 0; i < Lapca.size(); i++) {
				AgainPostCarAdapter apca = new AgainPostCarAdapter();
				apca = Lapca.get(i);
				// A detached View tagged "add" stands in for a plus-button click, so addViewItem
				// appends a row.
				View view = new View(this);
				view.setTag("add");
				addViewItem(view, apca.getCarNumber());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setViews() {

		addHotelNameView = (LinearLayout) findViewById(R.id.ll_addView2);
		again_authen = (TextView) findViewById(R.id.again_authencation);
		renzTxt = (TextView) findViewById(R.id.textView3woderenzhengcheweids2);
		buttomRl = (RelativeLayout) findViewById(R.id.ruzhu_activity_bg_buttom2);
		checkBox = (CheckBox) findViewById(R.id.ruzhu_activity_checkBox12);
		checkBox.setChecked(true);
		btPostButton = (Button) findViewById(R.id.ruzhu_activity_button1_ok_tijiao_12);
		btPostButton.setEnabled(false);
		btPostButton.setClickable(false);
		tvUserClause = (TextView) findViewById(R.id.ruzhu_activity_textView3_yonghu_tiaokuan_agree2);
		ivShow = (ImageView) findViewById(R.id.imageView2_tijiaohou_de_tp_zhanshigeinim_lan2);
		bar = (ProgressBar) findViewById(R.id.fkjkasfjheiufhdnf_progressBar12);
	}

	/**
	 * Refreshes every plate row for the current mode. The outer pass runs three times because rows
	 * are removed while the inner index moves on. For example, with 2 saved plates and 5 rows, the
	 * first pass removes two rows and stops at i=4 with 3 rows left, and the second pass removes
	 * the last extra row.
	 */
	private void sortHotelViewItem() {
		for (int k = 0; k < 3; k++) {
			for (int i = 0; i < addHotelNameView.getChildCount(); i++) {
				final View childAt = addHotelNameView.getChildAt(i);
				Button btn_remove = (Button) childAt.findViewById(R.id.btn_addHotel);
				EditText edt_num = (EditText) childAt.findViewById(R.id.ed_hotelName);
				// Edit mode: every row is enabled and shows a minus button, and the last row is
				// then turned back into a plus button.
				if (flagChange == 1) {
					btn_remove.setVisibility(View.VISIBLE);
					edt_num.setEnabled(true);
					btn_remove.setBackgroundResource(R.drawable.jian);
					btn_remove.setTag("remove");
					// Each listener captures its own row, so a minus click removes exactly that
					// row whatever its position is by then.
					btn_remove.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							addHotelNameView.removeView(childAt);
						}
					});
					// 最后一个是＋号图片
					if (i == addHotelNameView.getChildCount() - 1) {
						Button btn_add = (Button) childAt.findViewById(R.id.btn_addHotel);
						btn_add.setBackgroundResource(R.drawable.jia);
						btn_add.setTag("add");
						btn_add.setOnClickListener(this);
					}
				} else {
					btn_remove.setVisibility(View.INVISIBLE);
					Log.d("当前的I值：", i + "");
					// Rows past the saved plates are trimmed from the end, using the last index
					// and not i.
					if (i > Lapca.size() - 1) {
						addHotelNameView.removeViewAt(addHotelNameView.getChildCount() - 1);
					} else {
						AgainPostCarAdapter ap = Lapca.get(i);
						// Restores the saved plate text, which discards anything typed during edit
						// mode.
						edt_num.setText(ap.getCarNumber());
					}
					edt_num.setEnabled(false);
				}

			}
		}
	}

	// 添加一个车牌号输入项的布局
	private void addViewItem(View view, String carNumber) {
		// Only the first row gets its plus button wired here; the buttons of later rows are set by
		// sortHotelViewItem, which runs after each insert.
		if (addHotelNameView.getChildCount() == 0) {
			View hotelEvaluateView = View.inflate(this, R.layout.item_hotel_evaluate, null);
			Button btn_add = (Button) hotelEvaluateView.findViewById(R.id.btn_addHotel);
			EditText ed_hotelName = (EditText) hotelEvaluateView.findViewById(R.id.ed_hotelName);
			ed_hotelName.setText(carNumber);
			btn_add.setBackgroundResource(R.drawable.jia);
			btn_add.setTag("add");
			btn_add.setOnClickListener(this);
			addHotelNameView.addView(hotelEvaluateView);
			sortHotelViewItem();
		} else if (((String) view.getTag()).equals("add")) {// 点击的是+号图片
			View hotelEvaluateView = View.inflate(this, R.layout.item_hotel_evaluate, null);
			EditText ed_hotelName = (EditText) hotelEvaluateView.findViewById(R.id.ed_hotelName);
			ed_hotelName.setText(carNumber);
			addHotelNameView.addView(hotelEvaluateView);
			sortHotelViewItem();
		}

	}

	/**
	 * Joins the text of every row, each followed by a comma, so rows "A1" and "B2" give "A1,B2,"
	 * and an empty row adds just ","; the result is also kept in carNumbers.
	 */
	private String printData() {
		carNumbers = "";
		for (int i = 0; i < addHotelNameView.getChildCount(); i++) {
			View childAt = addHotelNameView.getChildAt(i);
			EditText hotelName = (EditText) childAt.findViewById(R.id.ed_hotelName);
			carNumbers = carNumbers + hotelName.getText().toString() + ",";
		}
		return carNumbers;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the plus buttons of the plate rows route here, and they pass an empty plate so the
		// new row starts blank.
		case R.id.btn_addHotel:
			addViewItem(v, "");
			break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void ini() {
		try {
			Bundle bundle = getIntent().getExtras();
			// Reads every extra up front. A missing extra throws on first use, and the catch below
			// then skips the remaining steps, including the title text.
			Lapca = bundle.getParcelableArrayList("Lapca");
			autheId = bundle.getString("authenticationid");
			attached = bundle.getString("attached");
			carParkName = bundle.getString("parkName");
			berthNum = bundle.getString("berthNum");
			berthId = bundle.getString("berthId");

			if (activityTogo.equals("PostCarAdapter")) {
				postEntity = (PostCarEntity) getIntent().getSerializableExtra("entity");
			} else if (activityTogo.equals("MonthlyRentAdapter")) {
				berthListEntity = (BerthListEntity) getIntent().getSerializableExtra("entity");
			}
			if (!attached.isEmpty()) {
				// A local BitmapUtils is used because the field is only created after ini returns
				// in onCreate.
				BitmapUtils utils = new BitmapUtils(context);
				Log.i("info", "车场图片地址:" + attached);
				// attached may hold several comma-separated paths, and only the first is shown;
				// "a.jpg,b.jpg" gives imgUrl = base URL + "/a.jpg".
				if (attached.contains(",")) {
					String tp = attached.split(",")[0];
					imgUrl = Util.baseUrlGetFromLocalStringXML(context) + "/" + tp;
					utils.display(ivShow, Util.baseUrlGetFromLocalStringXML(context) + "/" + tp);
				} else {
					utils.display(ivShow, Util.baseUrlGetFromLocalStringXML(context) + "/" + attached);
					imgUrl = Util.baseUrlGetFromLocalStringXML(context) + "/" + attached;
				}
				utils.display(ivShow, imgUrl);
			}

			Log.i("info", "sharied" + gid);
			// With no berth id and no berth number, the title falls back to the
			// count-authentication label instead of a berth number.
			if (berthId.equals("") && berthNum.equals("")) {
				renzTxt.setText(carParkName + "-车位数量认证");
			} else {
				renzTxt.setText(carParkName + "-" + berthNum);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setListeners() {
		btPostButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					if (ApplicationData.isLogin) {

						// Checks run in order: login, then the agreement checkbox, then, in
						// read-only mode only, whether a new image was chosen.
						if (!checkBox.isChecked()) {
							Toast toast = Toast.makeText(AgainGoHaltActivity.this, "请先阅读协议...\n并同意协议内容", 1);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else if (flagChange == 0 && filePath.equals("")) {
							new AlertDialog.Builder(AgainGoHaltActivity.this).setTitle("友情提示:")
									.setMessage("您还没有添加车位证明图片")
									.setNegativeButton("知道了", null).create().show();
						} else {
							if (checkBox.isChecked()) {
								try {
									// The button is hidden and the image and bottom bar are made
									// unclickable until a handler result restores them (codes -1,
									// 42, 40 or 100856).
									btPostButton.setVisibility(View.GONE);
									bar.setVisibility(View.VISIBLE);
									ivShow.setClickable(false);
									buttomRl.setClickable(false);
									// The upload URL carries the session key from Util and ends
									// with an empty image parameter.
									String url = Util.baseUrlGetFromLocalStringXML(AgainGoHaltActivity.this)
											+ "/uploadFile?" + Util.getInstance().getDataSkey() + "&image=";
									// picChange is 1 or filePath is empty when no new picture was
									// chosen (or picking was cancelled), so the existing attached
									// value is resubmitted with message 41 and no upload happens.
									if (ApplicationData.picChange == 1 || filePath.equals("")) {
										Message msg = new Message();
										msg.what = 41;
										msg.obj = attached;
										context.handler.sendMessage(msg);
									} else {
										// 图片上传接口
										new UploadGoHotelPhoBiz().againUpload(filePath, url,
												AgainGoHaltActivity.this);
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					} else {
						// Without a login, the login screen is opened on top and this activity
						// stays on the back stack.
						Toast toast = Toast.makeText(AgainGoHaltActivity.this, "配置已保存，请先登陆...", 1);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						Intent intent = new Intent(AgainGoHaltActivity.this, LoginActivity.class);
						startActivity(intent);
					}
				} catch (Resources.NotFoundException e1) {
					e1.printStackTrace();
				}
			}
		});
		tvUserClause.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 显示用户协议
				Intent intent = new Intent(AgainGoHaltActivity.this, WebActivity.class);
				// The agreement page's HTML is read from assets and passed as the "url2" string
				// extra, not as a link.
				intent.putExtra("url2", getFromAssets("userHtml.html"));
				intent.putExtra("title", "用户协议");
				startActivity(intent);
			}
		});
		ivShow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("图片被点击:", "ok.......");
				// In read-only mode a tap opens the current server image full screen; in edit mode
				// it opens the chooser dialog instead.
				if (flagChange == 0) {
					if (!TextUtils.isEmpty(imgUrl)) {
						startActivity(new Intent(context, ShowImageActivity.class).putExtra("img", imgUrl));
					}
				} else {
					LqDialog.AgainlqChooseGoClus(AgainGoHaltActivity.this);
				}
			}
		});
		findViewById(R.id.enter_activity_goback_button1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		again_authen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Entering edit mode enables submitting and shows the server image again; leaving
				// it disables the submit button. In both cases the rows are then re-laid for the
				// new mode.
				if (flagChange == 0) {
					// 如果未点击，被点击只能上传图片
					btPostButton.setEnabled(true);
					flagChange = 1;
					again_authen.setText("取消");
					again_authen.setBackgroundResource(R.drawable.lvse_tijiao_btn_click_cancel);
					utils.display(ivShow, imgUrl);
				} else {
					btPostButton.setEnabled(false);
					flagChange = 0;
					again_authen.setText("修改");
					again_authen.setBackgroundResource(R.drawable.lvse_tijiao_btn_click);
				}
				sortHotelViewItem();
			}
		});
	}

	/**
	 * Runs on the main thread and dispatches by code: -1 and 42 report failures and restore the
	 * controls, 100856 reports success, 40 only hides the progress bar, 36 and 37 start the camera
	 * or album, 38 and 39 set the new image, and 41 sends the update.
	 */
	public Handler handler = new Handler() {

		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				ToastUtil.showShort(AgainGoHaltActivity.this, "上传失败,请重新选择图片..");
				bar.setVisibility(View.GONE);
				btPostButton.setVisibility(View.VISIBLE);
				ivShow.setClickable(true);
				buttomRl.setClickable(true);
				break;
			// On success the passed entity is marked "1", a new adapter's handler receives message
			// 1, and the screen closes.
			case 100856:
				btPostButton.setEnabled(true);
				btPostButton.setVisibility(View.VISIBLE);
				bar.setVisibility(View.GONE);
				String obj = (String) msg.obj;
				if (activityTogo.equals("PostCarAdapter")) {
					postEntity.setIsAuthentication("1");
					PostCarAdapter pca = new PostCarAdapter("1");
					pca.handler.sendEmptyMessage(1);
				} else if (activityTogo.equals("MonthlyRentAdapter")) {
					berthListEntity.setIsAuthentication("1");
					MonthlyRentAdapter mra = new MonthlyRentAdapter("1");
					mra.handler.sendEmptyMessage(1);
				}
				Toast.makeText(AgainGoHaltActivity.this, "认证资料已经上传成功,请等待审核,稍后将会以通知的形式告知您!", 1).show();
				finish();
				break;

			case 42:
				String message = (String) msg.obj;
				ToastUtil.showShort(AgainGoHaltActivity.this, message);
				bar.setVisibility(View.GONE);
				btPostButton.setVisibility(View.VISIBLE);
				ivShow.setClickable(true);
				buttomRl.setClickable(true);
				break;

			case 40:
				bar.setVisibility(View.GONE);
				btPostButton.setVisibility(View.VISIBLE);
				break;
			case 37:
				openPhotoAlbum();
				break;

			case 36:
				takePhoto();
				break;
			case 38:
				try {
					// Code 38 loads the file through BitmapUtils, while 39 decodes it directly
					// into a bitmap; both store filePath and allow the submit click.
					filePath = (String) msg.obj;
					ivShow.setVisibility(View.VISIBLE);
					utils.display(ivShow, filePath);
					btPostButton.setClickable(true);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showShort(AgainGoHaltActivity.this, "内存不足");
				}
				break;

			case 39:
				try {
					filePath = (String) msg.obj;
					ivShow.setVisibility(View.VISIBLE);
					ivShow.setImageBitmap(BitmapFactory.decodeFile(filePath));
					btPostButton.setClickable(true);
					// Only devices flagged by isXiaoMi get a warning about upload traffic here.
					if (isXiaoMi) {
						new AlertDialog.Builder(AgainGoHaltActivity.this).setTitle("提示:")
								.setMessage("上传图片可能会耗费部分流量和时间，建议您在wifi环境中上传。")
								.setPositiveButton("知道了", null).create().show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showShort(AgainGoHaltActivity.this, "内存不足");
				}
				break;
			case 41:
				// msg.obj holds the attachment value to save; on the path where no new picture was
				// chosen, it is the unchanged attached string.
				String attachedd = (String) msg.obj;
				if (!berthId.equals("") && !berthId.equals("null") && berthId != null) {

				}
				String url = "";
				// The endpoint depends on activityTogo, and only the plate list is URL-encoded, so
				// "A1,B2," is sent as "A1%2CB2%2C". With any other activityTogo the url stays
				// empty and is still passed on.
				if (activityTogo.equals("PostCarAdapter")) {
					url = Util.baseUrlGetFromLocalStringXML(AgainGoHaltActivity.this)
							+ "/carparkAuthentication_update?authenticationid=" + autheId + "&attached="
							+ attachedd + "&carNumbers=" + Uri.encode(printData());
				} else if (activityTogo.equals("MonthlyRentAdapter")) {
					url = Util.baseUrlGetFromLocalStringXML(AgainGoHaltActivity.this)
							+ "/carparkAuthentication_updateMshare?authenticationid=" + autheId + "&attached="
							+ attachedd + "&carNumbers=" + Uri.encode(printData());
				}
				LogUtil.i("认证接口:" + url);
				new AllNetLinkBiz().againPostRenzTpBiz(url, AgainGoHaltActivity.this);
				break;

			default:
				break;
			}
		}

	};

	/**
	 * 拍照
	 */
	protected void takePhoto() {
		try {
			// The name is kept in uuid so that the request-code-1 branch of onActivityResult can
			// find the photo in the external storage root. picChange 2 marks a new picture in
			// progress; a cancelled result resets it to 1.
			uuid = getNowTime() + ".jpg";
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
					uuid)));
			ApplicationData.picChange = 2;
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 获取assets文件下的文件内容 */
	public String getFromAssets(String fileName) {
		String Result = "";
		try {
			InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
		} catch (Exception e) {
			e.printStackTrace();
			Result = "";
		}
		return Result;
	}

	/**
	 * Joins year, month, day and second with no separators, so month 3, day 7 and second 9 give
	 * the year followed by "379". If Calendar fails, the result is "0000".
	 */
	private String getNowTime() {
		int year = 0, month = 0, day = 0, miao = 0;
		try {
			Calendar cal = Calendar.getInstance();
			year = cal.get(Calendar.YEAR);
			month = cal.get(Calendar.MONTH) + 1;
			day = cal.get(Calendar.DATE);
			miao = cal.get(Calendar.SECOND);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return year + "" + month + day + miao;
	}

	/**
	 * 打开相册
	 */
	protected void openPhotoAlbum() {
		try {
			// Request code 100 matches the album branch of onActivityResult.
			AlbumUtils.getInstance().openAlbum(this, 100);
			ApplicationData.picChange = 2;
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "pickphoto", 1).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
			Log.d("返回的状态:", resultCode + "");
			// 说明选择了返回键
			if (resultCode == Activity.RESULT_CANCELED) {
				ApplicationData.picChange = 1;
			}

			if (resultCode == Activity.RESULT_OK && requestCode == 100) {

				if (data == null) {
					Toast.makeText(this, "选择照片失败,请重新选择", Toast.LENGTH_LONG).show();
					return;
				}
				photoUri = data.getData();

				// From API 19 the path comes from AlbumUtils; below that it is read from the
				// MediaStore DATA column through managedQuery.
				if (Build.VERSION.SDK_INT >= 19) {
					picPath1 = AlbumUtils.getInstance().getPath4_4(context, photoUri);
					if (picPath1 != null) {

						File filexiangce = new File(picPath1);
						if (filexiangce.exists()) {
							// A found file either goes straight to message 39 or is first sent to
							// the crop screen, whose result returns with request code 3.
							if (isXiaoMi) {
								Message msg = new Message();
								msg.what = 39;
								msg.obj = filexiangce.toString();
								handler.sendMessage(msg);
							} else {
								startPhotoZoom(Uri.fromFile(filexiangce), 3);
							}
						} else {
							Toast.makeText(this, "图片获取失败!", 1).show();
						}
					} else {
						ToastUtil.showShort(context, "图片不存在,请重试!");
					}
					return;
				} else {
					if (photoUri == null) {
						Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
						return;
					}
					String[] pojo = { MediaStore.Images.Media.DATA };

					Cursor cursor = managedQuery(photoUri, pojo, null, null, null);
					if (cursor == null || !cursor.moveToFirst()) {
						Toast.makeText(this, "图片获取失败!", 1).show();
						return;
					}
					if (cursor != null) {
						int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
						cursor.moveToFirst();
						picPath1 = cursor.getString(columnIndex);
						try {
							if (Integer.parseInt(Build.VERSION.SDK) < 14) {
								cursor.close();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (picPath1 == null) {
						Toast.makeText(this, "图片获取失败!", 1).show();
						return;
					}
					File filexiangce = new File(picPath1);
					if (filexiangce.exists()) {
						if (isXiaoMi) {
							Message msg = new Message();
							msg.what = 39;
							msg.obj = filexiangce.toString();
							handler.sendMessage(msg);
						} else {
							startPhotoZoom(Uri.fromFile(filexiangce), 3);
						}
					} else {
						Toast.makeText(this, "图片获取失败!", 1).show();
					}
				}
			}

			// The camera branch does not check resultCode; it relies on whether the file named by
			// uuid exists, and a missing file is reported as cancelled.
			if (requestCode == 1) {

				String picPath2 = Environment.getExternalStorageDirectory() + "/" + uuid;
				File filepaizhao = new File(picPath2);
				if (filepaizhao.exists()) {
					if (isXiaoMi) {
						Message msg = new Message();
						msg.what = 39;
						msg.obj = filepaizhao.toString();
						handler.sendMessage(msg);
					} else {
						startPhotoZoom(Uri.fromFile(filepaizhao), 3);
					}
				} else {
					ToastUtil.showShort(AgainGoHaltActivity.this, "操作被取消");
				}
			}

			// 取得裁剪后的图片
			if (requestCode == 3 && data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					try {
						Bitmap photo = extras.getParcelable("data");
						String filename = new Tools().saveBitmap2(photo, AgainGoHaltActivity.this);
						Message msg = new Message();
						msg.what = 39;
						msg.obj = filename;
						handler.sendMessage(msg);
					} catch (Exception e) {
						ToastUtil.showShort(AgainGoHaltActivity.this, "图片转换异常");
						e.printStackTrace();
					}

				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Toast.makeText(AgainGoHaltActivity.this, "选择失败", 0).show();
		}

	}

	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 * @param requestCode
	 *            裁剪结果返回时使用的请求码
	 */
	private void startPhotoZoom(Uri uri, int requestCode) {
		// Requests a 7:4 crop scaled to 350 by 200 pixels (350/200 = 7/4), returned as a bitmap in
		// the result extras. If no activity can crop, the thrown exception shows the failure
		// toast.
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 7);
			intent.putExtra("aspectY", 4);

			intent.putExtra("outputX", 350);
			intent.putExtra("outputY", 200);

			intent.putExtra("return-data", true);
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			Toast.makeText(context, "图片裁剪失败", 0).show();
			e.printStackTrace();
		}

	}

}
