/*
 * Static manager that joins WifiRealRefresh scanning with WifiLocationManager fingerprint data for
 * car park positioning. init must run first: it registers the WifiManager, builds the ongoing
 * notification, unpacks bundled data when the data file is missing, and registers the scan
 * listener. checkWifiPrint starts a one-shot scan whose result sets the state to valid or invalid.
 * startRealLocation and stopRealLoction switch continuous scanning and notification 100 on and
 * off. Matched locations go to the single registered listener.
 */
package com.lorletia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.zalmevex.mapview.views.WifiLocationManager;
import com.zalmevex.wifilocation.LLocation;
import com.zalmevex.wifilocation.WifiRealRefresh;
import com.zalmevex.wifilocation.cobject.WifiPointManagerGroup;
import com.renvalin.R;

import java.util.zip.ZipInputStream;

public class CarparkMapViewWifiLocationManager {
	private static final int STATE_AUTO_CHECKING = 0;
	private static final int STATE_INVALID = 1;
	private static final int STATE_VALID = 2;
	private static final int STATE_CHECKING = 3;
	private static final int STATE_UNKNOW = 4;


	public interface WifiLocationManagerListener{
		public void onCheckPrintValid(String itemList);
		public void onLocationRecieved(LLocation llocation);
		public void onWifiDoseNotOpenError();
	}
	private static WifiLocationManager wifiLocationManager;
	private static int wifiLocationState;

	private static boolean isWifiLocationOn = false;
	private static String currentRootDataKeys;
	private static LLocation lastValidLocation;
	private static NotificationManager notificationManager = null;
	private static Notification notification = null;
	private static WifiLocationManagerListener wifiLoctionManagerListener = null;

	/**
	 * Scan callbacks. A match of the print also switches the manager's data keys, so later matches
	 * use that car park's data.
	 */
	private static WifiRealRefresh.WifiRefreshListener wifiRefreshListener = new WifiRealRefresh.WifiRefreshListener(){
		@Override
		public void onObjectReturned(Object object) {
			long[] print = (long[])object;
			// Scanning stops here when nothing matches or continuous location is off, so a
			// checkWifiPrint scan ends after its first result.
			String itemList = wifiLocationManager.matchDataKeys(print);
			if(itemList == null || !isWifiLocationOn)
				WifiRealRefresh.stopWifiLocation();

			if (itemList != null) {
				// A match is reported for a manual check or while continuous location runs. A
				// failed match is reported, as null, only for a manual check, so automatic checks
				// change the state silently.
				if ((wifiLocationState== STATE_CHECKING || isWifiLocationOn)
						&& wifiLoctionManagerListener != null) {
					wifiLoctionManagerListener.onCheckPrintValid(itemList);
				}
				wifiLocationState = STATE_VALID;

			} else {
				if (wifiLocationState == STATE_CHECKING
						&& wifiLoctionManagerListener != null) {
					wifiLoctionManagerListener.onCheckPrintValid(null);
				}
				wifiLocationState = STATE_INVALID;
			}
		}
		@Override
		public void onLocationRecieved(LLocation location) {
			// Locations with a match count below 10 are dropped. lastValidLocation is also left
			// unchanged when no listener is set.
			if (location.getMinMatch() >= 10
					&& wifiLoctionManagerListener != null){
				lastValidLocation = location;
				wifiLoctionManagerListener.onLocationRecieved(location);
			}
		}
		@Override
		public void onErrorRecieved(int code) {
			// Only error code 0 is handled: the state becomes unknown, continuous location stops
			// and the listener is told that Wi-Fi is off. Other codes are ignored.
			if(code == 0){
				wifiLocationState = STATE_UNKNOW;
				stopRealLoction();

				if(wifiLoctionManagerListener != null){
					wifiLoctionManagerListener.onWifiDoseNotOpenError();
				}
			}
		}
		// Returns null when the print matches no data keys. Otherwise it records the match for
		// getValidRootDataKeys before matching the print against the newly selected data.
		@Override public WifiPointManagerGroup.MatchResult asyncLocationWifiPrint(long[] print) {
			WifiPointManagerGroup.MatchResult matchResult;
			String itemList = wifiLocationManager.matchDataKeys(print);
			if(itemList == null){
				matchResult = null;
			}else{
				currentRootDataKeys = itemList;
				wifiLocationManager.changeDataKeys(itemList);
				matchResult = wifiLocationManager.matchWifiPrint(print);
			}

			return matchResult;
		}
		@Override  public Object asyncGetWifiPrint(long[] print) {
			return print;
		}
	};
	
