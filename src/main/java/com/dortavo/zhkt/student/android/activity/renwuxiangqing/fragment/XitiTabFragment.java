/*
 * Shows the exercise tab of a task-detail screen: a line giving the question count and time limit,
 * and a start button. The task data arrives as a map through the constructor, or is read back from
 * the arguments Bundle in onCreate after the system re-creates the fragment. Setup is lazy: both
 * onCreateView and onVisible call lazyLoad, which runs initView, initData and initListener only
 * once the view is inflated and the tab is visible, and then never again. The start button checks
 * the local question list, asks LxServiceDispatcher.getLxj for the exercise set, and, if questions
 * come back, opens CePingActivity with the task fields as extras.
 */
package com.dortavo.zhkt.student.android.activity.renwuxiangqing.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dortavo.jsxx.imc.android.BaseFragment;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.practice.CePingActivity;
import com.dortavo.zhkt.student.android.activity.practice.CepingUtils;
import com.dortavo.zntk.sjgl.shared.model.Zj_Sj;
import com.dortavo.zypt2.lx.service.LxServiceDispatcher;
import com.dortavo.zypt2.task.model.Ts_task_st;

import eb.android.DialogUtils;
import eb.android.ProgressExecutor;
import eb.client.ClientFactory;
import eb.client.LoginUser;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 习题
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class XitiTabFragment extends BaseFragment {

    private static final String ARG_POSITION = "position";
    // Shown both when the task's own question list is empty and when the server returns no
    // questions.
    private static final String NOTM_TOAST = "该任务没有评测题目";
    private Button btnStart;
    private TextView tvXitiXinxi;
    // isPrepared turns true once the view is inflated; mHasLoadedOnce turns true after the first
    // full setup, so views, text and listener are bound only once per fragment instance.
    private boolean isPrepared, mHasLoadedOnce;
    // Cached root view, returned by every onCreateView call so the bound views and click listener
    // survive view re-creation.
    private View mFragmentView;
    // Task detail map; the keys read here are stList, timeLimit, sjId, lxjcjh, id, endTime and
    // kmh.
    private Map<String, Object> rwxqMap;
    private String taskId;
    // The position, the map and the task id go into the arguments Bundle, so a fragment re-created
    // by the system through the no-argument constructor gets them back in onCreate.
    public static XitiTabFragment newInstance(int position, Map<String, Object> rwxqMap, String taskId) {
        XitiTabFragment f = new XitiTabFragment(rwxqMap, taskId);
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        // Copying into a HashMap makes the Bundle value Serializable whatever Map type the caller
        // passed.
        b.putSerializable("rwxqMap", rwxqMap == null ? null : new HashMap<String, Object>(rwxqMap));
        b.putString("taskId", taskId);
        f.setArguments(b);
        return f;
    }

    public XitiTabFragment() {
    }

    // Used by newInstance; a fragment re-created by the system goes through the empty constructor
    // and gets its fields in onCreate instead.
    public XitiTabFragment(Map<String, Object> rwxqMap, String taskId) {
        this.rwxqMap = rwxqMap;
        this.taskId = taskId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The fields are still null only when the fragment was re-created, so the constructor's
        // values are never overwritten.
        if (rwxqMap == null && args != null) {
            rwxqMap = (Map<String, Object>) args.getSerializable("rwxqMap");
            taskId = args.getString("taskId");
        }
    }

    @Override
    protected void onVisible() {
        // If the view is not inflated yet, lazyLoad returns at once and the call from onCreateView
        // does the work later.
        if (!mHasLoadedOnce) {
            lazyLoad();
        }
        super.onVisible();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; isPrepared must be set before lazyLoad, or lazyLoad
        // would return without doing anything.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_xiti, container, false);
            isPrepared = true;
            lazyLoad();
        }
        // The cached view can still be attached to its previous container; detaching it first
        // avoids the framework's exception for adding a view that already has a parent.
        ViewGroup parent = (ViewGroup) mFragmentView.getParent();
        if (parent != null) {
            parent.removeView(mFragmentView);
        }
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        // Runs only when the view exists, the inherited isVisible flag is set and no earlier run
        // has finished.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // The views must be found first, because initData writes to tvXitiXinxi and initListener
        // attaches to btnStart.
        initView();
        initData();
        initListener();
        mHasLoadedOnce = true;
    }

    private void initView() {
        tvXitiXinxi = (TextView) mFragmentView.findViewById(R.id.tv_rwxq_xiti_msg);
        btnStart = (Button) mFragmentView.findViewById(R.id.btn_rwxq_xiti_start);
    }

    private void initData() {
        List<Ts_task_st> stList = (List) rwxqMap.get("stList");
        // timeLimit must be present as an Integer, since the cast unboxes it; a missing stList
        // just counts as 0 questions.
        int timeLimit = (int) rwxqMap.get("timeLimit");
        int xitiSize = 0;
        String xinxi = "";
        if (stList != null) {
            xitiSize = stList.size();
        }
        // Example: 5 questions with timeLimit 30 give "本次任务共有5题，限时30分钟"; with timeLimit 0 the time
        // part is left out.
        if (timeLimit <= 0) {
            xinxi = "本次任务共有" + xitiSize + "题";
        } else {
            xinxi = "本次任务共有" + xitiSize + "题，限时" + timeLimit + "分钟";
        }
        tvXitiXinxi.setText(xinxi);
    }

    private void initListener() {
        btnStart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // The list is read again at click time; when it is empty no request is made.
                final List<Ts_task_st> stList = (List) rwxqMap.get("stList");
                if (stList == null || stList.isEmpty()) {
                    DialogUtils.showShortToast(getActivity(), NOTM_TOAST);
                    return;
                }
                // execute makes the service call; doResult receives the returned map and
                // doException receives any exception it throws.
                ProgressExecutor<Map<String, Object>> peZxlxData = new ProgressExecutor<Map<String, Object>>(getActivity(), R.drawable.progress_bar_loading) {

                    @Override
                    public Map<String, Object> execute() throws Exception {
                        Zj_Sj sj = new Zj_Sj();
                        // A missing sjId is sent as an empty string, while a missing id is sent as
                        // null taskStId.
                        String sjid = rwxqMap.get("sjId") == null ? "" : rwxqMap.get("sjId").toString();
                        sj.setSjid(sjid);
                        sj.setMc("");
                        String lxjcjh = rwxqMap.get("lxjcjh") == null ? "" : rwxqMap.get("lxjcjh").toString();
                        String userId = LoginUser.user.getUserid();
                        String taskStId = rwxqMap.get("id") == null ? null : rwxqMap.get("id").toString();
                        LxServiceDispatcher lxService = ClientFactory.createService(LxServiceDispatcher.class);
                        // The same module value 1 goes to CePingActivity in the "module" extra
                        // below.
                        short module = 1;
                        return lxService.getLxj(sjid, lxjcjh, module, taskStId);
                    }

                    @Override
                    public void doException(Exception ex) {
                        DialogUtils.showMessageDialog(getActivity(), ex.getMessage());
                        super.doException(ex);
                    }

                    @Override
                    public void doResult(Map<String, Object> map) {
                        // Server-returned questions under the "stList" key, separate from the
                        // task's local Ts_task_st list; these are passed on as "lxdata".
                        List<Map<String, Object>> lxdata = (List<Map<String, Object>>) map.get("stList");
                        if (lxdata == null || lxdata.isEmpty()) {
                            DialogUtils.showShortToast(getActivity(), NOTM_TOAST);
                        } else {
                            Intent intent = new Intent(getActivity(), CePingActivity.class);
                            intent.putExtra("taskId", taskId);
                            intent.putExtra("rwxqMap", (Serializable) rwxqMap);
                            intent.putExtra("lxdata", (Serializable) lxdata);
                            String lxjcjId = rwxqMap.get("sjId") == null ? "" : rwxqMap.get("sjId").toString();
                            intent.putExtra("lxjcjId", lxjcjId);

                            // The end time is parsed with the pattern "yyyy-MM-dd hh:mm"; if
                            // parsing fails, endoftime stays null and a null "endoftime" extra is
                            // sent.
                            String endtime = rwxqMap.get("endTime") == "" ? null : rwxqMap.get("endTime").toString();
                            Timestamp endoftime = null;
                            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
                            try {
                                Date date = sf.parse(endtime);
                                endoftime = new Timestamp(date.getTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            intent.putExtra("endoftime", endoftime);

                            // The time limit goes out as a string, or "" when absent.
                            String time = rwxqMap.get("timeLimit") == null ? "" : rwxqMap.get("timeLimit").toString();
                            intent.putExtra("time", time);
                            // lxjcjh here comes from the server response, not from the map value
                            // sent in the request.
                            String lxjcjh = (map.get("lxjcjh")) == null ? "" : map.get("lxjcjh").toString();
                            intent.putExtra("lxjcjh", lxjcjh);
                            String kmh = rwxqMap.get("kmh") == null ? "" : rwxqMap.get("kmh").toString();
                            intent.putExtra("kmh", kmh);
                            short module = 1;
                            intent.putExtra("module", module);
                            String pk = rwxqMap.get("id") == null ? "" : rwxqMap.get("id").toString();
                            // The "pk" extra carries taskId.
                            intent.putExtra("pk", taskId);
                            // Stores this activity in CepingUtils.cxxxContexts, keyed by its
                            // toString, before the new screen starts.
                            CepingUtils.cxxxContexts.put(getActivity().toString(), getActivity());
                            startActivity(intent);
                        }
                    }
                };
                // Nothing runs until start is called.
                peZxlxData.start();
			}
		});
    }

}
