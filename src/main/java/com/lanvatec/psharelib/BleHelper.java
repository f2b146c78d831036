/*
 * Connects to a BLE lock over a bound BtSmartService, runs a handshake, and then sends lock
 * commands, all driven by the operatorStatus state machine in dealResponse. connectLock resets
 * everything, stores the mac and key, and starts a scan; the scan callback binds the service, and
 * DeviceHandler subscribes to the custom characteristics and sets mConnected. The shakeHands timer
 * polls mConnected and then sends the handshake packet. Outgoing payloads are cut into 20-byte
 * command writes framed by 5-byte START/COMPLETE status packets, and notify data flows back
 * through BLELinkHandler into dealResponse. A requested operation is not queued: after
 * connectSuccess the caller must request it again.
 */
package com.lanvatec.psharelib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Log;
import android.widget.Toast;

import com.csr.btsmart.BtSmartService;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.UUID;

public class BleHelper {
    /**
     * Request ids passed to BtSmartService so replies and failures can be told apart; a failure
     * comes back with the id in CLIENTREQUESTID.
     */
    private static final int REQUEST_SW_REV = 1;
    private static final int REQUEST_BATTERY_LEVEL = 2;

    /**
     * UUID strings for the custom service and its characteristics, parsed once into the UUID
     * constants below.
     */
    private static final String STR_GOOWI_BLELINK_SERVICE = "A08F7710-C37C-11E3-99CC-0228AC012A70";
    private static final String STR_GOOWI_BLELINK_NOTIFY = "B34AE89E-C37C-11E3-940E-0228AC012A70";
    private static final String STR_GOOWI_BLELINK_COMMAND = "BB8A27E0-C37C-11E3-B953-0228AC012A70";
    private static final String STR_GOOWI_BLELINK_INDICATE = "BB8A27E2-C37C-11E3-B954-0228AC012A70";
    private static final String STR_GOOWI_BLELINK_WRITE = "BB8A27E3-C37C-11E3-B954-0228AC012A70";

    protected static final UUID UUID_GOOWI_BLELINK_SERVICE = UUID.fromString(STR_GOOWI_BLELINK_SERVICE);
    protected static final UUID UUID_GOOWI_BLELINK_NOTIFY = UUID.fromString(STR_GOOWI_BLELINK_NOTIFY);
    protected static final UUID UUID_GOOWI_BLELINK_COMMAND = UUID.fromString(STR_GOOWI_BLELINK_COMMAND);
    protected static final UUID UUID_GOOWI_BLELINK_INDICATE = UUID.fromString(STR_GOOWI_BLELINK_INDICATE);
    protected static final UUID UUID_GOOWI_BLELINK_WRITE = UUID.fromString(STR_GOOWI_BLELINK_WRITE);
    /**
     * Comes from BtSmartService's standard UUID set, but DeviceHandler requests it under the
     * custom service UUID, and BLELinkHandler only matches it inside that service.
     */
    protected static final UUID UUID_GOOWI_BLELINK_REVISION = BtSmartService.BtSmartUuid.SOFTWARE_REVISION.getUuid();
    protected static final String TAG = "BLELink";
    /**
     * Ids 4 and 6 are the notify and indicate subscriptions, 5 tags each data chunk write, 7 tags
     * status packet writes, and 3 the battery notification.
     */
    private static final int REQUEST_DATA_FROM_SERVER = 4;
    private static final int REQUEST_DATA_TO_SERVER = 5;
    private static final int REQUEST_DATA_FROM_SERVER_IND = 6;
    private static final int REQUEST_DATA_TO_SERVER_WRITE = 7;
    private static final int REQUEST_BATTERY_NOTIFY = 3;

    /**
     * Status byte placed at index 2 of the 5-byte frame packets exchanged on the write and
     * indicate characteristics.
     */
    protected static final byte PACKET_STATUS_START = 0x22;
    protected static final byte PACKET_STATUS_ACK = 0x55;
    protected static final byte PACKET_STATUS_NAK = 0x44;
    protected static final byte PACKET_STATUS_COMPLETE = 0x33;
    /**
     * Raw address as given by the caller; it always passes through AppUtil.markMac before device
     * lookup or comparison with scan results.
     */
    protected String mac;
    /**
     * Chunk size for transmitBlePacket; a 45-byte payload goes out as writes of 20, 20 and 5
     * bytes.
     */
    private static final int MAX_BLE_UART_PACKET_SIZE = 20;
    private BluetoothDevice mDeviceToConnect = null;
    private BtSmartService mService = null;
    /**
     * Set true only in DeviceHandler after the subscription requests are issued; transmitBlePacket
     * drops everything while false, and the handshake timer waits on it.
     */
    private boolean mConnected = false;
    /**
     * Outgoing frame sequence, starting at 1 and incremented after every completed transmission;
     * only its low 16 bits reach the wire.
     */
    private int mPacketSequence = 1;
    BluetoothManager bluetoothManager;
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Receive-side framing state: a START indication stores the expected sequence and length, and
     * COMPLETE checks them against the bytes counted in mRecvLen.
     */
    private int mExpectSeq = 0;
    private int mExpectLen = 0;
    private int mRecvLen = 0;
    private boolean mRecvHex = false;
    private StringBuilder mRecvBuf = new StringBuilder();
    /**
     * Always true, so DeviceHandler always subscribes to battery level notifications.
     */
    private final boolean mRegisterForBatteryLevel = true;
    /**
     * Current step of the dealResponse state machine; 0 is idle. Each command method sets it
     * before posting its packet so that the reply is parsed by the matching case, and
     * disconnectBluetooth resets it to 0.
     */
    protected int operatorStatus = 0;
    /**
     * isshakeHands becomes true only after a successful online (state 4) or offline (state 23)
     * handshake; isShakingHand is true while a handshake is pending and keeps operateLock from
     * starting a second one.
     */
    protected boolean isshakeHands = false;
    protected boolean isShakingHand = false;
    protected boolean isManual = false;
    /**
     * Operation code from operateLock: 101 open, 102 close, 103 update key, 104 read state, 105
     * activate.
     */
    protected int operateCode = 0;
    // 离线key
    protected String offlineKey = null;
    /**
     * Offline handshake key sent by offlineCheck; it is set by connectLock.
     */
    protected String key = null;
    // 扫描超时时间
    protected long mScanPeriodMillis = 15000;
    // 每个阶段延迟时间
    protected long delayedMillis = 250;
    // 连接超时时间
    protected long CONNECT_TIMEOUT_MILLIS = 15 * 1000;
    /**
     * Polls for the connection during a handshake; shakeHands cancels the previous instance so
     * only one poll runs.
     */
    protected CountDownTimer sharkHandsTimer;

