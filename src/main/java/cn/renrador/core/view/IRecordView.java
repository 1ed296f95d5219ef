package cn.renrador.core.view;

import android.graphics.Canvas;

/**
 * 录制时把视图内容画到录制画布
 */
public interface IRecordView {
    /**
     * scale converts this view's window pixels into recording-canvas pixels.
     */
    void onRecordDraw(Canvas canvas, float scale);
}
