/*
 * Offers a gallery, camera or cancel choice and launches the matching system intent, so that the
 * result comes back to a stored Activity or Fragment under REQUEST_XC or REQUEST_CAMERA. The
 * caller must set act or fra through the static setters before choosePic runs, and pass isActivity
 * to pick between them. The camera writes its photo to the caller's picPath. getPathFromGallery
 * later turns the gallery's returned content Uri into a file path.
 */
package com.android.controls.img;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.android.controls.permission.PermissionsActivity;
import com.android.controls.permission.PermissionsUtil;
import com.dortavo.utils.UriUtils;

import java.io.File;

/**
 * 图片加载类
 */
public class TakePhoto {

    /**
     * 拍照返回码
     */
    public final static int REQUEST_CAMERA = 0x0000000;

    /**
     * 相册返回码
     */
    public final static int REQUEST_XC = 0x0000001;

    /**
     * Receives startActivityForResult when choosePic runs with isActivity true. It is shared
     * static state, so the latest setAct call wins.
     */
    public static Activity act;

    /**
     * Receives the result instead of act when isActivity is false.
     */
    public static Fragment fra;

    public static Fragment getFra() {
        return fra;
    }

    public static void setFra(Fragment fra) {
        TakePhoto.fra = fra;
    }

    public static Activity getAct() {
        return act;
    }

    public static void setAct(Activity act) {
        TakePhoto.act = act;
    }

    /**
     * 选择类型
     *
     * @param isActivity 是否由Activity接收返回结果
     * @param activity   当前Activity
     * @param picPath    拍照保存路径
     */
    @SuppressLint("NewApi")
    public static void choosePic(final boolean isActivity,
                                 final Activity activity, final String picPath) {
        // If any camera-group permission is missing, PermissionsUtil has already opened the
        // permission screen, so no dialog is shown and the caller must call again after the grant.
        boolean isLack = PermissionsUtil.PermissionChecker(activity,
                PermissionsActivity.PERMISSIONS_CAMERA);
        if (isLack) {
            return;
        }
        // The dialog index matches this array: 0 opens the gallery, 1 opens the camera and 2
        // cancels.
        final String[] m_Items = new String[]{"图库", "拍照", "取消"};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(activity);
        listDialog.setItems(m_Items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent picintent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        if (isActivity) {
                            act.startActivityForResult(picintent, REQUEST_XC);
                        } else {
                            // The activity passed in only builds the dialog and checks
                            // permissions. The result goes to act or fra, whichever is chosen.
                            fra.startActivityForResult(picintent, REQUEST_XC);
                        }

                        break;
                    case 1:
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            // The camera app writes the full image to picPath through this Uri, so
                            // the caller reads that same path when REQUEST_CAMERA returns.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    UriUtils.makeFileToUri(activity, new File(picPath)));
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0.3);
                            if (isActivity) {
                                act.startActivityForResult(intent, REQUEST_CAMERA);
                            } else {
                                fra.startActivityForResult(intent, REQUEST_CAMERA);
                            }

                        } catch (Exception e) {

                        }
                        break;
                    case 2:
                        listDialog.create().dismiss();
                        break;
                }
            }
        });
        listDialog.create().show();
    }

    /**
     * 根据传进来的系统回调获取图片的绝对路径
     *
     * @param ctx  上下文
     * @param data 相册返回的数据
     * @return 图片的绝对路径
     */
    public static String getPathFromGallery(Context ctx, Intent data) {
        // Stays empty when the query yields no cursor, no row or no file path column.
        String picturePath = "";

        // data must be the non-null intent from a REQUEST_XC result, whose Uri points at the
        // chosen image.
        Uri uri = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = ctx.getContentResolver().query(uri,
                filePathColumn, null, null, null);
        if (cursor == null) {
            return picturePath;
        }
        // An empty cursor or a missing column leaves the path empty.
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (columnIndex >= 0) {
                picturePath = cursor.getString(columnIndex);
            }
        }
        // The cursor is closed on every path that opened one, before the path is returned.
        cursor.close();
        return picturePath;
    }
}
