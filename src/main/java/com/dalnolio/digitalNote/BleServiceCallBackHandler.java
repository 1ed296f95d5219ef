/*
 * Receives BluetoothLeService callbacks directly and routes them into the controller in the same
 * way as the broadcast receiver. Command, real-time and file-transfer characteristic values go to
 * parsingCommand, to parsingBleData, or to the CRC buffer and the upload progress. Connection
 * status strings update isConnect and isDeviceStatus. Unlike the receiver, the status changes call
 * controller.callback directly on the calling thread instead of posting to mHandler.
 */
package com.dalnolio.digitalNote;

import android.bluetooth.BluetoothGattCharacteristic;

import java.io.IOException;

class BleServiceCallBackHandler extends BluetoothLeServiceCallBack {

    final DigitalNoteController controller;

    BleServiceCallBackHandler(DigitalNoteController digitalNoteController) {
        controller = digitalNoteController;
    }

    @Override
    public void bluetoothServiceCommandNotifyCallBack(BluetoothGattCharacteristic characteristic) {
        byte[] bytes = characteristic.getValue();
        // The raw characteristic value is handed to parsingCommand unchanged.
        controller.parsingCommand(bytes);
    }

    @Override
    public void bluetoothServiceRealTimeCallBack(BluetoothGattCharacteristic characteristic) {
        // Points are parsed into discoverPoint first; the handler message then triggers
        // onDrawPointNotify on the handler's thread.
        controller.parsingBleData(characteristic.getValue(), controller.discoverPoint);
        controller.mHandler.sendEmptyMessage(DigitalNoteController.ACTION_DATA_AVAILABLE);
    }

    @Override
    public void bluetoothServiceFileTransferCallBack(BluetoothGattCharacteristic characteristic) {
        byte[] bytes = characteristic.getValue();
        try {
            // Each chunk is kept for the CRC even when no progress is being reported.
            controller.crcbyteStream.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (controller.isOnUploadStatus) {

            //有檔案上傳才要更新及刷新uploadstatus
            DigitalNoteController.speedOfUploadFileStr = controller.toHexadecimal(bytes)
                    + DigitalNoteController.speedOfUploadFileStr;

            if (DigitalNoteController.speedOfUploadFileStr != null)
                controller.uploadStatus.setSpeedOfUploadFileStr(DigitalNoteController.speedOfUploadFileStr);
            controller.uploadStatus.setTotalSizeOfUploadFile(controller.totalSizeOfUploadFile);
            // The timer task is scheduled once per upload, because a TimerTask cannot be scheduled
            // twice.
            if (controller.isOnuploadStatusStartSchedule) {
                controller.onUploadTimer.schedule(controller.uploadStatus, 0, 1000);
                controller.isOnuploadStatusStartSchedule = false;

            }

        }
    }

    @Override
    public void bluetoothServiceStatusCallBack(String status) {
        // Any status other than these three strings is ignored.
        switch (status) {
            case "com.usi.btLE.ACTION_GATT_CONNECTED":
                if (controller.bleService != null && !controller.isConnect)
                    controller.bleService.discoverService();
                controller.isConnect = true;
                try {
                    // A finished thread is not alive but cannot be restarted; the exception this
                    // raises is caught and printed.
                    if (!controller.scheduleThread.isAlive()) {
                        controller.scheduleThread.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The callback runs on whatever thread the service calls back on, not through
                // mHandler.
                controller.callback.onConnectStatusChanged(status);
                controller.isDeviceStatus = true;
                break;
            case "com.usi.btLE.ACTION_GATT_DISCONNECTED":
                if (controller.onUploadTimer != null) {
                    controller.onUploadTimer.cancel();
                    controller.onUploadTimer.purge();
                }
                controller.isConnect = false;
                controller.scheduleThread.isAlive();
                controller.callback.onConnectStatusChanged(status);
                controller.isDeviceStatus = false;
                break;
            case "com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED":
                controller.callback.onConnectStatusChanged(status);
                controller.isDeviceStatus = true;
                break;
        }
    }
}
