package com.android.controls.fresco;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 用 Fresco 图片管道取得 Bitmap（需已调用 Fresco.initialize）
 */
public class FrescoLoadUtil {
    private static FrescoLoadUtil inst;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created once on first use; synchronized keeps two threads from making two instances.
     */
    public static synchronized FrescoLoadUtil getInstance() {
        if (inst == null) {
            inst = new FrescoLoadUtil();
        }
        return inst;
    }

    /**
     * 加载网络或本地（file://）图片，成功时回调一份复制的 Bitmap（管道中的原图随数据源释放）
     */
    public final void loadImageBitmap(String url, final FrescoBitmapCallback<Bitmap> callback) {
        // An empty url returns at once; no callback is ever called.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Uri uri = Uri.parse(url);
        try {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
            final DataSource<CloseableReference<CloseableImage>> dataSource =
                    Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
            // Subscriber methods run on the UI thread through UiThreadImmediateExecutorService.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    if (bitmap == null || bitmap.isRecycled()) {
                        // A missing or recycled bitmap is reported as failure with a null cause.
                        postFailure(uri, null, callback);
                        return;
                    }
                    // The pipeline bitmap is only valid inside this method, so a copy with the
                    // same config and mutability is handed out.
                    final Bitmap result = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
                    // Posted rather than called directly, so onSuccess runs after the subscriber
                    // returns.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(uri, result);
                        }
                    });
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> ds) {
                    postFailure(uri, ds.getFailureCause(), callback);
                }

                @Override
                public void onCancellation(DataSource<CloseableReference<CloseableImage>> ds) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCancel(uri);
                        }
                    });
                }
            }, UiThreadImmediateExecutorService.getInstance());
        } catch (Exception e) {
            // Errors while building the request or fetching also end up as onFailure.
            postFailure(uri, e, callback);
        }
    }

    private void postFailure(final Uri uri, final Throwable throwable, final FrescoBitmapCallback<Bitmap> callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(uri, throwable);
            }
        });
    }
}
