package cn.renrador.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import cn.renrador.core.view.IRecordView;

/**
 * 页码等信息文字，录制时画到录制画布上
 */
public class InfoView extends TextView implements IRecordView {

    public InfoView(Context context) {
        super(context);
    }

    @Override
    public void onRecordDraw(Canvas canvas, float scale) {
        // Skips drawing while hidden or before layout.
        if (getVisibility() != VISIBLE || getWidth() == 0) {
            return;
        }
        canvas.save();
        // Scale is applied before translate, so getLeft and getTop are in window pixels and get
        // scaled too.
        canvas.scale(scale, scale);
        canvas.translate(getLeft(), getTop());
        draw(canvas);
        canvas.restore();
    }
}
