/*
 * Drives one lock at a time through scan, connect, service discovery, notification setup and
 * command writes, keeping the GATT link in a lazily created BluetoothLeClass. A connect reaches
 * the screens only after a chain of callbacks: connected state, discovered services, then the
 * notification descriptor write, and only that last step reports onConnected. writeCharacteristic
 * is the shared readiness flag: set during discovery, cleared on every connect, failure and
 * disconnect, and sendData writes nothing while it is null. Callbacks from a connection closed
 * since are dropped by comparing their gatt with the current one.
 */
package com.evtarel.weibo.weibo2.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * 蓝牙地锁：扫描、连接、发送十六进制命令，锁的回复以十六进制字符串（小写）交给DataSendSucssed。
 * 锁的服务和特征值的UUID不在代码里：连上后取设备自己服务中第一个可写的特征值发命令、第一个可通知的特征值收回复。
 * 所有监听都在主线程回调。
 */
@SuppressWarnings("deprecation")
public class BluetoothHelper implements IScanBluetooth {

    private BluetoothScanStartListener bluetoothScanStartListener; //搜索到设备
    private BluetoothScanStopListener bluetoothScanStopListener; //搜索结束
    private ConnectBlutoothListener connectBlutoothListener; //连接成功，可以发命令
    private FailedConnectBlutoothListener failedConnectBlutoothListener; //连接失败或连好后断开
    private DataSendSucssed dataSendSucssed; //收到锁的回复
    private DataSendFailed dataSendFailed; //命令没有写出去

    private BluetoothAdapter bluetoothAdapter;
    /**
     * Created on the first connect from the application context and reused afterwards; the GATT
     * callbacks only arrive after it exists.
     */
    private BluetoothLeClass mBLE;
    private BluetoothGattCharacteristic writeCharacteristic;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so the pending stop timeout can be removed from the same handler it was posted to.
     */
    private Handler scanHandler;
    /**
     * Guards against reporting a stop twice and against delivering scan results after a stop.
     */
    private boolean scanning;

    public BluetoothHelper(BluetoothAdapter mBluetoothAdapter) {
        this.bluetoothAdapter = mBluetoothAdapter;
    }

    @Override
    public void ScanBluetooth(int seatchTime, Handler handler) {
        // A timeout left from an earlier scan is removed first so it cannot end this one early: a
        // second 10000 ms scan started 8 s into the first ends 10 s after its own start. handler
        // must not be null.
        if (scanHandler != null) {
            scanHandler.removeCallbacks(stopScanRunnable);
        }
        scanHandler = handler;
        handler.postDelayed(stopScanRunnable, seatchTime);
        scanning = true;
        bluetoothAdapter.startLeScan(mLeScanCallback);
    }

    private Runnable stopScanRunnable = new Runnable() {
        @Override
        public void run() {
            stopScanBluetooth();
        }
    };

