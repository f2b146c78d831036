/*
 * Drives a BLE lock through a bound BtSmartService, which exposes a command/notify characteristic
 * pair used like a serial line. The constructor turns the adapter on and binds the service.
 * setConnectDevice picks the device and a protocol variant from its address; connect then asks the
 * service to connect. The listener and DeviceHandler subscribe to the lock's characteristics, and
 * the link counts as connected only once the last subscription completes. One operation at a time
 * is tracked in curCb: startTask claims it and arms a timeout, and endTask releases it when a
 * reply, error, disconnect or timeout ends it.
 */
package com.lanvatec.locksdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Log;

import com.lanvatec.locksdk.base.BLEMessage;
import com.lanvatec.locksdk.csr.BtSmartService;

import java.util.UUID;

public class BleHelper
{
	protected final static String TAG = "BLELink";

	/**
	 * Receives scanned addresses with colons removed; only devices whose address starts with "64"
	 * are passed on.
	 */
	public interface IBLEFindDevice
	{
		void onFindDevice(String mac);
	}

	/**
	 * msg is non-null only for a successfully decoded reply; connection results and failures pass
	 * null.
	 */
	public interface IInnerCB
	{
		void onCallBack(boolean isSuc, BLEConst.BLEError error, BLEMessage msg);
	}

	private Context context;
	private BluetoothDevice connectDevice = null;
	private BtSmartService mService = null;
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Holds one of the CONNECTSTATE_ values and starts at 1, disconnected.
	 */
	private int					_connectedState = 1;
	

	protected final static int CONNECTSTATE_DISCONNECTED = 0x01;
	protected final static int CONNECTSTATE_CONNECTING	 = 0x02;
	protected final static int CONNECTSTATE_CONNECTED	 = 0x03;
	protected final static byte PACKET_STATUS_START 	 = 0x22;	//发送数据包前的状态标志
	protected final static byte PACKET_STATUS_COMPLETE 	 = 0x33;	//发送数据包后的状态标志
	/**
	 * Sequence number carried in variant 1 status packets; only its low 16 bits reach the wire.
	 */
	private int mPacketSequence = 1;
	/**
	 * 1 when the address starts with 6472D8, otherwise 2; selects which service and characteristic
	 * UUIDs every read, write and subscription uses.
	 */
	private int version = 1;
    private static final int MAX_BLE_UART_PACKET_SIZE = 20;
	/**
	 * Request ids are passed to the service and come back as CLIENTREQUESTID, which lets
	 * DeviceHandler tell the notify subscription from the indicate one.
	 */
	private static final int REQUEST_DATA_FROM_SERVER = 4;
	private static final int REQUEST_DATA_FROM_SERVER_IND = 6;
	private static final int REQUEST_DATA_TO_SERVER = 5;
	private static final int REQUEST_DATA_TO_SERVER_WRITE = 7;
	/**
	 * Built with the default constructor, so it runs on the looper of the thread that creates
	 * BleHelper; timeouts and all task callbacks are delivered there.
	 */
	private Handler 	mHandler = new Handler();
	/**
	 * Milliseconds a task may stay open before timeOutCallback ends it.
	 */
	protected long		timeout = 8000;


	@Override
	public void finalize()
	{
		release();
	}

