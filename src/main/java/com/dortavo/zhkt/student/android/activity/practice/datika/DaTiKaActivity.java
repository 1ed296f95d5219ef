/*
 * Shows the answer sheet for a test as a grid of numbered cells and, when the student confirms,
 * submits every answer through the practice service. The question data arrives in the intent as a
 * list of maps, plus a map of answers keyed by question index. The upload walks the list in order
 * and scores choice questions against the stored key. It records each question, then collects
 * wrong or unanswered ones into a batch of wrong-question records. Finally it submits the whole
 * record with the start and hand-in times. On success it opens the report screen; tapping a cell
 * instead returns that cell's position to the caller with result code 101.
 */
package com.dortavo.zhkt.student.android.activity.practice.datika;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.controls.allutils.FileUtils;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.practice.CePingActivity;
import com.dortavo.zhkt.student.android.activity.practice.CepingCpDaBean;
import com.dortavo.zhkt.student.android.activity.practice.CepingUtils;
import com.dortavo.zhkt.student.android.activity.practice.datibaogao.DaTiBaoGaoActivity;
import com.dortavo.zhkt.student.android.common.Constants;
import com.dortavo.znfx.xscx.client.service.XsCtjService;
import com.dortavo.zntk.stgl.shared.model.Tk_St;
import com.dortavo.znts.tsxl.shared.model.Ts_Ctj;
import com.dortavo.zypt2.lx.service.LxServiceDispatcher;

import eb.android.ProgressExecutor;
import eb.client.ClientFactory;
import eb.io.IOUtils;
import eb.pub.Utils;

import java.io.File;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/*
 * 测评答题卡
 * */
@SuppressLint({"ResourceAsColor", "NewApi"})
public class DaTiKaActivity extends Activity {
    private Button btnBack;
    private GridView gv;
    private TextView tvUpload;
    // Question maps in display order; the upload writes df and pgfs back into these same map
    // objects.
    private List<Map<String, Object>> list;
    private TextView tvTitle;
    private TextView tvTishi;
    // Answers keyed by the question's index in list; a missing key means that question was not
    // answered, and a null map paints every cell as unanswered.
    private Map<Integer, CepingCpDaBean> mapDas;
    protected static final String DAANMAP = "daanMap";
    protected static final String TEST = "test";
    private String taskId;
    private Map<String, Object> rwxqMap;
    private String lxjcjId;
    private String xhTime;
    private String kmh;
    private boolean fromHtml;//判断本次测评是否为视频和题同步答题提交而来
    private boolean isTask;
    private Date now;//交卷时间now
    private boolean isAllSetNow = false;//是否已设置now
    private String pk;
    protected String lxjcjh;//练习结生成的记录号
    private short module;
    private boolean is_contains = false;//用来记录多选题答对答错，用来更给得分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datika);

        Intent intent = getIntent();
        list = (List<Map<String, Object>>) intent.getSerializableExtra("list");
        mapDas = (Map<Integer, CepingCpDaBean>) intent.getSerializableExtra("mapDas");
        // Reads through getExtras(), so the activity must be started with at least one extra or
        // these calls fail on a null bundle.
        taskId = getIntent().getExtras().getString("taskId");
        rwxqMap = (Map<String, Object>) getIntent().getExtras().get("rwxqMap");
        lxjcjId = getIntent().getExtras().getString("lxjcjId");
        lxjcjh = getIntent().getExtras().getString("lxjcjh");
        xhTime = getIntent().getExtras().getString("xhTime");
        kmh = getIntent().getExtras().getString("kmh");//科目号
        fromHtml = getIntent().getBooleanExtra("fromHtml", false);//判断是否为同步题和答题提交
        isTask = getIntent().getBooleanExtra("isTask", false);
        module = getIntent().getShortExtra("module", (short) 0);
        pk = getIntent().getExtras().getString("pk");

