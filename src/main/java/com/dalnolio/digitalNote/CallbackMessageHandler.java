package com.dalnolio.digitalNote;

import android.os.Handler;
import android.os.Message;

/**
 * Runs controller callbacks on this handler's looper; msg.what picks the callback, and arg1, arg2
 * and obj carry its data.
 */
class CallbackMessageHandler extends Handler {

    //The controller instance, to make the callback
    final DigitalNoteController controller;
    CallbackMessageHandler(DigitalNoteController digitalNoteController) {
        this.controller = digitalNoteController;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                controller.callback.onConnectStatusChanged("com.usi.btLE.ACTION_GATT_CONNECTED");
                break;
            case 1001:
                controller.callback.onConnectStatusChanged("com.usi.btLE.ACTION_GATT_DISCONNECTED");
                break;
            case 1002:
                controller.callback.onConnectStatusChanged("com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED");
                break;

            case 1004:
                controller.callback.onDrawPointNotify();
                break;

            case 1010:
                // arg1 == 1 means the transfer succeeded.
                controller.callback.onFileTransferResult(msg.arg1 == 1);
                break;
            case 1014:
                // obj must be a boxed Integer; anything else throws ClassCastException when
                // unboxed.
                controller.callback.onDeviceTimeNotify((int) msg.obj);
                break;
            case 1021:
                controller.callback.onFileCountNotify((int) msg.arg1);
                break;
            case 1018:
                int data = msg.arg1;
                boolean statusBoolean;
                // arg1 is the battery percentage; arg2 == 1 means charging.
                statusBoolean = msg.arg2 == 1;
                controller.callback.onBatteryStateRead(data, statusBoolean);
                break;
            case 1022:
                controller.callback.onFileCountNotify(-1);
                break;
            case 1015:
                controller.callback.onGetDeviceName(controller.deviceName);
                break;
            case 1017:
                // The string messages expect a non-null obj; toString on null throws
                // NullPointerException.
                controller.callback.onMCUVersionRead(msg.obj.toString());
                break;
            case 1020:
                controller.callback.onBLEVersionRead(msg.obj.toString());
                break;
            case 1026:
                int statusName = msg.arg1;
                // For these status replies, 0 means success.
                controller.callback.onSetNameStatus(statusName == 0);
                break;
            case 1025:
                int statusTime = msg.arg1;
                controller.callback.onSetDigitalNoteTimeStatus(statusTime == 0);
                break;
            case 1036:
                int statusUpload = msg.arg1;
                // Both 1036 and 1037 report success when arg1 is 0.
                controller.callback.onFileEncryptionNotify(!(statusUpload != 0));
                break;
            case 1037:
                statusUpload = msg.arg1;
                controller.callback.onFileEncryptionNotify(!(statusUpload != 0));
                break;
            case 1038:
                statusUpload = msg.arg1;
                // Both 1038 and 1039 report true when arg1 is 0.
                controller.callback.queryFileEncryptionStatusNotify(!(statusUpload != 0));
                break;
            case 1039:
                statusUpload = msg.arg1;
                controller.callback.queryFileEncryptionStatusNotify(!(statusUpload != 0));
                break;
            case 1040:
                controller.callback.getTransferFileTotalSize(msg.obj.toString());
                break;
            case 1041:
                controller.callback.onQuerySnNumber(msg.obj.toString());
                break;
            case 1042:
                statusUpload = msg.arg1;
                // arg1 == 0 gives true.
                controller.callback.queryUSBStates(!(statusUpload != 0));
                break;
            case 1043:
                controller.callback.getFileTransferedDateTime(msg.obj.toString());
                break;
            case 1032:
                controller.callback.isUploadModel();
                break;
            case 1033:
                controller.callback.isRealTimeModel();
                break;
            default:
                break;
        }
    }


}
