/*
 * Collects a parking-space proof photo and a list of car numbers, uploads the photo, then sends an
 * authentication request for the space. Tapping the image opens a chooser, and the handler's codes
 * 36 and 37 start the camera or the album. onActivityResult then either crops the picture (request
 * 3) or passes its path straight to handler code 39. Codes 38 and 39 store the picture in filePath
 * and let the submit button post the upload. Code 41 builds the authentication URL from whichever
 * entity activityTogo selected, and 100856 finishes the screen. The fields filePath, uuid and
 * activityTogo are shared by these steps.
 */
package com.evtarel.weibo.weibo2.view.pushberth;

import android.annotation.SuppressLint;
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
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.PostCarEntity;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.LqDialog;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Tools;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.newEntity.BerthListEntity;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;
import com.evtarel.weibo.weibo2.view.web.WebActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Calendar;

@SuppressLint("NewApi")


public class GoHaltActivity extends Activity implements OnClickListener {
	
	private TextView renzTxt , tvUserClause;
	private ImageView ivShow;
	private CheckBox checkBox;
	private Button btPostButton;
	GoHaltActivity context;
	private ProgressBar bar;
	private RelativeLayout buttomRl;
	private ProgressDialog mp;
	/**
	 * Set in ini from the entity's mshareid or shareid; within this class it is only logged.
	 */
	private String gid ;
	/**
	 * Only one of berthListEntity and postEntity is filled, chosen by activityTogo, and handler
	 * case 41 reads that same one.
	 */
	private BerthListEntity berthListEntity;
	private PostCarEntity postEntity ;
	private BitmapUtils utils;
	private LinearLayout addHotelNameView;
	private String picPath1; //获得单张图片
	private Uri photoUri ; //获得单张图片uri
	/**
	 * Camera file name written by takePhoto and read again for request 1 in onActivityResult, so
	 * both build the same path from it.
	 */
	String uuid ; //获取相机图片 时间
	String requestUrl ;
	/**
	 * An empty string means no picture is chosen yet; the submit listener checks for it, and
	 * handler codes 38 and 39 set it.
	 */
	String filePath = "" ; //最终发送图片地址
	/**
	 * When true, picked or captured images skip cropping and go straight to message 39, and code
	 * 39 also shows a data-usage warning.
	 */
	boolean isXiaoMi =false ;

