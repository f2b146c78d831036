/*
 * Builds the 19-byte lock command. A 16-byte block holding the lock MAC and the current time is
 * encrypted with AESAndC02, then three ASCII command characters are appended. One lazily created
 * instance serves all callers.
 */
package com.evtarel.weibo.weibo2.bluetoothklm;

import java.io.UnsupportedEncodingException;

/**
 * 生成开关锁指令：以锁的Mac和当前时间加密后，再附上命令字
 */

public class instructionsUtil {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static instructionsUtil singleton;

    private instructionsUtil() {
    }

    public static instructionsUtil getInstance() {
        if (singleton == null) {
            synchronized (instructionsUtil.class) {
                if (singleton == null) {
                    singleton = new instructionsUtil();
                }
            }
        }
        return singleton;
    }


    /**
     * @param type 1为锁定，2为解锁
     * @return byte数组
     */
    public byte[] Codebyte(int type, String mac) {
        String message;

        if (type == 1) {
            message = "111"; //锁定
        } else {
            message = "222";//解锁
        }
        long now_time = System.currentTimeMillis() / 1000l;
        byte[] authTest = new byte[16];
        // The MAC is expected as six colon-separated hex octets, which fill bytes 0 to 5. A part
        // that fails to parse stays 0. Parts beyond the sixth are overwritten below, and any
        // beyond sixteen raise an exception that is caught.
        String[] dataArray = mac.split(":");
        for (int j = 0; j < dataArray.length; j++) {
            try {
                authTest[j] = (byte) Integer.parseInt(dataArray[j], 16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Unix seconds are stored in little-endian order. For now_time 0x5F5E1000, bytes 6 to 9
        // become 00 10 5E 5F.
        authTest[6] = (byte) now_time;
        authTest[7] = (byte) (now_time >> 8);
        authTest[8] = (byte) (now_time >> 16);
        authTest[9] = (byte) (now_time >> 24);
        authTest[10] = 0x00;
        authTest[11] = 0x00;
        authTest[12] = 0x00;
        authTest[13] = 0x00;
        authTest[14] = 0x00;
        authTest[15] = 0x00;

        byte send_value[] = new byte[19];
        try {
            byte[] aesmessage = AESAndC02.encryptAES(authTest);
            byte[] value = message.getBytes("UTF-8");
            // Only the first 16 encrypted bytes are copied. If encryptAES returns null, this loop
            // throws NullPointerException, which the UnsupportedEncodingException catch does not
            // handle.
            for (int i = 0; i < 16; ++i) {
                send_value[i] = aesmessage[i];
            }

            send_value[16] = value[0];
            send_value[17] = value[1];
            send_value[18] = value[2];

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return send_value;

    }
}
