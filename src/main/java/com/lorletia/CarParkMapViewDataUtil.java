/*
 * Builds the floor maps of one car park on a FloorMapView2 and keeps them in step with floor
 * changes, berth occupancy and the user's position. On a background thread, asyncRecvData makes
 * sure the route files exist and turns each floor's MapData into polygons, models, texts, markers,
 * guide points and a start view via refreshMapUnitAsync. onRecvData then stores these per data key
 * in floorUnits as seven-slot lists, which onChangeDataKeys and onRecvData read back by slot
 * index, so the slot order must stay fixed. Berth states are fetched over HTTP by ThreadUtil
 * tasks, written into the berth polygons, and drawn only if that floor is still current.
 * refreshMarkers merges the floor markers and the location marker each time either one changes.
 */
package com.lorletia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.TextView;
import android.widget.Toast;

import com.lorletia.data.CarParkDataList;
import com.lorletia.popupviews.GuidPointsPopup;
import com.lorletia.popupviews.MyLocationInfoPopup;
import com.lorletia.popupviews.SearchPopup;
import com.lorletia.util.ThreadUtil;
import com.lorletia.util.URLUtil;
import com.zalmevex.mapview.MapView;
import com.zalmevex.mapview.cobject.MapController;
import com.zalmevex.mapview.cobject.MapData;
import com.zalmevex.mapview.cobject.MapGuidRoadGroup;
import com.zalmevex.mapview.cobject.MapMarker;
import com.zalmevex.mapview.cobject.MapModel;
import com.zalmevex.mapview.cobject.MapPolygon;
import com.zalmevex.mapview.cobject.MapText;
import com.zalmevex.mapview.util.datautil.MapDataUtil20;
import com.zalmevex.mapview.util.utils.ImageUtil;
import com.zalmevex.mapview.util.utils.StringUtil;
import com.zalmevex.mapview.util.utils.ZipFilesUtil;
import com.zalmevex.mapview.views.FloorMapView2;
import com.zalmevex.wifilocation.LLocation;
import com.renvalin.R;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as both the data-receive listener and the data-key-change listener of the floor view; the
 * constructor registers it for both.
 */
public class CarParkMapViewDataUtil implements MapDataUtil20.OnRecvDataLitener, FloorMapView2.OnChangeDataKeysListener {
    /**
     * Shared by all instances and keyed by image URL or by the two fixed location-icon names;
     * entries are only ever added, so each image is decoded or downloaded once per process.
     */
    @SuppressLint("UseSparseArrays")
    private static HashMap<String, Bitmap> markerImages = new HashMap<>();
    /**
     * Placeholder icon built lazily in getBitmap and reused for every URL whose image cannot be
     * loaded; it is sized with the density of the first instance that needs it.
     */
    private static Bitmap unkonwBitmap;
    /**
     * Set by the scale listener installed in onRecvData; floor markers are passed to the map only
     * while this is true.
     */
    private boolean isShowMarker = false;
    /**
     * Becomes true at the end of asyncRecvData; until then showMap shows the progress overlay.
     */
    private boolean isInitEnd = false;
    private FloorMapView2 floorMapView;
    private MapView.LMap lMap;
    private Context context;
    /**
     * Maps each floor's data key to the list built by refreshMapUnitAsync; it stays null until
     * onRecvData runs, and onChangeDataKeys ignores calls before that.
     */
    private HashMap<String, Object> floorUnits;
    private SearchPopup searchPopup;
    private GuidPointsPopup guidPointsPopup;
    /**
     * Compared in showMap to decide whether the park must be reloaded; also used as the folder
     * name for the route files.
     */
    private String currentRootDataKeys;
    private CarParkDataList.SinglePark currentPark;
    /**
     * Key of the floor on screen, set only in onChangeDataKeys for a key that exists; late berth
     * updates and the location marker are checked against it.
     */
    private String currentDataKeys;
    private TextView titleView;
    private MyLocationInfoPopup myLocationInfoPopup;
    private LLocation myLocation;
    private MapMarker myLocationMarker;
    private CarParkMapDataUtilListener listener;
    /**
     * Markers of the current floor (slot 2); refreshMarkers decides whether they are shown.
     */
    private ArrayList<MapMarker> currentMarkers;
    private MapPolygon.OnClickListener carbertchClickListener;
    /**
     * Floor infos in the order received, searched in that order by getCarberthPolygon.
     */
    private ArrayList<MapDataUtil20.DataInfo> allDataInfo;

    /**
     * Takes the LMap and Context from the floor view; the click listener passed in is attached to
     * every berth polygon built later.
     */
    public CarParkMapViewDataUtil(CarParkMapDataUtilListener listener, FloorMapView2 floorMapView, SearchPopup searchPopup, GuidPointsPopup guidPointsPopup, TextView titleView, MapPolygon.OnClickListener cliclListener) {
        lMap = floorMapView.getLMap();
        context = floorMapView.getContext();
        floorMapView.setOnRecvDataListener(this);
        floorMapView.setOnChangeDataKeysListener(this);
        this.searchPopup = searchPopup;
        this.guidPointsPopup = guidPointsPopup;
        this.titleView = titleView;
        this.carbertchClickListener = cliclListener;
        this.floorMapView = floorMapView;
        this.listener = listener;
        myLocationInfoPopup = new MyLocationInfoPopup(floorMapView);
    }

