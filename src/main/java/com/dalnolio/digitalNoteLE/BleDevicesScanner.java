package com.dalnolio.digitalNoteLE;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs one LE scan on the adapter for the scan period; results go to the LeScanCallback.
 */
public class BleDevicesScanner {

	private final BluetoothAdapter bluetoothAdapter;
	private final BluetoothAdapter.LeScanCallback leScanCallback;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * In milliseconds. A value of 0 or less keeps the scan running until stop() is called.
	 */
	private long scanPeriod = 10000;
	private volatile boolean isScanning = false;

	private final Runnable stopTask = new Runnable() {
		@Override
		public void run() {
			stop();
		}
	};

	public BleDevicesScanner(BluetoothAdapter adapter, BluetoothAdapter.LeScanCallback callback) {
		this.bluetoothAdapter = adapter;
		this.leScanCallback = callback;
	}

	public void setScanPeriod(int scanPeriod) {
		this.scanPeriod = scanPeriod;
	}

	public boolean isScanning() {
		return isScanning;
	}

	public void start() {
		if (isScanning) {
			return;
		}
		// isScanning is true only if the adapter accepted the scan; the auto-stop is posted only
		// in that case.
		isScanning = bluetoothAdapter.startLeScan(leScanCallback);
		if (isScanning && scanPeriod > 0) {
			handler.postDelayed(stopTask, scanPeriod);
		}
	}

	public void stop() {
		// The pending auto-stop is removed first so a manual stop cancels it. This also works when
		// no scan is running.
		handler.removeCallbacks(stopTask);
		if (isScanning) {
			bluetoothAdapter.stopLeScan(leScanCallback);
			isScanning = false;
		}
	}
}
