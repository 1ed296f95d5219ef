package cn.renrador.core.widget;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.renrador.model.DevicePoint;
import cn.renrador.model.db.BlockEntityDao;
import cn.renrador.model.db.DaoMaster;
import cn.renrador.model.db.DaoSession;
import cn.renrador.model.db.NoteEntityDao;
import cn.renrador.model.db.TrailsEntityDao;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.pen.model.RobotDevice;
import cn.renrador.pen.service.PenServiceBinder;

import com.dortavo.zhkt.student.android.PlatformSession;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.BaseMainActivity;
import com.dortavo.zhkt.student.android.application.TestZhktApplication;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.main.MainActivity_yindao;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The whiteboard's jobs through WhiteBoardView as a host joins it: strokes by touch and by pen
 * points (fed through the pen service stand-in) on a snapshot, a two-page note and a photo that
 * survive closing and reopening the board on the database.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class WhiteBoardViewTest {
    private static final String DB_NAME = "renrador-test.db";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<BoardHostActivity> controller;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BoardHostActivity.sDaoSession = openSession();
        BoardHostActivity.sDataDir = tmp.newFolder("notes").getPath() + "/";
    }

    @After
    public void tearDown() {
        PenServiceBinder.getInstance().connectDevice(null);
        if (controller != null) {
            close();
        }
    }

    private DaoSession openSession() {
        return new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), DB_NAME)
                .getWritableDatabase()).newSession();
    }

    private WhiteBoardView open(String noteKey) {
        BoardHostActivity.sNoteKey = noteKey;
        controller = Robolectric.buildActivity(BoardHostActivity.class).setup();
        final WhiteBoardView board = controller.get().mWhiteBoardView;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return board.getIsDrawAreaComplete() && board.getNoteKey() != null && !board.getIsTrailsLoading();
            }
        });
        return board;
    }

    private void close() {
        controller.pause().stop().destroy();
        controller = null;
    }

    private static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(5);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void waitRows(final DaoSession session, final String block, final int trailType, final int count) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return session.getTrailsEntityDao().queryBuilder()
                        .where(TrailsEntityDao.Properties.Block.eq(block),
                                TrailsEntityDao.Properties.TrailType.eq(trailType)).count() == count;
            }
        });
    }

    /** A finger stroke from (x0,y0) to (x1,y1) in draw-area pixels. */
    private static void touchStroke(WhiteBoardView board, float x0, float y0, float x1, float y1) {
        View area = board.getDrawAreaView();
        long down = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            area.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        area.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** A pen stroke fed through the pen service, from (x0,y0) to (x1,y1) in draw-area pixels. */
    private static void penStroke(WhiteBoardView board, float x0, float y0, float x1, float y1) {
        int w = board.getDrawAreaWidth();
        int h = board.getDrawAreaHeight();
        for (int i = 0; i <= 10; i++) {
            DevicePoint p = new DevicePoint(DeviceType.P1, false, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, w, h);
            PenServiceBinder.getInstance().sendPenPosition(DeviceType.P1.getValue(),
                    (int) p.getOriginalX(), (int) p.getOriginalY(), 800, (byte) 17);
        }
        PenServiceBinder.getInstance().sendPenPosition(DeviceType.P1.getValue(), 0, 0, 0, (byte) 0);
    }

    /** Dark pixels on the snapshot around the middle of the segment (x0,y0)-(x1,y1). */
    private static int darkPixels(Bitmap bmp, float x0, float y0, float x1, float y1) {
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

    private Bitmap snapshot(WhiteBoardView board) throws Exception {
        board.setSaveSnapshotDir(tmp.getRoot().getPath() + "/");
        String path = board.saveSnapshot();
        assertNotNull(path);
        byte[] jpg = Files.readAllBytes(new File(path).toPath());
        Bitmap bmp = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
        assertNotNull(bmp);
        return bmp;
    }

    @Test
    public void touchAndPenStrokesShowOnSnapshot() throws Exception {
        PenServiceBinder.getInstance().connectDevice(new RobotDevice("pen", DeviceType.P1.getValue()));
        WhiteBoardView board = open("android_tmp_P1");
        assertEquals(DeviceType.P1, board.getFrameSizeObject().getDeviceType());
        int w = board.getDrawAreaWidth();
        int h = board.getDrawAreaHeight();

        touchStroke(board, w * 0.1f, h * 0.1f, w * 0.4f, h * 0.3f);
        penStroke(board, w * 0.5f, h * 0.6f, w * 0.9f, h * 0.9f);
        waitRows(BoardHostActivity.sDaoSession, board.getTrailBlock(), 0, 2);

        Bitmap bmp = snapshot(board);
        assertTrue("touch stroke", darkPixels(bmp, w * 0.1f, h * 0.1f, w * 0.4f, h * 0.3f) > 10);
        assertTrue("pen stroke", darkPixels(bmp, w * 0.5f, h * 0.6f, w * 0.9f, h * 0.9f) > 10);
        assertEquals("blank elsewhere", 0, darkPixels(bmp, w * 0.8f, h * 0.1f, w * 0.9f, h * 0.2f));
    }

    @Test
    public void twoPageNoteSurvivesClosingAndReopening() throws Exception {
        WhiteBoardView board = open("note-2");
        int w = board.getDrawAreaWidth();
        int h = board.getDrawAreaHeight();
        String page1 = board.getTrailBlock();
        touchStroke(board, w * 0.1f, h * 0.1f, w * 0.4f, h * 0.3f);
        waitRows(BoardHostActivity.sDaoSession, page1, 0, 1);

        board.nextBlock();
        String page2 = board.getTrailBlock();
        assertTrue(!page1.equals(page2));
        touchStroke(board, w * 0.5f, h * 0.6f, w * 0.9f, h * 0.9f);
        waitRows(BoardHostActivity.sDaoSession, page2, 0, 1);
        close();

        DaoSession session = openSession();
        assertEquals(1, session.getNoteEntityDao().queryBuilder().where(NoteEntityDao.Properties.NoteKey.eq("note-2")).count());
        assertEquals(2, session.getBlockEntityDao().queryBuilder().where(BlockEntityDao.Properties.NoteKey.eq("note-2")).count());
        BoardHostActivity.sDaoSession = session;
        board = open("note-2");

        assertEquals(2, board.getBlockCount());
        assertEquals(page2, board.getTrailBlock());
        Bitmap bmp = snapshot(board);
        assertTrue(darkPixels(bmp, w * 0.5f, h * 0.6f, w * 0.9f, h * 0.9f) > 10);
        assertEquals(0, darkPixels(bmp, w * 0.1f, h * 0.1f, w * 0.4f, h * 0.3f));

        board.toBlock(0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !controller.get().mWhiteBoardView.getIsTrailsLoading();
            }
        });
        assertEquals(page1, board.getTrailBlock());
        bmp = snapshot(board);
        assertTrue(darkPixels(bmp, w * 0.1f, h * 0.1f, w * 0.4f, h * 0.3f) > 10);
    }

    @Test
    public void photoIsStoredAndRestored() throws Exception {
        WhiteBoardView board = open("note-photo");
        Bitmap photo = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = board.insertPhoto(photo);
        assertNotNull(file);
        assertTrue(file.exists());
        assertEquals(1, board.getPhotoCount());
        waitRows(BoardHostActivity.sDaoSession, board.getTrailBlock(), 1, 1);
        close();

        BoardHostActivity.sDaoSession = openSession();
        board = open("note-photo");
        assertEquals(1, board.getPhotoCount());
        Bitmap bmp = snapshot(board);
        int c = bmp.getPixel(board.getDrawAreaWidth() / 2, board.getDrawAreaHeight() / 2);
        assertTrue(Color.red(c) > 200 && Color.green(c) < 60);
    }

    @Test
    public void sessionSetAfterTheFirstBlockTakesOverTheStorage() throws Exception {
        DaoSession session = BoardHostActivity.sDaoSession;
        BoardHostActivity.sDaoSession = null;
        final WhiteBoardView board = open("note-late-session");
        board.setDaoSession(session);
        board.beginBlock();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return board.getNoteKey() != null && !board.getIsTrailsLoading();
            }
        });
        touchStroke(board, 20, 20, 80, 80);
        waitRows(session, board.getTrailBlock(), 0, 1);
    }

    /** The learning screen's whiteboard note (tool menu -> write), on an upright classroom tablet. */
    @Test
    @Config(application = TestZhktApplication.class, qualifiers = "w800dp-h1280dp-port-mdpi")
    public void noteWrittenByFingerAndPenIsSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PlatformSession platform = new PlatformSession("/com/dortavo/zhkt/student/android/fragment/platform.json");
        deleteSavedNotes();
        try {
            MainActivity_yindao hub = Robolectric.buildActivity(MainActivity_yindao.class).setup().get();
            hub.findViewById(R.id.buttonkeqian).performClick();
            BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class,
                    shadowOf(hub).getNextStartedActivity()).setup().get();
            main.findViewById(R.id.fab1).performClick();
            final WhiteBoardView board = (WhiteBoardView) main.findViewById(R.id.white_board_view);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return board.getIsDrawAreaComplete() && board.getNoteKey() != null && !board.getIsTrailsLoading();
                }
            });
            int w = board.getDrawAreaWidth();
            int h = board.getDrawAreaHeight();
            touchStroke(board, w * 0.1f, h * 0.1f, w * 0.4f, h * 0.3f);
            // pen points handed to the screen as the pen service does (the service stand-in is one for
            // the whole run, and would hand them to screens that other tests left started as well)
            for (int i = 0; i <= 10; i++) {
                DevicePoint p = new DevicePoint(DeviceType.P1, false, w * (0.5f + 0.04f * i), h * (0.6f + 0.03f * i), w, h);
                main.onPenPositionChanged(DeviceType.P1.getValue(), (int) p.getOriginalX(), (int) p.getOriginalY(), 800, (byte) 17);
            }
            main.onPenPositionChanged(DeviceType.P1.getValue(), 0, 0, 0, (byte) 0);
            final String block = board.getTrailBlock();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ZhktApplication.getInstance().getDaoSession().getTrailsEntityDao().queryBuilder()
                            .where(TrailsEntityDao.Properties.Block.eq(block)).count() == 2;
                }
            });

            main.findViewById(R.id.btn_kqdx_save).performClick();
            assertEquals(View.GONE, main.findViewById(R.id.layout_white_board).getVisibility());
            File[] saved = new File(Constants.getBijiPhotoTempPath()).listFiles();
            assertEquals(1, saved.length);
            Bitmap bmp = BitmapFactory.decodeFile(saved[0].getPath());
            assertTrue("finger stroke", darkPixels(bmp, w * 0.1f, h * 0.1f, w * 0.4f, h * 0.3f) > 10);
            assertTrue("pen stroke", darkPixels(bmp, w * 0.5f, h * 0.6f, w * 0.9f, h * 0.9f) > 10);
            assertEquals("blank elsewhere", 0, darkPixels(bmp, w * 0.8f, h * 0.1f, w * 0.9f, h * 0.2f));
        } finally {
            deleteSavedNotes();
            platform.close();
        }
    }

    /** The notes folder is one for all tests of a run (the app keeps its path in a constant). */
    private static void deleteSavedNotes() {
        for (File note : new File(Constants.getBijiPhotoTempPath()).listFiles()) {
            note.delete();
        }
    }
}
