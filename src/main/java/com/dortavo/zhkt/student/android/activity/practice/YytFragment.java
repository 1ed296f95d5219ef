/*
 * Runs one speech-scoring question inside a test activity. Once the view is created and visible,
 * it loads the reference text through a ProgressExecutor task and configures a native scoring
 * engine. Pressing the record button starts the engine, starts a timer thread and streams recorder
 * buffers to the engine. The engine callback passes JSON results to setResult, which formats the
 * scores, stores them in the bean and lxMap, and hands both to the host CePingActivity. The
 * video_status field is read and written by the UI thread, the timer thread and onDestroy.
 */
package com.dortavo.zhkt.student.android.activity.practice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dortavo.jsxx.imc.android.BaseFragment;
import com.dortavo.permission.PermissionsUtil;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.view.SFWebView;

import eb.android.DialogUtils;
import eb.android.ProgressExecutor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tt.AIRecorder;
import tt.AiUtil;
import tt.SkEgn;

@SuppressLint({ "ValidFragment", "NewApi" })
public class YytFragment extends BaseFragment {
	private static final String ARG_POSITION = "position";
	// onCreateView checks these permissions; if any is missing, no view is inflated and lazyLoad
	// never runs.
	static final String[] PERMISSIONS = new String[] {
			Manifest.permission.RECORD_AUDIO };
	/** 是否初始化完成 */
	private boolean isPrepared;
	/** 是否已被加载过一次 */
	private boolean mHasLoadedOnce;
	private View mFragmentView;
	public int position;
	private SFWebView wvTm;
	// Score map handed to the host: "df" starts at 0.0 and is replaced by the pronunciation score
	// in setResult, while "fs" stays 100.0.
	private Map<String, Object> lxMap;
	private final String cloudServer = "ws://gray.17kouyu.com:8090";
	private final String appkey = "YOUR_APP_KEY";
	private final String secretkey = "YOUR_SECRET_KEY";
	private final String cloudprovision = "skegn.provision";
	// coreType decides the request sent to the engine, how the recording time is estimated and
	// which per-word breakdown setResult builds.
	private String coreType;
	private String refText;
	private String fn;
	private String qType;
	private String question;
	public String kmh;
	private String serverType;
	// Shared with the timer thread, whose loop ends as soon as this becomes STOP.
	engine_status video_status = engine_status.IDLE;
	private Button btnLy;
	private CepingCpDaBean bean = new CepingCpDaBean();
	private AIRecorder recorder = null;
	// recordDuration is in seconds; recordStartTime is seconds since the epoch, kept as a double
	// so the timer can subtract to get elapsed seconds.
	private float recordDuration = 0.0f;
	private double recordStartTime = 0.0f;
	private String currentEngine;
	private LinearLayout llLoadError;
	// Zero means no engine handle has been created yet.
	private static long engine = 0;
	JSONObject cfg = null;
	// Both are filled by initVoice; params is serialized and passed on every skegn_start, so
	// initVoice must have run before the record button is pressed.
	JSONObject params = null;

	@Override
	public void setArguments(Bundle bundle) {
		super.setArguments(bundle);
	}

