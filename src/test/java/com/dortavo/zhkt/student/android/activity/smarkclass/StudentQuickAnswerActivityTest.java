package com.dortavo.zhkt.student.android.activity.smarkclass;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.mina.LiveClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * The quick answer: the teacher opens it, the student presses first and wins.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentQuickAnswerActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private LiveClass live;

    @Before
    public void setUp() throws Exception {
        // Each test joins a class backed by its own temporary folder. tearDown closes it, so no
        // test sees another's class.
        live = LiveClass.joined(tmp.newFolder());
    }

    @After
    public void tearDown() throws Exception {
        live.close();
    }

    @Test
    public void studentWinsTheQuickAnswer() throws Exception {
        live.show(WelcomeActivity.class, null);
        live.teacher.sendAll(1, "");
        // The activity is built from the Intent that the welcome screen started, so it gets the
        // same extras a real start would carry.
        Intent intent = LiveClass.waitForStart(StudentQuickAnswerActivity.class);

        final StudentQuickAnswerActivity activity = live.show(StudentQuickAnswerActivity.class, intent);
        activity.findViewById(R.id.bt_quick).performClick();
        // The press reaches the teacher asynchronously, so the test waits for the success panel
        // instead of asserting right after the click.
        LiveClass.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.fl_success).getVisibility() == View.VISIBLE;
            }
        });

        // The teacher must have received the name that the screen shows. The quick button is
        // hidden afterwards so it cannot be pressed again.
        assertEquals("张三", live.received(1));
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.bt_quick).getVisibility());
    }
}
