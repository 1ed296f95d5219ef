/*
 * A TimerTask, run once a second by the controller's upload timer, that reports upload progress
 * through the controller's callback. On each tick it turns the hex text gathered by the BLE
 * handlers into a byte count for that second. It estimates a percentage from the number of ticks
 * so far, and then clears both its own copy of the text and the controller's.
 */
package com.dalnolio.digitalNote;

import java.util.TimerTask;

public class onUploadStatus extends TimerTask {


    //The controller instance, to make the callback
    final DigitalNoteController controller;

    public onUploadStatus(DigitalNoteController digitalNoteController) {
        this.controller = digitalNoteController;
    }

    public onUploadStatus(DigitalNoteController controller, String speedOfUploadFileStr, int totalSizeOfUploadFile) {
        this.controller = controller;
        mSpeedOfUploadFileStr = speedOfUploadFileStr;
        mTotalSizeOfUploadFile = totalSizeOfUploadFile;
    }

    private float mSpeedOfUploadFile = 0;
    private float mPercentageOfUploadFile = 0;
    private float mTotalSizeOfUploadFile;
    private int mUseTime = 0;
    private String mSpeedOfUploadFileStr;

    /**
     * These getters read the controller's fields, not the fields the setters write.
     */
    public String getSpeedOfUploadFileStr() {
        return controller.speedOfUploadFileStr;
    }

    public void setSpeedOfUploadFileStr(String speedOfUploadFileStr) {
        this.mSpeedOfUploadFileStr = speedOfUploadFileStr;
    }

    public int getTotalSizeOfUploadFile() {
        return controller.totalSizeOfUploadFile;
    }

    public void setTotalSizeOfUploadFile(int totalSizeOfUploadFile) {
        this.mTotalSizeOfUploadFile = totalSizeOfUploadFile;
    }

    @Override
    public void run() {
        // Two hex characters per byte, using integer division. For example, 50 characters give 25
        // bytes.
        mSpeedOfUploadFile = mSpeedOfUploadFileStr.length() / 2;


        if (mTotalSizeOfUploadFile > 0 && mSpeedOfUploadFile > 0) {
            // Expected ticks are (total / 3) / bytes-per-tick. For example, a total of 3000 at 100
            // bytes per tick gives 10 ticks, so at tick 5 the estimate is 50%.
            mPercentageOfUploadFile = (float) (100.0 * mUseTime) / (float) ((mTotalSizeOfUploadFile / 3.0) / (mSpeedOfUploadFile));

        }


        if (mTotalSizeOfUploadFile > 0) {
            // The estimate is capped at 90 and passed to the callback as a whole number.
            if (mPercentageOfUploadFile > 90) {
                mPercentageOfUploadFile = 90;
            }
            controller.callback.onUploadStatusNotify(
                    mSpeedOfUploadFile, (int) mPercentageOfUploadFile, mTotalSizeOfUploadFile);
        } else {
            // When the total size is unknown, the speed is still reported, with -1 for both the
            // percentage and the total.
            controller.callback.onUploadStatusNotify(
                    mSpeedOfUploadFile, -1, -1);
        }


        // The tick count grows on every run, including ticks with no data.
        mUseTime++;
        mSpeedOfUploadFileStr = "";
        // Both copies are cleared so the next tick counts only the bytes that arrive during that
        // second.
        controller.speedOfUploadFileStr = "";

    }
}
