/*
 * Drives indoor route guidance on a floor map. prepareStart arms selection, and prepareSetWorld
 * then offers a tappable label. That label picks a destination, or, once one exists, picks the
 * start and launches the search. startSearchRoad covers the root view with a touch-blocking
 * overlay and runs SearchRoadTask, which refreshes cached road data by version and calculates the
 * roads. On the UI thread, addGuidRoads draws each road with step labels, removes the overlay and
 * reports through SearchRoadListener. The version that marks the cache as stale is fetched once,
 * by UpateRoadTast at construction.
 */
package com.lorletia;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorletia.util.URLUtil;
import com.zalmevex.mapview.MapView;
import com.zalmevex.mapview.cobject.MapGuidRoadGroup;
import com.zalmevex.mapview.cobject.MapGuidRoadGroup.Road;
import com.zalmevex.mapview.cobject.MapLabel;
import com.zalmevex.mapview.cobject.MapLabel.OnLabelButtonClickListener;
import com.zalmevex.mapview.cobject.MapLine;
import com.zalmevex.mapview.util.datautil.MapDataUtil20.DataInfo;
import com.zalmevex.mapview.util.utils.ImageUtil;
import com.zalmevex.mapview.util.utils.ZipFilesUtil;
import com.zalmevex.mapview.views.FloorMapView2;
import com.zalmevex.mapview.views.FloorMapView2.FloorItemsManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public class CarParkGuidRoadUtil{
	private ViewGroup disableRootView;
	private FloorMapView2 floorMapView;
	private View searchRoadDisableView;
	private FloorItemsManager floorItemsManager;
	private MapView.LMap lMap;
	private SearchRoadListener searchRoadListener;
	
	/**
	 * This is the pending label at the last tapped point, offering it as end or start. At most one
	 * exists, and it is cleared whenever an end is chosen.
	 */
	private MapLabel guidUnknowLabel = null;
	private MapLabel guidEndLabel = null;
	
	/**
	 * Set by prepareStart and cleared by prepareStop. While it is false, prepareSetWorld and
	 * prepareSetEndLabel do nothing.
	 */
	private boolean isguid = false;
	
	private String readlyGuidStartDataKeys;
	private String readlyGuidEndDataKeys;
	private double[] readlyGuidStartLonlat;
	private double[] readlyGuidEndLonlat;
	/**
	 * Written by UpateRoadTast and stays -1 until that task succeeds. While it is -1, no cached
	 * version.txt counts as outdated.
	 */
	private long netGuidRoadVersion = -1;
	
	public CarParkGuidRoadUtil(SearchRoadListener listener,ViewGroup disableRootView,
			FloorMapView2 floorMapView,FloorItemsManager floorItemsManager){
		this.floorMapView = floorMapView;
		this.searchRoadListener = listener;
		this.lMap = floorMapView.getLMap();
		this.floorItemsManager = floorItemsManager;
		this.disableRootView = disableRootView;
		RelativeLayout rl = new RelativeLayout(disableRootView.getContext());
		rl.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		rl.setBackgroundColor(Color.TRANSPARENT); 
		TextView tv = new TextView(disableRootView.getContext());
		tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tv.setGravity(Gravity.CENTER);
		tv.setText("正在路径规划...");
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(20);
		// Consumes every touch, so views underneath the overlay cannot be used while a search
		// runs.
		tv.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		tv.setBackgroundColor(Color.TRANSPARENT);
		rl.addView(tv);
		rl.setGravity(Gravity.CENTER);
		searchRoadDisableView = rl;
		new UpateRoadTast().execute("");
	}
	
	public void startSearchRoad(String dataKeyss,double[] lonlats,String dataKeyse,double[] lonlate){
		// Adds the same overlay instance each time. Calling this again before the running search
		// removes the overlay makes addView throw, since the view already has a parent.
		disableRootView.addView(searchRoadDisableView);
		new SearchRoadTask().execute(dataKeyss,lonlats,dataKeyse,lonlate);
	}
	
	public void startSearchRoad(){
		// Uses the endpoints stored by readlyGuid. If they were never set, the task fails on the
		// null keys and the failure path runs.
		startSearchRoad(readlyGuidStartDataKeys,readlyGuidStartLonlat,readlyGuidEndDataKeys,readlyGuidEndLonlat);
	}
	
	public void readlyGuid(String sdk,double[] slonlat,String edk,double[] elonlat){
		this.readlyGuidEndDataKeys = edk;
		this.readlyGuidEndLonlat = elonlat;
		this.readlyGuidStartDataKeys = sdk;
		this.readlyGuidStartLonlat = slonlat;
	}
	
	public boolean isGuid(){
		return isguid;
	}
	
	public void prepareStart(){
		prepareStop();
		isguid = true;
	}
	
	public void prepareSetEndLabel(float[] world,DataInfo info){
		if(!isguid)
			return;
		guidEndLabel = new MapLabel("终点-"+info.name, world,
				15*lMap.getDensity(), Color.BLUE,
				0xffeeeeee);
		guidEndLabel.obj = info;
		guidUnknowLabel = null;
	}
	
	public void prepareSetWorld(float[] world,DataInfo info){
		if(!isguid)
			return;
		// Before an end exists, the tapped point becomes an end candidate. After that, it becomes
		// a start candidate paired with the existing end.
		if(guidEndLabel == null){
			guidUnknowLabel = new MapLabel("选为终点", world,
					15*lMap.getDensity(), Color.BLUE,
					0xffeeeeee);
			guidUnknowLabel.obj = info;
			guidUnknowLabel.setOnCenterButtonClickListener(new OnLabelButtonClickListener() {
				
				@Override
				public void onClick(MapLabel label) {
					guidEndLabel = new MapLabel("终点-"+((DataInfo)label.obj).name, label.world,
							15*lMap.getDensity(), Color.BLUE,
							0xffeeeeee);
					guidEndLabel.obj = label.obj;
					guidUnknowLabel = null;
					
					searchRoadListener.onGuidEndSelected();
				}
			}, ImageUtil.createColorBitmap(0xffeeeeee), ImageUtil.createColorBitmap(Color.GRAY));
		}else{
			guidUnknowLabel = new MapLabel("选为起点", world,
					15*lMap.getDensity(), Color.BLUE,
					0xffeeeeee);
			guidUnknowLabel.obj = info;
			guidUnknowLabel.setOnCenterButtonClickListener(new OnLabelButtonClickListener() {
				
				@Override
				public void onClick(MapLabel label) {
					double[] ss = new double[2];
					double[] ee = new double[2];
					// Both label positions are converted from world to map coordinates, the form
					// startSearchRoad passes on as endpoints.
					lMap.getMapCalculator().transformWorld2fToMap(label.world, ss);
					lMap.getMapCalculator().transformWorld2fToMap(guidEndLabel.world, ee);
					
					startSearchRoad(((DataInfo)label.obj).dataKeys, ss, ((DataInfo)guidEndLabel.obj).dataKeys, ee);
				}
			}, ImageUtil.createColorBitmap(0xffeeeeee), ImageUtil.createColorBitmap(Color.GRAY));
		}
	}
	
	public void prepareStop(){
		guidEndLabel = null;
		guidUnknowLabel = null;
		isguid = false;
	}
	
	public ArrayList<MapLabel> getGuidLabels(){
		ArrayList<MapLabel> ret = new ArrayList<MapLabel>();
		if(guidUnknowLabel != null)
			ret.add(guidUnknowLabel);
		if(guidEndLabel != null)
			ret.add(guidEndLabel);
		return ret;
	}
	
	public MapLabel getGuidEndLabel(){
		return guidEndLabel;
	}
	
	public void resetGuidRoad(){
		guidRoadCount = 0;
	}
	
	private int guidRoadCount;
	private void addGuidRoads(ArrayList<Road> roads){
		// Clears the selection state and the overlay before drawing, so both are reset even if the
		// drawing below throws.
		prepareStop();
		disableRootView.removeView(searchRoadDisableView);
		try {
			// All roads of one search share a single colour, varied by how many searches have been
			// drawn since resetGuidRoad. Count 0 gives rgb(164,0,0) and count 1 gives
			// rgb(328,56,128).
			int color = Color.rgb((guidRoadCount+1)*164, guidRoadCount*56, guidRoadCount*128);
			float width = lMap.getDensity()*3;
			String lastDataKeys = null;
			for(int i = 0 ; i < roads.size() ; i++){
				Road road = roads.get(i);
				float[] worlds = new float[road.points.length];
				lMap.getMapCalculator().transformMapToWorld2f(road.points, worlds);
				MapLine line = new MapLine(worlds, width, color);
				floorItemsManager.addLine(road.dataKeys, "guidLine", line);
				
				// Every road after the first gets a back label at its start, which jumps to the
				// previous road's floor and last point.
				if(lastDataKeys != null){
					// Road points are flat x,y pairs, so a road's first point is elements 0 and 1
					// and its last point is the final two elements.
					float[] w = new float[]{worlds[0],worlds[1]};
					MapLabel lb = new MapLabel("上一步-(第"+(i+1)+"步)", w, 10*lMap.getDensity(), Color.WHITE, color);
					ArrayList<Object> objs = new ArrayList<>();
					
					Road lastRoad = roads.get(i-1);
					objs.add(lastDataKeys);
					objs.add(new double[]{lastRoad.points[lastRoad.points.length-2],lastRoad.points[lastRoad.points.length-1]});
					
					lb.obj = objs;
					lb.setOnCenterButtonClickListener(new OnLabelButtonClickListener() {
						
						@Override
						public void onClick(MapLabel label) {
							ArrayList<Object> objs = (ArrayList<Object>) label.obj;
							String ndks = (String) objs.get(0);
							floorMapView.showDataKeys(ndks);
							lMap.setMapCenter((double[]) objs.get(1));
						}
					}, ImageUtil.createColorBitmap(color), ImageUtil.createColorBitmap(Color.GRAY));
					floorItemsManager.addLabel(road.dataKeys, "guidLabel", lb);
				}
				lastDataKeys = road.dataKeys;
				
				// The first road also gets the start label, and the map animates to its points.
				// The last road gets the end label, so a single road gets both.
				if(i == 0){
					float[] w = new float[]{worlds[0],worlds[1]};
					MapLabel lb = new MapLabel("起点", w, 10*lMap.getDensity(), Color.WHITE, color);
					floorItemsManager.addLabel(road.dataKeys, "guidLabel", lb);
					lMap.animateToLonlat(road.points);
				}
				if(i == roads.size()-1){
					float[] w = new float[]{worlds[worlds.length-2],worlds[worlds.length-1]};
					MapLabel lb = new MapLabel("终点", w, 10*lMap.getDensity(), Color.WHITE, color);
					floorItemsManager.addLabel(road.dataKeys, "guidLabel", lb);
				}
				
				// A turn label is added only when this road has an action and a next road exists.
				// It sits at this road's end and jumps to the next road's floor and first point.
				// Step numbers are i+1, so the first road is step 1.
				if(road.action == null || roads.size() <= (i+1)){
					continue;
				}
				String nextDataKeys = roads.get(i+1).dataKeys;
				float[] w = new float[]{worlds[worlds.length-2],worlds[worlds.length-1]};
				MapLabel lb = new MapLabel(road.action+"-(第"+(i+1)+"步)", w, 10*lMap.getDensity(), Color.WHITE, color);
								
				
				ArrayList<Object> objs = new ArrayList<>();
				Road nextRoad = roads.get(i+1);
				objs.add(nextDataKeys);
				objs.add(new double[]{nextRoad.points[0],nextRoad.points[1]});
				
				lb.obj = objs;
				lb.setOnCenterButtonClickListener(new OnLabelButtonClickListener() {
					
					@Override
					public void onClick(MapLabel label) {
						ArrayList<Object> objs = (ArrayList<Object>) label.obj;
						String ndks = (String) objs.get(0);
						floorMapView.showDataKeys(ndks);
						lMap.setMapCenter((double[]) objs.get(1));
					}
				}, ImageUtil.createColorBitmap(color), ImageUtil.createColorBitmap(Color.GRAY));
				floorItemsManager.addLabel(road.dataKeys, "guidLabel", lb);
			}
			
			// An empty list counts as failure and leaves the colour counter unchanged.
			if(roads.size() > 0){
				guidRoadCount++;
				searchRoadListener.onSearchRoadEnd(true);
			}else
				searchRoadListener.onSearchRoadEnd(false);
		} catch (Exception e) {
			searchRoadListener.onSearchRoadEnd(false);
			e.printStackTrace();
		}
	}
	
	class SearchRoadTask extends AsyncTask<Object, String, ArrayList<Road>>{
		
		@Override
		protected ArrayList<Road> doInBackground(Object... param) {
			ArrayList<Road> list = null;
			try {
				String dataKeyss = (String) param[0];
				double[] lonlats = (double[]) param[1];
				String dataKeyse = (String) param[2];
				double[] lonlate = (double[]) param[3];
				
				// The start keys need at least two comma-separated parts. The first two, e.g. a,b
				// from a,b,c, name the cache directory, and the second also selects the download
				// URL. Fewer parts throw, and the task returns null.
				String[] dataKeys = dataKeyss.split(",");
				
				String rootDataKeys =  dataKeys[0] + "," + dataKeys[1];
				
				// getExternalFilesDir can return null when external storage is unavailable. The
				// resulting exception is caught, and the task returns null.
				String filePath = disableRootView.getContext().getExternalFilesDir("guidRoad").toString();
				
				MapGuidRoadGroup mgrg = new MapGuidRoadGroup(rootDataKeys, filePath+"/"+rootDataKeys);
				
				boolean needUpdate =false;
				File versionFile = new File(filePath+"/"+rootDataKeys+"/version.txt");
				if(versionFile.exists()){
					try {
						BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(versionFile)));
						long version = Long.parseLong(br.readLine());
						// Only the first line of version.txt is read. A cached version older than
						// the server's forces a download even when the cached files are still
						// readable.
						if(version < netGuidRoadVersion){
							needUpdate = true;
						}
						br.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// Data is downloaded and unzipped when it is outdated or unreadable. Download
				// errors are swallowed, so the second readFromFile decides whether any data, old
				// or new, is used.
				if(needUpdate || !mgrg.readFromFile()){
					try {
						ZipInputStream zis = new ZipInputStream(new URL(URLUtil.getNavigationRoadURL(dataKeys[1])).openStream());						
						ZipFilesUtil.unzipToPath(zis, filePath+"/"+rootDataKeys);
						zis.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				if(mgrg.readFromFile()){
					list = mgrg.calculate(dataKeyss, lonlats, dataKeyse, lonlate);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
	
		@Override
		protected void onPostExecute(ArrayList<Road> result) {
			// Runs on the UI thread. The null path repeats the cleanup from addGuidRoads without
			// drawing anything.
			if(result != null){
				addGuidRoads(result);
			}else{
				prepareStop();
				disableRootView.removeView(searchRoadDisableView);
				if(searchRoadListener != null)
					searchRoadListener.onSearchRoadEnd(false);
			}
			
			super.onPostExecute(result);
		}
		
	}
	
	class UpateRoadTast extends AsyncTask<String, Object, Object>{
		@Override
		protected Object doInBackground(String... params) {
			try {
				// Only the first line of the response is parsed as JSON. On any error the version
				// stays at -1.
				BufferedReader br = new BufferedReader(new InputStreamReader(new URL(URLUtil.getNavigationRoadVersionURL()).openStream()));
				JSONObject jo = new JSONObject(br.readLine());
				netGuidRoadVersion  = jo.getLong("version");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * onGuidEndSelected fires only when an end is picked through the candidate label, not from
	 * prepareSetEndLabel. onSearchRoadEnd reports true only when at least one road was drawn.
	 */
	public interface SearchRoadListener{
		public void onGuidEndSelected();
		
		public void onSearchRoadEnd(boolean isOk);
	}
}
