// Stand-in for Getui's GTTransmitMessage (a value object): a pass-through push message, as given; the stand-in pushes none itself.
package com.igexin.sdk.message;

import java.util.Arrays;

public class GTTransmitMessage {
	private final String appid, clientId, pkgName, taskId, messageId;
	private final byte[] payload;

	public GTTransmitMessage(String appid, String clientId, String pkgName, String taskId, String messageId,
			byte[] payload) {
		this.appid = appid;
		this.clientId = clientId;
		this.pkgName = pkgName;
		this.taskId = taskId;
		this.messageId = messageId;
		this.payload = payload;
	}

	public String getAppid() {
		return appid;
	}

	public String getClientId() {
		return clientId;
	}

	public String getPkgName() {
		return pkgName;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getMessageId() {
		return messageId;
	}

	public byte[] getPayload() {
		return payload;
	}

	@Override
	public String toString() {
		return "GTTransmitMessage{appid=" + appid + ", clientId=" + clientId + ", pkgName=" + pkgName + ", taskId="
				+ taskId + ", messageId=" + messageId + ", payload=" + Arrays.toString(payload) + "}";
	}
}
