/*
 * Keeps app values as strings in private Android SharedPreferences files. Each value sits under a
 * fixed key in one of these files: "client" (latitude, longitude), "yd" and "ydx" (yd flags),
 * "amap" (city, district, code), "mapdata", "p_data", "phonekey" (phone and key), "parkInfo"
 * (park, floor, berth, pics, memo and per-park lists) and "jilu". Every setter opens its file from
 * the given Context and writes with commit(). Every getter returns "" when its key is absent. The
 * two delete methods wipe "parkInfo" and "phonekey" whole and leave the other files alone.
 */
package com.evtarel.weibo.weibo2.model.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class LsUtils {
    /**
     * The one shared instance, built on first use by getInstance. It holds no other state, so
     * every call works only on the Context it is given.
     */
    private static LsUtils lsUtils;

    private LsUtils() {
    }

    /**
     * Creates the instance on the first call and hands back that same object on each later call.
     */
    public static LsUtils getInstance() {
        if (lsUtils == null) {
            lsUtils = new LsUtils();
        }
        return lsUtils;
    }

    /**
     * Stores the double as text through string concatenation, so lon 116.397 is saved as "116.397"
     * under "longtidu". The boolean that commit() returns is not checked.
     */
    public void saveLongFromClicent(Context context, double lon) {
        SharedPreferences saveInfo = context.getSharedPreferences("client",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("longtidu", lon + "");
        editor.commit();

    }

    /**
     * Returns the text written by saveLongFromClicent, or "" if nothing was saved. A caller must
     * handle "" before parsing it as a number.
     */
    public String getLongFromClicent(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("client",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("longtidu", "");
        return name;
    }

    /**
     * Works like saveLongFromClicent but uses the key "latidu". Both coordinates share the
     * "client" file, so each can be updated without touching the other.
     */
    public void saveLatFromClicent(Context context, double lat) {
        SharedPreferences saveInfo = context.getSharedPreferences("client",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("latidu", lat + "");
        editor.commit();

    }

    /**
     * Returns "" until saveLatFromClicent has run at least once.
     */
    public String getLatFromClicent(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("client",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("latidu", "");
        return name;
    }

    /**
     * Writes the given string under "isyd" in the "yd" file. getIsYindaoPage returns it unchanged,
     * so callers must agree on the marker value.
     */
    public void saveIsYindaoPage(Context context, String yes) {
        SharedPreferences saveInfo = context.getSharedPreferences("yd",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("isyd", yes);
        editor.commit();

    }

    /**
     * Returns "" before any save, so a check against a marker string is false until
     * saveIsYindaoPage has been called.
     */
    public String getIsYindaoPage(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("yd",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("isyd", "");
        return name;
    }


    /**
     * City, district and code are kept in "amap" under separate keys, so each one can be replaced
     * alone.
     */
    public void setCity(Context context, String city) {
        SharedPreferences saveInfo = context.getSharedPreferences("amap",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("city", city);
        editor.commit();
    }


    public String getCity(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("amap",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("city", "");
        return name;
    }

    /**
     * Writes under the key "getDistrict", which getDistrict reads back. The literal in both
     * methods must change together.
     */
    public void setDistrict(Context context, String District) {
        SharedPreferences saveInfo = context.getSharedPreferences("amap",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("getDistrict", District);
        editor.commit();
    }

    public String getDistrict(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("amap",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("getDistrict", "");
        return name;
    }

    /**
     * The code shares the "amap" file with city and district.
     */
    public void setCityCode(Context context, String code) {
        SharedPreferences saveInfo = context.getSharedPreferences("amap",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("code", code);
        editor.commit();
    }

    public String getCityCode(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("amap",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("code", "");
        return name;
    }


    /**
     * The keys "homeyd" and "list" both live in the "ydx" file, which is separate from the "yd"
     * file used by saveIsYindaoPage.
     */
    public void setHomeYD(Context context, String homeyd) {
        SharedPreferences saveInfo = context.getSharedPreferences("ydx",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("homeyd", homeyd);
        editor.commit();
    }

    public String getHomeYD(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("ydx",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("homeyd", "");
        return name;
    }


    /**
     * Always writes to the key "list" in "ydx"; the parameter name homeyd does not affect the key.
     */
    public void setListYD(Context context, String homeyd) {
        SharedPreferences saveInfo = context.getSharedPreferences("ydx",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("list", homeyd);
        editor.commit();
    }

    public String getListYD(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("ydx",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("list", "");
        return name;
    }


    /**
     * Holds one string under "citymapdata", and each call replaces the previous value whole.
     */
    public void setCityMapData(Context context, String MapData) {
        SharedPreferences saveInfo = context.getSharedPreferences("mapdata",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("citymapdata", MapData);
        editor.commit();
    }

    public String getCityMapData(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("mapdata",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("citymapdata", "");
        return name;
    }


    /**
     * Writes under "pk" in its own "p_data" file, which no delete method here clears.
     */
    public void setP_Park_Pre(Context context, String yes) {
        SharedPreferences saveInfo = context.getSharedPreferences("p_data",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("pk", yes);
        editor.commit();

    }

    public String getP_Park_Pre(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("p_data",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("pk", "");
        return name;
    }

    /**
     * Writes the value under "phone", rereads it, and rewrites and commits it while the reread
     * still gives "", up to 100 more times. For a non-empty username the first reread normally
     * matches and the loop breaks at i = 0. For "" every reread gives "", so all 100 rewrites run.
     * A null value removes the key in SharedPreferences, so getPhone falls back to "" and the loop
     * also runs to the end.
     */
    public void savePhone(Context con, String username) {
        SharedPreferences save = con.getSharedPreferences("phonekey",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = save.edit();
        edit.putString("phone", username);
        edit.commit();
        for (int i = 0; i < 100; i++) {
            if (getPhone(con).equals("")) {
                SharedPreferences s = con.getSharedPreferences("phonekey",
                        Activity.MODE_PRIVATE);
                SharedPreferences.Editor e1 = s.edit();
                e1.putString("phone", username);
                e1.commit();
            } else {
                break;
            }
        }
    }

    /**
     * Called by the check in savePhone as well as by outside callers. Returns "" when no phone is
     * stored.
     */
    public String getPhone(Context con) {
        SharedPreferences show = con.getSharedPreferences("phonekey",
                Activity.MODE_PRIVATE);
        String username = show.getString("phone", "");
        return username;
    }


    /**
     * Uses the same write-then-verify loop as savePhone, here under the key "key" in the same
     * "phonekey" file, so deletePhoneKey removes both values.
     */
    public void saveKey(Context con, String password) {
        SharedPreferences save = con.getSharedPreferences("phonekey",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = save.edit();
        edit.putString("key", password);
        edit.commit();
        for (int i = 0; i < 100; i++) {
            if (getKey(con).equals("")) {
                SharedPreferences save1 = con.getSharedPreferences("phonekey",
                        Activity.MODE_PRIVATE);
                SharedPreferences.Editor edit1 = save1.edit();
                edit1.putString("key", password);
                edit1.commit();
            } else {
                break;
            }
        }
    }

    /**
     * Returns "" when the key is absent; that same "" is what keeps saveKey's loop writing again.
     */
    public String getKey(Context con) {
        SharedPreferences show = con.getSharedPreferences("phonekey",
                Activity.MODE_PRIVATE);
        String password = show.getString("key", "");
        return password;
    }


    /**
     * Every setter from here through setParkBerthList, setBerthLat, setPics and setMemo writes to
     * the single "parkInfo" file, so deleteParkInfo clears all of them in one step.
     */
    public void setType(Context context, String type) {
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("type", type);
        editor.commit();
    }


    public String getType(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("type", "");
        return name;
    }


    /**
     * Replaces any earlier park name, and getParkName returns "" after deleteParkInfo.
     */
    public void setParkName(Context context, String parkName) {
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("parkName", parkName);
        editor.commit();
    }


    public String getParkName(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("parkName", "");
        return name;
    }

    /**
     * The id is stored as the string the caller passes, with no parsing or checks.
     */
    public void setParkId(Context context, String parkId) {
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("parkId", parkId);
        editor.commit();
    }


    public String getParkId(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("parkId", "");
        return name;
    }


    /**
     * Park coordinates are taken as strings, unlike saveLongFromClicent which takes a double, so
     * callers convert before and after.
     */
    public void setParkLon(Context context, String parkLon) {
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("parkLon", parkLon);
        editor.commit();
    }


    public String getParkLon(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("parkLon", "");
        return name;
    }


    /**
     * Pairs with setParkLon under a separate key, so one can be set without the other.
     */
    public void setParkLat(Context context, String parkLat) {
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("parkLat", parkLat);
        editor.commit();
    }


    public String getParkLat(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("parkLat", "");
        return name;
    }

    /**
     * The floor id and the floor name are independent keys; updating one leaves the other
     * unchanged.
     */
    public void setFloorId(Context context, String floorId) {
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("floorId", floorId);
        editor.commit();
    }


    public String getFloorId(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("floorId", "");
        return name;
    }

    public void setFloorName(Context context, String floorName) {
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("floorName", floorName);
        editor.commit();
    }


    public String getFloorName(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("floorName", "");
        return name;
    }

    /**
     * The berth id and the berth name are independent keys in "parkInfo" and are cleared with the
     * rest of the park data.
     */
    public void setBerthId(Context context, String berthId) {
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("berthId", berthId);
        editor.commit();
    }


    public String getBerthId(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("berthId", "");
        return name;
    }

    public void setBerthName(Context context, String berthName) {
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("berthName", berthName);
        editor.commit();
    }


    public String getBerthName(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("berthName", "");
        return name;
    }

    /**
     * Uses the caller's parkIDName itself as the key in "parkInfo", so each distinct name adds a
     * key, and deleteParkInfo removes all of them. A name equal to a fixed key such as "parkName"
     * or "memo" overwrites that field.
     */
    public void setParkBerthList(Context context, String parkIDName, String parkData) {
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString(parkIDName, parkData);
        editor.commit();
    }


    /**
     * Returns "" for a name never passed to setParkBerthList, or after deleteParkInfo.
     */
    public String getParkBerthList(Context context, String parkIDName) {
        SharedPreferences showSp = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        String name = showSp.getString(parkIDName, "");
        return name;
    }

    /**
     * Berth coordinates are stored as strings, like the park coordinates, under their own keys.
     */
    public void setBerthLon(Context context, String berthLon) {
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("berthLon", berthLon);
        editor.commit();
    }


    public String getBerthLon(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("berthLon", "");
        return name;
    }


    public void setBerthLat(Context context, String berthLat) {
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("berthLat", berthLat);
        editor.commit();
    }


    public String getBerthLat(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("berthLat", "");
        return name;
    }


    /**
     * Saves the given string under "pics" as one value; any structure inside it is left to the
     * caller.
     */
    public void setPics(Context context, String pics) {
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("pics", pics);
        editor.commit();
    }


    public String getPics(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("pics", "");
        return name;
    }


    /**
     * The memo is the last fixed "parkInfo" field and is cleared together with the others.
     */
    public void setMemo(Context context, String memo) {
        SharedPreferences saveInfo = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("memo", memo);
        editor.commit();
    }


    public String getMemo(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("parkInfo",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("memo", "");
        return name;
    }


    /**
     * "hometitle" and "park" share the "jilu" file, which neither delete method here clears.
     */
    public void setHometitle(Context context, String hometitle) {
        SharedPreferences saveInfo = context.getSharedPreferences("jilu",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("hometitle", hometitle);
        editor.commit();
    }

    public String getHometitle(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("jilu",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("hometitle", "");
        return name;
    }

    /**
     * Stores under the key "park" in "jilu". This is not the "parkInfo" file, so deleteParkInfo
     * leaves it in place.
     */
    public void setParkJilu(Context context, String park) {
        SharedPreferences saveInfo = context.getSharedPreferences("jilu",
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = saveInfo.edit();
        editor.putString("park", park);
        editor.commit();
    }

    public String getParkJilu(Context context) {
        SharedPreferences showSp = context.getSharedPreferences("jilu",
                Activity.MODE_PRIVATE);
        String name = showSp.getString("park", "");
        return name;
    }

    /**
     * 删除本地的车位信息
     */
    public void deleteParkInfo(Context context) {
        // clear() followed by commit() removes every key in "parkInfo", including those added by
        // setParkBerthList. Files such as "jilu", "amap" and "client" keep their values.
        SharedPreferences sp = context.getSharedPreferences("parkInfo", Activity.MODE_PRIVATE);
        if (sp != null) {
            // 删除之前的数据
            sp.edit().clear().commit();
        }
    }

    /**
     * 删除以及保存的username,key
     */
    public void deletePhoneKey(Context context) {
        // Empties "phonekey", so getPhone and getKey both return "" afterwards.
        SharedPreferences sp = context.getSharedPreferences("phonekey", Activity.MODE_PRIVATE);
        if (sp != null) {
            // 删除之前的数据
            sp.edit().clear().commit();
        }
    }
}
