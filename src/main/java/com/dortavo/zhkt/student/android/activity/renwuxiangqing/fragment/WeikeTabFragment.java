/*
 * Plays one video in an IjkVideoView and reports each playback to a ZzxxService. As in the other
 * tabs, lazyLoad runs once when the layout exists and the fragment is visible. It builds a URL
 * from the map's downloadUrl and passes it to initVideo, which the host activity's intent can
 * override. When the player is prepared, onPrepared opens a play record through addBoFangShu,
 * which stores the returned id in bfid, and keeps the played seconds in playSecond. On completion
 * and in onDestroy, updateBoFanf sends both and clears bfid when the reply is "1". Visibility
 * changes and onStop start or stop the player.
 */
package com.dortavo.zhkt.student.android.activity.renwuxiangqing.fragment;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.controls.allutils.Utils;
import com.dortavo.jsxx.imc.android.BaseVideoFragment;
import com.dortavo.zhkt.student.android.R;
import com.dortavo.zypt2.zzxx.service.ZzxxService;

import eb.android.ProgressExecutor;
import eb.client.ClientFactory;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.content.RecentMediaStorage;
import tv.danmaku.ijk.media.fragments.TracksFragment;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.widget.media.AndroidMediaController;
import tv.danmaku.ijk.media.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.widget.media.MediaController;

@SuppressLint({ "NewApi", "ValidFragment" })
public class WeikeTabFragment extends BaseVideoFragment implements TracksFragment.ITrackHolder,MediaController.onClickIsFullScreenListener,IMediaPlayer.OnPreparedListener{

	// 初始化参数
	private static final String ARG_POSITION = "position";
	private static final String TAG = "TAG";
	private int position;
	private View mFragmentView;
	private boolean mHasLoadedOnce;
	private boolean isPrepared;

	private LinearLayout layoutGone;
	//媒体播放控件
	private String mVideoPath;
	private Uri mVideoUri;
	View showPlayerLoading;
	private IjkVideoView mVideoView;
	private int currentPosition;
	private int duration;
	public static final int PREPARE =0;
	public static final int START =1;
	public static final int PASUSE =2;

	private boolean mBackPressed;

	// Play record id set by addBoFangShu's result; the empty string means no open record, and
	// onDestroy sends an update only when Utils.isEmpty reports it non-empty.
	private String bfid = "";
	// Whole seconds played, refreshed on buffering updates, e.g. a position of 65400 ms gives 65.
	private int playSecond = 0;

