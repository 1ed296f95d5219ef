package com.dortavo.zhkt.student.android.activity.practice.cuotiguilei;

import static com.dortavo.zhkt.student.android.PlatformSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortavo.zhkt.student.android.PlatformSession;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.application.TestZhktApplication;
import com.dortavo.znfx.xscx.client.service.XsCtjService;
import com.dortavo.znts.tsxl.shared.model.Ts_Ctj;
import com.dortavo.znts.tsxl.shared.model.Ts_Cwlx;
import com.dortavo.zypt2.lx.service.LxServiceDispatcher;

import eb.client.ClientFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * 错题本：交卷时记下的错题，在错题归类页归到一个错误类型并写上备注，再次打开时列出。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestZhktApplication.class)
public class CuotiguileiActivityTest {

    private PlatformSession platform;

    @Before
    public void setUp() throws Exception {
        platform = new PlatformSession("/com/dortavo/zhkt/student/android/activity/practice/platform.json");
    }

    @After
    public void tearDown() {
        platform.close();
    }

    @Test
    public void filesAWrongAnswerUnderATypeWithARemarkAndFindsItListed() throws Exception {
        // 交卷（答题卡）时：第 3 题答错，得 0 分，记一条错题
        ClientFactory.createService(LxServiceDispatcher.class).saveLxjMx("LX001", "ST003", "A", 0d, (short) 0, (short) 1, "RW001");
        Ts_Ctj wrong = new Ts_Ctj();
        wrong.setKmh("02");
        wrong.setSth("ST003");
        wrong.setSjtm("ST003");
        wrong.setCwjb((short) 4);
        wrong.setCwlx("");
        wrong.setMemo("");
        wrong.setLyh("LX001");
        List<Ts_Ctj> ctjs = new ArrayList<Ts_Ctj>();
        ctjs.add(wrong);
        ClientFactory.createService(XsCtjService.class).batchSaveLxCt(ctjs);

        Map<String, Object> st = ((List<Map<String, Object>>) ClientFactory.createService(LxServiceDispatcher.class)
                .getLxj("SJ001", "LX001", (short) 1, "RW001").get("stList")).get(2);
        List<Ts_Cwlx> cwlx = ClientFactory.createService(XsCtjService.class).queryCwlx("02", "XS0001");

        XztCtglTabFrament page = open(st, cwlx);
        assertEquals("我的答案：A", text(page, R.id.tv_my_da));
        assertEquals("30人做过本题，他们的平均正确率是50.0%", text(page, R.id.tv_ts_cp_select_dtrs));

        // 错误类型：选“计算错误”，稍后自动保存
        page.getView().findViewById(R.id.tv_ts_cp_select_cwlx).performClick();
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(com.android.controls.R.id.controls_dialog_list);
        types.performItemClick(types.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        waitForToast("保存成功！");

        // 备注
        page.getView().findViewById(R.id.ll_ts_cp_select_beizhu).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(com.android.controls.R.id.controls_dialog_edit)).setText("进位算错了");
        remark.findViewById(com.android.controls.R.id.controls_dialog_confirm).performClick();
        waitForToast("保存成功！");

        // 错题本里列出这道题，归在所选类型下，带备注；再次打开时显示出来
        List<Ts_Ctj> list = ClientFactory.createService(XsCtjService.class)
                .queryCtjList("02", "XS0001", null, null, null, null, null, null, null, null);
        assertEquals(1, list.size());
        assertEquals("ST003", list.get(0).getSth());
        assertEquals("CW01", list.get(0).getCwlx());
        assertEquals("进位算错了", list.get(0).getMemo());
        XztCtglTabFrament again = open(st, cwlx);
        assertEquals("计算错误", text(again, R.id.tv_ts_cp_select_cwlx));
        assertEquals("进位算错了", text(again, R.id.tv_ts_cp_select_beizhu));
    }

    /** 转屏后系统重建的归类页照样载入这道题 */
    @Test
    public void aPageRecreatedAfterRotationShowsTheQuestionAgain() throws Exception {
        Map<String, Object> st = ((List<Map<String, Object>>) ClientFactory.createService(LxServiceDispatcher.class)
                .getLxj("SJ001", "LX001", (short) 1, "RW001").get("stList")).get(2);
        List<Ts_Cwlx> cwlx = ClientFactory.createService(XsCtjService.class).queryCwlx("02", "XS0001");
        ActivityController<CuotiguileiActivity> controller =
                Robolectric.buildActivity(CuotiguileiActivity.class, intent(st, cwlx)).setup();

        controller.recreate();

        final XztCtglTabFrament page = (XztCtglTabFrament) controller.get().getSupportFragmentManager().getFragments().get(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.getView() != null
                        && "30人做过本题，他们的平均正确率是50.0%".equals(text(page, R.id.tv_ts_cp_select_dtrs));
            }
        });
    }

    private static Intent intent(Map<String, Object> st, List<Ts_Cwlx> cwlx) {
        List<Map<String, Object>> lxDatas = new ArrayList<Map<String, Object>>();
        lxDatas.add(st);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CuotiguileiActivity.class);
        intent.putExtra("lxDatas", (Serializable) lxDatas);
        intent.putExtra("position", 0);
        intent.putExtra("kmh", "02");
        intent.putExtra("lxjcjh", "LX001");
        intent.putExtra("cwlxDatas", (Serializable) cwlx);
        return intent;
    }

    /** 错题归类界面（报告页点题号时打开）显示这道客观题的归类页，等题目从平台载入 */
    private static XztCtglTabFrament open(Map<String, Object> st, List<Ts_Cwlx> cwlx) throws Exception {
        CuotiguileiActivity activity = Robolectric.buildActivity(CuotiguileiActivity.class, intent(st, cwlx)).setup().get();
        ViewPager vp = (ViewPager) activity.findViewById(R.id.vpCtgl);
        final XztCtglTabFrament page = (XztCtglTabFrament) ((FragmentPagerAdapter) vp.getAdapter()).getItem(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.getView() != null && !"未定义".equals(text(page, R.id.tv_ts_cp_select_cwjb));
            }
        });
        return page;
    }

    private static String text(XztCtglTabFrament page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    private static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        });
        org.robolectric.shadows.ShadowToast.reset();
    }
}
