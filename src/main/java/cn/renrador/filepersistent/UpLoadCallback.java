/*
 * Abstract base that fills every Qiniu upload role itself: completion, progress, cancellation and
 * network-ready. Subclasses must implement complete. The other hooks default to never cancelling,
 * ignoring progress and not waiting.
 */
package cn.renrador.filepersistent;

import com.qiniu.android.storage.NetReadyHandler;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

public abstract class UpLoadCallback implements UpCompletionHandler, UpProgressHandler, UpCancellationSignal, NetReadyHandler{
    private UploadOptions uploadOptions = null;

    public UpLoadCallback(){
        // Null params and MIME type, CRC checking off, and this object passed in three times as
        // progress handler, cancellation signal and net-ready handler.
        uploadOptions = new UploadOptions(
                null,
                null,
                false,
                this,
                this, this
        );
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void waitReady() {

    }

    @Override
    public void progress(String s, double v) {

    }

    public UploadOptions getUploadOptions() {
        return uploadOptions;
    }
}
