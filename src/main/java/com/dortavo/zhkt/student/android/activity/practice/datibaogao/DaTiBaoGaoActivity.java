package com.dortavo.zhkt.student.android.activity.practice.datibaogao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.controls.view.noscrollgridview.NoScrollGridView;
import com.android.controls.view.noscrolllistview.NoScrollListView;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.practice.CepingCpDaBean;
import com.dortavo.zhkt.student.android.activity.practice.CepingUtils;
import com.dortavo.zhkt.student.android.activity.renwuxiangqing.fragment.BaoGaoZhiShiDianAdapter;
import com.dortavo.zhkt.student.android.utils.GeneralUtils;
import com.dortavo.znpc2.admin.ts.model.Ts_xxb;
import com.dortavo.zntk.stgl.shared.model.Tk_St;
import com.dortavo.zypt2.lx.service.LxServiceDispatcher;
import com.dortavo.zypt2.task.service.XsTaskService;

import eb.android.AndroidUtils;
import eb.android.DialogUtils;
import eb.android.ProgressExecutor;
import eb.client.ClientFactory;
import eb.client.LoginUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 答题报告：交卷后从服务器取回本次练习（学生答案与得分），显示题数、正确率、班得分率、用时，
 * 题号按对错着色
 */
public class DaTiBaoGaoActivity extends Activity {

	Button ibTopBack;
	TextView tvTopTitle;
	Button btnTopOk;
	TextView tvDtbgDate;
	TextView tvDtbgTms;
	TextView tvDtbgZql;
	TextView tvDtbgBdfl;
	TextView tvDtbgTime;
	TextView tvDtbgVideoTime;
	NoScrollGridView gvDtbg;
	NoScrollListView lvDtbgZsd;

