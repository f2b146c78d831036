/*
 * Drives a Bluetooth LE lock through a bound UartService. ScanBluetooth runs a timed LE scan and
 * reports each device it sees. connectBluetooth binds the service and registers a local broadcast
 * receiver, and the service connection then connects to the remembered MAC. The receiver turns
 * GATT broadcasts into the three listener callbacks, sendData writes a lock command built by
 * instructionsUtil, and Desoty unregisters, disconnects, unbinds and stops the service. Mac,
 * context, bound and mbluetoothService are shared across these calls, so connectBluetooth must
 * succeed and services must be discovered before sendData is used.
 */
package com.evtarel.weibo.weibo2.bluetoothklm;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.evtarel.weibo.weibo2.bluetooth.IScanBluetooth;

/**
 * <p>
 * KLM蓝牙实现，实现与协议无关
 */

@SuppressWarnings("deprecation")
public class KlmBluetoothHelper implements IScanBluetooth {

    private String Mac = "";
    private String data = "";
    private BluetoothScanStartListener bluetoothScanStartListener; //蓝牙搜索的监听
    private ConnectBlutoothListener connectBlutoothListener; //配对蓝牙的监听
    private DataSendSucssed dataSendSucssed;//发送数据的监听

    //5.0以下
    private BluetoothAdapter bluetoothAdapter;
    //5.0以上
    BluetoothLeScanner blueScanner;
    //服务
    Intent gattServiceIntent;
    Context context;
    private boolean isRegister;
    boolean bound;

    public KlmBluetoothHelper(BluetoothAdapter mBluetoothAdapter) {
        this.bluetoothAdapter = mBluetoothAdapter;

    }