    /**
     * 初始化蓝牙适配器并打开蓝牙
     */
    public BleHelper(Activity context) {
        // The activity is used to bind and stop the service, to show toasts and to run scan
        // results on the UI thread.
        this.context = context;
        bluetoothManager = (BluetoothManager) context.getSystemService(
                Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Requests the adapter on, then resets all flags; mService is null here, so the reset only
        // stops scanning and removes the pending timeouts.
        openBluetooth();
        disconnectBluetooth(false);
    }


    /** 动态打开蓝牙 */
    public void openBluetooth() {
        // The result of enable() is ignored and the call does not wait for the adapter to come up.
        mBluetoothAdapter.enable();
    }

    /** 连接蓝牙 */
    public void connectBluetooth(String mac) {
        // A null address resets the state instead of connecting.
        if (mac == null) {
            Log.e("蓝牙异常", "蓝牙mac地址为空");
            disconnectBluetooth(false);
        } else {
            // The device is looked up directly by address, so this path works without a scan hit;
            // scanning only decides when it is called.
            String s = AppUtil.markMac(mac);
            this.mDeviceToConnect = mBluetoothAdapter.getRemoteDevice(s);
            Log.i("LanvatecLib", "开始连接..." + s);
            // 启动蓝牙服务
            Intent bindIntent = new Intent(context, BtSmartService.class);
            // Binding auto-creates the service; the actual GATT connect happens in
            // onServiceConnected once the binder arrives.
            context.bindService(bindIntent, mServiceConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    /** 断开蓝牙连接 */
    public void disconnectBluetooth(boolean isTimeOut) {
        // Flags are cleared and both the scan and the connect timeout are cancelled first, so
        // every disconnect path leaves no timer pending, even when no service is bound.
        isShakingHand = false;
        isshakeHands = false;
        mConnected = false;
        operatorStatus = 0;
        scanLeDevice(false);
        mHandler.removeCallbacks(connectTimeout);

        // Service teardown runs only while a service is bound; because mService is set to null at
        // the end, a repeated call skips this block.
        if (mService != null) {
            if (connectCallBack != null) {
                connectCallBack.onDisconnect();
            }
            // After a timeout the service's disconnect call is skipped, and only unbind and
            // stopService run.
            if (!isTimeOut) {
                mService.disconnect();
            }
            if (mServiceConnection != null) {
                context.unbindService(mServiceConnection);
                mConnected = false;
            }
            context.stopService(new Intent(context, BtSmartService.class));
            mService = null;
        }
    }

    /**
     * 扫描指定蓝牙
     *
     * @param enable
     */
    protected void scanLeDevice(final boolean enable) {
        // Starting a scan does nothing without a mac. Otherwise it arms the connect timeout and a
        // scan stop after mScanPeriodMillis (15000 ms by default); the connect timeout is pushed
        // forward by later activity.
        if (enable) {
            if (mac != null) {
                startConnectTimer();
                mHandler.removeCallbacks(scanTimeout);
                mHandler.postDelayed(scanTimeout, mScanPeriodMillis);
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            }
        } else {
            // Stopping also removes a pending scanTimeout, so a late stop cannot hit a later scan.
            mHandler.removeCallbacks(scanTimeout);
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * 关闭扫描任务的任务
     */
    private Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            // Only stops scanning; giving up on the connection is left to connectTimeout.
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    };


    /** 重新开始连接超时任务 */
    private void startConnectTimer() {
        // Remove-then-post keeps at most one pending timeout and pushes the deadline forward. It
        // is called on scan start, on bind, on each received chunk and on each transmit, so it
        // fires after 15 s without activity.
        mHandler.removeCallbacks(connectTimeout);
        mHandler.postDelayed(connectTimeout, CONNECT_TIMEOUT_MILLIS);
    }

    /**
     * 连接超时时将断开连接
     */
    private Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            Log.i("LanvatecLib", "连接超时..........");
            // The callback is told first, then teardown runs with isTimeOut true.
            connectCallBack.connectTimeout();
            disconnectBluetooth(true);
        }
    };


    @SuppressWarnings("deprecation")
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi,
                             byte[] scanRecord) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mScanAddreses.contains(device.getAddress())) {
                        mScanAddreses.add(device.getAddress());
                    }
                    // Matching relies on markMac giving the same text form as
                    // BluetoothDevice.getAddress().
                    if (AppUtil.markMac(mac).equals(device.getAddress())) {
                        scanLeDevice(false);
                        mDeviceToConnect = device;
                        // connectBluetooth replaces mDeviceToConnect with getRemoteDevice for the
                        // same address.
                        connectBluetooth(mac);
                    }
                }
            });
        }
    };

    /**
     * 蓝牙连接服务
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className,
                                       IBinder rawBinder) {
            // The cast assumes the binder is BtSmartService's LocalBinder; connection state
            // messages go to mDeviceHandler, and the timeout restarts to cover the GATT connect.
            mService = ((BtSmartService.LocalBinder) rawBinder).getService();
            if (mService != null) {
                // 关闭调试日志
                mService.enableDebug(false);
                mService.connectAsClient(mDeviceToConnect, mDeviceHandler);
                startConnectTimer();
            }
        }

        public void onServiceDisconnected(ComponentName classname) {
            Log.i("LanvatecLib", "service disconnect");
            // Only drops the reference; flags and timers are left to disconnectBluetooth.
            mService = null;
        }
    };


    /**
     * Main, custom looper handler used for BLE link
     */
    private final Handler mBleLinkHandler = new BLELinkHandler(this);

    private final DeviceHandler mDeviceHandler = new DeviceHandler(this);

    /**
     * Static with a weak reference so queued messages do not keep the helper alive; messages that
     * arrive after it is collected are dropped.
     */
    private static class BLELinkHandler extends Handler {
        private final WeakReference<BleHelper> mActivity;

        public BLELinkHandler(BleHelper activity) {
            mActivity = new WeakReference<BleHelper>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BleHelper parentActivity = mActivity.get();

            if ((parentActivity != null)) {
                byte[] value;
                String strValue;
                UUID l_uuidService = null;
                UUID l_uuidChar = null;
                switch (msg.what) {
                    // 收到特征值
                    case 3: {
                        Bundle l_b = msg.getData();
                        l_uuidService = ((ParcelUuid) l_b
                                .getParcelable("SERVUUID"))
                                .getUuid();
                        l_uuidChar = ((ParcelUuid) l_b
                                .getParcelable("CHARUUID"))
                                .getUuid();
                        value = l_b
                                .getByteArray("CVALUE");

                        if (l_uuidService
                                .compareTo(UUID_GOOWI_BLELINK_SERVICE) == 0) {
                            if (l_uuidChar
                                    .compareTo(UUID_GOOWI_BLELINK_NOTIFY) == 0) {
                                // There is no break after notify data, so those bytes also pass
                                // through the UTF-8 decode and revision check below.
                                parentActivity.bleUartRxHandler(value);
                            }

                            if (l_uuidChar
                                    .compareTo(UUID_GOOWI_BLELINK_INDICATE) == 0) {
                                byte[] pkt = l_b
                                        .getByteArray("CVALUE");
                                // Only 5-byte frames are status packets; other lengths are
                                // ignored. The fields are little-endian, so bytes 03 01 give seqId
                                // 0x0103 = 259.
                                if (5 == pkt.length) {
                                    int seqId = (pkt[0] & 0xFF)
                                            | ((pkt[1] & 0xFF) << 8);
                                    int length = (pkt[3] & 0xFF)
                                            | ((pkt[4] & 0xFF) << 8);
                                    byte status = pkt[2];
                                    parentActivity.onStatusPacketReceived(
                                            seqId, length, status);
                                }

                                // Ends the indicate path before the revision check and the battery
                                // test.
                                break;
                            }
                            strValue = "--";
                            try {
                                strValue = new String(value, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                // UTF-8 总是受支持
                            }

                            if (l_uuidChar
                                    .compareTo(UUID_GOOWI_BLELINK_REVISION) == 0) {
                                parentActivity.softwareRevisionHandler(strValue);
                            }

                            // Any other characteristic of the custom service ends here, so the
                            // battery test only sees other services.
                            break;
                        }

                        if ((l_uuidService
                                .compareTo(BtSmartService.BtSmartUuid.BATTERY_SERVICE
                                        .getUuid()) == 0)
                                && (l_uuidChar
                                .compareTo(BtSmartService.BtSmartUuid.BATTERY_LEVEL
                                        .getUuid()) == 0)) {
                            // Only the first byte of the battery level value is passed on.
                            parentActivity.batteryNotificationHandler(value[0]);
                            break;
                        }
                    }
                    break;

                    // 请求处理失败
                    case 5: {
                        // Failure message; the request id tells which request failed.
                        int request = msg.getData().getInt(
                                "CLIENTREQUESTID");

                        switch (request) {
                            case REQUEST_DATA_FROM_SERVER:
                                Log.w(TAG,
                                        "Failed to register data notifiation: requestId = "
                                                + request);
                                break;

                            default:
                                Log.w(TAG, "Failed to handle request with Id = "
                                        + request);
                                // A failed indicate subscription is retried once under id 8; if
                                // the retry fails it takes this default branch again without a
                                // match, so there is no loop.
                                if (REQUEST_DATA_FROM_SERVER_IND == request) {
                                    parentActivity.mService
                                            .requestCharacteristicIndication(
                                                    REQUEST_DATA_FROM_SERVER_IND_AGAIN,
                                                    UUID_GOOWI_BLELINK_SERVICE,
                                                    UUID_GOOWI_BLELINK_INDICATE,
                                                    parentActivity.mBleLinkHandler);
                                }
                                break;
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Separate id for the indicate retry, so the retry's own failure is not retried again.
     */
    private static final int REQUEST_DATA_FROM_SERVER_IND_AGAIN = 8;

    /**
     * Methods used to interact with GOOWI streaming service as it arrives in
     * the data plane
     */
    private void bleUartRxHandler(byte[] value) {
        // Adds the chunk to the byte count checked at COMPLETE. Each chunk goes to dealResponse as
        // it arrives, and the inactivity timeout restarts.
        mRecvLen += value.length;
        dealResponse(value);
        startConnectTimer();
    }

    /**
     * Handles framing packets from the device. An incoming ACK is ignored and a NAK is only
     * logged, with nothing resent. START resets the receive counters, and COMPLETE answers ACK or
     * NAK with the same seq and length.
     */
    private void onStatusPacketReceived(int seqId, int length, byte status) {
        switch (status) {
            case PACKET_STATUS_ACK:
                break;

            case PACKET_STATUS_NAK:
                Log.w(TAG, "NAK received with seqId = " + seqId);
                break;

            case PACKET_STATUS_START:
                mExpectSeq = seqId;
                mExpectLen = length;
                mRecvLen = 0;
                mRecvHex = false;
                break;

            case PACKET_STATUS_COMPLETE:
                // NAK when the sequence, the length or the counted bytes differ. For example START
                // seq 7 len 30 followed by chunks of 20 and 10 gives ACK, but only 20 received
                // gives NAK.
                if (seqId != mExpectSeq || length != mExpectLen
                        || mRecvLen != length) {
                    reportPacketStatus(seqId, length, PACKET_STATUS_NAK);
                } else {
                    reportPacketStatus(seqId, length, PACKET_STATUS_ACK);
                }

                // The buffer and counter are cleared whatever the verdict, ready for the next
                // START.
                mRecvBuf.delete(0, mRecvBuf.length());
                mRecvLen = 0;

                break;

            default:
                break;
        }
    }

    private void batteryNotificationHandler(byte value) {
        String batteryLevel = "" + String.valueOf(value) + "%";
    }


    /**
     * Only logs the revision string.
     */
    private void softwareRevisionHandler(String version) {
        Log.i("LanvatecLib", "版本" + version);
    }

    /**
     * 判断数据包是否全部为可打印的ASCII字符
     */
    static boolean packetIsPrintable(byte[] packet) {
        boolean l_retVal;

        for (byte thisByte : packet) {
            if ((thisByte < 0x20) || (thisByte > 0x7E)) {
                l_retVal = false;
                return l_retVal;
            }
        }
        l_retVal = true;
        return l_retVal;
    }


    /**
     * Service handler support
     */
    private static class DeviceHandler extends Handler {
        private final WeakReference<BleHelper> mActivity;

        public DeviceHandler(BleHelper activity) {
            mActivity = new WeakReference<BleHelper>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BleHelper parentActivity = mActivity.get();

            if ((parentActivity != null)) {
                BtSmartService l_service = parentActivity.mService;

                switch (msg.what) {
                    // 服务已连接
                    case 2: {
                        Log.i("LanvatecLib", "蓝牙服务连接上");
                        if ((parentActivity != null) && (l_service != null)) {
                            // On connect, the requests go out in order: indicate subscription,
                            // notify subscription, revision read, battery read, battery
                            // notification.
                            l_service.requestCharacteristicIndication(
                                    REQUEST_DATA_FROM_SERVER_IND,
                                    UUID_GOOWI_BLELINK_SERVICE,
                                    UUID_GOOWI_BLELINK_INDICATE,
                                    parentActivity.mBleLinkHandler);

                            l_service
                                    .requestCharacteristicNotification(
                                            REQUEST_DATA_FROM_SERVER,
                                            UUID_GOOWI_BLELINK_SERVICE,
                                            UUID_GOOWI_BLELINK_NOTIFY,
                                            parentActivity.mBleLinkHandler);

                            l_service.requestCharacteristicValue(
                                    REQUEST_SW_REV,
                                    UUID_GOOWI_BLELINK_SERVICE,
                                    UUID_GOOWI_BLELINK_REVISION,
                                    parentActivity.mBleLinkHandler);

                            l_service
                                    .requestCharacteristicValue(
                                            REQUEST_BATTERY_LEVEL,
                                            BtSmartService.BtSmartUuid.BATTERY_SERVICE
                                                    .getUuid(),
                                            BtSmartService.BtSmartUuid.BATTERY_LEVEL
                                                    .getUuid(),
                                            parentActivity.mBleLinkHandler);

                            if (parentActivity.mRegisterForBatteryLevel == true) {
                                l_service
                                        .requestCharacteristicNotification(
                                                REQUEST_BATTERY_NOTIFY,
                                                BtSmartService.BtSmartUuid.BATTERY_SERVICE
                                                        .getUuid(),
                                                BtSmartService.BtSmartUuid.BATTERY_LEVEL
                                                        .getUuid(),
                                                parentActivity.mBleLinkHandler);
                            }
                            // Set right after the requests are issued, not when they complete; the
                            // handshake timer then sends its first packet after a further delay of
                            // at least 250 ms.
                            parentActivity.mConnected = true;
                        }
                    }
                    break;

                    // 服务断开
                    case 4: {
                        Log.i("LanvatecLib", "蓝牙服务连接失败");
                        // On a failed or lost connection the handshake flag is cleared and a full
                        // teardown runs, including the service disconnect.
                        parentActivity.isshakeHands = false;
                        parentActivity.disconnectBluetooth(false);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Static, so the seen-address set and the handler are shared by all instances. Addresses are
     * only ever added to the set here. removeCallbacks matches the runnable object, so each
     * instance cancels only its own tasks.
     */
    private static HashSet<String> mScanAddreses = new HashSet<String>();
    private static Handler mHandler = new Handler();

    /**
     * dealResponse calls these callbacks without null checks, so the public method that sets each
     * one must run before its state is reached.
     */
    private ConnectCallBack connectCallBack;
    private Activity context;
    private AcceptCallBack acceptCallBack;
    private OpenLockCallBack openLockCallBack;
    private CloseLockCallBack closeLockCallBack;
    private UpdateLockCallBack updateLockCallBack;

    /**
     * 回调服务值
     */
    public interface AcceptCallBack {
        /**
         * Gets each raw notification chunk while isCustomData is true.
         */
        void accept(byte[] value);
    }

    /**
     * 连接状态监听
     */
    public interface ConnectCallBack {
        /**
         * Status and battery are Byte.toString of the first two data bytes, so 0x50 arrives as
         * "80" and 0xC8 as "-56".
         */
        void connectSuccess(String StatusData, String batteryData);

        void connectFail(String reason);

        void onDisconnect();

        void connectTimeout();
    }

    /**
     * 开锁监听
     */
    public interface OpenLockCallBack {
        void openSuccess();

        void openFail(String reason);
    }

    /**
     * 修改离线码状态监听
     */
    public interface UpdateLockCallBack {
        void updateSuccess();

        void updateFail(String reason);
    }

    /**
     * 关锁状态监听
     */
    public interface CloseLockCallBack {
        void closeSuccess();

        void closeFail(String reason);
    }

    /**
     * 通过 transimt() 发送自定义数据时为true,否则为false
     */
    private boolean isCustomData = false;

    /**
     * 传输指令包给设备,设备的响应在acceptCallBack中返回
     *
     * @param bytes
     *            完全符合标准的数据包（可使用 Commands.buildPackage()）
     */
    private void transimt(byte[] bytes) {
        // Sends immediately, unlike the internal commands, which go through TransmitLater.
        this.isCustomData = true;
        transmitBlePacket(null, bytes);
    }

    /**
     * 设置原始响应的回调
     *
     * @param acceptCallBack
     *            负责处理设备传进来的原始响应,在此方法中接受其数据进行操作
     */
    private void setAcceptCallBack(AcceptCallBack acceptCallBack) {
        this.acceptCallBack = acceptCallBack;
    }

    /**
     * 发送数据，客户端不要直接调用这个方法，建议调用 transimt()方法
     *
     * @param val 字符串数据
     * @param value 字节数据,非空时优先使用
     */
    protected void transmitBlePacket(String val, byte[] value) {
        // Does nothing unless connected. A byte array wins over the string, which is encoded with
        // the platform default charset. Output is a START frame with the total length, 20-byte
        // chunks on the command characteristic, a tail chunk, then COMPLETE; the writes are issued
        // back to back without waiting for a reply.
        byte[] txValue;
        int pktLen;
        if (true == mConnected) {
            if ((null == val || val.isEmpty())
                    && (null == value || value.length == 0)) {
                Log.w(TAG, "Invalid parameter!");
                return;
            }

            if ((value == null) || value.length == 0) {
                value = val.getBytes();
            }
            pktLen = value.length;
            int pktTxCount = 0;
            if (pktLen > 0) {
                reportPacketStatus(mPacketSequence, pktLen,
                        PACKET_STATUS_START);
                // A 45-byte payload loops twice, 20 and 20, leaving 5 for the tail; exactly 40
                // bytes loops twice and leaves no tail.
                while (pktLen >= MAX_BLE_UART_PACKET_SIZE) {
                    txValue = new byte[MAX_BLE_UART_PACKET_SIZE];
                    System.arraycopy(value, pktTxCount, txValue, 0,
                            MAX_BLE_UART_PACKET_SIZE);

                    mService.writeCharacteristicValue(REQUEST_DATA_TO_SERVER,
                            UUID_GOOWI_BLELINK_SERVICE,
                            UUID_GOOWI_BLELINK_COMMAND, txValue,
                            mBleLinkHandler);
                    pktTxCount += MAX_BLE_UART_PACKET_SIZE;
                    pktLen -= MAX_BLE_UART_PACKET_SIZE;
                }
                if (pktLen > 0) {
                    txValue = new byte[pktLen];
                    System.arraycopy(value, pktTxCount, txValue, 0, pktLen);

                    mService.writeCharacteristicValue(REQUEST_DATA_TO_SERVER,
                            UUID_GOOWI_BLELINK_SERVICE,
                            UUID_GOOWI_BLELINK_COMMAND, txValue,
                            mBleLinkHandler);
                }

                reportPacketStatus(mPacketSequence, value.length,
                        PACKET_STATUS_COMPLETE);

                // The sequence advances once per payload, not per chunk, and both frames carry the
                // same value.
                ++mPacketSequence;
                startConnectTimer();
                return;
            } else {
                Toast.makeText(context, "设备未响应，请重试", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }


    /**
     * Builds [seqLo, seqHi, status, lenLo, lenHi]; seq 258 with length 45 gives 02 01 status 2D
     * 00. Nothing is sent while unbound.
     */
    private void reportPacketStatus(int seqId, int length, byte status) {
        byte[] pkt = new byte[5];

        pkt[0] = (byte) (seqId & 0xFF);
        pkt[1] = (byte) ((seqId >> 8) & 0xFF);
        pkt[2] = status;
        pkt[3] = (byte) (length & 0xFF);
        pkt[4] = (byte) ((length >> 8) & 0xFF);

        if (mService != null) {
            mService.writeCharacteristicValue(REQUEST_DATA_TO_SERVER_WRITE,
                    UUID_GOOWI_BLELINK_SERVICE, UUID_GOOWI_BLELINK_WRITE, pkt,
                    mBleLinkHandler);
        }
    }
    /************************
     * 蓝牙控制与操作SDK===============================================
     ************************/

    /** 处理来自设备的响应过来的状态并在此处作出操作 */
    @SuppressLint("NewApi")
    private void dealResponse(byte[] value) {
        // Raw chunks are forwarded first; the state switch below then interprets the same bytes
        // for the step set by the last command. An exception in any step is printed and leaves
        // operatorStatus unchanged, so that step keeps waiting.
        if (isCustomData) {
            if (acceptCallBack == null) {
                return;
            }
            this.acceptCallBack.accept(value);
        }
        switch (operatorStatus) {
            case 0:

                break;
            // Online handshake, step one: result 2 ends in state 3 with connectFail; result 1
            // sends the value CRC8.getSign returns for the hex form of Commands.data back through
            // verificationFactory, which moves to state 4.
            case 1:// 申请认证因子
                try {
                    int code = Commands.parserPackage(value);
                    if (code == 2) {
                        isShakingHand = false;
                        operatorStatus = 3;
                        ToastUtil.showToast(context, "认证异常---");
                        connectCallBack.connectFail("申请认证因子失败");
                        return;
                    }
                    if (code == 1) {
                        operatorStatus = 2;
                        String sign = CRC8.getSign(
                                MTextUntils.Bytes2HexString(Commands.data), 0);
                        verificationFactory(AppUtil.toHexByte(sign));
                        Commands.data = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 2:// 验证认证因子

                break;
            case 3:// 失败状态

                break;
            // Step two: result 1 completes the handshake, with lock status from data[0] and
            // battery from data[1]; result 2 moves to state 6 with connectFail.
            case 4:// 认证因子验证结果,返回锁状态和电量
                isShakingHand = false;
                try {
                    int code = Commands.parserPackage(value);
                    if (code == 2) {
                        operatorStatus = 6;
                        connectCallBack.connectFail("认证异常");
                        return;
                    }
                    if (code == 1) {
                        // 验证成功
                        operatorStatus = 5;
                        isshakeHands = true;
                        Byte StatusData = Commands.data[0];
                        Byte batteryData = Commands.data[1];
                        connectCallBack.connectSuccess(StatusData.toString(),
                                batteryData.toString());
                        Commands.data = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:// 成功状态

                break;
            case 6:// 读取锁状态失败状态

                break;

            // Open replies come in two stages told apart by data[0]: 0x01 is the send stage and
            // 0x02 the lock result. A successful send moves to state 9, which waits for the second
            // reply; on a failed result data[1] > 0 picks the obstacle message, otherwise the
            // low-battery one.
            case 7:// 开锁
                try {
                    int code = Commands.parserPackage(value);
                    if (code == 2) {
                        // 认证包发失败,失败原因在data中
                        if (Commands.data[0] == 0x01) {
                            operatorStatus = 8;
                            openLockCallBack.openFail("开锁指令发送失败");
                            return;
                        }
                        // 读锁结果失败
                        if (Commands.data[0] == 0x02) {
                            operatorStatus = 10;
                            if (Commands.data[1] > 0) {
                                openLockCallBack.openFail("设备上有障碍物，请检查后再尝试");
                            } else {
                                openLockCallBack.openFail("设备的电量过低，请更换电池");
                            }
                        }
                    }

                    if (code == 1) {
                        // 认证包发成功
                        if (Commands.data[0] == 0x01)
                            operatorStatus = 9;
                        // 读锁结果成功
                        if (Commands.data[0] == 0x02) {
                            operatorStatus = 11;
                            openLockCallBack.openSuccess();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 8:// 开锁指令发送失败

                break;
            case 9:// 开锁指令发送成功
                // Second open reply: result 1 gives openSuccess (state 11), result 2 gives
                // openFail (state 10), with data[1] choosing the message as above.
                try {
                    int code = Commands.parserPackage(value);
                    if (code == 2) {
                        operatorStatus = 10;
                        if (Commands.data[1] > 0) {
                            openLockCallBack.openFail("设备上有障碍物，请检查后再尝试");
                        } else {
                            openLockCallBack.openFail("设备的电量过低，请更换电池");
                        }
                    }

                    if (code == 1) {
                        operatorStatus = 11;
                        openLockCallBack.openSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 10:// 读锁状态失败

                break;
            case 11:// 读锁状态成功
                break;

            // Same two-stage scheme as opening, with close states 13 to 16; a successful send
            // stage moves to state 14.
            case 12:// 关锁
                try {
                    int code = Commands.parserPackage(value);
                    if (code == 2) {
                        // 认证包发失败,失败原因在data中
                        if (Commands.data[0] == 0x01) {
                            operatorStatus = 13;
                            closeLockCallBack.closeFail("关锁指令发送失败");
                            return;
                        }
                        // 读锁结果失败
                        if (Commands.data[0] == 0x02) {
                            operatorStatus = 15;
                            if (Commands.data[1] > 0) {
                                closeLockCallBack.closeFail("设备上有障碍物，请检查后再尝试");
                            } else {
                                closeLockCallBack.closeFail("设备的电量过低，请更换电池");
                            }
                        }
                    }

                    if (code == 1) {
                        // 认证包发成功
                        if (Commands.data[0] == 0x01)
                            operatorStatus = 14;
                        // 读锁结果成功
                        if (Commands.data[0] == 0x02) {
                            operatorStatus = 16;
                            closeLockCallBack.closeSuccess();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 13:// 关锁指令发送失败

                break;
            case 14:// 关锁指令发送成功
                // Second close reply, mirroring state 9 for the close callback.
                try {
                    int code = Commands.parserPackage(value);
                    if (code == 2) {
                        operatorStatus = 15;
                        if (Commands.data[1] > 0) {
                            closeLockCallBack.closeFail("设备上有障碍物，请检查后再尝试");
                        } else {
                            closeLockCallBack.closeFail("设备的电量过低，请更换电池");
                        }
                    }

                    if (code == 1) {
                        operatorStatus = 16;
                        closeLockCallBack.closeSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 15:// 读锁状态失败

                break;
            case 16:// 读锁状态成功

                break;

            // Key update reply: result 1 goes to state 18 with updateSuccess, result 2 to state 19
            // with updateFail.
            case 17:// 修改离线码(离线验证一起用的)
                try {
                    int code = Commands.parserPackage(value);
                    if (code == 2) {
                        operatorStatus = 19;
                        updateLockCallBack.updateFail("更新失败,请重新尝试");
                    }
                    if (code == 1) {
                        operatorStatus = 18;
                        updateLockCallBack.updateSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 18:// 修改成功

                break;
            case 19:// 修改失败

                break;

            // Activation reply only changes state; no callback runs.
            case 20:// 激活车位锁
                try {
                    int code = Commands.parserPackage(value);

                    if (code == 2) {
                        operatorStatus = 22;
                    }

                    if (code == 1) {
                        operatorStatus = 21;
                        Commands.data = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 21:// 激活成功

                break;
            case 22:// 激活失败

                break;
            // Offline handshake reply. Result 1 marks the handshake done, even when Commands.data
            // is null, but connectSuccess fires only when data is present; result 2 reports
            // connectFail.
            case 23:// 离线码验证
                isShakingHand = false;
                try {
                    int code = Commands.parserPackage(value);

                    if (code == 2) {
                        operatorStatus = 25;
                        connectCallBack.connectFail("离线码验证失败");
                    }

                    if (code == 1) {
                        operatorStatus = 24;
                        isshakeHands = true;
                        if (Commands.data != null) {
                            Byte StatusData = Commands.data[0];
                            Byte batteryData = Commands.data[1];
                            connectCallBack.connectSuccess(
                                    StatusData.toString(),
                                    batteryData.toString());
                        }

                        Commands.data = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:

                break;
        }
    }

    /** 将硬件传入的状态转化为所要判断的操作 */
    protected void setOperateCodeBystatus(Byte data) {
        // Byte.toString gives decimal text, so only a value of 1 maps to 102; 0, 2, 3, 88 and
        // every other value map to 101.
        String status = data.toString();
        if (status.equals("0")) {
            // 空闲
            operateCode = 101;
        } else if (status.equals("1")) {
            // 忙碌
            operateCode = 102;
        } else if (status.equals("2")) {
            // 设备上有障碍物
            operateCode = 101;
        } else if (status.equals("3")) {
            // 设备电压过低
            operateCode = 101;
        } else if (status.equals("88")) {
            // 离线码验证未通过
            operateCode = 101;
        } else {
            operateCode = 101;
        }

    }

    /** 握手 */
    protected void shakeHands(final boolean isOnline) {
        // Scanning also arms the connect timeout. The timer lasts CONNECT_TIMEOUT_MILLIS and ticks
        // every 500 ms; on the first tick that sees mConnected it sends the handshake once,
        // guarded by isdo. If no connection arrives, it ends silently and connectTimeout reports
        // the failure.
        scanLeDevice(true);
        if (sharkHandsTimer != null) {
            sharkHandsTimer.cancel();
        }
        sharkHandsTimer = new CountDownTimer(CONNECT_TIMEOUT_MILLIS, 500) {
            boolean isdo = false;

            @Override
            public void onTick(long millisUntilFinished) {
                if (mConnected && !isdo) {
                    isShakingHand = true;
                    isdo = true;
                    // 判断是属于在线握手还是离线握手
                    if (isOnline) {
                        // 在线
                        applayFactory();
                    } else {
                        offlineCheck(key);
                    }
                }
            }

            @Override
            public void onFinish() { }
        };
        sharkHandsTimer.start();
    }

    /** 发送离线验证转换码 */
    protected void offlineCheck(String key) {
        // A null key sends nothing and leaves operatorStatus unchanged.
        if (key != null) {
            operatorStatus = 23;
            byte[] value = Commands.buildPackage((byte) 17,
                    key.getBytes());
            // Waits delayedMillis + 500, 750 ms by default, before the packet is sent.
            mHandler.postDelayed(new TransmitLater(value), delayedMillis + 500);
        }
    }

    /** 该方法用于申请认证因子 */
    protected void applayFactory() {
        // The state is set before posting so the reply is parsed as the factor response.
        operatorStatus = 1;
        byte[] value = Commands
                .buildPackage((byte) 15);
        mHandler.postDelayed(new TransmitLater(value), delayedMillis + 500);
    }

    /** 验证认证因子 */
    protected void verificationFactory(byte[] value) {
        // Sent after delayedMillis (250 ms by default) with the signed factor as payload.
        operatorStatus = 4;
        byte[] sendValue = Commands.buildPackage(
                (byte) 16, value);
        mHandler.postDelayed(new TransmitLater(sendValue), delayedMillis);
    }

    /**
     * 操作仓锁或车位锁
     *
     * @param operateCode
     */
    protected void operateLock(int operateCode, boolean isOnline,
                               String offlineKey) {
        // Runs the operation only after a completed handshake; otherwise it starts a handshake
        // unless one is in progress. The operation is not resumed afterwards, so the caller must
        // request it again after connectSuccess. Codes 104 and 105 only log.
        this.operateCode = operateCode;
        switch (operateCode) {
            case 101:// 开锁
                if (isshakeHands) {
                    openLock();
                } else {
                    if (!isShakingHand)
                        shakeHands(isOnline);
                }
                break;

            case 102:// 关锁
                if (isshakeHands) {
                    closeLock();
                } else {
                    if (!isShakingHand)
                        shakeHands(isOnline);
                }
                break;

            case 103:// 更新密钥
                if (isshakeHands) {
                    updateOfflineKey(offlineKey);
                } else {
                    if (!isShakingHand)
                        shakeHands(isOnline);
                }
                break;

            case 104:// 读锁状态
                if (isshakeHands) {
                    readLockState();
                } else {
                    if (!isShakingHand)
                        shakeHands(isOnline);
                }
                break;

            case 105:// 激活仓
                if (isshakeHands) {
                    actLock();
                } else {
                    if (!isShakingHand)
                        shakeHands(isOnline);
                }

                break;

            default:
                break;
        }
    }


    /** 开锁操作 */
    protected void openLock() {
        this.operateCode = 101;
        // State 7 makes dealResponse read the two-stage open reply.
        operatorStatus = 7;
        byte[] value = Commands.buildPackage((byte) 1);
        mHandler.postDelayed(new TransmitLater(value), delayedMillis);
    }

    /** 关锁操作 */
    protected void closeLock() {
        this.operateCode = 102;
        // State 12 selects the two-stage close handling.
        operatorStatus = 12;
        byte[] value = Commands.buildPackage((byte) 2);
        mHandler.postDelayed(new TransmitLater(value), delayedMillis);
    }

    /** 更新离线密钥 */
    protected void updateOfflineKey(String key) {
        operatorStatus = 17;
        // key must be non-null, because getBytes is called on it; the reply is handled in state
        // 17.
        byte[] value = Commands.buildPackage((byte) 18,
                key.getBytes());
        mHandler.postDelayed(new TransmitLater(value), delayedMillis);
    }

    /** 读锁状态(/ 特制) */
    protected void readLockState() {
        Log.i("LanvatecLib", "读取锁状态");
    }

    /** 激活仓锁操作 */
    protected void actLock() {
        Log.i("LanvatecLib", "激活车位锁");
    }

    /**
     * 延迟发送数据包
     *
     */
    private class TransmitLater implements Runnable {
        byte[] bs;

        public TransmitLater(byte[] bs) {
            super();
            this.bs = bs;
        }

        @Override
        public void run() {
            isCustomData = false;
            transmitBlePacket(null, bs);
        }
    }

    /**
     * ==================公开方法区域 开锁
     *
     * @param openLockCallBack
     */
    public void openLock(OpenLockCallBack openLockCallBack) {
        // The callback is stored before the operation starts; isOnline is false, so a handshake
        // started from here always uses the offline key.
        this.openLockCallBack = openLockCallBack;
        operateLock(101, false, null);
    }

    /**
     * 关锁
     *
     * @param closeLockCallBack
     */
    public void closeLock(CloseLockCallBack closeLockCallBack) {
        this.closeLockCallBack = closeLockCallBack;
        operateLock(102, false, null);
    }

    /**
     * 更新离线密钥
     *
     * @param offlineKey
     */
    public void updateLock(String offlineKey, UpdateLockCallBack updateLockCallBack) {
        // The new key is only used when a handshake is already complete; otherwise this call just
        // starts the offline handshake.
        this.updateLockCallBack = updateLockCallBack;
        operateLock(103, false, offlineKey);
    }

    /** 连接并进行离线握手 */
    public void connectLock(String mac, String key, ConnectCallBack connectCallBack) {
        // The callback is cleared first so the reset does not report onDisconnect. Because
        // disconnectBluetooth clears both handshake flags, code 104 always starts a fresh scan and
        // offline handshake here.
        this.connectCallBack = null;
        disconnectBluetooth(false);
        this.mac = mac;
        this.key = key;
        this.connectCallBack = connectCallBack;
        operateLock(104, false, null);
    }

    /** 断开连接 */
    public void disconnect() {
        // Full teardown including the service disconnect; onDisconnect fires only while a service
        // is bound.
        disconnectBluetooth(false);

    }
}