	/**
	 * "MonthlyRentAdapter" selects BerthListEntity and the addMshare endpoint; any other value,
	 * including the default "other", selects PostCarEntity.
	 */
	private String activityTogo = "";
	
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
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.activity_enter);
		this.activityTogo = getIntent().getStringExtra("activityTogo");
		// A missing or empty extra becomes "other", so the equals calls in ini and in the handler
		// never run on null.
		if(TextUtils.isEmpty(this.activityTogo)){
			this.activityTogo="other";
		}
		try {
			// setViews must run before ini and setListeners, because both use the views it looks
			// up; utils is created here before any handler message can use it.
			context = this;
			setViews() ;
			ini() ;
			setListeners();
			utils = new BitmapUtils(this) ;
			/**
			 * 检测获取手机品牌，如果小米手机则使用其他的
			 */
			isXiaoMi = ClientUtils.getInstance().isOthersBrand(this);
			
			// With no rows yet, this call builds the first input row with its add button.
			addViewItem(null);
			addViewItem(null);
			addViewItem(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void setViews() {
		addHotelNameView = (LinearLayout)findViewById(R.id.ll_addView);
		renzTxt = (TextView)findViewById(R.id.textView3woderenzhengcheweids);
		buttomRl = (RelativeLayout)findViewById(R.id.ruzhu_activity_bg_buttom);
		checkBox = (CheckBox)findViewById(R.id.ruzhu_activity_checkBox1) ;
		checkBox.setChecked(true);
		btPostButton = (Button)findViewById(R.id.ruzhu_activity_button1_ok_tijiao_1) ;
		btPostButton.setClickable(false);
		tvUserClause = (TextView)findViewById(R.id.ruzhu_activity_textView3_yonghu_tiaokuan_agree) ;
		ivShow = (ImageView)findViewById(R.id.imageView2_tijiaohou_de_tp_zhanshigeinim_lan) ;
		bar = (ProgressBar) findViewById(R.id.fkjkasfjheiufhdnf_progressBar1) ;
	
	}
	/**
	 * 刷新所有酒店的ViewItem
	 */
	private void sortHotelViewItem(){
		
			// Every row's button is first made a remove button bound to its own row, then the last
			// row's button is switched back to add and routed to onClick. For example, with three
			// rows, rows 0 and 1 show the minus icon and row 2 shows the plus icon.
			for(int i = 0 ; i < addHotelNameView.getChildCount() ; i++){
				final View childAt = addHotelNameView.getChildAt(i);
				Button btn_remove = (Button) childAt.findViewById(R.id.btn_addHotel);
				btn_remove.setBackgroundResource(R.drawable.jian);
				btn_remove.setTag("remove");
				btn_remove.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Removing a row does not call sortHotelViewItem, so the remaining buttons
						// keep their current roles.
						addHotelNameView.removeView(childAt);
					}
				});
				
				if(i == addHotelNameView.getChildCount()-1){				
					Button btn_add = (Button) childAt.findViewById(R.id.btn_addHotel);
					btn_add.setBackgroundResource(R.drawable.jia);
					btn_add.setTag("add");
					btn_add.setOnClickListener(GoHaltActivity.this);
				}
			}
	}
	
	/**
	 * 添加用户输入框
	 * @param view
	 */
	private void addViewItem(View view){
		// An empty container gets its first row with an add button; otherwise a row is added only
		// when the clicked button is tagged "add", and sortHotelViewItem then reassigns every
		// button's role.
		if(addHotelNameView.getChildCount() == 0){
			View hotelEvaluateView = View.inflate(GoHaltActivity.this, R.layout.item_hotel_evaluate, null);
			Button btn_add = (Button) hotelEvaluateView.findViewById(R.id.btn_addHotel);
			btn_add.setBackgroundResource(R.drawable.jia);
			btn_add.setTag("add");
			btn_add.setOnClickListener(this);
			addHotelNameView.addView(hotelEvaluateView);
		}else{			
			if(((String)view.getTag()).equals("add")){				
				View hotelEvaluateView = View.inflate(GoHaltActivity.this, R.layout.item_hotel_evaluate, null);
				addHotelNameView.addView(hotelEvaluateView);
				sortHotelViewItem();
			}
		}
	}
	
	private String carNumbers = "";
	/**
	 * Joins every row's text, each followed by a comma, so rows "A1" and "B2" give "A1,B2," and an
	 * empty row adds just ",".
	 */
	private String printData(){
		// Reset first so repeated calls from handler case 41 don't keep adding to earlier results.
		carNumbers = "";
		for(int i = 0 ; i < addHotelNameView.getChildCount() ; i++){
			EditText hotelName = (EditText) addHotelNameView.getChildAt(i).findViewById(R.id.ed_hotelName);
			carNumbers = carNumbers + hotelName.getText().toString() + ","; 
		}
		return carNumbers;
	}

	/**
	 * Every row button shares the btn_addHotel id from the item layout; remove buttons have their
	 * own listeners, so only add buttons arrive here.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_addHotel:
			addViewItem(v);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	@SuppressWarnings("static-access")
	private void ini() {
		try {
			// When both berthid and berthnum are empty, the title gets the count-authentication
			// suffix; otherwise berthnum is appended. Any exception, such as a missing entity
			// extra, is caught and leaves gid and the title unset.
			if(activityTogo.equals("MonthlyRentAdapter")){
				berthListEntity = (BerthListEntity)this.getIntent().getSerializableExtra("entity") ;
				gid = berthListEntity.getMshareid() ;
				if(berthListEntity.getBerthid().equals("")&&berthListEntity.getBerthnum().equals("")){
					renzTxt.setText(berthListEntity.getCarParkName()+"-车位数量认证");
				}else{
					renzTxt.setText(berthListEntity.getCarParkName()+"-"+berthListEntity.getBerthnum());
				}
			}else{
				postEntity = (PostCarEntity)this.getIntent().getSerializableExtra("entity") ;
				gid = postEntity.getShareid();
				if(postEntity.getBerthid().equals("")&&postEntity.getBerthnum().equals("")){
					renzTxt.setText(postEntity.getCarparkname()+"-车位数量认证");
				}else{
					renzTxt.setText(postEntity.getCarparkname()+"-"+postEntity.getBerthnum());
				}
			}
			Log.i("info", "sharied" + gid);

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	private void setListeners() {
		btPostButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					// The checks run in this order: login, agreement checkbox, then a chosen
					// picture. Only when all pass is the button hidden and the progress bar shown.
					if(ApplicationData.isLogin){
							if(!checkBox.isChecked()){
								Toast toast = Toast.makeText(GoHaltActivity.this, "请先阅读协议...\n并同意协议内容", 1) ;
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}else if(filePath.equals("")){
								new AlertDialog.Builder(GoHaltActivity.this)
								.setTitle("友情提示:")
								.setMessage("您还没有添加车位证明图片").setNegativeButton("知道了", null)
								.create().show();
							}else{
								if(checkBox.isChecked()){
									try {
										btPostButton.setVisibility(View.GONE) ;
										bar.setVisibility(View.VISIBLE) ;
										// Picture and bottom area stop taking clicks during the
										// upload; handler codes -1 and 42 turn them back on.
										ivShow.setClickable(false);
										buttomRl.setClickable(false);
										
										//上传图片 + 进度条 + 反馈
										String url = Util.baseUrlGetFromLocalStringXML(GoHaltActivity.this)+"/uploadFile?"+Util.getInstance().getDataSkey()+"&image=";
										new UploadGoHotelPhoBiz().upload(filePath, url ,GoHaltActivity.this) ;
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
					}else{
						// Without login it only shows a toast and opens LoginActivity; this screen
						// stays open underneath.
						Toast toast = Toast.makeText(GoHaltActivity.this, "配置已保存，请先登陆...", 1) ;
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						Intent intent = new Intent(GoHaltActivity.this, LoginActivity.class);
						startActivity(intent);
					}
					
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		// 跳用户协议界面
		tvUserClause.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(GoHaltActivity.this,WebActivity.class);
								// The whole asset HTML is passed as a string under "url2", not as
								// a link.
								intent.putExtra("url2", getFromAssets("userHtml.html"));
								intent.putExtra("title", "用户协议");
								startActivity(intent);
							}
						});
		// 点击分别跳转
		ivShow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LqDialog.lqChooseGoClus(GoHaltActivity.this);
			}
		});
		// setOnClickListener keeps only the last listener set; both listeners open the same
		// chooser dialog.
		ivShow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LqDialog.lqChooseGoClus(GoHaltActivity.this);
			}
		});
		
		
		findViewById(R.id.enter_activity_goback_button1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected void takePhoto() {
		try {
			// The camera writes to uuid in the external storage root under request code 1, and the
			// same name is used again when the result arrives.
			uuid = getNowTime() + ".jpg";
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), uuid)));
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//load assets .html file <from assets>
		public String getFromAssets(String fileName){
			// Lines are joined with no separators, so line breaks are lost; any read failure
			// returns "".
			String temp="";
									try {
											InputStreamReader inputReader = new InputStreamReader( getResources().getAssets().open(fileName) );
											BufferedReader bufReader = new BufferedReader(inputReader);
											
											String line="";
											String Result="";
											while((line = bufReader.readLine()) != null)
												Result += line;
											
											temp=Result;
										} catch (Exception e) {
											e.printStackTrace();
										}       
									
									return temp;
							
					
							}
	// 日期算法
		private String getNowTime() {
			// Year, month, day and second are joined without padding, so month 3, day 5, second 7
			// add "357" after the year. Hours and minutes are left out, so the same name recurs on
			// the same second of each minute.
			int year = 0, month = 0, day = 0, miao = 0;
			try {
				Calendar cal = Calendar.getInstance();
				year = cal.get(Calendar.YEAR);
				month = cal.get(Calendar.MONTH) + 1;
				day = cal.get(Calendar.DAY_OF_MONTH);
				miao = cal.get(Calendar.SECOND);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return "" + year + month + day + miao;

		}
		protected void openPhotoAlbum() {
			try {
				// Request code 100 is handled by the album branch of onActivityResult.
				AlbumUtils.getInstance().openAlbum(this, 100);

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "pickphoto", 1).show();
			}
		}
		@SuppressLint("NewApi")
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			try {
				// Only the album branch requires RESULT_OK; the camera and crop branches below run
				// on their own request codes and check for a file or data instead.
				if (resultCode == Activity.RESULT_OK) {
					if(requestCode == 100){
						if (data == null) {
							Toast.makeText(this, "选择照片失败,请重新选择", 1).show();
							return;
						}
						photoUri = data.getData();
						// From API 19 the path comes from AlbumUtils; older versions query the
						// MediaStore DATA column for it.
						if(Build.VERSION.SDK_INT >= 19){
							picPath1 = AlbumUtils.getInstance().getPath4_4(context,photoUri); //路径
							//相册图片路径
							if(null != picPath1){
								File filexiangce = new File(picPath1);
								if(filexiangce.exists()){
									// Here the album file is used as-is through message 39;
									// otherwise it is sent to the crop activity with request code
									// 3.
									if(isXiaoMi){
										Message msg = new Message() ;
										msg.what = 39 ;
										msg.obj = filexiangce.toString() ;
										handler.sendMessage(msg);
									}else{
										startPhotoZoom(Uri.fromFile(filexiangce), 3);
									}
								}else{
									Toast.makeText(this, "图片获取失败!", 1).show();
								}
							}else{
								ToastUtil.showShort(context, "图片不存在,请重试!");
							}
							// Returning here skips the camera and crop checks and the super call
							// below.
							return;
							
						}else{
							if(photoUri == null){
								Toast.makeText(this, "选择图片文件出错", 1).show();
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
								//4.0以下手动关闭cursor
								try {
									// The cursor is closed by hand only below API 14; from 14 up
									// it is left open.
									if(Integer.parseInt(Build.VERSION.SDK) < 14){
										cursor.close();	
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
							// A null path is stopped here, because new File(null) throws a
							// NullPointerException, which the IllegalArgumentException handler
							// here does not catch.
							if (picPath1 == null) {
								Toast.makeText(this, "图片获取失败!", 1).show();
								return;
							}
							File filexiangce = new File(picPath1);
							if(filexiangce.exists()){
								if(isXiaoMi){
									Message msg = new Message() ;
									msg.what = 39 ;
									msg.obj = filexiangce.toString() ;
									handler.sendMessage(msg);
								}else{
									startPhotoZoom(Uri.fromFile(filexiangce), 3);
								}
							}else{
								Toast.makeText(this, "图片获取失败!", 1).show();
							}
			
						}
						
					}

				}
					
					//相机
					if (requestCode == 1) {
						// Rebuilds the same path that takePhoto passed to the camera, so if no
						// file exists there the capture is treated as cancelled.
						String picPath2 = Environment.getExternalStorageDirectory() + "/" +uuid;
						File filepaizhao = new File(picPath2) ;
						if(filepaizhao.exists()){
							if(isXiaoMi){
								Message msg = new Message() ;
								msg.what = 39 ;
								msg.obj = filepaizhao.toString() ;
								handler.sendMessage(msg);
							}else{
								startPhotoZoom(Uri.fromFile(filepaizhao), 3);
							}
						}else{
							ToastUtil.showShort(this, "操作被取消");
						}
					}
					
					//裁剪
					if (requestCode == 3) {
						// Because the crop intent sets return-data, the cropped bitmap comes back
						// in the "data" extra; saveBitmap2 writes it and returns the path sent
						// with message 39.
						if (data != null) {
							Bundle extras = data.getExtras();
							if (extras != null) {
								try {
									Bitmap photo = extras.getParcelable("data");
									String filename = new Tools().saveBitmap2(photo, this);
									Message msg = new Message() ;
									msg.what = 39 ;
									msg.obj = filename ;
									handler.sendMessage(msg) ;
								} catch (Exception e) {
									ToastUtil.showShort(this, "图片转换异常");
									e.printStackTrace();
								}
							}
						}
					}

				// Only reached when no branch returned early.
				super.onActivityResult(requestCode, resultCode, data);

			} catch (IllegalArgumentException  e) {
				e.printStackTrace();
				Toast.makeText(this, "选择失败", 0).show();
			}
		}
		
		/**
		 * 裁剪图片
		 */
		private void startPhotoZoom(Uri uri, int requestCode) {
			try {
				// Aspect 7:4 matches the 350 by 200 output, since 350/200 = 1.75 = 7/4.
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(uri, "image/*");
				// 下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
				intent.putExtra("crop", "true");
				// aspectX aspectY 是宽高的比例
				intent.putExtra("aspectX", 7);
				intent.putExtra("aspectY", 4);
				// outputX outputY 是裁剪图片宽高
				intent.putExtra("outputX", 350);
				intent.putExtra("outputY", 200);
				intent.putExtra("return-data", true);
				
				startActivityForResult(intent, requestCode);
			} catch (Exception e) {
				Toast.makeText(context, "图片裁剪失败", 0).show();
				e.printStackTrace();
			}
		}
		
		/**
		 * Codes 36 and 37 start the camera and the album; 38 shows the picture through BitmapUtils
		 * and 39 decodes it directly. Both set filePath and make submit clickable; 40, 42 and -1
		 * restore the controls after a failure; 41 posts the authentication and 100856 ends the
		 * screen.
		 */
		public Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 38:
						try {
							String path = (String) msg.obj;
							filePath = path ; //公用一个path
							ivShow.setVisibility(View.VISIBLE) ;
							utils.display(ivShow, filePath);
							btPostButton.setClickable(true);
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showShort(GoHaltActivity.this, "内存不足");
						}
						break;
					case 39:
						try {
							String path = (String) msg.obj;
							filePath = path ; //公用一个path
							ivShow.setVisibility(View.VISIBLE) ;
							Bitmap zheng = BitmapFactory.decodeFile(filePath);
							ivShow.setImageBitmap(zheng);
							btPostButton.setClickable(true);
							// 提示上传图片花钱
							if(isXiaoMi){
								new AlertDialog.Builder(GoHaltActivity.this).setTitle("提示:").setMessage("上传图片可能会耗费部分流量和时间，建议您在wifi环境中上传。").setPositiveButton("知道了", null).create().show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showShort(GoHaltActivity.this, "内存不足");	
						}
						break;
					
					case 40:
						/**
						 *  上传失败
						 */
						bar.setVisibility(View.GONE);
						// Unlike -1 and 42, code 40 brings back only the bar and the button,
						// leaving the picture and bottom area unclickable.
						btPostButton.setVisibility(View.VISIBLE);
						break;
					case 41:
							// The message object is put into the URL without Uri.encode, while the
							// car park name and the car numbers are encoded.
							String attached = (String) msg.obj ;
							String url = "";
							if(activityTogo.equals("MonthlyRentAdapter")){
								/**
								 * 判断车位号和车位数
								 */
								String authenticationtype="1";
								// Type 2 is used when berthid is non-null, non-empty and not the
								// text "null"; berthid "" gives type 1.
								if(berthListEntity.getBerthid()!=null&&!berthListEntity.getBerthid().equals("")&&!berthListEntity.getBerthid().equals("null")){
									authenticationtype="2";
								}
								url = Util.baseUrlGetFromLocalStringXML(GoHaltActivity.this)
										+ "/carparkAuthentication_addMshare?carparkid="
										+ berthListEntity.getCarparkidList()
										+ "&carparkname="
										+ Uri.encode(berthListEntity.getCarParkName())
										+ "&mshareid="
										+ berthListEntity.getMshareid()
										+ "&berthid="+berthListEntity.getBerthid()
										+ "&berthnum="+berthListEntity.getBerthnum()
										+ "&authenticationtype="+authenticationtype+"&attached=" + attached
										+ "&carNumbers="+Uri.encode(printData())
										+ Util.getInstance().getDataSkey();
								LogUtil.i("认证接口:"+url);
							}else{
								/**
								 * 判断车位号和车位数
								 */
								String authenticationtype="1";
								// Same type rule as above, applied to the PostCarEntity berth id.
								if(postEntity.getBerthid()!=null&&!postEntity.getBerthid().equals("")&&!postEntity.getBerthid().equals("null")){
									authenticationtype="2";
								}
								url = Util.baseUrlGetFromLocalStringXML(GoHaltActivity.this)
										+ "/carparkAuthentication_add?carparkid="
										+ postEntity.getCarparkid()
										+ "&carparkname="
										+ Uri.encode(postEntity.getCarparkname())
										+ "&shareid="
										+ postEntity.getShareid()
										+ "&berthid="+postEntity.getBerthid()
										+ "&berthnum="+postEntity.getBerthnum()
										+ "&authenticationtype="+authenticationtype+"&attached=" + attached
										+ "&carNumbers="+Uri.encode(printData())
										+ Util.getInstance().getDataSkey();
								LogUtil.i("认证接口:"+url);
							}
							
							// The request goes to a different endpoint per branch: addMshare with
							// mshareid, or add with shareid.
							new AllNetLinkBiz().postRenzTpBiz(url,GoHaltActivity.this);
						break;
					case -1:
						ToastUtil.showShort(GoHaltActivity.this, "上传失败,请重新选择图片..");
						bar.setVisibility(View.GONE);
						btPostButton.setVisibility(View.VISIBLE);
						ivShow.setClickable(true);
						buttomRl.setClickable(true);
						break;
					case 42:
						/**
						 *  上传失败
						 */
						String message = (String) msg.obj ;
						ToastUtil.showShort(GoHaltActivity.this, message);
						bar.setVisibility(View.GONE);
						btPostButton.setVisibility(View.VISIBLE);
						ivShow.setClickable(true);
						buttomRl.setClickable(true);
						break;
					case 37:
						openPhotoAlbum();
						break;
					case 36:
						takePhoto();
						break;
					case 100856:
						// After a successful post the controls are restored, a review notice is
						// shown, and the activity closes.
						btPostButton.setEnabled(true);
						btPostButton.setVisibility(View.VISIBLE);
						bar.setVisibility(View.GONE);
						Toast.makeText(GoHaltActivity.this, "认证资料已经上传成功,请等待审核,稍后将会以通知的形式告知您!", 1).show() ;
						finish() ;
						break;
					default:
						break;
				}
			}
			
		};
		
	
		
}
