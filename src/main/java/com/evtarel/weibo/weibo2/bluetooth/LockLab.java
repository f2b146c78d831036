/*
 * Keeps one shared in-memory list of LockInfo entries keyed by MAC address and writes it through a
 * LockJSONSerializer. getLocklab must run first, because it sets the static serializer and context
 * that saveLockInfo uses.
 */
package com.evtarel.weibo.weibo2.bluetooth;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

public class LockLab {

    private static final LockLab lockLab = new LockLab();
    private static ArrayList<LockInfo> lockInfos;
    public static final String FILENAME="lockinfo.json";
    private static LockJSONSerializer mSerializer;
    static Context context;

    private LockLab() {
        lockInfos = new ArrayList<>();
    }

    public static LockLab getLocklab(Context context) {
        // Every call replaces the shared serializer, so the Context passed most recently decides
        // where saveLockInfo writes.
        mSerializer = new LockJSONSerializer(context, FILENAME);
        LockLab.context=context;
        return lockLab;
    }


    public static boolean saveLockInfo(){
        boolean ans = true;
        try{
            mSerializer.saveLockInfo(lockInfos);
        }catch (Exception e){
            ans=false;
        }
        return ans;
    }

    /**
     * 按照唯一Mac添加Lockinfo
     * @param lockInfo
     */
    public static void addLockInfo(LockInfo lockInfo){
        boolean isHaveLock = false;
        for (int i = 0; i < lockInfos.size(); i++){
            if (lockInfos.get(i).getMac().equals(lockInfo.getMac())){
                // Replacing in place keeps at most one entry per MAC, and the entry keeps its
                // position in the list.
                lockInfos.set(i, lockInfo);
                isHaveLock = true;
                break;
            }
        }
        if (!isHaveLock) lockInfos.add(lockInfo);

    }

    /**
     * 按照唯一Mac删除锁
     * @param Mac
     */
    public static void deleteLockInfo(String Mac){
        for (int i = 0; i < lockInfos.size(); i++){
            if (TextUtils.equals(lockInfos.get(i).getMac(), Mac)){
                lockInfos.remove(i);
            }
        }
    }

    /**
     * 清空
     */
    public static void clean(){
        lockInfos.clear();
    }




}
