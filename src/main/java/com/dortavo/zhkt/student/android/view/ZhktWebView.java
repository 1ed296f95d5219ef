/*
 * Extends WebView so a web page can drive native features through JavaScript bridge objects and
 * get results back as JavaScript calls. A page calls a bridge method and passes the names of its
 * own JavaScript success and failure functions. The bridge stores those names and invokes a native
 * callback interface that the host registered through a setter. When the host finishes, it calls
 * one of this view's public result methods. That method builds a call such as name('value') from
 * the stored name and escaped argument and runs it through execJavascript and loadUrl.
 */
package com.dortavo.zhkt.student.android.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Pop-up windows opened by the page get a child WebView that is laid over this view, since WebView
 * is itself a view group.
 */
public class ZhktWebView extends WebView {
	/**
	 * Each bridge object is created in init and paired with a host callback that stays null until
	 * its setter runs; the bridge keeps the pending JavaScript function names between the request
	 * and the result.
	 */
	private TakePhotoJsObject mTakePhotoJsObject;
	private TakePhotoCallback mTakePhotoCallback; 
	private ResourceWebPageNavJsObject mResourceWebPageNavJsObject;
	private ResourceWebPageNavCallback mResourceWebPageNavCallback;
	private ScreenShotJsObject mScreenShotJsObject;
	private ScreenShotCallback mScreenShotCallback;
	private SoundRecordJsObject mSoundRecordJsObject;
	private SoundRecordCallback mSoundRecordCallback;
	private WhiteBoardJsObject mWhiteBoardJsObject;
	private WhiteBoardCallback mWhiteBoardCallback;
    /**
     * Holds the child WebView most recently created for a pop-up window and is replaced on every
     * new window request.
     */
    public WebView mChileWebView;
	/**
	 * Every constructor ends in init, so the settings and bridges are in place however the view is
	 * inflated or built.
	 */
	public ZhktWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	public ZhktWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public ZhktWebView(Context context) {
		super(context);

		init();
	}

	private void init() {
		// The layout editor preview skips all configuration, so no settings, clients or bridges
		// exist there.
		if (!isInEditMode()) {
			WebSettings ws = this.getSettings();
			ws.setDefaultTextEncodingName("UTF-8");
			ws.setJavaScriptEnabled(true);
			ws.setDomStorageEnabled(true);
			ws.setAllowFileAccess(true);
			ws.setJavaScriptCanOpenWindowsAutomatically(true);
			ws.setLoadsImagesAutomatically(true);
			ws.setLightTouchEnabled(true);
			// multi window support
			ws.setSupportMultipleWindows(true);
			// Wide viewport together with overview mode lets a page laid out for a desktop width
			// fit the screen width.
			ws.setUseWideViewPort(true);
			ws.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			ws.setLoadWithOverviewMode(true);
			ws.setJavaScriptCanOpenWindowsAutomatically(true);

			this.setFocusableInTouchMode(true);
			this.setFocusable(true);
			this.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onCloseWindow(WebView window) {
					super.onCloseWindow(window);
				}

				@Override
				public boolean onCreateWindow(WebView view,boolean isDialog, boolean isUserGesture, Message resultMsg) {
					Log.d("", "onCreateWindow");					
					// Clearing existing children first keeps at most one pop-up view on top of the
					// page at a time.
					removeAllViews();			
					WebView newView =new WebView(getContext());
					WebSettings webSetting =newView.getSettings();
					webSetting.setJavaScriptEnabled(true);
	                webSetting.setLoadWithOverviewMode(true);
					mChileWebView=newView;
					newView.setWebViewClient(new WebViewClient(){
						@Override
						public void onPageFinished(WebView view, String url) {
							Log.d("", "pageFinished url:" + url);
							// pause the flowplayer in the child window once its page has loaded
							String str="javascript:{console.log('resource webview flowplayer log...'+window.location);flowplayer().pause();}";
							mChileWebView.loadUrl(str);
						}	
					});
					// The child fills this view entirely, so it covers the parent page until it is
					// removed.
					newView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
					addView(newView);                                                                                                
					// Handing the new view to the transport and sending the message makes WebView
					// load the pop-up's content into it; returning true reports that a window was
					// created.
					WebViewTransport transport = (WebViewTransport) resultMsg.obj;
					transport.setWebView(newView);
					resultMsg.sendToTarget();
					return true;
				}
			});
			this.setWebViewClient(new WebViewClient() {
				// Every navigation is loaded in this same view instead of being passed to another
				// app, and true marks it as handled.
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
				
				@Override
				public void onPageFinished(WebView view, String url) {
					Log.d("", "pageFinished url:" + url);
				}
			});

