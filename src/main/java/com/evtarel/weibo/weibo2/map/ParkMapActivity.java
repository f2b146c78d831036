/*
 * Shows a full-screen car-park map view and wires its callbacks to the app's other screens.
 * onCreate reads a ParkEntity from the "bundle" extra and resolves a display type, which
 * ApplicationData may override when the entity's type is 1. It then builds the matching
 * CarParkMapViewShowInfo and shows it. When the map reports the end of initialisation, type 2
 * starts a route search between the stored park and berth positions. Map callbacks open list,
 * report, comment, publish, booking or login screens, or save a remembered berth through LsUtils.
 * The publish flow records dataKeys so that onActivityResult can switch the map's data when the
 * result code is 1.
 */
package com.evtarel.weibo.weibo2.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.lorletia.CarParkMapView;
import com.lorletia.CarParkMapViewShowInfo;
import com.lorletia.CarparkMapViewWifiLocationManager;
import com.lorletia.data.CarParkDataList;
import com.zalmevex.mapview.MapView;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.business.BookingActivity;
import com.evtarel.weibo.weibo2.map.child.AccusaActivity;
import com.evtarel.weibo.weibo2.map.child.ParkMapListActivity;
import com.evtarel.weibo.weibo2.model.entity.ParkEntity;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.view.home.child.ParkDiscussActivity;
import com.evtarel.weibo.weibo2.view.pushberth.PushBerthActivity2;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

/**
 * 车场地图
 */
public class ParkMapActivity extends Activity {

	private CarParkDataList.SinglePark currentPark;
	/**
	 * Created in onCreate before anything else; all listeners and onActivityResult use it.
	 */
	private CarParkMapView v;
	private ParkEntity entity;
	/**
	 * Forwarded unchanged to ParkMapListActivity; for type 2 it is replaced by
	 * ApplicationData.applicationBundle.
	 */
	private Bundle bundle;
	/**
	 * Set to "ALL,<carparkID>,<floorID>" when the publish screen is launched; read in
	 * onActivityResult.
	 */
	private String dataKeys;
	/**
	 * Becomes true once the map view reports that initialisation has ended.
	 */
	protected boolean canBack;

	ParkMapActivity context;

	/**
	 * Chosen in onCreate; it selects the ShowInfo factory and decides whether the init-end
	 * listener searches a route.
	 */
	int type;

	MapView mv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		v = new CarParkMapView(this);
		v.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(v);
        
		// An exception here, such as a missing bundle, entity or park, is printed and show is
		// skipped, but the listeners below are still attached.
		try {

			context = this;
			bundle = getIntent().getBundleExtra("bundle");

			entity = (ParkEntity) bundle.getSerializable("entity"); 
			
			currentPark = entity.getPark();

			type = entity.getType();

			// Only entity type 1 is overridden. ApplicationData.type 2 switches to the globally
			// stored bundle and its entity, 5 keeps the current entity, and any other value leaves
			// type 1. Example: entity type 1 with ApplicationData.type 5 gives type 5.
			if (type == 1) {
				if (ApplicationData.type == 2) {
					type = 2;
					bundle = ApplicationData.applicationBundle;
					entity = (ParkEntity) bundle.getSerializable("entity");

					currentPark = entity.getPark();
				} else if (ApplicationData.type == 5) {
					type = 5;
				} else {
					type = 1;
				}
			}

					CarParkMapViewShowInfo showInfo;
					// Types 3 and 5 OR 0x80 into showInfo.type and type 4 ORs 0x10 and 0x40; an
					// unknown type falls back to the plain park view used for type 1.
					switch (type) {
					case 1:
						showInfo = CarParkMapViewShowInfo
								.createShowInfo(currentPark);
						break;
					case 2:
						showInfo = CarParkMapViewShowInfo
								.createShowInfoNavigateToRememberCarberth(this);
						break;
					case 3:
						showInfo = CarParkMapViewShowInfo
								.createShowInfoNavigateToRememberCarberth(this);
						showInfo.type |= 0x80;
						break;
					
					case 4:
						showInfo = CarParkMapViewShowInfo
								.createShowInfo(currentPark);
						showInfo.type |= 0x10;
						showInfo.type |= 0x40;
						break;

					case 5:
						// Uses the current park together with the entity's berth floor id and
						// berth id.
						showInfo = CarParkMapViewShowInfo
								.createShowInfoNavigateToCollecteCarberth(
										currentPark,
										entity.getBerthFloorId(),
										entity.getBerthId());
						showInfo.type |= 0x80;
						break;

					default:
						showInfo = CarParkMapViewShowInfo
								.createShowInfo(currentPark);
						break;
					}
					v.show(showInfo);

		} catch (Exception e) {
			e.printStackTrace();
		}

