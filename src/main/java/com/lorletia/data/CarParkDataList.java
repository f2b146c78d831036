/*
 * Holds an in-memory list of car parks and a multi-level grid index over their coordinates, and
 * loads that list on a background thread. dataFromFile or dataFromJSON parse the parks and set the
 * fixed grid origin and cell size. formatData then buckets each park into cells keyed by level and
 * cell indices, and the lookup methods turn a position into nearby cell keys and collect their
 * parks, moving to a finer level or a wider window until enough are found. asyncGetCarParkList and
 * asyncUpdateCarParkList post to a looper thread started in the static initializer, which reads
 * the cache file, compares its version with the server's, downloads the zipped JSON when needed,
 * saves it, and hands the listener and list to mainThreadHandler.
 */
package com.lorletia.data;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorletia.util.URLUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个类提供了获得所有停车场一览表的函数
 */
@SuppressLint("SdCardPath")
public class CarParkDataList {
	
	/**
	 * Cache file written by saveToTile and read by dataFromFile: the first line is the version,
	 * then one park JSON object per line.
	 */
	public static String filePath = "/mnt/sdcard/boboMap/caparklist";

	/**
	 * All parks in load order with maptype 1 parks moved to the front; the same SinglePark
	 * instances sit in the cells of parks and in every lookup result.
	 */
	private ArrayList<SinglePark> allParks = new ArrayList<SinglePark>();
	/**
	 * Grid index keyed "level-x-y" (see getKey); formatData only ever adds to it.
	 */
	private HashMap<String, ArrayList<SinglePark>> parks = new HashMap<String, ArrayList<SinglePark>>();
	/**
	 * Lowest and highest grid level; level 0 uses cells maxResolution degrees wide and each higher
	 * level halves the cell size.
	 */
	private int[]levelRegion = {0, 0};
	/**
	 * Grid origin and level-0 cell size in degrees, set by dataFromJSON or dataFromFile before
	 * formatData runs.
	 */
	private double minLongitude, minLatitude, maxResolution;
	/**
	 * Version from the versioncode field or the cache file header, compared with the server
	 * version to decide whether to download.
	 */
	private int version;
	
	public ArrayList<SinglePark> getAllParks(){
		return allParks;
	}
	
	/**
	 * Linear scan; returns the first park with that id, or null when none matches.
	 */
	public SinglePark getSingleParkByParkID(int parkID){
		for(int i = 0; i < allParks.size(); i++)
			if(allParks.get(i).carparkid == parkID)
				return allParks.get(i);
		return null;
	}
	
	/**
	 * Returns true when currentList holds more than 50 parks beyond the new lookup, telling the
	 * caller to replace its list with ret; otherwise ret gets only the parks not already in
	 * currentList. Example: 120 current and 60 found gives 60 > 50, so true and all 60 go into
	 * ret.
	 */
	public boolean getParksByLonLat(int level, double longitude, double latitude, ArrayList<SinglePark> currentList, ArrayList<SinglePark> ret){
		boolean update = false;
		ArrayList<SinglePark> newParks = getParksByLonLat(level, longitude, latitude, 0);
		if(currentList.size() - newParks.size() > 50){
			update = true;
			ret.addAll(newParks);
		}else{
			// SinglePark does not override equals, so removeAll drops exactly the instances
			// currentList already holds.
			newParks.removeAll(currentList);
			ret.addAll(newParks);
		}
		return update;
	}
	
