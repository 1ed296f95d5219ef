/*
 * Hosts one subjective question of an assessment and lets the student answer it in one of three
 * ways: typed text rendered to an image, a photo from the camera or gallery that is then cropped,
 * or a held-to-talk voice recording. The question HTML, and for a sub-question its parent question
 * HTML, is fetched through Ts_ZxlxService once the view is both created and visible. Every answer
 * path fills the shared CepingCpDaBean, keeping one of picture path, voice path or text and
 * clearing the others, and then reports it with CePingActivity.setTmDa(position, bean). Camera and
 * gallery results pass through a crop screen under request code 10 before they reach the bean.
 */
package com.dortavo.zhkt.student.android.activity.practice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.controls.view.imagecropper.CropIntent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortavo.jsxx.imc.android.BaseFragment;
import com.dortavo.permission.PermissionsUtil;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zhkt.student.android.activity.SoundMeter;
import com.dortavo.zhkt.student.android.activity.voice.MusicPlayer;
import com.dortavo.zhkt.student.android.utils.GeneralUtils;
import com.dortavo.zhkt.student.android.utils.PictrueUtils;
import com.dortavo.zhkt.student.android.view.SFWebView;
import com.dortavo.zhkt.student.android.view.fresco.ImageLoader;
import com.dortavo.znts.zxlx.client.service.Ts_ZxlxService;

import eb.android.AndroidUtils;
import eb.android.DialogUtils;
import eb.android.ProgressExecutor;
import eb.android.utils.PictureUtils;
import eb.client.ClientFactory;
import eb.client.LoginUser;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 测评作答单个主观题
 */
