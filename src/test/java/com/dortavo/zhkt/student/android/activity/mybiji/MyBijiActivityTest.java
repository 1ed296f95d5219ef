package com.dortavo.zhkt.student.android.activity.mybiji;

import static com.dortavo.zhkt.student.android.PlatformSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.dortavo.zhkt.student.android.PlatformSession;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.BaseMainActivity;
import com.dortavo.zhkt.student.android.application.TestZhktApplication;
import com.dortavo.zhkt.student.android.view.tuya.TuyaMainActivity;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * 笔记：在学习界面写白板笔记并保存、截图后标注保存，两者都出现在“我的笔记”中。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestZhktApplication.class)
public class MyBijiActivityTest {

    private PlatformSession platform;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        platform = new PlatformSession("/com/dortavo/zhkt/student/android/fragment/platform.json");
    }

    @After
    public void tearDown() {
        platform.close();
    }

    @Test
    public void whiteboardNoteAndDoodleAreListedInMyNotes() throws Exception {
        // Opens on page 0.
        final BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class,
                new Intent().putExtra("tabIndex", 0)).setup().get();

        // 白板笔记：打开、写一笔、保存
        main.findViewById(R.id.fab1).performClick();
        // Idling lets the board become visible before it is touched.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_white_board).getVisibility());
        View board = main.findViewById(R.id.white_board_view);
        long t = System.currentTimeMillis();
        // One stroke from (50, 50) to (150, 120): down, move and up, 10 ms apart.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 120, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, 120, 0));
        main.findViewById(R.id.btn_kqdx_save).performClick();
        // Saving hides the board.
        assertEquals(View.GONE, main.findViewById(R.id.layout_white_board).getVisibility());

        // 文件名到秒：下一个笔记在下一秒
        Thread.sleep(1100);

        // 截图并标注：打开标注界面，保存
        main.findViewById(R.id.fab2).performClick();
        // fab2 takes the screenshot and starts TuyaMainActivity with its path in "picPath".
        Intent tuya = shadowOf(main).getNextStartedActivity();
        assertEquals(TuyaMainActivity.class.getName(), tuya.getComponent().getClassName());
        final String picPath = tuya.getStringExtra("picPath");
        assertNotNull(picPath);
        // Robolectric does not start the next activity itself, so the test builds it from the
        // recorded intent.
        final TuyaMainActivity doodle = Robolectric.buildActivity(TuyaMainActivity.class, tuya).setup().get();
        ShadowLooper.idleMainLooper();
        doodle.findViewById(R.id.savePic).performClick();
        // Polled because the activity finishes only once saving is done.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return doodle.isFinishing();
            }
        });
        assertTrue(new File(picPath).length() > 0);

        // 我的笔记
        main.findViewById(R.id.fab5).performClick();
        Intent biji = shadowOf(main).getNextStartedActivity();
        assertEquals(MyBijiActivity.class.getName(), biji.getComponent().getClassName());
        MyBijiActivity my = Robolectric.buildActivity(MyBijiActivity.class, biji).setup().get();
        GridView photos = (GridView) my.findViewById(R.id.gv_biji_photo);
        // Two entries: the whiteboard note and the doodle.
        assertEquals(2, photos.getAdapter().getCount());
        // Item 0 is the doodle, the later of the two notes.
        assertEquals(picPath, ((BijiBean) photos.getAdapter().getItem(0)).getFile().getAbsolutePath());
    }
}
