/*
 * Password-reset screen that uses the MODE_VIEW_02 base layout, with a title and a back arrow. The
 * code button and the submit button are wired through ClickThrottle to listeners that hold this
 * activity. submit validates the phone, posts mobile, code and password to editPasswordByCode
 * under a loading message, and hands the reply to ResetPasswordCallback wrapped in ApiCallback.
 * checkInput also requires that sentPhone matches the entered number.
 */
package com.cyvizo.sports.act;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvizo.sports.R;
import com.cyvizo.sports.api.ApiCallback;
import com.cyvizo.sports.c.ObjectUtils;
import com.cyvizo.sports.b.ClickThrottle;

import java.util.HashMap;

public class FindPwdAct extends BaseAct {
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.et_new_pwd)
    EditText mEtNewPwd;
    @BindView(R.id.btn_find)
    Button mBtnFind;
    @BindView(R.id.login_code_get)
    TextView mBtnCode;
    String codeButtonText;
    /**
     * Number for which a code was requested; checkInput fails while it is null or differs from the
     * current phone text.
     */
    String sentPhone=null;

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.showTitleBack();
        super.setTitle("找回密码");
    }

    @Override
    protected void initView() {
        // Read before the throttled listeners are attached.
        codeButtonText = mBtnCode.getText().toString();
        ClickThrottle.throttleClick(mBtnCode, new SendResetCodeListener(this));
        ClickThrottle.throttleClick(mBtnFind, new ResetNextStepListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_findpwd;
    }

    @Override
    protected int getViewModel() {
        return MODE_VIEW_02;
    }

    /**
     * The empty check comes before the format check, so an empty field gets the empty-number
     * toast; true only when both pass.
     */
    final boolean checkPhone(String phone) {
        if (ObjectUtils.isEmpty(phone)) {
            super.showToast("手机号不能为空！");
            return false;
        }
        if (!ObjectUtils.isMobile(phone)) {
            super.showToast("手机号格式不正确！");
            return false;
        }
        return true;
    }

    final boolean checkInput() {
        final String phone=mEtPhone.getText().toString();
        final String code=mEtCode.getText().toString();
        final String password = mEtNewPwd.getText().toString();
        if (!checkPhone(phone)) {
            return false;
        }
        if (ObjectUtils.isEmpty(code)) {
            super.showToast("验证码不能为空！");
            return false;
        }
        // Example: after a code is requested for one number and the field is edited to another,
        // this fails and asks for a new code.
        if(null==sentPhone||sentPhone.equals(phone)==false){
            super.showToast("请先获取验证码！");
            return false;
        }
        if (ObjectUtils.isEmpty(password)) {
            super.showToast("新密码不能为空！");
            return false;
        }
        return true;
    }

    final void submit() {
        hideSoftInput();
        final String phone=mEtPhone.getText().toString();
        final String code=mEtCode.getText().toString();
        final String password = mEtNewPwd.getText().toString();
        // On this path only the phone is validated before the request is sent.
        if (!checkPhone(phone)) {
            return ;
        }
        // The HashMap is sent as a JSON body, which RequestParamInterceptor then turns into form
        // fields.
        HashMap params = new HashMap();
        params.put("mobile", phone);
        params.put("code", code);
        params.put("password", password);
        super.showLoading("提交中...");
        super.mApiService.editPasswordByCode(params).enqueue(new ApiCallback(new ResetPasswordCallback(this)));
    }
}
