/*
 * Screen that only shows the password-reset result layout in view mode MODE_VIEW_02 and does no
 * setup of its own.
 */
package com.cyvizo.sports.act;

import android.os.Bundle;

import com.cyvizo.sports.R;

public class ResultFindPwdAct extends BaseAct {

    @Override
    protected int getLayoutId() {
        return R.layout.act_findpwd_result;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {

    }

    @Override
    protected int getViewModel() {
        return MODE_VIEW_02;
    }

    @Override
    protected void initView() {

    }
}
