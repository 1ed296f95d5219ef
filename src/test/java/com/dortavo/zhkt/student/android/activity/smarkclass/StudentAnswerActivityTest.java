package com.dortavo.zhkt.student.android.activity.smarkclass;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.mina.LiveClass;
import com.dortavo.zhkt.student.android.preview.PreviewImageActivity;
import com.dortavo.zhkt.student.android.view.SingleDrawLayout;
import com.dortavo.zhkt.student.android.view.TuyaView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Answering pushed questions: two choice questions and one drawing, sent to the teacher;
 * the teacher's close after pushed pages ends the answer screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentAnswerActivityTest {
    /**
     * The topics arrive out of number order (2, 1, 3). The asserts expect index 1 first, holding
     * A, the choice made on the first page, so the pages follow the number order rather than the
     * list order.
     */
    static final String TOPICS = "[{\"number\":\"2\",\"exerciseType\":\"1\",\"tmnr\":\"<p>2+2=?</p>\"},"
            + "{\"number\":\"1\",\"exerciseType\":\"10\",\"tmnr\":\"<p>1+1=?</p>\"},"
            + "{\"number\":\"3\",\"exerciseType\":\"2\",\"tmnr\":\"<p>画一个圆</p>\"}]";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private LiveClass live;
    private File dir;

    @Before
    public void setUp() throws Exception {
        dir = tmp.newFolder();
        // Each test joins with its own temporary folder, and answer images such as answer_1_3.jpg
        // are written there.
        live = LiveClass.joined(dir);
    }

    @After
    public void tearDown() throws Exception {
        live.close();
    }

    private static View content(StudentAnswerActivity activity) {
        // The current topic's layout is the only child of ll_content. For the drawing topic it is
        // a SingleDrawLayout.
        return ((RelativeLayout) activity.findViewById(R.id.ll_content)).getChildAt(0);
    }

    /** presses a topic number in the index strip */
    private static void selectTopic(StudentAnswerActivity activity, int position) {
        // The index strip wraps its cells in one inner ViewGroup, so the cells are that child's
        // children.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.hlv_index)).getChildAt(0);
        strip.getChildAt(position).findViewById(R.id.tv_index).performClick();
    }

    @Test
    public void answersTwoChoiceQuestionsAndADrawing() throws Exception {
        live.show(WelcomeActivity.class, null);
        live.teacher.sendAll(5, TOPICS);
        Intent intent = LiveClass.waitForStart(StudentAnswerActivity.class);
        StudentAnswerActivity activity = live.show(StudentAnswerActivity.class, intent);
        live.waitForOrder(97); // 没有已提交的答案

        content(activity).findViewById(R.id.rb_a).performClick();
        selectTopic(activity, 1);
        content(activity).findViewById(R.id.rb_c).performClick();
        selectTopic(activity, 2);
        LiveClass.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
        TuyaView pen = (TuyaView) content(activity).findViewById(R.id.pv_answer);
        assertTrue(content(activity) instanceof SingleDrawLayout);
        // A down, two moves and an up form one stroke, which gives the drawing content to save as
        // an image.
        pen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pen.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        pen.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 60, 60, 0));
        pen.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 60, 60, 0));

        activity.findViewById(R.id.bt_commit).performClick();
        // Commit first asks for confirmation, and the answers go out only through "yes".
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        JsonObject answers = JsonParser.parseString(live.waitForStudent(2)).getAsJsonObject();

        assertEquals("张三", answers.get("studentName").getAsString());
        JsonArray list = answers.getAsJsonArray("answerInfo");
        assertEquals(3, list.size());
        assertEquals("1", list.get(0).getAsJsonObject().get("index").getAsString());
        assertEquals("A", list.get(0).getAsJsonObject().get("answer").getAsString());
        assertEquals("C", list.get(1).getAsJsonObject().get("answer").getAsString());
        JsonObject drawing = list.get(2).getAsJsonObject();
        assertEquals("2", drawing.get("type").getAsString());
        assertFalse(drawing.get("drawOnTopic").getAsBoolean());
        assertTrue(new File(dir, "answer_1_3.jpg").length() > 0);
        assertNotNull(live.received(94)); // 笔迹先于答案发出
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tip).getVisibility());
    }

    @Test
    public void orderFourWithoutTopicsShowsTheTopicImage() throws Exception {
        live.show(WelcomeActivity.class, null);
        // a 1x1 PNG
        live.teacher.sendAll(4, "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
        Intent intent = LiveClass.waitForStart(StudentAnswerActivity.class);
        // The image pushed with order 4 is written to a file, and its path arrives in filePath
        // before the answer screen opens.
        assertTrue(new File(intent.getStringExtra("filePath")).exists());

        StudentAnswerActivity activity = live.show(StudentAnswerActivity.class, intent);
        assertNotNull(((TuyaView) activity.findViewById(R.id.tiv_topic)).getDrawable());
    }

    @Test
    public void theTeachersCloseAfterPushedPagesEndsTheAnswerScreen() throws Exception {
        ActivityController<StudentAnswerActivity> answer = Robolectric.buildActivity(StudentAnswerActivity.class,
                new Intent().putExtra("topics", new ArrayList<>())).setup();
        live.teacher.sendAll(83, "[{\"pageIndex\":1,\"filePath\":\"" + new File(dir, "page1.png") + "\"}]");
        Intent pages = LiveClass.waitForStart(PreviewImageActivity.class);
        // The answer screen is paused as it would be behind the preview.
        answer.pause();
        final PreviewImageActivity preview = live.show(PreviewImageActivity.class, pages);
        live.teacher.sendAll(6, "");
        LiveClass.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return preview.isFinishing();
            }
        });
        // Robolectric does not route a finished activity's result to the one that started it, so
        // the preview's result is handed over by hand. The answer screen finishing is the effect
        // of that result.
        shadowOf(answer.get()).receiveResult(pages, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(answer.get().isFinishing());
    }
}
