/*
 * connectAsClient opens a direct link with connectGatt. Once the link is up, the callback starts
 * service discovery, and only a successful discovery marks the service connected and calls
 * onBLEConnected. The three request methods go through addRequest into mQueue. runNext starts the
 * head of the queue and parks it in mCurrent, and the matching GATT callback clears mCurrent and
 * calls runNext again. Values of subscribed characteristics reach the subscribing request through
 * mSubscriptions. The public methods and the GATT callbacks lock on the service itself, and
 * disconnect and lost reset the queue, the current request, the subscriptions and the link
 * together.
 */
package com.lanvatec.locksdk.csr;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelUuid;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.UUID;

/**
 * BLE GATT client service of the lock SDK (bound by BleHelper). It connects to one device, runs the
 * subscription and write requests one at a time in the order they were made, and answers each
 * request's Handler: what 9 = subscription done, 5 = subscription failed (ask again), 3 = value of
 * a subscribed characteristic (Bundle "CLIENTREQUESTID", "CVALUE", "CHARUUID"). The link state goes
 * to the IBLEListener.
 */
@SuppressWarnings("deprecation")
public class BtSmartService extends Service
{
	public static final int MESSAGE_CHARACTERISTIC_VALUE = 3;
	public static final int MESSAGE_REQUEST_FAILED = 5;
	public static final int MESSAGE_SUBSCRIBED = 9;

	/**
	 * The characteristic's configuration descriptor: writing the notification or indication value
	 * to it switches the device's updates on.
	 */
	private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	private static final int REQUEST_NOTIFICATION = 1;
	private static final int REQUEST_INDICATION = 2;
	private static final int REQUEST_WRITE = 3;

	/**
	 * Called with the service lock held, from the GATT callbacks, and for onBLEError also from
	 * runNext on the thread that made the request.
	 */
	public interface IBLEListener
	{
		void onBLEConnected();

		void onBLEDisconnected();

		void onBLEError();
	}

	public class LocalBinder extends Binder
	{
		public BtSmartService getService()
		{
			return BtSmartService.this;
		}
	}

	/**
	 * One queued operation: value is set only for writes, and id and handler say where the answers
	 * go.
	 */
	private static class Request
	{
		int type;
		int id;
		UUID service;
		UUID characteristic;
		byte[] value;
		Handler handler;
	}

	private final IBinder mBinder = new LocalBinder();
	private BluetoothGatt mGatt;
	private IBLEListener mListener;
	private boolean mConnected;
	private final LinkedList<Request> mQueue = new LinkedList<Request>();
	/**
	 * The request whose GATT callback is awaited; null means the next one may start.
	 */
	private Request mCurrent;
	/**
	 * A later subscription to the same UUID replaces the earlier one, so the newest request's id
	 * and handler get the values.
	 */
	private final HashMap<UUID, Request> mSubscriptions = new HashMap<UUID, Request>();

	@Override
	public IBinder onBind(Intent intent)
	{
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		// onUnbind runs once the last client has unbound, so the link ends with the binding.
		disconnect();
		return super.onUnbind(intent);
	}

	public synchronized void connectAsClient(BluetoothDevice device, IBLEListener listener)
	{
		// Only one link at a time: any earlier link and its pending requests are dropped first.
		disconnect();
		mListener = listener;
		// autoConnect false asks for a direct connection.
		mGatt = device.connectGatt(this, false, mGattCallback);
	}

	/**
	 * Drops the link and every pending request; no listener call follows.
	 */
	public synchronized void disconnect()
	{
		mQueue.clear();
		mCurrent = null;
		mSubscriptions.clear();
		mConnected = false;
		BluetoothGatt gatt = mGatt;
		mGatt = null; // before disconnect(), which may report the state change at once: it is then not ours
		if (gatt != null)
		{
			gatt.disconnect();
			gatt.close();
		}
	}

	public void requestCharacteristicNotification(int requestId, UUID service, UUID characteristic, Handler handler)
	{
		addRequest(REQUEST_NOTIFICATION, requestId, service, characteristic, null, handler);
	}

	public void requestCharacteristicIndication(int requestId, UUID service, UUID characteristic, Handler handler)
	{
		addRequest(REQUEST_INDICATION, requestId, service, characteristic, null, handler);
	}

	public void writeCharacteristicValue(int requestId, UUID service, UUID characteristic, byte[] value, Handler handler)
	{
		addRequest(REQUEST_WRITE, requestId, service, characteristic, value, handler);
	}

	private synchronized void addRequest(int type, int id, UUID service, UUID characteristic, byte[] value, Handler handler)
	{
		Request request = new Request();
		request.type = type;
		request.id = id;
		request.service = service;
		request.characteristic = characteristic;
		request.value = value;
		request.handler = handler;
		mQueue.add(request);
		runNext();
	}

