/*
 * Wraps a floor map with three overlay buttons and a dimming text overlay so a user can record
 * WiFi fingerprints at tapped map points, view and delete stored points, and run one-shot or
 * continuous WiFi positioning. A map tap places a label whose center button starts scanning. Scan
 * results come back through wifiRefreshListener, which collects prints or matches them against the
 * stored group depending on the flags isGetPrint, isShowPrints, isLocation and isRealLocation, the
 * state that every callback reads. showMap must run before recording or viewing points, because
 * changeFloor reads currentCarparkManager and only showMap assigns it. Each add or delete is
 * written out through locationManager.saveToFile.
 */
package com.zalmevex.mapview.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevex.mapview.MapView;
import com.zalmevex.mapview.cobject.MapController;
import com.zalmevex.mapview.cobject.MapLabel;
import com.zalmevex.mapview.util.datautil.MapDataUtil;
import com.zalmevex.mapview.util.utils.ImageUtil;
import com.zalmevex.wifilocation.LLocation;
import com.zalmevex.wifilocation.WifiRealRefresh;
import com.zalmevex.wifilocation.cobject.WifiCObject;
import com.zalmevex.wifilocation.cobject.WifiPointManager;
import com.zalmevex.wifilocation.cobject.WifiPointManagerGroup;

import java.util.ArrayList;

/**
 * 地图View将WifiLocation功能加入
 */
