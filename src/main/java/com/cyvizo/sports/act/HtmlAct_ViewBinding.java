/*
 * Binds HtmlAct's three view fields to the views with ids main_html, webView and bar, failing with
 * the quoted field name if one is missing or of the wrong type. Unbinding nulls them and is
 * allowed once.
 */
package com.cyvizo.sports.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.cyvizo.sports.R;

public class HtmlAct_ViewBinding extends BaseAct_ViewBinding {
  private HtmlAct target;

  public HtmlAct_ViewBinding(HtmlAct target, View source) {
    super(target, source);

    this.target = target;

    target.mainLay = Utils.findRequiredViewAsType(source, R.id.main_html, "field 'mainLay'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BridgeWebView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HtmlAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call throw.
    this.target = null;

    target.mainLay = null;
    target.webView = null;
    target.bar = null;

    super.unbind();
  }
}
