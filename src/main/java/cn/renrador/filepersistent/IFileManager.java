package cn.renrador.filepersistent;

import android.support.annotation.NonNull;

import java.io.File;

/**
 * 文件上传的基本功能作出相应的接口描述
 */

public interface IFileManager {

    /**
     * 几个类型的basucket
     * @formatter:off
     * BUCKET_FILE = "renrador-file";
     * BUCKET_PHOTO = "renrador-photo";
     * BUCKET_AVATAR = "renrador-avater";
     * BUCKET_MP4 = "renrador-mp4";
     */
    void uploadPhoto(@NonNull File data, boolean isPrivate, @NonNull UpLoadCallback callback);
    /**
     * isPrivate decides access for the uploaded file; the bucket is chosen by the method used.
     */
    void uploadFile(@NonNull File data, boolean isPrivate, @NonNull UpLoadCallback callback );
    void uploadVideo(@NonNull File data, boolean isPrivate, @NonNull UpLoadCallback callback);
    void uploadAvatar(@NonNull File data, boolean isPrivate , @NonNull UpLoadCallback callback);

    /**
     * Builds a read URL for a file using the domain and token passed in.
     */
    String getAccessTokenUrl(String accessToken, String domain);
    /**
     * Should give back the file key that getAccessUrl would turn into the same URL.
     */
    String accessUrl2FileKey(String url);
    /**
     * get access url
     * @param fileKey
     * @param domain
     * @return
     */
    String getAccessUrl(String fileKey, String domain);


}