@SuppressLint({"ValidFragment","NewApi"})
public class ZgtFragment extends BaseFragment {
	// Bundle key for the question index; the other keys are literal strings in newInstance and
	// onCreate.
	private static final String ARG_POSITION = "position";
	public int position;
	// Question record; the "sth" entry identifies the question and "mtsth" its parent question,
	// both read when the HTML is loaded.
	public Map<String, Object> lxMap;
	public String kmh;
	public String lxjcjId;
	// True when the question is a sub-question, which shows the extra parent-question web view and
	// divider.
	public boolean isZmt;
	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
	}
	public ZgtFragment() {
		this(0, null, null, null, false);
	}
	// The question data also goes into the arguments Bundle, so a fragment recreated by the system
	// gets it back in onCreate. The answer bean starts with an empty picture path and answer,
	// sfzmt false, tx 1 and zgtPgjg 0.
	public ZgtFragment(int position,Map<String, Object> lxMap,String kmh,String lxjcjId,boolean iszmt) {
		this.position=position;
		this.lxMap=lxMap;
		this.kmh=kmh;
		this.lxjcjId=lxjcjId;
		isZmt=iszmt;
		bean.setZgtDaPicPath("");
		bean.setSfzmt(false);
		bean.setTx(CepingCpDaBean.ZGT);
		bean.setDxtDa("");
		bean.setZgtPgjg(0);
	}
	// Preferred factory: it sets the fields directly and also copies them into the arguments
	// Bundle, so a copy made by the system through the no-argument constructor can restore them in
	// onCreate.
	public static ZgtFragment newInstance(int position,Map<String, Object> lxMap,String kmh,String lxjcjId,boolean iszmt) {
		ZgtFragment f = new ZgtFragment(position,lxMap,kmh,lxjcjId,iszmt);
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		// The map is copied into a HashMap because putSerializable needs a Serializable value and
		// the caller's Map type is not known to be one.
		b.putSerializable("lxMap", lxMap == null ? null : new HashMap<String, Object>(lxMap));
		b.putString("kmh", kmh);
		b.putString("lxjcjId", lxjcjId);
		b.putBoolean("isZmt", iszmt);
		f.setArguments(b);
		return f;
	}
	// Restores the fields only when lxMap is still null, which is the case after the no-argument
	// constructor; a fragment built by newInstance keeps the values it was given.
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (lxMap == null && args != null) {
			position = args.getInt(ARG_POSITION, position);
			lxMap = (Map<String, Object>) args.getSerializable("lxMap");
			kmh = args.getString("kmh");
			lxjcjId = args.getString("lxjcjId");
			isZmt = args.getBoolean("isZmt", isZmt);
		}
	}
	protected String friendId;
	protected String userId;
	protected String userName;
	private View mFragmentView;
	private LinearLayout llDaTi,llLoadError;
	private TextView tvSrda;
	private SimpleDraweeView ivPic1;
	private ImageView ivDel1,ivVoiceShow,ivVoiceDelete,ivVoice,ivWrite, ivPhoto, ivCamera;
	private Button btnUpload;
	private EditText edtShouxie;
	private String fn;
	private FrameLayout flPic1,flVoice;
	// 录音相关的控件
	private TextView mBtnRcd;
	private SoundMeter mSensor;
	private ImageView volume;
	private View rcZgt_popup;
	private LinearLayout voice_rcd_hint_rcding,voice_rcd_hint_loading,del_re;
	private ImageView img1, sc_img1;
	private View layoutFgx=null;
	private float recordTime;

	private SFWebView wvTm,wvZmtTm;

	// Recording state for the touch handler: 1 means idle and ready to start, 2 means a recording
	// is in progress; DOWN only acts in state 1 and CANCEL/UP only in state 2.
	private int flag = 1;
	private Handler mHandler = new Handler();
	private String voiceName;

	/** 是否采用语音答题 **/
	private boolean btn_vocie=false;
	
	// Answer for this question, reused across every answer path and handed to CePingActivity after
	// each change.
	private CepingCpDaBean bean=new CepingCpDaBean();

	/**
	 * 显示Fragment是否第一次加载数据
	 */
	private boolean mHasLoadedOnce;
	/**
	 * 视图是否已创建
	 */
	private boolean isPrepared;
	@Override
	public void onStop() {
		System.gc();
		super.onStop();
	}
	// Runs the one-time load when the fragment first becomes visible, covering the case where the
	// view existed before visibility.
	@Override
	protected void onVisible() {
		if(!mHasLoadedOnce){
			lazyLoad();
		}
		super.onVisible();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is cached, so later calls return the same view with the listeners and
		// loaded content already in place.
		if (null == mFragmentView) {
			mFragmentView = inflater.inflate(R.layout.fragment_zhuguanti_1,
					container, false);
			isPrepared=true;
			lazyLoad();
		}
		// A cached view may still be attached to the container of an earlier call; it is detached
		// first because a View can have only one parent.
		ViewGroup parent = (ViewGroup) mFragmentView.getParent();
		if (null != parent) {
			parent.removeView(mFragmentView);
		}

		return mFragmentView;
	}
	// Loads only when the view exists, the fragment is visible and nothing was loaded yet, so it
	// is reached from both onCreateView and onVisible but its body runs at most once.
	@Override
	protected void lazyLoad() {
		if (isPrepared && isVisible && !mHasLoadedOnce) {
			mSensor = new SoundMeter();
			initView();
			initViewData();
			initListener();
			mHasLoadedOnce=true;
		}
	}
	private void initView() {
		llDaTi=(LinearLayout) mFragmentView.findViewById(R.id.ll_ts_cp_zizhu_dati);
		llLoadError=(LinearLayout) mFragmentView.findViewById(R.id.ll_ts_cp_zizhu_loaderror);
		tvSrda = (TextView) mFragmentView.findViewById(R.id.tv_ts_cp_zizhu_srda);
		ivPic1 = (SimpleDraweeView) mFragmentView.findViewById(R.id.iv_ts_cp_zizhu_show_pic1);
		ivDel1=(ImageView) mFragmentView.findViewById(R.id.iv_ts_cp_zizhu_pic_delete1);
		ivVoiceShow=(ImageView) mFragmentView.findViewById(R.id.iv_ts_cp_zizhu_show_voice);
		ivVoiceDelete=(ImageView) mFragmentView.findViewById(R.id.iv_ts_cp_zizhu_voice_delete);
		btnUpload=(Button) mFragmentView.findViewById(R.id.btn_ts_cp_zizhu_uoload);
		edtShouxie=(EditText) mFragmentView.findViewById(R.id.edt_ts_cp_zizhu_shouxie);
		ivVoice = (ImageView) mFragmentView.findViewById(R.id.iv_ts_cp_zizhu_vioce);
		ivWrite = (ImageView) mFragmentView.findViewById(R.id.iv_ts_cp_zizhu_write);
		ivPhoto = (ImageView) mFragmentView.findViewById(R.id.iv_ts_cp_zizhu_photo);
		ivCamera = (ImageView) mFragmentView.findViewById(R.id.iv_ts_cp_zizhu_camera);
		flPic1 = (FrameLayout) mFragmentView.findViewById(R.id.fl_ts_cp_zizhu_show_answer1);
		flVoice=(FrameLayout) mFragmentView.findViewById(R.id.fl_ts_cp_zizhu_show_voice);
		flPic1.setVisibility(View.INVISIBLE);
		wvTm = (SFWebView) mFragmentView.findViewById(R.id.webview_tm);
		rcZgt_popup = mFragmentView.findViewById(R.id.rcZgt_popup);
		mBtnRcd = (TextView) mFragmentView.findViewById(R.id.btn_rcd);
		volume = (ImageView) mFragmentView.findViewById(R.id.volume);
		img1 = (ImageView) mFragmentView.findViewById(R.id.img1);
		sc_img1= (ImageView) mFragmentView.findViewById(R.id.sc_img1);
		del_re = (LinearLayout) mFragmentView.findViewById(R.id.del_re);
		voice_rcd_hint_rcding = (LinearLayout) mFragmentView.findViewById(R.id.voice_rcd_hint_rcding);
		voice_rcd_hint_loading = (LinearLayout) mFragmentView.findViewById(R.id.voice_rcd_hint_loading);
		layoutFgx=mFragmentView.findViewById(R.id.layout_fgx);
		wvZmtTm = (SFWebView) mFragmentView.findViewById(R.id.webview_zmttm);
		// The divider and parent-question web view only appear for a sub-question.
		if(isZmt){
			layoutFgx.setVisibility(View.VISIBLE);
			wvZmtTm.setVisibility(View.VISIBLE);
		}else{
			layoutFgx.setVisibility(View.GONE);
			wvZmtTm.setVisibility(View.GONE);
		}
	}

	// Fetches the question HTML through a ProgressExecutor: execute builds the result array,
	// doResult renders it and doException shows the error layout whose click listener calls this
	// method again.
	@SuppressLint("NewApi")
	private void initViewData() {
		ProgressExecutor<String[]> peZxlxtm = new ProgressExecutor<String[]>(
				getActivity(), R.drawable.progress_bar_loading) {
			@Override
			public String[] execute() throws Exception {
				// Index 0 holds the question HTML and index 1 the parent-question HTML, which
				// stays null unless isZmt is set.
				String[] urls=new String[2];

				// String concatenation turns the map value into its String form before it is
				// passed to getStHtml.
				String sth = lxMap.get("sth")+"";
				String url=ClientFactory.createService(Ts_ZxlxService.class).getStHtml(sth);
				url=PictrueUtils.replaceHtmlImageURL(url);
				urls[0]=url;
				if(isZmt){
					String mtsth=lxMap.get("mtsth")+"";
					String mturl=ClientFactory.createService(Ts_ZxlxService.class).getStHtml(mtsth);
					mturl=PictrueUtils.replaceHtmlImageURL(mturl);
					urls[1]=mturl;
				}
				return urls;
			}

			@Override
			public void doException(Exception ex) {
				llLoadError.setVisibility(View.VISIBLE);
				super.doException(ex);
			}

			@Override
			public void doResult(String[] t) {
				String tmtitle="题目:";
				// For a sub-question the main web view is titled as a sub-question and the parent
				// question is rendered into wvZmtTm; a null entry is shown as an empty body after
				// the title.
				if(isZmt){
					tmtitle="子题题目:";
					String tm="";
					if (t[1]!=null) {
						tm=t[1];
					}
					wvZmtTm.loadDataWithBaseURL("",
							"母题题目:" + tm,
							"text/html", "utf-8", "");
					wvZmtTm.setClickable(true);
					wvZmtTm.setLongClickable(true);
					wvZmtTm.getSettings().setSupportZoom(false);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						wvZmtTm.getSettings().setLayoutAlgorithm(
								WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
					} else {
						wvZmtTm.getSettings().setLayoutAlgorithm(
								WebSettings.LayoutAlgorithm.NORMAL);
					}
					wvZmtTm.getSettings().setBuiltInZoomControls(false);
				}
				// A null question body still shows the title with nothing after it.
				String tm="";
				if (t[0]!=null) {
					tm=t[0];
				}
				wvTm.loadDataWithBaseURL("",tmtitle
						+ tm,
						"text/html", "utf-8", "");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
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
	}
	
	// Delay in milliseconds between amplitude polls while recording.
	private static final int POLL_INTERVAL = 300;

	@SuppressLint("ClickableViewAccessibility")
	private void initListener() {
		// Takes a photo into a new file whose path is kept in fn, so the result for request code 5
		// can crop that same file in place.
		ivCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The action runs only when the permission check returns false for the camera
				// permission set.
				boolean isLack = PermissionsUtil.PermissionChecker(getActivity(), PERMISSION_CAMERA);
	            if (!isLack) {
	            	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
	                try {
	                	fn=PictureUtils.getImagePath(LoginUser.userDir);
	    				intent.putExtra(MediaStore.EXTRA_OUTPUT,
	    						Uri.fromFile(new File(fn)));
	    				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0.3);//设置相机拍照时的图片质量
	    				startActivityForResult(intent,5);
	                } catch (Exception e) {
	                	DialogUtils.showMessageDialog(getActivity(), e);
	                }
	            }
			}
		});
		// Switches the input area to voice mode: the hold-to-record control replaces the text
		// field, the button turns into a back button and btn_vocie is set so the button and touch
		// handler behave for voice.
		ivVoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isLack = PermissionsUtil.PermissionChecker(getActivity(), PERMISSION_R);
	            if (!isLack) {
	            	mBtnRcd.setVisibility(View.VISIBLE);
	        		edtShouxie.setVisibility(View.GONE);
	        		btnUpload.setText("返回");
	        		btnUpload.setTextColor(Color.parseColor("#35a3dd"));
	        		// 隐藏软键盘
	        		InputMethodManager imm = (InputMethodManager) getActivity()
	        				.getApplicationContext().getSystemService(
	        						Context.INPUT_METHOD_SERVICE);
	        		imm.hideSoftInputFromWindow(edtShouxie.getWindowToken(), 0);
	        		btn_vocie=true;
	            }
			}
		});
		ivVoiceShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String s = PictureUtils.getSaveTemp(LoginUser.userDir,"voice") + "/"+ voiceName;
					String localPath=bean.getZdtDaVoicePath();
					MusicPlayer.getInstance(getActivity()).play(localPath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Opens the gallery picker; the chosen image comes back under request code 6.
		ivPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isLack = PermissionsUtil.PermissionChecker(getActivity(), PERMISSION_CAMERA);
	            if (!isLack) {
	            	// 从相册选取
	                Intent picintent = new Intent( Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI );
	                startActivityForResult(picintent,6);
	            }
			}
		});
		// In voice mode the button returns to text input and shows the keyboard; otherwise it
		// submits the typed text as the answer.
		btnUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(btn_vocie){
					mBtnRcd.setVisibility(View.GONE);
					edtShouxie.setVisibility(View.VISIBLE);
					edtShouxie.setFocusable(true);
					edtShouxie.setFocusableInTouchMode(true);
					edtShouxie.requestFocus();
					InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			        inputManager.showSoftInput(edtShouxie, 0); 
					btn_vocie=false;
					btnUpload.setText("确定");
					btnUpload.setTextColor(Color.parseColor("#35a3dd"));
				}else{
					// An empty text field is rejected with a toast and the bean is left unchanged.
					if(edtShouxie.getText()==null||edtShouxie.getText().toString().isEmpty()){
						DialogUtils.showShortToast(getActivity(), "输入答案不能为空");
					}else{
						tvSrda.setVisibility(View.VISIBLE);
						String zddaStr=edtShouxie.getText().toString();
						try {
							// The typed text is saved as a PNG named after the question's "sth"
							// value, so a new text answer for the same question writes to the same
							// file.
							String path=PictureUtils.getSaveTemp(LoginUser.userDir,"img")+"/"+lxMap.get("sth")+".png";
							String[] strs = {zddaStr};
							//文字答案生成图片
							AndroidUtils.saveWordToBitmap(
									strs, 1,
									path);
							// A text answer keeps both the text and its image path and clears the
							// voice path; if writing the image fails all three are cleared before
							// the bean is reported.
							bean.setZdtDaStr(zddaStr);
							bean.setZgtDaPicPath(path);
							bean.setZdtDaVoicePath("");
						} catch (Exception e) {
							e.printStackTrace();
							bean.setZdtDaStr("");
							bean.setZgtDaPicPath("");
							bean.setZdtDaVoicePath("");
						}
						((CePingActivity) getActivity()).setTmDa(position, bean);
						// The picture and voice previews are hidden because the text answer
						// replaces them, and the typed text is shown in tvSrda.
						flPic1.setVisibility(View.INVISIBLE);
						flVoice.setVisibility(View.GONE);
						tvSrda.setText(edtShouxie.getText().toString());
						edtShouxie.setText("");
						InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(edtShouxie.getWindowToken(), 0); 
					}
				}
			}
		});
		// Removes the picture answer: the preview shows the placeholder and all three answer
		// fields are cleared before the bean is reported.
		ivDel1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flPic1.setVisibility(View.INVISIBLE);
				ImageLoader.loadDrawable(ivPic1, R.drawable.nopicture);
				bean.setZdtDaVoicePath("");
				bean.setZdtDaStr("");
				bean.setZgtDaPicPath("");
				if (bean.getZdtDaVoicePath() != null && !bean.getZdtDaVoicePath().isEmpty()) {
					File file = new File(bean.getZdtDaVoicePath());
					if (file.exists()) {
						file.delete();
					}
				}
				((CePingActivity) getActivity()).setTmDa(position, bean);
			}
		});
		// Deletes the file of the latest recording, named by voiceName, clears the voice path and
		// reports the bean.
		ivVoiceDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flVoice.setVisibility(View.GONE);
				try {
					File file = new File(PictureUtils.getSaveTemp(LoginUser.userDir,"voice") + "/"
							+ voiceName);
					if (file.exists()) {
						file.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				bean.setZdtDaVoicePath("");
				((CePingActivity) getActivity()).setTmDa(position, bean);
			}
		});
		// Plays the recorded answer from the path stored in the bean.
		ivVoiceShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					GeneralUtils.playMusic(bean.getZdtDaVoicePath(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Tapping the error layout hides it and fetches the question again.
		llLoadError.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				llLoadError.setVisibility(View.GONE);
				initViewData();
			}
		});
		// Drives hold-to-record: DOWN starts a recording, UP either keeps it or discards it when
		// released over the delete zone, CANCEL discards it, and every event also updates the
		// cancel-zone hint from the touch position.
		mBtnRcd.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Without external storage the event is not consumed and no recording starts.
				if (!Environment.getExternalStorageDirectory().exists()) {
					Toast.makeText(getActivity(), "No SDCard",
							Toast.LENGTH_LONG).show();
					return false;
				} else {
					// Touches only act in voice mode, though the event is still consumed in text
					// mode.
					if(btn_vocie){
						// Event coordinates are relative to mBtnRcd, so adding the button's window
						// position converts them to window coordinates that can be compared with
						// the window rectangle of del_re.
						int[] location = new int[2];
						mBtnRcd.getLocationInWindow(location);

						int btn_rc_Y = location[1];
						int btn_rc_X = location[0];
						int[] del_location = new int[2];
						del_re.getLocationInWindow(del_location);
						int del_Y = del_location[1];
						int del_x = del_location[0];
						if (event.getAction() == MotionEvent.ACTION_DOWN
								&& flag == 1) {
							if (!Environment.getExternalStorageDirectory()
									.exists()) {
								Toast.makeText(getActivity(), "No SDCard",
										Toast.LENGTH_LONG).show();
								return false;
							}

							// After the conversion this reduces to getY() > 0 and getX() > 0, that
							// is, the press lies below the top edge and right of the left edge of
							// the button.
							if (event.getY() + btn_rc_Y > btn_rc_Y
									&& event.getX() + btn_rc_X > btn_rc_X) {
								mBtnRcd.setBackgroundResource(R.drawable.voice_pressed);
								mBtnRcd.setPadding(0, 0, 0, 0);
								rcZgt_popup.setVisibility(View.VISIBLE);
								voice_rcd_hint_loading.setVisibility(View.VISIBLE);
								voice_rcd_hint_rcding.setVisibility(View.GONE);
								// Reset here because mPollTask adds to recordTime, and the length
								// check on release and the auto-stop limit both read it.
								recordTime = 0;
								mHandler.postDelayed(new Runnable() {
									public void run() {
										voice_rcd_hint_loading.setVisibility(View.GONE);
										voice_rcd_hint_rcding.setVisibility(View.VISIBLE);
									}
								}, 200);
								img1.setVisibility(View.VISIBLE);
								del_re.setVisibility(View.GONE);

								// The file name comes from the current time to the second, for
								// example a press at 09:05:07 gives a name ending in 090507.amr;
								// voiceName is reused later to locate the file for playback,
								// saving or deletion.
								SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");   
						        String timeStamp = format.format(new Date());
								voiceName=timeStamp+".amr";
								try {
									start(PictureUtils.getSaveTemp(LoginUser.userDir,"voice"),voiceName);
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Set after start() even when start fails, so the next UP or
								// CANCEL still runs the stop path.
								flag = 2;
							}
						} else if (event.getAction() == MotionEvent.ACTION_CANCEL
								&& flag == 2) {
							// A cancelled gesture stops the recording and deletes its file without
							// touching the bean.
							mBtnRcd.setBackgroundResource(R.drawable.voice_normal);
							rcZgt_popup.setVisibility(View.GONE);
							stop();
							flag = 1;
							try {
								String s = PictureUtils.getSaveTemp(LoginUser.userDir,"voice") + "/"+ voiceName;
								File file = new File(s);
								if (file.exists()) {
									file.delete();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (event.getAction() == MotionEvent.ACTION_UP
								&& flag == 2) {// 完成录制
							// Recording stops on every release; what follows decides whether the
							// file is kept.
							mBtnRcd.setBackgroundResource(R.drawable.voice_normal);
							rcZgt_popup.setVisibility(View.GONE);
							stop();
							// Release inside the delete zone, tested in window coordinates,
							// discards the recording.
							if (event.getY() + btn_rc_Y >= del_Y
									&& event.getY() + btn_rc_Y <= del_re.getHeight() + del_Y
									&& event.getX() + btn_rc_X >= del_x
									&& event.getX() + btn_rc_X <= del_re.getWidth() +del_x){
								rcZgt_popup.setVisibility(View.GONE);
								img1.setVisibility(View.VISIBLE);
								del_re.setVisibility(View.GONE);
								flag = 1;
								try {
									String s = PictureUtils.getSaveTemp(LoginUser.userDir,"voice") + "/"+ voiceName;
									File file = new File(s);
									if (file.exists()) {
										file.delete();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else {
								// Otherwise the recording becomes the answer, subject to a minimum
								// length and a network check.
								voice_rcd_hint_rcding.setVisibility(View.GONE);

								flag = 1;
								// time + 2 < 3 holds only while floor(recordTime) is 0, so
								// releasing before recordTime reaches 1, at least five polls of
								// 0.2 each, counts as too short.
								int time = (int) Math.floor(recordTime);
								if (time+2 < 3) {
									Toast.makeText(getActivity(), "录制时间太短",
											Toast.LENGTH_SHORT).show();
									return false;
								}
								try {
									// Without a network only a toast is shown and the bean is not
									// changed.
									if (!AndroidUtils.isNetworkConnect(getActivity())) {
										DialogUtils.showShortToast(getActivity(), "网络不佳");
									} else {
										tvSrda.setVisibility(View.GONE);
										flPic1.setVisibility(View.INVISIBLE);
										flVoice.setVisibility(View.VISIBLE);
										String s = PictureUtils.getSaveTemp(LoginUser.userDir,"voice") + "/"+ voiceName;
										bean.setZdtDaVoicePath(s);
										bean.setZgtDaPicPath("");
										bean.setZdtDaStr("");
										((CePingActivity) getActivity()).setTmDa(position, bean);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								rcZgt_popup.setVisibility(View.GONE);
							}
						}
						
						// Runs for every event, including moves: dragging above the button shows
						// the delete zone, and hovering inside it highlights the zone and plays
						// the cancel animations; moving back over the button hides it again.
						if (event.getY() + btn_rc_Y < btn_rc_Y) {// 触摸位置在控件的上方
							Animation mLitteAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.cancel_rc);
							Animation mBigAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.cancel_rc2);
							img1.setVisibility(View.GONE);
							del_re.setVisibility(View.VISIBLE);
							del_re.setBackgroundResource(R.drawable.voice_rcd_cancel_bg);
							if (event.getY() + btn_rc_Y >= del_Y
									&& event.getY() + btn_rc_Y <= del_re.getHeight() + del_Y
									&& event.getX() + btn_rc_X >= del_x
									&& event.getX() + btn_rc_X <= del_re
											.getWidth() + del_x) {
								del_re.setBackgroundResource(R.drawable.voice_rcd_cancel_bg_focused);
								sc_img1.startAnimation(mLitteAnimation);
								sc_img1.startAnimation(mBigAnimation);
							}
						} else {

							img1.setVisibility(View.VISIBLE);
							del_re.setVisibility(View.GONE);
							del_re.setBackgroundResource(0);
						}
					}
					// Consumed so that the MOVE and UP events of the gesture keep arriving here.
					return true;
				}
			}

		});

	}

	// Request codes: 5 is a camera photo, 6 a gallery pick and 10 a finished crop; 5 and 6 both
	// lead to a crop under code 10, while 8 and 10 set a picture answer directly.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// The camera wrote to fn, so the crop reads and writes the same file.
		case 5:
			if (resultCode == Activity.RESULT_OK) {
				try {
					CropIntent intent = new CropIntent();
					intent.setImagePath(getActivity(),
							fn);
					intent.setOutputPath(getActivity(),
							fn);
					startActivityForResult(intent.getIntent(getActivity()), 10);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 6:
			if (resultCode == Activity.RESULT_OK) {
				try {
					// 取来相册照片
					final Uri uri = data.getData();
			        // The gallery Uri is resolved to a file path by reading the DATA column of the
			        // first row, and the crop writes to a new image path instead of over the
			        // gallery file.
			        String[] filePathColumn = {MediaStore.Images.Media.DATA};
			        final Cursor cursor = getActivity().getBaseContext().getContentResolver().
			                query(uri, filePathColumn, null, null, null);
			        cursor.moveToFirst();
			        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			        String picturePath = cursor.getString(columnIndex);
			        cursor.close();
			        CropIntent intent = new CropIntent();
					intent.setImagePath(getActivity(),
							picturePath);
					intent.setOutputPath(getActivity(),
							PictureUtils.getImagePath(LoginUser.userDir));
					startActivityForResult(intent.getIntent(getActivity()), 10);
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("TAG", "e="+e);
				}
			}
			break;
		// A picture answer arrives as a file path in the "snapshotPath" extra; it replaces any
		// voice or text answer and is reported at once.
		case 8:
			if (resultCode == Activity.RESULT_OK) {
				try {
					String snapshotPath=data.getExtras().getString("snapshotPath");
					flPic1.setVisibility(View.VISIBLE);
					tvSrda.setVisibility(View.GONE);
					flVoice.setVisibility(View.GONE);
					bean.setZgtDaPicPath(snapshotPath);
					bean.setZdtDaVoicePath("");
					bean.setZdtDaStr("");
					ImageLoader.loadFile(ivPic1, snapshotPath);
					((CePingActivity) getActivity()).setTmDa(position, bean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		// The crop result is read from the EXTRA_OUTPUT Uri in the extras; without extras nothing
		// changes, whatever the result code.
		case 10:
			if (data != null && data.getExtras() != null) {
				Bundle mBundle = data.getExtras();
				Uri croppedUri = (Uri) mBundle.getParcelable(MediaStore.EXTRA_OUTPUT);
				// The Uri's path is stored in the bean, while the preview loads the Uri itself.
				String picturePath=croppedUri.getPath();
				flPic1.setVisibility(View.VISIBLE);
				tvSrda.setVisibility(View.GONE);
				flVoice.setVisibility(View.GONE);
				bean.setZgtDaPicPath(picturePath);
				bean.setZdtDaVoicePath("");
				bean.setZdtDaStr("");
				ivPic1.setImageURI(croppedUri);
				((CePingActivity) getActivity()).setTmDa(position, bean);
			}
			break;
		}
	}
	/**
	 * 手机内存不够
	 */
	public void setOOMPic(){
		// Shows the placeholder picture and clears all three answer fields, but does not report
		// the bean to CePingActivity.
		DialogUtils.showShortToast(getContext(), "手机内存不够，请清理缓存");
		flPic1.setVisibility(View.VISIBLE);
		ImageLoader.loadDrawable(ivPic1, R.drawable.nopicture);
		bean.setZgtDaPicPath("");
		bean.setZdtDaVoicePath("");
		bean.setZdtDaStr("");
	}
	// Runnable that stops recording when run, and is removed again in stop().
	private Runnable mSleepTask = new Runnable() {
		public void run() {
			stop();
		}
	};
	// Polls about every POLL_INTERVAL ms while recording: updates the volume icon, adds 0.2 to
	// recordTime and reposts itself.
	private Runnable mPollTask = new Runnable() {
		public void run() {
			double amp = mSensor.getAmplitude();
			updateDisplay(amp);
			// recordTime grows by 0.2 per poll regardless of the real delay, so the limit of 58
			// below is reached after about 290 polls.
			recordTime = (float) (recordTime + 0.2);
			// Reposted before the limit check; stop() then removes this pending post, which ends
			// the polling.
			mHandler.postDelayed(mPollTask, POLL_INTERVAL);
			// Reaching the limit ends the recording and saves it as the answer on the same path as
			// a normal release, including the network check.
			if (recordTime >= 58) {
				stop();
				mBtnRcd.setBackgroundResource(R.drawable.voice_normal);
				voice_rcd_hint_rcding.setVisibility(View.GONE);
				flag = 1;
				try {
					if (!AndroidUtils.isNetworkConnect(getActivity())) {
						DialogUtils.showShortToast(getActivity(), "网络不佳");
					} else {
						tvSrda.setVisibility(View.GONE);
						flPic1.setVisibility(View.INVISIBLE);
						flVoice.setVisibility(View.VISIBLE);
						String s = PictureUtils.getSaveTemp(LoginUser.userDir,"voice")+"/"+ voiceName;
						bean.setZdtDaVoicePath(s);
						bean.setZgtDaPicPath("");
						bean.setZdtDaStr("");
						((CePingActivity) getActivity()).setTmDa(position, bean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				rcZgt_popup.setVisibility(View.GONE);
			}
		}
	};
	// Starts the sensor recording into paths/name and the first poll; a failure is only logged, so
	// the poll does not start.
	private void start(String paths, String name) {
		try {
			mSensor.start(paths, name);
			mHandler.postDelayed(mPollTask, POLL_INTERVAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// Callbacks are removed before the sensor stops so no poll runs against a stopped sensor, and
	// the volume icon resets to its lowest level.
	private void stop() {
		try {
			mHandler.removeCallbacks(mSleepTask);
			mHandler.removeCallbacks(mPollTask);
			mSensor.stop();
			volume.setImageResource(R.drawable.amp1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// The amplitude is truncated to an int and mapped in pairs: 0 to 1 gives amp1 and so on up to
	// 10 to 11 for amp6, so for example 4.7 truncates to 4 and shows amp3.
	private void updateDisplay(double signalEMA) {
		switch ((int) signalEMA) {
		case 0:
		case 1:
			volume.setImageResource(R.drawable.amp1);
			break;
		case 2:
		case 3:
			volume.setImageResource(R.drawable.amp2);
			break;
		case 4:
		case 5:
			volume.setImageResource(R.drawable.amp3);
			break;
		case 6:
		case 7:
			volume.setImageResource(R.drawable.amp4);
			break;
		case 8:
		case 9:
			volume.setImageResource(R.drawable.amp5);
			break;
		case 10:
		case 11:
			volume.setImageResource(R.drawable.amp6);
			break;
		// Values of 12 and above, and any negative value, show amp7.
		default:
			volume.setImageResource(R.drawable.amp7);
			break;
		}
	}
	// Permission sets passed to PermissionsUtil.PermissionChecker: the camera set guards both
	// taking and picking a photo, the other guards voice recording.
	static final String[] PERMISSION_CAMERA = new String[] {
	    Manifest.permission.CAMERA
	};
	static final String[] PERMISSION_R = new String[] {
	    Manifest.permission.RECORD_AUDIO
	};
}
