/*
 * Shows one car park's details screen, its paged comments, a favourite toggle and entry points for
 * booking, maps and route navigation. onCreate binds views, reads the park id and name from the
 * launching intent, and sets listeners. Each onResume asks for the favourite state and the park
 * details. The Handler then fills the page according to msg.what codes. When details arrive (code
 * 1), the comment list is reloaded from page 1, and the page counter then advances as pages come
 * in. The entity received with the details is also what the booking, alleyway-map and navigation
 * actions later read.
 */
package com.evtarel.weibo.weibo2.view.home.child;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources.NotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.lorletia.data.CarParkDataList;
import com.lidroid.xutils.BitmapUtils;
import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evnorex.tts.from.qixin.utils.ClientUtils;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.utils.MyListView;
import com.evtarel.weibo.weibo1.model.utils.MyTextView;
import com.evtarel.weibo.weibo1.view.home.child.ReChoStartPointActivity;
import com.evtarel.weibo.weibo2.map.ParkMapActivity;
import com.evtarel.weibo.weibo2.map.child.ParkMapListActivity;
import com.evtarel.weibo.weibo2.model.adapter.CommentListAdapter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.HomeParkDetilsEntity;
import com.evtarel.weibo.weibo2.model.entity.NewDisCussEntity;
import com.evtarel.weibo.weibo2.model.entity.ParkEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.navigation.SingleRouteCalculateActivity;
import com.evtarel.weibo.weibo2.view.home.geomap.LookAlleywayActivity;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新车场详情界面
 */

public class ParkDetailsActivity extends Activity  {


	private ScrollView scrollview;// 总的scrollview
	/**
	 * Chooses between the delete and add favourite requests when the star is tapped. It is set
	 * from the 600 to 603 handler results.
	 */
	protected boolean isCollect = false;// 停车场收藏状态

	private Button btBack;// 返回按钮
	private TextView btGoPark;// 进入停车场按钮
	private ImageView ivSc; // 收藏标志

	private TextView tvTitle;// 车场名称

	private ImageView Tpiv;// 车场图片

	private MyTextView baseMoneyTv;// 服务费

	private TextView tcShiDuanTv;// 停车时段：像16:00-次日05:59
	private TextView tccLeiXingTv;// 停车场类型
	private TextView isDuiwaiTv;// 是否对外开放:是或否
	private TextView keTingTv;// 可停泊位:100辆
	private TextView keYudingTv;// 可预订车位：1个
	private TextView toyuding;// 停车场预订按钮

	private LinearLayout startcomment_ll;// 开始说说，点击进入评论编辑界面
	private RelativeLayout comment_shuru_rl;// 点击进入评论编辑界面
	private TextView startcomment;// 开始说说，点击进入评论编辑界面
	private MyListView comment_list;
	private String maptype;
	/**
	 * Stays null until details arrive. chooseEnterItem checks for that; openLookAlleywayMap passes
	 * whatever it holds.
	 */
	private HomeParkDetilsEntity entity;
	private CommentListAdapter adapter;
	String parkId;
	String parkName;
	private String type;
	private ProgressBar addmore_pro;

	/**
	 * The next comment page to request. 1 means the list is rebuilt rather than appended, and each
	 * loaded page increments it.
	 */
	int page = 1;// 评论列表页
	int pageSize = 10;// 评论列表显示列表条数
	private Bundle bundle;
	Context context;
	int scrollHeight;
	/**
	 * Set only when the details carry a picture, so tapping the image opens a viewer only then.
	 */
	private String imgUrl;


