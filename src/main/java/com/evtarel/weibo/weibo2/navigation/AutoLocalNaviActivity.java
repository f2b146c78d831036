/*
 * Runs turn-by-turn navigation on a map view and sets up one action button based on a park entity
 * passed in by the launching screen. The navigation engine starts in GPS mode during creation,
 * before the intent extras are read. The type read from the entity decides both the button label
 * and what a click does: types 1 and 2 hand the same bundle on to ParkMapActivity, and every other
 * type shows a toast and closes. Lifecycle calls are passed on to the map view and the speech
 * controller, and the back key asks for confirmation first.
 */
package com.evtarel.weibo.weibo2.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.map.ParkMapActivity;
import com.evtarel.weibo.weibo2.model.entity.ParkEntity;
import com.evtarel.weibo.weibo2.navigation.TTSController;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;

public class AutoLocalNaviActivity extends Activity implements
		AMapNaviViewListener {
	/**
	 * Set at the start of the try block in onCreate and used later by the speech controller and
	 * the click handler; onResume runs after onCreate, so it is set by then.
	 */
	AutoLocalNaviActivity context;
	private AMapNaviView mAmapAMapNaviView;
	private AMapNaviListener mAmapNaviListener;
	private Bundle bundle;
	/**
	 * If the entity cannot be read, this stays 0 and setViews is skipped, so the button keeps its
	 * layout defaults.
	 */
	int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_navi_map_geolayout);
		// Called outside the try block, so the map view exists and navigation starts even when the
		// extra is missing, but an exception here is not caught.
		init(savedInstanceState);
		try {
			context = this;
			// Expects a bundle extra holding a serializable ParkEntity under "entity"; a missing
			// bundle throws a NullPointerException, which the catch below logs.
			bundle = getIntent().getBundleExtra("bundle");
			ParkEntity entity = (ParkEntity) bundle.getSerializable("entity");
			type = entity.getType();
			setViews();
			TTSController.getInstance(context).onSpeakBegin();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setViews() {
		Button btPark = (Button) findViewById(R.id.button1_xiayibu_gaoide_yuyin);
		//在这个页面对应不同的type做不同的布局
		switch (type) {
		case 0:
			
			btPark.setText("导航结束");
			btPark.setVisibility(View.VISIBLE);
			break;
		case 1:
			btPark.setText("进入停车场>>");
			btPark.setVisibility(View.VISIBLE);
			break;
		case 2:
			btPark.setText("车场导航>>");
			btPark.setVisibility(View.VISIBLE);
			break;
		case 3:
			btPark.setText("导航结束");
			btPark.setVisibility(View.VISIBLE);
			break;

		default:
			btPark.setText("导航结束");
			btPark.setVisibility(View.VISIBLE);
			break;
		}
		btPark.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the field when the click happens, so the action always matches the label
				// set above.
				switch (type) {
				case 0:
					ToastUtil.showShort(context, "本次导航结束,祝您停车愉悦");
					finish();
					break;
				case 1:
					Intent intent = new Intent(context,ParkMapActivity.class);
					// Passes on the whole original bundle, so ParkMapActivity gets the same entity
					// under the same key.
					intent.putExtra("bundle", bundle);
					startActivity(intent);
					break;
				case 2:
					Intent intent2 = new Intent(context,ParkMapActivity.class);
					intent2.putExtra("bundle", bundle);
					startActivity(intent2);
					break;
				default:
					ToastUtil.showShort(context, "本次导航结束,祝您停车愉悦");
					finish();
					break;
				}
				
			}
		});
	}

	private void init(Bundle savedInstanceState) {
		mAmapAMapNaviView = (AMapNaviView) findViewById(R.id.map);
		// The map view needs the saved state to restore itself, and it must be created before the
		// resume, pause and destroy calls below reach it.
		mAmapAMapNaviView.onCreate(savedInstanceState);
		// 设置AMapNaviView监听器
		mAmapAMapNaviView.setAMapNaviViewListener(this);
		// 获取NaviEngine单例
		AMapNavi.getInstance(AutoLocalNaviActivity.this)
				.setEmulatorNaviSpeed(1000);
		AMapNavi.getInstance(AutoLocalNaviActivity.this).startNavi(
				AMapNavi.GPSNaviMode);
	}

	@Override
	public void onNaviCancel() {
		// Cancelling from the map view closes the screen with no confirmation, unlike the back
		// key.
		finish();
	}

	@Override
	public void onNaviSetting() {

	}

	@Override
	public void onNaviMapMode(int arg0) {

	}

	@Override
	public void onNaviTurnClick() {

	}

	@Override
	public void onNextRoadClick() {

	}

	@Override
	public void onScanViewButtonClick() {

	}

	@Override
	public void onLockMap(boolean arg0) {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mAmapAMapNaviView.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		mAmapAMapNaviView.onResume();
		TTSController.getInstance(context).onSpeakResumed();
	}

	@Override
	public void onPause() {
		super.onPause();

		mAmapAMapNaviView.onPause();
		// 结束监听
		AMapNavi.getInstance(AutoLocalNaviActivity.this).removeAMapNaviListener(
				getAMapNaviListener());
		TTSController.getInstance(context).onSpeakPaused();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mAmapAMapNaviView.onDestroy();
		// 特别重要：退出之后，要停止TTS
		TTSController.getInstance(AutoLocalNaviActivity.this)
				.stopSpeaking();
	}

	/**
	 * Builds one listener whose callbacks do nothing and keeps it in mAmapNaviListener, so every
	 * call returns the same instance.
	 */
	private AMapNaviListener getAMapNaviListener() {
		if (mAmapNaviListener == null) {
			mAmapNaviListener = new AMapNaviListener() {

				@Override
				public void onTrafficStatusUpdate() {

				}

				@Override
				public void onStartNavi(int arg0) {

				}

				@Override
				public void onReCalculateRouteForYaw() {

				}

				@Override
				public void onReCalculateRouteForTrafficJam() {

				}

				@Override
				public void onLocationChange(AMapNaviLocation location) {

				}

				@Override
				public void onInitNaviSuccess() {

				}

				@Override
				public void onInitNaviFailure() {

				}

				@Override
				public void onGetNavigationText(int arg0, String arg1) {

				}

				@Override
				public void onEndEmulatorNavi() {

				}

				@Override
				public void onCalculateRouteSuccess() {

				}

				@Override
				public void onCalculateRouteFailure(int arg0) {

				}

				@Override
				public void onArriveDestination() {

				}

				@Override
				public void onArrivedWayPoint(int arg0) {

				}

				@Override
				public void onGpsOpenStatus(boolean arg0) {

				}

				@Override
				public void onNaviInfoUpdated(AMapNaviInfo arg0) {

				}

			};
		}
		return mAmapNaviListener;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back press so the default finish does not run; only the
		// positive button finishes, and the negative button has no listener, so it just closes the
		// dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
			.setTitle("提示:")
			.setMessage("您确定要退出导航吗?")
			.setPositiveButton("立即退出",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					}).setNegativeButton("稍后再说", null).create().show();
			// 由对话框决定是否退出
			return true;
		}
		// Every other key gets the default handling.
		return super.onKeyDown(keyCode,event);
	}
}