	/**
	 * Case-sensitive substring match on the name, in allParks order; the size check runs after
	 * adding, so up to 101 results come back.
	 */
	public ArrayList<SinglePark> search(String searchString){
		ArrayList<SinglePark> ret = new ArrayList<SinglePark>();
		for(int i = 0, size = allParks.size(); i < size; i++){
			SinglePark sp = allParks.get(i);
			if(sp.name != null){
				if(sp.name.indexOf(searchString) >= 0){
					ret.add(sp);
					if(ret.size() > 100)
						break;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Searches at the finest level, widening the window with levelDepth 0 to 9 until at least 10
	 * parks fall in it, then filters by name and sorts by distance. If no window reaches 10 parks
	 * the result is empty, and the name filter can leave fewer than 10.
	 */
	public ArrayList<SinglePark> searchAround(String searchString, double longitude, double latitude){
		ArrayList<SinglePark> ret = new ArrayList<SinglePark>();
		for(int i = 0; i < 10; i++){
			// At the finest level the private lookup cannot recurse, so only the window grows: 3,
			// 6, 12 … cells per side.
			ArrayList<SinglePark> ps = getParksByLonLat(this.levelRegion[1], longitude, latitude, i);
			if(ps.size() >= 10){
				ret = sortResout(ps, searchString, longitude, latitude);
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Keeps parks whose name contains searchString, writes each one's approximate distance from
	 * the point into its meterLength, and returns them nearest first. The distance is stored on
	 * the shared SinglePark instances and stays there after the call.
	 */
	private ArrayList<SinglePark> sortResout(ArrayList<SinglePark> ps, String searchString, double longitude, double latitude){
		ArrayList<SinglePark> ret = new ArrayList<SinglePark>();
		int size = ps.size();
		// Metres per degree on the equator. Longitude differences are scaled by the cosine of the
		// latitude. For example, 0.01° of latitude apart gives about 1113 m.
		double MeterPerDegree = 111319.49079327358;
		for(int i = 0; i < size; i++){
			SinglePark sp = ps.get(i);
			if(sp.name != null){
				if(sp.name.indexOf(searchString) >= 0){
					// The longitude difference is scaled by cos(latitude) so both axes are in
					// comparable degree units before Pythagoras.
					double lon = (longitude - sp.longitude) * Math.cos(Math.toRadians(latitude));
					double lat = latitude - sp.latitude;
					sp.meterLength = (float)(Math.sqrt(lon * lon + lat * lat) * MeterPerDegree);
					ret.add(sp);
				}
			}
		}
		// In-place exchange sort, O(n²): after pass i, slot i holds the smallest remaining
		// meterLength, giving ascending order.
		for(int i = 0; i < ret.size() - 1; i++){
			for(int j = i + 1; j < ret.size(); j++){
				SinglePark sp1 = ret.get(i);
				SinglePark sp2 = ret.get(j);
				if(sp1.meterLength > sp2.meterLength){
					ret.set(i, sp2);
					ret.set(j, sp1);
				}
			}
		}
		return ret;
	}
	
	/**
	 * Clamps the level, gathers parks from the cell window around the point, and if fewer than 10
	 * come back repeats one level finer with levelDepth one larger. Cells halve while the window
	 * doubles, so the area stays about the same, but finer levels hold more parks because
	 * formatData caps the cells of lower levels.
	 */
	private ArrayList<SinglePark> getParksByLonLat(int level, double longitude, double latitude, int levelDepth){
		level = getLevel(level);
		ArrayList<String> keys = getKeys(level, longitude, latitude, levelDepth);
		ArrayList<SinglePark> ret = new ArrayList<SinglePark>();
		for(int i = 0; i < keys.size(); i++){
			String key = keys.get(i);
			if(parks.containsKey(key))
				ret.addAll(parks.get(key));
		}
		if(ret.size() < 10){
			if(level < this.levelRegion[1]){
				// The recursive result replaces ret rather than adding to it.
				ret = getParksByLonLat(level + 1, longitude, latitude, levelDepth + 1);
			}
		}
		return ret;
	}

	/**
	 * Returns size×size keys around the point's cell, where size is 3 doubled levelDepth times and
	 * indices run from offset above the cell down to size−offset−1 below it. Example: depth 0
	 * gives x−1..x+1; depth 1 gives size 6, offset 3, so x−2..x+3.
	 */
	ArrayList<String> getKeys(int level, double longitude, double latitude, int levelDepth){
		double r = maxResolution;
		for (int i = this.levelRegion[0]; i < level; i++)
			r /= 2d;
		// Cell index is the offset in cell units minus 0.5, truncated by the int cast. Example at
		// level 0 with r 0.276032: an offset of 0.2 degrees is 0.72 cells, so (int)0.22 = 0.
		int y = (int)((latitude - minLatitude) / r - 0.5d);
		int x = (int)((longitude - minLongitude) / r - 0.5d);
		ArrayList<String> ret = new ArrayList<String>();
		int dr = 1;
		int size = 3;
		for(int i = 0; i < levelDepth; i++)
			dr = (size *= 2) / 2;
		int offset = dr;
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				ret.add(getKey(level, x - i + offset, y - j + offset));
			}
		}
		return ret;
	}
	
	/**
	 * Keys for every cell in the inclusive rectangle between the two corners, each corner
	 * converted with the same rule as a point lookup.
	 */
	ArrayList<String> getKeys(int level, double minLongitude, double minLatitude, double maxLongitude, double maxLatitude) {
		double r = maxResolution;
		for (int i = this.levelRegion[0]; i < level; i++)
			r /= 2d;
		int minx, miny, maxx, maxy;
		minx = (int)((minLongitude - this.minLongitude) / r - 0.5d);
		maxx = (int)((maxLongitude - this.minLongitude) / r - 0.5d);
		miny = (int)((minLatitude - this.minLatitude) / r - 0.5d);
		maxy = (int)((maxLatitude - this.minLatitude) / r - 0.5d);
		ArrayList<String> ret = new ArrayList<String>();
		for (int i = minx; i <= maxx; i++) {
			for (int j = miny; j <= maxy; j++) {
				ret.add(getKey(level, i, j));
			}
		}
		return ret;
	}

	/**
	 * Key format shared by formatData and every lookup; a negative index keeps its minus sign,
	 * e.g. "2--1-3".
	 */
	String getKey(int level, int x, int y) {
		return level + "-" + x + "-" + y;
	}

	/**
	 * Cell size at this level is maxResolution halved once per level above levelRegion[0].
	 */
	String getKey(int level, double longitude, double latitude) {
		double r = maxResolution;
		for (int i = this.levelRegion[0]; i < level; i++)
			r /= 2d;
		int y = (int)((latitude - minLatitude) / r - 0.5d);
		int x = (int)((longitude - minLongitude) / r - 0.5d);
		return getKey(level, x, y);
	}

	/**
	 * Writes the version, then each park's source JSON one per line, the format dataFromFile reads
	 * back; errors are only printed.
	 */
	void saveToTile(String dataFile) {
		try {
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(dataFile))));
			bw.write("" + version);
			bw.newLine();
			for(int i = 0, len = allParks.size(); i < len; i++){
				bw.write(allParks.get(i).jsonString);
				bw.newLine();
			}
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the top level to the number of halvings that bring the park count to 10 or less, then
	 * adds each park to its cell on every level. Below the top level a cell stops taking parks
	 * once it holds 11, so earlier parks in allParks (maptype 1 first) fill it; the top level
	 * keeps all parks. Example: 100 parks halve to 50, 25, 12, 6, giving levels 0 to 4.
	 */
	void formatData() {
		int len = allParks.size();
		levelRegion = new int[] { 0, 0 };
		for(int lenTem = len; lenTem > 10; lenTem /= 2)
			levelRegion[1]++;
		for (int l = levelRegion[0]; l <= levelRegion[1]; l++) {
			for (int i = 0; i < len; i++) {
				SinglePark s = allParks.get(i);
				String key = getKey(l, s.longitude, s.latitude);
				if(!parks.containsKey(key))
					parks.put(key, new ArrayList<SinglePark>());
				ArrayList<SinglePark> zonePark = parks.get(key);
				if (zonePark.size() <= 10 || l == levelRegion[1])
					zonePark.add(s);
			}
		}
	}
	
	private int getLevel(int level){
		if(level < levelRegion[0])
			level = levelRegion[0];
		else if(level > levelRegion[1])
			level = levelRegion[1];
		return level;
	}
	
	/**
	 * Callback for the asynchronous loaders; the list may be null when neither cache nor download
	 * produced one.
	 */
	public interface OnCarParkListGetOKListener{
		public void onCarParkListGetOK(CarParkDataList carParkList);
	}
	
	/**
	 * Handler(Callback) with no Looper binds to the Looper of the thread that initialises this
	 * class, so listeners run there. It is declared before the static block, so it exists before
	 * the worker can post to it.
	 */
	static Handler mainThreadHandler = new Handler(new Handler.Callback() {
		
		@SuppressWarnings("unchecked")
		@Override
		public boolean handleMessage(Message msg) {
			// msg.obj is the two-element list built in getDataFunction: the listener, then the
			// data.
			OnCarParkListGetOKListener listener = (OnCarParkListGetOKListener)((ArrayList<Object>)msg.obj).get(0);
			listener.onCarParkListGetOK((CarParkDataList)((ArrayList<Object>)msg.obj).get(1));
			return false;
		}
	});
	
	/**
	 * Set by the worker thread once its Looper is prepared; the async methods wait until it is
	 * non-null.
	 */
	static Handler getThreadHandler;
	
	/**
	 * Runs on the worker thread. With update false a cached list is delivered at once; if there is
	 * no cache or it is older than the server version (0 on failure), the zip is downloaded,
	 * parsed, saved and delivered. If the download fails, cpd still holds the cached list or null,
	 * and that is delivered. Example: cache and server both at version 5 means a get delivers the
	 * cache once and an update delivers nothing.
	 */
	private static void getDataFunction(Object listener, boolean update){
		String urlString = URLUtil.getCarParkListURLZip();
		CarParkDataList cpd = dataFromFile(filePath);
		if(cpd != null){
			if(!update){
				ArrayList<Object>  retObjs = new ArrayList<Object>();
				retObjs.add(listener);
				retObjs.add(cpd);
				mainThreadHandler.sendMessage(mainThreadHandler.obtainMessage(0, retObjs));
			}
		}
		int version = getServerVersion();
		if(cpd == null || cpd.version < version){
			try {
				URL url = new URL(urlString);
				ZipInputStream zip = new ZipInputStream(url.openStream());
				// Only the first zip entry is read.
				zip.getNextEntry();
				BufferedReader br = new BufferedReader(new InputStreamReader(zip, "utf-8"));
				String jsonString = "";
				String temString = br.readLine();
				jsonString += temString;
				while ((temString = br.readLine()) != null) {
					jsonString += temString;
				}
				JSONObject jo = new JSONObject(jsonString);
				cpd = dataFromJSON(jo);
				cpd.saveToTile(filePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ArrayList<Object>  retObjs = new ArrayList<Object>();
			retObjs.add(listener);
			retObjs.add(cpd);
			mainThreadHandler.sendMessage(mainThreadHandler.obtainMessage(0, retObjs));
		}
		if(cpd == null){
			ArrayList<Object>  retObjs = new ArrayList<Object>();
			retObjs.add(listener);
			retObjs.add(cpd);
			mainThreadHandler.sendMessage(mainThreadHandler.obtainMessage(0, retObjs));
		}
	}
	
	/**
	 * Returns null if parkData is missing or not an array, or an element is not an object;
	 * versioncode defaults to 0.
	 */
	private static CarParkDataList dataFromJSON(JSONObject jo){
		CarParkDataList cpd = null;
		try {
			cpd = new CarParkDataList();
			cpd.version = getJSONInt(jo, "versioncode", 0);
			JSONArray ja = jo.getJSONArray("parkData");
			for(int i = 0, len = ja.length(); i < len; i++){
				SinglePark sp = new SinglePark();
				sp.fromJSON(ja.getJSONObject(i));
				// Putting maptype 1 parks first makes formatData place them in capped cells before
				// the others.
				if(sp.maptype == 1)
					cpd.allParks.add(0, sp);
				else
					cpd.allParks.add(sp);
			}
			// Fixed bounds as min lon, min lat, max lon, max lat; the level-0 cell is the larger
			// span, here 0.276032 degrees of longitude against 0.213774 of latitude.
			double[] lonlats = {103.930664, 30.572903, 104.206696, 30.786677};
			double lonl = (lonlats[2] - lonlats[0]), latl = (lonlats[3] - lonlats[1]);
			cpd.maxResolution = lonl > latl ? lonl : latl;
			cpd.minLongitude = lonlats[0];
			cpd.minLatitude = lonlats[1];
			cpd.formatData();
		} catch (Exception e) {
			e.printStackTrace();
			cpd = null;
		}
		return cpd;
	}

	/**
	 * Returns null when the file is missing, its first line is not an integer (an empty file gives
	 * null to Integer.valueOf, which throws), or any later line is not a JSON object.
	 */
	private static CarParkDataList dataFromFile(String dataFile){
		CarParkDataList cpd = null;
		try {
			cpd = new CarParkDataList();
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(dataFile))));
			cpd.version = Integer.valueOf(br.readLine());
			cpd.allParks.clear();
			String jsonString = br.readLine();
			while(jsonString != null){
				SinglePark sp = new SinglePark();
				JSONObject jo = new JSONObject(jsonString);
				sp.fromJSON(jo);
				if(sp.maptype == 1)
					cpd.allParks.add(0, sp);
				else
					cpd.allParks.add(sp);
				jsonString = br.readLine();
			}
			double[] lonlats = {103.930664, 30.572903, 104.206696, 30.786677};
			double lonl = (lonlats[2] - lonlats[0]), latl = (lonlats[3] - lonlats[1]);
			cpd.maxResolution = lonl > latl ? lonl : latl;
			cpd.minLongitude = lonlats[0];
			cpd.minLatitude = lonlats[1];
			cpd.formatData();
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
			cpd = null;
		}
		return cpd;
	}
	
	/**
	 * Any failure returns 0, so when the server cannot be reached a cached list with version 0 or
	 * more is not replaced.
	 */
	private static int getServerVersion(){
		int version = 0;
		try {
			URL url = new URL(URLUtil.getCarParkListVersionURL());
			BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream(), "utf-8"));
			String jsonString = br.readLine();
			String tem;
			while ((tem = br.readLine()) != null) {
				jsonString += tem;
			}
			JSONObject jo = new JSONObject(jsonString);
			version = getJSONInt(jo, "versioncode", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	
	static{
		// Worker thread whose Looper handles load requests one at a time in order: what 0 delivers
		// the cache early, what 1 skips that early delivery.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				getThreadHandler = new Handler(new Handler.Callback() {
					
					@Override
					public boolean handleMessage(Message msg) {
						if(msg.what == 0){
							getDataFunction(msg.obj, false);
						}
						if(msg.what == 1){
							getDataFunction(msg.obj, true);
						}
						return true;
					}
				});
				Looper.loop();
			}
		}).start();
	}
	
	/**
	 * Blocks the caller, polling every 200 ms, until the worker's handler exists, then queues a
	 * load that may call the listener twice: cached data first, then a newer download.
	 */
	public static void asyncGetCarParkList(OnCarParkListGetOKListener listener){
		while(getThreadHandler == null)
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		getThreadHandler.sendMessage(getThreadHandler.obtainMessage(0, listener));
	}
	
	/**
	 * Same wait; the queued load calls the listener only when the cache is missing or older than
	 * the server version.
	 */
	public static void asyncUpdateCarParkList(OnCarParkListGetOKListener listener){
		while(getThreadHandler == null)
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		getThreadHandler.sendMessage(getThreadHandler.obtainMessage(1, listener));
	}
	
	/**
	 * Returns defaultValue when the key is missing or its value cannot be read as this type; the
	 * JSONException is swallowed, as in the three helpers below.
	 */
	public static String getJSONString(JSONObject jo, String key, String defaultValue){
		try{
			defaultValue = jo.getString(key);
		}catch(JSONException je){
			
		}
		return defaultValue;
	}

	public static double getJSONDouble(JSONObject jo, String key, double defaultValue){
		try{
			defaultValue = jo.getDouble(key);
		}catch(JSONException je){
			
		}
		return defaultValue;
	}

	public static int getJSONInt(JSONObject jo, String key, int defaultValue){
		try{
			defaultValue = jo.getInt(key);
		}catch(JSONException je){
			
		}
		return defaultValue;
	}

	/**
	 * fromJSON passes null as the default to tell an absent array apart.
	 */
	public static JSONArray getJSONJSONArray(JSONObject jo, String key, JSONArray defaultValue){
		try{
			defaultValue = jo.getJSONArray(key);
		}catch(JSONException je){
			
		}
		return defaultValue;
	}
	
	public static class GateInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public String name;//名称
		public double latitude;//纬度
		public double longitude;//经度
		public int parkid;//停车场id
		public int floorid;//楼层id
		public double wlatitude;
		public double wlongitude;
		
		public GateInfo() {
		}
		
		public GateInfo(String name, double latitude, double longitude, int parkid, int floorid, double wlatitude, double wlongitude) {
			this.name = name;
			this.latitude = latitude;
			this.longitude = longitude;
			this.parkid = parkid;
			this.floorid = floorid;
			this.wlatitude = wlatitude;
			this.wlongitude = wlongitude;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public double getLatitude() {
			return latitude;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public double getLongitude() {
			return longitude;
		}

		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}

		public int getParkid() {
			return parkid;
		}

		public void setParkid(int parkid) {
			this.parkid = parkid;
		}

		public int getFloorid() {
			return floorid;
		}

		public void setFloorid(int floorid) {
			this.floorid = floorid;
		}

		public double getWlatitude() {
			return wlatitude;
		}

		public void setWlatitude(double wlatitude) {
			this.wlatitude = wlatitude;
		}

		public double getWlongitude() {
			return wlongitude;
		}

		public void setWlongitude(double wlongitude) {
			this.wlongitude = wlongitude;
		}
		
	}
	
	/**
	 * One car park as read by fromJSON; fields it does not read, such as discussNum or
	 * beforeMoneyTimeMemo, keep their initial values.
	 */
	public static class SinglePark implements Serializable{

		private static final long serialVersionUID = 1L;

		public int carparkid;//停车场id
		public int category;//停车场类型
		public int totalBerth;//停车场总车位
		public int enableBerth;//停车场可用车位
		public int beforeMins;
		public int afterMins;
		public int maptype;//地图类型
		public int parktype;//停车场类型
		public int enstopnum;//是否有出口道闸
		public int showLevel;
		public String name;
		public String province;
		public String city;//所属城市
		public String discussNum = "0";
		public String enBookingNum = "0";
		public String shareSize = "0";
		public String beforePricetxt = "0";
		public String enBookingtxt = "0";
		public String county;//所属区县
		public String address;//地址
		public String opentime;//开放时间
		public String closetime;//关闭时间
		public String feeRates;//费率详情
		public String categoryName;//停车场分类名称
		public String beforeMoneyTimeMemo;//收费详情
		
		public double beforePrice;//收费说明/元
		public double afterPrice;//超出部分/元
		public double longitude;
		public double latitude;
		
		public boolean isAllowed;//是否有经营许可
		
		public boolean isAuthentication;//是否有认证
		
		public ArrayList<String> picarr;//图片
		public ArrayList<GateInfo> exitData;//出口
		public ArrayList<GateInfo> entranceData;//入口
		
		/**
		 * Distance in metres from the point of the last searchAround, written by sortResout; 0
		 * until then.
		 */
		public float meterLength;
		
		//原始JSON，保存到文件时使用
		String jsonString;
		
		/**
		 * Keeps the source JSON text for saveToTile, then reads each field with a default for
		 * missing keys: 0, empty string or false.
		 */
		void fromJSON(JSONObject jo){
			jsonString = jo.toString();
			carparkid = getJSONInt(jo, "carparkid", 0);
			category = getJSONInt(jo, "category", 0);
			totalBerth = getJSONInt(jo, "totalBerth", 0);
			enableBerth = getJSONInt(jo, "enableBerth", 0);
			beforeMins = getJSONInt(jo, "beforeMins", 0);
			afterMins = getJSONInt(jo, "afterMins", 0);
			maptype = getJSONInt(jo, "maptype", 0);
			parktype = getJSONInt(jo, "parktype", 0);
			enstopnum = getJSONInt(jo, "enstopnum", 0);
			showLevel = getJSONInt(jo, "showLevel", 0);
			
			name = getJSONString(jo, "name", "");
			province = getJSONString(jo, "province", "");
			city = getJSONString(jo, "city", "");
			county = getJSONString(jo, "county", "");
			address = getJSONString(jo, "address", "");
			opentime = getJSONString(jo, "opentime", "");
			closetime = getJSONString(jo, "closetime", "");
			feeRates = getJSONString(jo, "feeRates", "");
			categoryName = getJSONString(jo, "categoryName", "");
			
			beforePrice = getJSONDouble(jo, "beforePrice", 0);
			afterPrice = getJSONDouble(jo, "afterPrice", 0);
			longitude = getJSONDouble(jo, "longitude", 0);
			latitude = getJSONDouble(jo, "latitude", 0);
			// These flags are true only for the integer value 1.
			isAllowed = getJSONInt(jo, "isAllowed", 0) == 1;
			isAuthentication = getJSONInt(jo, "isAuthentication", 0) == 1;

			// picarr arrives as one comma-separated string; the text "null" is treated as no
			// pictures.
			String picStrings = getJSONString(jo, "picarr", "");
			picarr = new ArrayList<String>();
			if(picStrings != null && !picStrings.equalsIgnoreCase("null")){
				String[] strs = picStrings.split(",");
				for(int i = 0; i < strs.length; i++)
					picarr.add(strs[i]);
			}
			
			// A gate that fails to parse is skipped on its own, so one bad entry does not drop the
			// rest.
			JSONArray ja = getJSONJSONArray(jo, "exitData", null);
			exitData = new ArrayList<GateInfo>();
			if(ja != null){
				int size = ja.length();
				for(int i = 0; i < size; i++){
					try {
						JSONObject gjo = ja.getJSONObject(i);
						exitData.add(getGateInfo(gjo));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			ja = getJSONJSONArray(jo, "entranceData", null);
			entranceData = new ArrayList<GateInfo>();
			if(ja != null){
				int size = ja.length();
				for(int i = 0; i < size; i++){
					try {
						JSONObject gjo = ja.getJSONObject(i);
						entranceData.add(getGateInfo(gjo));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		/**
		 * Gate coordinates come from the keys lat, lon, weiditulat and weiditulon, each defaulting
		 * to 0 when missing.
		 */
		GateInfo getGateInfo(JSONObject gjo){
			GateInfo gi = new GateInfo();
			gi.name = getJSONString(gjo, "name", "");
			gi.latitude = getJSONDouble(gjo, "lat", 0);
			gi.longitude = getJSONDouble(gjo, "lon", 0);
			gi.parkid = getJSONInt(gjo, "parkid", 0);
			gi.floorid = getJSONInt(gjo, "floorid", 0);
			gi.wlatitude = getJSONDouble(gjo, "weiditulat", 0);
			gi.wlongitude = getJSONDouble(gjo, "weiditulon", 0);
			return gi;
		}
	}
}