		v.setInitEndListener(new CarParkMapView.MapInitEndListener() {

			public void end() {
				//初始化完毕
				canBack = true;

				// Only type 2 searches a route. The park key and {lon, lat} pair are passed first,
				// then the berth ones, and each key has the form "ALL,<carparkid>,<floorId>".
				// Double.valueOf throws NumberFormatException on a non-numeric coordinate string.
				if (type == 2) {
					String dataKeyss = "ALL," + currentPark.carparkid + ","
							+ entity.getBerthFloorId();
					String dataKeye = "ALL," + currentPark.carparkid + ","
							+ entity.getParkFloorId();
					double[] lonlats = { Double.valueOf(entity.getBerthLon()), 
							Double.valueOf(entity.getBerthLat()) };
					double[] lonlate = { Double.valueOf(entity.getParkLon()),
							Double.valueOf(entity.getParkLat()) };
					
					v.getCarparkGuidRoadUtil().startSearchRoad(
							dataKeye, lonlate, dataKeyss, lonlats);
					
					// Refreshes the floor items after the route search is started.
					v.refreshFloorItems();
				}
			}

		});

		v.setListlistener(new CarParkMapView.OnListlistener() {

			public void onClick(View v) {
				Intent intent = new Intent(ParkMapActivity.this,
						ParkMapListActivity.class);
				intent.putExtra("bundle", bundle);
				ParkMapActivity.this.startActivity(intent);
			}

		});

