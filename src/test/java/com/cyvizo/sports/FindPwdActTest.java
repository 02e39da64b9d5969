/*
 * Exercises the password reset screen end to end under Robolectric. The setup opens it from
 * LoginAct's forgot link with the very intent LoginAct started, and the tests type into fields,
 * click buttons and poll for the toasts or dialogs that the backend's asynchronous replies bring.
 * One test resets a password and then logs in with it, one walks through input mistakes and a
 * wrong code, and one checks the result screen's layout.
 */
package com.cyvizo.sports;

import static com.cyvizo.sports.TestSupport.click;
import static com.cyvizo.sports.TestSupport.latestDialog;
import static com.cyvizo.sports.TestSupport.text;
import static com.cyvizo.sports.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.cyvizo.sports.act.FindPwdAct;
import com.cyvizo.sports.act.HtmlAct;
import com.cyvizo.sports.act.LoginAct;
import com.cyvizo.sports.act.ResultFindPwdAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FindPwdActTest {
    private BackendServer backend;
    private LoginAct login;
    private FindPwdAct reset;
    private Intent forgot;

    /** Opens the reset screen as LoginAct's 忘记密码 does. */
    @Before
    public void open() throws Exception {
        backend = TestSupport.backend();
        login = Robolectric.buildActivity(LoginAct.class).setup().get();
        click(login.findViewById(R.id.login_pwd_forget));
        // Takes the intent LoginAct started for a result, so the same intent can open FindPwdAct
        // and later carry the reset's result back to login.
        forgot = shadowOf(login).getNextStartedActivityForResult().intent;
        // Removes the same start from the plain started list too, so later checks on login see
        // only newer starts.
        shadowOf(login).getNextStartedActivity();
        reset = Robolectric.buildActivity(FindPwdAct.class, forgot).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void sendCode(String mobile) throws InterruptedException {
        type(reset, R.id.et_phone, mobile);
        click(reset.findViewById(R.id.login_code_get));
        // Polls for the success toast because the code request finishes asynchronously.
        waitFor(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resetUnderTheTitleBarThenTheNewPasswordLogsIn() throws Exception {
        assertEquals("找回密码", ((TextView) reset.findViewById(R.id.tvToolbarTitle)).getText().toString());
        assertTrue((reset.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        sendCode("13900000006");
        // A successful send leaves the code button disabled.
        assertFalse(reset.findViewById(R.id.login_code_get).isEnabled());
        // The right code comes from the backend's record for that number.
        type(reset, R.id.et_code, backend.lastCode("13900000006"));
        type(reset, R.id.et_new_pwd, "newSecret");
        click(reset.findViewById(R.id.btn_find));
        // Waits for the success dialog; its yes button then finishes the screen with RESULT_OK.
        waitFor(() -> text(latestDialog(), R.id.alert_content).equals("密码修改成功！"));
        click(latestDialog().findViewById(R.id.alert_btn_yes));
        assertTrue(reset.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        // The two activities were built apart, so the result is handed to login by hand with the
        // intent it started; login then finishes.
        shadowOf(login).receiveResult(forgot, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());

        // A fresh LoginAct shows the new password took effect on the backend: password login with
        // it opens HtmlAct.
        LoginAct again = Robolectric.buildActivity(LoginAct.class).setup().get();
        click(again.findViewById(R.id.ck_pwd));
        type(again, R.id.et_login_pwd_phone, "13900000006");
        type(again, R.id.et_login_pwd, "newSecret");
        ((CheckBox) again.findViewById(R.id.ck_protocol)).setChecked(true);
        click(again.findViewById(R.id.btn_login));
        // Polls because login replies asynchronously; peek leaves the start in place for the
        // assertion below.
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(HtmlAct.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mistakesAndAWrongCodeKeepTheScreenOpen() throws Exception {
        // Clicking the code button with the phone field empty gives the empty-phone toast.
        click(reset.findViewById(R.id.login_code_get));
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_phone, "13900000007");
        type(reset, R.id.et_code, "123456");
        type(reset, R.id.et_new_pwd, "pw");
        // With every field filled, the reset is still refused while no code has been requested on
        // this screen.
        click(reset.findViewById(R.id.btn_find));
        assertEquals("请先获取验证码！", ShadowToast.getTextOfLatestToast());

        sendCode("13900000007");
        // Once a code was sent, an empty new password is the next thing refused.
        type(reset, R.id.et_new_pwd, "");
        click(reset.findViewById(R.id.btn_find));
        assertEquals("新密码不能为空！", ShadowToast.getTextOfLatestToast());

        String code = backend.lastCode("13900000007");
        // Types a code that cannot match the one sent, using the same pick as in ApiTest.
        type(reset, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        type(reset, R.id.et_new_pwd, "pw");
        click(reset.findViewById(R.id.btn_find));
        TextView codeButton = reset.findViewById(R.id.login_code_get);
        // A refused reset puts the code button's original text back, and the error dialog then
        // shows the server's message.
        waitFor(() -> "获取验证码".equals(codeButton.getText().toString()));
        waitFor(() -> "验证码错误".equals(text(latestDialog(), R.id.alert_content)));
        // The screen stays open for another try.
        assertFalse(reset.isFinishing());
    }

    @Test
    public void resultScreenOpensWithItsTitleBarAndLayout() {
        // Built without any intent, ResultFindPwdAct still shows its toolbar and exactly one child
        // in rlMain.
        ResultFindPwdAct result = Robolectric.buildActivity(ResultFindPwdAct.class).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.toolbar).getVisibility());
        assertEquals(1, ((android.view.ViewGroup) result.findViewById(R.id.rlMain)).getChildCount());
    }
}