        // Views must be found first, because the data and listener steps dereference the fields
        // set here.
        initView();
        initViewData();
        initListener();
    }

    private void initView() {
        btnBack = (Button) findViewById(R.id.ib_top_back);
        tvUpload = (TextView) findViewById(R.id.tv_ts_ddk_upload);
        tvTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTishi = (TextView) findViewById(R.id.tv_dtk_tishi);
        gv = (GridView) findViewById(R.id.gv_ts_datika);

    }

    private void initViewData() {
        tvTitle.setText("\u4ea4\u5377");
        tvTishi.setText("\u786e\u8ba4\u4ea4\u5377\u5417\uff1f");

        // The grid draws from list and mapDas exactly as onCreate loaded them.
        gv.setAdapter(new MyGridAdapter());
    }

    // Builds one wrong-question record for sth, with a fixed level of 4 and state 0, links it to
    // the practice record number lxjcjh and appends it to ctjList; each call appends a newly built
    // object.
    private void createCtj(Ts_Ctj ctj, String sth, List<Ts_Ctj> ctjList) {
        ctj = new Ts_Ctj();
        ctj.setKmh(kmh);
        ctj.setSth(sth);
        ctj.setSjtm(sth);
        ctj.setCwjb((short) 4);
        ctj.setZwzt((short) 0);
        ctj.setMemo("");
        ctj.setCwlx("");
        ctj.setLyh(lxjcjh);
        ctjList.add(ctj);
    }

    private void initListener() {
        /*返回*/
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //确认交卷
        tvUpload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // execute does every service call for the upload, and its return value is handed
                // to doResult.
                ProgressExecutor<Integer> upload = new ProgressExecutor<Integer>(DaTiKaActivity.this, R.drawable.progress_bar_loading) {

                    @Override
                    public Integer execute() throws Exception {
                        // The start time is read from the CePingActivity instance stored in
                        // CepingUtils.cxxxContexts, so that activity must be registered there when
                        // the upload runs.
                        Date startTime = ((CePingActivity) CepingUtils.cxxxContexts.get("CePingActivity")).startTime;
                        if (!isAllSetNow) { // 只在第一次提交时记录交卷时间
                            isAllSetNow = true;
                            now = new Date();
                        }
                        Ts_Ctj ctj = new Ts_Ctj();
                        List<Ts_Ctj> ctjList = new ArrayList<Ts_Ctj>();

                        // Runs before any saveLxjMx call in this upload, so the per-question
                        // entries written below always follow it, including on a repeated attempt.
                        ClientFactory.createService(LxServiceDispatcher.class).clearLxjMx(lxjcjh, module, pk);

                        // Index i doubles as the mapDas key, so the list order must match the
                        // positions under which the answers were recorded.
                        for (int i = 0; i < list.size(); i++) {
                            Map<String, Object> st = list.get(i);
                            String sth = (String) st.get("sth");

                            if (mapDas.containsKey(i)) {
                                CepingCpDaBean value = mapDas.get(i);
                                // Only the answer is upper-cased before comparison, not the key:
                                // answer b against key B matches, but a key stored as b would not.
                                String A_value = value.getDxtDa().toUpperCase();//大小写一律转换为大写
                                short pgfs = 0;
                                // Every answered question is marked pgfs 0 in its map, whatever
                                // its type.
                                st.put("pgfs", pgfs);

                                double df = 0;
                                if (value.getTx() == CepingCpDaBean.XZT) {
                                    //单选题
                                    String kgtda = (String) st.get("kgtda");//客观题答案
                                    // Example: key B and answer b (upper-cased to B) match, so df
                                    // becomes the question's fs; an empty key or any other answer
                                    // leaves df at 0 and adds a wrong-question record.
                                    if (Utils.isEmpty(kgtda) || (!kgtda.equals(A_value))) {//答案为空或不符
                                        createCtj(ctj, sth, ctjList);

                                    } else {
                                        df = (double) st.get("fs");
                                    }
                                    st.put("df", df);//更新集合得分值

                                    //直接入练习记录
                                    ClientFactory.createService(LxServiceDispatcher.class).saveLxjMx(lxjcjh, sth, value.getDxtDa(), df, (short) 0, module, pk);
                                } else if (value.getTx() == CepingCpDaBean.DX_XZT) {//多选
                                    String kgtda = (String) st.get("kgtda");//客观题答案
                                    // Partial credit applies when every chosen letter occurs in
                                    // the key. Key ABC with answer AB finds both A and B, so df =
                                    // fs / 2, e.g. 4 becomes 2. Answer AD stops at D and scores 0
                                    // with a wrong-question record. An empty answer or an empty
                                    // key also scores 0, since is_contains then stays false.
                                    if (Utils.isEmpty(kgtda) || (!kgtda.equals(A_value))) {//答案为空或不符
                                        char[] stringArr = A_value.toCharArray();
                                        // Reset for each question because the field outlives this
                                        // loop.
                                        is_contains = false;
                                        if (!Utils.isEmpty(kgtda)) {
                                            for (int y = 0; y < stringArr.length; y++) {
                                                if (kgtda.indexOf(stringArr[y]) == -1) {
                                                    is_contains = false;
                                                    break;
                                                } else {
                                                    is_contains = true;
                                                }
                                            }
                                        }
                                        if (is_contains) {
                                            df = ((double) st.get("fs")) / 2.0;//多选，部分得分
                                        } else {
                                            createCtj(ctj, sth, ctjList);
                                            df = 0.0;
                                        }

                                    } else {//用户选中答案
                                        df = (Double) st.get("fs");
                                    }
                                    st.put("df", df);//更新集合得分值

                                    // Unlike the single-choice branch, this save sends the
                                    // upper-cased answer.
                                    ClientFactory.createService(LxServiceDispatcher.class).saveLxjMx(
                                            lxjcjh, sth, A_value, df, (short) 0, module, pk);
                                } else if (value.getTx() == CepingCpDaBean.YYT) {//云阅题
                                    // The score is taken from the map's existing df, and the
                                    // question is saved only when getYytJx returns text; otherwise
                                    // no entry is written for it.
                                    df = (Double) st.get("df");
                                    String py = value.getYytJx();
                                    if (!Utils.isEmpty(py)) {
                                        ClientFactory.createService(LxServiceDispatcher.class).saveLxjMx(
                                                lxjcjh, sth, "", df, (short) 1, (short) 0, null, null, py, module, pk);
                                    }
                                } else if (value.getTx() == CepingCpDaBean.ZGT) {//简答题
                                    // Only the first non-empty of text, voice and picture is
                                    // saved, in that order; the text save also passes the picture
                                    // path and a stream opened from it.
                                    if (!Utils.isEmpty(value.getZdtDaStr())) {//文本内容
                                        ClientFactory.createService(LxServiceDispatcher.class).saveLxjMx(lxjcjh, sth, value.getZdtDaStr(),
                                                df, (short) 3, (short) 1, value.getZgtDaPicPath(), IOUtils.getInputStrem(DaTiKaActivity.this, getUri(value.getZgtDaPicPath())), module, pk);
                                    } else if (!Utils.isEmpty(value.getZdtDaVoicePath())) {//语音内容
                                        ClientFactory.createService(LxServiceDispatcher.class).saveLxjMx(lxjcjh, sth, null, df, (short) 3, (short) 2,
                                                value.getZdtDaVoicePath(), IOUtils.loadFromFile(value.getZdtDaVoicePath()), module, pk);
                                    } else if (!Utils.isEmpty(value.getZgtDaPicPath())) {//图片内容

                                        // An absolute path (camera/crop result) is used as is; a relative one has its camera
                                        // folder prefix removed and is resolved under the external cache directory.
                                        String picPath = new File(value.getZgtDaPicPath()).isAbsolute() ? value.getZgtDaPicPath() : Constants.EXTERNAL_STORAGE_DIR + value.getZgtDaPicPath().replace("camera_photos/", "");
                                        // The existence check only controls the log line; the
                                        // bytes are read from picPath either way.
                                        File file = new File(picPath);
                                        if (file.exists()) {
                                            Log.i("push", "\u5730\u57403\uff1a" + picPath);
                                        }

                                        ClientFactory.createService(LxServiceDispatcher.class).saveLxjMx(lxjcjh, sth, null, df,
                                                (short) 3, (short) 1, value.getZgtDaPicPath(), FileUtils.File2byte(picPath), module, pk);
                                    }
                                }
                            } else {
                                //未作答的题加入错题list
                                createCtj(ctj, sth, ctjList);

                                //直接入练习记录
                                Short type = Short.parseShort((st.get("tx") == null ? "0" : st.get("tx")) + "");
                                // Unanswered questions get pgfs by type: objective ones get 0,
                                // others get 2 when the test came from the synchronised video page
                                // and 1 otherwise; a missing tx is parsed as 0.
                                short pgfs;
                                if (Tk_St.isKgt(type + "")) {
                                    pgfs = 0;//不需评估，直接定为错题
                                } else {
                                    if (fromHtml) {
                                        pgfs = 2;
                                    } else {
                                        pgfs = 1;
                                    }
                                }
                                st.put("pgfs", pgfs);
                                // Each unanswered question is still recorded, with an empty answer
                                // and a score of 0.
                                ClientFactory.createService(LxServiceDispatcher.class).saveLxjMx(lxjcjh, sth, "", 0d, pgfs, module, pk);
                            }
                        }
                        Log.e("push", "\u5ba2\u89c2\u9898\u9519\u6570\u91cf\uff1a" + ctjList.size());
                        // The wrong-question batch is sent only when it is non-empty.
                        if (ctjList.size() > 0) {
                            ClientFactory.createService(XsCtjService.class).batchSaveLxCt(ctjList);
                        }

                        // Runs after every per-question save, stamping the record with the test
                        // start time and the hand-in time.
                        ClientFactory.createService(LxServiceDispatcher.class).submitLxjCj(lxjcjh, new Timestamp(startTime.getTime()),
                                new Timestamp(now.getTime()), module, pk);

                        return 0;

                    }

                    @Override
                    public void doResult(Integer t) {
                        // execute returns 0 when it completes, which passes this check.
                        if (t != 1) {
                            // Stops the test's shared timer before leaving the sheet.
                            if (CePingActivity.timer != null) {
                                CePingActivity.timer.cancel();
                            }

                            // Registers this activity under DaTiKaActivity in the shared context
                            // map before the report screen starts.
                            CepingUtils.cxxxContexts.put("DaTiKaActivity", DaTiKaActivity.this);
                            Intent intent = new Intent(DaTiKaActivity.this, DaTiBaoGaoActivity.class);

                            intent.putExtra("taskId", taskId);
                            intent.putExtra("rwxqMap", (Serializable) rwxqMap);
                            startActivity(intent);
                            // The broadcast is skipped for tests that came from the synchronised
                            // video page.
                            if (!fromHtml) {
                                Intent intent1 = new Intent();
                                intent1.setAction("com.txx.tsxxb.uoloadsj");
                                sendBroadcast(intent1);
                            }
                            finish();
                        }
                    }
                };

                upload.start();
            }
        });

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("position", position);
                // Hands the tapped position back to the caller with result code 101 and closes the
                // sheet without uploading.
                DaTiKaActivity.this.setResult(101, intent);
                finish();
            }
        });
    }

    // Turns a file path into a file: URI, used when opening the picture stream for a text answer.
    public static Uri getUri(String inputFile) {

        return Uri.fromFile(new File(inputFile));
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    private class MyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new item view is inflated on every call, and convertView is not reused.
            LinearLayout ll = (LinearLayout) View.inflate(DaTiKaActivity.this, R.layout.activity_datika_item, null);
            TextView tv = (TextView) ll.findViewById(R.id.tv);
            if (mapDas == null) {
                //把gridview全部变成未做状态:红色
                tv.setTextColor(Color.parseColor("#eb7778"));//未做的红色
                tv.setBackgroundResource(R.drawable.ts_dtk_red);
                tv.setText(position + 1 + "");//赋值
            } else {
                CepingCpDaBean ba = mapDas.get(position);//获取用户答题记录
                Map<String, Object> map = list.get(position);
                if (ba != null) {//该题已做
                    // Drawing a cell also sets sfPg on the stored answer: true for type 0 and
                    // false for every other type.
                    if (ba.getTx() == 0) {
                        mapDas.get(position).setSfPg(true);
                    } else {
                        mapDas.get(position).setSfPg(false);
                    }

                    if (ba.getTx() == CepingCpDaBean.XZT || ba.getTx() == CepingCpDaBean.DX_XZT) {//单项选择题 或者多项选择题
                        if (ba.getDxtDa() != null && !ba.getDxtDa().isEmpty()) {//分填写与未填写
                            tv.setTextColor(getResources().getColor(R.color.zhuse));//已答的绿色
                            tv.setBackgroundResource(R.drawable.ts_dtk_green);
                        } else {
                            tv.setTextColor(Color.parseColor("#eb7778"));//未做的红色
                            tv.setBackgroundResource(R.drawable.ts_dtk_red);
                        }

                    } else if (ba.getTx() == CepingCpDaBean.YYT) {//云批阅题
                        // For this type, green depends only on the question's fs being positive,
                        // not on anything the student entered.
                        Double fs = (Double) map.get("fs");//该题分数
                        if (fs > 0) {
                            tv.setTextColor(getResources().getColor(R.color.zhuse));//已答的绿色
                            tv.setBackgroundResource(R.drawable.ts_dtk_green);
                        } else {
                            tv.setTextColor(Color.parseColor("#eb7778"));//未做的红色
                            tv.setBackgroundResource(R.drawable.ts_dtk_red);
                        }

                    } else if (ba.getTx() == CepingCpDaBean.ZGT) {//简答题
                        // Any one of the text, the voice path or the picture path counts as
                        // answered.
                        if ((ba.getZdtDaStr() != null && !ba.getZdtDaStr().isEmpty()) || (ba.getZdtDaVoicePath() != null && !ba.getZdtDaVoicePath().isEmpty()) || (ba.getZgtDaPicPath() != null && !ba.getZgtDaPicPath().isEmpty())) {//分填写与未填写
                            tv.setTextColor(getResources().getColor(R.color.zhuse));//已答的绿色
                            tv.setBackgroundResource(R.drawable.ts_dtk_green);
                        } else {
                            tv.setTextColor(Color.parseColor("#eb7778"));//未做的红色
                            tv.setBackgroundResource(R.drawable.ts_dtk_red);
                        }

                    }
                } else {//该题未做
                    tv.setTextColor(Color.parseColor("#eb7778"));//未做的红色
                    tv.setBackgroundResource(R.drawable.ts_dtk_red);
                }
                // A recorded answer whose type matches none of the branches keeps the layout's
                // default colours but is still numbered from 1.
                tv.setText(position + 1 + "");//赋值

            }
            return ll;
        }
    }

}
