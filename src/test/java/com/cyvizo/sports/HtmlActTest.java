/*
 * Tests HtmlAct under Robolectric with a saved token and the agreement already accepted. Each test
 * opens the activity with intent extras as its openers do, waits until the page load has been
 * issued, then calls the WebView's view client, chrome client, JavaScript interface or download
 * listener directly and checks the dialogs, started intents, cookies, saved state and views that
 * result. jsResult builds a JsResult whose answers the test can read, so page alerts and confirms
 * are driven without a real page.
 */
package com.cyvizo.sports;

import static com.cyvizo.sports.TestSupport.click;
import static com.cyvizo.sports.TestSupport.idleFor;
import static com.cyvizo.sports.TestSupport.latestDialog;
import static com.cyvizo.sports.TestSupport.text;
import static com.cyvizo.sports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvizo.sports.act.HtmlAct;
import com.cyvizo.sports.act.LoginAct;
import com.cyvizo.sports.act.Splash;
import com.cyvizo.sports.c.SharedPrefHelper;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HtmlActTest {
    /**
     * Portal address used by most tests; its host sports.example is the one the cookie checks look
     * up.
     */
    static final String PORTAL = "http://sports.example:8080/#/";
    private SharedPrefHelper prefs;

    @Before
    public void loggedIn() throws Exception {
        // Calls TestSupport.backend() first, as each test class here does before a screen is
        // opened.
        TestSupport.backend();
        prefs = new SharedPrefHelper(RuntimeEnvironment.getApplication());
        // Turns off the agreement prompt and saves a token, so screens act as for a logged-in
        // user.
        prefs.setShowAgreement(false);
        prefs.setToken("tok123");
    }

    /** Opens HtmlAct as its openers do and waits for PageLoadTask to load the page. */
    static HtmlAct open(Intent intent) throws InterruptedException {
        // setup takes the activity through create, start and resume, but the page load comes
        // later, so the last loaded URL is polled.
        HtmlAct html = Robolectric.buildActivity(HtmlAct.class, intent).setup().get();
        waitFor(() -> shadowOf(webView(html)).getLastLoadedUrl() != null);
        return html;
    }

    static HtmlAct openPortal() throws InterruptedException {
        return open(new Intent(RuntimeEnvironment.getApplication(), HtmlAct.class)
                .putExtra("URL", PORTAL).putExtra("TOKEN", "tok123"));
    }

    static BridgeWebView webView(HtmlAct html) {
        return html.findViewById(R.id.webView);
    }

    static WebViewClient viewClient(HtmlAct html) {
        return shadowOf(webView(html)).getWebViewClient();
    }

    static WebChromeClient chromeClient(HtmlAct html) {
        return shadowOf(webView(html)).getWebChromeClient();
    }

    /** A page's JsResult; each confirm it gets adds true to answers (Robolectric records a cancel). */
    static JsResult jsResult(List<Boolean> answers) throws Exception {
        // JsResult reports its outcome through a hidden nested ResultReceiver interface, so the
        // type is reached by name and implemented with a dynamic proxy.
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object record = Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver},
                (proxy, method, args) -> answers.add(ReflectionHelpers.getField(args[0], "mResult")));
        Constructor<JsResult> constructor = JsResult.class.getDeclaredConstructor(receiver);
        // The constructor is not public, so access is opened before it is called.
        constructor.setAccessible(true);
        return constructor.newInstance(record);
    }

    @Test
    public void portalLoadsWithTheTokenCookieAndFollowsProgress() throws Exception {
        HtmlAct html = openPortal();
        BridgeWebView web = webView(html);
        assertEquals(PORTAL, shadowOf(web).getLastLoadedUrl());
        // HtmlAct puts the token into a front-token cookie for the portal host, and the user agent
        // string is expected to end with "; sxty".
        assertTrue(CookieManager.getInstance().getCookie("sports.example").contains("front-token=tok123"));
        assertTrue(web.getSettings().getUserAgentString().endsWith("; sxty"));

        View bar = html.findViewById(R.id.bar);
        // With no real page, progress is fed to the chrome client directly: below 100 the bar
        // shows that value, at 100 it hides.
        chromeClient(html).onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, ((android.widget.ProgressBar) bar).getProgress());
        chromeClient(html).onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());

        // Clicking the refresh view reloads the WebView exactly once.
        html.findViewById(R.id.refresh).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void bundledPageSitsUnderTheTitleBarWithABackArrow() throws Exception {
        // Extras for a bundled asset page: a title, a toolbar and the back arrow.
        HtmlAct html = open(new Intent(RuntimeEnvironment.getApplication(), HtmlAct.class)
                .putExtra("URL", "file:///android_asset/privacy.html").putExtra("Title", "隐私政策")
                .putExtra("hasTitleBar", true).putExtra("showbackButton", true));
        assertEquals("file:///android_asset/privacy.html", shadowOf(webView(html)).getLastLoadedUrl());
        // Reads the asset itself to show it exists and holds the expected heading.
        assertTrue(new String(html.getAssets().open("privacy.html").readAllBytes(), StandardCharsets.UTF_8).contains("隐私政策"));
        assertEquals("隐私政策", ((TextView) html.findViewById(R.id.tvToolbarTitle)).getText().toString());
        // The home item, which is the back arrow, finishes the activity.
        html.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(html.isFinishing());
    }

    @Test
    public void backOnThePortalAsksAndLogsOut() throws Exception {
        HtmlAct html = openPortal();
        // Back on the portal is consumed (true) and asks in a dialog instead of leaving at once.
        assertTrue(html.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("确定要退出系统吗?", text(latestDialog(), R.id.alert_content));
        // Confirming clears the saved token and the host's cookies and finishes the screen.
        click(latestDialog().findViewById(R.id.alert_btn_yes));
        assertTrue(html.isFinishing());
        assertNull(prefs.getToken());
        assertNull(CookieManager.getInstance().getCookie("sports.example"));

        // With the token gone, Splash's next start is LoginAct once the delay that idleFor(1000)
        // runs past has passed.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idleFor(1000);
        assertEquals(LoginAct.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredLoginAlertLeadsToTheLoginScreen() throws Exception {
        HtmlAct html = openPortal();
        // An alert whose text is "-1" is taken as an expired login and replaced by a native alert.
        chromeClient(html).onJsAlert(webView(html), PORTAL, "-1", jsResult(new ArrayList<>()));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户登陆已过期。", shadowOf(alert).getMessage().toString());
        // Its positive button opens LoginAct, finishes this screen and clears the saved token.
        click(alert.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginAct.class.getName(), shadowOf(html).getNextStartedActivity().getComponent().getClassName());
        assertTrue(html.isFinishing());
        assertNull(prefs.getToken());
    }

    @Test
    public void pageConfirmAnswersWithTheButtonPressed() throws Exception {
        HtmlAct html = openPortal();
        List<Boolean> answers = new ArrayList<>();
        // The confirm becomes a native dialog, and its positive button answers confirm, which the
        // proxy records as true.
        chromeClient(html).onJsConfirm(webView(html), PORTAL, "提交吗?", jsResult(answers));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Arrays.asList(true), answers);
        JsResult cancel = jsResult(answers);
        chromeClient(html).onJsConfirm(webView(html), PORTAL, "提交吗?", cancel);
        // The neutral button answers as cancel.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL));
        assertTrue(shadowOf(cancel).wasCancelled());
        // the back key dismisses it as 取消 does
        JsResult back = jsResult(answers);
        chromeClient(html).onJsConfirm(webView(html), PORTAL, "提交吗?", back);
        // Dialog.cancel sends its cancel message through a handler, so the looper is idled before
        // the check.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        TestSupport.idle();
        assertTrue(shadowOf(back).wasCancelled());
    }

    @Test
    public void pageContentFromTheIntentLoadsWhole() throws Exception {
        // The content holds % and #, which URL encoding would change, so loading it through
        // loadDataWithBaseURL keeps it whole.
        String page = "<p>50% done, see #2</p>";
        HtmlAct html = Robolectric.buildActivity(HtmlAct.class, new Intent(RuntimeEnvironment.getApplication(), HtmlAct.class)
                .putExtra("URL", PORTAL).putExtra("Data", page)).setup().get();
        // With a Data extra, that content goes to loadDataWithBaseURL instead of loading the URL,
        // and it happens later, hence the poll.
        waitFor(() -> shadowOf(webView(html)).getLastLoadDataWithBaseURL() != null);
        assertEquals(page, shadowOf(webView(html)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void newWindowCoversThePageUntilItCloses() throws Exception {
        HtmlAct html = openPortal();
        BridgeWebView web = webView(html);
        LinearLayout main = html.findViewById(R.id.main_html);
        int views = main.getChildCount();
        // The WebViewTransport in the message's obj is where a chrome client hands back the new
        // window's WebView.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, web.new WebViewTransport());
        // Asks for a window that is not a dialog and comes from a user gesture; true means one was
        // supplied.
        assertTrue(chromeClient(html).onCreateWindow(web, false, true, message));
        WebView window = ((WebView.WebViewTransport) message.obj).getWebView();
        assertEquals(views + 1, main.getChildCount());
        // The new window is added to main_html and the main WebView is hidden behind it.
        assertEquals(View.GONE, web.getVisibility());
        // Closing the window removes its view and shows the main WebView again.
        chromeClient(html).onCloseWindow(window);
        assertEquals(views, main.getChildCount());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void pageDialsAndTextsValidNumbersOnly() throws Exception {
        HtmlAct html = openPortal();
        // JsBridge is registered as the JavaScript interface named sxty, so the page can call it
        // directly.
        HtmlAct.JsBridge sxty = (HtmlAct.JsBridge) shadowOf(webView(html)).getJavascriptInterface("sxty");
        sxty.call("10086");
        Intent dial = shadowOf(html).getNextStartedActivity();
        // the dialer, where the user places the call: a page places none by itself
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        // Text that is not a number starts nothing for either method.
        sxty.call("not a number");
        sxty.sendSMS("not a number");
        assertNull(shadowOf(html).getNextStartedActivity());

        // the same through the bridge handlers
        assertTrue(viewClient(html).shouldOverrideUrlLoading(webView(html), "bridge://sendSMS?data=10086"));
        Intent sms = shadowOf(html).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10086", sms.getDataString());
        viewClient(html).shouldOverrideUrlLoading(webView(html), "bridge://call?data=10086");
        assertEquals("tel:10086", shadowOf(html).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedLoadShowsTheErrorPage() throws Exception {
        HtmlAct html = openPortal();
        // A name lookup failure passes its description to HtmlAct, which loads the error page
        // holding that text through loadDataWithBaseURL.
        viewClient(html).onReceivedError(webView(html), WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", PORTAL);
        String page = shadowOf(webView(html)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("出错拉") && page.contains("net::ERR_NAME_NOT_RESOLVED"));
    }

    @Test
    public void mapLinkAsksBeforeOpeningTheMapApp() throws Exception {
        HtmlAct html = openPortal();
        String link = "androidamap://route?dlat=30.0&dlon=120.5";
        // A map link is intercepted (true) and nothing starts until the user confirms.
        assertTrue(viewClient(html).shouldOverrideUrlLoading(webView(html), link));
        assertNull(shadowOf(html).getNextStartedActivity());
        assertEquals("将要打开高德地图", text(latestDialog(), R.id.alert_content));
        // Yes starts an ACTION_VIEW intent with the link unchanged.
        click(latestDialog().findViewById(R.id.alert_btn_yes));
        Intent map = shadowOf(html).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals(link, map.getDataString());

        // Other links return false and load in the WebView as usual.
        assertFalse(viewClient(html).shouldOverrideUrlLoading(webView(html), "http://sports.example:8080/#/news"));
    }

    @Test
    public void downloadIsSavedToTheDownloadFolder() throws Exception {
        // A local HTTP server on a free port (port 0) serves the file to download.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] report = "成绩单 2026".getBytes(StandardCharsets.UTF_8);
        files.createContext("/files/report.txt", exchange -> {
            exchange.sendResponseHeaders(200, report.length);
            exchange.getResponseBody().write(report);
            exchange.close();
        });
        files.start();
        // Reports external storage as mounted before the download starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            HtmlAct html = openPortal();
            String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/files/report.txt";
            // Calls the download listener as a page link would, with an empty content disposition,
            // so the saved name matches the URL's last segment.
            shadowOf(webView(html)).getDownloadListener().onDownloadStart(url, "agent", "", "text/plain", report.length);
            File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.txt");
            // The download runs in the background, so the test polls until all bytes are on disk.
            waitFor(() -> saved.length() == report.length);
            assertEquals("成绩单 2026", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        } finally {
            // Stops the server even when an assertion failed.
            files.stop(0);
        }
    }
}
