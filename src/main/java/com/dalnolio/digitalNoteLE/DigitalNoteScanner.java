package com.dalnolio.digitalNoteLE;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.dalnolio.digitalNote.DigitalNoteConnectorInfo;

/**
 * BLE scanner tool .
 * <h1>procedure of use</h1>
 * <ol>
 * 	<li>initial instance</li>
 *	<li>set scan period <code>setScanPeriod()</code></li>
 *  <li><code>discoverDevice()</code></li>
 *  <li>stop scan <code>stopDiscover()</code></li>
 * </ol>
 * 
 * <h1>tips</h1>
 * <li>
 * Results and status changes are delivered on the main thread through {@link DigitalNoteScannerCallBack}.
 * </li>
 */
public class DigitalNoteScanner extends DigitalNoteConnectorInfo implements BluetoothAdapter.LeScanCallback {

	
	/**
	 * Both scan type codes are public values for callers; nothing in this class reads them.
	 */
	public final static int SCAN_TYPE_SEARCH		= 8080;
	public final static int SCAN_TYPE_AUTO			= 9090;
	
	/**
	 * Milliseconds per discovery run, passed to the scanner on every discoverDevice() call. A
	 * change made with setScanPeriod() applies from the next call only.
	 */
	private int SCAN_PERIOD							= 3000;	// search 3s

	BluetoothAdapter bluetoothAdapter;
	BleDevicesScanner scanner;
	DigitalNoteScannerCallBack callback;
	
