package com.dortavo.zhkt.student.android.activity.practice;

import static com.dortavo.zhkt.student.android.PlatformSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.PlatformSession;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.practice.datibaogao.DaTiBaoGaoActivity;
import com.dortavo.zhkt.student.android.activity.practice.datika.DaTiKaActivity;
import com.dortavo.zhkt.student.android.application.TestZhktApplication;
import com.dortavo.zypt2.lx.service.LxServiceDispatcher;

import eb.client.ClientFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.HashMap;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * 练习：学生做一套题（单选、判断、拍照作答的主观题、多选），看答题卡，交卷后看答题报告，
 * 报告的正确率由所答的答案而来。对本机的平台替身服务器（stubs/eb/server/standin）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestZhktApplication.class)
public class CePingActivityTest {

    private PlatformSession platform;

    @Before
    public void setUp() throws Exception {
        // The camera permission is granted before the activity starts, so the photo step on
        // question 4 can launch the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        platform = new PlatformSession("/com/dortavo/zhkt/student/android/activity/practice/platform.json");
    }

    @After
    public void tearDown() {
        platform.close();
        // cxxxContexts is static on CepingUtils, so entries this test leaves there would still be
        // present in the next test.
        CepingUtils.cxxxContexts.clear();
    }

    @Test
    public void answersASetSeesTheAnswerCardAndAReportScoredFromTheAnswers() throws Exception {
        CePingActivity ceping = Robolectric.buildActivity(CePingActivity.class, startIntent()).setup().get();
        final ViewPager vp = (ViewPager) ceping.findViewById(R.id.vp_ts_cp);
        assertEquals(5, vp.getAdapter().getCount());
        assertEquals("1/5", ((TextView) ceping.findViewById(R.id.tv_top_title)).getText().toString());

        // 1 单选：选 B（对）；2 判断：选“对”（对）；3 单选：选 A（错，应为 C）
        page(vp, 0).findViewById(R.id.rb_ts_cp_select_b).performClick();
        vp.setCurrentItem(1);
        page(vp, 1).findViewById(R.id.rb_ts_cp_select_dui).performClick();
        vp.setCurrentItem(2);
        page(vp, 2).findViewById(R.id.rb_ts_cp_select_a).performClick();

        // 4 主观题：拍照（相机写入照片），再经裁剪返回
        vp.setCurrentItem(3);
        // Question 4's page has to finish loading before its camera icon is clicked. Idling first
        // runs what other threads have posted.
        idle();
        page(vp, 3).findViewById(R.id.iv_ts_cp_zizhu_camera).performClick();
        ShadowActivity sa = shadowOf(ceping);
        Intent camera = sa.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture result carries no data of its own. The photo exists only as the file at
        // EXTRA_OUTPUT, so a real, decodable JPEG is written there before the result is delivered.
        writePhoto(new File(photo.getPath()));
        sa.receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = sa.getNextStartedActivityForResult().intent;
        // The crop result hands back the crop intent's own output URI, as a cropper that saved its
        // image there would.
        sa.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, (Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        assertEquals(View.VISIBLE, page(vp, 3).findViewById(R.id.fl_ts_cp_zizhu_show_answer1).getVisibility());

        // 5 多选：答题时选项可见，勾 A、C（对）
        vp.setCurrentItem(4);
        for (int id : new int[] {R.id.rb_ts_cp_select_a, R.id.rb_ts_cp_select_c}) {
            assertTrue(page(vp, 4).findViewById(id).isShown());
            page(vp, 4).findViewById(id).performClick();
        }

        // 交卷：答题卡，五题都已作答
        ceping.findViewById(R.id.btn_top_jiaojuan).performClick();
        Intent card = sa.getNextStartedActivityForResult().intent;
        assertEquals(DaTiKaActivity.class.getName(), card.getComponent().getClassName());
        final DaTiKaActivity datika = Robolectric.buildActivity(DaTiKaActivity.class, card).setup().get();
        GridView gv = (GridView) datika.findViewById(R.id.gv_ts_datika);
        assertEquals(5, gv.getCount());
        for (int i = 0; i < 5; i++) {
            View cell = gv.getAdapter().getView(i, null, gv).findViewById(R.id.tv);
            // Green marks an answered question. All five cells are expected green because every
            // page got an answer above.
            assertEquals("题 " + (i + 1), R.drawable.ts_dtk_green, shadowOf(cell.getBackground()).getCreatedFromResId());
        }

        // 确认交卷：答案送到平台，进入答题报告
        datika.findViewById(R.id.tv_ts_ddk_upload).performClick();
        // getNextStartedActivity removes each intent from the queue. The report intent is
        // therefore kept here once seen, and other started activities are passed over.
        final Intent[] report = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(datika).getNextStartedActivity();
                if (next != null && next.getComponent() != null && DaTiBaoGaoActivity.class.getName().equals(next.getComponent().getClassName())) {
                    report[0] = next;
                }
                return report[0] != null;
            }
        });
        // This reads back what the submit stored: B for question 1, score 0 for the wrong question
        // 3, a .jpg path for the photo, and A and C joined as "AC" for question 5.
        Map<String, Object> saved = ClientFactory.createService(LxServiceDispatcher.class).getLxj("SJ001", "LX001", (short) 1, "RW001");
        List<Map<String, Object>> sts = (List<Map<String, Object>>) saved.get("stList");
        assertEquals("B", sts.get(0).get("zdda"));
        assertEquals(0d, sts.get(2).get("df"));
        assertTrue(((String) sts.get(3).get("wjlj")).endsWith(".jpg"));
        assertEquals("AC", sts.get(4).get("zdda"));

        final DaTiBaoGaoActivity baogao = Robolectric.buildActivity(DaTiBaoGaoActivity.class, report[0]).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The test takes a non-null grid adapter to mean the report's data has arrived.
                return ((GridView) baogao.findViewById(R.id.gv_dtbg)).getAdapter() != null;
            }
        });
        // 客观题四题对三题；拍照的主观题待批改，不计入正确率
        assertEquals("5", text(baogao, R.id.tv_dtbg_tms));
        // Three of the four objective questions are right: 3 / 4 = 75.0. The photo question is
        // left out.
        assertEquals("75.0", text(baogao, R.id.tv_dtbg_zql));
        assertEquals("72.0", text(baogao, R.id.tv_dtbg_bdfl));
        ListAdapter cells = ((GridView) baogao.findViewById(R.id.gv_dtbg)).getAdapter();
        // Question 4 keeps the normal colour while it waits for marking. Green and red follow
        // right and wrong answers.
        int[] expected = {R.drawable.ts_cp_select_green, R.drawable.ts_cp_select_green, R.drawable.ts_cp_select_red,
                R.drawable.ts_cp_select_normal, R.drawable.ts_cp_select_green};
        for (int i = 0; i < 5; i++) {
            View cell = cells.getView(i, null, null).findViewById(R.id.tv_ts_dtbg_item_tmNum);
            assertEquals("题 " + (i + 1), expected[i], shadowOf(cell.getBackground()).getCreatedFromResId());
        }
    }

    /** 如任务详情的习题页（XitiTabFragment）那样取题并打开答题界面 */
    private static Intent startIntent() throws Exception {
        Map<String, Object> rwxqMap = new HashMap<String, Object>();
        rwxqMap.put("id", "RW001");
        rwxqMap.put("sjId", "SJ001");
        rwxqMap.put("lxjcjh", "LX001");
        rwxqMap.put("kmh", "02");
        // The set is fetched with the same getLxj call used after submitting, so the pages match
        // what the platform later reports.
        Map<String, Object> sjAll = ClientFactory.createService(LxServiceDispatcher.class).getLxj("SJ001", "LX001", (short) 1, "RW001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CePingActivity.class);
        intent.putExtra("taskId", "RW001");
        intent.putExtra("rwxqMap", (Serializable) rwxqMap);
        intent.putExtra("lxdata", (Serializable) sjAll.get("stList"));
        intent.putExtra("lxjcjId", "SJ001");
        intent.putExtra("time", "");
        intent.putExtra("lxjcjh", sjAll.get("lxjcjh").toString());
        intent.putExtra("kmh", "02");
        intent.putExtra("module", (short) 1);
        intent.putExtra("pk", "RW001");
        return intent;
    }

    /** 当前页的题目已从平台载入 */
    private static View page(final ViewPager vp, final int position) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The pager has no children before its first layout, so the fragment's view is
                // looked up only after that.
                View v = vp.getChildCount() > 0 ? currentView(vp, position) : null;
                return v != null && ShadowLooper.getShadowMainLooper().isIdle();
            }
        });
        idle();
        return currentView(vp, position);
    }

    private static View currentView(ViewPager vp, int position) {
        CePingActivity.TscpAdapter adapter = (CePingActivity.TscpAdapter) vp.getAdapter();
        // This relies on getItem returning the same fragment instance the pager shows. A fresh
        // instance would have no view.
        return adapter.getItem(position).getView();
    }

    private static void writePhoto(File file) throws Exception {
        file.getParentFile().mkdirs();
        // An 8x8 bitmap is enough for a valid JPEG file.
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle() throws Exception {
        // 20 rounds of 10 ms give worker threads about 200 ms to post their results, and each
        // round runs what was posted.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
