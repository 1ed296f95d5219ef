/*
 * Turns the BLE service's broadcasts, keyed by action string, into changes to the shared
 * controller's state and into messages posted to its handler. Intents that carry data pass their
 * byte payload to the controller's parsers or to its CRC buffer. Connection intents update
 * isConnect and isDeviceStatus, and the schedule thread is started on connect. The firmware,
 * upload and real-time intents write command packets back through bleService. The receiver keeps
 * no state of its own: everything it reads or changes lives on the controller passed to its
 * constructor.
 */
package com.dalnolio.digitalNote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import norsaDex.ULog;

import java.io.IOException;

class BleBroadcastReceiver extends BroadcastReceiver {
    final DigitalNoteController controller;

    BleBroadcastReceiver(DigitalNoteController controller) {
        this.controller = controller;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        byte[] bytes;

        ULog.i(this, "intent.getAction = " + intent.getAction());
        switch (intent.getAction()) {
            case "com.usi.btLE.ACTION_DATA_AVAILABLE":
                bytes = intent.getByteArrayExtra("com.usi.btLE.EXTRA_DATA");
                // parsingBleData fills discoverPoint before the message is queued, so
                // onDrawPointNotify, which the handler calls for this message, runs after the new
                // points are stored.
                controller.parsingBleData(bytes, controller.discoverPoint);
                controller.mHandler.sendEmptyMessage(DigitalNoteController.ACTION_DATA_AVAILABLE);
                break;
            case "com.usi.btLE.ACTION_GATT_CONNECTED":
                // Service discovery is requested only on the change from disconnected to
                // connected, and isConnect is set after this check, so a repeated connected
                // broadcast does not start a second discovery.
                if (controller.bleService != null && !controller.isConnect)
                    controller.bleService.discoverService();
                controller.isConnect = true;
                try {
                    // isAlive only skips a thread that is still running. A thread that has already
                    // finished is not alive but cannot be started again, and the
                    // IllegalThreadStateException that follows is caught and printed here.
                    if (!controller.scheduleThread.isAlive()) {
                        controller.scheduleThread.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                controller.mHandler.sendEmptyMessage(DigitalNoteController.ACTION_GATT_CONNECTED);
                controller.isDeviceStatus = true;
                break;
            case "com.usi.btLE.ACTION_GATT_SERVICES_DISCOVERED":
                controller.mHandler.sendEmptyMessage(DigitalNoteController.ACTION_GATT_SERVICES_DISCOVERED);
                controller.isDeviceStatus = true;
                break;
            case "com.usi.btLE.ACTION_GATT_DISCONNECTED":
                // After cancel, the upload Timer accepts no further schedule calls, and purge
                // drops its cancelled tasks from the queue.
                if (controller.onUploadTimer != null) {
                    controller.onUploadTimer.cancel();
                    controller.onUploadTimer.purge();
                }
                controller.isConnect = false;
                controller.scheduleThread.isAlive();
                controller.mHandler.sendEmptyMessage(DigitalNoteController.ACTION_GATT_DISCONNECTED);
                controller.isDeviceStatus = false;
                break;
            case "com.usi.btLE.ACTION_GATT_SEND_SIZE":
                // The count is the reported value plus one, and a missing extra counts as 1. A
                // reported 10 gives 11, and an absent extra gives 2.
                controller.upLoadTransferCount = intent.getIntExtra("com.usi.btLE.EXTRA_DATA", 1) + 1;
                controller.mHandler.sendEmptyMessage(DigitalNoteController.ACTION_GATT_SEND_SIZE);
                break;
            case "com.usi.btLE.ACTION_GATT_SEND_FAIL":
                controller.mHandler.sendEmptyMessage(DigitalNoteController.ACTION_GATT_SEND_FAIL);
                // The failure message is queued before digitalNoteDisconnect runs, so the handler
                // receives it ahead of anything the disconnect itself posts.
                controller.digitalNoteDisconnect();
                break;
            case "com.usi.btLE.ACTION_GATT_SEND_COMPLETE":
                ULog.i(this, "ACTION_GATT_SEND_COMPLETE");
                controller.mHandler.sendEmptyMessage(DigitalNoteController.ACTION_FW_UPDATE_PROCESSING);
                // The two writes go in this order: first the end-of-file packet, then a 1 ms sleep
                // on the receiving thread, then the CRC packet built from controller.CRCCheck.
                controller.bleService.writeCharacteristic(DigitalNoteController.SERVICE_COMMAND,
                        DigitalNoteController.CHARACTERISTIC_COMMAND_WRITE, null,
                        DigitalNoteController.firmwareFileEnd());
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                controller.bleService.writeCharacteristic(DigitalNoteController.SERVICE_COMMAND,
                        DigitalNoteController.CHARACTERISTIC_COMMAND_WRITE, null,
                        DigitalNoteController.setCRCPacket(controller.CRCCheck));
                break;
            case "com.usi.btLE.COMMAND_NOTIFY":
                bytes = intent.getByteArrayExtra("com.usi.btLE.EXTRA_DATA");
                ULog.i(this, "Command");
                controller.parsingCommand(bytes);
                break;
            case "com.usi.btLE.NOTIFY_UPLOAD":
                // Records that upload mode was asked for, before the switch command is written to
                // the device.
                controller.status = "ASK_UPLOAD";
                controller.bleService.writeCharacteristic(DigitalNoteController.SERVICE_COMMAND,
                        DigitalNoteController.CHARACTERISTIC_COMMAND_WRITE, null,
                        DigitalNoteController.switchModeToUpload());
                ULog.i(this, "NOTIFY_UPLOAD -- status = " + controller.status);
                break;
            case "com.usi.btLE.NOTIFY_UPLOAD_STOP":
                ULog.i(this, "NOTIFY_UPLOAD_STOP");
                // The mode is reset, and the schedule is removed and then rebuilt in that order,
                // so the new schedule starts from an empty one.
                controller.mode = "NO DEFINE MODE";
                controller.removeSchedule();
                controller._runSchedule();
                break;
            case "com.usi.btLE.NOTIFY_DATA_UPLOAD":
                bytes = intent.getByteArrayExtra("com.usi.btLE.EXTRA_DATA");
                try {
                    // Each upload chunk is appended to crcbyteStream whether or not
                    // isOnUploadStatus is set. Only the progress reporting below depends on that
                    // flag.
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
                    // The progress task is scheduled only once, with no delay and a 1000 ms
                    // period. The flag is cleared because scheduling the same TimerTask a second
                    // time throws IllegalStateException.
                    if (controller.isOnuploadStatusStartSchedule) {
                        controller.onUploadTimer.schedule(controller.uploadStatus, 0, 1000);
                        controller.isOnuploadStatusStartSchedule = false;

                    }

                }
                break;
            case "com.usi.btLE.NOTIFY_REAL_TIME":
                controller.status = "ASK_REAL_TIME";
                ULog.i(this, "START_REAL_TIME");
                controller.bleService.writeCharacteristic(DigitalNoteController.SERVICE_COMMAND,
                        DigitalNoteController.CHARACTERISTIC_COMMAND_WRITE, null,
                        DigitalNoteController.switchModeToRealTime());
                break;
            case "com.usi.btLE.NOTIFY_REAL_TIME_STOP":
                ULog.i(this, "NOTIFY_REAL_TIME_STOP");
                // The stored real-time points are dropped, so points from the finished session are
                // not drawn again.
                controller.discoverPoint.clear();
                controller.mode = "NO DEFINE MODE";
                controller.removeSchedule();
                controller._runSchedule();
                break;
            case "com.usi.btLE.DEVICE_INFORMATION":
                // The device information is copied from the service before the handler is told, so
                // the callback reads the new value.
                controller.deviceInfo = controller.bleService.getDeviceInformation();
                controller.mHandler.sendEmptyMessage(DigitalNoteController.DEVICE_INFORMATION);
                break;
            default:
                break;
        }
    }
}