    @Override
    @SuppressLint("NewApi")
    public void ScanBluetooth(int seatchTime, final Handler handler) {
        // The stop is scheduled before the scan starts and is never cancelled. If
        // stopScanBluetooth is called early by hand, it still runs a second time, with a second
        // onScanStoped, once seatchTime milliseconds pass.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopScanBluetooth();
            }
        }, seatchTime);

        bluetoothAdapter.startLeScan(mLeScanstopCallback);

    }

    @Override
    @SuppressLint("NewApi")
    public void stopScanBluetooth() {


        // This must be the same callback object that was passed to startLeScan, or the adapter
        // does not stop that scan.
        bluetoothAdapter.stopLeScan(mLeScanstopCallback);
        if (bluetoothScanStartListener != null) {
            bluetoothScanStartListener.onScanStoped();
        }

    }

    /**
     * 5.0以前匹配回调
     */
    @SuppressLint("NewApi")
    private BluetoothAdapter.LeScanCallback mLeScanstopCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi,
                             byte[] scanRecord) {
            // This runs for each advertisement received, so one device can be reported many times
            // during a single scan.
            if (bluetoothScanStartListener != null) {
                bluetoothScanStartListener.onScanStarted(device);
                Log.i("Blue", "蓝牙开始扫描");
            }

        }
    };

    @Override
    public void connectBluetooth(String mac, Context context) {
        this.context = context;

        this.Mac = mac;
        // A new bind happens on the first call, or after Desoty has cleared bound. The actual
        // connect then waits for onServiceConnected, which reads the Mac field. A second call made
        // before the service arrives therefore only changes which MAC gets connected.
        if (gattServiceIntent == null || !bound) {
            gattServiceIntent = new Intent(context, UartService.class);
            bound = context.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
            if (bound) {
                // The receiver is registered only when bindService returned true, so a failed bind
                // leaves no receiver for Desoty to remove.
                LocalBroadcastManager.getInstance(context).registerReceiver(UARTStatusChangeReceiver, makeGattUpdateIntentFilter());
                //注册成功之后，进行连接
                isRegister = true;
                Log.d("Blue", "绑定服务gattServiceIntent成功");
            } else {
                Log.d("Blue", "绑定服务gattServiceIntent失败");
            }
        } else if (mbluetoothService != null) {
            mbluetoothService.connect(mac);
        }
    }

    private UartService mbluetoothService;

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder rawBinder) {
            // The first service reference is kept until Desoty sets it to null, which lets a later
            // rebind fetch the new instance.
            if (mbluetoothService == null) {
                mbluetoothService = ((UartService.LocalBinder) rawBinder).getService();
            }

            // initialize must succeed before connect is called. On failure no connection is
            // attempted and no listener is told.
            if (!mbluetoothService.initialize()) {
                Log.i("bule", "蓝牙绑定失败");
            } else {

                mbluetoothService.connect(Mac);
                Log.i("bule", "蓝牙绑成功败");
            }
        }

        public void onServiceDisconnected(ComponentName classname) {
        }
    };

    private final BroadcastReceiver UARTStatusChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();


            if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED")) {
            }

            if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED")) {
                if (connectBlutoothListener != null) {
                    connectBlutoothListener.offConnected();
                }

            }
            //  蓝牙设备已连接，准备发送和接收数据
            if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED")) {
                // Notifications are turned on before onConnected, so that replies can come back as
                // ACTION_DATA_AVAILABLE by the time the listener starts sending.
                mbluetoothService.enableTXNotification();
                if (connectBlutoothListener != null) {
                    connectBlutoothListener.onConnected();
                }

            }


            //接收到数据
            if (action.equals("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE")) {
                final byte[] txValue = intent.getByteArrayExtra("com.nordicsemi.nrfUART.EXTRA_DATA");

                // Any failure while decoding, such as a null EXTRA_DATA array, is caught and
                // dropped, and the listener is then simply not called.
                try {
                    String text = new String(txValue, "UTF-8");
                    if (dataSendSucssed != null) {
                        dataSendSucssed.OnDataSendSucssed(text);
                    }

                } catch (Exception e) {
                }


            }

            if (action.equals("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART")) {
            }
        }
    };

    /**
     * 发命令，这里只写了发开锁和关锁的代码，其他的命令没做写，方面有需要的自己进行写
     *
     * @param data
     */
    @Override


    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void sendData(String data) {

        // Only the exact string "up" selects Codebyte type 1, and every other string sends type 2.
        // mbluetoothService is not checked for null here, so the service must already be
        // connected.
        if (data.equals("up")) {
            mbluetoothService.writeRXCharacteristic(instructionsUtil.getInstance().Codebyte(1, Mac));
        } else {

            mbluetoothService.writeRXCharacteristic(instructionsUtil.getInstance().Codebyte(2, Mac));
        }
    }

    /**
     * 取消绑定服务
     */
    public void Desoty() {

        // The try covers a call made before connectBluetooth, when context is still null and
        // getInstance would throw.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(UARTStatusChangeReceiver);
        } catch (Exception e) {
        }


        // The link is shut down while the service reference is still valid, before the service is
        // unbound and stopSelf is called.
        if (mbluetoothService != null && mbluetoothService.initialize()) {
            //断开并关闭连接
            mbluetoothService.disconnect();
            mbluetoothService.close();
        }

        if (bound) {
            context.unbindService(mServiceConnection);
            bound = false;
        }
        if (mbluetoothService != null) {
            mbluetoothService.stopSelf();
        }

        mbluetoothService = null;

    }


    /**
     * 搜索蓝牙开始监听
     */
    public interface BluetoothScanStartListener {

        void onScanStarted(BluetoothDevice device);

        void onScanStoped();

    }

    /**
     * 配对蓝牙监听
     */
    public interface ConnectBlutoothListener {
        void onConnected();

        void offConnected();

    }

    /**
     * 发送数据成功监听
     */
    public interface DataSendSucssed {

        void OnDataSendSucssed(String data);
    }


    public BluetoothScanStartListener getBluetoothScanStartListener() {
        return bluetoothScanStartListener;
    }

    public void setBluetoothScanStartListener(BluetoothScanStartListener bluetoothScanStartListener) {
        this.bluetoothScanStartListener = bluetoothScanStartListener;
    }

    public ConnectBlutoothListener getConnectBlutoothListener() {
        return connectBlutoothListener;
    }

    public void setConnectBlutoothListener(ConnectBlutoothListener connectBlutoothListener) {
        this.connectBlutoothListener = connectBlutoothListener;

    }

    public DataSendSucssed getDataSendSucssed() {
        return dataSendSucssed;
    }

    public void setDataSendSucssed(DataSendSucssed dataSendSucssed) {
        this.dataSendSucssed = dataSendSucssed;
    }

    /**
     * After this call, scan, connection and data events are still handled, but they reach no
     * listener because every callback is null-checked.
     */
    public void removeListener() {
        bluetoothScanStartListener = null;
        connectBlutoothListener = null;
        dataSendSucssed = null;
    }

    /**
     * Each action tested in onReceive has to be listed here, or the receiver never gets that
     * broadcast.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART");
        return intentFilter;
    }


    @Override
    public void disconnectBluetooth(Context context) {

        //关闭连接
        if (mbluetoothService != null && mbluetoothService.initialize()) {
            mbluetoothService.close();
        }
        if (isRegister) {
            isRegister = false;
        }
        Log.e("Blue256", "断开连接成功");

    }


}
