/*
 * Holds the numeric command codes for the lock protocol and turns a hex reply string into readable
 * text. DP decodes only the lift, lower and Bluetooth-list replies. For any other type, or for
 * input of 19 characters or fewer, it returns a fixed not-parsed message.
 */
package com.evtarel.weibo.weibo2.bluetooth;

import android.util.Log;

public class xUtil {
    //发送的命令

    //升锁
    public static final int LIFTLOCK = 1;

    //降锁
    public static final int LOCKDOWN = 2;

    //获取蓝牙列表
    public static final int GET_BLUETOOTH_LIST = 3;

    //获取IP列表
    public static final int GET_IP_LIST = 4;

    //获取唤醒锁号表
    public static final int GET_WAKE_UP_LOCK_NUM_LIST = 5;

    //获取保护电压
    public static final int GET_PROTECTION_ELECTRICITY = 6;

    //获取锁状态
    public static final int GET_LOCK_STATUS = 7;

    //获取剩余电量
    public static final int GET_SURPLUS_ELECTRUCITY = 8;

    //获取锁固定信息
    public static final int GET_LOCK_FIXED_INFOMATION = 9;

    //获取锁信号强度
    public static final int GET_LOCK_SIGNAL_STRENGTH = 10;

    //获取锁号
    public static final int GET_LOCK_NUM = 11;


    //解码output
    public static String DP(String output, int type) {
        String data;
        // A null reply is handled by this check, so DP never throws on null.
        if (output != null && output.length() > 19) {
            if (type == xUtil.LIFTLOCK) {
//              判断data
                data = output.substring(output.length() - 6, output.length()).substring(0, 2);
                Log.d("数据", data);
                if (data.equals("00")) {
                    data = "升锁成功";
                } else if (data.equals("01")) {
                    data = "升锁失败：电量不足";
                } else if (data.equals("02")) {
                    data = "升锁失败：地锁故障";
                } else if (data.equals("03")) {
                    data = "升锁失败：地锁被阻挡";
                } else if (data.equals("04")) {
                    data = "升锁失败：超时";
                }

            } else if (type == xUtil.LOCKDOWN) {
//              判断data
                data = output.substring(output.length() - 6, output.length()).substring(0, 2);
                Log.d("数据", data);
                if (data.equals("00")) {
                    data = "降锁成功";
                } else if (data.equals("01")) {
                    data = "降锁失败：电量不足";
                } else if (data.equals("02")) {
                    data = "降锁失败：地锁故障";
                } else if (data.equals("03")) {
                    data = "降锁失败：地锁被阻挡";
                } else if (data.equals("04")) {
                    data = "降锁失败：超时";
                }
            } else if (type == xUtil.GET_BLUETOOTH_LIST) {
                //取得蓝牙MAC的data
                data = output.substring(20, output.length());
                //再去除掉末尾4个字符的校验位
                data = data.substring(0, data.length() - 4);

                // Eight 12-character MACs need 96 characters after the 20 skipped and the 4
                // dropped. A reply shorter than 120 characters therefore makes substring throw
                // StringIndexOutOfBoundsException, and any characters past 96 are ignored.
                String Mac1 = data.substring(0, 12);

                String Mac2 = data.substring(12, 24);
                String Mac3 = data.substring(24, 36);
                String Mac4 = data.substring(36, 48);
                String Mac5 = data.substring(48, 60);
                String Mac6 = data.substring(60, 72);

                String Mac7 = data.substring(72, 84);
                String Mac8 = data.substring(84, 96);

                String[] Macs = new String[]{Mac1, Mac2, Mac3, Mac4, Mac5, Mac6, Mac7, Mac8};
                data = "蓝牙地址列表：";
                for (int i = 0; i < Macs.length; i++) {
                    // Each MAC is followed by a space, so the result ends with a trailing space.
                    data += Macs[i] + " ";
                }


            } else {
                data = "还没解析";
            }
        } else {
            data = "还没解析";
        }
        return data;
    }
}
