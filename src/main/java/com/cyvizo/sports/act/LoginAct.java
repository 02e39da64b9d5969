/*
 * Login screen with two modes, SMS code and password, switched by two check boxes that act as
 * tabs. initView selects the code tab by default and attaches throttled click actions to the tabs
 * and buttons. Both login paths validate their input, post a parameter map through mApiService and
 * share one LoginCallback; on success that callback calls openHtmlWithToken, which opens HtmlAct
 * with the token and finishes this screen. sentPhone ties a code login to the number the last code
 * was requested for, and codeButtonText keeps the code button's original label for
 * restoreCodeButton.
 */
package com.cyvizo.sports.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;

import com.cyvizo.sports.R;
import com.cyvizo.sports.api.ApiCallback;
import com.cyvizo.sports.b.ClickThrottle;
import com.cyvizo.sports.c.ObjectUtils;

import java.util.HashMap;

import retrofit2.Callback;

public class LoginAct extends BaseAct {

    /**
     * Original label of the code button, read in initView before any later change;
     * restoreCodeButton puts it back.
     */
    String codeButtonText;

    /**
     * Number the last login code was requested for, set before the request goes out; loginByCode
     * refuses any other number.
     */
    String sentPhone;

    /**
     * Request code whose RESULT_OK answer closes this screen in onActivityResult.
     */
    final int requestCode = 10;