		v.setCarParkMapViewListener(new CarParkMapView.CarParkMapViewListener() {
			@Override
			public void onBackButtonClick() {		
				
                  finish();
				
			}
			@Override
			public void onListClick() {				
				// Opens the same list screen as the list listener above.
				skinParkMapList("" + currentPark.carparkid, currentPark.name);				
			}
			@Override
			public void onChargeClick(int shareID) {
				// 举报车位
				if (shareID==0){
					ToastUtil.showShort(context, "目前仅支持举报已发布车位");
				}else {
					// For a non-zero shareID, a user who is not logged in is sent to LoginActivity
					// instead of the report screen.
					if(!ApplicationData.isLogin){
						Intent intent = new Intent(context, LoginActivity.class);
						startActivity(intent);
						ToastUtil.showShort(context, "请先登录");
					}else{
						Intent intentks = new Intent(context, AccusaActivity.class);
						intentks.putExtra("tag", "1");
						intentks.putExtra("type", "shareId");
						intentks.putExtra("shareId",""+shareID);
						intentks.putExtra("berthid","254");
						intentks.putExtra("berthnum","255");
						intentks.putExtra("authenticationtype","1");
						startActivity(intentks);
					}
				}
			}			
			@Override
			public void onCommentClick(int shareID, String carparkID,
									   String carparkID1, String carberthID, String carparkName,
									   String floorName, String carberthName) {
				// 评论车位		
				Intent intent = new Intent(context, ParkDiscussActivity.class);
				// The comment screen is keyed only by shareID; the park, floor and berth ids
				// passed in are not forwarded.
				intent.putExtra("id",""+shareID);
				intent.putExtra("name",carparkName+"车位评论");
				intent.putExtra("type","berth");
				startActivity(intent);				
			}
			@Override
			public void onCarBerthMenuClick(
					final int type, //type ： 0 发布车位 ; 2 预订
					final int shareID, final String carparkID, String floorID,
					final String carberthID, final String carparkName,
					String floorName, final String carberthName) {
				if (type == 0) {
					Intent intentBerth = new Intent(context,
							PushBerthActivity2.class);
					intentBerth.putExtra("hasMap", "true");

					intentBerth.putExtra("carparkName", ""+ carparkName);
					intentBerth.putExtra("carparkID", "" + carparkID);
					intentBerth.putExtra("carberthID", "" + carberthID);
					intentBerth.putExtra("carberthName", "" + carberthName);
					// Recorded before launching with request code 1, so onActivityResult can
					// reload this floor's data.
					dataKeys = "ALL," + carparkID + "," + floorID;
					startActivityForResult(
							intentBerth, 1);
				}

				if (type == 2) {
					// Booking requires login. Example title: park "X" and berth "12" give
					// "X12号车位".
					if(!ApplicationData.isLogin){
						Intent intent = new Intent(context, LoginActivity.class);
						context.startActivity(intent);
						ToastUtil.showShort(context, "请先登陆");
					}else{
						Intent intentBerth = new Intent(context,
								BookingActivity.class);
	
						intentBerth.putExtra("carparkID", "" + carparkID);
						intentBerth.putExtra("floorID", "" + floorID);
						intentBerth.putExtra("carberthID", "" + carberthID);
	
						intentBerth.putExtra("carparkName", "" + carparkName);
						intentBerth.putExtra("floorName", "" + floorName);
						
						intentBerth.putExtra("carberthName", "" + carberthName);
						
						intentBerth.putExtra("shareid", "" + shareID);
						intentBerth.putExtra("title", "" + currentPark.name+carberthName+"号车位");
						startActivity(intentBerth);
					}
				}

			}

			@Override
			public void onRememberCarBerthClick(String carparkID_,
					String carparkName_, String floorID_, String floorName_,
					String carberthID_, String carberthName, double latitude,
					double longitude) {

				// Saves the remembered berth under type "0". Longitude and latitude are stored as
				// strings through String.valueOf.
				LsUtils.getInstance().setType(context, "0");
				LsUtils.getInstance().setParkId(context, carparkID_);
				LsUtils.getInstance().setParkName(context, carparkName_);
				LsUtils.getInstance().setFloorId(context, floorID_);
				LsUtils.getInstance().setFloorName(context, floorName_);
				LsUtils.getInstance().setBerthId(context, carberthID_);
				LsUtils.getInstance().setBerthName(context, carberthName);
				LsUtils.getInstance().setBerthLon(context,
						String.valueOf(longitude));
				LsUtils.getInstance().setBerthLat(context,
						String.valueOf(latitude));
				
				MobclickAgent.onEvent(context, "savemapberth");

				new AlertDialog.Builder(context).setTitle("提示:")
				.setMessage("成功记忆车位，查看车位请点击定位寻车！")
				.setPositiveButton("知道了", null).create().show();

			}

			@Override
			public void onCollectClick(String carparkID_, String floorID_,
					String carberthID_, String carparkName_, String floorName_,
					String carberthName_, double[] lonlate_) {

			}

		});
    
	}
	@Override
	protected void onDestroy() {
		try {
			// Stops location updates, and any exception is ignored so that super.onDestroy always
			// runs.
			CarparkMapViewWifiLocationManager
					.stopRealLoction();
		} catch (Exception e) {

		}
		
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// requestCode is not checked. The map data changes only when the result code is 1 and the
		// publish flow has set dataKeys.
		if(resultCode == 1 && !TextUtils.isEmpty(dataKeys)){
			v.carparkDataUtil.onChangeDataKeys(dataKeys);
		}
	}

	protected void skinParkMapList(String parkId, String parkName) {

		Intent intentList = new Intent(context, ParkMapListActivity.class);
		// The list screen receives only the bundle extra, not parkId or parkName.
		intentList.putExtra("bundle", bundle);

		startActivity(intentList);

	}

	@Override
	protected void onResume(){
		// Analytics session tracking, paired with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(context);		
		super.onResume();
		
	}
	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}
}
