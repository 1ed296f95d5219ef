/*
 * Checks for a newer app version and starts the download. checkUpdate fetches an XML descriptor in
 * a ProgressExecutor, and parse reads its root attributes. doResult compares the descriptor's
 * versionCode with the installed package. It then downloads at once (forced update on Wi-Fi),
 * shows a confirm dialog (forced update without Wi-Fi) or offers a MyDialog choice. downloadApk
 * resolves the APK URL and runs a DownloadExecutor, which ends the process after it completes. The
 * optional notUpdateAction runs when there is no newer version, when the descriptor can't be
 * fetched, or when the user declines.
 */
package eb.android;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.umeng.analytics.MobclickAgent;

import eb.android.view.MyDialog;
import eb.client.ParamProviderFactory;
import eb.http.HttpClientManager;
import eb.io.FileUtils;
import eb.pub.Utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * 更新管理
 * 
 * 
 * 其协议如下
 * 以下是url.xml内容示例
 * <?xml version="1.0" encoding="utf-8"?>
 * <update
 *   versionCode="3"
 *   versionName="3.0.1"
 *   forceUpdateAll="true"
 *   forceUpdateVers="1"
 *   apk="android.apk"
 *   url="http://updates.example/app/android.apk"
 *   msg="备用URL测试\n测试"
 * />
 *  versionCode 必填项，版本号
 *  versionName 版本名，无实际功能，但是没有，版本描述不出来。
 *  forceUpdateAll 是否强制更新全部版本，如果是为 "true", 则不管版本是多少，都强制更新。
 *  forceUpdateVers 强制更新版本，如果versionCode在这里面，则强制更新。
 *  apk 下级APK文件名
 *  url 更新Apk的URL。如果这里有，则直接取，否则按固定的地址取
 *  msg 更新的注释信息。
 *  
 *  也可以采取自定义
 */
public class UpdateManager {
	private static final String TAG = "UpdateManager";
	/**
	 * This field is static, so each constructor call replaces it for all instances and for the
	 * static helpers.
	 */
	private static Activity context;

	/**
	 * Reset to true on each result and cleared only once a newer version is confirmed. It decides
	 * whether notUpdateAction runs at the end.
	 */
	private boolean notUpdate;
	
	/**
	 * A null value means the descriptor name is the package name plus ".xml", for example
	 * "com.x.app.xml".
	 */
	private String xmlName;
	
	
	public UpdateManager(Activity context, String xmlName) {
		UpdateManager.context = context;
		this.xmlName = xmlName;
	}
	
	public UpdateManager(Activity context) {
		this(context, null);
	}
	