    /**
     * rootDataKeys must be non-null, because equalsIgnoreCase is called on it. On the first call
     * currentRootDataKeys is null, equalsIgnoreCase returns false, and the full load runs.
     */
    public void showMap(CarParkDataList.SinglePark park, String rootDataKeys, String dataKeys) {
        // The overlay is shown only until the first load finishes; later calls for a park already
        // loaded skip it.
        if (lMap != null && !isInitEnd) {
            lMap.showProgressAsync(true);
            lMap.setProgressAsync(50);
            lMap.setProgressMessageAsync("正在加载地图...");
        }
        if (rootDataKeys.equalsIgnoreCase(currentRootDataKeys)) {
            // The map data is already in floorUnits, so no load callback will come and the
            // listener must be told here.
            listener.onMapDataInflateEnd();//手动调用，
            if (dataKeys != null)
                onChangeDataKeys(dataKeys);
        } else {//rootDataKeys变了，重新加载并显示地图
            // The old search source is cleared first so the popup cannot search the previous park
            // while the new one loads.
            searchPopup.setSearchSource(null);
            currentRootDataKeys = rootDataKeys;
            currentPark = park;
            floorMapView.showMap(rootDataKeys, dataKeys);
        }
    }

    /**
     * A null location removes the marker from the map. Otherwise the longitude and latitude are
     * turned into world coordinates, and the icon gets a box of plus or minus 20 times the
     * density, for example 40 by 40 at density 1.
     */
    public void refreshMyLocation(LLocation location) {
        if (location == null) {
            myLocationMarker = null;
            refreshMarkers();
        } else {
            this.myLocation = location;
            myLocationInfoPopup.refreshMyLocation(location);
            float[] world = new float[2];
            lMap.getMapCalculator().transformMapToWorld2f(new double[]{myLocation.longitude, myLocation.latitude}, world);
            float dis = 20 * lMap.getDensity();
            RectF rect = new RectF(-dis, -dis, dis, dis);
            //这里的MyLocationMarker使用特殊图标，已自适应密度
            if (!markerImages.containsKey("my_location_normal")) {
                markerImages.put("my_location_normal",
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.micromap_my_location_normal));
                markerImages.put("my_location_pressed",
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.micromap_my_location_pressed));
            }
            Bitmap bmp = markerImages.get("my_location_normal");
            Bitmap bmp2 = markerImages.get("my_location_pressed");
            // A new marker replaces the old one on every update, so it always reflects the latest
            // position.
            myLocationMarker = new MapMarker(world, bmp, rect);
            // The marker is drawn only when the location's dataKeys match the floor on screen; see
            // refreshMarkers.
            refreshMarkers();
        }
    }

    public MapMarker getMyLocationMarker() {
        return myLocationMarker;
    }

    /**
     * 将currentMarkers和myLocationMarker添加的新的markerList在后台刷新于地图MapView中，并保持当前myLocationMarker的显示
     */
    private void refreshMarkers() {
        //将当前Makers和MyLocationMaker添加到list中
        ArrayList<MapMarker> markerList = new ArrayList<>();
        // Floor markers are added only while zoomed in past the scale-listener threshold.
        if (isShowMarker && currentMarkers != null) {
            markerList.addAll(currentMarkers);
        }
        // myLocation is non-null whenever myLocationMarker is, because refreshMyLocation sets both
        // together.
        if (myLocationMarker != null && currentDataKeys != null && currentDataKeys.equalsIgnoreCase(myLocation.dataKeys)) {
            markerList.add(myLocationMarker);
        }
        //在后台线程中刷新MapView中的Markers
        lMap.refreshMapMarkersAsync(markerList);
    }

    //在后台被执行
    @SuppressLint("UseSparseArrays")
    private Object refreshMapUnitAsync(MapData data, MapDataUtil20.DataInfo info) {
        // Runs on the loader's background thread for one floor. The view region and move bound
        // come from the data, zoom levels are limited to 1 to 7, and only the first skew value is
        // set, to -45.
        MapController.MapInitStruct mis = lMap.createDefaultInitStruct();
        mis.mapRegion = data.mapRegion;
        mis.mapMoveBound = data.mapBound;
        mis.levelRegion = new int[]{1, 7};
        float[] ja = new float[2];
        ja[0] = -45;
        lMap.setSkewRegion(ja);
        lMap.showProgressAsync(true);
        // The coarsest resolution spreads the move bound's width over 512 units; for example, a
        // width of 1024 gives 2.0.
        mis.maxResolution = (mis.mapMoveBound[2] - mis.mapMoveBound[0]) / 512.0;
        lMap.initMapView(mis);
        lMap.createUndermostTexture(512);
        MapController.MapCalculator map = lMap.getMapCalculator();
        ArrayList<MapPolygon> allCarberth = new ArrayList<>();
        ArrayList<MapModel> allModels = new ArrayList<>();
        ArrayList<MapText> allText = new ArrayList<>();
        ArrayList<MapMarker> allMarkers = new ArrayList<>();
        ArrayList<GuidPointsPopup.GuidPoint> allGuidPoints = new ArrayList<>();
        Paint textPaint = new Paint();
        Paint roadPaint = new Paint();
        textPaint.setColor(0xff5566ee);
        roadPaint.setColor(0xffff77ff);
        textPaint.setTextSize(12 * lMap.getDensity());
        roadPaint.setTextSize(15 * lMap.getDensity());
        // Progress is count divided by total, and count goes up once per item across all four
        // loops, so progress runs from 0 to 1.
        int total = data.lineDatas.size() + data.polygonDatas.size() + data.modelDatas.size() + data.pointDatas.size();
        int count = 0;
        // The bound starts inverted (minimum huge, maximum tiny) so that the first berth centre
        // replaces all four values.
        float[] bound = new float[]{9999999, 9999999, -9999999, -9999999};//黄金区域，从地图的车位中计算得来
        float[] allBound = new float[4];
        // World extent of the whole map, used later to derive the start scale.
        lMap.getMapCalculator().transformMapToWorld2f(data.mapBound, allBound);//整张地图在读取数据之前的范围
        // Polygons and lines are grouped by the first byte of their other buffer; the groups are
        // later joined in key order.
        HashMap<Byte, ArrayList<MapPolygon>> sortedPolygon = new HashMap<>();

        for (int i = 0; i < data.polygonDatas.size(); i++) {
            count++;
            lMap.setProgressAsync((float) count / total);
            MapData.SingleData d = data.polygonDatas.get(i);
            // The colour buffer holds native-order ints: offsets 0 and 4 are the two drawing
            // colours, and for berths, 8 and 12 are the colours passed with the click listener.
            d.color.order(ByteOrder.nativeOrder());
            MapPolygon polygon = new MapPolygon(d.pointData, map, d.color.getInt(0), d.color.getInt(4));
            // getByteBufferString never returns null; a missing name comes back as the text
            // "null", which is why names are compared with "null".
            String str = getByteBufferString(d.name, "utf-8");
            MapText text = null;
            if (!str.equalsIgnoreCase("null")) {
                text = new MapText(str, polygon.centerWorld, textPaint);
                allText.add(text);
            }
            // Items that are invalid or have no other byte are not drawn, but their name text has
            // already been added.
            if (polygon.isPolygonValid() && d.other.capacity() > 0) {
                Byte key = d.other.get(0);
                if (!sortedPolygon.containsKey(key)) {
                    sortedPolygon.put(key, new ArrayList<MapPolygon>());
                }
                sortedPolygon.get(key).add(polygon);
                // A valid polygon whose second other byte is 99 and that has a name becomes a
                // berth. Its centre widens the bound; for example, centres (10,20) and (30,5) give
                // {10,5,30,20}.
                if (d.other.capacity() > 1 && d.other.get(1) == 99 && text != null) {
                    bound[0] = polygon.centerWorld[0] < bound[0] ? polygon.centerWorld[0] : bound[0];
                    bound[1] = polygon.centerWorld[1] < bound[1] ? polygon.centerWorld[1] : bound[1];
                    bound[2] = polygon.centerWorld[0] > bound[2] ? polygon.centerWorld[0] : bound[2];
                    bound[3] = polygon.centerWorld[1] > bound[3] ? polygon.centerWorld[1] : bound[3];
                    allCarberth.add(polygon);
                    // The polygon and its label share one CarBerthData object, so a search hit on
                    // the text leads to the same berth state.
                    polygon.obj = new CarParkMapView.CarBerthData(str, d.id);
                    text.obj = polygon.obj;
                    polygon.setOnClickListener(carbertchClickListener, d.color.getInt(8), d.color.getInt(12));
                }
            }
        }

        for (int i = 0; i < data.modelDatas.size(); i++) {
            count++;
            lMap.setProgressAsync((float) count / total);
            MapData.SingleData d = data.modelDatas.get(i);
            d.color.order(ByteOrder.nativeOrder());
            int colorA = d.color.getInt(0);
            // Model height is at least 1.0; for example, 0.5 becomes 1.0.
            MapModel mpy = new MapModel(d.pointData, map, colorA, d.color.getInt(4), d.height > 1.0f ? d.height : 1.0f);
            if (mpy.isModelValid()) {
                // A failure while decoding the name skips only the label; the model is still
                // added.
                try {
                    String str = "null";
                    if (d.name != null) {
                        d.name.order(ByteOrder.nativeOrder());
                        str = getByteBufferString(d.name, "utf-8");
                        if (str != null && !str.equalsIgnoreCase("null")) {
                            MapText text = new MapText(str, mpy.centerWorld, textPaint);
                            allText.add(text);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                allModels.add(mpy);
            }
        }
        for (int i = 0; i < data.lineDatas.size(); i++) {
            count++;
            lMap.setProgressAsync((float) count / total);
            MapData.SingleData d = data.lineDatas.get(i);

            d.color.order(ByteOrder.nativeOrder());
            // Lines are built as MapPolygon with a width, second colour 0, and labels in the road
            // paint.
            MapPolygon polygon = new MapPolygon(d.pointData, map, d.color.getInt(0), 0, d.width);
            String str = getByteBufferString(d.name, "utf-8");
            if (!str.equalsIgnoreCase("null")) {
                MapText text = new MapText(str, polygon.centerWorld, roadPaint);
                allText.add(text);
            }
            if (polygon.isPolygonValid() && d.other.capacity() > 0) {
                Byte key = d.other.get(0);
                if (!sortedPolygon.containsKey(key)) {
                    sortedPolygon.put(key, new ArrayList<MapPolygon>());
                }
                sortedPolygon.get(key).add(polygon);
            }
        }
        for (int i = 0; i < data.pointDatas.size(); i++) {
            count++;
            lMap.setProgressAsync((float) count / total);
            MapData.SingleData d = data.pointDatas.get(i);

            // A point's other buffer holds a native-order int floorid, an int URL length, and then
            // that many UTF-8 URL bytes. A length that is negative or larger than the bytes left
            // skips the point.
            d.other.order(ByteOrder.nativeOrder());
            int floorid = d.other.getInt();
            int urllen = d.other.getInt();
            if (urllen < 0 || urllen > d.other.remaining()) {
                continue;
            }
            byte[] b = new byte[urllen];
            d.other.get(b);
            String url = null;
            try {
                url = new String(b, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This may download the image on this background thread; on failure it falls back to
            // the placeholder.
            Bitmap bmp = getBitmap(url);
            float[] p = new float[2];
            double[] dp = new double[2];
            // The point position is two doubles at offsets 0 and 8, in map coordinates.
            d.pointData.order(ByteOrder.nativeOrder());
            dp[0] = d.pointData.getDouble(0);
            dp[1] = d.pointData.getDouble(8);
            map.transformMapToWorld2f(dp, p);

            int bmpw2 = bmp.getWidth() / 2;
            int bmph2 = bmp.getHeight() / 2;
            MapMarker marker;
            float bsx = 10 * lMap.getDensity();
            float bsy = 10 * lMap.getDensity();
            // For floorid above 2 the icon is centred on the point; otherwise its box runs from
            // -2*bsy to 0, so it sits above the point. At density 1 that is -10..10 by -20..0.
            if (floorid > 2) {
                marker = new MapMarker(p, bmp, new RectF(-bsx, -bsy, bsx, bsy));
            } else {
                marker = new MapMarker(p, bmp, new RectF(-bsx, -bsy * 2, bsx, 0));
            }
            allMarkers.add(marker);
            String str = getByteBufferString(d.name, "utf-8");
            if (!str.equalsIgnoreCase("null")) {
                // Guide points are made only for named points, and they keep the map coordinates
                // rather than the world ones.
                GuidPointsPopup.GuidPoint gp = new GuidPointsPopup.GuidPoint(dp[0], dp[1], str, info);
                allGuidPoints.add(gp);
            }
        }
        // The start scale is the map's world size over the berth area's size, taking the smaller
        // axis and multiplying by 1.5. For example, widths 1000/200 = 5 and heights 800/400 = 2
        // give 2 * 1.5 = 3.
        float sx = bound[2] - bound[0];
        sx = (allBound[2] - allBound[0]) / sx;
        float sy = bound[3] - bound[1];
        sy = (allBound[3] - allBound[1]) / sy;
        InitInfos iis = new InitInfos();
        iis.scale = sx < sy ? sx : sy;
        iis.scale *= 1.5;
        iis.centerWorld = new float[]{(bound[0] + bound[2]) / 2, (bound[1] + bound[3]) / 2};
        ArrayList<Object> objs = new ArrayList<>();
        ArrayList<MapPolygon> allPolygons = new ArrayList<>();
        // Only keys 65 through 90 are collected, in ascending order, so polygons grouped under any
        // other first byte are left out of the drawn list.
        for (byte i = 65; i <= 90; i++) {
            if (sortedPolygon.containsKey(i)) {
                allPolygons.addAll(sortedPolygon.get(i));
            }
        }
        // The slot order is read by index elsewhere: 0 berths, 1 texts, 2 markers, 3 guide points,
        // 4 InitInfos, 5 drawn polygons, 6 models.
        objs.add(allCarberth);
        objs.add(allText);
        objs.add(allMarkers);
        objs.add(allGuidPoints);
        objs.add(iis);
        objs.add(allPolygons);
        objs.add(allModels);
        return objs;
    }

    /**
     * Switches the shown floor. Keys that are not in floorUnits, and calls made before onRecvData,
     * change nothing, so currentDataKeys is left as it was.
     */
    @Override
    public void onChangeDataKeys(String newKeys) {
        if (floorUnits != null) {
            ArrayList<Object> ar = (ArrayList<Object>) floorUnits.get(newKeys);
            if (ar != null) {
                currentDataKeys = newKeys;
                // Slots 3 and 4 are not needed here; guide points are set once in onRecvData.
                ArrayList<MapPolygon> carBerths = (ArrayList<MapPolygon>) ar.get(0);
                ArrayList<MapText> allText = (ArrayList<MapText>) ar.get(1);
                ArrayList<MapMarker> allMarker = (ArrayList<MapMarker>) ar.get(2);
                ArrayList<MapPolygon> allPolygon = (ArrayList<MapPolygon>) ar.get(5);
                ArrayList<MapModel> allModel = (ArrayList<MapModel>) ar.get(6);
                lMap.refreshMapPolygonsAsync(allPolygon);
                lMap.refreshMapModelsAsync(allModel);
                lMap.refreshMapTextsAsync(allText);
                // The markers are stored rather than sent straight to the map, so that
                // refreshMarkers can apply the zoom rule and add the location marker.
                currentMarkers = allMarker;
                guidPointsPopup.setCurrentDataInfo(newKeys);
                refreshMarkers();
                // Berth states are fetched again on every floor switch, and the map is redrawn
                // only if this floor is still current when the fetch ends.
                asyncGetCarBerthState(allPolygon, carBerths, newKeys);
                listener.onDataKeysChangeEnd();
            }
        }
    }

    /**
     * Forwards the loader's progress text to the map overlay.
     */
    @Override
    public void asyncStringMessage(String msg) {
        lMap.setProgressMessageAsync(msg);
    }

    /**
     * Forwards the loader's progress fraction to the map overlay.
     */
    @Override
    public void asyncProgress(float progress) {
        lMap.setProgressAsync(progress);
    }

    /**
     * Bit 4 of infoError shows the network failure message; bits 32 and 8 together show that no
     * data was read. The overlay is always hidden at the end.
     */
    @Override
    public void onRecvEnd(ArrayList<String> dataKeyss, int infoError) {
        if ((infoError & 4) != 0) {
            Toast.makeText(context, "网络信号弱,请稍后重试", Toast.LENGTH_SHORT).show();
            titleView.setText("地图加载失败");
            lMap.showProgressAsync(false);
        }
        if ((infoError & 32) != 0 && (infoError & 8) != 0) {
            titleView.setText("未读取到数据");
        }
        lMap.showProgressAsync(false);
    }

    /**
     * Uses the first root entry's name for the title and copies it into currentPark, which showMap
     * must have set.
     */
    @Override
    public void onRecvList(ArrayList<MapDataUtil20.DataInfo> rootInfo, ArrayList<ArrayList<MapDataUtil20.DataInfo>> infos) {
        titleView.setText(rootInfo.get(0).name);
        currentPark.name = rootInfo.get(0).name;
    }

    /**
     * obj is the two-slot list from asyncRecvData: the per-floor map and the search source. For
     * each floor this starts a berth-state fetch and gathers the floor's guide points, plus the
     * park gates on the same floor.
     */
    @Override
    public void onRecvData(ArrayList<MapDataUtil20.DataInfo> info, Object obj) {
        ArrayList<Object> objs = (ArrayList<Object>) obj;
        floorUnits = (HashMap<String, Object>) objs.get(0);
        searchPopup.setSearchSource(objs.get(1));
        HashMap<MapDataUtil20.DataInfo, ArrayList<GuidPointsPopup.GuidPoint>> allGuidPoints = new HashMap<>();
        HashMap<MapDataUtil20.DataInfo, ArrayList<GuidPointsPopup.GuidPoint>> allPoints = new HashMap<>();
        allDataInfo = info;
        for (int i = 0; i < info.size(); i++) {
            MapDataUtil20.DataInfo di = info.get(i);
            ArrayList<Object> ar = (ArrayList<Object>) floorUnits.get(info.get(i).dataKeys);
            ArrayList<MapPolygon> berths = (ArrayList<MapPolygon>) ar.get(0);
            ArrayList<MapPolygon> allPolygon = (ArrayList<MapPolygon>) ar.get(5);
            asyncGetCarBerthState(allPolygon, berths, info.get(i).dataKeys);
            ArrayList<GuidPointsPopup.GuidPoint> gps = new ArrayList<>();
            allGuidPoints.put(di, gps);
            allPoints.put(di, (ArrayList<GuidPointsPopup.GuidPoint>) ar.get(3));
            if (currentPark != null) {
                // The floor id is the last comma-separated part of the data key; for example,
                // "a,b,3" gives 3. A part that is not a number throws here.
                String[] keys = di.dataKeys.split(",");
                int floorID = Integer.valueOf(keys[keys.length - 1]);
                if (currentPark.exitData != null) {
                    for (int j = 0; j < currentPark.exitData.size(); j++) {
                        CarParkDataList.GateInfo gpi = currentPark.exitData.get(j);
                        if (gpi.floorid == floorID) {//当位于同一层时，将出口添加到gp的起点
                            GuidPointsPopup.GuidPoint gp = new GuidPointsPopup.GuidPoint(gpi.wlongitude, gpi.wlatitude, gpi.name, di);
                            // Each gate is put at index 0, so entrances end up before exits and
                            // each group is reversed. For example, exits E1, E2 and entrance N1
                            // give [N1, E2, E1].
                            gps.add(0, gp);
                        }
                    }
                }
                if (currentPark.entranceData != null) {
                    for (int j = 0; j < currentPark.entranceData.size(); j++) {
                        CarParkDataList.GateInfo gpi = currentPark.entranceData.get(j);
                        if (gpi.floorid == floorID) {//当位于同一层时，将入口添加到gp的起点
                            GuidPointsPopup.GuidPoint gp = new GuidPointsPopup.GuidPoint(gpi.wlongitude, gpi.wlatitude, gpi.name, di);
                            gps.add(0, gp);
                        }
                    }
                }
            }
        }
        //利用初始化参数设置中心点和缩放比例
        InitInfos ii = (InitInfos) ((ArrayList<Object>) floorUnits.get(info.get(0).dataKeys)).get(4);
        // The start view comes from the first floor's InitInfos (slot 4).
        lMap.setMapScale(ii.scale);
        lMap.setMapCenter(ii.centerWorld);
        // The listener is registered with one value, twice the scale just set; each call sets
        // isShowMarker from zoomIn and redraws the markers.
        lMap.setOnScaleListener(new MapController.OnScaleListener() {
            @Override
            public void onScale(MapController mapController, float scale, boolean zoomIn) {
                if (zoomIn) {
                    isShowMarker = true;
                } else {
                    isShowMarker = false;
                }
                refreshMarkers();
            }
        }, new float[]{lMap.getMapScale() * 2});
        // allGuidPoints holds the gates per floor, and allPoints holds the named map points per
        // floor.
        guidPointsPopup.setGuidPoints(info, allGuidPoints, allPoints);
        listener.onMapDataInflateEnd();
    }

    /**
     * Runs in the background before onRecvData. The route group for the park is read from the
     * app's external guidRoad folder; if reading fails, a zip is downloaded and unpacked there,
     * and any error is only logged.
     */
    @Override
    public Object asyncRecvData(ArrayList<MapDataUtil20.DataInfo> info, ArrayList<MapData> data) {
        //加载寻路文件
        String loaclPath = context.getExternalFilesDir("guidRoad").toString();
        MapGuidRoadGroup mgrg = new MapGuidRoadGroup(currentRootDataKeys,
                loaclPath + "/" + currentRootDataKeys);
        if (!mgrg.readFromFile()) {
            try {
                // keys[1] needs the first floor's data key to have at least two comma-separated
                // parts.
                String[] keys = info.get(0).dataKeys.split(",");
                URL url = new URL(URLUtil.getNavigationRoadURL(keys[1]));
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setConnectTimeout(6000);
                ZipInputStream zis = new ZipInputStream(con.getInputStream());
                ZipFilesUtil.unzipToPath(zis, loaclPath + "/" + currentRootDataKeys);
                zis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HashMap<String, Object> alls = new HashMap<>();
        // A LinkedHashMap keeps the floors in the order of info when building the search source.
        LinkedHashMap<MapDataUtil20.DataInfo, ArrayList<MapText>> allTexts = new LinkedHashMap<>();
        lMap.showProgressAsync(true);
        for (int i = 0; i < info.size(); i++) {//直接使用data创建MapUnit
            lMap.setProgressMessageAsync("正在读取" + currentPark.name + " " + info.get(i).name + "的数据");
            // info and data are read by the same index, so they must have the same length and
            // order.
            Object obj = refreshMapUnitAsync(data.get(i), info.get(i));
            ArrayList<MapText> ts = (ArrayList<MapText>) ((ArrayList<Object>) obj).get(1);
            allTexts.put(info.get(i), ts);
            alls.put(info.get(i).dataKeys, obj);
        }
        lMap.setProgressMessageAsync("创建搜索列表");
        Object obj = SearchPopup.createSearchSource(info, allTexts);
        isInitEnd = true;
        lMap.showProgressAsync(false);
        ArrayList<Object> objs = new ArrayList<>();
        // Slot 0 is the per-floor map and slot 1 is the search source; onRecvData reads them by
        // these indexes.
        objs.add(alls);
        objs.add(obj);
        return objs;
    }

    /**
     * Packs the arguments as [polygons, berths, key] for the shared threadObject; each call starts
     * a separate background task.
     */
    private void asyncGetCarBerthState(ArrayList<MapPolygon> allPolygons, ArrayList<MapPolygon> berths, String dataKeys) {
        ArrayList<Object> objs = new ArrayList<>();
        objs.add(allPolygons);
        objs.add(berths);
        objs.add(dataKeys);
        ThreadUtil.startAsync(threadObject, objs);
    }

    /**
     * The background half fetches the states and changes the berth polygons in place. The
     * main-thread half redraws only if the key is still the current floor; otherwise the new
     * colours show at the next onChangeDataKeys.
     */
    private ThreadUtil.ThreadObject threadObject = new ThreadUtil.ThreadObject() {
        @Override
        public void doInMainThread(Object obj) {
            ArrayList<Object> objs = (ArrayList<Object>) obj;
            ArrayList<MapPolygon> allPolygon = (ArrayList<MapPolygon>) objs.get(0);
            String dataKeys = (String) objs.get(2);
            if (currentDataKeys != null && currentDataKeys.equalsIgnoreCase(dataKeys)) {
                lMap.refreshMapPolygonsAsync(allPolygon);
                searchPopup.refresh();
            }
        }

        @Override
        public Object doInBackground(Object obj) {
            ArrayList<Object> objs = (ArrayList<Object>) obj;
            ArrayList<MapPolygon> berths = (ArrayList<MapPolygon>) objs.get(1);
            String dataKeys = (String) objs.get(2);
            resetCarparkState(berths, dataKeys);
            return obj;
        }
    };

    /**
     * The URL is built from the last two comma-separated parts of the key; a key with fewer parts
     * returns without touching any berth status. Only the first response line is parsed, as an
     * object with a berthData array of gid, type and shareid.
     */
    private void resetCarparkState(ArrayList<MapPolygon> berths, String dataKeys) {
        String[] keys = dataKeys.split(",");
        if (keys.length < 2) {
            return;
        }
        try {
            URL url = new URL(URLUtil.getBerthStateURL(keys[keys.length - 2], keys[keys.length - 1]));
            BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream(), "utf-8"));
            JSONObject jo = new JSONObject(br.readLine());
            br.close();
            JSONArray ja = jo.getJSONArray("berthData");
            for (int i = 0; i < ja.length(); i++) {
                jo = ja.getJSONObject(i);
                int id = jo.getInt("gid");
                int type = jo.getInt("type");
                int sharedid = jo.getInt("shareid");
                // The binary search relies on berths being in ascending id order; ids that are not
                // found are skipped.
                MapPolygon p = binaryFindCarpark(berths, id);
                if (p == null) {
                    continue;
                }
                ((CarParkMapView.CarBerthData) p.obj).berthStatus = type;
                ((CarParkMapView.CarBerthData) p.obj).shareID = sharedid;
                // Type 1 gives red, type 2 gives green, and any other type keeps the current
                // colours.
                if (type == 1) {
                    p.setColor(0xffff0000, 0xff000000);
                } else if (type == 2) {
                    p.setColor(0xff00ff00, 0xff000000);
                }
            }
            // Status 2 is set for every berth once the whole response is handled; any exception,
            // even one after some berths were updated, sets status 1 for all.
            for (int i = 0; i < berths.size(); i++) {
                ((CarParkMapView.CarBerthData) berths.get(i).obj).status = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            for (int i = 0; i < berths.size(); i++) {
                ((CarParkMapView.CarBerthData) berths.get(i).obj).status = 1;
            }
        }
    }

    /**
     * Recursive binary search over the inclusive range start..end; it returns the index or -1. For
     * example, ids [3,5,8,12] searched for 8: the middle is 1 (id 5 < 8), then the range 2..3 is
     * two wide, so both ends are checked and 2 is returned.
     */
    private static int getBinaryIndex(ArrayList<MapPolygon> p, int start, int end, int id) {
        int ret = -1;
        if (start == end || start < 0 || end < 0 || end - start == 1) {
            if (start >= 0 && end >= 0) {
                if (((CarParkMapView.CarBerthData) p.get(start).obj).id == id) {
                    ret = start;
                } else if (((CarParkMapView.CarBerthData) p.get(end).obj).id == id) {
                    ret = end;
                }
            }
        } else {
            int inde = (start + end) / 2;
            int tid = ((CarParkMapView.CarBerthData) p.get(inde).obj).id;
            if (tid < id) {
                ret = getBinaryIndex(p, inde + 1, end, id);
            } else if (tid > id) {
                ret = getBinaryIndex(p, start, inde - 1, id);
            } else {
                ret = inde;
            }
        }
        return ret;
    }

    /**
     * Decodes the whole capacity from position 0, whatever the limit, and then resets the position
     * to 0. Appending "" turns a null result into the text "null", so a missing or empty buffer,
     * or an unsupported encoding, gives "null" and never null.
     */
    private String getByteBufferString(ByteBuffer buffer, String codeingFormat) {
        String str = null;
        if (buffer != null && buffer.capacity() > 0) {
            byte[] b = new byte[buffer.capacity()];
            ((Buffer) buffer).position(0);
            buffer.get(b);
            ((Buffer) buffer).position(0);
            try {
                str = new String(b, codeingFormat);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return str + "";
    }

    /**
     * Searches the berth lists of each floor in allDataInfo order and returns the first match with
     * its floor info. Before data has loaded, or when no floor has the id, it returns null; one
     * result object is reused across the loop and returned only on a hit.
     */
    public CarberthPolygonInfo getCarberthPolygon(int carberthID) {
        if (allDataInfo != null) {
            CarberthPolygonInfo cpi = new CarberthPolygonInfo();
            for (int i = 0; i < allDataInfo.size(); i++) {
                cpi.dataInfo = allDataInfo.get(i);
                cpi.polygon = binaryFindCarpark((ArrayList<MapPolygon>) ((ArrayList<Object>) floorUnits.get(cpi.dataInfo.dataKeys)).get(0), carberthID);
                if (cpi.polygon != null) {
                    return cpi;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    //在所有的车位数组中二分法寻找指定ID的车位
    private static MapPolygon binaryFindCarpark(ArrayList<MapPolygon> berths, int carberthID) {
        MapPolygon ret = null;
        // An empty list returns at once, because the search range would otherwise end at -1.
        if (berths.size() == 0) {
            return ret;
        }
        int index = getBinaryIndex(berths, 0, berths.size() - 1, carberthID);
        if (index != -1) {
            ret = berths.get(index);
        }
        return ret;
    }

    /**
     * Start view of one floor: the centre of the berth area and the scale worked out in
     * refreshMapUnitAsync.
     */
    public class InitInfos {
        float[] centerWorld;
        float scale;
    }

    public interface CarParkMapDataUtilListener {
        /**
         * Called after a park finishes loading, or straight away when showMap gets the park
         * already loaded.
         */
        void onMapDataInflateEnd();

        /**
         * Called after onChangeDataKeys has applied a known floor.
         */
        void onDataKeysChangeEnd();
    }

    /**
     * Looks in the shared cache first, then in the local file for the URL, and finally downloads
     * the image to that file; anything that fails gives the placeholder.
     */
    private Bitmap getBitmap(String url) {
        if (unkonwBitmap == null) {
            //未知图标是一个使用代码生成的矩形图标
            unkonwBitmap = ImageUtil.createRectTextBitmap("?", 0xff0000ff, 0xaaff8888, 40 * lMap.getDensity(), 20 * lMap.getDensity());
        }
        Bitmap bmp = unkonwBitmap;
        if (markerImages.containsKey(url)) {
            bmp = markerImages.get(url);
        } else {
            // The local path is derived from the URL by StringUtil, so a cached file is reused
            // across runs.
            File file = new File(StringUtil.getImageURLLocalFile(context, url));
            if (file.exists()) {//如果文件存在，尝试获取
                try {
                    bmp = BitmapFactory.decodeFile(file.toString());
                    // Icons are scaled to a quarter of their size times density; for example,
                    // 200x100 at density 2 becomes 100x50.
                    int w0 = (int) (bmp.getWidth() / 4.0F * lMap.getDensity());
                    int h0 = (int) (bmp.getHeight() / 4.0F * lMap.getDensity());
                    // A size that rounds below 1 caches the placeholder under this URL, so the
                    // file is not decoded again.
                    if (w0 < 1 || h0 < 1) {
                        bmp = unkonwBitmap;
                        if (!markerImages.containsKey(url))
                            markerImages.put(url, bmp);
                    } else {
                        bmp = ImageUtil.resizeBitmap(bmp, w0, h0);
                        markerImages.put(url, bmp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bmp = unkonwBitmap;
                }
            } else {
                InputStream is = null;
                OutputStream os = null;
                try {
                    URL webUrl = new URL(url);
                    is = webUrl.openStream();
                    os = new FileOutputStream(file);
                    byte[] b = new byte[1024];
                    int len = 0;
                    while ((len = is.read(b)) > 0) {
                        os.write(b, 0, len);
                    }
                    is.close();
                    os.close();
                    // Nulling os marks the copy as complete, so a later failure does not delete a
                    // good file.
                    os = null;
                    bmp = BitmapFactory.decodeFile(file.toString());
                    if (bmp == null) {
                        bmp = unkonwBitmap;
                    } else {
                        bmp = ImageUtil.resizeBitmap(bmp, bmp.getWidth() / 4.0F * lMap.getDensity(), bmp.getHeight() / 4.0F * lMap.getDensity());
                        markerImages.put(url, bmp);
                    }
                } catch (Exception e) {
                    // If the copy stopped midway, the partial file is deleted so the next call
                    // downloads again instead of decoding a cut-off image.
                    e.printStackTrace();
                    closeQuietly(is);
                    if (os != null) {
                        closeQuietly(os);
                        file.delete();
                    }
                }
            }
        }
        return bmp;
    }

    /**
     * Closes a stream and logs any exception instead of throwing; null is ignored.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result of getCarberthPolygon: the berth polygon and the info of the floor it was found on.
     */
    public class CarberthPolygonInfo {
        public MapPolygon polygon;
        public MapDataUtil20.DataInfo dataInfo;
    }
}
