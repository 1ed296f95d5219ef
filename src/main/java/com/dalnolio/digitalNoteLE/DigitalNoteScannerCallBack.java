package com.dalnolio.digitalNoteLE;

import android.bluetooth.BluetoothDevice;

/**
 * Subclass and override the on* methods. Call super in onBluetoothStatusChanged and
 * onBLeScanStatusChanged, or the getters will return stale values.
 */
public abstract class DigitalNoteScannerCallBack {
	
	/**
	 * Holds the last status reported. It is false until the first report.
	 */
	private boolean bluetoothStatus	;
	
	/**
	 * notice whether bluetooth hardware is enabled or not.<br>
	 * can use <code>getBluetoothStatus()</code> to get the last reported status.
	 * 
	 * @param isEnable	- true enabled , false disabled.
	 */
	public void onBluetoothStatusChanged(boolean isEnable){
		bluetoothStatus = isEnable;
	}
	
	private boolean bleScanStatus;
	/**
	 * notice whether bluetooth LE scanning is running or not. <br>
	 * 
	 * @param isStop	- true is scanning , false is stopped.
	 */
	public void onBLeScanStatusChanged(boolean isStop){
		// The parameter is named isStop, but the scanner passes true at scan start and false at
		// stop. The stored value therefore means "scanning".
		bleScanStatus = isStop;
	}
	

	/**
	 * feed back the founded BLE server 
	 * 
	 * @param device	- the raw object of {@code BluetoothDevice}
	 * @param rssi		- signal level 
	 * @param scanRecord - scanned record
	 */
	public void onBLeDeviceFound(BluetoothDevice device, int rssi,byte[] scanRecord){}

	/**
	 * get BLE scan task status .
	 * 
	 * @return true is scanning.
	 */
	public boolean getBLeScanStatus(){
		return bleScanStatus;
		
	}
	
	/**
	 * get bluetooth hardware is enabled or not .
	 * 
	 * @return true is enabled.
	 */
	public boolean getBluetoothStatus(){
		return bluetoothStatus;
	}
}
