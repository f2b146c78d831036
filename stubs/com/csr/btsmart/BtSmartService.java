// Stand-in for CSR's BtSmartService (a Bluetooth device service, not rebuilt): it binds like the real one, but no device answers it: a connection attempt reports "disconnected" (what 4) and every characteristic request reports "request failed" (what 5), on the caller's handler.
package com.csr.btsmart;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.UUID;

public class BtSmartService extends Service {
	private static final int MESSAGE_DISCONNECTED = 4, MESSAGE_REQUEST_FAILED = 5;
	private final IBinder binder = new LocalBinder();

	public class LocalBinder extends Binder {
		public BtSmartService getService() {
			return BtSmartService.this;
		}
	}

	public enum BtSmartUuid {
		SOFTWARE_REVISION(0x2A28), BATTERY_SERVICE(0x180F), BATTERY_LEVEL(0x2A19);

		private final UUID uuid;

		BtSmartUuid(int shortId) {
			uuid = UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", shortId));
		}

		public UUID getUuid() {
			return uuid;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** The stand-in keeps no log to switch. */
	public void enableDebug(boolean enable) {
	}

	public void connectAsClient(BluetoothDevice device, Handler handler) {
		handler.sendEmptyMessage(MESSAGE_DISCONNECTED);
	}

	public void disconnect() {
	}

	public void requestCharacteristicIndication(int requestId, UUID service, UUID characteristic, Handler handler) {
		fail(requestId, handler);
	}

	public void requestCharacteristicNotification(int requestId, UUID service, UUID characteristic, Handler handler) {
		fail(requestId, handler);
	}

	public void requestCharacteristicValue(int requestId, UUID service, UUID characteristic, Handler handler) {
		fail(requestId, handler);
	}

	public void writeCharacteristicValue(int requestId, UUID service, UUID characteristic, byte[] value,
			Handler handler) {
		fail(requestId, handler);
	}

	private static void fail(int requestId, Handler handler) {
		Message message = handler.obtainMessage(MESSAGE_REQUEST_FAILED);
		Bundle data = new Bundle();
		data.putInt("CLIENTREQUESTID", requestId);
		message.setData(data);
		message.sendToTarget();
	}
}