	/**
	 * 没有最新版本时，会执行 notUpdateAction
	 */
	public void checkUpdate(final DialogAction notUpdateAction, final int messageId) {
		final String packageName = context.getPackageName();
		ProgressExecutor<byte[]> exec = new ProgressExecutor<byte[]>(null, messageId) {
			@Override
			public byte[] execute() throws Exception {
				return getUpdateXml(xmlName==null ? packageName+".xml" : xmlName);
			}
			@Override
			public void doException(Exception e) {
				// The fallback action still runs here, so the caller's flow continues after a
				// failed check.
				DialogUtils.showDLog(TAG, "检查更新发生异常", e);
				if (notUpdateAction != null) {
					DialogUtils.showILog("TAG", "检查更新发生异常");
					notUpdateAction.action();
				}
			}
			@Override
			public void doResult(byte[] datas) {
				notUpdate= true;
				// getUpdateXml returns null when both fetch attempts fail. That case skips to the
				// final check, where notUpdate is still true.
				if (datas != null) {
				try {
					PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
					final UpdateXml xml = parse(datas);
					// Only a strictly higher versionCode counts as an update. An equal or lower
					// one leaves notUpdate true.
					if (pi.versionCode < xml.versionCode) {
						notUpdate = false;
						boolean forceUpdate = false;
						if (xml.forceUpdateAll) {
							forceUpdate = true;
						} else if (xml.forceUpdateVers != null) {
							// forceUpdateVers is a comma list. For "1,2" with installed code 2,
							// the update is forced. Entries that fail Integer.parseInt, such as "
							// 2" with a space, are skipped.
							for (String s : xml.forceUpdateVers.split(",")) {
								try {
									if (pi.versionCode == Integer.parseInt(s)) {
										forceUpdate = true;
										break;
									}
								} catch (Exception ee)
								{
									
								}
							}
						}
						// A forced update on Wi-Fi downloads without asking. A forced update on
						// another network goes to the confirm dialog instead.
						if (forceUpdate && AndroidUtils.isWifiNetwork(context)) {
							downloadApk(xml, messageId);
						} else {
							// Both actions here are used only by the forced-update confirm dialog
							// below.
							DialogAction okAction = new DialogAction() {
								@Override
								public boolean action() {
									try {
										downloadApk(xml, messageId);
									} catch (Exception e) {
										DialogUtils.showDLog(TAG, "下载失败", e);
										DialogUtils.showLongToast(context, "下载失败:"+e);
									}
									return true;
								}
							};
							DialogAction cancelAction = new DialogAction() {
								
								@Override
								public boolean action() {
									try {		
										if (notUpdateAction != null) {
											notUpdateAction.action();
										}
									} catch (Exception e) {
										DialogUtils.showDLog(TAG, "下载失败", e);
										DialogUtils.showLongToast(context, "下载失败:"+e);
									}
									return true;
								}
							};
							
							if (forceUpdate) {
								DialogUtils.showConfirmDialog(context, "版本需更新", "您使用的版本需更新才可正常使用，但当前不是Wifi连接，确定现在更新吗？", okAction, cancelAction);
							} else {
								final StringBuilder sb = new StringBuilder();
								// The message lists the installed versionName, then the
								// descriptor's versionName, then the question.
								sb.append("当前版本是: "+pi.versionName).append("\r\n");
								sb.append("最新版本是: "+xml.versionName).append("\r\n");
								sb.append("确定要现在就更新吗?");

								final MyDialog myDialog = new MyDialog(context);
								myDialog.setType(MyDialog.SURE_TYPE);
								myDialog.setTitle("提示");
								myDialog.setMessage(sb.toString());
								// Declining runs notUpdateAction and then closes the dialog.
								myDialog.setNoOnclickListener("下次再说", new MyDialog.onNoOnclickListener() {
									@Override
									public void onNoClick() {
										try {
											if (notUpdateAction != null) {
												notUpdateAction.action();
											}
										} catch (Exception e) {
											DialogUtils.showDLog(TAG, "下载失败", e);
											DialogUtils.showLongToast(context, "下载失败:" + e);
										}
										myDialog.dismiss();
									}
								});
								myDialog.setYesOnclickListener("立即更新", new MyDialog.onYesOnclickListener() {
									@Override
									public void onYesClick() {
										try {
											downloadApk(xml, messageId);
										} catch (Exception e) {
											DialogUtils.showDLog(TAG, "下载失败", e);
											DialogUtils.showLongToast(context, "下载失败:" + e);
										}
										myDialog.dismiss();
									}
								});
								myDialog.show();
							}
						}
					}
				}catch (Exception e) {
					// Failures in the package lookup, parsing or dialog setup are only logged. If
					// the failure comes before a newer version is confirmed, notUpdate stays true
					// and the action below still runs.
					DialogUtils.showDLog(TAG, "检查更新", e);
				}
				}
				if (notUpdate && notUpdateAction != null) {
					notUpdateAction.action();
				}
			}
		};
		exec.start();
	}
	
	public void checkUpdate(final int messageId) {
		checkUpdate(null, messageId);
	}
	
	private void downloadApk(String url, String apkPath,final int messageId) throws Exception{
		// When the download completes, the analytics session is closed, the activity is finished
		// and the process exits.
		DownloadExecutor exec = new DownloadExecutor(context, url, apkPath,messageId) {
			@Override
			public void doResult(Void t) {
				super.doResult(t);
			
				MobclickAgent.onKillProcess(context);
				
				context.finish();
				System.exit(0);
			}
		};
		exec.setDialogTitle("正在下载更新包，请稍候...");
        exec.start();
	}


	private void downloadApk(UpdateXml xml,final int messageId) throws Exception {
		String apkPath = getTmpApkPath(xml.apk);
		// The URL is chosen in this order: the provider's update APK URL, then xml.url, then the
		// app URL plus "/" plus apk. For example, with no provider URL and an empty xml.url, apk
		// "android.apk" gives appURL + "/android.apk".
		String url = ParamProviderFactory.getParamProvider().getUpdateApkURL();
		if (Utils.isEmpty(url)) {
			if ((xml.url == null) || "".equals(xml.url)) {
				url = ParamProviderFactory.getParamProvider().getAppURL() + "/" + xml.apk;
			} else {
				url = xml.url;
			}
		}
		downloadApk(url, apkPath,messageId);
	}
	
