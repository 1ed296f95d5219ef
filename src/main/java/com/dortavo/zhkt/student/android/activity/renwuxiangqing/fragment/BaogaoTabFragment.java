/*
 * Shows a report tab for a finished task: question count, accuracy, class score rate, answer grid,
 * knowledge-point rates and two viewing durations. Loading starts from lazyLoad, which only
 * proceeds once the view is inflated and the fragment is visible. It then runs initData, whose
 * executor makes four service calls and whose doResult turns the returned question list into
 * per-index answer beans (mapDas) and scores (mapDf) before setData fills the views. Tapping a
 * grid item opens CuotiguileiActivity for a result, and onActivityResult writes that grading into
 * the question map, sends it to the server and, on success, reloads through initData.
 */
package com.dortavo.zhkt.student.android.activity.renwuxiangqing.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.controls.view.noscrollgridview.NoScrollGridView;
import com.android.controls.view.noscrolllistview.NoScrollListView;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.practice.CepingCpDaBean;
import com.dortavo.zhkt.student.android.activity.practice.cuotiguilei.CuotiguileiActivity;
import com.dortavo.zhkt.student.android.activity.practice.datibaogao.DaTiBaoGaoAdapter;
import com.dortavo.jsxx.imc.android.BaseFragment;
import com.dortavo.zhkt.student.android.utils.GeneralUtils;
import com.dortavo.znfx.xscx.client.service.XsCtjService;
import com.dortavo.zntk.sjgl.shared.model.Zj_Sj;
import com.dortavo.zntk.stgl.shared.model.Tk_St;
import com.dortavo.znts.tsxl.shared.model.Ts_Cwlx;
import com.dortavo.zypt2.lx.service.LxServiceDispatcher;
import com.dortavo.zypt2.task.service.XsTaskService;