	public static boolean isInitialized(){
		return wifiLocationManager != null;
	}

	@SuppressLint({ "NewApi", "WifiManagerLeak" })
	public static void init(Context context){
		if(WifiRealRefresh.getCurrentWifiManager() == null)
			WifiRealRefresh.setWifiManager((WifiManager) 
					((Activity)context).getSystemService(Context.WIFI_SERVICE));
		// Runs once, since notificationManager is set at the end. FLAG_NO_CLEAR stops the user
		// from dismissing the notification, and tapping it reopens the calling context's class.
		if(notificationManager == null){
			notification = new Notification(R.drawable.ic_launcher, "Wifi指纹定位已开启", 0);
			notification.flags |= Notification.FLAG_NO_CLEAR |  Notification.FLAG_INSISTENT;
			Intent intent = new Intent(context, context.getClass());
			Log.i("sdk", "sdk:"+Build.VERSION.SDK_INT);
			notification.contentIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notificationManager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		// The listener is added only on first creation, which keeps a second init from registering
		// it twice.
		if(wifiLocationManager == null){
			wifiLocationManager = new WifiLocationManager(WifiLocationManager.getWifiLoctionDefaultDataPath(context, "boboLocation"));
			if(!wifiLocationManager.isDataFileExists(1)){
				try {
					ZipInputStream zios = new ZipInputStream(context.getAssets().open("boboLocation.zip"));
					wifiLocationManager.reSaveWithZipInputStream(zios);
					zios.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			WifiRealRefresh.addListener(wifiRefreshListener);
		}
	}
	
	public static void setWifiLoctionManagerListener(WifiLocationManagerListener wifiLoctionManagerListener){
		CarparkMapViewWifiLocationManager.wifiLoctionManagerListener = wifiLoctionManagerListener;
	}
	
	/**
	 * Only the mode recorded here decides whether the scan result reaches the listener, as handled
	 * in onObjectReturned.
	 */
	public static void checkWifiPrint(boolean autoCheck){
		if(autoCheck){
			wifiLocationState = STATE_AUTO_CHECKING;
		}else{
			wifiLocationState = STATE_CHECKING;
		}

		WifiRealRefresh.startWifiLocation();
	}
	
	public static void openWifi(){
		WifiRealRefresh.getCurrentWifiManager().setWifiEnabled(true);
	}
	
	public static boolean isWifiStateUnKnow(){
		return wifiLocationState == STATE_UNKNOW;
	}
	
	public static boolean isWifiNotOpen(){
		return !WifiRealRefresh.getCurrentWifiManager().isWifiEnabled();
	}
	
	public static boolean isLocationManagerValid(){
		return wifiLocationState == STATE_VALID;
	}
	
	public static boolean isLocation(){
		return WifiRealRefresh.isRefresh();
	}

	/**
	 * Uses the notification manager and WifiManager from init, so this requires init to have run.
	 */
	public static void startRealLocation(){
		notificationManager.notify(100, notification);
		WifiRealRefresh.startWifiLocation();
		isWifiLocationOn = true;
	}

	/**
	 * Clears the cached location, so getLastKnownLocation returns null until a new location
	 * arrives.
	 */
	public static void stopRealLoction(){
		WifiRealRefresh.stopWifiLocation();
		isWifiLocationOn = false;
		lastValidLocation = null;
		notificationManager.cancel(100);
	}


	public static LLocation getLastKnownLocation(){
		return lastValidLocation;
	}
	
	public static String getValidRootDataKeys(){
		return currentRootDataKeys;
	}
}
