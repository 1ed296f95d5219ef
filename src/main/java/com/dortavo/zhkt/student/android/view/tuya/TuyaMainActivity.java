/*
 * Screen for drawing over a picture whose path comes in the launching intent's "picPath" extra. On
 * save the result overwrites that file; on back or cancel the file is deleted. onCreate binds the
 * views and waits for the TouchImageView's layout before loading the picture. It also builds the
 * list listeners for the pen-weight and pen-colour popups. Toolbar clicks switch between pen (type
 * 1) and eraser (type 2), open a BoardPenPopMenu, undo, clear, save or cancel. Saving captures the
 * view's bitmap and writes it as PNG through a ProgressExecutor, then finishes the activity on
 * success.
 */
package com.dortavo.zhkt.student.android.view.tuya;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.controls.allutils.BitmapUtil;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.utils.FileUtils;
import com.dortavo.zhkt.student.android.view.drawpan.TouchImageView;

import eb.android.ProgressExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings("deprecation")
public class TuyaMainActivity extends Activity implements View.OnClickListener {
    private TouchImageView drawView;
    private ImageButton btn_undo, btn_pen, btn_eraser, btn_clear, btn_penColor;
    private Button btn_save, btn_cancel;
    /**
     * Chooses the drawing type that changePenOrEraser passes to drawView.
     */
    private boolean isPen = true;
    /**
     * Set in the layout callback and null before it. It is both the save target and the file
     * deleted on back.
     */
    private String picPath;
    /**
     * Size of the drawing view, used to scale the loaded picture.
     */
    private int width, height;
    private ImageView iv_show;
    int[] location;
    /**
     * tempX and tempY hold the grab offset used while dragging iv_show.
     */
    int tempX;
    int tempY;
    /**
     * Gives the weight popup its row count; the weight applied comes from the row position in
     * penWeightClickListener.
     */
    final String[] penWeightItems = new String[]{"2", "10", "30", "50"};
    /**
     * One label per colour row, in the same order as the positions handled in
     * penColorClickListener.
     */
    final String[] penColorItems = new String[]{"\u7ea2\u8272", "\u7eff\u8272", "\u84dd\u8272", "\u9ed1\u8272"};
    /**
     * Current stroke width, also passed to the weight popup as its selected value.
     */
    private int mPenWeight = 2;
    private String mPenColor = "#ff3941";
    /**
     * Row index 0 to 3 of the current colour, passed to the colour popup as selectItem.
     */
    private int mPenColorInt = 0;
    private AdapterView.OnItemClickListener penWeightClickListener;
    private AdapterView.OnItemClickListener penColorClickListener;
    /**
     * Replaced by a new BoardPenPopMenu each time a popup is opened.
     */
    private BoardPenPopMenu menu;
    /**
     * Measured from btn_pen after layout and used as the popup width. It stays 0 if a popup opens
     * before that layout pass.
     */
    private int toolbarButWidth;
    private int toolbarButHeight;
    public static int screenWidth;
    public static int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Display.getWidth and getHeight are deprecated, hence the class-level suppression.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // Views must exist before initView looks them up, and initData needs drawView to register
        // its layout callback.
        setContentView(R.layout.activity_tuya);
        initView();
        initData();
        initListener();

    }

    private void initData() {
        // Read the drawing view's size once it has been laid out, then load the picture
        ViewTreeObserver vto = drawView.getViewTreeObserver();
        // drawView has no size before layout, so reading its size and loading the picture wait for
        // this callback.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                // Removing the listener makes the setup run once; removeOnGlobalLayoutListener
                // needs API 16, hence the NewApi suppression.
                drawView.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                width = drawView.getW();
                height = drawView.getH();
                // The launching intent must carry extras, or getExtras returns null here.
                picPath = getIntent().getExtras().getString("picPath");
                drawView.isScreen = false;
                // Pen settings are applied before the picture loads, starting in pen mode (type
                // 1).
                drawView.setDrawStrock(mPenWeight);
                drawView.setCleanStrock(mPenWeight);
                drawView.setDrawColor(mPenColor);
                drawView.setType(1);
                getBm(picPath);
            }
        });

        // The pen button's measured size later sets the popup width.
        ViewTreeObserver toolbarButVto = btn_pen.getViewTreeObserver();
        toolbarButVto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                btn_pen.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                toolbarButWidth = btn_pen.getWidth();
                toolbarButHeight = btn_pen.getHeight();
            }
        });
    }

    private void initListener() {
        penWeightClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1,
                                    int position, long arg3) {
                // Maps the tapped row to a stroke width; for example, row 2 sets 30, which is
                // applied before the popup closes.
                switch (position) {
                    case 0:
                        mPenWeight = 2;
                        break;
                    case 1:
                        mPenWeight = 10;
                        break;
                    case 2:
                        mPenWeight = 30;
                        break;
                    case 3:
                        mPenWeight = 50;
                        break;
                }
                drawView.setDrawStrock(mPenWeight);
                menu.closeMenu();
            }
        };

        penColorClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1,
                                    int position, long arg3) {
                // Each row sets a hex colour for drawing and keeps its index in mPenColorInt for
                // highlighting.
                switch (position) {
                    case 0:
                        mPenColor = "#ff3941";
                        mPenColorInt = 0;
                        break;
                    case 1:
                        mPenColor = "#30be8e";
                        mPenColorInt = 1;
                        break;
                    case 2:
                        mPenColor = "#35a3dd";
                        mPenColorInt = 2;
                        break;
                    case 3:
                        mPenColor = "#000000";
                        mPenColorInt = 3;
                        break;
                }
                drawView.setDrawColor(mPenColor);
                // Closing fires the dismiss listener set by initMenuListener, which restores the
                // colour icon.
                menu.closeMenu();
            }
        };
    }

    private void initView() {
        drawView = (TouchImageView) findViewById(R.id.myView);
        btn_undo = (ImageButton) findViewById(R.id.undo);
        btn_save = (Button) findViewById(R.id.savePic);
        btn_cancel = (Button) findViewById(R.id.cancelSavePic);

        btn_pen = (ImageButton) findViewById(R.id.pen);
        btn_penColor = (ImageButton) findViewById(R.id.penColor);
        btn_clear = (ImageButton) findViewById(R.id.clear);

        btn_undo.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        btn_pen.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        btn_penColor.setOnClickListener(this);

        btn_eraser = (ImageButton) findViewById(R.id.btn_eraser);
        btn_eraser.setOnClickListener(this);

        iv_show = (ImageView) findViewById(R.id.showIv);
        // Lets iv_show be dragged around with the finger.
        iv_show.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // The grab offset is half the view's size, so the view moves centred under
                        // the finger.
                        tempX = iv_show.getWidth() / 2;
                        tempY = iv_show.getHeight() / 2;
                        Log.e("info", "down...");
                        break;
                    case MotionEvent.ACTION_UP:

                        tempX = x;
                        tempX = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // layout takes left, top, right, bottom, so the raw-x value is the left
                        // edge. For example, raw point (300,400) on a 100x80 view with offset
                        // (50,40) gives 250,360 to 350,440.
                        int top = x - tempX;
                        int left = y - tempY;
                        int right = x - tempX + v.getWidth();
                        int bottom = y - tempY + v.getHeight();
                        iv_show.layout(top, left, right, bottom);
                        iv_show.postInvalidate();
                        break;
                    default:
                        break;
                }
                // Returning true consumes the gesture so that MOVE events keep arriving.
                return true;
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pen:
                btn_pen.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_select_pen));
                btn_eraser.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_rubber));
                // Opens the weight popup and then switches drawing back to pen mode.
                changePenSize(view);
                isPen = true;
                changePenOrEraser();
                break;
            case R.id.penColor:
                changePenColor(view);
                break;
            case R.id.btn_eraser:
                // The eraser uses a fixed 8-pixel stroke, whatever mPenWeight is.
                drawView.setCleanStrock(8.0F);
                btn_pen.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_pen));
                btn_eraser.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_select_rubber));
                isPen = false;
                changePenOrEraser();
                break;
            case R.id.clear:
                drawView.cleanDraw();
                break;
            case R.id.undo:
                drawView.previousStep();
                break;
            case R.id.cancelSavePic:
                cancelSave();
                break;
            case R.id.savePic:
                savePic();
                break;
        }
    }

    /**
     * Type 1 draws with the pen and type 2 erases.
     */
    private void changePenOrEraser() {
        if (isPen) {
            drawView.setType(1);
        } else {
            drawView.setType(2);
        }
    }

    private void cancelSave() {
        // Routed through onBackPressed so that cancelling also deletes the picture file.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Removes the file at picPath before the activity closes; a saved picture is kept only
        // because savePic finishes instead.
        if (FileUtils.isFileExist(picPath)) {
            Log.i("TAG", picPath);
            FileUtils.delFile(picPath);
        }
        super.onBackPressed();
    }

    private void changePenColor(View view) {
        btn_penColor.setImageDrawable(getResources().getDrawable(
                R.drawable.icon_select_pencolor));
        // A fresh menu starts with isOpenPop false, so changPopState always opens it. Index 1
        // chooses PenColorAdapter, highlighted by mPenColorInt.
        menu = new BoardPenPopMenu(view, TuyaMainActivity.this, penColorItems,
                penColorClickListener, toolbarButWidth);
        menu.changPopState(view, 1, mPenColorInt);
        // Must run after changPopState, because the window only exists once popAwindow has created
        // it.
        initMenuListener();
    }

    private void changePenSize(View view) {
        // Index 0 chooses PenButAdapter, with mPenWeight as the selected weight.
        menu = new BoardPenPopMenu(view, TuyaMainActivity.this, penWeightItems,
                penWeightClickListener, toolbarButWidth);
        menu.changPopState(view, 0, mPenWeight);
        initMenuListener();
    }

    private void initMenuListener() {
        // Replaces the menu's own dismiss listener, repeating its resets and also restoring the
        // unselected colour icon.
        menu.window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menu.isOpenPop = false;
                if (menu.mImageView != null) {
                    menu.mImageView.setBackgroundResource(0);
                }
                menu.backgroundAlpha(1f);
                btn_penColor.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_pencolor));
            }
        });
    }

    /**
     * Returns the display size in pixels as {width, height}.
     */
    private int[] getWidthandHeight(Activity activity) {
        int size[] = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        size[0] = width;
        size[1] = height;
        return size;
    }

    private void savePic() {
        // The bitmap is taken on the calling thread before the executor starts; execute writes it
        // and doResult receives the outcome.
        drawView.setDrawingCacheEnabled(true);
        final Bitmap bm = drawView.getBitmap(this);
        new ProgressExecutor<Boolean>(this, R.drawable.progress_bar_loading) {
            @Override
            public Boolean execute() throws Exception {
                boolean saved = savePic(bm);
                return saved;
            }

            @Override
            public void doResult(Boolean saved) {
                // On success a toast is shown and the activity finishes, bypassing onBackPressed
                // so the file is kept.
                if (saved) {
                    Toast.makeText(TuyaMainActivity.this.getApplicationContext(),
                            "\u4fdd\u5b58\u6210\u529f", Toast.LENGTH_SHORT).show();
                    TuyaMainActivity.this.finish();
                } else {
                    Toast.makeText(TuyaMainActivity.this.getApplicationContext(),
                            "\u4fdd\u5b58\u5931\u6557", Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }

    /**
     * Overwrites picPath with a PNG; PNG is lossless, so the quality value 100 has no effect.
     * Returns false if bm is null or an IOException occurs.
     */
    private boolean savePic(Bitmap bm) {
        boolean saved = false;
        File file = new File(picPath);
        if (file != null && bm != null) {
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(file);
                bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                saved = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return saved;
    }


    /**
     * Shows nothing if the path is null or the file is missing. A decoded picture is scaled to the
     * drawing view's width and height; if decoding yields null, a loading placeholder drawable is
     * shown instead.
     */
    private void getBm(String img_path) {
        Bitmap bm;
        if (img_path != null) {
            File file = new File(img_path);
            if (file.exists()) {
                bm = BitmapUtil.decodeFile(new File(img_path), 500);
                if (bm != null) {
                    bm = BitmapUtil.upImageSize(bm, width, height);
                } else {
                    bm = BitmapUtil.getBitmapFromDrawable(ZhktApplication.context
                            .getResources()
                            .getDrawable(R.drawable.ts_xxb_list_item_img_loading));
                }

                drawView.setImageBitmap(bm);

            }
        }
    }

}