    @Override
    public void stopScanBluetooth() {
        if (scanHandler != null) {
            scanHandler.removeCallbacks(stopScanRunnable);
        }
        // The timeout is removed even when no scan runs; the stop listener fires once per scan,
        // whether the timeout or a caller ends it.
        if (!scanning) {
            return;
        }
        scanning = false;
        bluetoothAdapter.stopLeScan(mLeScanCallback);
        if (bluetoothScanStopListener != null) {
            bluetoothScanStopListener.onScanStoped();
        }
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // scanning is read when the post runs, so results still queued at a stop are
                    // dropped; nothing filters out a device already reported.
                    if (scanning && bluetoothScanStartListener != null) {
                        bluetoothScanStartListener.onScanStarted(device);
                    }
                }
            });
        }
    };

    @Override
    public void connectBluetooth(String mac, Context context) {
        if (mBLE == null) {
            mBLE = new BluetoothLeClass(context.getApplicationContext());
        }
        // Cleared first so sendData refuses until the new link has finished setup; mBLE.connect
        // also closes any previous link.
        writeCharacteristic = null;
        // A failure to start is reported through a post, so the caller's code after
        // connectBluetooth runs before onFailidConnected.
        if (!mBLE.initialize() || !mBLE.connect(mac, mGattCallback)) {
            Log.e("Blue", "蓝牙连接失败：" + mac);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (failedConnectBlutoothListener != null) {
                        failedConnectBlutoothListener.onFailidConnected();
                    }
                }
            });
        }
    }

    /**
     * GATT的回调在蓝牙线程，全部转到主线程处理
     */
    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Drops callbacks of a gatt that has been closed or replaced since they were
                    // queued.
                    if (!mBLE.isCurrent(gatt)) {
                        return;
                    }
                    // Only a successful connect leads on to discovery and any disconnect counts as
                    // failure; other state changes are ignored.
                    if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                        if (!gatt.discoverServices()) {
                            failed();
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        failed();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mBLE.isCurrent(gatt)) {
                        return;
                    }
                    BluetoothGattCharacteristic notifyCharacteristic = mBLE.findCharacteristic(
                            BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE);
                    writeCharacteristic = mBLE.findCharacteristic(
                            BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
                    // The || order enables notifications only when discovery succeeded and both
                    // characteristics exist; one characteristic with both write and notify serves
                    // both roles, and failed() clears writeCharacteristic again.
                    if (status != BluetoothGatt.GATT_SUCCESS || notifyCharacteristic == null || writeCharacteristic == null
                            || !mBLE.setCharacteristicNotification(notifyCharacteristic)) {
                        failed();
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mBLE.isCurrent(gatt)) {
                        return;
                    }
                    // The notification descriptor is the only descriptor this class writes, so
                    // success here means the link is ready for commands.
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        failed();
                    } else if (connectBlutoothListener != null) {
                        connectBlutoothListener.onConnected();
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Converted on the callback thread, so the string holds this notification's bytes
            // rather than whatever the shared characteristic holds when the main thread runs;
            // bytes 0x0A, 0xFF give "0aff".
            final String data = bytesToHex(characteristic.getValue());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mBLE.isCurrent(gatt) && dataSendSucssed != null) {
                        dataSendSucssed.OnDataSendSucssed(data);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Only failed writes are reported; a successful write calls no listener, and the
            // lock's answer comes later through onCharacteristicChanged.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mBLE.isCurrent(gatt)) {
                            sendFailed();
                        }
                    }
                });
            }
        }
    };

    private void failed() {
        // Closing makes isCurrent reject every later callback of this gatt, so a link reports
        // failure at most once.
        mBLE.close();
        writeCharacteristic = null;
        if (failedConnectBlutoothListener != null) {
            failedConnectBlutoothListener.onFailidConnected();
        }
    }

    private void sendFailed() {
        if (dataSendFailed != null) {
            dataSendFailed.OnDataSendFailed();
        }
    }

    /**
     * 发十六进制命令（如 "AAAAAAAAAAAA"）；没有连接时不发，写不出去时回调DataSendFailed
     */
    @Override
    public void sendData(String data) {
        // hexToBytes gives null for odd length or a non-hex digit, while "AAAAAAAAAAAA" becomes
        // six bytes 0xAA; when not connected or the text is bad, nothing is written and no
        // listener is called.
        byte[] value = hexToBytes(data);
        if (writeCharacteristic == null || value == null) {
            Log.e("Blue", "命令没有发送：" + data);
            return;
        }
        // A write the stack refuses is reported through a post, the same way as one that fails on
        // the device.
        if (!mBLE.writeCharacteristic(writeCharacteristic, value)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendFailed();
                }
            });
        }
    }

    @Override
    public void disconnectBluetooth(Context context) {
        // Closing drops the gatt before its disconnect callback runs, so isCurrent rejects that
        // callback and a disconnect asked for here reports no failure.
        if (mBLE != null) {
            mBLE.close();
        }
        writeCharacteristic = null;
    }

    public void removeListener() {
        // Posted runnables read each listener when they run, so after this call nothing still
        // queued is delivered.
        bluetoothScanStartListener = null;
        bluetoothScanStopListener = null;
        connectBlutoothListener = null;
        failedConnectBlutoothListener = null;
        dataSendSucssed = null;
        dataSendFailed = null;
    }

    private static byte[] hexToBytes(String hex) {
        // Character.digit accepts either case, so "a5" gives 10 and 5, the byte 0xA5; an empty
        // string yields an empty array, not null.
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            bytes[i] = (byte) (high << 4 | low);
        }
        return bytes;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                // Masking with 0xff keeps a negative byte from printing as eight digits: -1
                // becomes "ff". A null array gives an empty string.
                sb.append(String.format("%02x", b & 0xff));
            }
        }
        return sb.toString();
    }

    /**
     * 搜索到蓝牙设备
     */
    public interface BluetoothScanStartListener {
        void onScanStarted(BluetoothDevice device);
    }

    /**
     * 搜索结束（超时或主动停止）
     */
    public interface BluetoothScanStopListener {
        void onScanStoped();
    }

    /**
     * 连接成功
     */
    public interface ConnectBlutoothListener {
        void onConnected();
    }

    /**
     * 连接失败，或连好后断开
     */
    public interface FailedConnectBlutoothListener {
        void onFailidConnected();
    }

    /**
     * 收到锁的回复
     */
    public interface DataSendSucssed {
        void OnDataSendSucssed(String data);
    }

    /**
     * 命令发送失败
     */
    public interface DataSendFailed {
        void OnDataSendFailed();
    }

    /**
     * Each listener is read when its event is delivered on the main thread, so one set late still
     * receives later events.
     */
    public void setBluetoothScanStartListener(BluetoothScanStartListener bluetoothScanStartListener) {
        this.bluetoothScanStartListener = bluetoothScanStartListener;
    }

    public void setBluetoothScanStopListener(BluetoothScanStopListener bluetoothScanStopListener) {
        this.bluetoothScanStopListener = bluetoothScanStopListener;
    }

    public void setConnectBlutoothListener(ConnectBlutoothListener connectBlutoothListener) {
        this.connectBlutoothListener = connectBlutoothListener;
    }

    public void setFailedConnectBlutoothListener(FailedConnectBlutoothListener failedConnectBlutoothListener) {
        this.failedConnectBlutoothListener = failedConnectBlutoothListener;
    }

    public void setDataSendSucssed(DataSendSucssed dataSendSucssed) {
        this.dataSendSucssed = dataSendSucssed;
    }

    public void setDataSendFailed(DataSendFailed dataSendFailed) {
        this.dataSendFailed = dataSendFailed;
    }
}
