/*
 * Lets the user pick a trip start point on an AMap map and writes it into static ApplicationData
 * fields. onCreate binds the views and reads any earlier start from the intent into the center
 * coordinates. It then creates the map, centers it there at zoom 16 and marks it. A map tap moves
 * the marker, stores the tapped coordinates and puts a fixed marker text in the field. The confirm
 * button uses the field text to keep those coordinates, use the center, or take typed text as the
 * start. Back is blocked with a toast, so the screen closes through the button or a marker tap.
 */
package com.evtarel.weibo.weibo1.view.home.child;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;

/**
 * 选定起点 地图模式
 */
public class ChoMapActivity extends Activity
{
	private EditText etStart;
	private Button btStart;
	private String startLatLon;
	/**
	 * Default map center; iniMap replaces it with the intent's lat and lon extras when a prior
	 * start point was passed in.
	 */
	double centerGeoLat = 30.609296910682566, centerGeoLon = 104.08260013908148;
	MapView mMapView;
	AMap mAMap;

	@Override
	public void onBackPressed()
	{
		ToastUtil.showShort(this, "选定起点后请点击确定键");
	}
	
	@Override
	protected void onResume()
	{
		try
		{
			MobclickAgent.onResume(this);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		super.onResume();
		if (mMapView != null)
		{
			mMapView.onResume();
		}
	}

	@Override
	protected void onPause()
	{
		try
		{
			MobclickAgent.onPause(this);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		if (mMapView != null)
		{
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (mMapView != null)
		{
			mMapView.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onDestroy()
	{
		if (mMapView != null)
		{
			mMapView.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cho_map);
		
		try
		{
			setViews();
			// Must run before the camera is moved below, since it can overwrite centerGeoLat and
			// centerGeoLon.
			iniMap();
			setListeners();

			mMapView = (MapView) findViewById(R.id.gdmap_map_xuanz_qishidi);
			// The MapView receives the saved state before mapInit calls getMap on it.
			mMapView.onCreate(savedInstanceState);

			mapInit();
			mAMap.getCameraPosition();// 获取当前地图属性
			mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					centerGeoLat, centerGeoLon), 16f));
			mAMap.addMarker(new MarkerOptions()
					.anchor(0.5f, 0.5f)
					.position(new LatLng(centerGeoLat, centerGeoLon))
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.touming)));
			mAMap.setOnMapClickListener(new AMap.OnMapClickListener()
			{
				@Override
				public void onMapClick(LatLng point)
				{
					// clear removes every marker, including the initial one, so only the tapped
					// point stays marked.
					mAMap.clear();
					mAMap.addMarker(new MarkerOptions()
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.touming))
							.position(point));
					ApplicationData.startGeoLat = point.latitude;
					ApplicationData.startGeoLot = point.longitude;
					// The confirm button matches this exact text to accept the tapped coordinates
					// as they are.
					etStart.setText(" 地图选定起点");
				}
			});
			//点击Marker事件监听
			mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener()
			{
				@Override
				public boolean onMarkerClick(Marker arg0)
				{
					finish();
					return false;
				}
			});
		} catch (Exception e)
		{
		}
	}

	private void iniMap()
	{
		try
		{
			// 如果地图之前选定过起点则使用之前选定的
			startLatLon = getIntent().getStringExtra("startLatLon");
			// A non-empty startLatLon switches the center to the parsed lat and lon extras. Any
			// exception here is caught, so the defaults or partly set values stay.
			if (startLatLon.equals("") || startLatLon == null)
			{
			} else
			{
				etStart.setText("");
				centerGeoLat = Double.valueOf(getIntent().getStringExtra("lat"));
				centerGeoLon = Double.valueOf(getIntent().getStringExtra("lon"));
			}
		} catch (Exception e)
		{
		}
	}

	/**
	 * 初始化AMap对象
	 */
	private void mapInit()
	{
		if (mAMap == null)
		{
			mAMap = mMapView.getMap();//初始化AMap
			mAMap.getUiSettings().setCompassEnabled(true);
		}
	}
	
	private void setListeners()
	{
		btStart.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if (etStart.getText().toString().equals(""))
				{
					etStart.setError("请在地图上选择起点");
				}
				else if (etStart.getText().toString().equals(" 地图选定起点"))
				{
					finish();
				}
				else if (etStart.getText().toString().equals(ApplicationData.startLatLonStr))
				{
					// Field text equal to startLatLonStr means the preset start was kept, so the
					// map center becomes the start.
					ApplicationData.startGeoLat = centerGeoLat;
					ApplicationData.startGeoLot = centerGeoLon;
					finish();
				}
				else if (!etStart.getText().toString()
						.equals(startLatLon) 
						&& !etStart.getText().toString().equals(" 地图选定起点"))
				{
					// Any other typed text becomes the start as a place name, with the coordinates
					// set to 0.
					ApplicationData.startGeoStr = etStart.getText().toString();
					ApplicationData.startGeoLat = 0;
					ApplicationData.startGeoLot = 0;
					finish();
				}
			}
		});
	}

	private void setViews()
	{
		etStart = (EditText) findViewById(R.id.qidian_map_editText1);
		btStart = (Button) findViewById(R.id.setting_qidian_button1);
	}

}
