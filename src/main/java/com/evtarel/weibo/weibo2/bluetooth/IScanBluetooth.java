/*
 * Declares the lock operations; none returns a value, so an implementation reports outcomes by
 * other means, as BluetoothHelper does through listeners.
 */
package com.evtarel.weibo.weibo2.bluetooth;

import android.content.Context;
import android.os.Handler;

/**
 * 蓝牙地锁的操作：扫描、连接、发命令、断开
 */
public interface IScanBluetooth {

    void ScanBluetooth(int seatchTime, Handler handler);

    void stopScanBluetooth();

    void connectBluetooth(String mac, Context context);

    void sendData(String data);

    void disconnectBluetooth(Context context);
}
