package com.dalnolio.digitalNote;

/*
 * This callback is for activity to control the UI
 */
public class DigitalNoteControllerCallBack {

    /**
     * Base class whose methods do nothing; the app overrides only the callbacks it needs.
     */
    private boolean connectStatusReady = false;

    /**
     * Called periodically while a file is being uploaded.
     *
     * @param curSpeed  bytes received in the last interval
     * @param curPrecen estimated percentage, or -1 when the total size is unknown
     * @param time      total size of the upload file, or -1 when unknown
     */

    public void onUploadStatusNotify(float curSpeed, float curPrecen, float time) {
    }

    /*the upload file status
     */
    public void onUploadStatusResult(double curSpeed, float curPrecen, float time) {
    }

    /*What is the result when processing file transfer
     *
     * @param return file transfer result to indicate if success of false
     */
    public void onFileTransferResult(boolean b) {
    }

    /*Called when the connection status changes
     *
     * @param status ,what is the status, could be ACTION_GATT_CONNECTED,
     * ACTION_GATT_DISCONNECTED, ACTION_GATT_SERVICES_DISCOVERED
     */
    public void onConnectStatusChanged(String status) {
    }

    // Called when new real-time points have been parsed
    public void onDrawPointNotify() {

    }

    /*When we schedule periodically update the device time
     *
     */
    public void onDeviceTimeNotify(int time) {
    }

    /**
     * Called on message 1032, when the controller reports upload mode.
     */
    public void isUploadModel() {
    }

    /**
     * Called on message 1033, when the controller reports real-time mode.
     */
    public void isRealTimeModel() {
    }


    //When we schedule periodically update the file count
    public void onFileCountNotify(int imageCount) {
    }

    //Reports a file encryption result
    public void onFileEncryptionNotify(boolean result) {
    }

    /**
     * true means the query returned status 0.
     */
    public void queryFileEncryptionStatusNotify(boolean result) {
    }

    //When we schedule periodically update the device name
    public void onGetDeviceName(String deviceName) {
    }

    //When we schedule periodically update the device battery state
    public void onBatteryStateRead(int percentage, boolean isCharge) {
    }

    //When we schedule periodically update the device BLE version
    public void onBLEVersionRead(String bleVersion) {
    }

    /**
     * Receives the MCU version string sent with message 1017.
     */
    public void onMCUVersionRead(String bleVersion) {
    }

    //When we schedule periodically update the result of set digital note name
    public void onSetNameStatus(boolean result) {
    }

    //When we schedule periodically update the result of set digital note time
    public void onSetDigitalNoteTimeStatus(boolean result) {
    }

    //When we call get file send size,get it
    public void getTransferFileTotalSize(String result) {
    }

    /**
     * Receives the serial number string sent with message 1041.
     */
    public void onQuerySnNumber(String result) {
    }

    /**
     * true means the USB query returned status 0.
     */
    public void queryUSBStates(boolean result) {
    }

    /**
     * Receives the date and time string sent with message 1043.
     */
    public void getFileTransferedDateTime(String result) {
    }

    public void getButtonCallback(String result) {
    }

    public void getRealTimeXYP(int x, int y, int pressure) {
    }

    public void uploadModelwithPointArray(int[] x, int[] y, int[] pressure, int color) {
    }

}
