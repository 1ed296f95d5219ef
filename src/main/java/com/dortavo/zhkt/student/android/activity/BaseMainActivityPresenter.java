/*
 * Carries out the main screen's actions on behalf of its view: switching bottom tabs, taking a
 * screenshot to draw on, launching the camera or gallery, writing a bitmap to disk and loading the
 * user's head image. The constructor registers the presenter with its view. Beyond the global
 * module index that tab changes set, the presenter keeps only the listener of the latest
 * head-image request. Camera and gallery results return through the calling activity's
 * onActivityResult under the request code it passes in. The head image arrives through the
 * DownPicture callback, either at once from a local file or after a fetch.
 */
package com.dortavo.zhkt.student.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.dortavo.jsxx.imc.bean.IM_Icon;
import com.dortavo.jsxx.imc.service.IMCIconService;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.utils.PictrueUtils;
import com.dortavo.zhkt.student.android.view.ChangeColorIconWithText;
import com.dortavo.zhkt.student.android.view.NoScrollViewPager;
import com.dortavo.zhkt.student.android.view.tuya.TuyaMainActivity;

import eb.android.DialogUtils;
import eb.android.ProgressExecutor;
import eb.android.utils.PictureUtils;
import eb.client.ClientFactory;
import eb.client.LoginUser;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class BaseMainActivityPresenter implements BaseMainActivityContract.Presenter {

    public static final int REQUEST_CAMERA = 0;
    public static final int REQUEST_XC = 1;
    public static final int REQUEST_SENDPIC = 3;
    static final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};
    private BaseMainActivityContract.View view;
    private Context context;
    private String fileName;

    DownPicture mDownPicture;

    public BaseMainActivityPresenter(BaseMainActivityContract.View view) {
        this.view = view;

        // Hands this presenter to the view, so the view can route its clicks back here.
        this.view.setPresenter(this);
    }
    @Override
    public void start() {

    }
    @Override
    public void clickTab(List<ChangeColorIconWithText> mTabIndicator, NoScrollViewPager mFvImageLook, android.view.View v) {
        //重置其他的Tab
        for (int i = 0; i < mTabIndicator.size(); i++) {
            // Every indicator is dimmed first, so only the tab picked below ends up fully opaque.
            mTabIndicator.get(i).setIconAlpha(0);
        }

        // 选中点击的Tab
        switch (v.getId()) {
            // Each case highlights one indicator, switches the pager to the same position without
            // animation and records that position in ZhktApplication.mModuleIndex; the position is
            // not the word in the id, e.g. ccit_indicator_three selects 1 and ccit_indicator_ceyan
            // selects 2.
            case R.id.ccit_indicator_one:
                mTabIndicator.get(0).setIconAlpha(1.0f);
                mFvImageLook.setCurrentItem(0, false);
                ZhktApplication.mModuleIndex = 0;
                break;
            case R.id.ccit_indicator_three:
                mTabIndicator.get(1).setIconAlpha(1.0f);
                mFvImageLook.setCurrentItem(1, false);
                ZhktApplication.mModuleIndex = 1;
                break;
            case R.id.ccit_indicator_four:
                mTabIndicator.get(3).setIconAlpha(1.0f);
                mFvImageLook.setCurrentItem(3, false);
                ZhktApplication.mModuleIndex = 3;
                break;
            case R.id.ccit_indicator_five:
                mTabIndicator.get(4).setIconAlpha(1.0f);
                mFvImageLook.setCurrentItem(4, false);
                ZhktApplication.mModuleIndex = 4;
                break;
            case R.id.ccit_indicator_zyzx:
                mTabIndicator.get(5).setIconAlpha(1.0f);
                mFvImageLook.setCurrentItem(5, false);
                ZhktApplication.mModuleIndex = 5;
                break;
            case R.id.ccit_indicator_ceyan:
                mTabIndicator.get(2).setIconAlpha(1.0f);
                mFvImageLook.setCurrentItem(2, false);
                ZhktApplication.mModuleIndex = 2;
                break;
            default:
                // An unknown id leaves every tab dimmed and the pager where it was, but still
                // resets the module index to 0.
                ZhktApplication.mModuleIndex = 0;
                break;
        }
    }

    @Override
    public void clickScreen(Activity context, android.view.View view) {
        // A null or empty name from screenView means no picture is available, so the drawing
        // screen is not opened.
        String picName = PictrueUtils.screenView(context, view);
        if (picName == null || picName.isEmpty()) {
            DialogUtils.showShortToast(context, "截图失败");
            return;
        }
        Intent intent = new Intent(context, TuyaMainActivity.class);
        intent.putExtra("picPath", picName);
        context.startActivity(intent);
    }

    @Override
    public void getCamrea(Activity activity, String fpath, int code) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android自带的照相机
        Uri imageUri = Uri.fromFile(new File(fpath));//获取拍照后未压缩的原图片，并保存在uri路径中
        // With EXTRA_OUTPUT set, the camera writes the full-size photo to fpath instead of only
        // returning a thumbnail; the caller reads that file once its request code comes back.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, code);
    }

    @Override
    public void gettuku(Activity activity, int REQUEST_SENDPIC) {
        Intent picintent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The chosen picture's content URI comes back as the result data under the given request
        // code.
        activity.startActivityForResult(picintent, REQUEST_SENDPIC);
    }

    @Override
    public void saveBitmap(String f, Bitmap doodleDrawable, Context mContext) {

        // Any existing file at f is replaced; if it cannot be opened, the method returns without
        // writing and the caller is not told.
        File file = new File(f);
        //OutputStream可以把数据输出到文件
        FileOutputStream fOut = null;
        BufferedOutputStream bos = null;
        try {
            fOut = new FileOutputStream(file);
            //bufferedOutputStream做个缓冲，高效读写
            bos = new BufferedOutputStream(fOut);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        //压缩图片，保存为png，质量是60(0-100)
        doodleDrawable.compress(Bitmap.CompressFormat.PNG, 60, bos);
        //文件就会保存在path下
        try {
            // PNG is lossless, so the 60 passed to compress has no effect on the output. Flush and
            // close each only print their own failure.
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void downpicture(String downpicname, DownPicture downPicture) {
        // The listener is kept in a field, so a fetch that is still running reports to whichever
        // listener the latest call stored.
        mDownPicture = downPicture;
        final File f = new File(downpicname);
        // A local copy at downpicname is decoded right away on the calling thread; only a missing
        // file triggers a fetch of the user's icon from the server.
        if (!f.exists()) {
            new ProgressExecutor<IM_Icon>(null) {

                @Override
                public IM_Icon execute() throws Exception {
                    IMCIconService service = ClientFactory.createService(IMCIconService.class);
                    return service.getMyIcon(LoginUser.getUserid());
                }

                @Override
                public void doResult(IM_Icon result) {
                    if (result != null) {
                        byte[] b = result.getImg();
                        result.getIconid();
                        if (b != null) {
                            try {
                                // The fetched bytes are saved to Constants.getHeadImgPath(), not
                                // to downpicname, and the bitmap is decoded from that path; the
                                // listener is called only when the icon and its bytes are both
                                // present and no step throws.
                                String path = Constants.getHeadImgPath();
                                PictureUtils.getFileFromBytes(b, path);

                                Bitmap bm = PictureUtils.getSmallBitmap(path, 60, 60);
                                mDownPicture.Downpicture(bm);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void doException(Exception e) {
                    super.doException(e);
                }
            }.start();
        } else {
            final Bitmap bm = PictureUtils.getSmallBitmap(downpicname, 60, 60);
            mDownPicture.Downpicture(bm);
        }
    }

    /**
     * Receives the head-image bitmap from downpicture.
     */
    public interface DownPicture {
        void Downpicture(Bitmap bitmap);
    }
}