			this.requestFocus();

			// Each object is reachable from page script under the given global name, and only its
			// @JavascriptInterface methods are callable from there.
			addJavascriptInterface(new ScreenDeskShareUtil(getContext()), "ScreenDeskShareUtil");
			
			mTakePhotoJsObject = new TakePhotoJsObject();
			addJavascriptInterface(mTakePhotoJsObject, "UploadCameraPicUtil");
			
			mResourceWebPageNavJsObject = new ResourceWebPageNavJsObject();
			addJavascriptInterface(mResourceWebPageNavJsObject, "ResourceWebPageNavUtil");
			
			mScreenShotJsObject = new ScreenShotJsObject();
			addJavascriptInterface(mScreenShotJsObject, "ScreenShotUtil");
			
			mSoundRecordJsObject = new SoundRecordJsObject();
			addJavascriptInterface(mSoundRecordJsObject, "SoundRecordUtil");
			
			mWhiteBoardJsObject = new WhiteBoardJsObject();
			addJavascriptInterface(mWhiteBoardJsObject, "WhiteBoardUtil");
		}
	}
	
	/**
	 * Delivers the photo result to the success function named in the latest uploadCameraPic
	 * request; like every result method that calls loadUrl, it must run on the UI thread.
	 */
	public void uploadPicSuccess(String picUrl){
		mTakePhotoJsObject.uploadPicSuccess(picUrl);
	}
	
	public void uploadPicFail(String err){
		mTakePhotoJsObject.uploadPicFail(err);
	}
	
	// escapes a value placed inside a single-quoted JS string literal
	private static String escapeJs(String value){
		if(value == null){
			return null;
		}
		// Backslashes are doubled first so the escapes added afterwards are not doubled again; for
		// example a'b becomes a\'b, while doing quotes first would give a\\'b.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}
	
	/**
	 * All parameters go into one quoted literal joined by commas, so execJavascript("f", "a", "b")
	 * runs f('a,b') and a call with no parameters runs f('').
	 */
	public void execJavascript(String javascriptFunction, String... params){
		String jsScript = javascriptFunction + "('";
		for(int i=0; i<params.length; i++){
			if(i == 0){
				jsScript += escapeJs(params[i]);
			}else{
				jsScript += ("," + escapeJs(params[i]));
			}
		}
		jsScript += "')";
		execJavascript(jsScript);
	}
	
	/**
	 * Adds the javascript:{...} wrapper unless it is already present, so "f('x')" is loaded as
	 * "javascript:{f('x')}" and runs in the current page.
	 */
	public void execJavascript(String javascript){
		String script = javascript;
		if(!script.startsWith("javascript:{")){
			script = "javascript:{" + script + "}";
		}
		loadUrl(script);
	}
	
	private class ScreenDeskShareUtil{
		private Context mContext;

		public ScreenDeskShareUtil(Context context){
			mContext = context;
		}
		
		@JavascriptInterface
		public boolean startShareDeskScreen(){
			if(mScreenCaptureListener != null){
			mScreenCaptureListener.startScreenCapture();
			}
			return true;
		}
		
		@JavascriptInterface
		public boolean stopShareDeskScreen(){
			if(mScreenCaptureListener != null){
				mScreenCaptureListener.stopScreenCapture();
			}
			return true;
		}	
	
	}
	
	/**
	 * Keeps just one pending photo request: a second uploadCameraPic before the result arrives
	 * overwrites the function names.
	 */
	private class TakePhotoJsObject{
		private String mSuccessCallBackJsFunction;
		private String mFailCallBackJsFunction;
		

		@JavascriptInterface
		public void uploadCameraPic(String successCallBackFunction, String failCallBackFunction){
			mSuccessCallBackJsFunction = successCallBackFunction;
			mFailCallBackJsFunction = failCallBackFunction;
			// No null check here, so setTakePhotoCallback must be called before the page requests
			// a photo.
			mTakePhotoCallback.uploadPhoto();
		}
		
		public void uploadPicSuccess(String picUrl){
			// The result becomes a single string argument, e.g. picUrl x.jpg with success function
			// done runs done('x.jpg').
			String js = mSuccessCallBackJsFunction + "('" + escapeJs(picUrl) +"')";
			execJavascript(js);
		}
		
		public void uploadPicFail(String err){
			String js = mFailCallBackJsFunction + "('" + escapeJs(err) + "')";
			execJavascript(js);
		}
	}
	
	private class ResourceWebPageNavJsObject{
		@JavascriptInterface
		public void openWebPage(String userName, String password, String pageUrl){
			if(mResourceWebPageNavCallback != null){
				mResourceWebPageNavCallback.gotoWebPage(userName, password, pageUrl);
			}
		}
	}
	
	private class ScreenShotJsObject{
		private String mSuccessCallBackJsFunction;
		private String mFailCallBackJsFunction;
		
		@JavascriptInterface
		public void uploadScreenShot(String successCallBackFunction, String failCallBackFunction){
			mSuccessCallBackJsFunction = successCallBackFunction;
			mFailCallBackJsFunction = failCallBackFunction;
			// Requires setScreenShotCallBack to have been called before the page asks for a
			// screenshot.
			mScreenShotCallback.uploadScreenShot();
		}
		
		public void uploadPicSuccess(String picUrl){
			String js = mSuccessCallBackJsFunction + "('" + escapeJs(picUrl) +"')";
			execJavascript(js);
		}
		
		public void uploadPicFail(String err){
			String js = mFailCallBackJsFunction + "('" + escapeJs(err) + "')";
			execJavascript(js);
		}
	}
	
	/**
	 * Keeps two separate pairs of names: one for starting the recording and one for the final
	 * sound file after stopping.
	 */
	private class SoundRecordJsObject{
		private String mOnStartSuccessFunction;
		private String mOnStartFailFunction;
		private String mOnSoundRecordSuccessFunction;
		private String mOnSoundRecordFailFunction;
		
		@JavascriptInterface
		public void startRecord(String onSuccessFunction, String onFailFunction){
			mOnStartSuccessFunction = onSuccessFunction;
			mOnStartFailFunction = onFailFunction;
			// Without a registered callback the names are stored but no recording starts and no
			// result ever arrives.
			if(mSoundRecordCallback != null){
				mSoundRecordCallback.startRecord();
			}
		}
		
		@JavascriptInterface
		public void cancelRecord(){
			
		}
		
		@JavascriptInterface
		public void stopRecord(String onSuccessFunction, String onFailFunction){
			mOnSoundRecordSuccessFunction = onSuccessFunction;
			mOnSoundRecordFailFunction = onFailFunction;
			if(mSoundRecordCallback != null){
				mSoundRecordCallback.stopRecord();
			}
		}
		
		public void onStartSuccess(){
			// Passes an empty argument, so the start success function is called as name('').
			execJavascript(mOnStartSuccessFunction,"");
		}
		
		public void onStartFail(String err){
			execJavascript(mOnStartFailFunction,err);
		}
		
		public void onRecordSoundSuccess(String soundFile){
			execJavascript(mOnSoundRecordSuccessFunction,soundFile);
		}
		
		public void onRecordSoundFail(String errMsg){
			execJavascript(mOnSoundRecordFailFunction,errMsg);
		}
	}
	
	/**
	 * Open and close report success with a call taking no arguments, e.g. name(), while an image
	 * upload passes the escaped picture URL.
	 */
	private class WhiteBoardJsObject{
		private String mOpenWhiteBoardSuccessCallbackFunction;
		private String mOpenWhiteBoardFailCallbackFunction;
		private String mCloseWhiteBoardSuccessCallbackFunction;
		private String mUploadWhiteBoardPicSuccssCallbackFunction;
		private String mUploadWhiteBoardPicFailCallbackFunction;
		private String mCloseWhiteBoardFailCallbackFunction;
		
		@JavascriptInterface
		public void openWhiteBoard(String openBoardSuccessFunction, String openBoardFailFunction){
			mOpenWhiteBoardSuccessCallbackFunction = openBoardSuccessFunction;
			mOpenWhiteBoardFailCallbackFunction = openBoardFailFunction;
			// Requires setWhiteBoardCallback before the page uses any whiteboard method, since
			// none of the three checks for null.
			mWhiteBoardCallback.openWhiteBoard();
		}
		
		@JavascriptInterface
		public void closeWhiteBoard(String successFunction, String failFunction){
			mCloseWhiteBoardSuccessCallbackFunction = successFunction;
			mCloseWhiteBoardFailCallbackFunction = failFunction;
			mWhiteBoardCallback.closeWhiteBoard();
		}
		
		@JavascriptInterface
		public void uploadWhiteBoardImage(String successFunction, String failFunction){
			mUploadWhiteBoardPicSuccssCallbackFunction = successFunction;
			mUploadWhiteBoardPicFailCallbackFunction = failFunction;
			mWhiteBoardCallback.uploadWhiteBoardBitmap();
		}
		
		public void openWhiteBoardSuccess(){
			String js = mOpenWhiteBoardSuccessCallbackFunction + "()";
			execJavascript(js);
		}
		
		public void openWhiteBoardFail(){
			
		}
		
		public void closeWhiteBoardSuccess(){
			String js = mCloseWhiteBoardSuccessCallbackFunction + "()";
			execJavascript(js);
		}
		
		public void closeWhiteBoardFail(String err){
			
		}
		
		public void uploadWhiteBoardPicSuccess(String picUrl){
			String js = mUploadWhiteBoardPicSuccssCallbackFunction + "('" + escapeJs(picUrl) + "')";
			execJavascript(js);
		}
		
		public void uploadWhiteBoardPicFail(String err){
			String js = mUploadWhiteBoardPicFailCallbackFunction + "('" + escapeJs(err) + "')";
			execJavascript(js);
		}
	}
	
	
	/**
	 * Receives start and stop requests for desk screen sharing; while null those requests are
	 * ignored.
	 */
	private ScreenCaptureListener mScreenCaptureListener;
	
	public void setTakePhotoCallback(TakePhotoCallback takePhotoCallback){
		mTakePhotoCallback = takePhotoCallback;
	}
	
	public void setScreenCaptureListener(ScreenCaptureListener listener) {
		mScreenCaptureListener = listener;
	}
	
	public void setResourceWebPageNavListener(ResourceWebPageNavCallback callback){
		mResourceWebPageNavCallback = callback;
	}
	
	public void setSoundRecordCallback(SoundRecordCallback soundRecordCallback){
		mSoundRecordCallback = soundRecordCallback;
	}
	
	/**
	 * The host calls these after SoundRecordCallback.stopRecord completes, using the names from
	 * the latest stopRecord request.
	 */
	public void recordSoundSuccess(String soundFile){
		mSoundRecordJsObject.onRecordSoundSuccess(soundFile);
	}
	
	public void recordSoundFail(String errMsg){
		mSoundRecordJsObject.onRecordSoundFail(errMsg);
	}
	
	/**
	 * The host reports the outcome of SoundRecordCallback.startRecord here, completing the first
	 * of the two recording stages.
	 */
	public void startSoundRecordSuccess(){
		mSoundRecordJsObject.onStartSuccess();
	}
	
	public void startSoundRecordFail(String err){
		mSoundRecordJsObject.onStartFail(err);
	}
	
	public void setScreenShotCallBack(ScreenShotCallback callback){
		mScreenShotCallback = callback;
	}
	
	public void uploadScreenShotSuccess(String screenShotUrl){
		mScreenShotJsObject.uploadPicSuccess(screenShotUrl);
	}
	
	public void uploadScreenShotFail(String err){
		mScreenShotJsObject.uploadPicFail(err);
	}
	
	public void openWhiteBoardSuccess(){
		mWhiteBoardJsObject.openWhiteBoardSuccess();
	}
	
	public void openWhiteBoardFail(){
		
	}
	
	public void closeWhiteBoardSuccess(){
		mWhiteBoardJsObject.closeWhiteBoardSuccess();
	}
	
	public void closeWhiteBoardFail(){
		
	}
	
	public void uploadWhiteBoardPicSuccess(String picUrl){
		mWhiteBoardJsObject.uploadWhiteBoardPicSuccess(picUrl);
	}
	
	public void uploadWhiteBoardPicFail(String err){
		mWhiteBoardJsObject.uploadWhiteBoardPicFail(err);
	}
	
	public void setWhiteBoardCallback(WhiteBoardCallback callback){
		mWhiteBoardCallback = callback;
	}
	

	/**
	 * The host implements these interfaces; their methods are invoked from bridge calls, which
	 * WebView runs on a background thread rather than the UI thread.
	 */
	public static interface ScreenCaptureListener{
		void startScreenCapture();
		void stopScreenCapture();
	}
	
	public static interface TakePhotoCallback{
		void uploadPhoto();
	}
	
	public static interface ResourceWebPageNavCallback{
		void gotoWebPage(String userName, String password, String pageUrl);
	}
	
	public static interface ScreenShotCallback{
		void uploadScreenShot();
	}
	
	public static interface SoundRecordCallback{
		void startRecord();
		void stopRecord();
	}
	
	public static interface WhiteBoardCallback{
	 void openWhiteBoard();
	 void closeWhiteBoard();
	 void uploadWhiteBoardBitmap();
	}
	
	/**
	 * Sends image data to the page function setPptImgBase64Data; escaping leaves Base64 letters,
	 * digits, plus, slash and equals unchanged and only rewrites any line breaks.
	 */
	public void setPptImage(String imgBase64Data){
		String js = "setPptImgBase64Data('"+escapeJs(imgBase64Data)+"')";
		execJavascript(js);
	}

}