	/**
	 * Binding completes later, so mService stays null until onServiceConnected. A connect made
	 * before then claims the task but issues no connection, and after timeout it fails with
	 * Connect_TimeOut.
	 */
	public BleHelper(Context ctx)
	{
		this.context = ctx;
		final BluetoothManager bluetoothManager = (BluetoothManager)ctx.getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();
		openBluetooth();

		Intent bindIntent = new Intent(this.context, BtSmartService.class);
		this.context.bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Clears context, so the object cannot be used again afterwards.
	 */
	public void release()
	{
		this.context.unbindService(mServiceConnection);
		this.context.stopService(new Intent(this.context, BtSmartService.class));
		this.context = null;
	}


	public void openBluetooth()
	{
		if (!bluetoothAdapter.isEnabled()) {
			bluetoothAdapter.enable();
		}
	}



	/**
	 * Expects 12 hex digits without separators; "6472D8A1B2C3" becomes "64:72:D8:A1:B2:C3" and
	 * selects version 1. getRemoteDevice rejects addresses with lowercase letters by throwing.
	 */
	public boolean setConnectDevice(String mac)
	{
		if(mac == null || mac.length() != 12)
			return false;

		if(mac.startsWith("6472D8"))
			version = 1;
		else
			version = 2;
		

		String str = mac.substring(0, 2);
		for(int i = 1; i < 6; ++i)
		{
			str += ":";
			str += mac.subSequence(i * 2, i * 2 + 2);
		}
		connectDevice = bluetoothAdapter.getRemoteDevice(str);
		
		return true;
	}

	/**
	 * Returns the address in the same colon-free form that setConnectDevice accepts.
	 */
	public String getConnectDevice()
	{
		return connectDevice.getAddress().replace(":", "");
	}

	public boolean getConnected()
	{
		return _connectedState == CONNECTSTATE_CONNECTED;
	}


	/**
	 * Any existing link is dropped first. The result arrives later, through the wrapper cb, from
	 * subscription completion, a disconnect or error event, or the timeout. If a task is already
	 * open, startTask reports Operating through the wrapper.
	 */
	public void connect(final IBLEOperate callback)
	{
		disconnect();
		if(connectDevice == null)
			callback.onCompleted(false, BLEConst.BLEError.NoSignal, null);
		else
		{
			if(BuildConfig.DEBUG)
				Log.i("LanvatecLib", "开始连接...");
			IInnerCB cb = new IInnerCB()
			{
				@Override
				public void onCallBack(boolean isSuc, BLEConst.BLEError error, BLEMessage msg)
				{
					if(isSuc)
						callback.onCompleted(true, BLEConst.BLEError.None, null);
					else
						callback.onCompleted(false, error, null);
				}
			};
			if(startTask(cb))
			{
				if(mService != null)
				{
					mService.connectAsClient(connectDevice, mBLEListener);
					_connectedState = CONNECTSTATE_CONNECTING;
				}
			}
		}
	}

	public void disconnect()
	{
		_connectedState = CONNECTSTATE_DISCONNECTED;
		if(mService != null)
			mService.disconnect();
	}



	private ServiceConnection mServiceConnection = new ServiceConnection()
	{
		public void onServiceConnected(ComponentName className, IBinder rawBinder)
		{
			mService = (BtSmartService)((BtSmartService.LocalBinder)rawBinder).getService();
		}

		public void onServiceDisconnected(ComponentName classname)
		{
		   mService = null;
		}
	};



	/**
	 * onBLEConnected only subscribes to notifications; the connection is declared in DeviceHandler
	 * once the subscription result arrives.
	 */
	private BtSmartService.IBLEListener mBLEListener = new BtSmartService.IBLEListener()
	{
		@Override
		public void onBLEConnected()
		{
		    if(mService != null)
		    {
		    	if(version == 1)
		    		mService.requestCharacteristicNotification(REQUEST_DATA_FROM_SERVER, UUID_GOOWI_BLELINK_SERVICE, UUID_GOOWI_BLELINK_NOTIFY, mDeviceHandler);
		    	else
		    		mService.requestCharacteristicNotification(REQUEST_DATA_FROM_SERVER, UUID_GOOWI_BLELINK_SERVICE_V2, UUID_GOOWI_BLELINK_NOTIFY_V2, mDeviceHandler);
		    }

		}

		@Override
		public void onBLEDisconnected()
		{
			if(BuildConfig.DEBUG)
				Log.e("LanvatecLib", "蓝牙服务断开连接");
			// Posting keeps task state changes on mHandler's thread, alongside the timeout and
			// reply callbacks.
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// The callback is read before endTask clears curCb, so the caller may start a
					// new task from inside onCallBack.
					IInnerCB cb = curCb;
					endTask();
					_connectedState = CONNECTSTATE_DISCONNECTED;
					if(cb != null)
						cb.onCallBack(false, BLEConst.BLEError.NotConnected, null);
				}
			});

		}

		@Override
		public void onBLEError()
		{
			if(BuildConfig.DEBUG)
				Log.e("LanvatecLib", "蓝牙故障");
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					IInnerCB cb = curCb;
					endTask();
					_connectedState = CONNECTSTATE_DISCONNECTED;
					if(cb != null)
						cb.onCallBack(false, BLEConst.BLEError.BLE_ERROR, null);
				}
			});

		}
	};




	IBLEFindDevice findDeviceCB;
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback()
	{
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
		{
			if(findDeviceCB != null && device.getAddress().startsWith("64"))
				findDeviceCB.onFindDevice(device.getAddress().replace(":", ""));
		}
	};



	/**
	 * Stopping does not clear findDeviceCB; a later start replaces it.
	 */
	protected void scanLeDevice(final boolean enable, IBLEFindDevice cb)
	{
		if (enable)
		{
			findDeviceCB = cb;
			bluetoothAdapter.startLeScan(mLeScanCallback);
		}
		else
		{
			bluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	}


    /**
     * Variant 1 UUIDs; only this set has the indicate and write characteristics, so status packets
     * and the indication subscription exist only for version 1.
     */
    private static final UUID UUID_GOOWI_BLELINK_SERVICE		= UUID.fromString("A08F7710-C37C-11E3-99CC-0228AC012A70");
    private static final UUID UUID_GOOWI_BLELINK_NOTIFY		= UUID.fromString("B34AE89E-C37C-11E3-940E-0228AC012A70");
    private static final UUID UUID_GOOWI_BLELINK_COMMAND		= UUID.fromString("BB8A27E0-C37C-11E3-B953-0228AC012A70");
    private static final UUID UUID_GOOWI_BLELINK_INDICATE	= UUID.fromString("BB8A27E2-C37C-11E3-B954-0228AC012A70");
    private static final UUID UUID_GOOWI_BLELINK_WRITE		= UUID.fromString("BB8A27E3-C37C-11E3-B954-0228AC012A70");
    
    /**
     * Variant 2 UUIDs; only notify and command are used.
     */
    private static final UUID UUID_GOOWI_BLELINK_SERVICE_V2		= UUID.fromString("00005500-D102-11E1-9B23-00025B00A5A6");
    private static final UUID UUID_GOOWI_BLELINK_NOTIFY_V2		= UUID.fromString("00005502-D102-11E1-9B23-00025B00A5A6");
    private static final UUID UUID_GOOWI_BLELINK_COMMAND_V2		= UUID.fromString("00005501-D102-11E1-9B23-00025B00A5A6");



	/**
	 * Non-null while a task is open; startTask refuses a second task until endTask clears it.
	 */
	private IInnerCB curCb;

	
	/**
	 * waitCount is how many decoded replies end the task. A 45-byte packet goes out as writes of
	 * 20, 20 and 5 bytes. When not connected, NotConnected is reported without claiming the task.
	 */
	protected void sendMsg(byte[] packet, IInnerCB cb, int waitCount)
	{
		if(_connectedState == CONNECTSTATE_CONNECTED)
		{
			if(startTask(cb))
			{
				this.waitCount = waitCount;
				
				int pktLen = packet.length;
				if(version == 1)
					this.reportPacketStatus(mPacketSequence, pktLen, PACKET_STATUS_START);
				
				int len;
				for (int startIdx = 0; pktLen > startIdx; startIdx += len) {
					len = Math.min(pktLen - startIdx, MAX_BLE_UART_PACKET_SIZE);
					byte[] tx_val = new byte[len];
					System.arraycopy(packet, startIdx, tx_val, 0, len);
					if(version == 1)
						mService.writeCharacteristicValue(REQUEST_DATA_TO_SERVER, UUID_GOOWI_BLELINK_SERVICE, UUID_GOOWI_BLELINK_COMMAND, tx_val, mDeviceHandler);
					else
						mService.writeCharacteristicValue(REQUEST_DATA_TO_SERVER, UUID_GOOWI_BLELINK_SERVICE_V2, UUID_GOOWI_BLELINK_COMMAND_V2, tx_val, mDeviceHandler);

				}
				
				if(version == 1)
				{
					this.reportPacketStatus(mPacketSequence, pktLen, PACKET_STATUS_COMPLETE);
					mPacketSequence++;
				}
				
			}
		}
		else
		{
			if(cb != null)
				cb.onCallBack(false, BLEConst.BLEError.NotConnected, null);
		}
	}


	/**
	 * Five bytes, little-endian: seq low, seq high, flag, length low, length high; sequence 1,
	 * length 45 and START give 01 00 22 2D 00.
	 */
	private void reportPacketStatus(int seqId, int length, byte packet_flag)
	{
		byte[] packet = new byte[]
		{
			(byte)(seqId & 0xFF), (byte)((seqId >> 8) & 0xFF),
			packet_flag,
			(byte)(length & 0xFF), (byte)((length >> 8) & 0xFF)
		};

		if(mService != null)
		{
			mService.writeCharacteristicValue(REQUEST_DATA_TO_SERVER_WRITE, BleHelper.UUID_GOOWI_BLELINK_SERVICE, BleHelper.UUID_GOOWI_BLELINK_WRITE, packet, mDeviceHandler);
		}
	}




	private byte[] buffer;
	private int index;

	/**
	 * A frame's total size is its second byte plus 4. With value[1] = 30 the frame is 34 bytes: a
	 * 20-byte first fragment is buffered with index 20, and the next 14 bytes complete it.
	 */
	private void bleUartRxHandler(byte[] value)
	{
		// Notifications that arrive with no open task are dropped.
		if(this.curCb != null)
		{
			Log.i(TAG, "接受到信息..........");
			if(buffer == null)
			{
				// A one-byte notification, or a frame that fits in one notification, goes straight
				// to decode.
				if(value.length > 1)
				{
					int len = value[1] + 4;
					if(len > value.length)
					{
						buffer = new byte[len];
						System.arraycopy(value, 0, buffer, 0, value.length);
						index = value.length;
						return;
					}
				}
			}
			else
			{
				// Bytes beyond the frame length are discarded.
				int count = Math.min(value.length, buffer.length - index);
				System.arraycopy(value, 0, buffer, index, count);
				index += count;
				if(index < buffer.length)
					return;
				value = buffer;
				buffer = null;
			}


			// A null result from decode ends the task with DataFormatError.
			final BLEMessage msg = BLEMessage.decode(value);

			//延时50毫秒后回调
			mHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					IInnerCB cb = curCb;
					if(msg != null)
					{
						// With waitCount 2, the first reply is delivered while the task stays
						// open, and the second reply closes it.
						waitCount--;
						if(waitCount == 0)
							endTask();
						if(cb != null)
							cb.onCallBack(true, BLEConst.BLEError.None, msg);
					}
					else
					{
						endTask();
						if(cb != null)
							cb.onCallBack(false, BLEConst.BLEError.DataFormatError, null);
					}
				}
			}, 50);

		}
	}


	/**
	 * Status packets from the indicate characteristic are parsed and passed here, but nothing acts
	 * on them.
	 */
	private void onStatusPacketReceived(int seqId, int length, byte flag)
	{
	}



	private final DeviceHandler mDeviceHandler = new DeviceHandler();
	private class DeviceHandler extends Handler
	{
		public DeviceHandler()
		{
			super();
		}

		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				// For version 1, a completed notify subscription chains into the indicate
				// subscription, and the link is declared only after that one completes; version 2
				// is declared after notify.
				case 9:		//订阅完成
					if(mService != null)
					{
						int requestId = msg.getData().getInt("CLIENTREQUESTID");
						if(requestId == REQUEST_DATA_FROM_SERVER && version == 1)
						{
							mService.requestCharacteristicIndication(REQUEST_DATA_FROM_SERVER_IND, UUID_GOOWI_BLELINK_SERVICE, UUID_GOOWI_BLELINK_INDICATE, this);
						}
						else
						{
							
							if(_connectedState == CONNECTSTATE_CONNECTING)
							{
								if(BuildConfig.DEBUG)
									Log.e("LanvatecLib", "蓝牙服务连接上");
								_connectedState = CONNECTSTATE_CONNECTED;
								// Success is reported 500 ms later; the timeout stays armed until
								// endTask runs here.
								mHandler.postDelayed(new Runnable()
								{
									@Override
									public void run()
									{
										IInnerCB cb = curCb;
										endTask();
										if(cb != null)
											cb.onCallBack(true, BLEConst.BLEError.None, null);
									}
								}, 500);
							}
								
						}
					}

					break;
				// Repeats whichever subscription the request id names.
				case 5:		//重新发起订阅
					if(mService != null)
					{
						int requestId = msg.getData().getInt("CLIENTREQUESTID");
						if(requestId == REQUEST_DATA_FROM_SERVER)
						{
							if(version == 1)
								mService.requestCharacteristicNotification(REQUEST_DATA_FROM_SERVER, UUID_GOOWI_BLELINK_SERVICE, UUID_GOOWI_BLELINK_NOTIFY, this);
							else
								mService.requestCharacteristicNotification(REQUEST_DATA_FROM_SERVER, UUID_GOOWI_BLELINK_SERVICE_V2, UUID_GOOWI_BLELINK_NOTIFY_V2, this);
						}
						else
							mService.requestCharacteristicIndication(REQUEST_DATA_FROM_SERVER_IND, UUID_GOOWI_BLELINK_SERVICE, UUID_GOOWI_BLELINK_INDICATE, this);
					}

					break;
				case 3:		//收到特征值
				{
					Bundle msgExtra = msg.getData();
					final byte[] mData = msgExtra.getByteArray("CVALUE");
					final UUID characteristic = ((ParcelUuid)msgExtra.getParcelable("CHARUUID")).getUuid();
					// Notify data from either variant goes to reassembly; indicate data is read as
					// a status packet.
					if((characteristic.compareTo(UUID_GOOWI_BLELINK_NOTIFY) == 0) || (characteristic.compareTo(UUID_GOOWI_BLELINK_NOTIFY_V2) == 0))
					{
						bleUartRxHandler(mData);
					}
					if(characteristic.compareTo(UUID_GOOWI_BLELINK_INDICATE) == 0)
					{
						if(5 == mData.length)
						{
							// Little-endian, mirroring the layout built in reportPacketStatus.
							int seqId = ((mData[1] & 0xFF) << 8) | (mData[0] & 0xFF);
							int length = ((mData[4] & 0xFF) << 8) | (mData[3] & 0xFF);
							onStatusPacketReceived(seqId, length, mData[2]);
						}
					}
					break;
				}

				default:
					break;
			}
		}
	}





    
    
    
    
    //当前任务
    private int waitCount;
    
    /**
     * A busy call reports Operating to the new cb and leaves the open task untouched; a successful
     * claim drops any half-assembled frame and restarts the timeout.
     */
    private boolean startTask(IInnerCB cb)
    {
    	if(curCb != null)
    	{
    		cb.onCallBack(false, BLEConst.BLEError.Operating, null);
    		return false;
    	}
    	curCb = cb;
    	buffer = null;
    	                      
    	mHandler.removeCallbacks(timeOutCallback);
    	mHandler.postDelayed(timeOutCallback, timeout);
    	return true;
    }
    
    public void endTask()
    {
    	waitCount = 0;
    	curCb = null;
    	mHandler.removeCallbacks(timeOutCallback);
    }
    
    /**
     * Based on waitCount, so it is true only while sendMsg still awaits replies, not during
     * connect.
     */
    public boolean hasTask()
    {
    	return waitCount > 0;
    }
    
    /**
     * A task that times out while connected fails with Operate_TimeOut; otherwise the link is
     * marked disconnected and it fails with Connect_TimeOut.
     */
    Runnable timeOutCallback = new Runnable() 
    {         
        @Override 
        public void run() 
        {
        	IInnerCB cb = curCb;
        	endTask();
        	if(cb != null)
        	{
        		if(getConnected())
        			cb.onCallBack(false, BLEConst.BLEError.Operate_TimeOut, null);
        		else
        		{
        			_connectedState = CONNECTSTATE_DISCONNECTED;
        			cb.onCallBack(false, BLEConst.BLEError.Connect_TimeOut, null);
        		}
        	}
        }
    };

}
