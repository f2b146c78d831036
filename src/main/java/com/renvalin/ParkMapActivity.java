/*
 * Shows a car-park map full screen and responds to its user actions. onCreate builds a sample park
 * record, wraps it in a ParkEntity and turns its type into a show request. Any exception in that
 * step is only printed, so the listener is still attached. Remembering a berth saves its details
 * through LsUtils and confirms with a dialog, the list action shows a toast, and the back button
 * finishes the activity; restarting refreshes the map.
 */
package com.renvalin;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorletia.CarParkMapView;
import com.lorletia.CarParkMapViewShowInfo;
import com.lorletia.data.CarParkDataList;
import com.zalmevex.mapview.MapView;
import com.renvalin.utils.LsUtils;

/**
 *车位地图
 */
public class ParkMapActivity extends Activity{
	/**
	 * Assigned inside the try block; the listener callbacks and skinParkMapList use it as their
	 * Context.
	 */
	ParkMapActivity context;
	MapView mv;
	// 停车场地图
	private CarParkMapView v;
	private CarParkDataList.SinglePark currentPark;
	int type ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must precede setContentView, which Android enforces by throwing otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		v = new CarParkMapView(this);
		RelativeLayout.LayoutParams lp=new
				RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		v.setLayoutParams(lp);
		setContentView(v);
		try{
			context = this;
			ParkEntity entity;
			CarParkDataList.SinglePark singEntity=new CarParkDataList.SinglePark();
			singEntity.name = "示例车场";
			singEntity.carparkid = 1;
			// Type 1 with zero coordinates and berth ID 0, so the switch below takes the plain
			// createShowInfo case.
			entity = new ParkEntity(singEntity, 1, 0.00, 0.00, 1,
					1, 0.0, 0.0, 1, 1, 0);
		  currentPark=entity.getPark();
		  type=entity.getType();
		  CarParkMapViewShowInfo showInfo;
		  // Types 2 and 3 ignore the park record and navigate to the remembered berth, with 3
		  // adding one more flag bit. Type 4 adds two flag bits to the plain request, and any
		  // other value behaves like 1.
		  switch (type) {
		case 1:
			showInfo = CarParkMapViewShowInfo.createShowInfo(currentPark);
			break;
		case 2:
			showInfo = CarParkMapViewShowInfo.createShowInfoNavigateToRememberCarberth(this);
			break;
		case 3:
			showInfo = CarParkMapViewShowInfo.createShowInfoNavigateToRememberCarberth(this);
			showInfo.type|=0x80;
			break;
		case 4:
			showInfo = CarParkMapViewShowInfo.createShowInfo(currentPark);
			showInfo.type|= 0x10;
			showInfo.type|= 0x40;
			break;
		default:
			showInfo = CarParkMapViewShowInfo.createShowInfo(currentPark);
			break;
		}
		  v.show(showInfo);
		}catch(Exception e){
			e.printStackTrace();
		}
		v.setCarParkMapViewListener(new CarParkMapView.CarParkMapViewListener() {
			
			@Override
			public void onRememberCarBerthClick(String carparkID, String carparkName,
					String floorID, String floorName, String carberthID,
					String carberthName, double latitude, double longitude) {
                // Every value is passed as a string; the type is stored as "0", and the
                // coordinates are converted with String.valueOf.
                LsUtils.getInstance().setType(context,"0");
				LsUtils.getInstance().setParkId(context,carparkID);
				LsUtils.getInstance().setParkName(context, carparkName);					
				LsUtils.getInstance().setFloorId(context, floorID);
				LsUtils.getInstance().setFloorName(context, floorName);
				LsUtils.getInstance().setBerthId(context, carberthID);
				LsUtils.getInstance().setBerthName(context, carberthName);
				LsUtils.getInstance().setBerthLon(context, String.valueOf(longitude));
				LsUtils.getInstance().setBerthLat(context, String.valueOf(latitude));
				new AlertDialog.Builder(context)
						.setTitle("提示:")
						.setMessage("成功记忆车位，查看车位请点击定位寻车！")
						.setPositiveButton("知道了", null).create().show();
			}
			
			@Override
			public void onListClick() {
				// The ID string is built by concatenation, so carparkid 1 becomes "1".
				skinParkMapList(currentPark.carparkid+"", currentPark.name);
			}
			
			@Override
			public void onCollectClick(String carparkID, String floorID,
					String carberthID, String carparkName, String floorName,
					String carberthName, double[] lonlat) {
				
			}
			
			@Override
			public void onChargeClick(int carberthID) {
				
			}
			
			@Override
			public void onCarBerthMenuClick(int item, int carberthID,
					String carparkID, String floorID, String carberthName,
					String berthNumber, String floorName, String carparkName) {
				
			}
			
			@Override
			public void onCommentClick(int carberthID, String carparkID,
					String floorID, String carberthName, String berthNumber,
					String floorName, String carparkName) {
				
			}

			@Override
			public void onBackButtonClick() {
				ParkMapActivity.this.finish();
			}
		});

	}
	    @Override
	    protected void onRestart() {
	    	// Refreshes the map before the rest of the restart sequence runs.
	    	v.refresh();
	    	super.onRestart();
	    }
	    /**列表
	     * @param parkName 
	     * @param parkId 
	     */
	    protected void skinParkMapList(String parkId, String parkName) {
	    	Toast.makeText(context, "可预订列表", Toast.LENGTH_LONG).show();
		}
	    @Override
	    protected void onResume() {
	    	super.onResume();
	    }
	    @Override
	    protected void onPause() {
	    	super.onPause();
	    }


}