	private String taskId;
	private Map<String, Object> rwxqMap;
	private String sjid;
	private String lxjcjh;
	private String kmh;
	private String pk;
	private short module = 1;
	private String xhTime;
	private List<Map<String, Object>> lxDatas;
	private Map<Integer, CepingCpDaBean> mapDas;
	private Map<String, Object> mDoneTaskInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datibaogao);
		ButterKnife.bind(this);
		initData();
		initListener();
		loadData();
	}

	/**
	 * Returns the extra as a string. Without the extra it falls back to def.toString(), and it
	 * returns null only when both are missing.
	 */
	private String extra(String name, Object def) {
		Object v = getIntent().getExtras() == null ? null : getIntent().getExtras().get(name);
		return v == null ? (def == null ? null : def.toString()) : v.toString();
	}

	private void initData() {
		tvTopTitle.setText("答题报告");
		btnTopOk.setVisibility(View.GONE);
		taskId = getIntent().getStringExtra("taskId");
		rwxqMap = (Map<String, Object>) getIntent().getSerializableExtra("rwxqMap");
		Ts_xxb xxb = (Ts_xxb) getIntent().getSerializableExtra("ts_xxb_detail");
		if (xxb == null) {
			xxb = (Ts_xxb) getIntent().getSerializableExtra("xxb");
		}
		// rwxqMap takes precedence over the Ts_xxb. From a Ts_xxb only sjid and kmh are taken, so
		// lxjcjh and pk stay null unless the extras supply them.
		if (rwxqMap != null) {
			sjid = rwxqMap.get("sjId") == null ? "" : rwxqMap.get("sjId").toString();
			lxjcjh = rwxqMap.get("lxjcjh") == null ? "" : rwxqMap.get("lxjcjh").toString();
			kmh = rwxqMap.get("kmh") == null ? "" : rwxqMap.get("kmh").toString();
			pk = rwxqMap.get("id") == null ? null : rwxqMap.get("id").toString();
		} else if (xxb != null) {
			sjid = xxb.getSjId();
			kmh = xxb.getKmh();
		}
		// 答题界面直接交卷时带来的值优先
		sjid = extra("lxjcjId", sjid);
		lxjcjh = extra("lxjcjh", lxjcjh);
		kmh = extra("kmh", kmh);
		pk = extra("pk", pk);
		// module keeps its default of 1 when the extra is absent.
		module = getIntent().getShortExtra("module", module);
		xhTime = extra("xhTime", "");
	}

	private void initListener() {
		ibTopBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// 关闭答题界面与答题卡
		CepingUtils.finishCxxx();
		super.onBackPressed();
	}

	private void loadData() {
		new ProgressExecutor<Map<String, Object>>(this, R.drawable.progress_bar_loading) {

			@Override
			public Map<String, Object> execute() throws Exception {
				String ksh = LoginUser.user.getUserid();
				Map<String, Object> sjAll = ClientFactory.createService(LxServiceDispatcher.class).getLxj(sjid, lxjcjh, module, pk);
				// The done-task info and knowledge-point rates are fetched only when a taskId was
				// passed. Without one, the class score rate shows 0 and the knowledge-point list
				// stays empty.
				if (taskId != null) {
					mDoneTaskInfos = ClientFactory.createService(XsTaskService.class).getDoneTaskInfos(ksh, taskId);
					sjAll.put("xsrwZsdDfl", ClientFactory.createService(XsTaskService.class).getXsrwZsdDfl(taskId, lxjcjh));
				}
				return sjAll;
			}

			@Override
			public void doException(Exception ex) {
				DialogUtils.showMessageDialog(DaTiBaoGaoActivity.this, ex.getMessage());
				super.doException(ex);
			}

			@Override
			public void doResult(Map<String, Object> sjAll) {
				// With no stList nothing is shown apart from the toast, and lxDatas stays unset.
				if (sjAll == null || sjAll.get("stList") == null) {
					DialogUtils.showShortToast(DaTiBaoGaoActivity.this, "该任务没有报告");
					return;
				}
				lxDatas = (List<Map<String, Object>>) sjAll.get("stList");
				Map<String, Object> zsdDfl = (Map<String, Object>) sjAll.get("xsrwZsdDfl");
				String timeSpan = (String) sjAll.get("timeSpan");
				// The server's timeSpan wins, and the xhTime extra is used only when the server
				// gives none.
				setData(zsdDfl == null ? null : (List<Map<String, Object>>) zsdDfl.get("zsddfl"),
						timeSpan == null ? xhTime : timeSpan);
			}
		}.start();
	}

	/**
	 * 正确率：每题得分百分比的平均；客观题以学生答案与标准答案比对，未批改的主观题不计
	 */
	private void setData(List<Map<String, Object>> zsdList, String timeSpan) {
		mapDas = new HashMap<Integer, CepingCpDaBean>();
		double rightNum = 0;
		double allNum = 0;
		for (int i = 0; i < lxDatas.size(); i++) {
			Map<String, Object> st = lxDatas.get(i);
			String type = st.get("tx") + "";
			String zdda = (String) st.get("zdda");
			Short pgfs = st.get("pgfs") == null ? Short.valueOf((short) 0) : (Short) st.get("pgfs");
			// Null pgfs is written back as 0, so later readers of lxDatas get a Short rather than
			// null.
			st.put("pgfs", pgfs);
			Double df = st.get("df") == null ? 0d : (Double) st.get("df");
			Double fs = st.get("fs") == null ? 0d : (Double) st.get("fs");
			try {
				boolean kgt = Tk_St.isKgt(type);
				if (zdda != null) {
					CepingCpDaBean bean = new CepingCpDaBean();
					bean.setTx(kgt ? 0 : 1);
					bean.setDxtDa(kgt ? zdda : "");
					bean.setZdtDaStr(kgt ? "" : zdda);
					bean.setSfPg(pgfs != 0);
					mapDas.put(i, bean);
				}
				// isYyt questions add df as it is, without scaling by fs.
				if (Tk_St.isYyt(type)) {
					rightNum += df;
					allNum += 1;
				} else if (kgt) {
					// An objective question counts even when it is wrong. It scores only when the
					// text of zdda equals kgtda and fs > 0; for example df 3 of fs 5 adds 60.
					if (zdda != null && !zdda.isEmpty() && zdda.equals(st.get("kgtda") + "") && fs > 0) {
						rightNum += df * 100 / fs;
					}
					allNum += 1;
				} else if (pgfs != 0 && pgfs != 3) {
					allNum += 1;
					if (df > 0 && fs > 0) {
						rightNum += df * 100 / fs;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		double bdfl = 0.0;
		try {
			// bj_dfl is a fraction scaled to percent, so 0.85 becomes 85. If parsing fails, bdfl
			// stays 0 and a toast is shown.
			bdfl = Double.parseDouble(mDoneTaskInfos == null || mDoneTaskInfos.get("bj_dfl") == null ? "0"
					: mDoneTaskInfos.get("bj_dfl").toString()) * 100;
		} catch (Exception e) {
			DialogUtils.showShortToast(this, "班得分率数据错误");
		}
		tvDtbgDate.setText(GeneralUtils.getDateString());
		tvDtbgTms.setText(lxDatas.size() + "");
		// The result is the mean percentage per counted question. With nothing counted it shows
		// "0" rather than dividing by zero.
		tvDtbgZql.setText(allNum > 0 ? AndroidUtils.decimalDouble(rightNum / allNum) + "" : "0");
		tvDtbgBdfl.setText(AndroidUtils.decimalDouble(bdfl) + "");
		tvDtbgTime.setText(timeSpan);
		tvDtbgVideoTime.setText(rwxqMap != null && rwxqMap.get("wkckhs") != null ? rwxqMap.get("wkckhs").toString() : "");
		gvDtbg.setAdapter(new DaTiBaoGaoAdapter(lxDatas, mapDas, this));
		if (zsdList != null) {
			lvDtbgZsd.setAdapter(new BaoGaoZhiShiDianAdapter(this, zsdList));
		}
	}
}