@SuppressLint("ClickableViewAccessibility")
public class WifiLoctionCollectView extends RelativeLayout {
    private Button btnLocation;
    private Button btnRealLocation;
    private Button btnShowPrint;
    /**
     * Scans gathered for the point being recorded; a fresh instance replaces it each time
     * recording starts from the map label.
     */
    private GetWifiPointPrintAttr currentCollectWifiPrint;
    private WifiLocationManager locationManager;
    private boolean isGetPrint;
    private boolean isShowPrints;
    private boolean isLocation;
    private boolean isRealLocation;
    private FloorMapView floorMapView;
    private MapView.LMap lMap;
    private TextView disableView;
    /**
     * Map coordinates of the last tap, index 0 copied to longitude and index 1 to latitude when
     * recording starts.
     */
    private double[] currentCollectMapPoint;
    private WifiPointManagerGroup currentCarparkManager;
    /**
     * Key and manager of the floor last resolved by changeFloor; both are reused while the floor
     * key matches ignoring case.
     */
    private String currentFloorManagerKey;
    private WifiPointManager currentFloorManager;
    /**
     * Held in a field so the confirmation dialog's callback can read the index chosen on the
     * label.
     */
    private int wifiPointIndexOnDelete;
    private MapController.OnClickListener mapClickListener = new MapController.OnClickListener() {
        @Override
        public void onClick(MapController mc, float[] scd, float[] wcd, double[] mcd) {
            floorMapView.showFloorList(false);
            // While stored points are shown or real-time locating runs, a tap only hides the floor
            // list and places no record label.
            if (isShowPrints || isRealLocation) return;
            currentCollectMapPoint = mcd;
            MapLabel ml = new MapLabel("记录指纹", wcd, 36, 0xFF0000FF, 0xFFEEEEEE);
            ml.setOnCenterButtonClickListener(new MapLabel.OnLabelButtonClickListener() {
                @Override
                public void onClick(MapLabel label) {
                    isGetPrint = true;
                    // The overlay covers the whole view, and touching it is how the user ends
                    // collection.
                    addView(disableView);
                    currentCollectWifiPrint = new GetWifiPointPrintAttr();
                    currentCollectWifiPrint.longitude = currentCollectMapPoint[0];
                    currentCollectWifiPrint.latitude = currentCollectMapPoint[1];
                    WifiRealRefresh.startWifiLocation();
                }
            }, ImageUtil.createColorBitmap(0xFFFFFFFF), ImageUtil.createColorBitmap(0xFF777777));
            ArrayList<MapLabel> mls = new ArrayList<>();
            mls.add(ml);
            // Passes a one-element list holding the new record label.
            lMap.refreshMapLabelsAsync(mls);
        }
    };
    private WifiRealRefresh.WifiRefreshListener wifiRefreshListener = new WifiRealRefresh.WifiRefreshListener() {
        @Override
        public Object asyncGetWifiPrint(long[] wps) {
            Object ob = wps;
            if (isLocation || isRealLocation) {
                WifiPointManagerGroup.MatchResult mr = locationManager.matchWifiPrint(wps);
                if (mr == null) {
                    ob = "locationError";
                } else if (!isGetPrint) {
                    ob = null;
                }
            } else if (!isGetPrint) {
                ob = null;
            }
            return ob;
        }

        @Override
        public WifiPointManagerGroup.MatchResult asyncLocationWifiPrint(long[] wps) {
            if (isLocation || isRealLocation) {
                return locationManager.matchWifiPrint(wps);
            } else {
                return null;
            }
        }

        @Override
        @SuppressLint("DefaultLocale")
        public void onObjectReturned(Object ob) {
            // In one-shot mode a String result means the match failed, so the flag and overlay are
            // cleared; scanning stops whatever the result.
            if (isLocation) {//执行异步比对，停止定位
                if (ob instanceof String) {
                    isLocation = false;
                    removeView(disableView);
                }
                WifiRealRefresh.stopWifiLocation();
            } else if (isGetPrint) {//在收集指纹，因此执行收集操作
                long[] wpObj = (long[]) ob;
                long[] wp = (long[]) wpObj;
                // If addWifiPrint keeps wp, the in-place sort below also reorders the array held
                // in prints.
                currentCollectWifiPrint.addWifiPrint(wp);
                int i, j;
                String showstr = "";
                // Exchange sort in descending order of the value in bits 48 and up. Example:
                // entries whose upper values are 5 and 9 end with the 9 entry first. The shift is
                // arithmetic, so negative upper values stay negative.
                for (i = 0; i < wp.length - 1; i++) {
                    for (j = i + 1; j < wp.length; j++) {
                        int lev1 = (int) (wp[i] >> 48);
                        int lev2 = (int) (wp[j] >> 48);
                        if (lev1 < lev2) {
                            long tem = wp[i];
                            wp[i] = wp[j];
                            wp[j] = tem;
                        }
                    }
                }
                int len;
                // Shows at most 20 entries. Example: 35 entries give 20 lines followed by "...".
                if (wp.length < 20) len = wp.length;
                else len = 20;
                for (i = 0; i < len; i++) {
                    // Low 48 bits print as hex, the upper part as a decimal number after the
                    // colon.
                    String wifi = String.format("%x:%d\n",
                            wp[i] & 0xffffffffffffL, (int) (wp[i] >> 48));
                    showstr += wifi;
                }
                if (len < wp.length) {
                    showstr += "...\n";
                }
                // Appends the per-print entry counts from the collector, so the user can see how
                // many scans were kept.
                disableView.setText(showstr + currentCollectWifiPrint.toString());
            }
        }

        @Override
        public void onLocationRecieved(LLocation lo) {
            // Real-time mode keeps the overlay and scanning running and only refreshes the text.
            // One-shot mode shows the result once and then tears both down.
            if (isRealLocation) {
                changeFloor(lo.dataKeys);
                disableView.setText(lo.describe());
                showMyLoction(lo);
            } else {
                changeFloor(lo.dataKeys);
                showMyLoction(lo);
                isLocation = false;
                removeView(disableView);
                WifiRealRefresh.stopWifiLocation();
            }
        }

        @Override
        public void onErrorRecieved(int error) {
            // Only codes 0, 1 and 2 produce a dialog; any other code is ignored.
            if (error == 0) {
                new AlertDialog.Builder(getContext()).setTitle("WiFi定位").setMessage("WiFi未开启").create().show();
            } else if (error == 1) {
                new AlertDialog.Builder(getContext()).setTitle("WiFi定位").setMessage("WiFi时间戳不正确").create().show();
            } else if (error == 2) {
                new AlertDialog.Builder(getContext()).setTitle("WiFi定位").setMessage("系统版本过低").create().show();
            }
        }
    };

