/*
 * Drives one parking lock over Bluetooth LE through a BleHelper. A device is chosen with
 * setMacAndKey, and then each command method builds a BLEMessage with head 0x55 and its own
 * command byte and passes it to send. send first runs connect, which either reuses an existing
 * link or opens one and proves the stored 8-character key with command 0x11; only then does the
 * encoded message go to helper.sendMsg. A reply counts as good only when its head is 0x5A and its
 * cmd matches the request. The LockState built from the key-check reply is cached in state, and
 * lock, unlock and getState update it in place.
 */
package com.lanvatec.locksdk;

import android.content.Context;

import com.lanvatec.locksdk.base.BLEMessage;

public class BLEPortal {
    /**
     * Owns the Bluetooth link; scanning, connecting and sending all go through it.
     */
    private BleHelper helper;

    /**
     * mac and key are set together, and only when setMacAndKey finds the device, so both are null
     * until then; connect reads key for the key check.
     */
    private String mac;
    private String key;

    /**
     * Null until the first successful key check. After that it is one shared instance that command
     * replies change and that listeners receive, so a LockState kept from an earlier callback also
     * changes with later commands.
     */
    private LockState state;

    /**
     * 构造函数
     * @param context   传给BleHelper使用的context
     */
    public BLEPortal(Context context) {
        helper = new BleHelper(context);
    }

    /**
     * 释放，在使用结束时调用。
     */
    public void release() {
        helper.release();
    }

    /**
     * 设置mac和key。
     *
     * @param mac 待连接的设备mac
     * @param key 待连接的设备key
     * @return true  设置成功
     * false 设置失败，未搜索到mac对应的设备
     */
    public boolean setMacAndKey(String mac, String key) {
        // Drops the current link before switching device.
        helper.disconnect();
        // If the mac is not found, the old mac and key stay in place.
        boolean hasFound = helper.setConnectDevice(mac);
        if (hasFound) {
            this.mac = mac;
            this.key = key;
        }
        return hasFound;
    }

    public String getMac(){
        return mac;
    }
    /**
     * 开始搜索BLE蓝牙。
     *
     * @param findDeviceCB 搜索结果回调。过程中将回调找到的BLE设备
     */
    public void startScan(BleHelper.IBLEFindDevice findDeviceCB) {
        helper.scanLeDevice(true, findDeviceCB);
    }

    /**
     * 终止搜索BLE蓝牙。
     */
    public void stopScan() {
        helper.scanLeDevice(false, null);
    }

    /**
     * 连接BLE设备，连接成功后校验key。
     *
     * @param listener 回调
     */
    public void connect(final IBLEOperate listener) {
        // An existing link is reported as success with the cached state and no new key check, so
        // the key is proven only when a link is first made.
        if (helper.getConnected()) {    //已连接情况下
            listener.onCompleted(true, BLEConst.BLEError.None, state);
        } else {                           //未连接的情况下
            helper.connect(new IBLEOperate() {
                @Override
                public void onCompleted(boolean isSuc, BLEConst.BLEError error, LockState data) {
                    if (isSuc) {
                        // The key check uses the key stored by setMacAndKey, so that call must
                        // have succeeded before connecting.
                        checkKey(key, listener);
                    } else {
                        // Tears down the partial connection before reporting, so the next call
                        // starts again from helper.connect.
                        disconnect();
                        listener.onCompleted(false, error, null);
                    }
                }
            });
        }
    }

    /**
     * 判断当前蓝牙是否连接着
     * @return false 已断开，true 已连接
     */
    public boolean isConnected(){ return helper.getConnected();}

    /**
     * 断开连接。
     */
    public void disconnect() {
        helper.disconnect();
    }

