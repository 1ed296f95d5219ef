/*
 * A bound Android service that holds one BluetoothGatt connection to a remote BLE device. It opens
 * or reopens that connection by address, turns notifications on or off for the real-time, command
 * and upload characteristics, and writes single commands or whole packet lists to characteristics.
 * Stack events arrive in mGattCallback, which updates the static connection state and forwards
 * status actions and changed characteristics to the BluetoothLeServiceCallBack given to
 * initialize, so initialize must run before connect. Writes share the isWritingBLE and
 * isTransferBigFile flags with onCharacteristicWrite, which clears them on each confirmation so a
 * packet list sends one packet per confirmed write.
 */
package com.dalnolio.digitalNote;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.dalnolio.ble.BleProtocolConstants;
import com.dalnolio.ble.PacketBuilder;
import com.dalnolio.model.DeviceInformation;

import norsaDex.ULog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BluetoothLeService extends Service {

	/**
	 * The connection actions are passed to bluetoothLeServiceCallBack's status method; the SEND
	 * actions are broadcast as intents by the packet-list write.
	 */
	public final static String ACTION_GATT_CONNECTED = "com.usi.btLE.ACTION_GATT_CONNECTED";
	public final static String ACTION_GATT_CONNECTING = "com.usi.btLE.ACTION_GATT_CONNECTING";
	public final static String ACTION_GATT_DISCONNECTED = "com.usi.btLE.ACTION_GATT_DISCONNECTED";
	public final static String ACTION_GATT_SEND_SIZE = "com.usi.btLE.ACTION_GATT_SEND_SIZE";
	public final static String ACTION_GATT_SEND_TOTAL_SIZE = "com.usi.btLE.ACTION_GATT_SEND_TOTAL_SIZE";
	public final static String ACTION_GATT_SEND_COMPLETE = "com.usi.btLE.ACTION_GATT_SEND_COMPLETE";
	public final static String ACTION_GATT_SEND_FAIL = "com.usi.btLE.ACTION_GATT_SEND_FAIL";
	

	/**
	 * ACTION_GATT_SERVICES_DISCOVERED reaches the listener only after discovery succeeds and the
	 * real-time and command notifications have been requested.
	 */
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED";
	public final static String ACTION_GATT_SERVICES_READY = "com.usi.btLE.ACTION_GATT_SERVICES_READY";

	public final static String ACTION_DATA_AVAILABLE = "com.usi.btLE.ACTION_DATA_AVAILABLE";
	/**
	 * Intent extra key that holds either the index of the packet just sent (an int) or a
	 * characteristic's value bytes.
	 */
	public final static String EXTRA_DATA = "com.usi.btLE.EXTRA_DATA";
	public final static String DEVICE_INFORMATION  = "com.usi.btLE.DEVICE_INFORMATION";
	public final static String NOTIFY_REAL_TIME_STOP  = "com.usi.btLE.NOTIFY_REAL_TIME_STOP";
	public final static String NOTIFY_UPLOAD_STOP  = "com.usi.btLE.NOTIFY_UPLOAD_STOP";
	public final static String NOTIFY_REAL_TIME  = "com.usi.btLE.NOTIFY_REAL_TIME";
	public final static String NOTIFY_UPLOAD  = "com.usi.btLE.NOTIFY_UPLOAD";
	public final static String NOTIFY_DATA_UPLOAD  = "com.usi.btLE.NOTIFY_DATA_UPLOAD";
	public final static String BATTERY_UPDATE  = "com.usi.btLE.BATTERY_UPDATE";
	public final static String COMMAND_NOTIFY  = "com.usi.btLE.COMMAND_NOTIFY";

	private boolean isNotifyCommand=false;
	private boolean isNotifyRealTime=false;
	/**
	 * Set to true by both upload enable methods; the two stop flags below are set by the matching
	 * disable methods.
	 */
	private boolean isNotifyUpload=false;
	private boolean isStopNotifyRealTime=false;
	private boolean isStopNotifyUpload=false;
	
	/**
	 * True while a write is in flight. It is set by both writeCharacteristic variants, cleared by
	 * onCharacteristicWrite for any characteristic other than the upload write, and read through
	 * isBLEBusy.
	 */
	boolean isWritingBLE = false;
	/**
	 * True between sending one packet of a list and the stack's write confirmation for
	 * CHARACTERISTIC_UPLOAD_WRITE; the packet loop polls it to pace itself.
	 */
	boolean isTransferBigFile = false;
	boolean firstConnect = false;
	
	private static final String TAG = "RORY";
	private static final boolean DEBUG = true;
	private boolean isAskToUploadFile = false;
	/*
	 * Stops the BigFiletransfer.
	 */
	public void stopBigFileTransfer(){
		// If this is set while a packet waits for its confirmation, the loop broadcasts
		// ACTION_GATT_SEND_FAIL. If it is set between packets, the loop condition ends the loop
		// without that broadcast. In both cases ACTION_GATT_SEND_COMPLETE is not sent.
		Aborted = true;
	}
	

	final void broadcastUpdate(final String action) {
		final Intent intent = new Intent(action);
		sendBroadcast(intent);
	}

	/**
	 * Carries an int under EXTRA_DATA; the packet loop uses it for the zero-based index of the
	 * packet it just wrote.
	 */
	private void broadcastUpdate(final String action, final int size){
		final Intent intent = new Intent(action);
		intent.putExtra(EXTRA_DATA, size);
		sendBroadcast(intent);
	}

	/**
	 * Copies the characteristic's current value bytes into the intent at the moment of the call.
	 */
	private void broadcastUpdate(final String action,
			final BluetoothGattCharacteristic characteristic) {
		final Intent intent = new Intent(action);
		intent.putExtra(EXTRA_DATA, characteristic.getValue());
		sendBroadcast(intent);
	}
	
	/**
	 * These are static, so the last address, name and device chosen by connect are shared across
	 * service instances; mDevice is also public.
	 */
	private static String mBluetoothDeviceAddress;
	private static String mBluetoothDeviceName;
	public static BluetoothDevice mDevice;
	BluetoothGatt mBluetoothGatt;
	/**
	 * Static so that getConnectionState works without a bound instance. connect, disconnect and
	 * onConnectionStateChange write it.
	 */
	static int mConnectionState = BluetoothLeService.STATE_DISCONNECTED;
	BluetoothLeServiceCallBack bluetoothLeServiceCallBack;
	
	/**
	 * onConnectionStateChange compares the stack's newState directly with these values; 0 and 2
	 * match the Android BluetoothProfile disconnected and connected constants.
	 */
	public static final int STATE_DISCONNECTED = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;
	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;
	private DeviceInformation deviceName;
	/**
	 * Starts as true; the packet-list writeCharacteristic clears it before starting its thread.
	 */
	boolean Aborted = true;

	public static int getConnectionState() {
		return BluetoothLeService.mConnectionState;
	}

	/**
	 * After close, mBluetoothGatt is null, so the next connect builds a fresh GATT client instead
	 * of reusing the old one.
	 */
	public void close() {
			if (mBluetoothGatt != null) {
				mBluetoothGatt.close();
				mBluetoothGatt = null;
			}

	}

	/**
	 * Returns true once a connection attempt has started, not once it has succeeded. The outcome
	 * arrives later in onConnectionStateChange.
	 */
	public boolean connect(final String address) {
		if (mBluetoothAdapter == null) {
			ULog.w(TAG, "BluetoothAdapter not initialized.");
			return false;
		}

		mBluetoothDeviceAddress = address;
		mDevice = mBluetoothAdapter
				.getRemoteDevice(mBluetoothDeviceAddress);

		if (mDevice == null) {
			ULog.w(TAG, "Device not found.  Unable to connect.");
			return false;
		}
		// removeBond is not part of the public BluetoothDevice API, so it is looked up by
		// reflection. Any failure is only logged, and the connect continues.
		if (mDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
			try {
				Method m = mDevice.getClass().getMethod("removeBond", (Class[]) null);
				m.invoke(mDevice, (Object[]) null);
			} catch (Exception e) {
				ULog.w(this, e.getMessage());
			}
		}

		// An existing client for the same address is reused if its connect() call is accepted. In
		// every other case it is closed and nulled, and the code falls through to create a new
		// client.
		if (mBluetoothGatt != null) {
			if (mBluetoothGatt.getDevice().getAddress()
					.equals(mBluetoothDeviceAddress)) {
				if (mBluetoothGatt.connect()) {
					mConnectionState = STATE_CONNECTING;
					bluetoothLeServiceCallBack
							.bluetoothServiceStatusCallBack(ACTION_GATT_CONNECTING);
					return true;
				} else {
					mBluetoothGatt.close();
					mBluetoothGatt = null;
				}
			} else {
				mBluetoothGatt.close();
				mBluetoothGatt = null;
			}
		}

		mBluetoothDeviceName = mDevice.getName();
		ULog.d(TAG, "Trying to create a new connection to "
				+ mBluetoothDeviceName);
		// autoConnect is false, so the stack makes a direct attempt instead of waiting in the
		// background; all results go to mGattCallback.
		mBluetoothGatt = mDevice.connectGatt(this, false, mGattCallback);

		// CONNECTING is reported right away; CONNECTED is reported only from the callback.
		mConnectionState = STATE_CONNECTING;
		bluetoothLeServiceCallBack
				.bluetoothServiceStatusCallBack(ACTION_GATT_CONNECTING);
		return true;

	}

	/**
	 * setCharacteristicNotification changes only local delivery; the descriptor write is what
	 * tells the device to stop sending. Both steps need a connected mBluetoothGatt whose services
	 * have been discovered.
	 */
	public void disableDiscoveryUploadFileServiceNotify() {

		BluetoothGattService mService = mBluetoothGatt
				.getService(BleProtocolConstants.SERVICE_UPLOAD_FILE);
		if (mService == null) {
			if(DEBUG){ULog.i(TAG,
					"DEVICE_DOES_NOT_SUPPORT_DISCOVERY");
			}
			return;
		}
		BluetoothGattCharacteristic mCharacteristic = mService
				.getCharacteristic(BleProtocolConstants.CHARACTERISTIC_UPLOAD_FILE_NOTIFY);

		if (mCharacteristic == null) {
			if(DEBUG){ULog.i(TAG,
					"DEVICE_DOES_NOT_SUPPORT_DISCOVERY");
			}
			return;
		}
		mBluetoothGatt.setCharacteristicNotification(mCharacteristic, false);
		BluetoothGattDescriptor mDescriptor = mCharacteristic
				.getDescriptor(BleProtocolConstants.DESCRIPTOR_UPLOAD);
		mDescriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
		mBluetoothGatt.writeDescriptor(mDescriptor);
		isStopNotifyUpload = true;
	}

	/**
	 * Same two-step disable as above, applied to the upload service's notify characteristic
	 * through DESCRIPTOR_UPLOAD.
	 */
	public void disableDiscoveryUploadNotify() {

		BluetoothGattService mService = mBluetoothGatt.getService(BleProtocolConstants.SERVICE_UPLOAD);
		if (mService == null) {
			if(DEBUG){ULog.i(TAG,  "DEVICE_DOES_NOT_SUPPORT_DISCOVERY");
			}
			return;
		}
		BluetoothGattCharacteristic mCharacteristic = mService.getCharacteristic(BleProtocolConstants.CHARACTERISTIC_UPLOAD_NOTIFY);
		
		if (mCharacteristic == null) {
			if(DEBUG){ULog.i(TAG,  "DEVICE_DOES_NOT_SUPPORT_DISCOVERY");
			}
			return;
		}
		mBluetoothGatt.setCharacteristicNotification(mCharacteristic, false);
		BluetoothGattDescriptor mDescriptor = mCharacteristic
				.getDescriptor(BleProtocolConstants.DESCRIPTOR_UPLOAD);
		mDescriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
		mBluetoothGatt.writeDescriptor(mDescriptor);
		isStopNotifyUpload = true;
	}


	/**
	 * Two-step disable for the real-time characteristic; a missing service or characteristic only
	 * logs and returns.
	 */
	public void disbleDiscoveryNotify() {

		BluetoothGattService mService = mBluetoothGatt
				.getService(BleProtocolConstants.SERVICE_REAL_TIME);
		if (mService == null) {
			if(DEBUG){ULog.i(TAG,
					"DEVICE_DOES_NOT_SUPPORT_DISCOVERY");
			}
			return;
		}
		BluetoothGattCharacteristic mCharacteristic = mService.getCharacteristic(BleProtocolConstants.CHARACTERISTIC_REAL_TIME);
		if (mCharacteristic == null) {
			if(DEBUG){ULog.i(TAG,
					"DEVICE_DOES_NOT_SUPPORT_DISCOVERY");
			}
			return;
		}
		mBluetoothGatt.setCharacteristicNotification(mCharacteristic, false);
		BluetoothGattDescriptor mDescriptor = mCharacteristic
				.getDescriptor(BleProtocolConstants.DESCRIPTOR_REAL_TIME);
		mDescriptor
				.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
		mBluetoothGatt.writeDescriptor(mDescriptor);
		isStopNotifyRealTime = true;
	}

	/**
	 * State is set to DISCONNECTED and the listener is told right away, before the stack confirms.
	 * The callback may later report DISCONNECTED again.
	 */
	public void disconnect() {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			if(DEBUG){ULog.w(TAG, "BluetoothAdapter not initialized");
			}
			return;
		}
		if (mConnectionState != STATE_DISCONNECTED) {

			mBluetoothGatt.disconnect();
		
		}
		mConnectionState = STATE_DISCONNECTED;
		bluetoothLeServiceCallBack.bluetoothServiceStatusCallBack(ACTION_GATT_DISCONNECTED);
	}

	/**
	 * The result is delivered asynchronously to onServicesDiscovered; nothing happens without an
	 * open GATT client.
	 */
	public void discoverService() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.discoverServices();
		}
	}

	/**
	 * Enables command notifications with a local and a remote step; unlike the upload enables, it
	 * sets no flag.
	 */
	public void enableCommandNotify(){
		System.out.println("enableCommandNotify");
		BluetoothGattService mService = mBluetoothGatt.getService(BleProtocolConstants.SERVICE_COMMAND);
		if (mService == null) {
			if(DEBUG){Log.i(TAG, "DEVICE_DOES_NOT_SUPPORT_DISCOVERY");
			}
			return;
		}
		BluetoothGattCharacteristic mCharacteristic = mService.getCharacteristic(BleProtocolConstants.CHARACTERISTIC_COMMAND_NOTIFY);
		if (mCharacteristic == null) {
			if(DEBUG){Log.i(TAG,  "DEVICE_DOES_NOT_SUPPORT_DISCOVERY");
			}
			return;
		}
		mBluetoothGatt.setCharacteristicNotification(mCharacteristic, true);
		BluetoothGattDescriptor mDescriptor = mCharacteristic.getDescriptor(BleProtocolConstants.DESCRIPTOR_COMMAND_NOTIFY);
		mDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		mBluetoothGatt.writeDescriptor(mDescriptor);
	}
	
	/**
	 * The service and characteristic lookups are chained, so both must exist after discovery. The
	 * descriptor used is DESCRIPTOR_REAL_TIME.
	 */
	public void enableDiscoveryUploadFileServiceNotify() {

		BluetoothGattCharacteristic mCharacteristic = mBluetoothGatt
				.getService(BleProtocolConstants.SERVICE_UPLOAD_FILE)
				.getCharacteristic(
						BleProtocolConstants.CHARACTERISTIC_UPLOAD_FILE_NOTIFY);

		mBluetoothGatt.setCharacteristicNotification(mCharacteristic, true);
		BluetoothGattDescriptor mDescriptor = mCharacteristic
				.getDescriptor(BleProtocolConstants.DESCRIPTOR_REAL_TIME);
		mDescriptor
				.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		mBluetoothGatt.writeDescriptor(mDescriptor);
		isNotifyUpload = true;
	}

	/**
	 * Looks up the command service and its notify characteristic, writes the enable value to its
	 * DESCRIPTOR_UPLOAD descriptor, and records the upload flag.
	 */
	public void enableDiscoveryUploadNotify() {

		BluetoothGattService mService = mBluetoothGatt.getService(BleProtocolConstants.SERVICE_COMMAND);
		if (mService == null) {
			if(DEBUG){ULog.i(TAG,  "DEVICE_DOES_NOT_SUPPORT_DISCOVERY");
			}
			return;
		}
		BluetoothGattCharacteristic mCharacteristic = mService.getCharacteristic(BleProtocolConstants.CHARACTERISTIC_COMMAND_NOTIFY);
		if (mCharacteristic == null) {
			if(DEBUG){ULog.i(TAG,  "DEVICE_DOES_NOT_SUPPORT_DISCOVERY");
			}
			return;
		}
		mBluetoothGatt.setCharacteristicNotification(mCharacteristic, true);
		BluetoothGattDescriptor mDescriptor = mCharacteristic
				.getDescriptor(BleProtocolConstants.DESCRIPTOR_UPLOAD);
		mDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		mBluetoothGatt.writeDescriptor(mDescriptor);
		isNotifyUpload = true;
	}


	/**
	 * Requests real-time notifications, then command notifications. The 300 ms pause separates the
	 * two descriptor writes, because Android's BluetoothGatt accepts only one outstanding
	 * operation at a time. Because onServicesDiscovered calls this, the pause blocks that callback
	 * thread.
	 */
	public void enableRealTimeNotify() {
		/*
		 *  RealTime notification 
		 */
		BluetoothGattCharacteristic mCharacteristic = mBluetoothGatt
				.getService(BleProtocolConstants.SERVICE_REAL_TIME)
				.getCharacteristic(BleProtocolConstants.CHARACTERISTIC_REAL_TIME);

		mBluetoothGatt.setCharacteristicNotification(mCharacteristic, true);
		BluetoothGattDescriptor mDescriptor = mCharacteristic
				.getDescriptor(BleProtocolConstants.DESCRIPTOR_REAL_TIME);
		mDescriptor
				.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		mBluetoothGatt.writeDescriptor(mDescriptor);
		
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		/*
		 *  Command notification 
		 */
		BluetoothGattCharacteristic mCharacteristic2 = mBluetoothGatt
				.getService(BleProtocolConstants.SERVICE_COMMAND)
				.getCharacteristic(BleProtocolConstants.CHARACTERISTIC_COMMAND_NOTIFY);

		mBluetoothGatt.setCharacteristicNotification(mCharacteristic2, true);
		BluetoothGattDescriptor mDescriptor2 = mCharacteristic2
				.getDescriptor(BleProtocolConstants.DESCRIPTOR_REAL_TIME);
		mDescriptor2
				.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		mBluetoothGatt.writeDescriptor(mDescriptor2);
		
		
	}

	/**
	 * Reads the name from the live GATT client, so it needs connect to have run.
	 */
	public String getDevice()
	{
		return mBluetoothGatt.getDevice().getName();
	}

	/**
	 * Created on first request; later calls return that same instance.
	 */
	public DeviceInformation getDeviceInformation() {
		if (deviceName == null) deviceName = new DeviceInformation();
		return deviceName;

	}

	/**
	 * Bond state of the device last chosen by connect, for example BluetoothDevice.BOND_BONDED.
	 */
	public int getDeviceStatus() {
		return mDevice.getBondState();
	}

	public String getDviceName() {
		return mDevice.getName();
	}

	public String getMACADDRESS()
	{
		return mDevice.getAddress();
	}
	
	/**
	 * Stores the listener that every connection and data event is passed to. The manager is
	 * fetched once and cached, while the adapter is fetched again on each call. A false return
	 * means connect will refuse to run.
	 */
	public boolean initialize(BluetoothLeServiceCallBack callBack) {
		this.bluetoothLeServiceCallBack = callBack;
		// Get a reference to BluetoothAdapter through BluetoothManager.
		if (mBluetoothManager == null) {
			mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null) {
				ULog.e(TAG, "Unable to initialize BluetoothManager.");
				return false;
			}
		}

		mBluetoothAdapter = mBluetoothManager.getAdapter();
		if (mBluetoothAdapter == null) {
			ULog.e(TAG, "Unable to obtain a BluetoothAdapter.");
			return false;
		}

		return true;
	}
	
	/**
	 * Reports only the single-write and packet-list flag; the per-packet flag is not included.
	 */
	public boolean isBLEBusy() {
		return isWritingBLE;
	}

	/**
	 * One binder per service instance; onBind hands it to every client.
	 */
	private final IBinder mBinder = new LocalBinder();

	@Override
	public IBinder onBind(Intent arg0) {
		if(DEBUG){ULog.i(TAG, "onBind");
		}
		return mBinder;
	}

	/**
	 * Stack callbacks for mBluetoothGatt. Each one forwards to bluetoothLeServiceCallBack, so that
	 * listener must be set before connecting.
	 */
	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic) {
				// Notifications are routed by characteristic UUID to the real-time, command or
				// file-transfer handler; other UUIDs are dropped.
				if (characteristic.getUuid().equals(
						BleProtocolConstants.CHARACTERISTIC_REAL_TIME)) {
					bluetoothLeServiceCallBack.bluetoothServiceRealTimeCallBack(characteristic);
				}
				else if (characteristic.getUuid().equals(
						BleProtocolConstants.CHARACTERISTIC_COMMAND_NOTIFY)) {
					bluetoothLeServiceCallBack.bluetoothServiceCommandNotifyCallBack(characteristic);
				} else if (characteristic.getUuid().equals(
						BleProtocolConstants.CHARACTERISTIC_UPLOAD_FILE_NOTIFY)) {
					bluetoothLeServiceCallBack.bluetoothServiceFileTransferCallBack(characteristic);
				}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			if(DEBUG){ULog.i(this, "UUID = " + characteristic.getUuid());
			}
			characteristic.getValue();
			
			// Of read results, only real-time reads are forwarded, through the same handler that
			// real-time notifications use.
			if (characteristic.getUuid().equals(
					BleProtocolConstants.CHARACTERISTIC_REAL_TIME)) {
				
				
				if(DEBUG){ULog.i(this, "READ CHARACTERISTIC_REAL_TIME -->" + characteristic);
				}
				bluetoothLeServiceCallBack.bluetoothServiceRealTimeCallBack(characteristic);
			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			// A confirmation on the upload write characteristic releases the packet loop waiting
			// for it; any other confirmation clears the single-write busy flag.
			if (characteristic.getUuid().equals(BleProtocolConstants.CHARACTERISTIC_UPLOAD_WRITE) ) {
				isTransferBigFile = false;
			} else {
				isWritingBLE = false;
			}
			
			// Logs each sent byte as hex; for example, a value of {0x01, 0xA0} logs byteSEND[0] =
			// 0x01 and byteSEND[1] = 0xA0.
			byte[] value = characteristic.getValue();
			int i = 0;
			for (byte byteChar : value)
			{
				ULog.i(this, "byteSEND[" + i + "] = " + String.format("0x%02X",byteChar)+"\n");
				i++;
			}
			
		}

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status,
				int newState) {
			ULog.i(TAG, "onConnectionStateChange = " + newState);
			System.out.println("onConnectionStateChange = " + newState);
			// Intermediate states such as connecting are only logged; only connected and
			// disconnected change state and notify the listener.
			if (newState == STATE_CONNECTED) {
				// firstConnect is set here on every successful connection and is not cleared
				// anywhere in the class.
				firstConnect = true;
				mConnectionState = STATE_CONNECTED;
				if(DEBUG){ULog.i(this, "STATE_CONNECTED");
				}
				bluetoothLeServiceCallBack
						.bluetoothServiceStatusCallBack(ACTION_GATT_CONNECTED);
				
			} else if (newState == STATE_DISCONNECTED) {
				mConnectionState = STATE_DISCONNECTED;
				bluetoothLeServiceCallBack
						.bluetoothServiceStatusCallBack(ACTION_GATT_DISCONNECTED);
			}
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt,
				BluetoothGattDescriptor descriptor, int status) {
		}

		@Override
		// New services discovered
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {

			ULog.i("RORY", "onServicesDiscovered:");
			// Runs only after discoverService has been called. On success it logs every service,
			// characteristic and descriptor UUID before enabling notifications.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				if(DEBUG){ULog.i(this,
						"onServicesDiscovered");
				}
				List<BluetoothGattService> gattServices = gatt.getServices();

				for (BluetoothGattService gattService : gattServices) {
					if(DEBUG){ULog.i(this, "service UUID = " + gattService.getUuid());
					}
					System.out.println("service UUID = "
							+ gattService.getUuid());
					List<BluetoothGattCharacteristic> gattCharacteristics = gattService
							.getCharacteristics();

					for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
						if(DEBUG){ULog.i(this,
								"    characteristic UUID = "
										+ gattCharacteristic.getUuid());
						}
						System.out
								.println("characteristic UUID = "
										+ gattCharacteristic.getUuid());
						List<BluetoothGattDescriptor> gattDescriptor = gattCharacteristic
								.getDescriptors();
						for (BluetoothGattDescriptor descriptor : gattDescriptor) {
							if(DEBUG){
								ULog.i(this,
										"        descriptor UUID = "
												+ descriptor.getUuid());
							}
							System.out.println("descriptor UUID = "
									+ descriptor.getUuid());
						}
					}
				}

				// Enable notifications once the services are known
				enableRealTimeNotify();
				
				// Sent only after enableRealTimeNotify returns, so the listener hears of discovery
				// at least 300 ms later, once both descriptor writes have been issued.
				bluetoothLeServiceCallBack
						.bluetoothServiceStatusCallBack(ACTION_GATT_SERVICES_DISCOVERED);
				
			} else {
				// A failed discovery is only logged; the listener gets no action.
				ULog.w(TAG, "onServicesDiscovered received: " + status);
			}

		}

	};

	@Override
	public void onCreate() {
		ULog.i(TAG, "Service onCreate ");
		super.onCreate();

	}


	@Override
	public void onDestroy() {
		ULog.i(TAG, "Service onDestroy ");
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		ULog.i(TAG, "onUnbind ");
		// Android calls onUnbind once all clients have unbound, so the GATT client is released
		// then and the next use needs a new connect.
		close();
		return super.onUnbind(intent);
	}

	public void queryDeviceInfo(){
		// Sends the device-ID query packet from PacketBuilder as one write to the command
		// characteristic; the null descriptor selects the characteristic path.
		writeCharacteristic(BleProtocolConstants.SERVICE_COMMAND, BleProtocolConstants.CHARACTERISTIC_COMMAND_WRITE, null, PacketBuilder.queryDeviceID());
	}
	
	/**
	 * Returns true as soon as the worker thread starts. The thread waits for isWritingBLE to
	 * clear, sends each element as one write, and reports progress by broadcast. Each list element
	 * must be a byte[], and the service and characteristic must exist on mBluetoothGatt.
	 */
	public boolean writeCharacteristic(final UUID serviceUUID,
			final UUID characteristicUUID, final ArrayList byteArray) {
		if (serviceUUID == null || characteristicUUID == null) {
			return false;
		}

		Aborted = false;
		new Thread(new Runnable() {
			public void run() {
				while(isWritingBLE);
				
				isWritingBLE = true;
				isTransferBigFile = false;
				
				int prev=0;
				int err=0;
				for (int i=0 ;i < byteArray.size() &&!Aborted; i++) {
					int step = 0;
					// Wait for the previous packet's write callback
					while(isTransferBigFile) {

						// The loop polls every 2 ms. After more than 100 polls (about 200 ms),
						// plus a 20 ms pause, it stops waiting and sends the next packet without a
						// confirmation.
						step++;
						try {
							Thread.sleep(2);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
						if (step > 100) {
							try {
								Thread.sleep(20);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if(DEBUG){ULog.i(this ,"step > 1000");
							}
							// err counts timeouts on consecutive packets. When packets 5, 6 and 7
							// all time out and packet 4 did not, err goes 0, 1, 2. A timeout that
							// does not follow the previous packet's timeout resets err to 0.
							if(prev==i-1){
								if(DEBUG){ULog.i(this ,"ERROR = "+err);
								}
								err++;
							}else
							{
								err=0;
							}
							if(DEBUG){ULog.i(this ,"Send i = "+i);
							}
							prev=i;
							break;
						}
					}
					
					// Eleven consecutive timeouts (err above 10) or an abort end the transfer with
					// ACTION_GATT_SEND_FAIL.
					if(err>10 || Aborted)
					{
						broadcastUpdate(ACTION_GATT_SEND_FAIL);
						break;
					}
					
					try {
					
						// Each packet gets an extra 8 ms gap, even when the previous confirmation
						// has already arrived.
						Thread.sleep(8);
						
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					// The flag is raised before the write is issued so that the confirmation,
					// which arrives on another thread, finds it set and clears it.
					isTransferBigFile = true;
					BluetoothGattCharacteristic mCharacteristic = mBluetoothGatt
							.getService(serviceUUID).getCharacteristic(
									characteristicUUID);
					
					mCharacteristic.setValue((byte[]) byteArray.get(i));
					mBluetoothGatt.writeCharacteristic(mCharacteristic);
					
					// Broadcasts the zero-based index after each write is issued; a three-packet
					// list reports 0, 1 and 2.
					broadcastUpdate( ACTION_GATT_SEND_SIZE , i  );
					
				}
				
				// Both flags are reset on every exit path, so isBLEBusy reports false and another
				// write can start.
				isTransferBigFile = false;
				isWritingBLE = false;
				
				// Completion is broadcast only when the loop ended without failing and without an
				// abort.
				if(err<=10 && !Aborted)
					broadcastUpdate(ACTION_GATT_SEND_COMPLETE);
				
			}
		}).start();
		return true;
	}

	/**
	 * The busy flag is raised before the lookups. If the service is missing, the method starts
	 * discovery, lowers the flag and returns false so the caller can retry after discovery. A
	 * non-null descriptorUUID writes the bytes to that descriptor instead of the characteristic.
	 */
	public boolean writeCharacteristic(UUID serviceUUID,
			UUID characteristicUUID, UUID descriptorUUID, byte[] command) {
		if (serviceUUID == null || characteristicUUID == null) {
			return false;
		}

		isWritingBLE = true;

		BluetoothGattService mBluetoothGattService = mBluetoothGatt
				.getService(serviceUUID);
		if (mBluetoothGattService == null) {
			mBluetoothGatt.discoverServices();
			isWritingBLE = false;
			return false;
		}

		BluetoothGattCharacteristic mCharacteristic = mBluetoothGattService
				.getCharacteristic(characteristicUUID);
		if (descriptorUUID == null) {
			
			ULog.i(BluetoothLeService.this, "char");
			int i = 0;
			for (byte byteChar : command)
			{
				ULog.i(BluetoothLeService.this, "writeCharacteristic[" + i + "] = " + String.format("0x%02X",byteChar));
				i++;
			}
			mCharacteristic.setValue(command);
			mBluetoothGatt.writeCharacteristic(mCharacteristic);
			return true;
		} else {
			BluetoothGattDescriptor mDescriptor = mCharacteristic
					.getDescriptor(descriptorUUID);
			mDescriptor.setValue(command);
			mBluetoothGatt.writeDescriptor(mDescriptor);
			return true;
		}
	}

	/**
	 * Lets clients in the same process reach the service object directly after binding.
	 */
	public class LocalBinder extends Binder {

		public BluetoothLeService getService() {

			return BluetoothLeService.this;

		}

	}

}