    /**
     * Shared by loginByCode and loginByPassword, so both logins end the same way.
     */
    private Callback<String> loginCallback = new LoginCallback(this);
    @BindView(R.id.lay_login_code)
    LinearLayout mLayLoginCode;
    @BindView(R.id.lay_login_pwd)
    LinearLayout mLayLoginPWD;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.et_login_code)
    EditText mEtCode;
    @BindView(R.id.et_login_pwd)
    EditText mEtLoginPwd;
    @BindView(R.id.login_pwd_forget)
    TextView mBtnFindPwd;
    @BindView(R.id.btn_login_code)
    TextView mBtnCode;
    @BindView(R.id.et_login_pwd_phone)
    EditText mEtLoginPwdPhone;
    @BindView(R.id.et_login_phone)
    EditText mEtPhone;
    @BindView(R.id.ck_code)
    AppCompatCheckBox mCkBtnCode;
    @BindView(R.id.ck_pwd)
    AppCompatCheckBox mCkBtnPWD;
    @BindView(R.id.ck_protocol)
    AppCompatCheckBox mCkProtocol;

    @Override
    protected int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {

    }


    /**
     * Shows the code-login layout and hides the password one, with a slide animation on the layout
     * that becomes visible.
     */
    final void showCodeLogin() {
        mLayLoginPWD.setVisibility(View.GONE);
        mLayLoginCode.setVisibility(View.VISIBLE);
        mLayLoginCode.setAnimation(AnimationUtils.makeInAnimation(this, true));
    }

    /**
     * 显示密码登录界面
     */
    final void showPasswordLogin() {
        mLayLoginCode.setVisibility(View.GONE);
        mLayLoginPWD.setVisibility(View.VISIBLE);
        mLayLoginPWD.setAnimation(AnimationUtils.makeOutAnimation(this, false));
    }

    @Override
    public void initView() {
        codeButtonText = mBtnCode.getText().toString();
        setupProtocolText();
        // The code tab starts selected; its checked state, selected state and bottom indicator
        // drawable are all set, so the two tabs look consistent.
        mCkBtnCode.setChecked(true);
        mCkBtnPWD.setChecked(false);
        mCkBtnCode.setSelected(true);
        mCkBtnPWD.setSelected(false);
        mCkBtnCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.login_type_selected);
        mCkBtnPWD.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.login_type_un_selected);
        ClickThrottle.throttleClick(mCkBtnCode, new CodeLoginSelectedCallback(this));

        ClickThrottle.throttleClick(mCkBtnPWD, new PwdLoginSelectedCallback(this));

        ClickThrottle.throttleClick(mBtnLogin, new LoginSubmitCallback(this));

        ClickThrottle.throttleClick(mBtnFindPwd, new FindPasswordCallback(this));

        ClickThrottle.throttleClick(mBtnCode, new SendCodeCallback(this));
    }

    /**
     * Passes the fixed home URL and the login token as extras to HtmlAct and finishes, so back
     * does not return to login. LoginCallback calls this when the server answers code 0.
     */
    void openHtmlWithToken(String token) {
        //登录成功
        Intent intent = new Intent();
        intent.putExtra("URL", "http://sports.example:8080/#/");
        intent.putExtra("TOKEN", token);
        intent.setClass(LoginAct.this, HtmlAct.class);
        startActivity(intent);
        finish();
    }

    final void sendCode() {
        String phone = mEtPhone.getText().toString();
        if (!checkPhone(phone)) return;
        // Recorded before the request, so a later code login must use this same number.
        sentPhone = phone;
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        showLoading("发送中...");
        // The answer goes through ApiCallback to SmsCodeCallback, which is bound to this screen.
        mApiService.sendLoginCode(params).enqueue(new ApiCallback(new SmsCodeCallback(this)));
    }


    /**
     * 验证码登录
     */
    final void loginByCode() {
        // The checks run in this order: valid phone, phone equal to sentPhone, non-empty code,
        // protocol box checked. The first failure shows a message and stops. Example: a code is
        // requested for one number and the phone field is then edited; sentPhone no longer
        // matches, so the user is told to request a code first.
        HashMap<String, String> params = new HashMap<>();
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        if (!checkPhone(phone)) return;
        if (sentPhone == null || !sentPhone.equals(phone)) {
            showToast("请先获取手机验证码！");
            return;
        }
        if (ObjectUtils.isEmpty(code)) {
            showToast("验证码不能为空！");
            return;
        }
        if (!mCkProtocol.isChecked()) {
            // The message reuses the box's own text, so it names both agreements.
            showDialog("请先勾选" + mCkProtocol.getText().toString() + "！");
            return;
        }
        params.put("mobile", phone);
        params.put("code", code);
        showLoading("登录中...");
        mApiService.login(params).enqueue(loginCallback);
    }

    final void loginByPassword() {
        // Same flow as loginByCode, but it reads the password page's own phone field and has no
        // sentPhone check.
        HashMap<String, String> params = new HashMap<>();
        String phone = mEtLoginPwdPhone.getText().toString();
        String password = mEtLoginPwd.getText().toString();
        if (!checkPhone(phone)) return;
        if (ObjectUtils.isEmpty(phone)) {
            showToast("手机号码不能为空！");
            return;
        }
        if (ObjectUtils.isEmpty(password)) {
            showToast("密码不能为空！");
            return;
        }
        if (!mCkProtocol.isChecked()) {
            showDialog("请先勾选" + mCkProtocol.getText().toString() + "！");
            return;
        }
        params.put("mobile", phone);
        params.put("password", password);
        showLoading("登录中...");
        mApiService.loginByPassword(params).enqueue(loginCallback);
    }

    /**
     * Restores the label only while the code tab is checked; LoginCallback calls this after every
     * login result.
     */
    final void restoreCodeButton() {
        if (mCkBtnCode.isChecked()) {
            mBtnCode.setText(codeButtonText);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result and this screen's request code must match; any other result leaves the
        // screen open.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            finish();
        }
    }

    /**
     * Returns false and shows a toast when the number is empty or fails ObjectUtils.isMobile;
     * callers stop on false.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            toastUtil.show("手机号码不能为空！");
            return false;
        }
        if (!ObjectUtils.isMobile(phone)) {
            toastUtil.show("手机号码格式不正确！");
            return false;
        }
        return true;
    }

    private void setupProtocolText() {
        StringBuffer protocolText = new StringBuffer();
        protocolText.append("同意《用户服务协议》和《隐私政策》");
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        spannableBuilder.append(protocolText.toString());
        // The span ends are fixed lengths that include the book-title marks. In
        // "同意《用户服务协议》和《隐私政策》" the first 《 is at index 2, so the user agreement spans 2 to 10 (8
        // characters). The last 《 is at 11, so the privacy policy spans 11 to 17 (6 characters),
        // the end of the string. Changing the text means changing these lengths.
        int start = protocolText.indexOf("《");
        UserAgreementSpan userAgreementSpan = new UserAgreementSpan(this);
        spannableBuilder.setSpan(userAgreementSpan, start, start + 8, 0);
        start = protocolText.lastIndexOf("《");
        PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan(this);
        spannableBuilder.setSpan(privacyPolicySpan, start, start + 6, 0);
        // Without LinkMovementMethod the check box would not pass taps on to the ClickableSpans.
        mCkProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mCkProtocol.setText(spannableBuilder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Makes the tap highlight transparent, so a tapped link leaves no colored background; both
     * link spans call this before opening their page.
     */
    void clearHighlight(View widget) {
        if (widget instanceof TextView) {
            ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }
}
