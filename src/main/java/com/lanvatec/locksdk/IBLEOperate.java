package com.lanvatec.locksdk;

//协议器回调接口
public interface IBLEOperate
{
	/**
	 * 通讯完成
	 * @param isSuc 操作成功标志
	 * @param error 错误码
	 */
	void onCompleted(boolean isSuc, BLEConst.BLEError error, BLEPortal.LockState state);
}