    public WifiLoctionCollectView(Context context) {
        super(context);
        init();
    }

    public WifiLoctionCollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Shows the given floor and points currentFloorManager at its fingerprint manager, creating
     * one when the group has none for that key.
     */
    private void changeFloor(String dataKeys) {
        // Switches the displayed floor only when it differs, ignoring case, from the one shown.
        if (!floorMapView.getCurrentShowDataInfo().dataKeys
                .equalsIgnoreCase(dataKeys)) {
            floorMapView.showDataKeys(dataKeys);
        }
        // The empty branch keeps the cached manager when the key matches.
        if (currentFloorManagerKey != null && dataKeys.equalsIgnoreCase(currentFloorManagerKey)) {
        } else {
            // Case-insensitive linear search. Example: keys {"B1","B2"} with dataKeys "b2" picks
            // manager 1. If the loop ends with i equal to keys.length, no key matched and a new
            // manager is added.
            String[] keys = currentCarparkManager.getALLKeys();
            WifiPointManager wpm = null;
            if (keys != null) {
                int i;
                for (i = 0; i < keys.length; i++) {
                    if (keys[i].equalsIgnoreCase(dataKeys)) {
                        wpm = currentCarparkManager.getWifiPointManager(i);
                        break;
                    }
                }
                if (i == keys.length) {//在停车场中未发现此楼层数，因此新增
                    wpm = currentCarparkManager.addNewWifiPointManager(dataKeys);
                }
            } else {//停车场是新的，因此新建未知楼层
                wpm = currentCarparkManager.addNewWifiPointManager(dataKeys);
            }
            currentFloorManager = wpm;
            currentFloorManagerKey = dataKeys;
        }

    }

    public FloorMapView getFloorMapView() {
        return floorMapView;
    }

    public void showMap(String rootDataKeys) {
        // Reuses the group already stored for this root key, or creates one and registers it when
        // none exists.
        currentCarparkManager = locationManager.changeDataKeys(rootDataKeys);
        if (currentCarparkManager == null) {
            currentCarparkManager = new WifiPointManagerGroup(rootDataKeys);
            locationManager.putWifiPointsGroupToCurrent(currentCarparkManager);
        }
        floorMapView.showMap(rootDataKeys, null);
    }

    private void init() {
        locationManager = new WifiLocationManager(
                WifiLocationManager.getWifiLoctionDefaultDataPath(getContext(),
                        "boboLocation"));
        // Clears the shared listener list before adding this view's listener.
        WifiRealRefresh.clearListener();
        WifiRealRefresh.addListener(wifiRefreshListener);
        floorMapView = new FloorMapView(getContext());
        floorMapView.setLayoutParams(new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        addView(floorMapView);
        lMap = floorMapView.getLMap();
        {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 0;
            // Buttons are stacked at 100, 200 and 300 density units from the top. Example: density
            // 2 gives 200, 400 and 600 pixels.
            lp.topMargin = (int) (dm.density * 100);
            btnShowPrint = new Button(getContext());
            btnShowPrint.setLayoutParams(lp);
            // isGetPrint is still false here, so the button starts with the show label.
            btnShowPrint.setText(isGetPrint ? "隐藏指纹点" : "显示指纹点");
            btnShowPrint.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Showing points is blocked during real-time locating, because that mode owns
                    // the map labels.
                    if (isRealLocation) return;
                    isShowPrints = !isShowPrints;
                    if (isShowPrints) {
                        //显示所有本楼层Wifi指纹点位置
                        showAllWifiPrint();
                    } else {
                        lMap.refreshMapLabelsAsync(null);
                    }
                    btnShowPrint.setText(isShowPrints ? "隐藏指纹点" : "显示指纹点");
                }
            });
            addView(btnShowPrint);


            LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp1.leftMargin = 0;
            lp1.topMargin = (int) (dm.density * 200);
            btnLocation = new Button(getContext());
            btnLocation.setLayoutParams(lp1);
            btnLocation.setText("定位检测");
            btnLocation.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One-shot locating is refused while real-time locating is active, so the two
                    // modes never share the scanner.
                    if (isRealLocation) return;
                    isLocation = true;
                    disableView.setText("正在定位");
                    addView(disableView);
                    WifiRealRefresh.startWifiLocation();
                }
            });
            addView(btnLocation);

            LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp2.leftMargin = 0;
            lp2.topMargin = (int) (dm.density * 300);
            btnRealLocation = new Button(getContext());
            btnRealLocation.setLayoutParams(lp2);
            btnRealLocation.setText("启动实时定位");
            btnRealLocation.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling also adds or removes the overlay, keeping it visible for exactly
                    // the real-time session.
                    isRealLocation = !isRealLocation;
                    btnRealLocation.setText(isRealLocation ? "关闭实时定位" : "启动实时定位");
                    if (isRealLocation) {
                        addView(disableView);
                        WifiRealRefresh.startWifiLocation();
                    } else {
                        WifiRealRefresh.stopWifiLocation();
                        removeView(disableView);
                    }
                }
            });
            addView(btnRealLocation);
        }

        {//disableView设置
            disableView = new TextView(getContext());
            disableView.setLayoutParams(new LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            // Semi-transparent black, so the map stays visible behind the scan text.
            disableView.setBackgroundColor(0x88000000);
            disableView.setTextColor(0xFFFFFFFF);
            disableView.setGravity(Gravity.CENTER);
            disableView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes touches so the map underneath is blocked. In
                    // real-time mode it returns false and touches pass through.
                    boolean handle = !isRealLocation;
                    if (isGetPrint) {//在收集指纹点中，则点击后收集指纹点
                        // Clearing the flag at once stops further scans being added while the
                        // dialog is open; "继续" and cancel set it again to resume.
                        isGetPrint = false;
                        new AlertDialog.Builder(getContext())
                                .setTitle("记录指纹点")
                                .setMessage("是否记录当前指纹点")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        removeView(disableView);
                                        WifiRealRefresh.stopWifiLocation();
                                        // Resolves the manager for the floor now shown, so the
                                        // point lands on that floor.
                                        MapDataUtil.DataInfo di = floorMapView.getCurrentShowDataInfo();
                                        changeFloor(di.dataKeys);
                                        currentCollectWifiPrint.addWifiPointToWifiPointManager(currentFloorManager);
                                        try {
                                            // A failed save is only printed; the point stays in
                                            // memory.
                                            locationManager.saveToFile();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        removeView(disableView);
                                        WifiRealRefresh.stopWifiLocation();
                                    }
                                })
                                .setNeutralButton("继续", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        isGetPrint = true;
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        isGetPrint = true;
                                    }
                                })
                                .create().show();
                    }
                    return handle;
                }
            });
        }

        lMap.setOnMapClickListener(mapClickListener);//WiFi点标记添加
    }

    /**
     * Labels every stored point on the shown floor with a delete button and a count button; it is
     * also called again after each deletion.
     */
    private void showAllWifiPrint() {
        String dataKeys = floorMapView.getCurrentShowDataInfo().dataKeys;
        changeFloor(dataKeys);
        // Coordinates come as longitude and latitude pairs. Example: 6 values give 3 labels
        // numbered 0 to 2.
        double[] lonlats = currentFloorManager.getALLWifiPointLonlat();
        if (lonlats == null) {
            lMap.refreshMapLabelsAsync(null);
        } else {
            float[] worlds = new float[lonlats.length];

            lMap.getMapCalculator().transformMapToWorld2f(lonlats, worlds);
            ArrayList<MapLabel> mls = new ArrayList<>();
            for (int i = 0; i < worlds.length / 2; i++) {
                final float[] world = new float[]{worlds[i * 2], worlds[i * 2 + 1]};
                MapLabel ml = new MapLabel("点" + "-\t" + i, world, 13 * lMap.getDensity(), 0xFF0000FF, 0xFFEEEEEE);
                // The index stored on the label is what the delete and count buttons read back.
                ml.obj = i;
                mls.add(ml);
                Bitmap img = ImageUtil.createRectTextBitmap("删除", 0xFF0000FF, 0, 80, 30);
                Bitmap imgp = ImageUtil.createRectTextBitmap("删除", 0xFFFF0000, 0, 80, 30);
                ml.setOnLeftButtonClickListener(new MapLabel.OnLabelButtonClickListener() {
                            @Override
                            public void onClick(MapLabel label) {
                                wifiPointIndexOnDelete = (int) label.obj;
                                new AlertDialog.Builder(getContext())
                                        .setTitle("删除指纹点")
                                        .setMessage("是否删除当前指纹点")
                                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                currentFloorManager.removeWifiPoint(wifiPointIndexOnDelete);
                                                try {
                                                    locationManager.saveToFile();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // Redrawing after removal numbers the labels again
                                                // from the points that remain.
                                                showAllWifiPrint();
                                            }
                                        })
                                        .setNegativeButton("否", null)
                                        .create().show();
                            }
                        },
                        img, imgp);

                img = ImageUtil.createColorBitmap(0xFFFFFFFF);
                imgp = ImageUtil.createColorBitmap(0xFF0000FF);

                ml.setOnCenterButtonClickListener(new MapLabel.OnLabelButtonClickListener() {
                    @Override
                    public void onClick(MapLabel label) {
                        new AlertDialog.Builder(getContext())
                                .setMessage("WifiCount=" + currentFloorManager.getWifiPointWifiPrintCount((int) label.obj))
                                .create().show();
                    }
                }, img, imgp);


            }
            lMap.refreshMapLabelsAsync(mls);

        }
    }


    /**
     * Replaces the shown labels with a single "我的位置" label at the located coordinates.
     */
    private void showMyLoction(LLocation llo) {
        //显示我的位置
        ArrayList<MapLabel> mls = new ArrayList<>();
        double[] map = new double[]{llo.longitude, llo.latitude};
        float[] world = new float[2];
        lMap.getMapCalculator().transformMapToWorld2f(map, world);
        MapLabel ml = new MapLabel("我的位置", world, 13 * lMap.getDensity(), 0xFF0000FF, 0xFFEEEEEE);
        mls.add(ml);
        lMap.refreshMapLabelsAsync(mls);
    }

    /**
     * 指纹点采集时的临时数据
     */
    class GetWifiPointPrintAttr {
        double latitude;
        double longitude;
        ArrayList<long[]> prints = new ArrayList<>();

        /**
         * A scan is rejected when its calculateSODis distance to any kept scan is below ten times
         * its length. Example: 12 entries give a threshold of 120, so a distance of 90 rejects it.
         * Once five scans are kept, the oldest is dropped. It returns true only when the scan is
         * added without evicting one.
         */
        boolean addWifiPrint(long[] wp) {
            boolean sucess = true;
            ITER:
            for (int i = 0; i < prints.size(); i++) {
                int dis = WifiCObject.calculateSODis(prints.get(i), wp);
                if (dis < wp.length * 10) {
                    sucess = false;
                    break ITER;
                }
            }
            if (sucess) {
                if (prints.size() < 5) {
                    prints.add(wp);
                } else {
                    prints.remove(0);
                    prints.add(wp);
                    sucess = false;
                }
            }
            return sucess;
        }

        @Override
        public String toString() {
            // Example output with two scans of 12 and 15 entries: "指纹点WiFi数:12,15".
            String str = "指纹点WiFi数:";
            for (int i = 0; i < prints.size(); i++) {
                str += prints.get(i).length;
                if (i < prints.size() - 1) str += ",";
            }
            return str;
        }

        void addWifiPointToWifiPointManager(WifiPointManager wpm) {
            // Passes longitude before latitude, along with every scan kept so far.
            wpm.addNewWifiPoint(longitude,latitude, prints);
        }
    }
}