	/**
	 * Dispatches on msg.what. Several branches hide the progress dialog and show the comment input
	 * box again, which initDiscussData hid while loading.
	 */
	public Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:// 开始拉取车场详情失败
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context,""+(String)msg.obj);
				break;
			// A comment page arrived. On page 1 a new adapter replaces the list; later pages are
			// appended to the existing adapter.
			case 3:
				comment_shuru_rl.setVisibility(View.VISIBLE);// 显示评论的编辑框
				addmore_pro.setVisibility(View.GONE);// 尾部旋转图标隐藏
				ArrayList<NewDisCussEntity> entities =(ArrayList<NewDisCussEntity>)msg.obj;
				if (page == 1) {
					page++;
					startcomment_ll.setVisibility(View.GONE);// 点击进入评论编辑界面,开始说说
					comment_list.setVisibility(View.VISIBLE);// 评论的列表
					adapter = new CommentListAdapter(context, entities);// 评论的适配器
					comment_list.setAdapter(adapter);
					comment_list.setVisibility(View.VISIBLE);
					// Only when opened with type "park", the view scrolls down to the comments.
					// post() defers the scroll until the newly set list has been laid out.
					if(type.equals("park")){
						scrollHeight = ClientUtils.getInstance().dip2px(context,ClientUtils.getInstance().getScreenDensity(ParkDetailsActivity.this))*173;
						scrollview.post(new Runnable() {
							@Override
							public void run() {
								scrollview.smoothScrollTo(0,scrollHeight);
							}
						});
					}
				} else {
					page++;
					adapter.appendData(entities);
				}
				break;
			case 0:
				comment_shuru_rl.setVisibility(View.VISIBLE);// 显示评论的编辑框
				addmore_pro.setVisibility(View.GONE);
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context,""+Util.getInstance().getErrorToast());				
				break;
			case 4:
				ShowBar.dismissProgress(context);
				comment_shuru_rl.setVisibility(View.VISIBLE);// 显示评论的编辑框
				addmore_pro.setVisibility(View.GONE);
				// 如果拉出来的列表是暂无更多之类的
				if (page == 1) {
					startcomment_ll.setVisibility(View.VISIBLE);// 点击进入评论编辑界面,开始说说
					comment_list.setVisibility(View.GONE);// 评论的列表
					comment_shuru_rl.setVisibility(View.GONE);
				}else{
					ToastUtil.showShort(context,""+(String)msg.obj);
				}
				break;
			case 5:// 评论成功
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context,"评论成功");
				// Resets to page 1 so the reload replaces the list and the new comment appears.
				page = 1;
				initDiscussData();// 再拉取一回评论列表
				break;
			case 6:// 评论失败
				ShowBar.dismissProgress(context);
				ToastUtil.showShort(context,""+(String)msg.obj);
				break;
			case 1:
				scrollview.setVisibility(View.VISIBLE);
				comment_shuru_rl.setVisibility(View.VISIBLE);// 显示评论的编辑框
				ShowBar.dismissProgress(context);
				entity=(HomeParkDetilsEntity)msg.obj;
				maptype = entity.getMaptype();
				// maptype "1" marks a bookable park. It switches the booking button background and
				// shows the enter-park button; any other value hides that button.
				if(maptype.equals("1")){// 指的是否能预定
					// 可以预定
					toyuding.setBackgroundResource(R.drawable.park_details_yuding_click);
					btGoPark.setVisibility(View.VISIBLE);
				}else{
					toyuding.setBackgroundResource(R.drawable.park_details_click);
					btGoPark.setVisibility(View.GONE);
				}
				String pic=entity.getPicarr();
				if(pic!=null&&!pic.equals("")){
					String tp="";
					BitmapUtils utils=new BitmapUtils(context);
					Log.i("info", "车场图片地址:"+pic);
					// Only the first name of a comma-separated list is used. For example,
					// "a.jpg,b.jpg" becomes base URL + "/a.jpg" for both the image view and
					// imgUrl.
					if(pic.contains(",")){
						String[] arr = pic.split(",");	
						tp=arr[0];
						imgUrl = Util.baseUrlGetFromLocalStringXML(context)+"/"+tp;
						utils.display(Tpiv, Util.baseUrlGetFromLocalStringXML(context)+"/"+tp);
					}else{
						utils.display(Tpiv, Util.baseUrlGetFromLocalStringXML(context)+"/"+pic);
						imgUrl = Util.baseUrlGetFromLocalStringXML(context)+"/"+pic;
					}
				}else{
					Tpiv.setBackgroundDrawable(getResources().getDrawable(R.drawable.nopic));
				}
				String feerates = entity.getFeeRates();// 基础停车费：10
				// The literal text "null" from the server is shown as blank.
				if(feerates.equals("null")){
					feerates = "";
				}
				baseMoneyTv.setText(""+feerates);
				tcShiDuanTv.setText("");// 停车时段：像16:00-次日05:59
				tccLeiXingTv.setText(entity.getParktype());// 停车场类型
				// Concatenating with "" turns a null result into the text "null", which shows
				// blank. Any other result is shown as 是.
				String duiwai = Util.getInstance().getParkIsOpen(entity.getIsAllowed())+"";
				if(duiwai.equals("null")){
					duiwai = "";
				}else {
					duiwai = "是";
				}
				isDuiwaiTv.setText(duiwai);// 是否对外开放:是或否
				keTingTv.setText(entity.getTotalBerth()+"");// 可停泊位
				// A "null" total-berth text blanks the bookable count; otherwise getEnstopnum() is
				// shown.
				if(entity.getTotalBerth().equals("null")){
					keYudingTv.setText("");
				}else {
					keYudingTv.setText(entity.getEnstopnum()+ "");// 可预订：1个
				}
				btGoPark.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The park reference built from the intent's id and name, with the flag
						// value 1, is what the map screen receives.
						ParkEntity entity = new ParkEntity(singEntity,1,0.0,0.0,1,1,0.0,0.0,1,1,0);
						Bundle bundle = new Bundle();
						bundle.putSerializable("entity",entity);
						Intent intent = new Intent(context,ParkMapActivity.class);
						intent.putExtra("bundle",bundle);
						startActivity(intent);
					}
				});
				// 车场详情设置完毕后,开始初始化评论
				page = 1;
				initDiscussData();
				break;
				case 602:// 收藏车场成功
					try{
						isCollect = true;
						ShowBar.dismissProgress(context);
						ivSc.setBackgroundDrawable(getResources().getDrawable(R.drawable.starb));
						ToastUtil.showShort(context,"收藏成功");
					}catch(NotFoundException e){
						e.printStackTrace();
					}
					break;
				case 601:// 这个车场没有收藏
					try{
						ShowBar.dismissProgress(context);
						isCollect = false;
						ivSc.setVisibility(View.VISIBLE);
					}catch(Exception e){
						e.printStackTrace();
					}
					break;
				case 604:// 收藏失败
					try{
						ShowBar.dismissProgress(context);
						String errorcode = (String)msg.obj;
						ToastUtil.showShort(context,errorcode);
					}catch(NotFoundException e){
						e.printStackTrace();
					}
					break;
				case 600:// 这个车场已经收藏
					try{
						ShowBar.dismissProgress(context);
						isCollect = true;
						ivSc.setVisibility(View.VISIBLE);
						ivSc.setBackgroundDrawable(getResources().getDrawable(R.drawable.starb));
					}catch(NotFoundException e){
						e.printStackTrace();
					}
					break;
				case 603:// 取消收藏车场成功
					try{
						isCollect = false;
						ShowBar.dismissProgress(context);
						ivSc.setBackgroundDrawable(getResources().getDrawable(R.drawable.star));
						ToastUtil.showShort(context,"取消收藏成功");
					}catch(NotFoundException e){
						e.printStackTrace();
					}
					break;
			}
		}
	};


	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_park_details);
		try {
			bundle = new Bundle();
			context = this;
			// setView must run first because iniIntent writes the title view and setListeners
			// attaches to the bound views. An exception here is only logged, leaving later steps
			// undone.
			setView();
			iniIntent();
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private  CarParkDataList.SinglePark singEntity ;
	/**
	 * Start and end points for navigation. chooseEnterItem fills them in, and OneKeyNavi sends the
	 * end point on.
	 */
	private NaviLatLng mStartPoint = new NaviLatLng();
	private NaviLatLng mEndPoint = new NaviLatLng();
	private List<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
	private List<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();


	@Override
	protected void onResume() {
		try {
			MobclickAgent.onResume(context);
			// Runs on every resume, so returning from the login or comment screens refreshes the
			// favourite state, the details and, through them, the comments.
			iniIsCollect();// 优先初始化收藏状态
			iniNetData();
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * 初始化讨论列表
	 */
	protected void initDiscussData() {
		// The input box stays hidden and the bottom spinner shows until a 3, 0 or 4 result
		// arrives. The request uses the current page. For example, page 2 gives
		// "...carparkReview_list?carparkid=<id>&page=2&pageSize=10" followed by the data key
		// suffix.
		comment_shuru_rl.setVisibility(View.GONE);//隐藏评论的编辑框
		addmore_pro.setVisibility(View.VISIBLE);// 底部正在加载更多的就旋转图标显示
		String url = Util.baseUrlGetFromLocalStringXML(context)+"/carparkReview_list?"+"carparkid="+parkId+"&page="+page+"&pageSize="+pageSize+Util.getInstance().getDataSkey();
		Log.i("info","" + url);
		new AllNetLinkBiz().getdiscussPark(url,context,"park");
	}
	/**
	 * 网络获得车场是不是已经收藏
	 */
	private void iniIsCollect(){
		// The reply drives handler codes 600 (already a favourite) or 601 (not a favourite), which
		// also reveal the star icon.
		String url = Util.baseUrlGetFromLocalStringXML(context)+"/carparkFavorite_isFavorite?"+"carparkid="+parkId+Util.getInstance().getDataSkey();
		new AllNetLinkBiz().isCollectBiz(url,context);
	}
	@Override
	protected void onPause() {
		try {
			MobclickAgent.onPause(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	private void iniNetData() {
		try {
			ShowBar.showProgress("努力加载中,请稍候!",context,true);
			// Unlike the other requests, this URL ends with a security key derived from the park
			// id rather than the shared data key.
			String url = Util.baseUrlGetFromLocalStringXML(context)+"/carpark_parkDetails?"+"carparkid="+parkId+Util.getInstance().getsecurityKey(""+parkId);
			new AllNetLinkBiz().getparkdetailsBiz(url,context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void iniIntent() {
		try {
			// type decides whether the first comment page scrolls the view. parkId and parkName
			// come from the launcher.
			type = getIntent().getStringExtra("type");
			//type=map 或者 park地图跳转地点跳转
			parkId = getIntent().getStringExtra("parkId");
			parkName = getIntent().getStringExtra("parkName");
			tvTitle.setText(parkName);
			// 拼接SinglePark
			singEntity = new CarParkDataList.SinglePark();
			singEntity.name = parkName;
			// A parkId that is missing or not numeric throws here. That leaves singEntity with
			// only its name, and the exception is only logged.
			singEntity.carparkid = Integer.parseInt(parkId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化界面view
	 */
	private void setView() {

		btBack = (Button) findViewById(R.id.parkdetails_goback);
		btGoPark = (TextView) findViewById(R.id.jinrutingchechang);
		ivSc = (ImageView) findViewById(R.id.parkdetails_shoucang_newis);
		tvTitle = (TextView) findViewById(R.id.parkdetails_title);


		Tpiv = (ImageView) findViewById(R.id.imageView1parkdetailsiv);

		baseMoneyTv = (MyTextView) findViewById(R.id.textView_cast);
		tcShiDuanTv = (TextView) findViewById(R.id.shiduan);
		tccLeiXingTv = (TextView) findViewById(R.id.tingcheleixing);
		isDuiwaiTv = (TextView) findViewById(R.id.shifouduiwai);
		keTingTv = (TextView) findViewById(R.id.ketingcheweishu);
		keYudingTv = (TextView) findViewById(R.id.keyudingcheweishu);
		toyuding = (TextView) findViewById(R.id.toyufing);
		startcomment_ll = (LinearLayout) findViewById(R.id.startcomment_ll);
		comment_shuru_rl = (RelativeLayout) findViewById(R.id.comment_shuru_rl);
		startcomment = (TextView) findViewById(R.id.startcomment);
		comment_list = (MyListView) findViewById(R.id.comment_list);
		scrollview = (ScrollView) findViewById(R.id.scrollView1);
		addmore_pro = (ProgressBar) findViewById(R.id.addmore_pro);
		// Hidden until a comment page is requested.
		addmore_pro.setVisibility(View.GONE);

	}


	/**
	 * 设置按钮监听事件等
	 */
	private void setListeners() {

		Tpiv.setOnClickListener(new OnClickListener() {// 车场详情大图

			@Override
			public void onClick(View v) {

				if(!TextUtils.isEmpty(imgUrl)) {
					startActivity(new Intent(context,ShowImageActivity.class).putExtra("img", imgUrl));
				}
			}
		});

		comment_shuru_rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context,ParkDisscussSendActivity.class);
				intent.putExtra("parkId",parkId);
				startActivity(intent);
				overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
			}
		});

		scrollview.setOnTouchListener(new OnTouchListener() {// 整体的scrollview可以滚动
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Only on finger release is the scroll position checked. If scrollY equals the
				// content height minus the viewport height, the view is at the bottom and the next
				// comment page is requested.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					int mLastY = scrollview.getScrollY();
					/**
					 * 判断是否滚动到底部
					 */
					if (mLastY == (scrollview.getChildAt(0).getMeasuredHeight() - scrollview.getHeight())) {
						//表示滚动到了底部
						initDiscussData();
					}
				}
				// Returning false leaves the touch to the ScrollView, so normal scrolling still
				// works.
				return false;
			}

		});

		startcomment.setOnClickListener(new OnClickListener() {// 点击编辑评论
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context,ParkDisscussSendActivity.class);
				intent.putExtra("parkId",parkId);
				startActivity(intent);
				overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
			}
		});

		btBack.setOnClickListener(new OnClickListener() {// 后退按钮

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.chakan_churukou_rl).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openLookAlleywayMap();
			}
		});
		ivSc.setOnClickListener(new OnClickListener() {// 收藏按钮
			@Override
			public void onClick(View v) {
				// Guests get a dialog offering the login screen instead of a request. After
				// logging in, onResume re-reads the favourite state.
				if (ApplicationData.isLogin) {
					String url;
					// Shows a progress dialog before the request; the 602, 603 or 604 handler
					// cases dismiss it.
					if (isCollect) {// 取消收藏停车场
						url = Util.baseUrlGetFromLocalStringXML(context)+"/carparkFavorite_delete?"+"carparkid="+parkId+Util.getInstance().getDataSkey();
						ShowBar.showProgress("正在取消收藏,请稍候!",context,true);
						new AllNetLinkBiz().NocollectParkBiz(url,context);
					} else {// 收藏停车场
						url = Util.baseUrlGetFromLocalStringXML(context)+"/carparkFavorite_add?carparkid="+parkId+Util.getInstance().getDataSkey();
						ShowBar.showProgress("收藏中,请稍候!",context,true);
						new AllNetLinkBiz().collectParkBiz(url,context);
					}
				} else {
					new AlertDialog.Builder(context).setTitle("提示:").setMessage("您还没有登陆,是否立即登录？")
							.setPositiveButton("立即登录", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									startActivity(new Intent(context, LoginActivity.class));
								}
							})
							.setNegativeButton("稍后再说", null).create().show();
				}

			}
		});

		toyuding.setOnClickListener(new OnClickListener() {// 停车场预订
			@Override
			public void onClick(View v) {
				try {
					// The second ParkEntity argument is 1 for bookable parks and 0 otherwise. If
					// the details have not loaded, maptype is null, and the exception is caught,
					// so the tap does nothing.
					if(maptype.equals("1")){// 指的可以预定
						ParkEntity entity = new ParkEntity(singEntity,1,0.0,0.0,1,1,0.0,0.0,1,1,0);
						Bundle bundle = new Bundle();
						bundle.putSerializable("entity",entity);
						Intent intent = new Intent(context,ParkMapListActivity.class);
						intent.putExtra("bundle",bundle);
						startActivity(intent);
					}else{
						ParkEntity entity = new ParkEntity(singEntity,0,0.0,0.0,1,1,0.0,0.0,1,1,0);
						Bundle bundle = new Bundle();
						bundle.putSerializable("entity",entity);
						Intent intent = new Intent(context,ParkMapListActivity.class);
						intent.putExtra("bundle",bundle);
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		findViewById(R.id.chakan_park_pl_rl).setOnClickListener(new OnClickListener() {//路线

			@Override
			public void onClick(View v) {
				// Both start coordinates at exactly 0.0 are taken to mean no start point has been
				// chosen, so the user is sent to pick one.
				if(ApplicationData.startGeoLot==0.0&&ApplicationData.startGeoLat==0.0){
					ToastUtil.showShort(context,"请选择起点!");
					startActivity(new Intent(context, ReChoStartPointActivity.class));
				}else{
					chooseEnterItem();// 车场详情列表
				}
			}
		});

	}
	private void openLookAlleywayMap(){
		Intent intent=new Intent(context, LookAlleywayActivity.class);
		// Passes the details entity, which is null until the details response has been handled.
		intent.putExtra("entity",entity);
		startActivity(intent);
	}

		public void onCalculateRouteFailure(int errorInfo) {

		}
		/**
		 * Builds the navigation request from the loaded details. It needs entity to be set and its
		 * maptype, latitude and longitude to parse as numbers; otherwise the exception is only
		 * logged.
		 */
		private void chooseEnterItem() {
			try {
				if(entity==null){
					ToastUtil.showShort(context,Util.getInstance().getNoNavLineFromPark(context));
					return;
				}
				int maprule = Integer.parseInt(entity.getMaptype());
				int isuseplan;
				if(maprule == 1){
					isuseplan = 1;
				}else {
					isuseplan = 0;
				}
				// isuseplan mirrors the booking flag: 1 when maptype parses to 1, else 0.
				ParkEntity entityP = new ParkEntity(singEntity,isuseplan,0.0,0.0,1,1,0.0,0.0,1,1,0);
				// Replaces the bundle field that OneKeyNavi adds to, so this must run before it.
				bundle = new Bundle();
				bundle.putSerializable("entity",entityP);
				mStartPoint.setLatitude(ApplicationData.startGeoLat);
				mStartPoint.setLongitude(ApplicationData.startGeoLot);
				mEndPoint.setLatitude(Double.valueOf(entity.getLatitude()));
				mEndPoint.setLongitude(Double.valueOf(entity.getLongitude()));
				// A single gate at the park's own coordinates is recorded as the park's entrance.
				singEntity.entranceData = new ArrayList<CarParkDataList.GateInfo>();
				CarParkDataList.GateInfo gateInfo = new CarParkDataList.GateInfo() ;
				gateInfo.latitude = Double.valueOf(entity.getLatitude());
				gateInfo.longitude = Double.valueOf(entity.getLongitude());
				singEntity.entranceData.add(gateInfo);
				mStartPoints.add(mStartPoint);
				mEndPoints.add(mEndPoint);
				OneKeyNavi(mStartPoints,mEndPoints,parkName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	/**
	 * 开启一键导航，途经点算路界面
	 */
	private void OneKeyNavi(List<NaviLatLng> mStartPoints,List<NaviLatLng> mEndPoints,String parkName){
		// Sends the ParkEntity from chooseEnterItem's bundle, plus the end point and park name, to
		// the route-calculation screen.
		Intent intent = new Intent(this, SingleRouteCalculateActivity.class);
		bundle.putParcelable("mEndPoint",mEndPoint);
		bundle.putString("parkName",parkName);
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
