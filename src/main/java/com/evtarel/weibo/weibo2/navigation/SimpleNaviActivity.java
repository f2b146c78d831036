/*
 * Runs a full-screen GPS turn-by-turn navigation screen with the AMap navigation view and a
 * text-to-speech controller. init starts speech and navigation before any extras are read. If
 * extras are present, the bottom bar is shown, and the ParkEntity's type decides whether a park
 * button appears, which forwards the same extras to ParkMapActivity. The back key asks for
 * confirmation, while the cancel button and the navigation view's cancel close at once. The
 * lifecycle methods forward to the map view and the speech controller, and onDestroy also sets the
 * global ApplicationData.type to 1.
 */
package com.evtarel.weibo.weibo2.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.map.ParkMapActivity;
import com.evtarel.weibo.weibo2.model.entity.ParkEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;

/**
 * 类说明
 * 导航执行
 */
public class SimpleNaviActivity extends Activity implements AMapNaviViewListener{
	
	/**
	 * Holds this activity for the anonymous listeners, where "this" would mean the listener.
	 */
	SimpleNaviActivity context;
	/**
	 * Copied from the ParkEntity; it stays 0, the int default, when there are no extras.
	 */
	int type;
	
	private AMapNaviView mAmapAMapNaviView;
	
	private Button btPark ,btCancle;
	private TextView shuxianTv;
	private LinearLayout layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, which is why it precedes the layout call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simplenavi);
		
		// Any exception from setup or bundle parsing is only printed, and the screen stays open in
		// whatever state it had reached.
		try {
			context = this;
			// Navigation and speech start here, before the buttons are looked up, so they keep
			// running even if a later step throws.
			init(savedInstanceState);

			btPark = (Button) findViewById(R.id.btpark);
			btCancle = (Button) findViewById(R.id.btCancle);
			shuxianTv = (TextView) findViewById(R.id.shuxian);
			layout = (LinearLayout) findViewById(R.id.baseLLL);
			
			// Any extras at all make the bottom bar visible, before their contents are checked.
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				layout.setVisibility(View.VISIBLE);
			}
			processBundle(bundle);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void processBundle(Bundle bundle) {
		// 处理bundle
		if (bundle != null) {

			// The "entity" extra is read as a ParkEntity. If it is absent, getType throws and the
			// catch in onCreate handles it.
			ParkEntity entity = (ParkEntity) bundle.getSerializable("entity");

			type = entity.getType();

			Log.i("info", "DH" + type);

			setViews(bundle);
		} 
	}
	
	private void init(Bundle savedInstanceState) {
		
		mAmapAMapNaviView = (AMapNaviView) findViewById(R.id.map22222);
		// The navigation view needs onCreate forwarded with the saved state before use, matching
		// the later lifecycle forwards.
		mAmapAMapNaviView.onCreate(savedInstanceState);
		mAmapAMapNaviView.setAMapNaviViewListener(this);
		 
		TTSController.getInstance(this).startSpeaking();
		// GPSNaviMode drives guidance from live positioning.
		AMapNavi.getInstance(this).startNavi(AMapNavi.GPSNaviMode);
	}
    /**
     * Types 0 and 3 and any other value hide both the button and shuxianTv; shuxianTv always
     * follows the button's visibility.
     */
    private void setViews(final Bundle bundleData) {
		// types 1, 2 and 5 show the park button, which opens the park map
		switch (type) {

		case 1:
			
			btPark.setVisibility(View.VISIBLE);
			shuxianTv.setVisibility(View.VISIBLE);
			break;
		case 2:
			btPark.setVisibility(View.VISIBLE);
			shuxianTv.setVisibility(View.VISIBLE);
			break;
	
		case 3:
			btPark.setVisibility(View.GONE);
			shuxianTv.setVisibility(View.GONE);
			break;	
		case 5:
			btPark.setVisibility(View.VISIBLE);
			shuxianTv.setVisibility(View.VISIBLE);
			break;
			
		case 0:

			btPark.setVisibility(View.GONE);
			shuxianTv.setVisibility(View.GONE);
			break;
			
		default: 
			btPark.setVisibility(View.GONE);
			shuxianTv.setVisibility(View.GONE);
			break;
		}
		
		btPark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// Types 1, 2 and 5 pass the whole original extras on as a nested Bundle under key
				// "bundle". The default branch shows an end-of-navigation toast and closes the
				// screen.
				switch (type) {

				case 1:

					Intent intent1 = new Intent(context, ParkMapActivity.class);
					intent1.putExtra("bundle", bundleData);
					startActivity(intent1);

					break;
					
				case 2:
					
					Intent intent2 = new Intent(context, ParkMapActivity.class);
					intent2.putExtra("bundle", bundleData);
					startActivity(intent2);
					break;

				case 3:

					break;	
					
				case 5:
					
					Intent intent3 = new Intent(context, ParkMapActivity.class);
					intent3.putExtra("bundle", bundleData);
					startActivity(intent3);

					break;
					
				case 0:

					break;
					
				default:

		         	ToastUtil.showShort(context, "导航结束");
		         	finish();
					break;
				}
				
			}
		});
		
		// Closes without the confirmation that the back key asks for.
		btCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
    	
    }
	

	/**
	 * 导航页面监听事件处理
	 */
	@Override
	public void onNaviCancel() {
		// Closes the screen when the user cancels from the navigation view.
		finish();
	}

	@Override
	public void onNaviSetting() {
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back press, so the activity does not close until "exit now"
		// is pressed. The null negative listener only dismisses the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setTitle("提示:")
					.setMessage("确定退出导航?")
					.setPositiveButton("立即退出",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									finish();
								}
							}).setNegativeButton("稍后再说", null).create()
					.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	public void onNaviMapMode(int arg0) {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Forwarded after super so the map view's state goes into the same outState.
		mAmapAMapNaviView.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The map view and speech are resumed together and paused together in onPause.
		mAmapAMapNaviView.onResume();
		TTSController.getInstance(this).onSpeakResumed();
	}

	@Override
	public void onPause() {
		super.onPause();
		mAmapAMapNaviView.onPause();
		TTSController.getInstance(this).onSpeakPaused();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mAmapAMapNaviView.onDestroy();
		// Every destruction of this screen resets the global type to 1, whatever type was
		// navigated.
		ApplicationData.type=1;

		TTSController.getInstance(this).stopSpeaking();
	}

}
