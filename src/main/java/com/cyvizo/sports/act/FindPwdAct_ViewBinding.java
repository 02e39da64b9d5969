/*
 * ButterKnife binding for FindPwdAct. The parent binding first binds the shared optional view,
 * then five required views are found by id and cast to their field types. unbind nulls this
 * class's fields before delegating to the parent, and a second call throws.
 */
package com.cyvizo.sports.act;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvizo.sports.R;

public class FindPwdAct_ViewBinding extends BaseAct_ViewBinding {
  private FindPwdAct target;

  public FindPwdAct_ViewBinding(FindPwdAct target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is missing or has
    // another type, so act_findpwd must provide all five.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", EditText.class);
    target.mBtnFind = Utils.findRequiredViewAsType(source, R.id.btn_find, "field 'mBtnFind'", Button.class);
    target.mBtnCode = Utils.findRequiredViewAsType(source, R.id.login_code_get, "field 'mBtnCode'", TextView.class);
  }

  @Override
  public void unbind() {
    FindPwdAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mEtNewPwd = null;
    target.mBtnFind = null;
    target.mBtnCode = null;

    super.unbind();
  }
}
