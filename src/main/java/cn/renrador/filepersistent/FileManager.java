/*
 * Wraps a Qiniu UploadManager behind a small builder. The nested Builder collects chunk size, put
 * threshold, timeouts and an optional Recorder, fixes the zone to FixedZone.zone0, and builds the
 * Configuration. It then picks a constructor depending on whether a folder key was supplied.
 * uploadFile and uploadData pass a file or a byte array, its key and an upload token to
 * UploadManager.put, with the callback serving as completion handler and supplying its own
 * UploadOptions.
 */
package cn.renrador.filepersistent;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

/**
 * 七牛的上传管理
 */

public class FileManager {

    public static class Builder {

        /**
         * Defaults are 256 KiB (262144 bytes) per chunk and a 512 KiB (524288 bytes) put
         * threshold; above the threshold Qiniu uploads in chunks, otherwise in one request.
         */
        int chunkSize = 256*1024;
        int threshhold = 512*1024;
        /**
         * Both values are seconds and go straight to connectTimeout and responseTimeout in build.
         */
        int timeOutSec = 10;
        int responseTimeoutSec = 60;
        String mFloderKey = "";

        /**
         * Stays null unless setRecoder is called; it is handed as is to Configuration.recorder.
         */
        Recorder recoder = null;

        public Builder(){}

        public Builder (String floderKey ){
            this.mFloderKey = floderKey;
        }

        public Builder setTimeOut(int t){
            timeOutSec = t;
            return this;
        }

        public Builder setResponseTimeout(int t){
            responseTimeoutSec = t;
            return this;
        }

        /**
         * Each call makes a new Configuration and a new FileManager, so builder changes after
         * build do not affect managers already made.
         */
        public FileManager build(){
            Configuration config= new Configuration.Builder().
                    chunkSize(chunkSize).
                    putThreshhold(threshhold).
                    connectTimeout(timeOutSec).
                    responseTimeout(responseTimeoutSec).
                    recorder(recoder).
                    zone(FixedZone.zone0).
                    build();
            // TextUtils.isEmpty is true for both null and "", so either value selects the private
            // one-argument constructor and leaves mFloderKey at "".
            return TextUtils.isEmpty(mFloderKey)? new FileManager(config) : new FileManager(config, mFloderKey);
        }

        public int getChunkSize() {
            return chunkSize;
        }

        public Builder setChunkSize(int chunkSize) {
            this.chunkSize = chunkSize;
            return this;
        }

        public int getThreshhold() {
            return threshhold;
        }

        public Builder setThreshhold(int threshhold) {
            this.threshhold = threshhold;
            return this;
        }

        public int getTimeOutSec() {
            return timeOutSec;
        }

        public int getResponseTimeoutSec() {
            return responseTimeoutSec;
        }

        public Recorder getRecoder() {
            return recoder;
        }

        public Builder setRecoder(Recorder recoder) {
            this.recoder = recoder;
            return this;
        }
    }

    private UploadManager uploadManager = null;

    private String mFloderKey = "";

    private FileManager(Configuration configuration){
        uploadManager = new UploadManager(configuration);
    }

    public FileManager(Configuration configuration, String floderkey){
        uploadManager = new UploadManager(configuration);
        this.mFloderKey = floderkey;
    }

    /**
     * The same callback object receives completion, and through its UploadOptions also progress,
     * cancellation checks and the net-ready wait.
     */
    public void uploadFile(@NonNull File data, @NonNull String filekey, @NonNull String token, @NonNull UpLoadCallback callback ){
        uploadManager.put(data, filekey, token, callback, callback.getUploadOptions() );
    }

    public void uploadData(@NonNull byte[] data, @NonNull String filekey, @NonNull String token, @NonNull UpLoadCallback callback ){
        uploadManager.put(data, filekey, token, callback, callback.getUploadOptions() );
    }

}
