package com.android.controls.fresco.listener;

/**
 * 图片下载结果回调：onResult 收到图片的字节，下载失败时为 null
 */
public abstract class IDownloadResult {
    private String mFilePath;

    /**
     * @param filePath 调用者关联的文件路径（可为空串）
     */
    public IDownloadResult(String filePath) {
        this.mFilePath = filePath;
    }

    /**
     * ImageLoader.downloadImage calls this on the main thread.
     */
    public abstract void onResult(byte[] result);
}
