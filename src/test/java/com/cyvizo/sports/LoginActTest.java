/*
 * Tests LoginAct under Robolectric against the backend from TestSupport, covering code login,
 * password login, input mistakes and the agreement links. Helpers type into fields, tick the
 * agreement box and click, then poll for the toast or dialog that the asynchronous replies
 * produce. assertPortalOpened checks the success path shared by both login kinds: HtmlAct starts
 * with the portal URL and a token, the same token is saved, and LoginAct finishes.
 */
package com.cyvizo.sports;

import static com.cyvizo.sports.TestSupport.click;
import static com.cyvizo.sports.TestSupport.latestDialog;
import static com.cyvizo.sports.TestSupport.text;
import static com.cyvizo.sports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvizo.sports.act.HtmlAct;
import com.cyvizo.sports.act.LoginAct;
import com.cyvizo.sports.api.RetrofitManager;
import com.cyvizo.sports.c.SharedPrefHelper;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActTest {
    private BackendServer backend;
    private LoginAct login;

    @Before
    public void open() throws Exception {
        backend = TestSupport.backend();
        login = Robolectric.buildActivity(LoginAct.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void tickAgreement() {
        ((CheckBox) login.findViewById(R.id.ck_protocol)).setChecked(true);
    }

    private void clickAndWaitForToast(int id, String toast) throws InterruptedException {
        click(login.findViewById(id));
        // Polls because the toast may follow a network reply; a toast with other text keeps the
        // wait going.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void clickAndWaitForDialog(int id, String message) throws InterruptedException {
        click(login.findViewById(id));
        // Requires the dialog to be showing, and contains lets the alert text hold more than the
        // message.
        waitFor(() -> latestDialog() != null && latestDialog().isShowing()
                && text(latestDialog(), R.id.alert_content).contains(message));
    }

    /** Login reached the portal with the token that the server gave, and saved it. */
    private void assertPortalOpened() throws InterruptedException {
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent portal = shadowOf(login).getNextStartedActivity();
        assertEquals(HtmlAct.class.getName(), portal.getComponent().getClassName());
        assertEquals("http://sports.example:8080/#/", portal.getStringExtra("URL"));
        String token = new SharedPrefHelper(login).getToken();
        // Tokens from this backend are 32 characters long.
        assertEquals(32, token.length());
        // The intent carries the very token that was saved.
        assertEquals(token, portal.getStringExtra("TOKEN"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void codeLoginOpensThePortalWithTheServersToken() throws Exception {
        type(R.id.et_login_phone, "13900000002");
        // A sent code disables the button and shows a seconds countdown on it.
        clickAndWaitForToast(R.id.btn_login_code, "发送成功！");
        TextView codeButton = login.findViewById(R.id.btn_login_code);
        assertFalse(codeButton.isEnabled());
        assertTrue(codeButton.getText().toString().contains("秒"));

        // The right code comes from the backend's record for that number.
        type(R.id.et_login_code, backend.lastCode("13900000002"));
        tickAgreement();
        click(login.findViewById(R.id.btn_login));
        assertPortalOpened();
    }

    @Test
    public void passwordLoginOpensThePortal() throws Exception {
        // Gives the number a password first through the edit-password API, so password login has
        // an account to match.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", "13900000003");
        ApiTest.send(RetrofitManager.getInstance().getService().sendEditPasswordCode(params));
        params.put("code", backend.lastCode("13900000003"));
        params.put("password", "secret1");
        assertEquals(0, (int) ApiTest.send(RetrofitManager.getInstance().getService().editPasswordByCode(params)).code);

        CheckBox codeTab = login.findViewById(R.id.ck_code);
        CheckBox pwdTab = login.findViewById(R.id.ck_pwd);
        // Switching to the password tab shows its layout, hides the code one, and swaps checked,
        // selected and the bottom drawable (index 3) between the tabs.
        click(pwdTab);
        assertEquals(View.VISIBLE, login.findViewById(R.id.lay_login_pwd).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.lay_login_code).getVisibility());
        assertTrue(pwdTab.isChecked() && pwdTab.isSelected());
        assertFalse(codeTab.isChecked() || codeTab.isSelected());
        assertEquals(R.mipmap.login_type_selected, shadowOf(pwdTab.getCompoundDrawables()[3]).getCreatedFromResId());
        assertEquals(R.mipmap.login_type_un_selected, shadowOf(codeTab.getCompoundDrawables()[3]).getCreatedFromResId());

        type(R.id.et_login_pwd_phone, "13900000003");
        type(R.id.et_login_pwd, "secret1");
        tickAgreement();
        click(login.findViewById(R.id.btn_login));
        assertPortalOpened();
    }

    @Test
    public void codeLoginMistakesAreShownAndOpenNothing() throws Exception {
        // Each step fixes one mistake, which shows the order LoginAct checks them in: empty phone,
        // bad format, no code requested, empty code, agreement unticked, wrong code.
        clickAndWaitForToast(R.id.btn_login_code, "手机号码不能为空！");
        // Ten digits starting with 2 fails the mobile format check.
        type(R.id.et_login_phone, "2390000000");
        clickAndWaitForToast(R.id.btn_login_code, "手机号码格式不正确！");
        type(R.id.et_login_phone, "13900000004");
        clickAndWaitForToast(R.id.btn_login, "请先获取手机验证码！");
        clickAndWaitForToast(R.id.btn_login_code, "发送成功！");
        clickAndWaitForToast(R.id.btn_login, "验证码不能为空！");
        String code = backend.lastCode("13900000004");
        type(R.id.et_login_code, code);
        // The agreement check comes as a dialog, not a toast.
        clickAndWaitForDialog(R.id.btn_login, "请先勾选同意《用户服务协议》和《隐私政策》！");
        tickAgreement();
        type(R.id.et_login_code, code.equals("000000") ? "000001" : "000000");
        clickAndWaitForDialog(R.id.btn_login, "验证码错误");
        // A refused login puts the code button's text back, saves no token and starts nothing.
        assertEquals("获取验证码", ((TextView) login.findViewById(R.id.btn_login_code)).getText().toString());
        assertNull(new SharedPrefHelper(login).getToken());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void passwordLoginMistakesAreShownAndOpenNothing() throws Exception {
        click(login.findViewById(R.id.ck_pwd));
        tickAgreement();
        type(R.id.et_login_pwd_phone, "13900000005");
        // An empty password is refused before any request is made.
        clickAndWaitForToast(R.id.btn_login, "密码不能为空！");
        type(R.id.et_login_pwd, "wrong");
        // A wrong password brings the server's message in a dialog.
        clickAndWaitForDialog(R.id.btn_login, "手机号或密码错误");

        // With the backend stopped the request fails and the general failure dialog shows; finally
        // brings the backend back for later tests.
        TestSupport.stopBackend();
        try {
            clickAndWaitForDialog(R.id.btn_login, "登陆失败！");
        } finally {
            TestSupport.backend();
        }
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void agreementTitlesOpenTheBundledPages() {
        CheckBox protocol = login.findViewById(R.id.ck_protocol);
        // The agreement text carries two clickable spans, the service agreement first and the
        // privacy policy second.
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(protocol);
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals("file:///android_asset/register_service.html", page.getStringExtra("URL"));
        // Each opens HtmlAct on a bundled asset page with a title bar.
        assertTrue(page.getBooleanExtra("hasTitleBar", false));
        links[1].onClick(protocol);
        assertEquals("file:///android_asset/privacy.html", shadowOf(login).getNextStartedActivity().getStringExtra("URL"));
    }
}
