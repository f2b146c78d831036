/*
 * Shared constants for the lock protocol: DeviceState pairs each lock position or failed move with
 * the status byte the device reports, and BLEError names the outcomes passed to operation
 * callbacks.
 */
package com.lanvatec.locksdk;

public interface BLEConst {
	enum DeviceState {
		Lock("升起", (byte) 0x00),
		Unlock("降下", (byte) 0x01),
		UnlockFailed("降下失败", (byte) 0x02),
		LockFailed("升起失败", (byte) 0x03),
		Unknown("未知", (byte) 0x88);

		private String name;
		private byte code;

		DeviceState(String name, byte code) {
			this.name = name;
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public byte getCode() {
			return code;
		}
	}
	enum BLEError{
		None,
		Identify_Check_Failed,
		Connect_TimeOut,
		Operate_TimeOut,
		Operating,
		NotConnected,
		DataFormatError,
		NoSignal,
		ParamError,
		UnlockFailed,
		LockFailed,
		BLE_ERROR
	}

}
