package com.dortavo.zhkt.student.android.fragment;

import static com.dortavo.zhkt.student.android.PlatformSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.PlatformSession;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.BaseMainActivity;
import com.dortavo.zhkt.student.android.activity.practice.CePingActivity;
import com.dortavo.zhkt.student.android.activity.practice.datibaogao.DaTiBaoGaoActivity;
import com.dortavo.zhkt.student.android.activity.practice.datika.DaTiKaActivity;
import com.dortavo.zhkt.student.android.activity.renwuxiangqing.RenwuXiangqingActivity;
import com.dortavo.zhkt.student.android.application.TestZhktApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * 任务：登录的学生按科目和状态看替身平台上的任务，打开一个任务的详情，看完微课（播放记录到平台），按导航看导学案。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestZhktApplication.class)
public class RenwuTabFramentTest {

    private PlatformSession platform;
    private BaseMainActivity main;

    @Before
    public void setUp() throws Exception {
        // The permission is granted before any activity is built, so screens that check it find it
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        platform = new PlatformSession("/eb/server/standin/platform.json");
    }

    @After
    public void tearDown() {
        platform.close();
    }

    @Test
    public void tasksBySubjectAndStatus_openOneWatchItsLessonAndReadItsGuide() throws Exception {
        // With no choice made, the list shows the first subject and status "未完成".
        final View page = taskPage(0);
        final ListView lv = (ListView) page.findViewById(R.id.lv_zuoye);

        // 首次：第一个科目（交换后为数学）、状态“未完成”
        assertNames(lv, "一元二次方程的解法（导学）");
        assertEquals("课前导学", ((TextView) page.findViewById(R.id.tv_top_title)).getText().toString());

        page.findViewById(R.id.zhuangtai_yiwancheng).performClick();
        assertNames(lv, "勾股定理（导学）");
        page.findViewById(R.id.zhuangtai_buxian).performClick();
        assertNames(lv, "一元二次方程的解法（导学）", "勾股定理（导学）");
        ViewGroup kemu = (ViewGroup) page.findViewById(R.id.layout_kemu);
        assertEquals("数学", ((TextView) kemu.getChildAt(0)).getText().toString());
        // Subjects are clicked by the tag on their view, not by position in the bar.
        kemu.findViewWithTag("01").performClick();
        assertNames(lv, "《春》课前预习");
        kemu.findViewWithTag("02").performClick();
        assertNames(lv, "一元二次方程的解法（导学）", "勾股定理（导学）");

        // 打开第一个任务：先取详情，再进入详情界面
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        // waitForStarted drops any other activities started first. The returned Intent carries the
        // taskId and zt extras that the detail screen reads.
        Intent detail = waitForStarted(main, RenwuXiangqingActivity.class);
        assertEquals("RW0001", detail.getStringExtra("taskId"));
        assertEquals("1", detail.getStringExtra("zt"));

        // the media stack's view of the micro-lesson: a 3-second clip
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://edu-cloud.example/yunres/video/wk0001.mp4"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The activity is built only after the clip is registered. Its first page starts playing
        // during setup, and the shadow player needs media info for that data source.
        RenwuXiangqingActivity rwxq = Robolectric.buildActivity(RenwuXiangqingActivity.class, detail).setup().get();
        assertEquals("一元二次方程的解法（导学）", ((TextView) rwxq.findViewById(R.id.tv_top_title)).getText().toString());
        assertEquals("未完成", ((TextView) rwxq.findViewById(R.id.tv_renwu_type)).getText().toString());
        ExpandableListView nav = (ExpandableListView) rwxq.findViewById(R.id.epdlv_dxrwnr);
        // The navigation and the pager both have four entries; showPage turns a navigation item
        // into a page switch.
        assertEquals(4, nav.getExpandableListAdapter().getGroupCount());
        ViewPager pages = (ViewPager) rwxq.findViewById(R.id.main_viewpager);
        assertEquals(4, pages.getAdapter().getCount());

        // 第一页是微课：播放开始时登记一次播放，播完时更新这条记录
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return platform.server.getRequests().contains("com.dortavo.zypt2.zzxx.service.ZzxxService~addBoFangShu");
            }
        });
        // The first wait makes sure the play was registered before completion. Idling 3100 ms,
        // just past the 3000 ms clip, lets the shadow player complete, and that completion sends
        // the update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return platform.server.getRequests().contains("com.dortavo.zypt2.zzxx.service.ZzxxService~updateBoFanf");
            }
        });

        // 导航“导学案”：切到导学案页，加载其地址
        showPage(rwxq, 2, 0);
        // showPage already idled the main looper, so the page switch has run by now.
        assertEquals(2, pages.getCurrentItem());
        WebView web = (WebView) ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter())
                .getItem(2).getView().findViewById(R.id.webview_kejian);
        assertEquals("http://edu-cloud.example/yunres/njs_3030/dxaView?id=DXA0001&type=pad",
                shadowOf(web).getLastLoadedUrl());
    }

    /** 已完成的任务：导航“习题 - 查看习题”显示它的题目 */
    @Test
    public void aFinishedTaskShowsItsQuestion() throws Exception {
        RenwuXiangqingActivity rwxq = openTask(R.id.zhuangtai_yiwancheng, "勾股定理（导学）");
        showPage(rwxq, 1, 0);
        assertEquals("直角三角形两直角边为3和4，斜边为？", ((TextView) rwxq.findViewById(R.id.tv_xiti)).getText().toString().trim());
    }

    /** 已完成的任务：导航“习题 - 答题报告”按知识点列出名称和得分率 */
    @Test
    public void aFinishedTasksReportListsItsKnowledgePoints() throws Exception {
        RenwuXiangqingActivity rwxq = openTask(R.id.zhuangtai_yiwancheng, "勾股定理（导学）");
        showPage(rwxq, 1, 1);
        final ListView zsd = (ListView) rwxq.findViewById(R.id.lv_dtbg_zsd);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return zsd.getAdapter() != null;
            }
        });
        // The report's adapter is set asynchronously, so getView is called only after it exists.
        View row = zsd.getAdapter().getView(0, null, zsd);
        assertEquals("勾股定理", ((TextView) row.findViewById(R.id.tv_dtbg_zsd_item_mc)).getText().toString());
        // Score rate is shown with one decimal and a percent sign.
        assertEquals("80.0%", ((TextView) row.findViewById(R.id.tv_dtbg_zsd_item_mydfl)).getText().toString());
    }

    /** 没有详情的任务（课后作业）：点开时提示，不进入详情界面 */
    @Test
    public void aTaskWithoutDetailSaysSo() throws Exception {
        ListView lv = (ListView) taskPage(1).findViewById(R.id.lv_zuoye);
        assertNames(lv, "一元二次方程（课后作业）");
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "该任务没有详情".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Null means the click started no activity at all, not even a later one.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** 数学的课前导学两个任务一个未提交；交了一个任务的练习后它列为已完成，未提交的计数随之变为 0 */
    @Test
    public void aSubmittedPracticeMarksItsTaskDone() throws Exception {
        View page = taskPage(0);
        ListView lv = (ListView) page.findViewById(R.id.lv_zuoye);
        assertNames(lv, "一元二次方程的解法（导学）");
        // Counters are the total tasks and the not-submitted count for this subject's 课前导学.
        assertCounters(page, "2", "1");

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://edu-cloud.example/yunres/video/wk0001.mp4"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        // Robolectric does not start activities by itself. Each screen in the chain (detail,
        // practice, answer card, report) is built from the Intent its predecessor started.
        RenwuXiangqingActivity rwxq = Robolectric.buildActivity(RenwuXiangqingActivity.class,
                waitForStarted(main, RenwuXiangqingActivity.class)).setup().get();
        showPage(rwxq, 3, 0);
        rwxq.findViewById(R.id.btn_rwxq_xiti_start).performClick();
        CePingActivity ceping = Robolectric.buildActivity(CePingActivity.class, waitForStarted(rwxq, CePingActivity.class)).setup().get();
        ceping.findViewById(R.id.btn_top_jiaojuan).performClick();
        // The answer card is started for a result, so it is read with
        // getNextStartedActivityForResult.
        DaTiKaActivity datika = Robolectric.buildActivity(DaTiKaActivity.class,
                shadowOf(ceping).getNextStartedActivityForResult().intent).setup().get();
        datika.findViewById(R.id.tv_ts_ddk_upload).performClick();
        // Reaching the report screen means the upload finished before the list is filtered again.
        waitForStarted(datika, DaTiBaoGaoActivity.class);

        page.findViewById(R.id.zhuangtai_yiwancheng).performClick();
        assertNames(lv, "一元二次方程的解法（导学）", "勾股定理（导学）");
        // List items are maps; ztmc holds the status name of the row.
        assertEquals("已完成", ((Map<?, ?>) lv.getAdapter().getItem(0)).get("ztmc"));
        assertCounters(page, "2", "0");
    }

    /** 选“科目不限”后下拉刷新：重新取科目，回到第一个科目，科目栏每个科目仍只有一项 */
    @Test
    public void refreshingWithAnySubjectKeepsOneViewPerSubject() throws Exception {
        View page = taskPage(0);
        ListView lv = (ListView) page.findViewById(R.id.lv_zuoye);
        assertNames(lv, "一元二次方程的解法（导学）");
        page.findViewById(R.id.kemubuxian).performClick();
        assertNames(lv, "一元二次方程的解法（导学）", "《春》课前预习");

        View ptrl = page.findViewById(R.id.refresh_view);
        // The drag runs from y=10 to the view's height plus 110, longer than the view itself, so
        // the pull is enough to refresh. Event times 0, 10 and 20 ms keep down, move and up in
        // order.
        float down = 10, up = down + ptrl.getHeight() + 100;
        ptrl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, down, 0));
        ptrl.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, up, 0));
        ptrl.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, up, 0));
        assertNames(lv, "一元二次方程的解法（导学）");
        ViewGroup kemu = (ViewGroup) page.findViewById(R.id.layout_kemu);
        // If a refresh added the subjects again without clearing the bar, this count would grow.
        assertEquals(6, kemu.getChildCount());
        assertEquals("数学", ((TextView) kemu.getChildAt(0)).getText().toString());
    }

    private static void assertCounters(View page, String total, String notSubmitted) {
        assertEquals(total, ((TextView) page.findViewById(R.id.text_yigong)).getText().toString());
        assertEquals(notSubmitted, ((TextView) page.findViewById(R.id.text_weitijiao)).getText().toString());
    }

    /** 主界面第 tab 页（0 课前导学，1 课后作业）的任务页 */
    private View taskPage(int tab) {
        // A new main activity is built for each call and kept in main, so later waits read the
        // activities that this instance started.
        main = Robolectric.buildActivity(BaseMainActivity.class, new Intent().putExtra("tabIndex", tab)).setup().get();
        ViewPager vp = (ViewPager) main.findViewById(R.id.main_viewpager);
        return ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(tab).getView();
    }

    /** 课前导学的任务列表按状态筛选出 names，打开第一个任务的详情界面 */
    private RenwuXiangqingActivity openTask(int status, String... names) throws Exception {
        View page = taskPage(0);
        ListView lv = (ListView) page.findViewById(R.id.lv_zuoye);
        assertNames(lv, "一元二次方程的解法（导学）");
        page.findViewById(status).performClick();
        assertNames(lv, names);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        return Robolectric.buildActivity(RenwuXiangqingActivity.class, waitForStarted(main, RenwuXiangqingActivity.class)).setup().get();
    }

    /** 点详情左侧导航的第 group 组第 child 项 */
    private static void showPage(Activity rwxq, int group, int child) {
        ExpandableListView nav = (ExpandableListView) rwxq.findViewById(R.id.epdlv_dxrwnr);
        // The click uses the flat list position of the packed child, which depends on which groups
        // are expanded. Idling the main looper runs what the click posted.
        nav.performItemClick(null, nav.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        ShadowLooper.idleMainLooper();
    }

    private static void assertNames(final ListView lv, String... names) throws Exception {
        final List<String> want = java.util.Arrays.asList(names);
        final List<String> got = new ArrayList<>();
        try {
            // Names are read again on every attempt until they equal the wanted list in order. got
            // is cleared each time, so it holds only the last read.
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    got.clear();
                    for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                        // String.valueOf turns a missing name into "null" instead of throwing.
                        Object name = ((Map<?, ?>) lv.getAdapter().getItem(i)).get("name");
                        got.add(String.valueOf(name));
                    }
                    return got.equals(want);
                }
            });
        } catch (AssertionError e) {
            // On timeout the wait's AssertionError is replaced by one that shows both lists.
            throw new AssertionError("want " + want + " got " + got);
        }
    }

    /** 等到 activity 启动 cls 的界面（跳过之前启动的其他界面），返回其 Intent */
    private static Intent waitForStarted(final Activity activity, final Class<?> cls) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each call consumes one started Intent. Intents for other classes are dropped, so
                // no later wait can see them.
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null && cls.getName().equals(started[0].getComponent().getClassName());
            }
        });
        return started[0];
    }
}
