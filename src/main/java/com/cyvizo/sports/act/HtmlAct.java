/*
 * Hosts a bridge-enabled WebView that shows either a URL or a raw HTML string passed in the
 * starting Intent. Extras are read first, then initView configures the WebView and starts
 * PageLoadTask, which waits one second off the UI thread, sets a front-token cookie and loads the
 * content. Pages reach native code through the "sxty" JavaScript object and the WebViewBridge
 * handlers. Photo and gallery picks come back through onActivityResult into whichever pending
 * file-chooser callback is set. Downloads are streamed into the public Downloads folder by
 * DownloadTask.
 */
package com.cyvizo.sports.act;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.PhoneNumberUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.cyvizo.sports.R;
import com.cyvizo.sports.bean.CommonBean;
import com.cyvizo.sports.c.ActionSheetDialog;
import com.cyvizo.sports.c.AlertDialogs;
import com.cyvizo.sports.c.ImageIntents;
import com.cyvizo.sports.c.ObjectUtils;
import com.cyvizo.sports.c.WebViewBridge;
import com.permission.request.Permission;
import com.permission.request.PermissionRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public class HtmlAct extends BaseAct {

	private static final String TAG = HtmlAct.class.getName();

	public final static String TitleChooser = "选择图片";
	@BindView(R.id.main_html)
	LinearLayout mainLay;
	@BindView(R.id.webView)
	BridgeWebView webView;
	@BindView(R.id.bar)
	ProgressBar bar;
	WebSettings webSettings;
	BridgeWebViewClient myWebViewClient;
	WebChromeClient myWebChromeClient;
	/**
	 * Created once by initWebView; the null check keeps the second initWebView call, made from the
	 * task itself, from starting another one.
	 */
	private PageLoadTask webViewTask;
	public Handler handle;
	private CallBackFunction jsTakePhotoPicker;
	private String mCameraPhotoPath;

	/** News WebView when link target new window */
	BridgeWebView newWebView;
	protected boolean swipeBackEnable = true;
	protected boolean hasTitleBar = false;
	private boolean mShowbackButton;
	private String mTitleString = "";
	/** Default Link */
	String webURL = "";
	private String token = "";
	private String postData = "";
	/**
	 * Extra "HARDWARE", default true; when true initWebView gives the WebView a hardware layer.
	 */
	private boolean HARDWARE = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Extras are read before the base onCreate so the fields it may consult, such as
		// hasTitleBar, already hold their Intent values.
		getBundle();
		// 设置软键盘输入模式
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);
		handle = new Handler();
	}

	/**
	 * With no extras every field keeps its initial value; "URL" and "Data" have no default and
	 * come back null when absent, while the other keys fall back to the defaults given.
	 */
	private void getBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			webURL = bundle.getString("URL");
			postData = bundle.getString("Data");
			HARDWARE = bundle.getBoolean("HARDWARE", true);
			swipeBackEnable = bundle.getBoolean("swipeBackEnable", true);
			hasTitleBar = bundle.getBoolean("hasTitleBar", false);
			mShowbackButton = bundle.getBoolean("showbackButton", true);
			mTitleString = bundle.getString("Title", getResources().getString(R.string.app_name));
			token = bundle.getString("TOKEN", "");
		}
	}

	@Override
	public void finish() {
		super.finish();
		if (webSettings != null) {
			webSettings.setBuiltInZoomControls(false);
		}
		if (webView != null) {
			webView.setVisibility(View.GONE);
			webView.destroy();
			mainLay.removeView(webView);
			webViewTask.cancel(false);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (webView != null) {
			webView.setWebViewClient(null);
			webView.setWebChromeClient(null);
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null); // 清空WebView
			webView.clearHistory();
			webView.destroy();
			webView=null;
		}
	}

	@Override
	protected int getViewModel() {
		return hasTitleBar ? MODE_VIEW_02 : MODE_VIEW_01;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_html;
	}

	@Override
	protected void onViewCreated(Bundle savedInstanceState) {

	}

	final void loadNewURL(String url) {
		webView.loadUrl(url);
	}

	@Override
	public void initView() {
		if (hasTitleBar) {
			setTitle(mTitleString);
			if (mShowbackButton) {
				showTitleBack();
			}
		}

		initWebView(webView);
		findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				webView.reload();
			}
		});
		myWebViewClient = new HtmlViewClient(this, webView);
		myWebChromeClient = new HtmlChromeClient(this);

	}

	final static int PHOTO_REQUEST = 2000;
	private Uri imageUri;

	/**
	 * The temp file is named by the current thread's CPU time in milliseconds. From Android N a
	 * FileProvider content URI replaces the file URI, since file URIs may not be handed to another
	 * app. imageUri is kept so onActivityResultAboveL can return it when the camera gives back no
	 * data.
	 */
	final void takePhoto() {
		File dir = new File(Environment.getExternalStorageDirectory().getPath());
		File tempFile = new File(dir.getPath() + "/" + SystemClock.currentThreadTimeMillis()
				+ ".jpg");
		imageUri = Uri.fromFile(tempFile);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			imageUri = FileProvider.getUriForFile(this, "com.cyvizo.sports.fileprovider", tempFile);
		}
		ImageIntents.startCamera(this, imageUri, PHOTO_REQUEST);
	}

	/**
	 * The contains check keeps "; sxty" from being appended twice, because initWebView runs more
	 * than once on the same WebView.
	 */
	private void setUserAgent(WebView webView) {
		WebSettings webSettings = webView.getSettings();
		String userAgent = webSettings.getUserAgentString();
		if (userAgent.contains("sxty") == false) {
			webSettings.setUserAgentString(userAgent + "; sxty");
		}

	}

	/**
	 * requestStorgePermission treats id "1" as the camera and any other id as the gallery.
	 */
	final void chooseAvatar() {
		ActionSheetDialog dlg = new ActionSheetDialog(this);
		ArrayList<CommonBean> bean = new ArrayList<>();
		bean.add(new CommonBean("1", "拍照"));
		bean.add(new CommonBean("2", "相册"));

		dlg.create(bean, new StoragePermissionRequester(this), new UploadCancelListener(this));

	}

	/**
	 * Runs twice for one WebView: once from initView and once from PageLoadTask, so each step here
	 * must tolerate repetition.
	 */
	final void initWebView(final BridgeWebView webView) {

		if (HARDWARE) { // hardware accelerate
			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
		webSettings.setGeolocationEnabled(true);// 是否可以使用地址
		webSettings.setBuiltInZoomControls(false);// 是否可以有缩放控件
		webSettings.setUseWideViewPort(true); // 设置webview推荐使用的窗口 使html界面自适应屏幕
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(false);

		webSettings.setAllowContentAccess(true);
		webSettings.setAllowFileAccess(true); // 设置可以访问文件
		// Pages loaded from file URLs may not read other files or other origins.
		webSettings.setAllowUniversalAccessFromFileURLs(false); // 从file scheme URL 是否可以访问内容
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setBlockNetworkImage(false); // 加载网络图片
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Allows some insecure subresources on a secure page instead of blocking all of them.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebChromeClient(myWebChromeClient);

		webView.setWebViewClient(myWebViewClient);

		// 注册JS调用Andriod方法
		setUserAgent(webView);
		// Exposes JsBridge to page scripts as window.sxty; only its methods marked
		// @JavascriptInterface are callable.
		webView.addJavascriptInterface(new JsBridge(this), "sxty");
		setBridgeViewFn(webView);
		if(webViewTask==null){
			webViewTask=new PageLoadTask(webView);
			webViewTask.execute();
		}

	}

	private void setBridgeViewFn(BridgeWebView webView) {
		// The bridge handlers are registered only once even though initWebView repeats.
		if (webViewBrigeFunction == null) {
			webViewBrigeFunction = new WebViewBridge(webView);
			webViewBrigeFunction.register();
		}
	}

	private WebViewBridge webViewBrigeFunction;

	/**
	 * Wraps err in a one-page HTML document and shows it with no base URL, replacing the current
	 * page.
	 */
	final void setWebViewInfo(String err) {
		String errHtml = "<html><title>出错拉！</title><body  style='height:100%;width:100%'><h1 style='height:100%;text-align:center; margin:0 auto'><div>"
				+ err
				+ "</div></h1></body></html>";
		webView.loadDataWithBaseURL(null, errHtml, "text/html", "UTF-8", null);
	}

	/**
	 * Clears the stored token, marks the session logged out and removes every WebView cookie, then
	 * syncs so the removal persists.
	 */
	final void removeCookie() {
		mSharePre.setToken("");
		mSharePre.setLoggedOut(true);
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}

	final void showExitmsg() {
		AlertDialogs.createIconAlert(this, "", "<b>确定要退出系统吗?</b>", "<font color=red>确定</font>", "取消",
				0, new LogoutConfirmListener(HtmlAct.this), new DismissDialogListener(HtmlAct.this),
				false).show();
	}

	/**
	 * Returns true only when the URI's scheme is "androidamap", after showing a confirm dialog
	 * that can launch it; null URIs, other schemes and exceptions all give false.
	 */
	final boolean canJumpAMAPApp(Uri uri) {
		if (uri == null) {
			return false;
		}
		try {
			if (!ObjectUtils.isEmpty(uri.getScheme())) {
				if (uri.getScheme().equals("androidamap")) {
					AlertDialogs.createIconAlert(this, "", "<b>将要打开高德地图</b>", "<font color=blue>打开</font>", "取消", 0, new StartIntentClickListener(this, uri),
							new CancelDialogListener(HtmlAct.this), false).show();
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Failure to resolve a handling app is caught and reported with a toast instead of crashing.
	 */
	final void startIntent(Uri finalUri) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, finalUri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "您所打开的第三方App未安装！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * These methods are called from a WebView background thread, not the UI thread.
	 */
	public class JsBridge {

		Context context;

		public JsBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void call(String phoneNum) {
			// Only strings that pass the global phone number check open the dialer; ACTION_DIAL
			// fills in the number without placing the call.
			if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNum)) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + phoneNum));
				HtmlAct.this.startActivity(intent);
			}
		}

		@JavascriptInterface
		public void sendSMS(String msg) {

			// The argument is the recipient number, not the message text.
			if (PhoneNumberUtils.isGlobalPhoneNumber(msg)) {
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + msg));
				HtmlAct.this.startActivity(intent);
			}
		}

		@JavascriptInterface
		public void vtw(String msg) {

		}

		@JavascriptInterface
		public void sendIMessage(String msg) {

		}

	}

	/**
	 * With storage already granted the camera or gallery opens at once; otherwise
	 * StoragePermissionCallback receives the same id after the prompt.
	 */
	final void requestStorgePermission(String which) {
		if (PermissionRequest.isGranted(this, Permission.Group.STORAGE)) {
			if(which.equals("1")){
				takePhoto();
			}else {
				ImageIntents.startGallery(HtmlAct.this, PHOTO_REQUEST);
			}
		} else {
			PermissionRequest.with(this).permission(Permission.Group.STORAGE).request(new StoragePermissionCallback(this,which));
		}
	}

	final void requestLocationPermission(String origin, final GeolocationPermissions.Callback callback) {
		if (!PermissionRequest.isGranted(this, Permission.Group.LOCATION)) {
			PermissionRequest.with(this).permission(Permission.Group.LOCATION).request(new GeoPermissionCallback(HtmlAct.this, callback, origin));
		} else {
			// Grants the origin location access for this request only; the final false means the
			// grant is not remembered.
			callback.invoke(origin, true, false);
		}

	}

	@Override
	public void onResume() {
		if (webView != null) {
			// resumeTimers acts on every WebView in the process, not just this one.
			webView.resumeTimers();
			webView.onResume();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (webURL.equals("http://sports.example:8080/#/")) {
				showExitmsg();
				return true;
			} else {
				if (webView.canGoBack()) {
					webView.goBack(); // goBack()表示返回WebView的上一页面
					return true;
				}

			}

		}
		return super.onKeyDown(keyCode, event);
	}

	private class DownloadListenerImpl implements DownloadListener {

		@Override
		public void onDownloadStart(String url, // 下载链接
									String userAgent, // 浏览器
									String contentDisposition, // 资源标识
									String mimetype, // 资源的媒体类型
									long contentLength///////// 文件大小
		) {

			// Downloads are dropped silently when external storage is not mounted; only the URL is
			// used.
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				return;
			}
			new DownloadTask().execute(url);
		}
	}

	private class DownloadTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... param) {
			return downloadFile(param);
		}

		protected void showResult(String result) {
			super.onPostExecute(result);
		}

		/** Saves the file at the URL into the download folder; returns its path, or null. */
		protected String downloadFile(String... param) {
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			// The file name is guessed from the URL alone, so a later download with the same name
			// overwrites the earlier file.
			File file = new File(dir, URLUtil.guessFileName(param[0], null, null));
			dir.mkdirs();
			try (InputStream in = new URL(param[0]).openStream();
				 OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
				return file.getPath();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			showResult(result);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);
		if (requestCode == PHOTO_REQUEST) {
			// no file chooser is waiting for a result
			if (mUploadMessage == null && mUploadCallbackAboveL == null) {
				return;
			}
			// A URI is taken only when the result is OK and an Intent came back; a cancel gives
			// null.
			Uri result = (resultIntent != null && resultCode == RESULT_OK) ? resultIntent.getData() : null;
			// The array callback wins when both are set.
			if (mUploadCallbackAboveL != null) {
				onActivityResultAboveL(requestCode, resultCode, resultIntent);
			} else if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
			}
		}
	}

	/**
	 * Pending file-chooser callbacks; each is delivered at most once and then cleared.
	 */
	ValueCallback<Uri[]> mUploadCallbackAboveL;
	ValueCallback<Uri> mUploadMessage;

	/**
	 * 处理图片上传功能 for android >=5.0
	 */
	private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
		if (requestCode != PHOTO_REQUEST || mUploadCallbackAboveL == null) {
			mUploadMessage.onReceiveValue(null);
			mUploadMessage = null;
			return;
		}

		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK) {
			if (data == null) {
				// 获取到了返回结果，使用拍照结果

				results = new Uri[]{imageUri};
			} else {
				// 获取到了返回结果，使用返回结果
				String dataString = data.getDataString();
				if (dataString != null) {
					results = new Uri[]{Uri.parse(dataString)};
				}
				// 返回来的是一个图片列表
				ClipData clipData = data.getClipData();
				// When ClipData is present it replaces the single URI taken from the data string.
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						Uri uri = item.getUri();
						results[i] = uri;
					}
				}
			}

		}

		// Delivering null on a cancel still matters, since the WebView will not open another
		// chooser until the pending callback gets a value.
		mUploadCallbackAboveL.onReceiveValue(results);
		mUploadCallbackAboveL = null;
	}

	public final static int INPUT_FILE_REQUEST_CODE = 1;

	public String getHostName(String url) {
		int count = 0;
		int end = 0;
		int start = 0;
		for (int i = 0; i < url.length(); i++) {
			if (url.charAt(i) == '/') {
				count++;
				if (count == 2) {
					start = i;
				} else if (count == 3) {
					end = i;
				}
			}
		}
		return url.substring(start + 1, end);
	}

	public String getHost(String url) {
		String host;
		Pattern pattern = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+");
		Matcher matcher = pattern.matcher(url);
		if (matcher.find()) {
			if (matcher.group() != null) {
				host = matcher.group();
				return host;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	public final void setAcceptThirdPartyCookies(WebView webView) {
		// The third-party cookie switch exists only from Lollipop on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
	}


	/**
	 * Delays the first load by one second in the background, then on the UI thread sets the token
	 * cookie and loads the page.
	 */
	public class PageLoadTask extends AsyncTask<Void, Void, Boolean> {
		private BridgeWebView webView;
		CookieManager cookieManager;
		String frontToken;

		public PageLoadTask(BridgeWebView webView) {
			this.webView = webView;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}


		@Override
		protected Boolean doInBackground(Void... arg0) {
			return delayBeforeLoad(arg0);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			applyCookiesAndLoad(result);
		}

		protected Boolean delayBeforeLoad(Void... arg0) {
			SystemClock.sleep(1000);
			// The returned value is ignored by applyCookiesAndLoad.
			return false;
		}

		protected void applyCookiesAndLoad(Boolean aBoolean) {
			CookieSyncManager.createInstance(HtmlAct.this);
			cookieManager = CookieManager.getInstance();
			frontToken = token;
			// The cookie is written for the host of webURL as "front-token=<token>" only when a
			// token was passed; otherwise existing cookies are left as they are.
			if (!ObjectUtils.isEmpty(frontToken)) {
				cookieManager.removeSessionCookie();// 移除旧的[可以省略]
				cookieManager.setCookie(getHost(webURL), "front-token=" + frontToken);

				CookieSyncManager.getInstance().sync();

			}

			// Reapplies the clients now that initView has created them, adds the download listener
			// and reruns initWebView, whose task guard stops it from starting another task.
			webView.setWebViewClient(myWebViewClient);
			webView.setWebChromeClient(myWebChromeClient);
			webView.setDownloadListener(new DownloadListenerImpl());
			initWebView(webView);
			// Despite its name, postData is not posted: when present it is rendered as HTML with
			// no base URL and webURL is not loaded.
			if (postData == null || postData.equals("")) {
				webView.loadUrl(webURL);
			} else {
				webView.loadDataWithBaseURL(null, postData, "text/html", "UTF-8", null);
			}


		}
	}



}
