/*
 * Holds four bucket names as string constants, one each for general files, photos, avatars and MP4
 * video.
 */
package cn.renrador.filepersistent;

/**
 * 商户空间给句
 */

public class Bucket {
    public static final String BUCKET_FILE = "renrador-file";
    public static final String BUCKET_PHOTO = "renrador-photo";
    public static final String BUCKET_AVATAR = "renrador-avater";
    public static final String BUCKET_MP4 = "renrador-mp4";
}