	/**
	 * Starts the next request once the one before it has finished.
	 */
	private synchronized void runNext()
	{
		// A request that fails to start is settled here and the loop moves on, so it does not
		// stall the queue. The loop stops as soon as one request waits for its callback, because
		// Android's GATT client runs one operation at a time.
		while (mCurrent == null && mGatt != null && !mQueue.isEmpty())
		{
			Request request = mQueue.poll();
			// Before discovery has finished, getService finds nothing, so requests made before
			// onBLEConnected end in onBLEError.
			BluetoothGattService service = mGatt.getService(request.service);
			BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(request.characteristic);
			BluetoothGattDescriptor descriptor = characteristic == null ? null : characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
			if (characteristic == null || (request.type != REQUEST_WRITE && descriptor == null))
			{
				// the device has no such characteristic, or it cannot be subscribed to
				mListener.onBLEError();
				continue;
			}
			mCurrent = request;
			if (request.type == REQUEST_WRITE)
			{
				// A write that cannot start reports only onBLEError; the writer's handler gets no
				// message, and the loop goes on.
				if (!characteristic.setValue(request.value) || !mGatt.writeCharacteristic(characteristic))
				{
					mCurrent = null;
					mListener.onBLEError();
				}
			}
			else
			{
				// Registered before the descriptor write, so values that arrive right after it are
				// already routed.
				mSubscriptions.put(request.characteristic, request);
				// This makes Android pass updates to onCharacteristicChanged, and the descriptor
				// write below asks the device to send them; a failure answers
				// MESSAGE_REQUEST_FAILED.
				if (!mGatt.setCharacteristicNotification(characteristic, true))
				{
					mCurrent = null;
					send(request, MESSAGE_REQUEST_FAILED, null);
					continue;
				}
				descriptor.setValue(request.type == REQUEST_NOTIFICATION
						? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
				if (!mGatt.writeDescriptor(descriptor))
				{
					mCurrent = null;
					send(request, MESSAGE_REQUEST_FAILED, null);
				}
			}
		}
	}

	private void send(Request request, int what, byte[] value)
	{
		Message msg = Message.obtain(request.handler, what);
		Bundle data = new Bundle();
		data.putInt("CLIENTREQUESTID", request.id);
		// CVALUE and CHARUUID come only with a value, so subscribed and failed answers carry
		// CLIENTREQUESTID alone.
		if (value != null)
		{
			data.putByteArray("CVALUE", value);
			data.putParcelable("CHARUUID", new ParcelUuid(request.characteristic));
		}
		msg.setData(data);
		msg.sendToTarget();
	}

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback()
	{
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
		{
			synchronized (BtSmartService.this)
			{
				// Events of an earlier, already dropped BluetoothGatt are ignored.
				if (gatt != mGatt)
					return;
				if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED)
				{
					// A connected link is not yet usable: onBLEConnected waits for the services,
					// and failing even to start discovery counts as losing the link.
					if (!gatt.discoverServices())
						lost();
				}
				else if (newState == BluetoothProfile.STATE_DISCONNECTED)
				{
					lost();
				}
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status)
		{
			synchronized (BtSmartService.this)
			{
				if (gatt != mGatt)
					return;
				if (status == BluetoothGatt.GATT_SUCCESS)
				{
					mConnected = true;
					mListener.onBLEConnected();
				}
				else
				{
					lost();
				}
			}
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
		{
			synchronized (BtSmartService.this)
			{
				// A late callback after disconnect, or with no request waiting, is ignored.
				if (gatt != mGatt || mCurrent == null)
					return;
				Request request = mCurrent;
				mCurrent = null;
				// The descriptor write is the last step of a subscription, so its status chooses
				// MESSAGE_SUBSCRIBED or MESSAGE_REQUEST_FAILED.
				send(request, status == BluetoothGatt.GATT_SUCCESS ? MESSAGE_SUBSCRIBED : MESSAGE_REQUEST_FAILED, null);
				runNext();
			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
		{
			synchronized (BtSmartService.this)
			{
				if (gatt != mGatt || mCurrent == null)
					return;
				mCurrent = null;
				// A finished write sends nothing to its handler; only a failed one is reported,
				// through onBLEError.
				if (status != BluetoothGatt.GATT_SUCCESS)
					mListener.onBLEError();
				runNext();
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
		{
			synchronized (BtSmartService.this)
			{
				// Only subscribed characteristics are passed on.
				Request request = mSubscriptions.get(characteristic.getUuid());
				if (gatt == mGatt && request != null)
					send(request, MESSAGE_CHARACTERISTIC_VALUE, characteristic.getValue());
			}
		}
	};

	/**
	 * The link went down: before the services were found that is an error, afterwards a disconnection.
	 */
	private void lost()
	{
		// Read before disconnect(), which clears mConnected.
		boolean wasConnected = mConnected;
		IBLEListener listener = mListener;
		disconnect();
		if (wasConnected)
			listener.onBLEDisconnected();
		else
			listener.onBLEError();
	}
}
