/*
 * Start-up screen that chooses between the agreement dialog, the login screen and the web screen.
 * initView builds the agreement text and reads the saved token and agreement flag. If the flag is
 * set, the dialog appears; either its agree listener or the direct path calls navigateAfterDelay,
 * which posts SplashNavigateRunnable to run one second later. That runnable opens HtmlAct when a
 * token was saved, otherwise LoginAct.
 */
package com.cyvizo.sports.act;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cyvizo.sports.R;
import com.cyvizo.sports.c.AlertDialogs;

public class Splash extends BaseAct {
    @BindView(R.id.ray_main)
    LinearLayout mRayMain;

    /**
     * Saved login token; it stays null when there is no preferences store.
     */
    String token = null;

    /**
     * Set by navigateAfterDelay from token and read by SplashNavigateRunnable.
     */
    boolean hasToken = false;

    /**
     * true shows the agreement dialog; agreeing saves false, so later launches skip it.
     */
    boolean showAgreement = false;


    private String agreementText = "";


    @Override
    protected int getLayoutId() {
        return R.layout.act_spash;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {

    }


    @Override
    protected void initView() {
        StringBuilder buildText = new StringBuilder();
        buildText.append("感谢您选择绍兴体育APP！\r\n");
        buildText.append("我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前， " +
                "请务必审慎阅读");
        buildText.append("《用户服务协议》与《隐私政策》内的所有条款。\r\n");
        buildText.append("如您同意以上协议内容，请点击\"同意并继续\"，开始使用我们的产品和服务!");
        agreementText = buildText.toString();
        if (mSharePre != null) {
            token = mSharePre.getToken();
            showAgreement = mSharePre.isShowAgreement();
        } else {
            hasToken = false;
        }
        showAgreementOrNavigate();
    }

    final void navigateAfterDelay() {
        if (token != null) {
            hasToken = true;
        } else {
            hasToken = false;
        }
        // mRayMain serves only to post the delayed step, 1000 ms after this call.
        mRayMain.postDelayed(new SplashNavigateRunnable(this), 1000);
    }

    private void showAgreementOrNavigate() {
        if (showAgreement) {
            AlertDialogs.createAlertAlt(this, "绍兴体育用户声明", agreementText, "同意并继续",
                    "<font color=#666666>不同意</font>", new AgreementAgreeListener(this)
                    , new AgreementDisagreeListener(this), false).show();
        } else {
            navigateAfterDelay();
        }
    }

    final void goLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginAct.class);
        startActivity(intent);
        finish();
    }

    /**
     * Passes the token with the home URL and finishes, so back does not return to the splash.
     */
    final void goHtml(String token) {
        //已经登录
        Intent intent = new Intent();
        intent.putExtra("URL", "http://sports.example:8080/#/");
        intent.putExtra("TOKEN", token);
        intent.setClass(this, HtmlAct.class);
        startActivity(intent);
        finish();
    }
}
