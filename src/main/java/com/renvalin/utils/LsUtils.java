/*
 * Keeps small app values in Android SharedPreferences through one lazily created instance. Each
 * save or set method writes a single string under a fixed key in a named preferences file and
 * commits it, and the matching get reads it back, returning an empty string when nothing was
 * stored. Related values share a file: coordinates in "client", city data in "amap", login phone
 * and key in "phonekey", the current parking record in "parkInfo", and home title and parking
 * history in "jilu". Each delete method clears one whole file, removing every key stored in it.
 */
package com.renvalin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @dec Sp管理，用于存储App中需要的临时变量
 */

public class LsUtils {

    /**
     * The single instance. It holds no values itself; everything lives in SharedPreferences and
     * persists on disk between runs.
     */
    private static LsUtils lsUtils;
    /**
     * Private, so instances come only from getInstance.
     */
    private LsUtils(){};
/**
 * @dec new一个变量，防止多次创建
 */
    public static LsUtils getInstance(){
        // Created on the first call and reused afterwards.
        if(lsUtils == null){
            lsUtils = new LsUtils();
        }
        return lsUtils;
    }
    /**
     * The double is turned into text by string concatenation, which uses Double.toString. For
     * example, 116.397 becomes "116.397", while a magnitude below 0.001 such as 0.0005 becomes
     * "5.0E-4"; Double.parseDouble reads both forms back.
     */
    public void saveLongFromClicent(Context context, double longtidu) {
        SharedPreferences saveInfo = context.getSharedPreferences("client", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("longtidu", longtidu+"");
        // commit writes to disk synchronously on the calling thread before returning.
        editor.commit();
    }

    /**
     * @dec 获取经度
     */
    public String getLongFromClicent(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("client",
                Context.MODE_PRIVATE);
        // An empty string means no longitude has been saved yet. Callers need to check for it
        // before parsing, because Double.parseDouble("") throws NumberFormatException.
        String longtidu = getinfopf.getString("longtidu","");

        return longtidu;
    }
    /**
     * Same "client" file and text format as the longitude, under its own key.
     */
    public void saveLatFromClicent(Context context, double latidu) {
        SharedPreferences saveInfo = context.getSharedPreferences("client", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("latidu", latidu+"");
        editor.commit();
    }
    /**
     * @dec 获取纬度
     */
    public String getLatFromClicent(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("client",
                Context.MODE_PRIVATE);
        // Returns "" until saveLatFromClicent has run once.
        String latidu = getinfopf.getString("latidu","");

        return latidu;
    }

    /**
     * @dec 存储，是否为引导页面  key--isyd
     */
    public void saveIsYindaoPage(Context context, String yes) {
        // The guide flag sits alone in file "yd", so neither deleteParkInfo nor deletePhoneKey
        // removes it.
        SharedPreferences saveInfo = context.getSharedPreferences("yd", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("isyd", yes);
        editor.commit();
    }
    /**
     * @dec 获取是否为引导页面
     */
    public String getIsYindaoPage(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("yd",
                Context.MODE_PRIVATE);
        // Returns the stored string exactly as saved, or "" if it was never set.
        String city = getinfopf.getString("isyd","");

        return city;
    }

    /**
     * @dec 存储定位到的城市 key--city
     */
    public void setCity(Context context, String city) {
        // File "amap" holds city, district and city code under separate keys; setting one leaves
        // the others untouched.
        SharedPreferences saveInfo = context.getSharedPreferences("amap", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("city", city);
        editor.commit();
    }

    /**
     * @dec 获取定位到的 城市
     */
    public String getCity(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("amap",
                Context.MODE_PRIVATE);
        String city = getinfopf.getString("city","");

        return city;
    }

    public void setDistrict(Context context, String District) {
        SharedPreferences saveInfo = context.getSharedPreferences("amap", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        // The district is stored under key "getDistrict", and getDistrict reads that same key, so
        // both must change together.
        editor.putString("getDistrict", District);
        editor.commit();
    }

    public String getDistrict(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("amap",
                Context.MODE_PRIVATE);
        String getDistrict = getinfopf.getString("getDistrict","");

        return getDistrict;
    }

    public void setCityCode(Context context, String code) {
        // City code uses key "code" in the same "amap" file.
        SharedPreferences saveInfo = context.getSharedPreferences("amap", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("code", code);
        editor.commit();
    }

    public String getCityCode(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("amap",
                Context.MODE_PRIVATE);
        String code = getinfopf.getString("code","");

        return code;
    }


    public void setCityMapData(Context context, String MapData) {
        // Map data has its own file, "mapdata", and is read back as the same single string.
        SharedPreferences saveInfo = context.getSharedPreferences("mapdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("citymapdata", MapData);
        editor.commit();
    }

    public String getCityMapData(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("mapdata",
                Context.MODE_PRIVATE);
        String citymapdata = getinfopf.getString("citymapdata","");

        return citymapdata;
    }
    /**
     * @dec 存储停车列表。
     */
    public void setP_Park_Pre(Context context, String yes) {
        // Stored under key "pk" in file "p_data", separate from "parkInfo", so deleteParkInfo
        // leaves it in place.
        SharedPreferences saveInfo = context.getSharedPreferences("p_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("pk", yes);
        editor.commit();
    }
    /**
     * @dec 获取停车信息列表
     */
    public String getP_Park_Pre(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("p_data",
                Context.MODE_PRIVATE);
        String pk = getinfopf.getString("pk","");

        return pk;
    }

    /**
     * 存储手机号 用于自动登录
     */
    public void savePhone(Context context, String phone) {
        // Phone and key share file "phonekey", so deletePhoneKey clears both at once.
        SharedPreferences saveInfo = context.getSharedPreferences("phonekey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("phone", phone);
        editor.commit();
    }

    /**
     * 获取手机号 用于自动登录
     */
    public String getPhone(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("phonekey",
                Context.MODE_PRIVATE);
        String phone = getinfopf.getString("phone","");

        return phone;
    }
    /**
     * 存储key 用于自动登录
     */
    public void saveKey(Context context, String key) {
        // Same file as the phone; overwriting one value does not touch the other.
        SharedPreferences saveInfo = context.getSharedPreferences("phonekey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("key", key);
        editor.commit();
    }

    /**
     * 获取key
     */
    public String getKey(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("phonekey",
                Context.MODE_PRIVATE);
        String phone = getinfopf.getString("key","");
        return phone;
    }



    /**
     * 存储功能类型 停车 找车
     */
    public void setType(Context context, String type) {
        // The whole current parking record (type, park, floor, berth, coordinates, pics, memo)
        // sits in "parkInfo", so deleteParkInfo can wipe it in one step.
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("type", type);
        editor.commit();
    }

    /**
     * 获取功能类型 停车 找车
     */
    public String getType(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("parkInfo",
                Context.MODE_PRIVATE);
        String type = getinfopf.getString("type","");
        return type;
    }

    /**
     * 存储停车名字
     */
    public void setParkName(Context context, String parkName) {
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("parkName", parkName);
        editor.commit();
    }

    /**
     * 获取停车名字
     */
    public String getParkName(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("parkInfo",
                Context.MODE_PRIVATE);
        String parkName = getinfopf.getString("parkName","");
        return parkName;
    }


    /**
     * 存储停车ID
     */
    public void setParkId(Context context, String parkId) {
        // IDs are kept as strings; each field of the record is written separately, so a partly set
        // record is possible.
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("parkId", parkId);
        editor.commit();
    }

    /**
     * 获取停车ID
     */
    public String getParkId(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("parkInfo",
                Context.MODE_PRIVATE);
        // An empty result means either that no parking record was stored or that deleteParkInfo
        // cleared it; the two cases look the same.
        String parkId = getinfopf.getString("parkId","");
        return parkId;


    }

    /**
     * 存储停车Lon
     */
    public void setParkLon(Context context, String parkLon) {
        // Park coordinates are stored as the caller's text, unlike saveLongFromClicent, which
        // takes a double and converts it.
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("parkLon", parkLon);
        editor.commit();
    }

    /**
     * 获取停车经度
     */
    public String getParkLon(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("parkInfo",
                Context.MODE_PRIVATE);
        String parkLon = getinfopf.getString("parkLon","");
        return parkLon;
    }



    /**
     * 存储停车Lat
     */
    public void setParkLat(Context context, String parkLat) {
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("parkLat", parkLat);
        editor.commit();
    }

    /**
     * 获取停车纬度
     */
    public String getParkLat(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("parkInfo",
                Context.MODE_PRIVATE);
        String parkLat = getinfopf.getString("parkLat","");
        return parkLat;
    }


    /**
     * 存储停车楼层id
     */
    public void setFloorId(Context context, String floorId) {
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("floorId", floorId);
        editor.commit();
    }

    /**
     * 获取停车楼层id
     */
    public String getFloorId(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("parkInfo",
                Context.MODE_PRIVATE);
        String floorId = getinfopf.getString("floorId","");
        return floorId;
    }

    /**
     * 存储停车楼层名称
     */
    public void setFloorName(Context context, String floorName) {
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("floorName", floorName);
        editor.commit();
    }

    /**
     * 获取楼层名称
     */
    public String getFloorName(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("parkInfo",
                Context.MODE_PRIVATE);
        String floorName = getinfopf.getString("floorName","");
        return floorName;
    }


    /**
     * 存储车位id
     */
    public void setBerthId(Context context, String berthId) {
        // The berth fields mirror the park fields one level down (id, name, longitude, latitude),
        // all in "parkInfo".
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("berthId", berthId);
        editor.commit();
    }

    /**
     * 获取车位id
     */
    public String getBerthId(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("parkInfo",
                Context.MODE_PRIVATE);
        String berthId = getinfopf.getString("berthId","");
        return berthId;
    }


    /**
     * 存储停车车位名称
     */
    public void setBerthName(Context context, String berthName) {
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("berthName", berthName);
        editor.commit();
    }

    /**
     * 获取车位名称
     */
    public String getBerthName(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("parkInfo",
                Context.MODE_PRIVATE);
        String berthName = getinfopf.getString("berthName","");
        return berthName;
    }

    /**
     * 存储停车车位经度
     */
    public void setBerthLon(Context context, String berthLon) {
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("berthLon", berthLon);
        editor.commit();
    }

    /**
     * 获取车位经度
     */
    public String getBerthLon(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("parkInfo",
                Context.MODE_PRIVATE);
        String berthLon = getinfopf.getString("berthLon","");
        return berthLon;
    }


    /**
     * 存储车位纬度
     */
    public void setBerthLat(Context context, String berthLat) {
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("berthLat", berthLat);
        editor.commit();
    }

    /**
     * 获取车位纬度
     */
    public String getBerthLat(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("parkInfo",
                Context.MODE_PRIVATE);
        String berthLat = getinfopf.getString("berthLat","");
        return berthLat;
    }

    /**
     * 存储照片
     */
    public void setPics(Context context, String pics) {
        // Only one string is kept per key, so several photos have to be joined into one string by
        // the caller.
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("pics", pics);
        editor.commit();
    }

    /**
     * 获取照片
     */
    public String getPics(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("parkInfo",
                Context.MODE_PRIVATE);
        String pics = getinfopf.getString("pics","");
        return pics;
    }

    /**
     * 存储备注
     */
    public void setMemo(Context context, String memo) {
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("memo", memo);
        editor.commit();
    }

    /**
     * 获取备注
     */
    public String getMemo(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("parkInfo",
                Context.MODE_PRIVATE);
        String memo = getinfopf.getString("memo","");
        return memo;
    }

    /**
     * 存储首页标题ID
     */
    public void setHometitle(Context context,String hometitle) {
        // File "jilu" holds the home title and parking history. deleteParkInfo does not clear it,
        // so this history outlives the current record.
        SharedPreferences saveInfo = context.getSharedPreferences("jilu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("hometitle", hometitle);
        editor.commit();
    }

    /**
     * 获取标题ID
     */
    public String getHometitle(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("jilu",
                Context.MODE_PRIVATE);
        String hometitle = getinfopf.getString("hometitle", "");
        return hometitle;
    }

    /**
     * Replaces the whole history string without appending, so callers have to merge old and new
     * entries before saving.
     */
    public void setParkJilu(Context context,String park) {
        SharedPreferences saveInfo = context.getSharedPreferences("jilu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("park", park);
        editor.commit();
    }

    /**
     * 获取停车记录
     */
    public String getParkJilu(Context context) {
        SharedPreferences getinfopf = context.getSharedPreferences("jilu",
                Context.MODE_PRIVATE);
        String park = getinfopf.getString("park", "");
        return park;
    }

    /**
     * 清除SP中的parkinfo
     */
    public void deleteParkInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("parkInfo", Context.MODE_PRIVATE);
        if (preferences != null) {
            // clear() removes every key in "parkInfo", from type through memo, and commit applies
            // this synchronously.
            preferences.edit().clear().commit();
        }
    }

    /**
     * 清除SP中的phonekey
     */
    public void deletePhoneKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("phonekey", Context.MODE_PRIVATE);
        if (preferences != null) {
            // Removes both phone and key in one commit; the other files are untouched.
            preferences.edit().clear().commit();
        }
    }
}
