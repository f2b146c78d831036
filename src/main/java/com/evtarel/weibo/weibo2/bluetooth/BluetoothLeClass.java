/*
 * Owns at most one BluetoothGatt at a time; connect always closes the old one first, and isCurrent
 * lets the caller tell that connection's callbacks from those of closed ones. Discovery,
 * descriptor writes and characteristic writes only start here; their outcome comes through the
 * callback passed to connect.
 */
package com.evtarel.weibo.weibo2.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.UUID;

/**
 * 低功耗蓝牙的GATT连接：取得适配器，连接设备，订阅特征值通知，写特征值
 */
@SuppressWarnings("deprecation")
public class BluetoothLeClass {

    //特征值通知的配置描述符
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;

    public BluetoothLeClass(Context context) {
        mContext = context;
    }

    /**
     * 取得蓝牙适配器，手机不支持蓝牙时返回false
     */
    public boolean initialize() {
        // Looked up again on every call, so it can be repeated before each connect; false when the
        // device has no Bluetooth service or adapter.
        BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return false;
        }
        mBluetoothAdapter = bluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    /**
     * 连接指定地址（如 AA:BB:CC:DD:EE:FF）的设备，之前的连接先关闭
     */
    public boolean connect(String address, BluetoothGattCallback callback) {
        close();
        // checkBluetoothAddress wants upper-case hex with colons, so "aa:bb:cc:dd:ee:ff" is
        // rejected; connect also returns false before initialize has succeeded.
        if (mBluetoothAdapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        // autoConnect false makes one direct connection attempt rather than waiting in the
        // background for the device.
        mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(mContext, false, callback);
        return mBluetoothGatt != null;
    }

    /**
     * gatt是否是当前的连接（关闭了的旧连接的回调不再处理）
     */
    public boolean isCurrent(BluetoothGatt gatt) {
        // Compares identity, so null, a closed gatt or one from an earlier connect never counts as
        // current.
        return gatt != null && gatt == mBluetoothGatt;
    }

    /**
     * 第一个带有properties中某项属性的特征值；通用访问和通用属性两个标准服务不是设备自己的，跳过
     */
    public BluetoothGattCharacteristic findCharacteristic(int properties) {
        if (mBluetoothGatt == null) {
            return null;
        }
        for (BluetoothGattService service : mBluetoothGatt.getServices()) {
            // The top 32 bits of a UUID built on the Bluetooth base UUID hold its 16-bit short
            // form: 00001800-0000-1000-8000-00805f9b34fb gives 0x1800.
            long shortUuid = service.getUuid().getMostSignificantBits() >>> 32;
            if (shortUuid == 0x1800 || shortUuid == 0x1801) {
                continue;
            }
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                // properties is a mask and any one of its bits is enough; services and
                // characteristics are searched in the order discovery returned, and the first hit
                // wins.
                if ((characteristic.getProperties() & properties) != 0) {
                    return characteristic;
                }
            }
        }
        return null;
    }

    /**
     * 打开特征值的通知（或指示），结果由回调的onDescriptorWrite报告
     */
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt == null || !mBluetoothGatt.setCharacteristicNotification(characteristic, true)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            return false;
        }
        // Notification is chosen whenever the characteristic offers it; indication only when it
        // offers that alone.
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        }
        return mBluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * 写特征值，结果由回调的onCharacteristicWrite报告
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        // Short-circuits: nothing is sent without a connection or when setValue fails.
        return mBluetoothGatt != null && characteristic.setValue(value)
                && mBluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * 断开并释放连接，之后不再有回调
     */
    public void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            // Clearing the field makes later calls return false or do nothing and makes isCurrent
            // false for the closed gatt.
            mBluetoothGatt = null;
        }
    }
}
