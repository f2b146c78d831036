/*
 * Lets the user pick a trip end point on an AMap map and stores it in static ApplicationData
 * fields. onCreate binds the views, creates the map, centers it on a fixed point at zoom 16 and
 * marks that point. A map tap replaces the marker, saves the tapped coordinates and puts a fixed
 * marker text in the field. The confirm button accepts that text, or treats other typed text as
 * the end name with zeroed coordinates. Back only shows a toast, so the screen closes through the
 * button or a marker tap.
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
 * 选定终点 地图模式
 */
public class ChoMapEndActivity extends Activity
{
	private EditText etEnd;
	private Button btEnd;
	MapView mMapView;
	AMap mAMap;
	@Override
	public void onBackPressed()
	{
		ToastUtil.showShort(this, "选定终点后请点击确定键");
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
		setContentView(R.layout.activity_cho_map_end);
		try
		{
			setViews();

			setListeners();

			mMapView = (MapView) findViewById(R.id.gdmap_map_xuanz_zhongdian);
			// The MapView receives the saved state here, before mapInit calls getMap on this view.
			mMapView.onCreate(savedInstanceState);

			mapInit();
			mAMap.getCameraPosition();// 获取当前地图属性
			mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					30.572269, 104.06654100000003), 16f));
			// The fixed starting center is only shown, never written to ApplicationData; only a
			// tap or typed text sets the end point.
			mAMap.addMarker(new MarkerOptions()
					.anchor(0.5f, 0.5f)
					.position(new LatLng(30.572269, 104.06654100000003))
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.lq_zidingyi_indoor_pub_poi_pressed)));

			mAMap.setOnMapClickListener(new AMap.OnMapClickListener()
			{
				@Override
				public void onMapClick(LatLng point)
				{
					// Clearing first leaves a single marker, on the tapped point.
					mAMap.clear();
					mAMap.addMarker(new MarkerOptions()
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.lq_zidingyi_indoor_pub_poi_pressed))
							.position(point));
					ApplicationData.endGeoLat = point.latitude;
					ApplicationData.endGeoLot = point.longitude;
					// The confirm button matches this exact text to accept the tapped coordinates
					// unchanged.
					etEnd.setText(" 地图选定终点");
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

	/**
	 * 初始化AMap对象
	 */
	private void mapInit()
	{
		if (mAMap == null)
		{
			mAMap = mMapView.getMap();
			mAMap.getUiSettings().setCompassEnabled(true);
		}
	}

	private void setListeners()
	{
		btEnd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Empty text shows an error on the field and keeps the screen open.
				if (etEnd.getText().toString().equals(""))
				{
					etEnd.setError("请在地图上选择终点");
				}
				else if (etEnd.getText().toString().equals(" 地图选定终点"))
				{
					finish();
				}
				else if (!etEnd.getText().toString()
						.equals(" 地图选定终点")) 
				{
					ApplicationData.endGeoStr = etEnd.getText().toString();
					ApplicationData.endGeoLat = 0;
					ApplicationData.endGeoLot = 0;
					finish();
				}
			}
		});
	}

	private void setViews()
	{
		etEnd = (EditText) findViewById(R.id.zhongdian_editText1);
		btEnd = (Button) findViewById(R.id.zhongdian_button2);
	}

}
