// Stand-in for Getui's PushManager (a push service): keeps what initialize and registerPushIntentService are given; once both are known it starts the registered GTIntentService with this device's stable client id (an MD5 of the package name and ANDROID_ID). Nothing is ever pushed.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();
	private Class<?> userPushService;
	private Class<? extends GTIntentService> intentService;
	private boolean turnedOn;

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context, Class<?> userPushService) {
		this.userPushService = userPushService;
		turnedOn = true;
		handOnClientId(context);
	}

	public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
		intentService = service;
		handOnClientId(context);
	}

	public boolean isPushTurnedOn(Context context) {
		return turnedOn;
	}

	public void turnOffPush(Context context) {
		turnedOn = false;
	}

	public void stopService(Context context) {
		turnedOn = false;
		if (userPushService != null) {
			context.stopService(new Intent(context, userPushService));
		}
	}

	/** No message was ever pushed, so there is no message to acknowledge. */
	public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
		return false;
	}

	private void handOnClientId(Context context) {
		if (turnedOn && intentService != null) {
			context.startService(new Intent(context, intentService).putExtra(GTIntentService.EXTRA_CLIENT_ID,
					clientId(context)));
		}
	}

	/**
	 * Getui's own client id is issued by its servers, but here it is computed locally. The %032x
	 * format keeps leading zeros, so the id is always 32 hex digits.
	 */
	private static String clientId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			byte[] md5 = MessageDigest.getInstance("MD5")
					.digest((context.getPackageName() + "/" + androidId).getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
