/*
 * Lowers a booked ground lock over Bluetooth once the device has a location fix. A start command
 * carrying an entity2 extra stores the booking and starts location. The first good fix logs the
 * distance to the lock, stops location and starts a scan. A scan result equal to the booking's MAC
 * with colons removed triggers unlock with commonCB. A failed unlock posts LOCK_CONNECT_FAIL after
 * 3 s, and the handler rescans, so attempts repeat until one succeeds or the service is destroyed.
 */
package com.evtarel.weibo.weibo2.model.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.lanvatec.locksdk.BLEConst;
import com.lanvatec.locksdk.BLEPortal;
import com.lanvatec.locksdk.BleHelper;
import com.lanvatec.locksdk.IBLEOperate;
import com.evtarel.weibo.weibo2.location.LocationUtils2;
import com.evtarel.weibo.weibo2.menu.yuding.MyyDingTabActivity;
import com.evtarel.weibo.weibo2.model.entity.DetailsDsEntity;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.NotificationUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人预订单订单降锁时，自动开始搜索扫描
 */
public class AutoLockDownService extends Service implements AMapLocationListener,
        BleHelper.IBLEFindDevice {
    private LocationUtils2 location;
    private BLEPortal portal;
    private static final int LOCK_CONNECT_FAIL = 0;
    private static final int LOCK_DOWN_SUCCESS = 1;
    /**
     * Only LOCK_CONNECT_FAIL is acted on, restarting the scan through Eboconnect; any other
     * message is ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case LOCK_CONNECT_FAIL:
                    Eboconnect();
                    break;
            }
            return false;
        }
    });
    /**
     * Filled by Eboconnect just before it starts the scan, then read by onFindDevice to match the
     * device and unlock it.
     */
    private String key;
    private String mac1;
    private DetailsDsEntity entity2;
    private Intent intent;


    @Override
    public void onCreate() {
        super.onCreate();
        location = new LocationUtils2(this);
        location.setLocationListener(AutoLockDownService.this);
        if (portal == null) {
            portal = new BLEPortal(this);
        }
        LogUtil.e("onCreate-------");
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes with a non-zero error code are ignored, and location keeps running until a good
        // fix arrives.
        if (aMapLocation.getErrorCode() == 0) {
            LatLng latLng1 = new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
            // entity2 is set in onStartCommand before location starts; its lat and lon strings are
            // parsed here, so a non-numeric value throws NumberFormatException.
            LatLng latLng2 = new LatLng(Double.parseDouble(entity2.getLat()),
                    Double.parseDouble(entity2.getLon()));

            // 将gps坐标转换成高德坐标
            CoordinateConverter converter = new CoordinateConverter(AutoLockDownService.this);
            // The booking coordinates are treated as GPS and converted, so both points share the
            // map's coordinate system before the distance is measured.
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(latLng2);
            LatLng desLatLng = converter.convert();

            // The distance is only logged; the unlock attempt follows whatever its value.
            float distance = AMapUtils.calculateLineDistance(latLng1, desLatLng);
            LogUtil.e("距离=="+distance);
            location.stopLocation();
            //开始搜索蓝牙连接降锁
            Eboconnect();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        LogUtil.e("onStartCommand() executed");
        // A start without this extra, including a null intent, leaves entity2 unchanged and does
        // not start location.
        if (intent != null && intent.getSerializableExtra("entity2") != null) {
            this.intent = intent;
            entity2 = (DetailsDsEntity) intent.getSerializableExtra("entity2");
            location.startLocation();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (portal != null) {
                portal.stopScan();
                portal.disconnect();
                portal.release();
            }
            // location is stopped and destroyed only if its client is still started.
            if (location.locationClient.isStarted()) {
                location.stopLocation();
                location.destroyLocation();
                location = null;
            }
            // Pending retries are removed so no rescan fires after the portal has been released.
            handler.removeMessages(LOCK_CONNECT_FAIL);
            handler.removeMessages(LOCK_DOWN_SUCCESS);
            handler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.e("onDestroy() executed");
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 蓝牙连接
     */
    public void Eboconnect() {
        if (entity2 == null) {
            LogUtil.e("参数不能为空");
        } else {
            String mac = entity2.groundlockMac;
            key = entity2.getBluetoothPassword();
            // Colons are removed before matching, e.g. AA:BB:CC:11:22:33 becomes AABBCC112233,
            // which onFindDevice compares with each scanned address.
            mac1 = mac.replaceAll(":", "");
            LogUtil.i("开始扫描mac1=="+ mac1 + "\nkey==" + key);
            // 开始扫描
            portal.startScan(this);
        }
    }

    /**
     * 连接不成功3秒后再次尝试连接
     */
    public void delayConnec() {
        // Each failed unlock queues one delayed message, and the handler turns it into a fresh
        // scan through Eboconnect.
        handler.sendEmptyMessageDelayed(LOCK_CONNECT_FAIL, 3000);
    }

    IBLEOperate commonCB = new IBLEOperate() {
        @Override
        public void onCompleted(boolean isSuc,
                                BLEConst.BLEError err, BLEPortal.LockState ls) {
            // On success the reported state decides the outcome: Lock is only logged, Unlock
            // notifies subscribers and the user, and any other state does nothing.
            if (isSuc) {
                LogUtil.e("ls.state==" + (int) ls.state);
                if (ls.state == BLEConst.DeviceState.Lock.getCode()) { // 锁定
                    LogUtil.e("升锁成功");
                } else if (ls.state == BLEConst.DeviceState.Unlock.getCode()) {
                    // Subscribers receive a plain string event; the notification is built with an
                    // intent for MyyDingTabActivity.
                    EventBus.getDefault().post("降锁成功");
                    Intent intent = new Intent(AutoLockDownService.this,
                            MyyDingTabActivity.class);
                    NotificationUtils.notifiToActivity(AutoLockDownService.this, intent, "降锁成功,点击进入我的订单界面");
                    stopService(intent);

                    LogUtil.e("降锁成功");
                }
            } else {
                delayConnec();
                LogUtil.e("降锁或升锁失败");
            }
        }
    };
    @Override
    public void onFindDevice(String s) {
        LogUtil.i("扫描成功mac1=="+ s);
        // The comparison is exact and case-sensitive; a device that does not match is ignored.
        if (mac1.equals(s)) {
            portal.setMacAndKey(mac1, key);
            // Scanning is stopped once the target is found, and unlock then reports its result
            // through commonCB.
            portal.stopScan();
            portal.unlock(commonCB);
        }
    }




}