	// The caller's map is stored, not copied, and the constructor writes default df/fs into it, so
	// the caller sees those writes and later scores.
	public static YytFragment newInstance(int position,
			Map<String, Object> educsrc) {
		YytFragment newFragment = new YytFragment(educsrc, position);
		Bundle bundle = new Bundle();
		bundle.putInt(ARG_POSITION, position);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	// Used when the framework recreates the fragment: an empty map and position 0, with the real
	// position restored from the arguments in onCreateView.
	public YytFragment() {
		this(new HashMap<String, Object>(), 0);
	}

	// Seeds the answer bean as a voice-type answer with an empty picture path, an empty choice
	// answer and a grade of 0.
	public YytFragment(Map<String, Object> educsrc, int position) {
		super();
		this.lxMap = educsrc;
		lxMap.put("df", 0.0);
		lxMap.put("fs", 100.0);
		this.position = position;
		bean.setZgtDaPicPath("");
		bean.setSfzmt(false);
		bean.setTx(CepingCpDaBean.YYT);
		bean.setDxtDa("");
		bean.setZgtPgjg(0);
	}

	@Override
	public void onStop() {
		System.gc();
		super.onStop();
	}

	@Override
	protected void onVisible() {
		// lazyLoad also checks its own flags, so this only avoids a call that would already return
		// early.
		if (!mHasLoadedOnce) {
			lazyLoad();
		}
		super.onVisible();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (getArguments() != null) {
			// The default argument keeps the constructor's position if the bundle lacks the key.
			position = getArguments().getInt(ARG_POSITION, position);
		}
		boolean isLack = PermissionsUtil.PermissionChecker(getActivity(),
				PERMISSIONS);
		// On the first call mFragmentView is still null here, so the fragment shows no view until
		// permission is granted.
		if (isLack) {
			return mFragmentView;
		}
		// The view is inflated once and reused; isPrepared must be set before lazyLoad, which
		// returns early without it.
		if (mFragmentView == null) {
			mFragmentView = inflater.inflate(R.layout.fragment_yuyinti,
					container, false);
			// 准备完毕
			isPrepared = true;
			lazyLoad();
		}
		// 因为共用一个Fragment视图，所以当前这个视图已被加载到Activity中，必须先清除后再加入Activity
		ViewGroup parent = (ViewGroup) mFragmentView.getParent();
		// Android throws IllegalStateException when a view that already has a parent is added
		// again.
		if (parent != null) {
			parent.removeView(mFragmentView);
		}
		return mFragmentView;
	}

	/**
	 * 懒加载数据
	 */
	@Override
	protected void lazyLoad() {
		// 准备已完毕并对用户可见并没有加载过数据
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			// Runs only once, and only after the view exists and the fragment is visible.
			return;
		}
		// Sentence scoring is chosen here; refText is overwritten later by the loading task before
		// the engine is configured.
		this.serverType = "英文语句评测1";
		this.coreType = "en.sent.score";
		this.refText = "hello";
		this.question = null;
		this.qType = null;
		initView();
		initViewData();
		initListener();
		mHasLoadedOnce = true;
		if (((CePingActivity) this.getActivity()).endTime != null
				&& ((CePingActivity) this.getActivity()).endTime.getTime() > 0
				&& ((CePingActivity) this.getActivity()).endTime.getTime() < new Date()
						.getTime()) {
		}

	}

	// 初始化view
	private void initView() {
		// Requires mFragmentView to be inflated, which lazyLoad's isPrepared check guarantees.
		llLoadError = (LinearLayout) mFragmentView
				.findViewById(R.id.ll_ts_cp_zizhu_loaderror);
		wvTm = (SFWebView) mFragmentView.findViewById(R.id.webview_tm);
		btnLy = (Button) mFragmentView.findViewById(R.id.btn_luyin);
	}

