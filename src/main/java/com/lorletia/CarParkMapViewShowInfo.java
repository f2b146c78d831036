/*
 * Describes what a car park map view should show or do, as one request object. The type field is a
 * bitmask: ACTION_ flags in bits 0 to 7 say what to do, and ATTR_ flags from bit 16 up say which
 * public fields hold data. Static factories fill singlepark, the data-key strings (built as "ALL,"
 * plus the car park id, with a floor id appended for dataKeys) and type. The need* queries first
 * test their action bit, then build an ActionInfo target from the attribute bits, and count the
 * action only when that target is non-null.
 */
package com.lorletia;

import android.content.Context;

import com.lorletia.data.CarParkDataList;
import com.lorletia.data.SQLiteData;

public class CarParkMapViewShowInfo {
	public static final int ACTION_NAVIGATE = 1<<0;
	public static final int ACTION_ANIMATE_TO = 1<<1;
	public static final int ACTION_SET_TO = 1<<2;
	public static final int ACTION_GUID_ROAD = 1<<3;
	public static final int ACTION_SHOW_SEARCH = 1<<4;
	public static final int ACTION_CARBERTH_LATBEL = 1<<5;
	public static final int ACTION_REMEMBER_ONLY = 1<<6;
	public static final int ACTION_FIND_REMEMBERED = 1<<7;
	
	public static final int ATTR_POINT = 1<<16;
	public static final int ATTR_CARBERTH_ID = 1<<18;
	public static final int ATTR_FLOOR_ID = 1<<17;
	public static final int ATTR_SINGLE_PARK = 1<<19;
	public static final int ATTR_DATA_KEYS = 1<<20;
	public static final int ATTR_ROOT_DATA_KEYS = 1<<21;
	
	public int carberthid;
	public double[] point;
	public int floorid;
	public int type;
	public CarParkDataList.SinglePark singlepark;
	public String dataKeys;
	public String rootDataKeys;
	
	/**
	 * Unlike the need* queries, this and the next two queries only test their bit and do not check
	 * that a usable target exists.
	 */
	public boolean isRememberOnly(){
		return (type & ACTION_REMEMBER_ONLY) != 0;
	}
	
	public boolean isFindRemembered(){
		return (type & ACTION_FIND_REMEMBERED) != 0;
	}
	
	public boolean needShowSearch(){
		return (type & ACTION_SHOW_SEARCH) != 0;
	}
	
	/**
	 * Each call builds a fresh ActionInfo only to test it against null. The same holds for
	 * needAnimateTo and needSetTo.
	 */
	public boolean needNavigation(){
		if((type & ACTION_NAVIGATE) != 0){
			ActionInfo aci = createActionInfo();
			return aci != null;
		}
		return false;
	}
	
	public boolean needAnimateTo(){
		if((type & ACTION_ANIMATE_TO) != 0){
			ActionInfo aci = createActionInfo();
			return aci != null;
		}
		return false;
	}
	
	public boolean needSetTo(){
		if((type & ACTION_SET_TO) != 0){
			ActionInfo aci = createActionInfo();
			return aci != null;
		}
		return false;
	}
	
	/**
	 * Returns a new ActionInfo on every call, or null under the same rule that makes the need*
	 * queries false.
	 */
	public ActionInfo getAcionInfo(){
		return createActionInfo();
	}
	
	/**
	 * ATTR_POINT takes precedence over ATTR_CARBERTH_ID, and carberthid stays -1 when neither bit
	 * is set. With ATTR_DATA_KEYS the result is returned even without a point or id. Example:
	 * ACTION_NAVIGATE|ATTR_POINT copies the point, but with no data keys and an id of -1 it
	 * returns null, so needNavigation is false.
	 */
	private ActionInfo createActionInfo(){
		ActionInfo aci = new ActionInfo();
		aci.carberthid = -1;
		if((type & ATTR_POINT)!=0){
			aci.point =  point;
		}else if((type & ATTR_CARBERTH_ID)!=0){
			aci.carberthid =  carberthid;
		}
		if((type & ATTR_DATA_KEYS) !=0){
			aci.dataKeys = dataKeys;
		}else{
			// without data keys only a valid carberth id is usable
			if(aci.carberthid < 0){
				aci = null;
			}
		}
		return aci;
	}
	
