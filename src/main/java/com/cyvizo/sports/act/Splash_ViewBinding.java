/*
 * Binds Splash's root layout, which navigateAfterDelay uses to post the delayed step, and clears
 * it on unbind; a second unbind throws IllegalStateException.
 */
package com.cyvizo.sports.act;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.cyvizo.sports.R;

public class Splash_ViewBinding extends BaseAct_ViewBinding {

    private Splash target;

    public Splash_ViewBinding(Splash target, View source) {
        super(target, source);
        this.target = target;

        target.mRayMain = Utils.findRequiredViewAsType(source, R.id.ray_main, "field 'mRayMain'", LinearLayout.class);


    }

    @Override
    public void unbind() {
        Splash target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRayMain = null;


        super.unbind();
    }
}