    /**
     * 校验key值。
     *
     * @param curkey   key
     * @param listener 操作回调
     */
    private void checkKey(String curkey, final IBLEOperate listener) {
        // length() counts characters, not bytes. For example, "12345678" gives an 8-byte payload,
        // but non-ASCII characters encode to more bytes under the default charset.
        if (curkey.length() != 8) {
            listener.onCompleted(false, BLEConst.BLEError.ParamError, null);
        } else {
            byte[] data = curkey.getBytes();
            BLEMessage msg = new BLEMessage((byte) 0x55, (byte) 0x11, data);
            // This send runs connect again. It reaches sendMsg through connect's already-connected
            // branch when helper.getConnected() is true at this point; if it were false, connect
            // would start another connection and another key check.
            send(msg, new BleHelper.IInnerCB() {
                @Override
                public void onCallBack(boolean isSuc, BLEConst.BLEError error, BLEMessage resMsg) {
                    if (listener != null) {
                        if (isSuc) {
                            if (0x5A == resMsg.getHead() && 0x11 == resMsg.getCmd()) {
                                byte[] data = resMsg.getData();
                                // Reply data carries state first and then power. For example, data
                                // {0x00, 0x50} gives state Lock (code 0x00) with power 0x50.
                                state = new LockState(data[0], data[1]);
                                listener.onCompleted(true, BLEConst.BLEError.None, state);
                            } else {
                                // The listener hears of the failure before the link is dropped, so
                                // a rejected key leaves the device disconnected.
                                listener.onCompleted(false, BLEConst.BLEError.Identify_Check_Failed, null);
                                disconnect();
                            }
                        } else {
                            listener.onCompleted(false, error, null);
                            disconnect();
                        }
                    }
                }
            }, 1);
        }
    }

    /**
     * 获取当前蜂鸣器状态
     *
     * @param listener 操作回调。
     */
    public void getBuzzer(final IBLEOperate listener) {
        // Payload 0x02 queries the buzzer; setBuzzer uses the same cmd 0x15 with payload 0x01 or
        // 0x00.
        BLEMessage msg = new BLEMessage((byte) 0x55, (byte) 0x15, new byte[]{0x02});
        send(msg, new BleHelper.IInnerCB() {
            @Override
            public void onCallBack(boolean isSuc, BLEConst.BLEError error, BLEMessage resMsg) {
                if (listener != null) {
                    if (isSuc) {
                        if (0x5A == resMsg.getHead() && 0x15 == resMsg.getCmd()) {
                            // Success reports the cached LockState without reading the reply's
                            // data. A reply with a different head or cmd gives false with
                            // BLEError.None.
                            listener.onCompleted(true, BLEConst.BLEError.None, state);
                        } else {
                            listener.onCompleted(false, BLEConst.BLEError.None, null);
                        }
                    } else {
                        listener.onCompleted(false, error, null);
                    }
                }
            }
        }, 1);
    }

    /**
     * 设置蜂鸣器打开或关闭
     * @param isOpen    true 蜂鸣器打开，false为关闭
     * @param listener 操作回调
     */
    public void setBuzzer(boolean isOpen, final IBLEOperate listener) {
        // For example, isOpen true sends data {0x01} and false sends {0x00}.
        BLEMessage msg = new BLEMessage((byte) 0x55, (byte) 0x15, new byte[]{(byte) (isOpen ? 0x01 : 0x00)});
        send(msg, new BleHelper.IInnerCB() {
            @Override
            public void onCallBack(boolean isSuc, BLEConst.BLEError error, BLEMessage resMsg) {
                if (listener != null) {
                    if (isSuc) {
                        if (0x5A == resMsg.getHead() && 0x15 == resMsg.getCmd()) {
                            listener.onCompleted(true, BLEConst.BLEError.None, state);
                        } else {
                            listener.onCompleted(false, BLEConst.BLEError.None, null);
                        }
                    } else {
                        listener.onCompleted(false, error, null);
                    }
                }
            }
        }, 1);
    }

    /**
     * 开锁（降下车位锁）。
     *
     * @param listener 操作回调
     */
    public void unlock(final IBLEOperate listener) {
        // No payload is sent. waitCount 2 is passed here and in lock, while the key check, buzzer
        // and state commands pass 1.
        BLEMessage msg = new BLEMessage((byte) 0x55, (byte) 0x01, null);
        send(msg, new BleHelper.IInnerCB() {
            @Override
            public void onCallBack(boolean isSuc, BLEConst.BLEError error, BLEMessage resMsg) {
                if (listener != null) {
                    if (isSuc) {
                        if (0x5A == resMsg.getHead() && 0x01 == resMsg.getCmd()) {
                            // While helper still reports a task, a matching reply completes
                            // nothing and the listener is not called. Only a matching reply with
                            // no task pending sets state to Unlock (0x01) and reports success.
                            if (!helper.hasTask()) {
                                state.state = BLEConst.DeviceState.Unlock.getCode();
                                listener.onCompleted(true, BLEConst.BLEError.None, state);
                            }
                        } else {
                            // Any other reply ends the pending task if there is one, marks the
                            // cached state UnlockFailed (0x02) and reports UnlockFailed.
                            BLEConst.BLEError e;
                            if (helper.hasTask()) {
                                e = BLEConst.BLEError.UnlockFailed;
                                helper.endTask();
                            } else {
                                e = BLEConst.BLEError.UnlockFailed;
                            }
                            state.state = BLEConst.DeviceState.UnlockFailed.getCode();
                            listener.onCompleted(false, e, state);
                        }
                    } else {
                        // Connection or key failures pass state, which is still null if no key
                        // check has succeeded yet.
                        listener.onCompleted(false, error, state);
                    }
                }
            }
        }, 2);
    }

