/*
 * Inflates a layout holding a TuyaView and forwards drawing, saving, clearing and track calls to
 * it. touchDown, touchMove and touchUp take pen coordinates and scale them to the view's size
 * before passing them on.
 */
package com.dortavo.zhkt.student.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dortavo.zhkt.student.android.R;

import java.util.List;

public class SingleDrawLayout extends LinearLayout{
    /**
     * Found by id in init; every method assumes the inflated layout contains it.
     */
    private TuyaView penView;
    public SingleDrawLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_single_draw, this, true);
        init();
    }

    public SingleDrawLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_single_draw, this, true);
        init();
    }

    public SingleDrawLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_single_draw, this, true);
        init();
    }

    private void init() {
        penView = (TuyaView) findViewById(R.id.pv_answer);
    }

    public void setEnable(boolean enable){
        penView.setCanDraw(enable);
    }

    public Bitmap saveView() {
        return penView.saveView();
    }

    public boolean hasDraw() {
        return penView.hasDraw();
    }

    /**
     * 答案图片
     * @param bm
     */
    public void setImageBitmap(Bitmap bm) {
        penView.setImageBitmap(bm);
    }

    public void cleanDraw() {
        penView.cleanDraw();
    }
    public List<List<Point>> getTracks(){
        return penView.getTracks();
    }
    public void clearTracks(){
        penView.clearTracks();
    }

    // 坐标按 21000 x 29700 的纸面范围缩放到视图尺寸
    public void touchDown(float x, float y){
        // Example: with a view 1050 wide and 1485 high, the pen point (10500, 14850) becomes (525,
        // 742.5). Width and height are read at call time, so calls made before layout map every
        // point to 0.
        penView.touch_start(x*1.0f*penView.getWidth()/21000, y*1.0f*penView.getHeight()/29700);
    }
    public void touchMove(float x, float y) {
        penView.touch_move(x*1.0f*penView.getWidth()/21000, y*1.0f*penView.getHeight()/29700);
    }
    public void touchUp(){
        penView.touch_up();
    }

    public TuyaView getPenview() {
        return penView;
    }
}
