/*
 * A layout whose children are all treated as PhotoView. It forwards record drawing to each child
 * in child order, finds a child by string tag, and releases and removes all children.
 */
package cn.renrador.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.renrador.core.view.IRecordView;

public class PhotosView extends RelativeLayout implements IRecordView {

    public PhotosView(Context context) {
        super(context);
    }

    @Override
    public void onRecordDraw(Canvas canvas, float scale) {
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            // Any child that is not a PhotoView throws ClassCastException here.
            PhotoView item = (PhotoView) this.getChildAt(i);
            item.onRecordDraw(canvas, scale);
        }
    }

    /**
     * 查找图片视图 提供TAG查找
     */
    public PhotoView containsTag(String tag) {
        PhotoView view = null;
        if (!TextUtils.isEmpty(tag)) {
            for (int i = 0; i < this.getChildCount(); i++) {
                View item = this.getChildAt(i);
                // The loop does not stop on a match, so with duplicate tags the last one wins. A
                // null or empty tag returns null.
                if (tag.equals(item.getTag()))
                    view = (PhotoView) item;
            }
        }
        return view;
    }

    /**
     * 删除、内存回收图片
     */
    public void disposePhotos() {
        // Always takes index 0 because each removal shifts the rest down, and each child is
        // released before it is removed.
        for (; this.getChildCount() > 0; ) {
            PhotoView item = (PhotoView) this.getChildAt(0);
            item.release();
            this.removeView(item);
        }
    }
}
