/*
 * Lays a full-size MapView under a FloorView2 list, both built in init, and reaches the list
 * mostly through thin forwarding methods. Data info and receive listeners use the MapDataUtil20
 * types, and the data callback is a FloorMapViewCallGetData2 supplied by the caller. No data
 * source is set up here. A nested listener interface receives a data-keys string and is handed to
 * FloorView2. FloorItemsManager reads and writes FloorView2's per-key labels and lines, and its
 * getters return empty lists when no current keys exist.
 */
package com.zalmevex.mapview.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.zalmevex.mapview.MapView;
import com.zalmevex.mapview.cobject.MapController;
import com.zalmevex.mapview.cobject.MapLabel;
import com.zalmevex.mapview.cobject.MapLine;
import com.zalmevex.mapview.util.datautil.MapDataUtil20;
import com.zalmevex.mapview.util.datautil.MapDataUtil20.DataInfo;
import com.zalmevex.mapview.util.datautil.MapDataUtil20.OnRecvDataLitener;
import com.zalmevex.mapview.util.utils.ImageUtil;

import java.util.ArrayList;

public class FloorMapView2 extends RelativeLayout {
    private MapView mapView;
    private MapView.LMap lMap;
    private FloorView2 floorView;

    /**
     * Passes both key strings unchanged to FloorView2, which does the loading and floor selection.
     */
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
    public void setCallGetDataListener(FloorMapViewCallGetData2 getDataListener2) {
        floorView.setCallGetDataListener(getDataListener2);
    }

    //设置切换数据时的监听器
    public void setOnChangeDataKeysListener(OnChangeDataKeysListener changeDataListener){
        // The listener is handed to FloorView2; this layout keeps no reference of its own.
        floorView.setOnChangeDataKeysListener(changeDataListener);
    }

    //如果设置为ture那么显示楼层列表  否则隐藏楼层列表
    public void showFloorList(boolean show) {
        // Checking visibility first means show or disapear fires only when the state actually
        // changes.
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
    public DataInfo getCurrentShowDataInfo() {
        return floorView.getCurrentDataInfo();
    }

    //添加地图数据加载完毕的监听器
    public void setOnRecvDataListener(OnRecvDataLitener recvdataListener) {
        floorView.setRecvDatListener(recvdataListener);
    }

    //显示指定的数据或子数据
    public boolean showDataKeys(String datakeys){
        return floorView.showDataKeys(datakeys);
    }

    //获得floorItemManager
    public FloorItemsManager getFloorItemManager() {
        // Each call yields a new, stateless manager; all instances act on the same
        // floorView.floorItems.
        return new FloorItemsManager();
    }

    //初始化
    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // The metrics come from the resources, so any context works. The metrics read here are
        // not used later.
        DisplayMetrics dm = new DisplayMetrics();
        dm.setTo(getResources().getDisplayMetrics());
        // The map view is added first, so the floor list added at the end of init is drawn over
        // it.
        mapView = new MapView(getContext());
        LayoutParams mapViewParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mapView.setLayoutParams(mapViewParam);
        this.addView(mapView);
        lMap = mapView.getLMap();
        MapController.MapInitStruct mis = lMap.createDefaultInitStruct();
        // The LMap is initialised before the compass, scale bar and zoom buttons below are set on
        // it.
        lMap.initMapView(mis);
        //设置指南针
        lMap.showCompass(true, ImageUtil.createCompassImage(100), ImageUtil.createBitmapHighlighted(ImageUtil.createCompassImage(100)));
        //设置标尺
        lMap.showMeasure(true, Color.BLUE, Color.RED);
        //设置缩放按钮
        Bitmap zoomInBitmap = ImageUtil.createZoomBitmap(20, true);
        Bitmap zoomOutBitmap = ImageUtil.createZoomBitmap(20, false);
        // Each zoom bitmap is paired with a highlighted copy made from it.
        lMap.showZoomView(true, zoomInBitmap, ImageUtil.createBitmapHighlighted(zoomInBitmap), zoomOutBitmap, ImageUtil.createBitmapHighlighted(zoomOutBitmap));
        // Built after lMap is ready, because FloorView2 receives that LMap to drive.
        floorView = new FloorView2(getContext(), lMap);
        LayoutParams floorlistParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        floorView.setLayoutParams(floorlistParam);
        this.addView(floorView);
    }

    public FloorMapView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs in both constructors, so every field is set before any public method runs.
        init();
    }

    public FloorMapView2(Context context) {
        super(context);
        init();
    }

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
            // The clear runs before the add so that it cannot remove the label just set.
            floorView.floorItems.clearLabels(datakeys, labelId);
            floorView.floorItems.addLabel(datakeys, labelId, label);
        }

        public void setLabel(String labelId, MapLabel label) {
            // Targets the keys currently shown, so getCurrentDataInfo must return non-null at this
            // point.
            floorView.floorItems.clearLabels(floorView.getCurrentDataInfo().dataKeys, labelId);
            floorView.floorItems.addLabel(floorView.getCurrentDataInfo().dataKeys, labelId, label);
        }

        public void showFloorItems() {
            // Both refreshes are asynchronous and cover only the keys currently shown.
            lMap.refreshMapLabelsAsync(floorView.floorItems.getLabels(floorView.getCurrentDataInfo().dataKeys));
            lMap.refreshMapLinesAsync(floorView.floorItems.getLines(floorView.getCurrentDataInfo().dataKeys));
        }

        public ArrayList<MapLabel> getLabels() {
            DataInfo dataInfo = floorView.getCurrentDataInfo();
            // If getCurrentDataInfo returns null, or data without keys, the caller gets a fresh
            // empty list instead of an exception.
            if(dataInfo!=null&&dataInfo.dataKeys!=null){
                return floorView.floorItems.getLabels(dataInfo.dataKeys);
            }
            return new ArrayList<>();
        }

        public ArrayList<MapLine> getLines() {
            DataInfo dataInfo = floorView.getCurrentDataInfo();
            // Same guard as getLabels: missing data or keys give a new empty list.
            if(dataInfo!=null&&dataInfo.dataKeys!=null){
                return floorView.floorItems.getLines(dataInfo.dataKeys);
            }
            return new ArrayList<>();
        }
    }

    /**
     * Single-method callback that receives a data-keys string; it reaches FloorView2 through
     * setOnChangeDataKeysListener.
     */
    public interface OnChangeDataKeysListener{
        void onChangeDataKeys(String datakeys);
    }
}