	private Context context;
	

	
	public DigitalNoteScanner(Context context , DigitalNoteScannerCallBack callback){
		
		this.context								= context;
		this.callback								= callback;
		BluetoothManager manager					= (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
		this.bluetoothAdapter						= manager.getAdapter();
		this.scanner								= new BleDevicesScanner(bluetoothAdapter, this);
		
	}
	
	/**
	 * Message codes for mHandler. For the status codes, arg1 carries 1 for on and 0 for off. A found
	 * device carries its rssi in arg1 and the device and scan record in obj.
	 */
	private final int HANDLER_SEARCH_DEVICE_FOUND	= 9901;
	private final int HANDLER_BT_STATUS_CHANGE		= 9902;
	private final int HANDLER_SCAN_STATUS_CHANGE	= 9903;
	/**
	 * main thread handler <br>
	 * HANDLER_SEARCH_DEVICE_FOUND => offer onBLeDeviceFound() to upper layer.<br>
	 * HANDLER_BT_STATUS_CHANGE => offer onBluetoothStatusChanged() to upper layer.<br>
	 * HANDLER_SCAN_STATUS_CHANGE => offer onBLeScanStatusChanged() to upper layer.<br>
	 * 
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			case HANDLER_SEARCH_DEVICE_FOUND:
				Object[] found = (Object[]) msg.obj;
				callback.onBLeDeviceFound((BluetoothDevice) found[0] , msg.arg1 , (byte[]) found[1]);
				break;
			case HANDLER_BT_STATUS_CHANGE:
				callback.onBluetoothStatusChanged(msg.arg1 == 0 ? false : true);
				break;
			case HANDLER_SCAN_STATUS_CHANGE:
				callback.onBLeScanStatusChanged(msg.arg1 == 0 ? false : true);
				break;
			}
		}
	};
	
	/**
	 * turn on or off the bluetooth. <br>
	 * <li>Please notice this function not effect immediately, it's will spend one or two seconds</li>
	 * <li>you can get bluetooth status from call back function <code>DigitalNoteScannerCallBack.onBluetoothStatusChanged()</code>
	 *  
	 * @param enable - true to turn on. false to turn off.
	 */
	public void setBluetoothAdapterEnable(boolean enable){
		if(enable){
			this.bluetoothAdapter.enable();
			// enable() returns before the radio is up. This thread polls every 200 ms, at most 10
			// times (about 2 s), and reports only success. If the adapter is still off after that,
			// no status message is sent.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					int count = 0;
					while(count<10){
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							Thread.currentThread().interrupt();
							e.printStackTrace();
						}
						count++;
						// The check comes after the sleep, so the earliest report is about 200 ms
						// after enable().
						if(isBLEEnabled()){
							mHandler.obtainMessage(HANDLER_BT_STATUS_CHANGE,1,0).sendToTarget();
							break;
						}
					}
				}
			}).start();
		}
		else{
			this.bluetoothAdapter.disable();
			// The off status is posted at once, even though disable() has not finished yet.
			mHandler.obtainMessage(HANDLER_BT_STATUS_CHANGE,0,0).sendToTarget();
		}
	}
	
	/**
	 * will return support BLE function or not.
	 * @return true is support
	 */
	public boolean isBLESupport(){
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
	}
	
	/**
	 * return BLE server is ready to use .
	 * @return true is open.
	 */
	public boolean isBLEEnabled(){
		return bluetoothAdapter.isEnabled();
	}
	
	/**
	 * start discover BLE Server in searching range.
	 * <p>Scan status changes are offered through <code>DigitalNoteScannerCallBack.onBLeScanStatusChanged()</code>.
	 * <p>When bluetooth is disabled, no scan is started and
	 * 		<code>DigitalNoteScannerCallBack.onBluetoothStatusChanged(false)</code> is offered.
	 * 
	 * 
	 * @return true is start action success.
	 */
	public boolean discoverDevice(){
		boolean status = false;
		if(!isBLEEnabled()){
			// With the radio off, no scan starts. Callers get a bluetooth-off status and false,
			// and no scan status message.
			mHandler.obtainMessage(HANDLER_BT_STATUS_CHANGE,0,0).sendToTarget();
			return status;
		}
		// Scan-started is posted before start(), so it is delivered even if start() does not begin
		// a scan.
		mHandler.obtainMessage(HANDLER_SCAN_STATUS_CHANGE,1,0).sendToTarget();
		scanner.setScanPeriod(SCAN_PERIOD);
		scanner.start();
		status = true;
		
		// The watcher polls every 200 ms until the scanner stops and posts scan-stopped in
		// finally, so an interrupt still reports a stop. If stopDiscover() was called too,
		// scan-stopped is delivered twice.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					while(scanner.isScanning())
						Thread.sleep(200);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					e.printStackTrace();
				}
				finally{
					mHandler.obtainMessage(HANDLER_SCAN_STATUS_CHANGE,0,0).sendToTarget();
				}
				
			}
		}).start();
		
		return status;
	}
	
	/**
	 * You can use this function to stop scan action immediately.
	 */
	public void stopDiscover(){
		scanner.stop();
		// Posted unconditionally, so a stop is reported even when no scan was running.
		mHandler.obtainMessage(HANDLER_SCAN_STATUS_CHANGE,0,0).sendToTarget();
		
	}

	public boolean isScanning(){
		return scanner.isScanning();
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		
		// This may run off the main thread. Each result travels in its own message to
		// handleMessage.
		mHandler.obtainMessage(HANDLER_SEARCH_DEVICE_FOUND, rssi, 0, new Object[]{device, scanRecord}).sendToTarget();
	}

	public BluetoothAdapter getBluetoothAdapter(){
		return this.bluetoothAdapter;
	}
	
	/**
	 * retrieve the paired device MAC address recorded in shared preferences.
	 * 
	 * @return paired MAC address, or empty string when none is recorded
	 */
	public String getCurrentPairedMAC(){
		// The preference file and key must match whatever writes the pairing record. A missing
		// entry gives the empty string.
		SharedPreferences sp = context.getSharedPreferences("_APIUSEDATABASE",Context.MODE_PRIVATE);
		return sp.getString("_PAIRMAC", "");
	}
	
	/**
	 * set duration of each discover action .
	 * 
	 * @param time - scan time
	 */
	public void setScanPeriod(int time){
		this.SCAN_PERIOD = time;
	}
	
}
