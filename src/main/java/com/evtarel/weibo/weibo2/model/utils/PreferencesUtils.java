/*
 * Static helpers that read and write typed values in the private "ddrun" preference file, opening
 * it from the Context on every call. Getters fall back to 0 or "" for missing keys. getInstance
 * separately caches a handle to a different file, "ddrun_member".
 */
package com.evtarel.weibo.weibo2.model.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存
 *
 */
public class PreferencesUtils {
    private static final String DDRUN = "ddrun";
    private static final String DDRUN_MENBER = "ddrun_member";
    /**
     * Caches the "ddrun_member" file, not the "ddrun" file that every other method here uses.
     */
    private static SharedPreferences instance = null;
    /**
     * synchronized, so the cache is built once even with concurrent first calls. Only the first
     * call's Context is used; later Contexts are ignored.
     */
    public static synchronized SharedPreferences getInstance(Context ctx) {
        if (instance == null) {
            instance = ctx.getSharedPreferences(DDRUN_MENBER, Context.MODE_PRIVATE);
        }
        return instance;
    }

    /**
     * Each overload commits synchronously. A key written with one type must be read with the
     * getter of that same type.
     */
    public static void putSharedPre(Context ctx, String key, String value) {
        SharedPreferences sp = ctx.getSharedPreferences(DDRUN,
                Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static void putSharedPre(Context ctx, String key, int value) {
        SharedPreferences sp = ctx.getSharedPreferences(DDRUN,
                Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();
    }

    public static void putSharedPre(Context ctx, String key, boolean value) {
        SharedPreferences sp = ctx.getSharedPreferences(DDRUN,
                Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).commit();
    }

    public static void putSharedPre(Context ctx, String key, float value) {
        SharedPreferences sp = ctx.getSharedPreferences(DDRUN,
                Context.MODE_PRIVATE);
        sp.edit().putFloat(key, value).commit();
    }

    public static void putSharedPre(Context ctx, String key, long value) {
        SharedPreferences sp = ctx.getSharedPreferences(DDRUN,
                Context.MODE_PRIVATE);
        sp.edit().putLong(key, value).commit();
    }

    /**
     * Returns 0 both for a missing key and for a stored 0, so callers cannot tell the two apart.
     */
    public static int getSharePreInt(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(DDRUN,
                Context.MODE_PRIVATE);
        int value = sp.getInt(key, 0);
        return value;
    }

    public static float getSharePreFloat(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(DDRUN,
                Context.MODE_PRIVATE);
        float value = sp.getFloat(key, 0);
        return value;
    }

    public static long getSharePreLong(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(DDRUN,
                Context.MODE_PRIVATE);
        long value = sp.getLong(key, 0);
        return value;
    }

    public static String getSharePreString(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(DDRUN,
                Context.MODE_PRIVATE);
        String value = sp.getString(key, "");
        return value;
    }

    /**
     * Removes every key in "ddrun" and returns commit()'s result, which is true when the change
     * reached storage.
     */
    public static boolean clearSharePre(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(DDRUN,
                Context.MODE_PRIVATE);
        boolean value = sp.edit().clear().commit();
        return value;
    }

    /**
     * Overwrites the key with "" rather than removing it, so the key stays present as a String and
     * getSharePreString returns "".
     */
    public static void clearSharePrefe(Context mContext, String key) {
        putSharedPre(mContext, key, "");
    }

}