	@Override
	public void setOnClickIsFullScreen() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		}
	}

	private Map<String, Object> mMapData;

	/**
	 * 初始化 Fragment
	 */
	public static WeikeTabFragment newInstance(int position, Map<String, Object> map) {
		WeikeTabFragment f = new WeikeTabFragment(position,map);
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		// The map is copied into a HashMap so it can be stored as a Serializable; a null map stays
		// null.
		b.putSerializable("map", map == null ? null : new HashMap<String, Object>(map));
		f.setArguments(b);
		return f;
	}

	public WeikeTabFragment() {
	}

	// The map also goes into the arguments, so a fragment recreated by the system gets it back in
	// onCreate; lazyLoad and onPrepared dereference it.
	public WeikeTabFragment(int position, Map<String, Object> map) {
		this.position = position;
		mMapData = map;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Restores only when the constructor gave no map; lazyLoad and onPrepared dereference
		// mMapData, so it must be non-null by then.
		if (mMapData == null && args != null) {
			position = args.getInt(ARG_POSITION, position);
			mMapData = (Map<String, Object>) args.getSerializable("map");
		}
	}

	/**
	 * 当前 Fragment 微课 被用户可见时回调该方法
	 */
	@Override
	protected void onVisible() {
		// The first visible call loads; later ones restart the existing player, which onInvisible
		// or onStop stopped.
		if (!mHasLoadedOnce) {
			//如果没有被加载过，则进行 加载数据 操作
			lazyLoad();
		} else {
			Log.i(TAG, mHasLoadedOnce + "");
			if (null != mVideoView) {
				mVideoView.start();
			}
		}
		if (isVisible) {
		}
		super.onVisible();
	}
	/**
	 * 当前微课 Fragment 被用户不可见时回调该方法
	 */
	@Override
	protected void onInvisible() {
		super.onInvisible();
		if (!isVisible) {
			if (null != mVideoView) {
				mVideoView.stop();
			}
		}
	}
	/**
	 * 所有 Fragment 被创建时，都会调用该方法
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mFragmentView == null) {
			//设置 微课 Fragment 的布局
			mFragmentView = inflater.inflate(R.layout.fragment_weike, container, false);
			isPrepared = true;
			lazyLoad();
		}
		// The kept view is detached from its previous parent before it is returned again.
		ViewGroup parent = (ViewGroup) mFragmentView.getParent();
		if (parent != null) {
			parent.removeView(mFragmentView);
		}
		return mFragmentView;
	}

	/**
	 * 在 Fragment 所默认添加的 Activity 已被创建时，会调用该方法 微课 Fragment 继续向 对应的 Activity 中进行周期方法的分发
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void lazyLoad() {
		// Loads only once, and only after the layout is inflated and while the tab is visible.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		Log.i(TAG, "lazyLoad");
		initView();// 初始化视图
		initData();// 初始化数据

		String qianzui = "http://edu-cloud.example/yunres";
		// A downloadUrl of "/v/1.mp4" gives qianzui + "/v/1.mp4"; a missing entry gives the empty
		// string.
		String viewUrl = mMapData.get("downloadUrl")==null ? "" : (qianzui + mMapData.get("downloadUrl").toString());
		initVideo(viewUrl ,true);

		mHasLoadedOnce = true;//每初始化一个fragment中有lazyLoad() 加这句话
	}

	/**
	 * 初始化控件
	 */
	private void initView() {

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
	}

	// Valid only after initVideo has assigned mVideoView.
	public Bitmap getVideoBitmap(){
		return mVideoView.getDrawCache();
	}

	@Override
	public void initVideo (String downloadUrl,boolean isStart){
		// The argument is the default source; an intent action below can replace it.
		mVideoPath  =downloadUrl;
		//获取字符串路径，如http:**/**.m4v
		Intent intent = getActivity().getIntent();
		//得到意图(Intent)中提供的操作
		String intentAction = intent.getAction();
		//判断intentAction的字符串是否为null或null对象
		if (!TextUtils.isEmpty(intentAction)) {
			// ACTION_VIEW takes the intent's data string as path. ACTION_SEND reads a Uri from
			// EXTRA_STREAM and leaves mVideoPath as it was, except below ICS. There,
			// android.resource URIs become the path and any other scheme ends initVideo early.
			if (intentAction.equals(Intent.ACTION_VIEW)) {
				//getDataString() 返回此 URI 的经过编码的路径部分。
				//获取视频的路径url
				mVideoPath = intent.getDataString();
			} else if (intentAction.equals(Intent.ACTION_SEND)) {
				//如果意图中包含Parcelable类型的数组，要用到getParcelableExtra(key)方法，而不是getExtra(key)
				mVideoUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					String scheme = mVideoUri.getScheme();
					//getScheme返回此 URI 的模式部分
					if (TextUtils.isEmpty(scheme)) {
						Log.e(TAG, "Null unknown ccheme\n");
						return;
					}
					if (scheme.equals(ContentResolver.SCHEME_ANDROID_RESOURCE)) {
						mVideoPath = mVideoUri.getPath();
						//getPath返回此 URI 的经过解码的路径部分
					} else if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
						Log.e(TAG, "Can not resolve content below Android-ICS\n");
						return;
					} else {
						Log.e(TAG, "Unknown scheme " + scheme + "\n");
						return;
					}
				}
			}
		}
		//URL路径的判断
		if (!TextUtils.isEmpty(mVideoPath)) {
			// Only non-empty paths are saved to recent media storage.
			new RecentMediaStorage(getActivity()).saveUrlAsync(mVideoPath);
		}
		//声明一个 MediaController 对象
		AndroidMediaController mMediaController = new AndroidMediaController(getActivity(), true);
		mMediaController.setClickIsFullScreenListener(this);
		//使用全局初始化环境加载库文件
		IjkMediaPlayer.loadLibrariesOnce(null);
		//开始使用入口函数  指定了库的名字
		IjkMediaPlayer.native_profileBegin("libijkplayer.so");
		// init player
		//通过FindViewByID获取VideoView
		mVideoView = (IjkVideoView) mFragmentView.findViewById(R.id.video_view);
		mVideoView.setMediaController(mMediaController);

		mMediaController.isFullScreenGone(true);

		// A non-null path wins over mVideoUri, so after ACTION_SEND on ICS or later the URI is
		// used only if the default path was null.
		if (mVideoPath != null) {
			mVideoView.setVideoPath(mVideoPath);
		} else if (mVideoUri != null) {
			mVideoView.setVideoURI(mVideoUri);
		} else {
			Log.e(TAG, "Null Data Source\n");
			return;
		}
		// Listeners are registered only when a data source was set, since the branch above returns
		// otherwise.
		if (isStart){
			mVideoView.start();
		}
		mVideoView.setFragment(this);
		//视频播放完后的操作
		mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer mp) {
				// Sends the bfid and playSecond field values as they are when playback completes.
				updateBoFanf(bfid,playSecond);
			}
		});
		// onPrepared opens the play record and starts position tracking.
		mVideoView.setOnPreparedListener(this);

	}


	@Override
	public void selectTrack(int stream) {
		mVideoView.selectTrack(stream);
	}
	@Override
	public void deselectTrack(int stream) {
		mVideoView.deselectTrack(stream);
	}
	@Override
	public ITrackInfo[] getTrackInfo() {
		return new ITrackInfo[0];
	}
	@Override
	public int getSelectedTrack(int trackType) {
		// -1 when no player exists yet.
		return mVideoView == null ? -1 : mVideoView.getSelectedTrack(trackType);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		//生命周期的销毁
		if (mVideoView != null) {
			// The player is released when leaving by back or when background play is off;
			// otherwise it enters background mode and keeps its resources.
			if (mBackPressed || !mVideoView.isBackgroundPlayEnabled()) {
				mVideoView.stopPlayback();
				mVideoView.getCurrentTime();
				//释放视频播放资源
				mVideoView.release(true);
				mVideoView.stopBackgroundPlay();
				// The final update is sent only while a play record id is held.
				if(!Utils.isEmpty(bfid)){
					updateBoFanf(bfid,playSecond);
				}
			} else {
				mVideoView.enterBackground();
			}
			IjkMediaPlayer.native_profileEnd();

		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops playback whenever the fragment stops; onVisible restarts it when the tab is shown
		// again after its first load.
		if (null != mVideoView) {
			mVideoView.stop();
		}
	}

	private void addBoFangShu(final String bh,boolean isZb ){
		// execute performs the service call and doResult receives its return value, so bfid
		// changes only when that result arrives.
		ProgressExecutor<String> addBoFangShu = new ProgressExecutor<String>(null) {
			@Override
			public String execute() throws Exception {
				ZzxxService service = ClientFactory.createService(ZzxxService.class);
				return service.addBoFangShu(bh);
			}
			@Override
			public void doResult(String s) {
				bfid = s;
			}
		};
		addBoFangShu.start();

	}

	// bfid and bfsc are captured at call time, so later changes to the fields do not alter this
	// request.
	private void updateBoFanf(final String bfid,final int bfsc){
		ProgressExecutor<String> addBoFangShu = new ProgressExecutor<String>(null) {
			@Override
			public String execute() throws Exception {
				ZzxxService service = ClientFactory.createService(ZzxxService.class);
				return service.updateBoFanf(bfid,bfsc);
			}
			@Override
			public void doResult(String s) {
				// A reply of "1" clears the record id, so onDestroy does not send the same record
				// again.
				if(s.equals("1")) {
					// Qualified with the outer class because the parameter named bfid shadows the
					// field.
					WeikeTabFragment.this.bfid = "";
				}
			}
		};
		addBoFangShu.start();
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		// Requires an "id" entry in mMapData; each prepare callback opens a new play record.
		addBoFangShu(mMapData.get("id").toString(),false);

		mp.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(IMediaPlayer mp, int percent) {
				// Reads the position from the view, not mp; integer division drops the
				// milliseconds.
				currentPosition = mVideoView.getCurrentPosition();

				playSecond = currentPosition/1000;
			}
		});

	}
}
