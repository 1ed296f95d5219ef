package com.android.controls.view.imagecropper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 裁剪图片的 Intent：由系统裁剪界面（com.android.camera.action.CROP）裁剪 imagePath，
 * 结果写到 outputPath，输出 Uri 放在 MediaStore.EXTRA_OUTPUT 中
 */
public class CropIntent {
    private static final String ACTION_CROP = "com.android.camera.action.CROP";

    private Uri mImageUri;
    private Uri mOutputUri;

    public CropIntent() {
    }

    /**
     * 要裁剪的图片
     */
    public void setImagePath(Context context, String imagePath) {
        mImageUri = Uri.fromFile(new File(imagePath));
    }

    /**
     * 裁剪结果保存路径
     */
    public void setOutputPath(Context context, String outputPath) {
        mOutputUri = Uri.fromFile(new File(outputPath));
    }

    public Intent getIntent(Context context) {
        Intent intent = new Intent(ACTION_CROP);
        intent.setDataAndType(mImageUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // The cropped bitmap is not returned in the result Intent; read it from the EXTRA_OUTPUT
        // file instead.
        intent.putExtra("return-data", false);
        // With no output path set, EXTRA_OUTPUT falls back to mImageUri, so the crop result
        // overwrites the source image.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutputUri != null ? mOutputUri : mImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        return intent;
    }
}
