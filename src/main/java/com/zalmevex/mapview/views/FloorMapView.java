/*
 * Stacks a full-size MapView with a FloorView list above it and forwards nearly every public call
 * to that FloorView, which works on the shared LMap. init runs from both constructors. It builds
 * the map and sets up its compass, scale bar and zoom buttons, then passes the LMap to the
 * FloorView. Map data is fetched through a FloorMapViewCallGetData callback; showDefaultMap
 * installs one backed by MapDataUtil.asyncGetMapData before asking for the map. FloorItemsManager
 * reads and writes the labels and lines that the FloorView's floorItems keep under a data-keys
 * string.
 */
package com.zalmevex.mapview.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lorletia.util.URLUtil;
import com.zalmevex.mapview.MapView;
import com.zalmevex.mapview.cobject.MapController;
import com.zalmevex.mapview.cobject.MapLabel;
import com.zalmevex.mapview.cobject.MapLine;
import com.zalmevex.mapview.util.datautil.MapDataUtil;
import com.zalmevex.mapview.util.utils.ImageUtil;

import java.util.ArrayList;

public class FloorMapView extends RelativeLayout {
    private MapView mapView;
    private MapView.LMap lMap;
    private FloorView floorView;

    /**
     * The listener is installed before showMap so that it is in place when the FloorView starts
     * asking for data. It replaces any callback given earlier through setCallGetDataListener.
     */
    public void showDefaultMap() {//显示默认地图
        floorView.setCallGetDataListener(new FloorMapViewCallGetData() {
            @Override
            public void callGetData(MapDataUtil.OnRecvDataLitener recvDataLitener, String datakeys) {
                // Each request passes the receive listener and the requested data keys straight
                // through. It adds a local path from MapDataUtil.getFilePath, a URL built on
                // URLUtil.rootURL and fixed query parts.
                MapDataUtil.asyncGetMapData(recvDataLitener, MapDataUtil.getFilePath(getContext(), "bobomap"),
                        URLUtil.rootURL + "map_getMapData?",
                        "bobo",
                        datakeys,
                        "&data=YOUR_DATA_ID&skey=YOUR_SKEY");
            }
        });
        floorView.showMap("ALL,17", null);
    }

    public void showMap(String rootDataKeys, String defaultDatakeys) {
        floorView.showMap(rootDataKeys, defaultDatakeys);
    }

    public MapView getMapView() {
        return mapView;
    }

    public MapView.LMap getLMap() {
        return lMap;
    }

    //设置获取地图数据的回调
    public void setCallGetDataListener(FloorMapViewCallGetData getDataListener) {
        floorView.setCallGetDataListener(getDataListener);
    }

    //如果设置为ture那么显示楼层列表  否则隐藏楼层列表
    public void showFloorList(boolean show) {
        // Visibility is checked first so that show or disapear runs only on a real change;
        // repeating a call with the same flag does nothing.
        if (show) {
            if (!floorView.isVisible()) {
                floorView.show();
            }
        } else {
            if (floorView.isVisible()) {
                floorView.disapear();
            }
        }
    }

    //获得当前显示的数据
    public MapDataUtil.DataInfo getCurrentShowDataInfo() {
        return floorView.getCurrentDataInfo();
    }

    //添加地图数据加载完毕的监听器
    public void setOnRecvDataListener(MapDataUtil.OnRecvDataLitener recvdataListener) {
        floorView.setRecvDatListener(recvdataListener);
    }

    //显示指定的数据或子数据
    public boolean showDataKeys(String datakeys) {
        return floorView.showDataKeys(datakeys);
    }

    public boolean showDataKeys(String datakeys, double[] startLonlat) {
        return floorView.showDataKeys(datakeys, startLonlat);
    }

    //如果为true,那么自动在显示的地图上添加label
    public void autoFloorItems(boolean flag) {
        floorView.setUseFloorItems(flag);
    }