	public static void check(Activity con, final int messageId) {
		check(con, null, messageId);
	}
	
	public static void check(Activity con, final DialogAction notUpdateAction, final int messageId) {
		UpdateManager um = new UpdateManager(con);
		um.checkUpdate(notUpdateAction, messageId);
	}
	
	private static String getTmpApkPath(String apk) {
		StringBuilder sb = new StringBuilder();
		sb.append(AndroidUtils.getTempDir()).append(File.separator).append("apks");
		String dir = sb.toString();
		FileUtils.makeDir(dir);
		// The file name is the hash code of the apk name, under <temp>/apks. A null apk throws
		// here, and the calling try reports the failure.
		sb.append(File.separator).append(apk.hashCode()).append(".apk");
		return sb.toString();
	}
	
	private static byte[] getUpdateXml(String xmlName) {
		byte[] datas = null;
		// A configured version URL takes precedence. Otherwise the descriptor name is appended to
		// the app URL.
		String url = ParamProviderFactory.getParamProvider().getUpdateVersionURL();
		if (Utils.isEmpty(url)) {
			url = ParamProviderFactory.getParamProvider().getAppURL() + "/" + xmlName;
		}
		try {
			// This uses the shared HTTP client first. Any exception falls back to a plain
			// HttpURLConnection GET.
			datas = HttpClientManager.getInstance().getHttpClient().getUrlFile(url);
		} catch (Exception e) {
			DialogUtils.showDLog(TAG, "下载Xml异常", e);
			try{
				URL url2 = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				// Only a 200 response is read. Any other status leaves datas null.
				if(conn.getResponseCode()==200){
					InputStream inputStream = conn.getInputStream();
					byte[] buff = new byte[1024*1024];
					inputStream.read(buff);
					byte[] bt = {0x00};
					// The unused tail of the 1 MiB buffer is zero bytes, so removing NUL
					// characters leaves only the received text.
					String string = new String(buff).replaceAll(new String(bt), "");
					datas = string.getBytes();
				}
			}catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return datas;
	}
	
	private static byte[] getAssetsUpdateXml(String xmlName) {
		try {
			// This always opens the bundled "url.xml" asset, whatever xmlName is, and rethrows
			// IOException unchecked.
			InputStream is = context.getAssets().open("url.xml");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			return buffer;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
	}
	

	private static UpdateXml parse(byte[] datas) throws Exception {
		ByteArrayInputStream bis = new ByteArrayInputStream(datas);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 禁止 DOCTYPE，防止外部实体注入；解析器不支持该特性时忽略
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException ignored) {
		}
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(bis);
		Element root = document.getDocumentElement();
		NamedNodeMap nm = root.getAttributes();
		UpdateXml xml = new UpdateXml();
		String ver = getItemString(nm, "versionCode");
		// A missing versionCode becomes 0, so it never beats an installed code of 0 or more. A
		// non-numeric value throws, and doResult's catch handles it.
		xml.versionCode = ver==null? 0 : Integer.parseInt(ver);
		xml.versionName = getItemString(nm, "versionName");
		// Only "true" in any letter case forces all versions. A missing or other value gives
		// false.
		xml.forceUpdateAll = "true".equalsIgnoreCase(getItemString(nm, "forceUpdateAll"));
		xml.forceUpdateVers = getItemString(nm, "forceUpdateVers");
		xml.apk = getItemString(nm, "apk");
		xml.url = getItemString(nm, "url");
		xml.msg = getItemString(nm, "msg");
		return xml;
	}
	
	private static String getItemString(NamedNodeMap nm, String key) {
		Node node = nm.getNamedItem(key);
		// A missing attribute yields null rather than an exception.
		return node == null ? null : node.getNodeValue();
	}
	
	/**
	 * Plain holder for the root element's attributes, filled by parse.
	 */
	private static class UpdateXml {
		int versionCode;
		String versionName;
		boolean forceUpdateAll;
		String forceUpdateVers;
		String apk;
		String url;
		String msg;
	}
}
