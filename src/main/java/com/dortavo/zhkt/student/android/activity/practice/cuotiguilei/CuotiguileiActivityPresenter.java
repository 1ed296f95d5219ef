/*
 * Handles two actions for its view. It captures a given view as a screenshot and opens
 * TuyaMainActivity with the saved image path, or it starts the system camera with the photo
 * written to a path the caller supplies. The constructor registers the presenter with its view, so
 * the view holds it from creation on.
 */
package com.dortavo.zhkt.student.android.activity.practice.cuotiguilei;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.dortavo.zhkt.student.android.utils.PictrueUtils;
import com.dortavo.zhkt.student.android.view.tuya.TuyaMainActivity;

import eb.android.DialogUtils;

import java.io.File;

public class CuotiguileiActivityPresenter implements CuotiguileiActivityContract.Presenter {
    /**
     * Request codes let the activity's result handler tell the camera, album and upload results
     * apart.
     */
    public static final int REQUEST_CAMERA = 0;//摄像头
    public static final int REQUEST_XC = 1;//相册
    public static final int REQUEST_SENDPIC=3;//上传图片
    static final String[] PERMISSION_CAMERA = new String[]{Manifest.permission.CAMERA};
    private CuotiguileiActivityContract.View view;
    private Context context;
    private String fn;

    /**
     * Calling setPresenter here means any code creating this presenter also wires it into the
     * view.
     */
    public CuotiguileiActivityPresenter(CuotiguileiActivityContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }


    @Override
    public void clickScreen(Activity context, View view) {
        String path= PictrueUtils.screenView(context,view);
        // A null or empty path counts as a failed capture, and the toast is shown instead of
        // opening the drawing screen.
        if (path!=null&&!path.isEmpty()){
            Intent intent = new Intent(context, TuyaMainActivity.class);
            // The screenshot location travels to the next activity under the extra key "picPath".
            intent.putExtra("picPath",path);
            context.startActivity(intent);
        }else{
            DialogUtils.showShortToast(context,"截图失败");
        }
    }

    @Override
    public void getCamrea(Activity context, String path, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //根据文件地址创建文件
        File file = new File(path);
        Uri fileUri = Uri.fromFile(file);
        //设置系统相机拍摄照片完成后图片文件的存放地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT,fileUri);
        // The result comes back to the caller's onActivityResult tagged with requestCode; the
        // photo is then read from path.
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void start() {

    }

    public interface DownPicture{//monitor picture download state
        void Downpicture(Bitmap bitmap);
    }

    DownPicture mDownPicture;




}
