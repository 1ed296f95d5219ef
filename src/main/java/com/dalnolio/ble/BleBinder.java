package com.dalnolio.ble;

import android.os.Binder;

/**
 * Binder of BleGattService for in-process binding; it hands out the service instance directly.
 */
public class BleBinder extends Binder {

    private final BleGattService service;

    /**
     * Package-private, so only this package creates the binder.
     */
    BleBinder(BleGattService service) {
        this.service = service;
    }

    /**
     * Returns the service object itself; this only works for bindings in the same process.
     */
    public BleGattService getService() {
        return service;
    }
}
