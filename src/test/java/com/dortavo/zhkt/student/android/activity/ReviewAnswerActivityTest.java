package com.dortavo.zhkt.student.android.activity;

import android.content.Intent;
import android.view.View;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.smarkclass.StudentAnswerActivity;
import com.dortavo.zhkt.student.android.activity.smarkclass.WelcomeActivity;
import com.dortavo.zhkt.student.android.mina.LiveClass;
import com.dortavo.zhkt.student.android.preview.PreviewImageActivity;
import com.dortavo.zhkt.student.android.view.PenView;
import com.dortavo.zhkt.student.android.view.drawpan.TouchImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * Pushed images and the replay of strokes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewAnswerActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private LiveClass live;

    @Before
    public void setUp() throws Exception {
        // ReviewAnswerActivity sets its pen view's size on every layout pass, which asks for the
        // next one: frames come only as the clock moves, so that idling ends.
        ShadowChoreographer.setPaused(true);
        live = LiveClass.joined(tmp.newFolder());
    }

    @After
    public void tearDown() throws Exception {
        live.close();
    }

    @Test
    public void seesAPushedImage() throws Exception {
        live.show(WelcomeActivity.class, null);
        // a 1x1 PNG
        live.teacher.sendAll(89, "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
        // waitForStart returns the intent once the app starts the activity, and show then builds
        // it.
        final PreviewImageActivity preview = live.show(PreviewImageActivity.class, LiveClass.waitForStart(PreviewImageActivity.class));
        LiveClass.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View page = preview.findViewById(R.id.tiv_image);
                // All three must hold. page is null and the drawable is empty until the image has
                // loaded.
                return page != null && page.getVisibility() == View.VISIBLE && ((TouchImageView) page).getDrawable() != null;
            }
        });
        // The loading layout is hidden once the image is shown.
        assertEquals(View.GONE, preview.findViewById(R.id.rl_loading).getVisibility());
    }

    @Test
    public void replaysTheStrokesTheTeacherSends() throws Exception {
        // An empty topics list is enough for the answer screen to start.
        Intent answer = new Intent().putExtra("topics", new java.util.ArrayList<>());
        live.show(StudentAnswerActivity.class, answer);
        // One stroke of three points.
        live.teacher.sendAll(93, "[[{\"X\":1000,\"Y\":1000},{\"X\":5000,\"Y\":8000},{\"X\":9000,\"Y\":2000}]]");
        final ReviewAnswerActivity review = live.show(ReviewAnswerActivity.class, LiveClass.waitForStart(ReviewAnswerActivity.class));
        LiveClass.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // hasDraw shows only that something was drawn, not where.
                return ((PenView) review.findViewById(R.id.pv_answer)).hasDraw();
            }
        });
    }
}
