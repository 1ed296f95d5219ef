/*
 * Receives connection, service-discovery, read, write-result and timeout events from the BLE
 * connection.
 */
package com.dalnolio.ble;

public interface BleCallback {
    void onTimeout();
    void onReady();
    void onResult(boolean result);
    void onDataRead(String hex);
    void onConnected();
    void onDisconnected();
    void onServicesDiscovered();
}
