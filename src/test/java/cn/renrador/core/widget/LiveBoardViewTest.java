package cn.renrador.core.widget;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import cn.renrador.model.db.DaoMaster;
import cn.renrador.model.entity.note.TrailsEntity;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.model.symbol.LiveState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live board's job: what one board does in a live room reaches the other board of the room (through
 * the live service stand-in, cn.renrador.remote.LiveAdapter): a clear empties it, a page change turns it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveBoardViewTest {

    @Test
    public void aClearAndAPageChangeReachTheOtherBoard() {
        LiveBoardView teacher = open(1);
        LiveBoardView student = open(2);
        // The student board gets a photo so the teacher's clear has something to remove.
        student.insertPhoto(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        assertEquals(1, student.getPhotoCount());
        // Both boards go live so that events pass between them.
        teacher.startLive();
        student.startLive();

        teacher.cleanScreen();
        // Runs the work posted to the main looper before the student board is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, student.getPhotoCount());

        // The teacher turns to page p2, and the student board must follow to the same block.
        teacher.toBlock("p2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("p2", student.getTrailBlock());
    }

    /** The board of user userId, its draw area laid out and its pages p1, p2 of the room set up. */
    private static LiveBoardView open(long userId) {
        // Each board lives in its own Host activity. The userId in the intent picks its database
        // and its identity in the room.
        LiveBoardView board = Robolectric.buildActivity(Host.class,
                new Intent().putExtra("userId", userId)).setup().get().board;
        // Allows up to 100 × 100 ms of main-looper time for the note key to appear. The draw area
        // must be complete after that.
        for (int i = 0; i < 100 && board.getNoteKey() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(board.getIsDrawAreaComplete());
        return board;
    }

    /** A host of a live board (the app has none): one user's board in room "room". */
    public static class Host extends Activity implements WhiteBoardView.CanvasManageInterface,
            LiveBoardView.LiveManageListener {
        LiveBoardView board;
        private long userId;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            userId = getIntent().getLongExtra("userId", 0);
            board = new LiveBoardView(this);
            // One database per user (live1.db, live2.db), so the two boards keep their strokes
            // apart.
            board.setDaoSession(new DaoMaster(new DaoMaster.DevOpenHelper(this, "live" + userId + ".db")
                    .getWritableDatabase()).newSession());
            // Session and save directory are set before the board is shown and joins the room.
            board.setDataSaveDir(getCacheDir() + "/");
            setContentView(board);
            board.initLiveAdapter(userId, "room");
            // Page setup waits for the BOARD_AREA_COMPLETE event handled in onEvent.
            board.initDrawArea();
        }

        @Override
        public boolean onEvent(WhiteBoardView.BoardEvent e, Object tag) {
            if (e == WhiteBoardView.BoardEvent.BOARD_AREA_COMPLETE) {
                // The pages are set once the draw area is complete, with p1 as the start page.
                board.initTrailsManage(new String[] {"p1", "p2"}, "p1");
            }
            return false;
        }

        @Override
        public boolean onMessage(String msg, Object tag) {
            return false;
        }

        @Override
        public float getPenWeight() {
            // A fixed pen for both boards: width 6, opaque black, no rubber, touch input, upright.
            return 6;
        }

        @Override
        public int getPenColor() {
            return 0xFF000000;
        }

        @Override
        public float getIsRubber() {
            return 0;
        }

        @Override
        public boolean getIsPressure() {
            return false;
        }

        @Override
        public DeviceType getDeviceType() {
            return DeviceType.TOUCH;
        }

        @Override
        public boolean getIsHorizontal() {
            return false;
        }

        @Override
        public String getNoteKey() {
            return "live";
        }

        @Override
        public String getNewNoteName() {
            return "live";
        }

        @Override
        public long getCurrUserId() {
            // The same id that was given to initLiveAdapter.
            return userId;
        }

        @Override
        public void onReceiveTrails(TrailsEntity trailsEntity) {
        }

        @Override
        public void onRequestControl(long operId, int type, int value) {
        }

        @Override
        public void onGrantControl(long operId, int type, int value) {
        }

        @Override
        public void onGrantQuit(long toUser) {
        }

        @Override
        public void onLiveHourWarning(int liveHour) {
        }

        @Override
        public void onLiveState(LiveState state) {
        }

        @Override
        public void onNeedRefreshRoomInfo() {
        }

        @Override
        public void onUserOnline(int userId) {
        }

        @Override
        public long getLiveId() {
            // Both boards report live id 1.
            return 1;
        }
    }
}
