/*
 * Runs on the Looper this Handler is bound to and turns each message code, msg.what, into a call
 * on controller.callback. Status and result values travel in arg1, arg2 or obj, depending on the
 * code, and are converted into booleans, ints or strings here. Codes not listed fall through to
 * default and are dropped. This keeps UI callbacks off the threads where BLE events arrive.
 */
package com.dalnolio.digitalNote;

import android.os.Handler;
import android.os.Message;

class CallbackMessageHandler extends Handler {

    //The controller instance, to make the callback
    final DigitalNoteController controller;
    CallbackMessageHandler(DigitalNoteController digitalNoteController) {
        this.controller = digitalNoteController;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DigitalNoteController.ACTION_GATT_CONNECTED:
                controller.callback.onConnectStatusChanged("com.usi.btLE.ACTION_GATT_CONNECTED");
                break;
            case DigitalNoteController.ACTION_GATT_DISCONNECTED:
                controller.callback.onConnectStatusChanged("com.usi.btLE.ACTION_GATT_DISCONNECTED");
                break;
            case DigitalNoteController.ACTION_GATT_SERVICES_DISCOVERED:
                controller.callback.onConnectStatusChanged("com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED");
                break;

            case DigitalNoteController.ACTION_DATA_AVAILABLE:
                controller.callback.onDrawPointNotify();
                break;

            case DigitalNoteController.FILE_TRANSFER_COMPLETE:
                // arg1 equal to 1 means success. Any other value, including the default 0, is
                // reported as failure.
                controller.callback.onFileTransferResult(msg.arg1 == 1);
                break;
            case DigitalNoteController.DEVICE_TIME_NOTIFY:
                // obj must hold an Integer. It is unboxed through the cast, so a different type
                // throws ClassCastException and null throws NullPointerException.
                controller.callback.onDeviceTimeNotify((int) msg.obj);
                break;
            case DigitalNoteController.FILE_COUNT_NOTIFY:
                controller.callback.onFileCountNotify(msg.arg1);
                break;
            case DigitalNoteController.BATTERY_STATE_UPDATE:
                int data = msg.arg1;
                boolean statusBoolean;
                // arg1 carries the battery percentage, and arg2 equal to 1 means the device is
                // charging.
                statusBoolean = msg.arg2 == 1;
                controller.callback.onBatteryStateRead(data, statusBoolean);
                break;
            case DigitalNoteController.NO_FILE_TO_TRANSFER:
                // The "no file" case is reported through the file-count callback as -1, not
                // through a separate method.
                controller.callback.onFileCountNotify(-1);
                break;
            case DigitalNoteController.ACTION_GET_DEVICE_NAME:
                controller.callback.onGetDeviceName(controller.deviceName);
                break;
            case DigitalNoteController.MCU_VERSION:
                // The version text comes from obj.toString(), so obj must not be null.
                controller.callback.onMCUVersionRead(msg.obj.toString());
                break;
            case DigitalNoteController.BLE_VERSION:
                controller.callback.onBLEVersionRead(msg.obj.toString());
                break;
            case DigitalNoteController.SET_DEVICE_NAME_STATUS:
                int statusName = msg.arg1;
                // Zero here means success. This is the opposite of FILE_TRANSFER_COMPLETE, where 1
                // means success.
                controller.callback.onSetNameStatus(statusName == 0);
                break;
            case DigitalNoteController.SET_DEVICE_TIME:
                int statusTime = msg.arg1;
                controller.callback.onSetDigitalNoteTimeStatus(statusTime == 0);
                break;
            case DigitalNoteController.SET_FILE_ENCRYPTION_SUCCESS:
                int statusUpload = msg.arg1;
                // !(x != 0) is the same as x == 0. The success and fail codes both depend only on
                // arg1, so a FAIL message whose arg1 is 0 is still reported as true.
                controller.callback.onFileEncryptionNotify(!(statusUpload != 0));
                break;
            case DigitalNoteController.SET_FILE_ENCRYPTION_FAIL:
                statusUpload = msg.arg1;
                controller.callback.onFileEncryptionNotify(!(statusUpload != 0));
                break;
            case DigitalNoteController.QUERY_FILE_ENCRYPTION_SUCCESS:
                statusUpload = msg.arg1;
                // Same rule as above: arg1 of 0 reports true, whichever of the two query codes
                // arrived.
                controller.callback.queryFileEncryptionStatusNotify(!(statusUpload != 0));
                break;
            case DigitalNoteController.QUERY_FILE_ENCRYPTION_FAIL:
                statusUpload = msg.arg1;
                controller.callback.queryFileEncryptionStatusNotify(!(statusUpload != 0));
                break;
            case DigitalNoteController.QUERY_FILE_SIZE:
                // The total size arrives as an object in obj and is passed on as text.
                controller.callback.getTransferFileTotalSize(msg.obj.toString());
                break;
            case DigitalNoteController.GET_SN_NUMBER:
                controller.callback.onQuerySnNumber(msg.obj.toString());
                break;
            case DigitalNoteController.QUERY_USB_STATES:
                statusUpload = msg.arg1;
                // arg1 of 0 reports true.
                controller.callback.queryUSBStates(!(statusUpload != 0));
                break;
            case DigitalNoteController.QUERY_FILE_DATE_TIME:
                controller.callback.getFileTransferedDateTime(msg.obj.toString());
                break;
            case DigitalNoteController.SET_UPLOAD_MODEL:
                controller.callback.isUploadModel();
                break;
            case DigitalNoteController.SET_REAL_TIME_MODEL:
                controller.callback.isRealTimeModel();
                break;
            // Codes without a case, including any posted by other classes, are ignored.
            default:
                break;
        }
    }


}
