package com.dortavo.zhkt.student.android.view.fresco;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 图片加载：网络与本地文件交给 com.android.controls.fresco.ImageLoader，另可显示资源图片
 */
public class ImageLoader {

    public static void loadImage(SimpleDraweeView draweeView, String url) {
        com.android.controls.fresco.ImageLoader.loadImage(draweeView, url);
    }

    public static void loadFile(SimpleDraweeView draweeView, String filePath) {
        com.android.controls.fresco.ImageLoader.loadFile(draweeView, filePath);
    }

    /**
     * 显示 drawable 资源
     */
    public static void loadDrawable(SimpleDraweeView draweeView, int resId) {
        draweeView.setImageURI(Uri.parse("res://" + draweeView.getContext().getPackageName() + "/" + resId));
    }
}
