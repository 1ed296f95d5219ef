package com.dortavo.zhkt.student.android.fragment.hdkt;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.dortavo.zhkt.standin.ClassroomSocketServer;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.application.TestZhktApplication;
import com.dortavo.zhkt.student.android.application.ZhktApplication;
import com.dortavo.zhkt.student.android.common.AppSharedPreferencesManager;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.zhkt.student.android.fragment.xshp.XshpFragmentTabActivity;
import com.dortavo.zhkt.student.android.main.LoginActivity;
import com.dortavo.zhkt.student.android.mutilcastimage.MutilcastImageManager;

import eb.android.AppParam;
import eb.client.LoginUser;
import eb.user.User;
import eb.user.model.ClientUser;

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
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.dortavo.zhkt.student.android.mina.LiveClass.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The socket.io class against the classroom stand-in on loopback: login, a pushed slide,
 * a timed choice exercise, a retry after an unanswered submit, hand raising, the teacher's logout,
 * a refused login and the voice answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestZhktApplication.class)
public class HdktTabActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ClassroomSocketServer teacher;
    private ActivityController<HdktTabActivity> controller;
    private HdktTabActivity activity;

    @Before
    public void setUp() throws Exception {
        User user = new User();
        user.setUserid("s1");
        user.setUserName("张三");
        ClientUser clientUser = new ClientUser();
        clientUser.setUser(user);
        LoginUser.user = clientUser;
        AppParam.getInstance().setRememberAccount("zhangsan");
        AppSharedPreferencesManager.getsInstance(RuntimeEnvironment.getApplication()).setLocalIPOne("127.0.0.1");
        File folder = tmp.newFolder();
        try (InputStream in = getClass().getResourceAsStream("slide.png")) {
            new File(folder, "pptImg").mkdirs();
            Files.copy(in, new File(folder, "pptImg/slide1.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        teacher = new ClassroomSocketServer(Constants.PC_HTTP_SERVER_PORT, folder,
                Collections.singletonMap("zhangsan", "123456"));
        teacher.start();
        // each test is a fresh app process: no socket.io Manager kept from the previous test's server
        java.lang.reflect.Field managers = io.socket.client.IO.class.getDeclaredField("managers");
        managers.setAccessible(true);
        ((Map<?, ?>) managers.get(null)).clear();
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        teacher.stop();
        if (ZhktApplication.getInstance().getSocketIoClient() != null) {
            ZhktApplication.getInstance().getSocketIoClient().close();
        }
    }

    private void open(String password) throws Exception {
        AppParam.getInstance().setRememberPassword(password);
        controller = Robolectric.buildActivity(HdktTabActivity.class).setup();
        activity = controller.get();
    }

    private void login() throws Exception {
        open("123456");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return teacher.statuses.contains("zhangsan online");
            }
        });
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void waitVisible(final int id) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view(id).getVisibility() == View.VISIBLE;
            }
        });
    }

    private void waitToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void logsInAndShowsThePushedSlide() throws Exception {
        login();
        assertTrue(ZhktApplication.getInstance().isLogin());
        assertEquals(Collections.singletonList("zhangsan"), teacher.logins);
        assertEquals(View.VISIBLE, view(R.id.tv_hdkt_tip).getVisibility());

        // the slide is loaded from the teacher IP typed in, on its http port, and shown
        teacher.slide("/pptImg/slide1.png");
        waitVisible(R.id.fl_ppt);
        assertTrue(teacher.served.contains("/pptImg/slide1.png"));
        assertEquals(View.GONE, view(R.id.tv_hdkt_tip).getVisibility());
        assertNotNull(((ImageView) view(R.id.draw_paint_view)).getDrawable());
    }

    @Test
    public void timedChoiceExerciseIsSubmittedWhenTimeRunsOut() throws Exception {
        login();
        teacher.exercise("ex1", 1, 2, 30, 0, "");
        waitVisible(R.id.rl_hdkt_right);
        LinearLayout content = (LinearLayout) view(R.id.ll_center_content_dt);
        assertEquals(3, content.getChildCount());
        RadioGroup first = (RadioGroup) content.getChildAt(1);
        first.getChildAt(2).performClick();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !teacher.exerciseAnswers.isEmpty();
            }
        });
        Map<String, Object> answer = teacher.exerciseAnswers.get(0);
        assertEquals("ex1", answer.get("id"));
        assertEquals(java.util.Arrays.asList("C", ""), answer.get("answerList"));
        waitToast("提交成功");
        assertEquals("提交成功", ((Button) view(R.id.btn_hdkt_commit)).getText().toString());
    }

    @Test
    public void anUnansweredSubmitAfterAnAcknowledgedOneCanBeRetried() throws Exception {
        login();
        teacher.exercise("ex1", 1, 1, 60, 0, "");
        waitVisible(R.id.rl_hdkt_right);
        view(R.id.btn_hdkt_commit).performClick();
        waitToast("提交成功");

        // the next exercise's submit gets no ack: after 3 seconds the button is back for a retry
        teacher.exercise("ex2", 1, 1, 60, 0, "");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "提交".equals(((Button) view(R.id.btn_hdkt_commit)).getText().toString());
            }
        });
        teacher.stop();
        view(R.id.btn_hdkt_commit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("提交", ((Button) view(R.id.btn_hdkt_commit)).getText().toString());
        assertEquals("提交没反应", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void raisedHandGetsTheAck() throws Exception {
        login();
        teacher.sendAction("ju-shou-hui-da", Collections.<String, Object>singletonMap("flag", false));
        waitVisible(R.id.ibtn_hdkt_jushou);
        view(R.id.ibtn_hdkt_jushou).performClick();
        waitToast("举手成功");
        assertEquals(Collections.singletonList("zhangsan"), teacher.hands);
        assertTrue(!view(R.id.ibtn_hdkt_jushou).isClickable());
    }

    @Test
    public void teachersLogoutSendsToLogin() throws Exception {
        login();
        teacher.logout(101, "你的账号在别处登录");
        waitToast("你的账号在别处登录");
        assertLoginStarted();
    }

    @Test
    public void wrongPasswordGetsTheRefusalAndTheLoginScreen() throws Exception {
        open("654321");
        waitToast("学生信息有误");
        assertLoginStarted();
        assertTrue(!ZhktApplication.getInstance().isLogin());
        assertTrue(teacher.logins.isEmpty());
    }

    /** the class and its cross-mark screen, once closed, leave no listener on the app-wide image manager or socket */
    @Test
    public void closedScreensLeaveNoListenerBehind() throws Exception {
        java.util.Set<?> images = ReflectionHelpers.getField(MutilcastImageManager.getInstance(), "mImageDataListeners");
        int before = images.size();
        open("123456");
        java.util.List<?> socket = ReflectionHelpers.getField(ZhktApplication.getInstance().getSocketIoClient(), "mMessageListeners");
        int onSocket = socket.size();
        Robolectric.buildActivity(XshpFragmentTabActivity.class).setup().pause().stop().destroy();
        assertEquals(onSocket, socket.size());
        controller.pause().stop().destroy();
        assertEquals(before, images.size());
        assertEquals(0, socket.size());
    }

    private void assertLoginStarted() throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void voiceAnswerIsRecordedAndUploaded() throws Exception {
        login();
        teacher.exercise("ex2", 4, 1, 60, 3, "");
        waitVisible(R.id.rl_hdkt_voice);
        // the microphone: a tone at its own pace (44.1 kHz), as AudioRecord.read blocks on a device
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                try {
                    Thread.sleep(size * 1000L / 44100);
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (i % 100 < 50 ? 1000 : -1000);
                }
                return size;
            }
        });
        view(R.id.btn_hdkt_voice_start).performClick();
        assertEquals("停止录音", ((Button) view(R.id.btn_hdkt_voice_start)).getText().toString());
        Thread.sleep(200);
        view(R.id.btn_hdkt_voice_start).performClick();
        File mp3 = new File(Constants.getZtRecoreTempPath() + "s1.mp3");
        assertTrue(mp3.length() >= 44);
        assertEquals(View.VISIBLE, view(R.id.ibtn_hdkt_voice_play).getVisibility());

        view(R.id.btn_hdkt_commit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !teacher.exerciseAnswers.isEmpty();
            }
        });
        assertEquals(1, teacher.uploads.size());
        assertEquals(mp3.length(), teacher.uploads.get(0).length());
        assertEquals(java.util.Arrays.asList("/upload/" + teacher.uploads.get(0).getName()),
                teacher.exerciseAnswers.get(0).get("answerList"));
    }
}