    /**
     * 车位锁关闭（升起车位锁）。
     * @param listener 操作回调。
     */
    public void lock(final IBLEOperate listener) {
        BLEMessage msg = new BLEMessage((byte) 0x55, (byte) 0x02, null);
        send(msg, new BleHelper.IInnerCB() {
            @Override
            public void onCallBack(boolean isSuc, BLEConst.BLEError error, BLEMessage resMsg) {
                if (listener != null) {
                    if (isSuc) {
                        if (0x5A == resMsg.getHead() && 0x02 == resMsg.getCmd()) {
                            // Mirrors unlock with cmd 0x02: success sets Lock (0x00), and a
                            // mismatched reply sets LockFailed (0x03).
                            if (!helper.hasTask()) {
                                state.state = BLEConst.DeviceState.Lock.getCode();
                                listener.onCompleted(true, BLEConst.BLEError.None, state);
                            }
                        } else {
                            BLEConst.BLEError e;
                            if (helper.hasTask()) {
                                e = BLEConst.BLEError.LockFailed;
                                helper.endTask();
                            } else {
                                e = BLEConst.BLEError.LockFailed;
                            }
                            state.state = BLEConst.DeviceState.LockFailed.getCode();
                            listener.onCompleted(false, e, state);
                        }
                    } else {
                        listener.onCompleted(false, error, state);
                    }
                }
            }
        }, 2);
    }

    /**
     * 获取设备状态
     */
    public void getState(final IBLEOperate listener) {
        BLEMessage msg = new BLEMessage((byte) 0x55, (byte) 0x06, null);
        send(msg, new BleHelper.IInnerCB() {
            @Override
            public void onCallBack(boolean isSuc, BLEConst.BLEError error, BLEMessage resMsg) {
                if (listener != null) {
                    if (isSuc) {
                        if (0x5A == resMsg.getHead() && 0x06 == resMsg.getCmd()) {
                            // The first data byte replaces the cached state; power keeps the value
                            // from the key check.
                            state.state = resMsg.getData()[0];
                            listener.onCompleted(true, BLEConst.BLEError.None, state);
                        } else {
                            // A mismatched reply passes on the error that came with the successful
                            // send, with isSuc false.
                            listener.onCompleted(false, error, state);
                        }
                    } else {
                        listener.onCompleted(false, error, state);
                    }
                }
            }
        }, 1);
    }

    // 先确保已连接并通过key校验，再发送消息
    private void send(final BLEMessage msg, final BleHelper.IInnerCB cb, final int waitCount) {
        // Every command goes through connect, so calling lock or getState while disconnected
        // connects and checks the key first.
        this.connect(new IBLEOperate() {
            @Override
            public void onCompleted(boolean isSuc, BLEConst.BLEError error, LockState data) {
                if (isSuc) {
                    helper.sendMsg(msg.encode(), cb, waitCount);
                } else {
                    // A connection or key failure is reported as the command's own failure, with a
                    // null reply message.
                    cb.onCallBack(false, error, null);
                }
            }
        });
    }

    /**
     * 车位锁状态
     */
    public static class LockState {
        /**
         * 设备状态，见{@link BLEConst.DeviceState}
         */
        public byte state;
        /**
         * 电量
         */
        public byte power;

        /**
         * state holds a DeviceState code, or whatever byte a getState reply carried. Both fields
         * are public and BLEPortal changes them in place.
         */
        public LockState(byte state, byte power) {
            this.state = state;
            this.power = power;
        }
    }
}
