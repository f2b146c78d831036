/*
 * Runs driving navigation from the device's current position to an end point passed in the
 * launching intent's extras, then offers a way into the destination park. After the navigator
 * reports init success, a congestion-avoiding strategy is chosen and location is started. The
 * first fix arrives through EventBus, a route is calculated, and navigation starts. Once the
 * remaining distance drops to 50 or less, an arrival dialog shows the park name and a picture that
 * is checked on a worker thread and applied through a main-thread handler. The ParkEntity type
 * from the extras decides whether the park buttons open ParkMapActivity, do nothing or end
 * navigation.
 */
package com.evtarel.weibo.weibo2.navigation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.lidroid.xutils.BitmapUtils;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.location.LocationUtils;
import com.evtarel.weibo.weibo2.map.ParkMapActivity;
import com.evtarel.weibo.weibo2.model.entity.ParkEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.model.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleRouteCalculateActivity extends BaseActivity{
	/**
	 * Route strategy handed to calculateDriveRoute; it is 0 until onInitNaviSuccess converts its
	 * flags, and stays 0 if that conversion throws.
	 */
	private int strategy=0;
	private LinearLayout layout;
	private Button btPark,btCancle;
	private Context context;
	/**
	 * Taken from the extras' ParkEntity; it stays 0 when the activity starts without extras, which
	 * hides the park button.
	 */
	private int type;
	private TextView shuxianTv;
	private NaviLatLng mEndPoint;
	private Bundle bundle;
	private BitmapUtils utils;
	private String parkName;
	private SharedPreferences share;
	/**
	 * Picture name read from the "pictureUrl" preferences under key "name"; the worker thread and
	 * the handler both build the image URL from it, so it must be final before the thread starts.
	 */
	private String pic;
	private ImageView iv_park;
	/**
	 * Guards the arrival dialog so repeated navigation updates near the end do not stack more
	 * dialogs.
	 */
	private boolean endShown;
	/**
	 * Built during construction on the main thread, so its messages run on the UI thread. A
	 * message of 1 means the server answered 200, so BitmapUtils loads that same URL into iv_park.
	 * A message of 2 shows the placeholder.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==1) {
				utils.display(iv_park, Util.baseUrlGetFromLocalStringXML(context)+"/"+pic);
			}else if (msg.what ==2) {
				iv_park.setImageDrawable(getResources().getDrawable(R.drawable.nopic));
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register in onCreate, so no location events reach a destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_navi);
		// Registered before location can start in onInitNaviSuccess, so the first fix is not
		// missed.
		EventBus.getDefault().register(this);
		context=this;
		// 获取地图控件引用
		mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
		initView();
		share = getSharedPreferences("pictureUrl",MODE_PRIVATE);
		mAMapNaviView.onCreate(savedInstanceState);
		mAMapNaviView.setAMapNaviViewListener(this);
		AMapNaviViewOptions mapop = new AMapNaviViewOptions();
		mapop.setTilt(0);//设置视角为平视0度
		mAMapNaviView.setViewOptions(mapop);
		utils=  new BitmapUtils(context);
	}

	/**
	 * Copies the fix into the inherited start point, reads the end point and park name from the
	 * extras, appends both to the start and end lists and asks for a drive route with the current
	 * strategy. Stopping location at the end ties one fix to one route calculation.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(AMapLocation aLocation) {

		mStartLatlng.setLatitude(aLocation.getLatitude());
		mStartLatlng.setLongitude(aLocation.getLongitude());

		mEndPoint = bundle.getParcelable("mEndPoint");
		parkName = bundle.getString("parkName");

		sList.add(mStartLatlng);
		eList.add(mEndPoint);

		mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, strategy);

		LocationUtils.getInstance().stopLocation();
	}

	private void initView() {
		btPark=(Button) findViewById(R.id.btpark);
		btCancle=(Button) findViewById(R.id.btCancle);
		shuxianTv=(TextView) findViewById(R.id.shuxian);
		layout=(LinearLayout) findViewById(R.id.baseLLL);
		// Extras are null when nothing was passed; the bottom layout then keeps its XML visibility
		// and processBundle skips all setup.
		bundle=getIntent().getExtras();
		if(bundle!=null){
			layout.setVisibility(View.VISIBLE);
		}
		processBundle(bundle);
	}
	private void processBundle(Bundle bundle){
		if(bundle!=null){
			// The extras must carry a ParkEntity under "entity"; its type drives both setViews and
			// the dialog button.
			ParkEntity entity=(ParkEntity) bundle.getSerializable("entity");
			type=entity.getType();
			setViews(bundle);
		}
	}
	private void setViews(final Bundle bundleData){
		// Types 1, 2 and 5 show the park button and divider; 0, 3 and any other value hide them.
		// For example, type 2 shows the button, and a click opens ParkMapActivity with the whole
		// extras bundle under "bundle".
		switch(type){
		case 1:
			btPark.setVisibility(View.VISIBLE);
			shuxianTv.setVisibility(View.VISIBLE);
			break;
		case 2:
			btPark.setVisibility(View.VISIBLE);
			shuxianTv.setVisibility(View.VISIBLE);
			break;
		case 0:
			btPark.setVisibility(View.GONE);
			shuxianTv.setVisibility(View.GONE);
			break;
		case 3:
			btPark.setVisibility(View.GONE);
			shuxianTv.setVisibility(View.GONE);
			break;

		case 5:
			btPark.setVisibility(View.VISIBLE);
			shuxianTv.setVisibility(View.VISIBLE);
			break;
		default:
			btPark.setVisibility(View.GONE);
			shuxianTv.setVisibility(View.GONE);
			break;
		}
		btPark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same grouping as the visibility switch: 1, 2 and 5 open the park map, 0 and 3 do
				// nothing, and other values toast and close navigation.
				switch(type){
				case 1:
					Intent intent=new Intent(context,ParkMapActivity.class);
					intent.putExtra("bundle", bundleData);
					startActivity(intent);
					break;
				case 2:
					Intent intent1=new Intent(context,ParkMapActivity.class);
					intent1.putExtra("bundle", bundleData);
					startActivity(intent1);
					break;
				case 0:
					break;
				case 3:
					break;

				case 5:
					Intent intent2=new Intent(context,ParkMapActivity.class);
					intent2.putExtra("bundle", bundleData);
					startActivity(intent2);
					break;
				default:
					ToastUtil.showShort(context, "导航结束");
					finish();
					break;
				}
			}
		});
		btCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void onInitNaviSuccess() {
		super.onInitNaviSuccess();
		/**
		 * 方法: int strategy=mAMapNavi.strategyConvert(congestion, avoidhightspeed, cost, hightspeed, multipleroute); 参数:
		 * 
		 * @congestion 躲避拥堵
		 * @avoidhightspeed 不走高速
		 * @cost 避免收费
		 * @hightspeed 高速优先
		 * @multipleroute 多路径
		 * 
		 * 说明: 以上参数都是boolean类型，其中multipleroute参数表示是否多条路线，如果为true则此策略会算出多条路线。
		 * 注意: 不走高速与高速优先不能同时为true 高速优先与避免收费不能同时为true
		 */
		try {
			// Only the congestion-avoidance flag is true, so a single route is requested that
			// steers around traffic without highway or toll preferences.
			strategy = mAMapNavi.strategyConvert(true, false, false, false,
					false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Location starts only after the navigator is ready, so the route request in onLocation
		// follows a successful init.
		LocationUtils.getInstance().startLocation();
	}

	@Override
	public void onCalculateRouteSuccess(int[] ids) {
		super.onCalculateRouteSuccess(ids);
		// Navigation starts as soon as a route is computed, with no route-choice step.
		mAMapNavi.startNavi(1);
	}
	@Override
	public void onNaviInfoUpdate(NaviInfo naviinfo) {
		super.onNaviInfoUpdate(naviinfo);
		// For example, updates of 120 and then 48 remaining: the first only logs, and the second
		// opens the arrival dialog.
		Log.d("到达目的地的距离：",naviinfo.getPathRetainDistance()+"");
		// Only the first update with a remaining distance of 50 or less calls endpark, so a
		// single dialog is shown.
		if(naviinfo.getPathRetainDistance() <=50 && !endShown){
			endShown = true;
			Log.d("即将到达目的地了，，，，，，，，，",naviinfo.getPathRetainDistance()+"");
			endpark();
		}
	}
	/**
	 * Builds and shows the arrival dialog. The close icon only dismisses it, while "enter park"
	 * repeats the park-button switch on type using the field bundle and also dismisses the dialog.
	 */
	public void endpark(){
		final Dialog	dialog1 = new Dialog(context,
				R.style.MyDialog);
		View views = View.inflate(context,
				R.layout.end_marker, null);
		dialog1.setContentView(views);
		dialog1.show();
		TextView park_name = (TextView) views.findViewById(R.id.park_name);
		pic = share.getString("name", "");
		iv_park = (ImageView) views.findViewById(R.id.park_image);
		ImageView iv_shut = (ImageView) views.findViewById(R.id.shut_guide);
		Button getinto_park = (Button) views.findViewById(R.id.getinto_park);
		park_name.setText(parkName);
		iv_shut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});
		getinto_park.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(type){
				case 1:
					Intent intent=new Intent(context,ParkMapActivity.class);
					intent.putExtra("bundle", bundle);
					startActivity(intent);
					dialog1.dismiss();
					break;
				case 2:
					Intent intent1=new Intent(context,ParkMapActivity.class);
					intent1.putExtra("bundle", bundle);
					startActivity(intent1);
					dialog1.dismiss();
					break;
				case 0:
					break;
				case 3:
					break;

				case 5:
					Intent intent2=new Intent(context,ParkMapActivity.class);
					intent2.putExtra("bundle", bundle);
					startActivity(intent2);
					dialog1.dismiss();
					break;
				default:
					ToastUtil.showShort(context, "导航结束");
					dialog1.dismiss();
					finish();
					break;
				}
			}
		});
		pic = share.getString("name", "");
		// With no stored name, the placeholder is set at once and no request is made.
		if(pic.isEmpty()){
			iv_park.setImageDrawable(getResources().getDrawable(R.drawable.nopic));
		}else{
			try{

				Log.i("info",Util.baseUrlGetFromLocalStringXML(context)+"/"+pic);
				// Stored names may be comma-separated; only the first is fetched, so "a.jpg,b.jpg"
				// becomes "a.jpg". The log line above prints the untrimmed value.
				if(pic.contains(",")){
					pic=pic.split(",")[0];
				}
				// The request runs off the main thread because Android forbids network calls on
				// the UI thread. Its only job is to check the status before the handler loads the
				// image. An IOException sends no message, so the image keeps whatever the layout
				// gives it.
				new Thread(new Runnable() {
					public void run() {
						HttpClient httpClient=new DefaultHttpClient();
						HttpGet httpGet=new HttpGet(Util.baseUrlGetFromLocalStringXML(context)+"/"+pic);
						HttpResponse response;
						try {
							response = httpClient.execute(httpGet);
							if(response.getStatusLine().getStatusCode() == 200){
								handler.sendEmptyMessage(1);
							}else{
								handler.sendEmptyMessage(2);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}catch (Exception e){
				// Catches failures while building or starting the request and falls back to the
				// placeholder.
				handler.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * Opens the URL, decodes the stream into a Bitmap and returns it. It returns null for a
	 * malformed URL, an I/O failure or data BitmapFactory cannot decode. It performs network I/O,
	 * so callers must not run it on the main thread.
	 */
	public Bitmap returnBitMap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (myFileUrl == null) {
			return bitmap;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The confirmation dialog is shown and the key event is consumed, so the default back
			// handling does not run.
			Utils.dialog(this, "是否确定退出当前导航", "确定", new Utils.CallBack() {
				@Override
				public void onRequestComplete() {
					// The activity finishes only from this callback, so leaving navigation needs
					// the user's confirmation.
					finish();
				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
