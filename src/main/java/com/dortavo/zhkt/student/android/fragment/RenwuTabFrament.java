/*
 * Shows one student's task list for a single kind, lx, filtered by a kemu code and a status, with
 * pull-to-refresh and load-more paging. Set-up is lazy: onCreateView inflates the view once, and
 * lazyLoad runs initView, initData and initListener a single time, only after the view exists and
 * the fragment is visible. initData calls getKmData, which builds a row of clickable kemu labels,
 * picks mKemu and then calls refresh. refresh sends the shared fields lx, status, mKemu's kmh,
 * page and pagesize to XsTaskService.queryStuTaskList and either replaces or appends the rows in
 * zuoyeList. Label clicks and pulls change those fields and call refresh again. Tapping a row
 * fetches that task and opens RenwuXiangqingActivity, and onResume reloads the list when the user
 * comes back.
 */
package com.dortavo.zhkt.student.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dortavo.common.service.CommonService;
import com.dortavo.jsxx.imc.android.BaseFragment;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.Keqiandaoxue.DaoxuerenwuListAdapter;
import com.dortavo.zhkt.student.android.activity.Keqiandaoxue.TKemu;
import com.dortavo.zhkt.student.android.activity.renwuxiangqing.RenwuXiangqingActivity;
import com.dortavo.zhkt.student.android.view.pulltorefresh.PullToRefreshLayout;
import com.dortavo.zypt2.task.service.XsTaskService;

