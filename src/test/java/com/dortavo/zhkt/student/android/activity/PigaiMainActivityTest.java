package com.dortavo.zhkt.student.android.activity;

import android.content.Intent;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.mina.LiveClass;
import com.dortavo.zhkt.standin.TeacherMachine;
import com.dortavo.zhkt.student.android.preview.PreviewImageActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.Socket;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Peer marking and my score.
 */
@RunWith(RobolectricTestRunner.class)
public class PigaiMainActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private LiveClass live;

    @Before
    public void setUp() throws Exception {
        live = LiveClass.joined(tmp.newFolder());
    }

    @After
    public void tearDown() throws Exception {
        live.close();
    }

    @Test
    public void marksAPeerAndSeesTheScoreThatComesBack() throws Exception {
        live.show(PreviewImageActivity.class, null);
        // The pushed answer is 李四's (zwh "2") with two pages, the second without a picture.
        live.teacher.sendAll(71, "{\"nameForPG\":\"李四\",\"answerOfStudent\":{\"zwh\":\"2\",\"data\":"
                + "[{\"index\":\"1\",\"picture\":\"answer_2_1.jpg\"},{\"index\":\"2\",\"picture\":\"\"}]}}");
        Intent intent = LiveClass.waitForStart(PigaiMainActivity.class);
        PigaiMainActivity pigai = live.show(PigaiMainActivity.class, intent);

        // rb_three gives the score 3 checked below.
        pigai.findViewById(R.id.rb_three).performClick();
        pigai.findViewById(R.id.bt_commit).performClick();
        live.waitForStudent(73);
        JsonObject mark = null;
        for (TeacherMachine.Received r : live.teacher.getReceived()) {
            // Only 张三's order 73 is kept. 李四's frame sent later is also order 73.
            if (r.order == 73 && "张三".equals(r.student)) {
                mark = JsonParser.parseString(r.body).getAsJsonObject();
            }
        }
        assertNotNull(mark);
        // index and zwh come from the pushed answer's first page and its owner: "1" and "2".
        assertEquals("1", mark.get("index").getAsString());
        assertEquals("2", mark.get("zwh").getAsString());
        assertEquals(3, mark.get("score").getAsInt());

        // 李四 marks 张三's first answer with 4
        Socket peer = live.peer("李四");
        // Peer frames reach the teacher as well, so the wait below counts order 73 frames.
        LiveClass.sendFrame(peer, 73, "{\"index\":\"1\",\"zwh\":\"1\",\"markName\":\"张三\",\"picture\":\"\",\"score\":4}");
        LiveClass.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int n = 0;
                for (TeacherMachine.Received r : live.teacher.getReceived()) {
                    n += r.order == 73 ? 1 : 0;
                }
                // Exactly two: 张三's mark of 李四 and 李四's mark of 张三.
                return n == 2;
            }
        });

        pigai.findViewById(R.id.ll_ower_score).performClick();
        final MarkDetailActivity detail = live.show(MarkDetailActivity.class, LiveClass.waitForStart(MarkDetailActivity.class));
        LiveClass.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled because 李四's score of 4 arrives asynchronously.
                return "4".equals(((TextView) detail.findViewById(R.id.tv_score)).getText().toString());
            }
        });
        assertEquals("李四同学批改了我的答案", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
    }
}
