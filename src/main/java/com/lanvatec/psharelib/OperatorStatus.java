/*
 * Integer status codes 0 through 25 for connection and lock operations, numbered consecutively by
 * phase; each phase has a START code followed by its outcomes.
 */
package com.lanvatec.psharelib;

public class OperatorStatus {

    public final static int DISCONNECT = 0;

    public final static int APPLY_FACTOR_START = 1;

    public final static int APPLY_FACTOR_SUCCESS = 2;

    public final static int APPLY_FACTOR_FAIL = 3;

    public final static int VERIFICATION_FACTOR_START = 4;

    public final static int VERIFICATION_FACTOR_SUCCESS = 5;

    public final static int VERIFICATION_FACTOR_FAIL = 6;

    /**
     * Opening and closing each use five codes, START, COM_FAIL, SUCCESS, OPERATE_FAIL and FINISH,
     * in that numeric order.
     */
    public final static int OPEN_LOCK_START = 7;

    public final static int OPEN_LOCK_COM_FAIL = 8;

    public final static int OPEN_LOCK_SUCCESS = 9;

    public final static int OPEN_LOCK_OPERATE_FAIL = 10;

    public final static int OPEN_LOCK_FINISH = 11;

    public final static int CLOSE_LOCK_START = 12;

    public final static int CLOSE_LOCK_COM_FAIL = 13;

    public final static int CLOSE_LOCK_SUCCESS = 14;

    public final static int CLOSE_LOCK_OPERATE_FAIL = 15;

    public final static int CLOSE_LOCK_FINISH = 16;

    /**
     * From here each phase has three codes, START, SUCCESS and FAIL, so its SUCCESS is START plus
     * one.
     */
    public final static int UPDATE_OFFLINEKEY_START = 17;

    public final static int UPDATE_OFFLINEKEY_SUCCESS = 18;

    public final static int UPDATE_OFFLINEKEY_FAIL = 19;

    public final static int READ_LOCKSTATE_START = 20;

    public final static int READ_LOCKSTATE_SUCCESS = 21;

    public final static int READ_LOCKSTATE_FAIL = 22;

    public final static int OFFLINE_CHECK_START = 23;

    public final static int OFFLINE_CHECK_SUCCESS = 24;

    public final static int OFFLINE_CHECK_FAIL = 25;

}