import eb.android.DialogUtils;
import eb.android.ProgressExecutor;
import eb.client.ClientFactory;
import eb.client.LoginUser;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener for the kemu labels built in addKmView; the status labels and
 * tvKemuBuxian use their own anonymous listeners.
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class RenwuTabFrament extends BaseFragment implements OnClickListener {
    private static final String ARG_POSITION = "position";
    private static final String ARG_LX = "lx";
    // Inflated once and kept for the life of the instance; initView and every later lookup read
    // from it, so no set-up may run before it is set.
    private View                mFragmentView;
    private boolean             ISRefresh;
    // Backing rows for mAdapter, each a task map from the server; the same list object is handed
    // to the adapter, and refresh either clears it or appends to it.
    private List<Map<String, Object>> zuoyeList;
    private PullToRefreshLayout ptrl;
    private DaoxuerenwuListAdapter    mAdapter;
    private TextView tvTotal, tvDwc;
    private TextView tvWeikaishi, tvYiwancheng, tvKemuBuxian, tvBuxian;
    // The currently chosen kemu; only its kmh is sent to queryStuTaskList, with null sent as an
    // empty string, and onRefresh treats an empty kmh as a sign to fetch the kemu list again.
    private TKemu    mKemu;
    private ListView lv;
    private LinearLayout linearaddKemu;

    // page is 1-based: every reload path sets it back to 1, and loadMore increments it before
    // requesting, so successive load-mores ask for pages 2, 3 and so on, each of pagesize rows.
    private int    pagesize = 15, page = 1;
    // The status filter sent with each query; the three status labels set it to -1, 1 or 2, and
    // initData starts it at 1.
    private short  status   = -1;
    /**
     * 1--课前导学，2--课堂练习，3--课后作业，4--考试测评
     */
    private short lx       = 0;

    // isPrepared becomes true once mFragmentView exists; mHasLoadedOnce makes lazyLoad initialise
    // only once per instance.
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    // Set after the detail screen is opened so that onResume reloads the list; only a successful
    // refresh result clears it, not an exception.
    private boolean mIsRefresh = false;

    // No-argument constructor; lx stays 0 until onCreateView restores it from the arguments, and
    // with no arguments at all the generic title is used.
    public RenwuTabFrament() {
    }
    // lx is passed through the constructor. newInstance also stores it in the arguments, so a
    // fragment recreated by the system with the no-argument constructor reads it back there.
    public RenwuTabFrament(final short lx) {
        this.lx = lx;
    }
    // position and lx are stored in the arguments.
    public static RenwuTabFrament newInstance(final int position, final short lx) {
        final RenwuTabFrament f = new RenwuTabFrament(lx);
        final Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putShort(ARG_LX, lx);
        f.setArguments(b);
        return f;
    }

    @Override
    protected void onVisible() {// 是否可见.
        // If this runs before the view is inflated, lazyLoad returns early on isPrepared, and
        // onCreateView retries it after inflation.
        if (!mHasLoadedOnce) {
            lazyLoad();// 初始化数据.
        }
        super.onVisible();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final Bundle args = getArguments();
        // lx is read back on every call, so a fragment recreated without the lx constructor still
        // queries and titles by the right kind.
        if (args != null && args.containsKey(ARG_LX)) {
            lx = args.getShort(ARG_LX);
        }
        // Only the first call inflates; later calls reuse the view, so the loaded rows and label
        // colours are kept.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.zhkt_kehuozuoye, container, false);
            isPrepared = true;
            lazyLoad();
        }
        // A reused view may still be attached to its old parent; a View that has a parent cannot
        // be added to another one, so it must be detached first.
        final ViewGroup parent = (ViewGroup) mFragmentView.getParent();
        if (parent != null) {
            parent.removeView(mFragmentView);
        }
        return mFragmentView;
    }
    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    protected void lazyLoad() {
        // The guard matters because every step below looks up views in mFragmentView, and a second
        // run would replace zuoyeList, mKemu and the adapter.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // Order matters: initData binds the adapter to lv, and initListener attaches to ptrl, lv
        // and the labels; all of these are found by initView first.
        initView();
        initData();
        initListener();
        mHasLoadedOnce = true;
    }

    private void initData() {
        // Starting from a fresh TKemu lets getKmData choose the first returned entry when this kmh
        // is null or empty.
        this.zuoyeList = new ArrayList<>();
        this.mKemu = new TKemu();
        mAdapter = new DaoxuerenwuListAdapter(getActivity(), zuoyeList);
        lv.setAdapter(mAdapter);
        status = 1;
        // getKmData ends with a replacing refresh, so this one call loads both the kemu row and
        // the first page of tasks.
        getKmData();
    }

    // Every filter label starts in the normal colour; getKmData later highlights tvWeikaishi and
    // the first kemu label.
    public void initView() {
        tvTotal = (TextView) mFragmentView.findViewById(R.id.text_yigong);
        tvDwc = (TextView) mFragmentView.findViewById(R.id.text_weitijiao);
        tvWeikaishi = (TextView) mFragmentView.findViewById(R.id.zhuangtai_weikaishi);
        tvWeikaishi
                .setTextColor(ContextCompat.getColor(getContext(), R.color.kemu_text_color));
        tvYiwancheng = (TextView) mFragmentView.findViewById(R.id.zhuangtai_yiwancheng);
        tvYiwancheng
                .setTextColor(ContextCompat.getColor(getContext(), R.color.kemu_text_color));
        tvBuxian = (TextView) mFragmentView.findViewById(R.id.zhuangtai_buxian);
        tvBuxian.setTextColor(ContextCompat.getColor(getContext(), R.color.kemu_text_color));

        tvKemuBuxian = (TextView) mFragmentView.findViewById(R.id.kemubuxian);
        tvKemuBuxian.setTextColor(ContextCompat.getColor(getContext(), R.color.kemu_text_color));
        ptrl = (PullToRefreshLayout) mFragmentView.findViewById(R.id.refresh_view);

        lv = (ListView) mFragmentView.findViewById(R.id.lv_zuoye);
        linearaddKemu = (LinearLayout) mFragmentView.findViewById(R.id.layout_kemu);

        initTitle();
    }

    public void initTitle(){
        ((Button) mFragmentView.findViewById(R.id.btn_top_back)).setVisibility(View.GONE);
        ((Button) mFragmentView.findViewById(R.id.btn_top_ok)).setVisibility(View.GONE);
        // Titles follow the lx codes listed on the field; any other value, including the default
        // 0, gets a generic title.
        if (lx == 1) {
            ((TextView) mFragmentView.findViewById(R.id.tv_top_title)).setText("课前导学");
        } else if(lx == 2){
            ((TextView) mFragmentView.findViewById(R.id.tv_top_title)).setText("课堂练习");
        } else if(lx == 3){
            ((TextView) mFragmentView.findViewById(R.id.tv_top_title)).setText("课后作业");
        }else if(lx == 4){
            ((TextView) mFragmentView.findViewById(R.id.tv_top_title)).setText("考试测评");
        }else {
            ((TextView) mFragmentView.findViewById(R.id.tv_top_title)).setText("任务");
        }
    }

    // Must run after initView and initData, because the listeners use lv, ptrl, the labels, mKemu,
    // zuoyeList and mAdapter.
    private void initListener() {
        lv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                    final long id) {
                // Rows are the task maps held in zuoyeList; a missing key becomes an empty string,
                // so none of the extras below is null.
                final Map<String, Object> map = (Map<String, Object>) parent.getItemAtPosition(position); // 通过已显示的map条目来获取跳转页面需要传入的参数
                final String taskId = map.get("taskId") == null ? "" : map.get("taskId").toString(); // 任务id
                final String zt = map.get("zt") == null ? "" : map.get("zt").toString();// 任务状态(已完成，未完成...)
                final String ztmc = map.get("ztmc") == null ? "" : map.get("ztmc").toString();// 任务状态名称
                final String wkckhs = map.get("wkckhs") == null ? "" : map.get("wkckhs").toString();
                final String kjckhs = map.get("kjckhs") == null ? "" : map.get("kjckhs").toString();
                // A row without a taskId cannot be looked up, so only a toast is shown and no
                // request is made.
                if (taskId.isEmpty()) {
                    DialogUtils.showShortToast(getActivity(), "该任务没有详情");
                } else {
                    new ProgressExecutor<Map<String, Object>>(getActivity(), R.drawable.progress_bar_loading) {
                        @Override
                        public Map<String, Object> execute() throws Exception {
                            // The full task is fetched before navigating, and the detail screen
                            // receives it as the rwxq extra.
                            return ClientFactory.createService(XsTaskService.class).queryTaskById(taskId);
                        }

                        @Override
                        public void doException(final Exception ex) {
                            super.doException(ex);
                        }

                        @Override
                        public void doResult(final Map<String, Object> result) {
                            if (result != null) {
                                final Intent intent = new Intent(getActivity(), RenwuXiangqingActivity.class);
                                intent.putExtra("taskId", taskId);
                                intent.putExtra("zt", zt);
                                intent.putExtra("ztmc", ztmc);
                                // The cast needs the returned map to be Serializable at runtime;
                                // otherwise a ClassCastException is thrown here.
                                intent.putExtra("rwxq", (Serializable) result);
                                intent.putExtra("wkckhs", wkckhs);
                                intent.putExtra("kjckhs", kjckhs);
                                getActivity().startActivity(intent);
                                // Makes onResume reload page 1 when the user returns from the
                                // detail screen.
                                mIsRefresh = true;
                            } else {
                                DialogUtils.showShortToast(getActivity(), "该任务没有详情");
                            }
                        }
                    }.start();
                }
            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                Log.i("TAG", "onRefresh");
                // When no kmh is chosen, either because the first load failed or because
                // tvKemuBuxian cleared it, the kemu list is fetched again; getKmData then picks
                // its first entry and calls refresh itself, so the tasks are not loaded twice.
                if (mKemu.getKmh() == null || mKemu.getKmh().isEmpty()) {
                    getKmData();
                } else {
                    refresh(false, true);
                }
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // loadMore advances page and appends the new rows; ptrl is finished through
                // loadmoreFinish rather than refreshFinish.
                loadMore();
            }
        });
        // The three status labels work as a radio group by hand: each click highlights its own
        // label, resets the other two, sets status and reloads page 1 in replace mode.
        tvBuxian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                tvBuxian.setTextColor(
                        ContextCompat.getColor(getContext(), R.color.kemu_text_click_color));
                tvWeikaishi.setTextColor(ContextCompat.getColor(getContext(), R.color.kemu_text_color));
                tvYiwancheng
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.kemu_text_color));
                status = -1;
                page = 1;
                refresh(true, true);
            }
        });
        tvWeikaishi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                tvWeikaishi.setTextColor(
                        ContextCompat.getColor(getContext(), R.color.kemu_text_click_color));
                tvYiwancheng
                        .setTextColor(ContextCompat.getColor(getContext(), R.color.kemu_text_color));
                tvBuxian.setTextColor(ContextCompat.getColor(getContext(), R.color.kemu_text_color));
                status = 1;
                page = 1;
                refresh(true, true);
            }
        });
        tvYiwancheng.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                tvYiwancheng.setTextColor(
                        ContextCompat.getColor(getContext(), R.color.kemu_text_click_color));
                tvWeikaishi.setTextColor(ContextCompat.getColor(getContext(), R.color.kemu_text_color));
                tvBuxian.setTextColor(ContextCompat.getColor(getContext(), R.color.kemu_text_color));
                status = 2;
                page = 1;
                refresh(true, true);
            }
        });
        tvKemuBuxian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                tvKemuBuxian.setTextColor(
                        ContextCompat.getColor(getContext(), R.color.kemu_text_click_color));
                // An empty kmh is sent as the kemu code on the next query; every kemu label goes
                // back to the normal colour, since none is selected.
                mKemu.setKmh("");
                final int len = linearaddKemu.getChildCount();
                for (int i = 0; i < len; i++) {
                    final TextView textView = (TextView) linearaddKemu.getChildAt(i);
                    textView.setTextColor(
                            ContextCompat.getColor(getContext(), R.color.kemu_text_color));
                }
                page = 1;
                refresh(true, true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从任务详情页返回后刷新列表.
        if (mIsRefresh) {
            page = 1;
            refresh(true, true);
        }
    }

    // Fetches the kemu list through CommonService.kmList, rebuilds the label row, chooses mKemu
    // and then calls a replacing refresh; the refresh runs only on a result, not on an exception.
    public void getKmData() {
        new ProgressExecutor<List<Map<String, Object>>>(null, R.drawable.progress_bar_loading) {
            @Override
            public List<Map<String, Object>> execute() throws Exception {
                return ClientFactory.createService(CommonService.class).kmList();
            }

            @Override
            public void doException(final Exception ex) {
                // Only a toast is shown here; refresh is not called, so no tasks are loaded when
                // the kemu list fails.
                DialogUtils.showShortToast(getActivity(), ex.getMessage());
            }

            @Override
            public void doResult(final List<Map<String, Object>> t) {
                // Each server map becomes a TKemu; the display name comes from the text key, and
                // missing keys become empty strings.
                if (t != null && !t.isEmpty()) {
                    final List<TKemu> kemuList = new ArrayList<>();
                    for (final Map<String, Object> map : t) {
                        final TKemu kemu = new TKemu();
                        kemu.setId(map.get("id") == null ? "" : map.get("id").toString());
                        kemu.setJc(map.get("jc") == null ? "" : map.get("jc").toString());
                        kemu.setMc(map.get("text") == null ? "" : map.get("text").toString());
                        kemu.setKmh(map.get("kmh") == null ? "" : map.get("kmh").toString());
                        kemuList.add(kemu);
                    }

                    // The two swaps move the first subject to third place: [A, B, C, D] becomes
                    // [B, A, C, D], then [B, C, A, D]. With fewer than three entries the order
                    // is kept as it is.
                    if (kemuList.size() >= 3) {
                        Collections.swap(kemuList, 0, 1);
                        Collections.swap(kemuList, 1, 2);
                    }
                    // Old labels are removed first so that each child's index equals the id set in
                    // addKmView, which onClick uses to find the clicked label.
                    linearaddKemu.removeAllViews();
                    int i = 0;
                    int kmIndex = 0;
                    // i and kmIndex advance together, so both equal the list position, and only
                    // position 0 is drawn highlighted.
                    for (final TKemu tKemu : kemuList) {
                        addKmView(tKemu, kmIndex, i++);
                        kmIndex++;
                    }
                    // With no kmh chosen yet, the first entry after the swaps is selected, which
                    // is the same label addKmView highlighted. Example: server order [A, B, C]
                    // becomes [B, C, A], and B is chosen.
                    if (mKemu.getKmh() == null || mKemu.getKmh().isEmpty()) {
                        if (kemuList != null && !kemuList.isEmpty()) {
                            mKemu = kemuList.get(0);
                        } else {
                            mKemu.setKmh("");
                            tvKemuBuxian.setTextColor(
                                    ContextCompat.getColor(getActivity(), R.color.kemu_text_click_color));
                        }
                    }
                    // Highlights tvWeikaishi, the label for status 1, the value initData starts
                    // with.
                    tvWeikaishi.setTextColor(
                            ContextCompat.getColor(getActivity(), R.color.kemu_text_click_color));
                } else {
                    DialogUtils.showShortToast(getActivity(), "找不到科目号");
                }
                // Runs after an empty list too, using whatever kmh mKemu holds, and replaces the
                // rows.
                refresh(false, true);
            }
        }.start();
    }

    private void loadMore() {
        // Pre-increment, so from page 1 the first load-more requests page 2.
        ++page;
        refresh(false, false);
    }

    // isLoading picks between two executors that are otherwise the same: the first is built with
    // the activity and a loading drawable, the second with null. isRefresh decides whether rows
    // are replaced or appended and which finish call ptrl gets.
    private void refresh(boolean isLoading, final boolean isRefresh) {
        Log.i("TAG", "refresh()");
        if (isLoading) {
            new ProgressExecutor<Map<String, Object>>(getActivity(), R.drawable.progress_bar_loading) {
                @Override
                public Map<String, Object> execute() throws Exception {
                    // Only a logged-in student has an id to query with; otherwise execute returns
                    // null, doResult shows the no-more-data toast and the counts keep their old
                    // text.
                    String ksh = "";
                    if (LoginUser.isStudent()) {
                        ksh = LoginUser.getStudent().getId();
                    }
                    if (ksh != null && !ksh.isEmpty()) {
                        final String s = mKemu.getKmh() == null ? "" : mKemu.getKmh();
                        final String todayDate = todayDate();

                        // Arguments in order: student id, lx, status, kmh, a fixed 0, today's
                        // date, null, page and pagesize.
                        return ClientFactory.createService(XsTaskService.class).queryStuTaskList(ksh, lx, status, s,
                                (short) 0, todayDate, null, page,
                                pagesize);
                    }
                    return null;
                }

                @Override
                public void doException(final Exception ex) {
                    if (isRefresh) {
                        // Failure passes 1 to the finish call, and success passes 0; the rows are
                        // emptied in both modes, so a failed load-more also clears the rows
                        // already shown.
                        ptrl.refreshFinish(1);
                    } else {
                        ptrl.loadmoreFinish(1);
                    }
                    zuoyeList.clear();
                    mAdapter.notifyDate(zuoyeList);
                    DialogUtils.showShortToast(getActivity(), ex.getMessage());
                }

                @Override
                public void doResult(final Map<String, Object> t) {
                    // The list is cleared before the response is checked, so on a reload the old
                    // rows are gone even when no tasks come back.
                    if (isRefresh) {
                        zuoyeList.clear();
                        Log.e("e", "clear");
                    }
                    if (t != null && !t.isEmpty()) {
                        // wclMap carries the header counts total and dwc; a missing map or key
                        // shows "0".
                        final Map<String, Object> wclMap = (Map<String, Object>) t.get("wclMap");
                        if (wclMap != null) {
                            final String total = wclMap.get("total") == null ? "0"
                                    : wclMap.get("total").toString();
                            final String dwc = wclMap.get("dwc") == null ? "0"
                                    : wclMap.get("dwc").toString();
                            tvTotal.setText(total);
                            tvDwc.setText(dwc);
                        } else {
                            tvTotal.setText("0");
                            tvDwc.setText("0");
                        }
                        final List<Map<String, Object>> listData = (List<Map<String, Object>>) t.get("taskList");
                        // New rows go after the existing ones: after a reload that is the start of
                        // an emptied list, and after a load-more it extends what is already shown.
                        // An empty taskList only shows the no-more-data toast.
                        if (listData != null && listData.size() != 0) {
                            for (final Map<String, Object> map : listData) {
                                zuoyeList.add(map);
                            }
                            mAdapter.notifyDate(zuoyeList);
                            Log.e("e", "notifyDate ee");
                        } else {
                            DialogUtils.showShortToast(getActivity(), "没有更多数据");
                        }

                    } else {
                        DialogUtils.showShortToast(getActivity(), "没有更多数据");
                    }
                    if (isRefresh) {
                        ptrl.refreshFinish(0);
                    } else {
                        ptrl.loadmoreFinish(0);
                    }
                    mIsRefresh = false;
                }
            }.start();
        } else {
            // Same flow as the branch above; only the executor's constructor arguments differ.
            new ProgressExecutor<Map<String, Object>>(null) {
                @Override
                public Map<String, Object> execute() throws Exception {
                    String ksh = "";
                    if (LoginUser.isStudent()) {
                        ksh = LoginUser.getStudent().getId();
                    }

                    if (ksh != null && !ksh.isEmpty()) {
                        final String s = mKemu.getKmh() == null ? "" : mKemu.getKmh();
                        final String todayDate = todayDate();
                        return ClientFactory.createService(XsTaskService.class).queryStuTaskList(ksh, lx, status, s,
                                (short) 0, todayDate, null, page,
                                pagesize);
                    }
                    return null;
                }

                @Override
                public void doException(final Exception ex) {
                    if (isRefresh) {
                        ptrl.refreshFinish(1);
                    } else {
                        ptrl.loadmoreFinish(1);
                    }
                    zuoyeList.clear();
                    mAdapter.notifyDate(zuoyeList);
                    DialogUtils.showShortToast(getActivity(), ex.getMessage());
                }

                @Override
                public void doResult(final Map<String, Object> t) {
                    if (isRefresh) {
                        zuoyeList.clear();
                        Log.e("e", "clear");
                    }
                    if (t != null && !t.isEmpty()) {
                        final Map<String, Object> wclMap = (Map<String, Object>) t.get("wclMap");
                        if (wclMap != null) {
                            final String total = wclMap.get("total") == null ? "0"
                                    : wclMap.get("total").toString();
                            final String dwc = wclMap.get("dwc") == null ? "0"
                                    : wclMap.get("dwc").toString();
                            tvTotal.setText(total);
                            tvDwc.setText(dwc);
                        } else {
                            tvTotal.setText("0");
                            tvDwc.setText("0");
                        }
                        final List<Map<String, Object>> listData = (List<Map<String, Object>>) t.get("taskList");
                        if (listData != null && listData.size() != 0) {
                            for (final Map<String, Object> map : listData) {
                                zuoyeList.add(map);
                            }
                            mAdapter.notifyDate(zuoyeList);
                            Log.e("e", "notifyDate ee");
                        } else {
                            DialogUtils.showShortToast(getActivity(), "没有更多数据");
                        }

                    } else {
                        DialogUtils.showShortToast(getActivity(), "没有更多数据");
                    }
                    if (isRefresh) {
                        ptrl.refreshFinish(0);
                    } else {
                        ptrl.loadmoreFinish(0);
                    }
                    mIsRefresh = false;
                }
            }.start();
        }
    }

    /**
     * 获得当前系统日期
     *
     * @return 格式如：yyyy-MM-dd
     */
    private String todayDate() {
        String str = "";
        // A new formatter is made on each call, because SimpleDateFormat is not thread-safe; it
        // uses the default time zone, and month and day are zero-padded, so month 3 and day 5 come
        // out as 03 and 05.
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        str = df.format(new Date()); // new Date()为获取当前系统时间
        return str;
    }

    // Builds one kemu label: the display name as text, the kmh as the tag that onClick sends, and
    // position as the view id that onClick matches against the child index; kmIndex 0 is drawn
    // highlighted.
    private void addKmView(final TKemu kemu, final int kmIndex, final int position) {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        final TextView textView = new TextView(getContext());
        // The left margin from dimension d28 spaces each label from the one before it.
        params.leftMargin = (int) getResources().getDimension(R.dimen.d28);
        textView.setLayoutParams(params);
        textView.setText(kemu.getMc());

        if (kmIndex == 0) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.kemu_text_click_color));
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.kemu_text_color));
        }
        // The size is in scaled pixels, the unit TextView uses by default.
        textView.setTextSize(18);
        final String kmh = kemu.getKmh();

        kmh.substring(Math.min(1, kmh.length()), Math.min(2, kmh.length()));
        textView.setTag(kmh);
        textView.setId(position);
        // This is the same layout as linearaddKemu; each label is appended, so call order sets
        // display order.
        final LinearLayout layout = (LinearLayout) mFragmentView.findViewById(R.id.layout_kemu);
        layout.addView(textView);
        textView.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // A kemu click starts a new query from page 1; zuoyeList is emptied at once, and
        // refresh(true, true) then fills it again.
        page = 1;
        zuoyeList.clear();
        // The id equals the label's child index because getKmData clears the row before adding;
        // String.valueOf turns a null tag into the text "null".
        final int kemuPos = v.getId();
        final String kemu = String.valueOf(v.getTag());
        final int len = linearaddKemu.getChildCount();
        // At most one child has the clicked id, so refresh runs at most once; every other label
        // goes back to the normal colour, and the matching branch also resets tvKemuBuxian.
        for (int i = 0; i < len; i++) {
            final TextView textView = (TextView) linearaddKemu.getChildAt(i);
            if (kemuPos == i) {
                tvKemuBuxian.setTextColor(ContextCompat.getColor(getContext(), R.color.kemu_text_color));
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.kemu_text_click_color));
                mKemu.setKmh(kemu);
                Log.e("e", "mKemu.getKmh()" + mKemu.getKmh());
                refresh(true, true);
            } else {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.kemu_text_color));
            }
        }
    }
}
