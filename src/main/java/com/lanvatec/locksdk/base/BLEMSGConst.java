/*
 * Byte constants matching BLEMessage's head and cmd fields: three head values and five command
 * codes, all implicitly public static final as interface fields.
 */
package com.lanvatec.locksdk.base;

public interface BLEMSGConst {

    public static final byte HEAD_SEND = (byte)0x55;

    public static final byte HEAD_SUC = (byte)0x5A;

    public static final byte HEAD_FAILED = (byte)0x5B;

    public static final byte CMD_CHECK_PWD = (byte)0x11;

    public static final byte CMD_GET_STATE = (byte)0x06;

    public static final byte CMD_UNLOCK = (byte)0x01;

    public static final byte CMD_LOCK = (byte)0x02;

    public static final byte CMD_BUZZER = (byte)0x15;

}
