/*
 * ButterKnife binding for BaseAct: the constructor finds the optional inputhidden ViewGroup in the
 * source view and assigns it to the activity field, and unbind nulls it again.
 */
package com.cyvizo.sports.act;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvizo.sports.R;

public class BaseAct_ViewBinding implements Unbinder {
  private BaseAct target;

  public BaseAct_ViewBinding(BaseAct target, View source) {
    this.target = target;

    target.mInputhiddenView = Utils.findOptionalViewAsType(source, R.id.inputhidden, "field 'mInputhiddenView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    BaseAct target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputhiddenView = null;
  }
}
