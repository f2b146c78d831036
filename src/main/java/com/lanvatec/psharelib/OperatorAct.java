/*
 * Integer codes for requested lock operations, numbered 100 through 105, clear of OperatorStatus's
 * 0 to 25.
 */
package com.lanvatec.psharelib;

public class OperatorAct {

    public final static int NO_OPERATOR = 100;

    public final static int OPEN_LOCK = 101;

    public final static int CLOSE_LOCK = 102;

    public final static int UPDATE_LOCK = 103;

    public final static  int READSTATE_LOCK = 104;

    public final static  int ACT_LOCK = 105;

}