	/**
	 * Returns null when SQLiteData has no remembered berth. Otherwise dataKeys comes from the
	 * stored row, while rootDataKeys is rebuilt from that row's car park id.
	 */
	public static CarParkMapViewShowInfo createShowInfoNavigateToRememberCarberth(Context cxt){
		SQLiteData sqlData = new SQLiteData(cxt);
		SQLiteData.RememberCarBerthInfo rc = sqlData.getRememberCarberth();
		CarParkMapViewShowInfo cmi;
		if(rc == null){
			cmi = null;
		}else{
			cmi = new CarParkMapViewShowInfo();
			cmi.singlepark = rc.sp;
			cmi.rootDataKeys = "ALL," + rc.sp.carparkid;
			cmi.dataKeys = rc.dataKeys;
			cmi.carberthid = rc.carberthID;
			cmi.type = ACTION_NAVIGATE | ATTR_CARBERTH_ID | ATTR_SINGLE_PARK | ATTR_DATA_KEYS | ATTR_ROOT_DATA_KEYS;
		}
		return cmi;
	}

	/**
	 * Example: carparkid 7, berthFloorId 3 gives rootDataKeys "ALL,7" and dataKeys "ALL,7,3".
	 */
	public static CarParkMapViewShowInfo createShowInfoNavigateToCollecteCarberth(CarParkDataList.SinglePark sp, int berthFloorId, int carberthid){
		CarParkMapViewShowInfo cmi = new CarParkMapViewShowInfo();
		cmi.singlepark = sp;
		cmi.rootDataKeys = "ALL," + sp.carparkid;
		cmi.dataKeys = "ALL,"+sp.carparkid + "," + berthFloorId;
		cmi.carberthid = carberthid;
		cmi.type = ACTION_NAVIGATE | ATTR_CARBERTH_ID | ATTR_SINGLE_PARK | ATTR_DATA_KEYS | ATTR_ROOT_DATA_KEYS;
		return cmi;
	}
	
	/**
	 * No ACTION_ bit is set, so every need* query returns false for this request.
	 */
	public static CarParkMapViewShowInfo createShowInfo(CarParkDataList.SinglePark sp){
		CarParkMapViewShowInfo cmi = new CarParkMapViewShowInfo();
		cmi.singlepark = sp;
		cmi.rootDataKeys =  "ALL," + sp.carparkid;
		cmi.type = ATTR_SINGLE_PARK | ATTR_ROOT_DATA_KEYS;
		return cmi;
	}
	
	/**
	 * ATTR_DATA_KEYS is absent, so getAcionInfo is non-null only when carberthID is 0 or more.
	 */
	public static CarParkMapViewShowInfo createShowInfo(CarParkDataList.SinglePark sp, int carberthID){
		CarParkMapViewShowInfo cmi = new CarParkMapViewShowInfo();
		cmi.singlepark = sp;
		cmi.rootDataKeys =  "ALL," + sp.carparkid;
		cmi.carberthid = carberthID;
		cmi.type = ACTION_CARBERTH_LATBEL | ATTR_CARBERTH_ID | ATTR_SINGLE_PARK | ATTR_ROOT_DATA_KEYS;
		return cmi;
	}
	
	/**
	 * Expects at least two comma-separated fields with an integer second field. Example: "ALL,12"
	 * yields a placeholder SinglePark with carparkid 12 and an empty name.
	 */
	public static CarParkMapViewShowInfo createShowInfo(String rootDataKeys){
		CarParkMapViewShowInfo cmi;
		if(rootDataKeys == null){
			cmi = null;
		}else{
			cmi = new CarParkMapViewShowInfo();
			cmi.singlepark = new CarParkDataList.SinglePark();
			cmi.singlepark.carparkid = Integer.valueOf(rootDataKeys.split(",")[1]);
			cmi.singlepark.name = "";
			cmi.rootDataKeys =  rootDataKeys;
			cmi.type = ATTR_ROOT_DATA_KEYS;
		}
		return cmi;
	}
	
	/**
	 * Non-static inner class, so each instance belongs to an enclosing CarParkMapViewShowInfo.
	 */
	public class ActionInfo{
		public double[] point;
		public String dataKeys;
		public int carberthid;
	}
}
