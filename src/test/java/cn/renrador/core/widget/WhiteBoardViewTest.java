package cn.renrador.core.widget;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.renrador.model.DevicePoint;
import cn.renrador.model.db.TrailsEntityDao;
import cn.renrador.model.symbol.DeviceType;

import com.dortavo.zhkt.student.android.PlatformSession;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.BaseMainActivity;
import com.dortavo.zhkt.student.android.application.TestZhktApplication;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.main.MainActivity_yindao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.concurrent.Callable;

import static com.dortavo.zhkt.student.android.mina.LiveClass.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The whiteboard's job through the app's own host, the learning screen's whiteboard note (hub tile ->
 * BaseMainActivity, tool menu -> write) on an upright classroom tablet: strokes by touch and by pen
 * points are stored in the app's note database and show on the saved note.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TestZhktApplication.class, qualifiers = "w800dp-h1280dp-port-mdpi")
public class WhiteBoardViewTest {

    private PlatformSession platform;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Closed in tearDown.
        platform = new PlatformSession("/com/dortavo/zhkt/student/android/fragment/platform.json");
        // Notes are cleared before and after each test so the single-file count below holds.
        deleteSavedNotes();
    }

    @After
    public void tearDown() {
        deleteSavedNotes();
        platform.close();
    }

    /** The notes folder is one for all tests of a run (the app keeps its path in a constant). */
    private static void deleteSavedNotes() {
        // Expects the notes folder to exist, since listFiles returns null for a missing one.
        for (File note : new File(Constants.getBijiPhotoTempPath()).listFiles()) {
            note.delete();
        }
    }

    /** A finger stroke from (x0,y0) to (x1,y1) in draw-area pixels. */
    private static void touchStroke(WhiteBoardView board, float x0, float y0, float x1, float y1) {
        View area = board.getDrawAreaView();
        long down = SystemClock.uptimeMillis();
        // Down, ten moves in equal steps, and up at 120 ms. From (10,10) to (40,30), the moves go
        // (13,12), (16,14) and on to (40,30).
        area.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            area.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        area.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Dark pixels on the picture around the middle of the segment (x0,y0)-(x1,y1). */
    private static int darkPixels(Bitmap bmp, float x0, float y0, float x1, float y1) {
        // Scans a 13×13 window around the midpoint, 169 pixels at most, which must lie inside the
        // bitmap. Dark means every channel is below 100.
        int cx = (int) ((x0 + x1) / 2);
        int cy = (int) ((y0 + y1) / 2);
        int dark = 0;
        for (int x = cx - 6; x <= cx + 6; x++) {
            for (int y = cy - 6; y <= cy + 6; y++) {
                int c = bmp.getPixel(x, y);
                if (Color.red(c) < 100 && Color.green(c) < 100 && Color.blue(c) < 100) {
                    dark++;
                }
            }
        }
        return dark;
    }

    /** Opens the whiteboard note from the hub and waits until the board has loaded it. */
    private static BaseMainActivity openWhiteBoardNote() throws Exception {
        // Robolectric does not launch the started activity, so the intent the hub started is taken
        // and built here.
        MainActivity_yindao hub = Robolectric.buildActivity(MainActivity_yindao.class).setup().get();
        hub.findViewById(R.id.buttonkeqian).performClick();
        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        // The write entry of the tool menu, which shows the whiteboard.
        main.findViewById(R.id.fab1).performClick();
        final WhiteBoardView board = (WhiteBoardView) main.findViewById(R.id.white_board_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All three are needed: the area laid out, a note loaded and no strokes still
                // loading.
                return board.getIsDrawAreaComplete() && board.getNoteKey() != null && !board.getIsTrailsLoading();
            }
        });
        return main;
    }

    @Test
    public void noteWrittenByFingerAndPenIsSaved() throws Exception {
        BaseMainActivity main = openWhiteBoardNote();
        WhiteBoardView board = (WhiteBoardView) main.findViewById(R.id.white_board_view);
        int w = board.getDrawAreaWidth();
        int h = board.getDrawAreaHeight();
        // Finger stroke in the upper left, from 10%–30% to 40%–30%... covering 10%–40% of the
        // width and 10%–30% of the height.
        touchStroke(board, w * 0.1f, h * 0.1f, w * 0.4f, h * 0.3f);
        // pen points handed to the screen as the pen service does (the service stand-in is one for
        // the whole run, and would hand them to screens that other tests left started as well)
        for (int i = 0; i <= 10; i++) {
            // Converts draw-area positions to the pen's own coordinates. Points run from (0.5w,
            // 0.6h) to (0.9w, 0.9h) in 11 steps.
            DevicePoint p = new DevicePoint(DeviceType.P1, false, w * (0.5f + 0.04f * i), h * (0.6f + 0.03f * i), w, h);
            main.onPenPositionChanged(DeviceType.P1.getValue(), (int) p.getOriginalX(), (int) p.getOriginalY(), 800, (byte) 17);
        }
        // The final all-zero call follows the points, and only after it are two strokes expected.
        main.onPenPositionChanged(DeviceType.P1.getValue(), 0, 0, 0, (byte) 0);
        final String block = board.getTrailBlock();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly two rows in the block: the finger stroke and the pen stroke.
                return ZhktApplication.getInstance().getDaoSession().getTrailsEntityDao().queryBuilder()
                        .where(TrailsEntityDao.Properties.Block.eq(block)).count() == 2;
            }
        });

        main.findViewById(R.id.btn_kqdx_save).performClick();
        // Saving hides the whiteboard layout.
        assertEquals(View.GONE, main.findViewById(R.id.layout_white_board).getVisibility());
        File[] saved = new File(Constants.getBijiPhotoTempPath()).listFiles();
        // Exactly one saved note, which holds because setUp emptied the folder.
        assertEquals(1, saved.length);
        Bitmap bmp = BitmapFactory.decodeFile(saved[0].getPath());
        assertTrue("finger stroke", darkPixels(bmp, w * 0.1f, h * 0.1f, w * 0.4f, h * 0.3f) > 10);
        assertTrue("pen stroke", darkPixels(bmp, w * 0.5f, h * 0.6f, w * 0.9f, h * 0.9f) > 10);
        // The window around (0.85w, 0.15h) lies away from both strokes.
        assertEquals("blank elsewhere", 0, darkPixels(bmp, w * 0.8f, h * 0.1f, w * 0.9f, h * 0.2f));
    }

    @Test
    public void failedPhotoDownloadLeavesTheBoardUsable() throws Exception {
        BaseMainActivity main = openWhiteBoardNote();
        final WhiteBoardView board = (WhiteBoardView) main.findViewById(R.id.white_board_view);
        String block = board.getTrailBlock();
        // insertPhoto accepts the URL at once. The fetch from port 1 on the local host is expected
        // to fail.
        assertTrue(board.insertPhoto("http://127.0.0.1:1/none.jpg"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until loading has ended after the failed download.
                return !board.getIsTrailsLoading();
            }
        });
        board.insertBlock();
        // Adding a page after the failure shows the board still works.
        assertNotEquals("a new page is shown", block, board.getTrailBlock());
    }
}