	// 初始化viewdata
	private void initViewData() {
		// execute produces the text and configures the engine, doResult shows it, and doException
		// reveals the retry layout.
		ProgressExecutor<String[]> peZxlxtm = new ProgressExecutor<String[]>(
				this.getActivity(), R.drawable.progress_bar_loading) {
			@Override
			public String[] execute() throws Exception {
				// Only index 0 is filled; doResult reads only that slot.
				String[] urls = new String[2];
				// 先写死
				urls[0] = "fuck,i love it.no,i'm not;he say,'get out'";
				if (urls[0] != null) {
					// refText is set before initVoice so the engine request carries the same text
					// that is displayed.
					refText = urls[0];
					initVoice();
				}
				return urls;
			}

			@Override
			public void doException(Exception e) {
				// Tapping this layout hides it and reruns initViewData (see initListener).
				llLoadError.setVisibility(View.VISIBLE);
				super.doException(e);
			}

			@Override
			public void doResult(String[] result) {
				String tmtitle = "语音内容:";
				String tm = "";
				if (result[0] != null) {
					tm = result[0];

				}

				// The page is the label followed by the text, loaded as HTML with an empty base
				// URL.
				wvTm.loadDataWithBaseURL("", tmtitle + tm, "text/html", "utf-8",
						"");
				// TEXT_AUTOSIZING exists only from API 19; older devices use NORMAL.
				if (Build.VERSION.SDK_INT >= 19) {
					wvTm.getSettings().setLayoutAlgorithm(
							WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
				} else {
					wvTm.getSettings().setLayoutAlgorithm(
							WebSettings.LayoutAlgorithm.NORMAL);
				}
				wvTm.setClickable(true);
				wvTm.setLongClickable(true);
				wvTm.getSettings().setSupportZoom(false);
				wvTm.getSettings().setBuiltInZoomControls(false);
			}
		};
		peZxlxtm.start();

	};

	@SuppressLint("ClickableViewAccessibility")
	private void initListener() {

		llLoadError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				llLoadError.setVisibility(View.GONE);
				initViewData();

			}
		});
		// 录音按钮监听
		btnLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnLy.setText("结束录音");
				// The button stays disabled until setResult re-enables it on the UI thread.
				btnLy.setEnabled(false);
				// The engine fills this 64-byte buffer with the session id, which is trimmed and
				// used as the wav file name.
				byte[] id = new byte[64];
				int rv = SkEgn.skegn_start(engine, YytFragment.this.params
						.toString(), id, YytFragment.this.callback,
						YytFragment.this.getActivity());

				if (rv != 0) {
					// This text is not JSON, so setResult only resets the button.
					YytFragment.this.setResult("skegn_start failed");
				} else {
					recordStartTime = System.currentTimeMillis() / 1000.0;
					// Estimated time is 0.6 s per counted unit plus 2 s. Chinese types count
					// characters and English types count words: for example, 5 words gives 5 × 0.6
					// + 2 = 5.0 s. English with no refText gets 30 s.
					if (!YytFragment.this.coreType.contains("en.")) {
						YytFragment.this.recordDuration = AiUtil
								.getHanziCount(YytFragment.this.refText)
								* 0.6f + 2.0f;
					} else {
						if (YytFragment.this.refText == null)
							YytFragment.this.recordDuration = 30.0f;
						else {
							YytFragment.this.recordDuration = AiUtil
									.getWordCount(YytFragment.this.refText)
									* 0.6f + 2.0f;
						}
					}
					// Set before the timer thread starts, since that thread's loop exits as soon
					// as the status is STOP.
					video_status = engine_status.RECORDING;
					new Thread(timerRunnable).start();

					String wavPath = AiUtil
							.getFilesDir(
									YytFragment.this.getActivity()
											.getApplicationContext()).getPath()
							+ "/record/" + new String(id).trim() + ".wav";
					// Each buffer the recorder delivers is fed to the engine as it arrives, so
					// scoring streams alongside recording.
					YytFragment.this.recorder.start(wavPath,
							new AIRecorder.Callback() {
								@Override
								public void run(byte[] buff, int size) {
									SkEgn.skegn_feed(engine, buff, size);
								}
							});
				}
			}
		});
	}

	// Republishes the answer bean to the host on any result, whatever the request or result code.
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intentResult) {
		((CePingActivity) this.getActivity()).setTmDa(position, bean);
	}

	// Clears the picture path so the answer no longer refers to an image.
	public void setOOMPic() {
		DialogUtils.showShortToast(getContext(), "手机内存不够，请清理缓存");
		bean.setZgtDaPicPath("");
	}

	// IDLE before any recording, RECORDING between skegn_start and the stop, and STOP afterwards.
	private enum engine_status {
		IDLE, RECORDING, STOP
	}

	// 初始化录音机
	private void initVoice() {
		this.cfg = new JSONObject();
		try {
			this.cfg.put("appKey", appkey);
			this.cfg.put("secretKey", secretkey);
			this.cfg.put("cloud", new JSONObject("{"
					+ "\"server\": \"" + cloudServer + "\", "
					+ "serverList:\"\"}"));
			// The provision asset is copied to a real file because the config passes the engine a
			// file path, not an asset.
			InputStream is = this.getActivity().getAssets()
					.open(cloudprovision);
			File pfile = new File(AiUtil.externalFilesDir(this.getActivity()),
					cloudprovision);
			AiUtil.writeToFile(pfile, is);
			is.close();
			this.cfg.put("provision", pfile.getAbsolutePath());
			// The serial number is only computed and printed; it does not change cfg.
			String serialNum = getSerialNumber(this.cfg.toString());
			System.out.println(serialNum);
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// engine is static, so every instance of this fragment shares it: it is made once and
		// reused, as the engine has no call that deletes it.
		if (this.engine == 0)
			this.engine = SkEgn.skegn_new(this.cfg.toString(), this.getActivity());
		// A failed creation goes to setResult with plain text, which just resets the record
		// button.
		if (this.engine != 0) {
			this.currentEngine = new String(this.serverType);
		} else {
			setResult("create engine failed");
		}
		this.recorder = AIRecorder.getInstance();
		this.params = new JSONObject();
		try {
			// Audio is described as 16 kHz, mono, 2-byte samples in wav format, with speex
			// compression.
			JSONObject audioJson = new JSONObject(
					"{"
							+ "\"audioType\": \"wav\","
							+ "\"sampleBytes\": 2,"
							+ "\"sampleRate\": 16000,"
							+ "\"channel\": 1," + "\"compress\": \"speex\"}");
			this.params.put("app", new JSONObject("{" + "\"userId\":"
					+ "\"userId0\"" + "}"));
			this.params.put("coreProvideType", "cloud");
			JSONObject request = new JSONObject();
			if (this.coreType.equals("en.word.score"))
				request.put("dict_type", "KK");
			request.put("coreType", this.coreType);
			request.put("attachAudioUrl", 1);
			if (this.refText != null) {
				// Open types require qType to hold an integer string, since Integer.parseInt
				// throws on anything else.
				if (this.coreType.contains("open")) {
					request.put("qClass", 2);
					request.put("qType", Integer.parseInt(this.qType));
				}
				request.put("refText", this.refText);
			}
			this.params.put("audio", audioJson);
			this.params.put("request", request);
			System.out.println(this.params.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private String getSerialNumber(String cfg) {
		byte[] buf = new byte[64];
		JSONObject cfg_json = null;
		SkEgn.skegn_get_device_id(buf, this.getActivity());

		try {
			cfg_json = new JSONObject(cfg);
			cfg_json.put("deviceId", new String(buf).trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		byte[] cfg_b = Arrays.copyOf(cfg_json.toString().getBytes(), 1024);
		int ret = SkEgn.skegn_opt(0, 6, cfg_b, 1024);

		return ret > 0 ? new String(cfg_b, 0, ret) : new String(cfg_b);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels only a session that is still recording; finished sessions need no cancel.
		if ((this.engine != 0) && (video_status == engine_status.RECORDING)) {
			SkEgn.skegn_cancel(this.engine);
			video_status = engine_status.STOP;
		}
		if (this.recorder != null) {
			// Setting recorder to null makes the timer thread's null check skip stopping it again.
			this.recorder.stop();
			this.recorder = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		// Reports every menu item as handled.
		return true;
	}

	// Non-JSON input leaves keyValue empty, so only the raw text is checked for "error". For JSON
	// with a result object, each present score is appended as a labelled line.
	private void setResult(String r) {
		String keyValue = "";
		try {
			JSONObject json = new JSONObject(r);
			if ((json != null) && (json.has("result"))) {
				JSONObject resultjson = json.getJSONObject("result");
				if (resultjson.has("overall")) {
					keyValue = keyValue + "总    分: "
							+ resultjson.getString("overall") + "\n";
					// Needs "pronunciation" whenever "overall" exists; otherwise getString throws,
					// and the catch skips the rest of the formatting. For example, "85" is stored
					// as 85.0.
					lxMap.put("df", Double.valueOf(resultjson
							.getString("pronunciation")));
					lxMap.put("fs", 100.0);
				}
				if (resultjson.has("integrity"))
					keyValue = keyValue + "完整度: "
							+ resultjson.getString("integrity") + "\n";
				if (resultjson.has("recognition"))
					keyValue = keyValue + "识别结果: "
							+ resultjson.getString("recognition") + "\n";
				if (resultjson.has("confidence"))
					keyValue = keyValue + "匹配度: "
							+ resultjson.getString("confidence") + "\n";
				if (resultjson.has("fluency"))
					keyValue = keyValue + "流利度: "
							+ resultjson.getString("fluency") + "\n";
				if (resultjson.has("pronunciation"))
					keyValue = keyValue + "发音得分："
							+ resultjson.getString("pronunciation") + "\n";
				if (resultjson.has("speed"))
					keyValue = keyValue + "语速："
							+ resultjson.getString("speed") + " 词/分\n";
				// Sentence-end intonation is shown only for sentence scoring with an overall score
				// above 0.
				if ((resultjson.has("rear_tone"))
						&& (this.coreType.equals("en.sent.score"))
						&& (resultjson.getInt("overall") > 0)) {
					keyValue = keyValue + "句末语调："
							+ resultjson.getString("rear_tone") + "\n";
				}
				if (this.coreType.equals("en.word.score")) {
					keyValue = keyValue + "音素得分：/";
					// Only the first word's phonemes are listed, in the form "/ph:score /ph:score
					// /".
					JSONArray wjson = resultjson.getJSONArray("words")
							.getJSONObject(0).getJSONArray("phonemes");
					for (int i = 0; i < wjson.length(); ++i) {
						keyValue += wjson.getJSONObject(i).getString("phoneme")
								+ ":"
								+ wjson.getJSONObject(i).getString(
										"pronunciation") + " /";
					}
					keyValue += "\n";
				} else if (this.coreType.equals("en.sent.score")) {
					keyValue = keyValue + "单词得分：\n";
					JSONArray wjsono = resultjson.getJSONArray("words");
					for (int i = 0; i < wjsono.length(); ++i) {
						// Strips punctuation and double quotes; if a quote remains at either end,
						// every apostrophe goes. For example, "it." becomes "it" and "'get"
						// becomes "get".
						String word = wjsono.getJSONObject(i)
								.getString("word")
								.replaceAll("\\.|\\,|\\!|\\;|\\?|\"", "");
						if (word.startsWith("'") || word.endsWith("'")) {
							word = word.replaceAll("'", "");
						}
						keyValue += word + ": ";
						keyValue += wjsono.getJSONObject(i)
								.getJSONObject("scores").getString("overall")
								+ "  ";
					}
					keyValue += "\n";
				}

				// The bean and map are handed over before the details are appended, so the stored
				// analysis holds only the summary lines.
				bean.setYytJx(keyValue);
				((CePingActivity) this.getActivity())
						.setTmDa(position, bean);
				((CePingActivity) this.getActivity()).setYytDf(position, lxMap);
				keyValue += "\n结果详情:\n";
				keyValue += resultjson.toString(4);
				// r is cleared so the final text is the summary plus the indented details, without
				// the raw JSON again.
				r = "";
				System.out.println(keyValue);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String result = keyValue + r;
		// Views may only be touched on the main thread, and setResult is reached from the engine
		// callback.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				// An error result stops a session that is still recording, so the timer and engine
				// do not keep running.
				if (result.contains("error"))
					if (video_status == engine_status.RECORDING) {
						SkEgn.skegn_stop(engine);
						video_status = engine_status.STOP;
					}
				btnLy.setText("重新录音");
				btnLy.setEnabled(true);
			}
		});
	}

	// Only JSON messages are handled; each is parsed and re-serialized with 4-space indent before
	// setResult. Returning 0 is the callback's result for every message.
	private SkEgn.skegn_callback callback = new SkEgn.skegn_callback() {
		@Override
		public int run(byte[] id, int type, byte[] data, int size) {
			if (type == SkEgn.SKEGN_MESSAGE_TYPE_JSON) {
				String result = new String(data, 0, size).trim();
				try {
					JSONObject json = new JSONObject(result);
					YytFragment.this.setResult(json.toString(4));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return 0;
		}
	};

	// Polls every 20 ms until the status becomes STOP or the elapsed time passes recordDuration,
	// so a 5.0 s estimate gives about 250 loops. It then stops the recorder and the engine.
	private Runnable timerRunnable = new Runnable() {
		public void run() {
			float duration = 0.0f;
			while ((video_status != engine_status.STOP)
					&& (duration <= recordDuration)
					) {
				try {
					Thread.sleep(20L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				double now = System.currentTimeMillis() / 1000.0;
				duration = (float) (now - recordStartTime);

				int progress = Math.round(duration * 100.0f / recordDuration);
			}
			AIRecorder rec = YytFragment.this.recorder;
			if (rec != null) {
				rec.stop();
			}
			// Stopping here covers both exits, so the engine is told to stop even when the time
			// ran out.
			SkEgn.skegn_stop(YytFragment.this.engine);
			video_status = engine_status.STOP;
		}
	};

}
