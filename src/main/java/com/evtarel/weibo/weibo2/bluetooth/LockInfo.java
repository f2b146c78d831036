/*
 * Holds one lock operation as five strings and turns it into a JSONObject with the same five keys.
 */
package com.evtarel.weibo.weibo2.bluetooth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地记下的一次地锁操作，联网后由LockLab存的lockinfo.json上传
 */
public class LockInfo {

    private String battery;   //电量
    private String operation; //"104"升锁，"105"降锁
    private String mac;       //地锁蓝牙地址
    private String time;      //毫秒时间戳
    private String type;      //"2"订单降锁，"3"车主升锁，"4"车主降锁

    public LockInfo(String battery, String operation, String mac, String time, String type) {
        this.battery = battery;
        this.operation = operation;
        this.mac = mac;
        this.time = time;
        this.type = type;
    }

    public String getMac() {
        return mac;
    }

    /**
     * Every value is put as a string; org.json drops a key whose value is null, so a missing field
     * leaves no key rather than a null.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("battery", battery);
        json.put("operation", operation);
        json.put("mac", mac);
        json.put("time", time);
        json.put("type", type);
        return json;
    }
}