    //获得floorItemManager
    public FloorItemsManager getFloorItemManager() {
        // A new manager is built on each call, but it holds no state of its own. Every instance
        // works on the same floorView.floorItems, so any two are interchangeable.
        return new FloorItemsManager();
    }

    //初始化
    private void init() {
        // The map view is added before the floor list. RelativeLayout draws later children over
        // earlier ones, so the list, full width and wrapped in height, sits on top of the map.
        mapView = new MapView(getContext());
        LayoutParams mapViewParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mapView.setLayoutParams(mapViewParam);
        this.addView(mapView);
        lMap = mapView.getLMap();
        MapController.MapInitStruct mis = lMap.createDefaultInitStruct();
        // Initialisation happens before the compass, scale bar and zoom setup below, which all act
        // on this LMap.
        lMap.initMapView(mis);
        //设置指南针
        lMap.showCompass(true, ImageUtil.createCompassImage(100), ImageUtil.createBitmapHighlighted(ImageUtil.createCompassImage(100)));
        //设置标尺
        lMap.showMeasure(true, Color.BLUE, Color.RED);
        //设置缩放按钮
        Bitmap zoomInBitmap = ImageUtil.createZoomBitmap(20, true);
        Bitmap zoomOutBitmap = ImageUtil.createZoomBitmap(20, false);
        // Each zoom button gets a plain bitmap and a highlighted copy derived from it, the zoom-in
        // pair first, then the zoom-out pair.
        lMap.showZoomView(true, zoomInBitmap, ImageUtil.createBitmapHighlighted(zoomInBitmap), zoomOutBitmap, ImageUtil.createBitmapHighlighted(zoomOutBitmap));
        // The FloorView is created only after lMap is initialised, because it is handed that LMap
        // to work on.
        floorView = new FloorView(getContext(), lMap);
        LayoutParams floorlistParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        floorView.setLayoutParams(floorlistParam);
        this.addView(floorView);
    }

    public FloorMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors run init right after super, so mapView, lMap and floorView are set
        // before any public method can be called.
        init();
    }

    public FloorMapView(Context context) {
        super(context);
        init();
    }

    /**
     * Inner class, so it reaches the outer floorView and lMap; every item is stored under a
     * data-keys string.
     */
    public class FloorItemsManager {
        public void addLabel(String datakeys, String labelID, MapLabel label) {
            floorView.floorItems.addLabel(datakeys, labelID, label);
        }

        public void addLine(String datakeys, String lineID, MapLine line) {
            floorView.floorItems.addLine(datakeys, lineID, line);
        }

        public void clear() {
            floorView.floorItems.clearLabels();
            floorView.floorItems.clearLines();
        }

        public void setLabel(String datakeys, String labelId, MapLabel label) {
            // Clearing comes before adding, so the clear cannot remove the label that is being
            // set.
            floorView.floorItems.clearLabels(datakeys, labelId);
            floorView.floorItems.addLabel(datakeys, labelId, label);
        }

        public void setLabel(String labelId, MapLabel label) {
            // Uses the keys of the data the FloorView currently shows, so the label goes to the
            // visible floor. getCurrentDataInfo must return non-null here.
            floorView.floorItems.clearLabels(floorView.getCurrentDataInfo().dataKeys, labelId);
            floorView.floorItems.addLabel(floorView.getCurrentDataInfo().dataKeys, labelId, label);
        }

        public void showFloorItems() {
            // Sends only the current keys' labels and lines to the map. Both refreshes are
            // asynchronous, so the map may update after this returns.
            lMap.refreshMapLabelsAsync(floorView.floorItems.getLabels(floorView.getCurrentDataInfo().dataKeys));
            lMap.refreshMapLinesAsync(floorView.floorItems.getLines(floorView.getCurrentDataInfo().dataKeys));
        }

        public ArrayList<MapLabel> getLabels() {
            return floorView.floorItems.getLabels(floorView.getCurrentDataInfo().dataKeys);
        }

        public ArrayList<MapLine> getLines() {
            return floorView.floorItems.getLines(floorView.getCurrentDataInfo().dataKeys);
        }
    }
}