import eb.android.AndroidUtils;
import eb.android.DialogUtils;
import eb.android.ProgressExecutor;
import eb.client.ClientFactory;
import eb.client.ClientLoginUser;
import eb.client.LoginUser;
import eb.client.ParamProviderFactory;
import eb.pub.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报告tab
 *
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class BaogaoTabFragment extends BaseFragment {

	private static final String ARG_POSITION = "position";
	private static final String NOTM_TOAST = "该任务没有评测题目";
	private Button btnStart;
	// isPrepared turns true once the layout is inflated; mHasLoadedOnce stops a reload each time
	// the tab becomes visible again.
	private boolean isPrepared;
	private boolean mHasLoadedOnce;
	private DaTiBaoGaoAdapter mTmAdapter;
	private BaoGaoZhiShiDianAdapter mZsdAdapter;
	private NoScrollListView lvZsd;
	private List<Map<String, Object>> lxDatas;
	private String taskId;
	private String lxjcjId;
	private String timeSpan;
	private  Map<String, Object> rwxqMap;
	private TextView tvXitiXinxi ;
	// setData adds each question's percentage into rightNum and counts questions in allNum;
	// rightNum / allNum is shown as the accuracy.
	private double rightNum = 0;
	private double allNum = 0;
	// Both maps are keyed by the question's index in lxDatas, so positions in the grid, these maps
	// and onActivityResult line up.
	private Map<Integer, CepingCpDaBean> mapDas;
	private Map<Integer, Double> mapDf;
	private short module = 1;
	private List<Ts_Cwlx> cwlxDatas;
	private NoScrollGridView gvDtbg;
	private Map<String, Object> mDoneTaskInfos;
	private String lxjcjh;
	private String pk;
	private String kmh;
	private List<Map<String, Object>> mCwzsdList;

	private String kjckhs;
	private String wkckhs;
	// The inflated layout is cached so that later onCreateView calls reuse it instead of inflating
	// it again.
	private View mFragmentView;
	public BaogaoTabFragment() {
		super();
	}

	public BaogaoTabFragment(Map<String, Object> _rwxqMap, String taskId, String wkckhs, String kjckhs) {
		super();
		this.rwxqMap = _rwxqMap;
		this.taskId = taskId;
		this.wkckhs = wkckhs;
		this.kjckhs = kjckhs;
	}

	// The position, the task map, the task id and the two duration strings go into the arguments
	// Bundle, so a recreated fragment can restore them.
	public static BaogaoTabFragment newInstance(int position, Map<String, Object> _rwxqMap, String taskId, String wkckhs, String kjckhs) {
		BaogaoTabFragment fragment = new BaogaoTabFragment(_rwxqMap, taskId, wkckhs, kjckhs);
		Bundle args = new Bundle();
		args.putInt(ARG_POSITION, position);
		// The map is copied into a HashMap so it can go into the Bundle as a Serializable; a null
		// map is stored as null.
		args.putSerializable("rwxqMap", _rwxqMap == null ? null : new HashMap<String, Object>(_rwxqMap));
		args.putString("taskId", taskId);
		args.putString("wkckhs", wkckhs);
		args.putString("kjckhs", kjckhs);
		fragment.setArguments(args);
		return fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Arguments are read only when the fields are empty, as after the system recreates the
		// fragment through the no-argument constructor.
		if (rwxqMap == null && args != null) {
			rwxqMap = (Map<String, Object>) args.getSerializable("rwxqMap");
			taskId = args.getString("taskId");
			wkckhs = args.getString("wkckhs");
			kjckhs = args.getString("kjckhs");
		}
	}

	@Override
	protected void onVisible() {
		// Visibility and view creation can arrive in either order; lazyLoad checks both flags, so
		// whichever comes last starts the load.
		if (!mHasLoadedOnce) {
			lazyLoad();
		}
		super.onVisible();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (null == mFragmentView) {
			mFragmentView = inflater.inflate(R.layout.fragment_datibaogao, container, false);
			isPrepared = true;
			lazyLoad();
		}
		// A view that still has its old parent cannot be added to a new container, so it is
		// detached before being returned.
		ViewGroup parent = (ViewGroup) mFragmentView.getParent();
		if (parent != null) {
			parent.removeView(mFragmentView);
		}
		ButterKnife.bind(this, mFragmentView);
		return mFragmentView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void lazyLoad() {
		// Returns early until the view exists and the isVisible flag is set, and after the first
		// successful start.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		
		gvDtbg = (NoScrollGridView) mFragmentView.findViewById(R.id.gv_dtbg);
		lvZsd = (NoScrollListView) mFragmentView.findViewById(R.id.lv_dtbg_zsd);
		initData();
		initListener();
		
		// Set as soon as the request starts, so becoming visible again before the result arrives
		// does not start a second request.
		mHasLoadedOnce = true;
	}

	private void initData() {
		ProgressExecutor<Map<String, Object>> peZxlxData = new ProgressExecutor<Map<String, Object>>(getActivity(), R.drawable.progress_bar_loading) {
			@Override
			public Map<String, Object> execute() throws Exception {
				// Missing keys become empty strings, except pk, which stays null.
				kmh = rwxqMap.get("kmh") == null ? "" : rwxqMap.get("kmh").toString();
				Zj_Sj sj = new Zj_Sj();
				String sjid = rwxqMap.get("sjId") == null ? "" : rwxqMap.get("sjId").toString();
				sj.setSjid(sjid);
				sj.setMc("");
				lxjcjh = rwxqMap.get("lxjcjh") == null ? "" : rwxqMap.get("lxjcjh").toString();
				String studentId = LoginUser.user.getUserid();
				pk = rwxqMap.get("id") == null ? null : rwxqMap.get("id").toString();
				Map<String, Object> sjAll = ClientFactory.createService(LxServiceDispatcher.class).getLxj(sjid, lxjcjh, (short) 1, pk);
				cwlxDatas = ClientFactory.createService(XsCtjService.class).queryCwlx(kmh, studentId);
				mDoneTaskInfos = ClientFactory.createService(XsTaskService.class).getDoneTaskInfos(LoginUser.user.getUserid(), taskId);
				//获取知识点得分率
				Map<String,Object> xsrwZsdDfl = ClientFactory.createService(XsTaskService.class).getXsrwZsdDfl(taskId,lxjcjh);
				// The knowledge-point rates go into the returned map under "xsrwZsdDfl", so
				// doResult gets every result in one object.
				sjAll.put("xsrwZsdDfl", xsrwZsdDfl);
				return sjAll;
			}

			@Override
			public void doException(Exception ex) {
				DialogUtils.showMessageDialog(BaogaoTabFragment.this.getActivity(), ex.getMessage());
				super.doException(ex);
			}

			@Override
			public void doResult(Map<String, Object> sjAll) {
				// With no result, setData is skipped but the two durations below are still shown.
				if (sjAll == null) {
					DialogUtils.showShortToast(BaogaoTabFragment.this.getActivity(), "该任务没有报告");
				} else {
					lxDatas = (List<Map<String, Object>>) sjAll.get("stList");
					Map<String,Object> xsrwZsdDfl = (Map<String, Object>) sjAll.get("xsrwZsdDfl");
					mCwzsdList = (List<Map<String, Object>>) xsrwZsdDfl.get("zsddfl");
					// A null question list is replaced with an empty one, so the count shows 0 and
					// the loop and setData run over zero items.
					if (lxDatas != null) {
						tvDtbgTms.setText(lxDatas.size() + "");
					} else {
						lxDatas = new ArrayList<Map<String, Object>>();
						tvDtbgTms.setText("0");
					}
					String sjid = rwxqMap.get("sjId") == null ? "" : rwxqMap.get("sjId").toString();
					lxjcjId = sjid;
					timeSpan = (String) sjAll.get("timeSpan");
					// Fresh maps on each load, so a reload after grading keeps no beans from the
					// previous list.
					mapDas = new HashMap<Integer, CepingCpDaBean>();
					mapDf = new HashMap<Integer, Double>();
					for (int i = 0; i < lxDatas.size(); i++) {
						Map<String, Object> mapDa = lxDatas.get(i);
						CepingCpDaBean daBean = new CepingCpDaBean();
						try {
							// Objective questions get a bean only when an answer (zdda) exists; an
							// sfzmt of 0 means false, any other value true.
							if (Tk_St.isKgt((Short) mapDa.get("tx") + "")) {
								boolean sfPg = true; 
								String zdda = mapDa.get("zdda") == null ? null : (String) mapDa.get("zdda");
								Double df = 0D;
								if (zdda != null) {
									df = (Double) mapDa.get("df");
									
									Short sfzmt = (Short) mapDa.get("sfzmt");
									if (sfzmt == 0) {
										daBean.setSfzmt(false);
									} else {
										daBean.setSfzmt(true);
									}
									daBean.setTx(0);
									daBean.setDxtDa(zdda);
									daBean.setZgtDaPicPath("");
									daBean.setZdtDaStr("");
									daBean.setZdtDaVoicePath("");
									daBean.setSfPg(sfPg);
									mapDas.put(i, daBean);
								}
								// An unanswered objective question still gets a score entry of 0.
								mapDf.put(i, df);
							} else {
								// 答案字符串
								String zdda = mapDa.get("zdda") == null ? null : (String) mapDa.get("zdda");
								// 文件路径
								String wjlj = mapDa.get("wjlj") == null ? null : (String) mapDa.get("wjlj");
								String wjUrl = mapDa.get("wjUrl") == null ? null : (String) mapDa.get("wjUrl");

								if (zdda != null) {
									// 简答文字
									Short sfzmt = (Short) mapDa.get("sfzmt");
									if (sfzmt == 0) {
										daBean.setSfzmt(false);
									} else {
										daBean.setSfzmt(true);
									}
									daBean.setTx(1);
									daBean.setDxtDa("");
									daBean.setZgtDaPicPath("");
									daBean.setZdtDaStr(zdda);
									daBean.setZdtDaVoicePath("");
									// A pgfs of 0 marks the answer as not graded and scores it 0;
									// otherwise the result is 1 when the full mark fs exceeds the
									// score df (for example fs 5.0, df 3.0) and 2 in the other
									// cases.
									int sfPg = (short) mapDa.get("pgfs");
									if (sfPg == 0) {
										daBean.setSfPg(false);
										mapDf.put(i, 0.0);
									} else {
										daBean.setSfPg(true);
										Double df = (Double) mapDa.get("df");
										Double fs = (Double) mapDa.get("fs");
										if (fs > df) {
											daBean.setZgtPgjg(1);
										} else if (fs == df) {
											daBean.setZgtPgjg(2);
										} else {
											daBean.setZgtPgjg(2);
										}
										mapDf.put(i, df);
									}
									mapDas.put(i, daBean);
								} else if (wjlj != null && wjlj.endsWith("amr")) {
									Short sfzmt = (Short) mapDa.get("sfzmt");
									if (sfzmt == 0) {
										daBean.setSfzmt(false);
									} else {
										daBean.setSfzmt(true);
									}
									daBean.setTx(1);
									daBean.setDxtDa("");
									daBean.setZgtDaPicPath("");
									daBean.setZdtDaStr("");
									// The file URL is the app URL followed by wjUrl, passed
									// through Utils.genSsoUrl with the login token.
									String voicePath = Utils.genSsoUrl(ParamProviderFactory.getParamProvider().getAppURL() + wjUrl, ClientLoginUser.user.getUser().getToken());
									daBean.setZdtDaVoicePath(voicePath);
									int sfPg = (short) mapDa.get("pgfs");
									if (sfPg == 0) {
										daBean.setSfPg(false);
										mapDf.put(i, 0.0);
									} else {
										daBean.setSfPg(true);
										Double df = (Double) mapDa.get("df");
										// For voice answers a score of exactly 0 gives result 1
										// and any other score gives 2.
										if (df == 0) {
											daBean.setZgtPgjg(1);
										} else {
											daBean.setZgtPgjg(2);
										}
										mapDf.put(i, df);
									}
									mapDas.put(i, daBean);
								} else if (wjlj != null && !wjlj.endsWith("amr")) {
									Short sfzmt = (Short) mapDa.get("sfzmt");
									if (sfzmt == 0) {
										daBean.setSfzmt(false);
									} else {
										daBean.setSfzmt(true);
									}
									daBean.setTx(1);
									daBean.setDxtDa("");
									String picPath = Utils.genSsoUrl(ParamProviderFactory.getParamProvider().getAppURL() + wjUrl
											, ClientLoginUser.user.getUser().getToken());
									daBean.setZgtDaPicPath(picPath);
									daBean.setZdtDaStr("");
									daBean.setZdtDaVoicePath("");
									Short pgfs = (Short) mapDa.get("pgfs");
									if (pgfs == 0) {
										daBean.setSfPg(false);
										mapDf.put(i, 0.0);
									} else {
										daBean.setSfPg(true);
										Double df = (Double) mapDa.get("df");
										Double fs = (Double) mapDa.get("fs");
										if (fs > df) {
											daBean.setZgtPgjg(1);
										} else if (fs == df) {
											daBean.setZgtPgjg(2);
										} else {
											daBean.setZgtPgjg(2);
										}
										mapDf.put(i, df);
									}
									mapDas.put(i, daBean);
								}
							}
						} catch (Error e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					setData();
				}
				// The durations come from the constructor or arguments, not from the service
				// result.
				shipingshichang.setText(wkckhs);
				kejianshichang.setText(kjckhs);
			}
		};
		peZxlxData.start();
	}
	
	@BindView(R.id.tv_dtbg_bdfl)
	TextView tvDtbgBdfl;
	@BindView(R.id.tv_dtbg_zql)
	TextView tvDtbgZql;
	@BindView(R.id.tv_dtbg_tms)
	TextView tvDtbgTms;
	@BindView(R.id.tv_dtbg_time)
	TextView tvDtbgTime;
	@BindView(R.id.tv_ts_dtbg_date)
	TextView tvTsDtbgDate;
	@BindView(R.id.shipingshichang)
	TextView shipingshichang;
	@BindView(R.id.kejianshichang)
	TextView kejianshichang;
	
	

	// The whole question list and the tapped position go to the grading screen; request code 1 is
	// matched in onActivityResult.
	private void initListener() {
		if (gvDtbg != null) {
			gvDtbg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					String lxjcjhValue = rwxqMap.get("lxjcjh") == null ? "" : rwxqMap.get("lxjcjh").toString();
					Intent intent = new Intent(getActivity(), CuotiguileiActivity.class);
					intent.putExtra("lxDatas", (Serializable) lxDatas);
					intent.putExtra("position", position);
					intent.putExtra("kmh", kmh);
					intent.putExtra("lxjcjh", lxjcjhValue);
					intent.putExtra("cwlxDatas", (Serializable) cwlxDatas);
					startActivityForResult(intent, 1);
				}
			});
		}
	}

	private void setData() {
		double bdfl = 0.0;
		try {
			// bj_dfl is a fraction scaled to a percentage, for example 0.85 gives 85.0; a value
			// that cannot be parsed shows a toast and leaves 0.
			bdfl = Double.parseDouble(mDoneTaskInfos == null ? "0" : mDoneTaskInfos.get("bj_dfl").toString()) * 100;
		} catch (Exception e) {
			DialogUtils.showShortToast(getActivity(), "班得分率数据错误");
		}
		
		tvDtbgBdfl.setText(AndroidUtils.decimalDouble(bdfl) + "");
		tvTsDtbgDate.setText(GeneralUtils.getDateString());
		tvDtbgTime.setText(timeSpan);
		// Listening-type questions add df itself (df * 100 / 100). Objective ones add df * 100 /
		// fs only when the stored answer equals kgtda, yet always count toward allNum. Other
		// questions count only when pgfs is neither 0 nor 3, and add a share only when df > 0.
		// Example: two objective questions with fs 5, one right with df 5, give rightNum 100 and
		// allNum 2, so 50 is shown.
		for (int i = 0; i < lxDatas.size(); i++) {
			String kgtda = lxDatas.get(i).get("kgtda") + "";
			CepingCpDaBean tsBean = mapDas.get(i);
			String type = lxDatas.get(i).get("tx") + "";
			Short pgfs = (Short) lxDatas.get(i).get("pgfs");
			Double df = (Double) lxDatas.get(i).get("df");
			Double fs = (Double) lxDatas.get(i).get("fs");
			try {
				if (Tk_St.isYyt(type)) {
					rightNum += df * 100 / 100;
					allNum += 1;
				} else if (Tk_St.isKgt(type)) {
					if (tsBean!=null&&tsBean.getDxtDa()!=null&&!tsBean.getDxtDa().isEmpty()) {
						if (kgtda.equals(tsBean.getDxtDa())) {
							rightNum += df * 100 / fs;
						}
					}
					allNum += 1;
				} else {
					if (pgfs != 0 && pgfs != 3) {
						allNum += 1;
						if (df > 0) {
							rightNum += df * 100 / fs;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// With no counted questions the accuracy is shown as "0" rather than dividing by zero.
		if (allNum > 0) {
			tvDtbgZql.setText(AndroidUtils.decimalDouble(rightNum / allNum) + "");
		} else {
			tvDtbgZql.setText("0");
		}
		// Adapters are rebuilt on every load so they point at the newly built list and maps.
		mTmAdapter = new DaTiBaoGaoAdapter(lxDatas, mapDas, getActivity());
		gvDtbg.setAdapter(mTmAdapter);
		mZsdAdapter = new BaoGaoZhiShiDianAdapter(getActivity(), mCwzsdList);
		lvZsd.setAdapter(mZsdAdapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1) {
			if (data == null) {
				return;
			}
			// A missing result gives -1; like 0, it means nothing was graded. A result of 1 awards
			// full marks and any other value awards 0.
			int jieguo = data.getIntExtra("jieguo", -1);
			if (jieguo == 0 || jieguo == -1) {
				return;
			}
			int position = data.getIntExtra("position", -1);
			if (position == -1) {
				return;
			}
			final Map<String, Object> lxMap = lxDatas.get(position);
			// The question map is updated before the server call, so the adapters can show the new
			// grading immediately; pgfs 1 marks the question as graded.
			lxMap.put("pgfs", (short) 1);
			if (jieguo == 1) {
				lxMap.put("df", lxMap.get("fs"));
			} else {
				lxMap.put("df", 0d);
			}
			final String sth = (String) lxMap.get("sth");
			// The score is captured in a final local so the anonymous executor can send it.
			final double df = jieguo == 1 ? (Double) lxMap.get("fs") : 0;
			new ProgressExecutor<List<Map<String, Object>>>(getActivity(), R.drawable.progress_bar_loading) {
				private int callBack;

				@Override
				public List<Map<String, Object>> execute() throws Exception {
					// Only the returned code matters, so execute returns null and doResult reads
					// callBack.
					callBack = ClientFactory.createService(LxServiceDispatcher.class).pgLxjMx(lxjcjh, sth, df, (short) 1, module, sth);
					return null;
				}

				@Override
				public void doException(Exception ex) {
					// On an exception the locally updated grading is kept and only the lists are
					// refreshed.
					DialogUtils.showMessageDialog(BaogaoTabFragment.this.getActivity(), ex.getMessage());
					mTmAdapter.notifyDataSetChanged();
					mZsdAdapter.notifyDataSetChanged();
					super.doException(ex);
				}

				@Override
				public void doResult(List<Map<String, Object>> result) {
					// A code of 0 means the server rejected the grading, so the question is
					// returned to ungraded with score 0.
					if (callBack == 0) {
						DialogUtils.showShortToast(BaogaoTabFragment.this.getActivity(), "批改失败");
						lxMap.put("pgfs", (short) 0);
						lxMap.put("df", 0d);
						mTmAdapter.notifyDataSetChanged();
						mZsdAdapter.notifyDataSetChanged();
					} else {
						// setData adds onto these totals, so they are zeroed before the reload;
						// otherwise the old sums would be counted twice.
						rightNum = 0;
						allNum = 0;
						CepingCpDaBean tsBean = mapDas.get(position);
						if (tsBean != null) {
							if (df > 0) {
								tsBean.setZgtPgjg(2);
							} else {
								tsBean.setZgtPgjg(1);
							}
						}
						// initData is called directly, bypassing the mHasLoadedOnce guard in
						// lazyLoad, and it rebuilds lxDatas, the maps and the adapters from fresh
						// server data.
						initData();
					}
				}
			}.start();
		}
	}

}
