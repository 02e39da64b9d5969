/*
 * Binds LoginAct's view fields to views of the inflated layout and clears them again. The
 * constructor lets the base binding run first, then looks up each id with ButterKnife's Utils,
 * which throws, quoting the field description, when a view is missing or of the wrong type. unbind
 * nulls the same fields and then calls the base unbind.
 */
package com.cyvizo.sports.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.internal.Utils;

import com.cyvizo.sports.R;

public class LoginAct_ViewBinding extends BaseAct_ViewBinding {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private LoginAct target;

    public LoginAct_ViewBinding(LoginAct target, View source) {
        super(target, source);
        this.target = target;

        // Every field bound here needs a matching null in unbind.
        target.mCkBtnCode = Utils.findRequiredViewAsType(source, R.id.ck_code, "field 'mCkBtnCode'", AppCompatCheckBox.class);
        target.mCkBtnPWD = Utils.findRequiredViewAsType(source, R.id.ck_pwd, "field 'mCkBtnPWD'", AppCompatCheckBox.class);
        target.mLayLoginCode = Utils.findRequiredViewAsType(source, R.id.lay_login_code, "field 'mLayLoginCode'", LinearLayout.class);
        target.mLayLoginPWD = Utils.findRequiredViewAsType(source, R.id.lay_login_pwd, "field 'mLayLoginPWD'", LinearLayout.class);
        target.mCkProtocol = Utils.findRequiredViewAsType(source, R.id.ck_protocol, "field 'mCkProtocol'", AppCompatCheckBox.class);
        target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        target.mBtnFindPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd_forget, "field 'mBtnFindPwd'", TextView.class);
        target.mBtnCode = Utils.findRequiredViewAsType(source, R.id.btn_login_code, "field 'mBtnCode'", TextView.class);

        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'mEtPhone'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'mEtCode'", EditText.class);
        target.mEtLoginPwdPhone = Utils.findRequiredViewAsType(source, R.id.et_login_pwd_phone, "field 'mEtLoginPwdPhone'", EditText.class);
        target.mEtLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'mEtLoginPwd'", EditText.class);
    }

    @Override
    public void unbind() {
        LoginAct target = this.target;
        // A second unbind fails here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCkBtnCode = null;
        target.mCkBtnPWD = null;
        target.mLayLoginCode = null;
        target.mLayLoginPWD = null;
        target.mCkProtocol = null;
        target.mBtnLogin = null;
        target.mBtnFindPwd = null;
        target.mBtnCode = null;

        target.mEtPhone = null;
        target.mEtCode = null;
        target.mEtLoginPwdPhone = null;
        target.mEtLoginPwd = null;
        // The base class fields are cleared last, the reverse of the constructor's order.
        super.unbind();
    }
}
