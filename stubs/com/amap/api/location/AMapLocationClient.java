// Stand-in for AMap's location client (a device): every two seconds while started it reports, on the main thread, the newest fix that Android's LocationManager last knew (turned into AMap's GCJ-02 coordinates, the city and district from Geocoder when it has them), or error code 12 (no permission) / 13 (no fix).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public class AMapLocationClient {
	private static final long INTERVAL = 2000;
	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			AMapLocation location = locate();
			if (listener != null) {
				listener.onLocationChanged(location);
			}
			if (started) {
				main.postDelayed(this, INTERVAL);
			}
		}
	};

	public AMapLocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void startLocation() {
		if (!started) {
			started = true;
			main.post(report);
		}
	}

	public void stopLocation() {
		started = false;
		main.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private AMapLocation locate() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location newest = null;
		try {
			// This stub requests no fresh fix and only reads each provider's last known one,
			// unlike AMap's client, which runs its own positioning.
			for (String provider : manager.getAllProviders()) {
				Location fix = manager.getLastKnownLocation(provider);
				if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
					newest = fix;
				}
			}
		} catch (SecurityException e) {
			return new AMapLocation(null, 12, "", "", "");
		}
		if (newest == null) {
			return new AMapLocation(null, 13, "", "", "");
		}
		String city = "", district = "";
		try {
			List<Address> found = new Geocoder(context).getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
			if (found != null && !found.isEmpty()) {
				city = found.get(0).getLocality() != null ? found.get(0).getLocality() : "";
				district = found.get(0).getSubLocality() != null ? found.get(0).getSubLocality() : "";
			}
		} catch (Exception e) {
			// no address: city and district stay unknown
		}
		LatLng gcj = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
				.coord(new LatLng(newest.getLatitude(), newest.getLongitude())).convert();
		Location fix = new Location(newest);
		fix.setLatitude(gcj.latitude);
		fix.setLongitude(gcj.longitude);
		// The city code is always empty here, whereas AMap's client fills it in with the located
		// city's code.
		return new AMapLocation(fix, 0, city, district, "");
	}
}
