/*
 * Clickable span that opens HtmlAct on the bundled privacy.html asset with a title bar, and draws
 * its text blue without an underline.
 */
package com.cyvizo.sports.c;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.cyvizo.sports.R;
import com.cyvizo.sports.act.HtmlAct;

final class PrivacyPolicySpan extends ClickableSpan {
    final Context context;

    PrivacyPolicySpan(Context context) {
        this.context = context;
    }


    @Override
    public void onClick(View widget) {
        ((TextView) widget).setHighlightColor(context.getResources().getColor(R.color.transparent));
        // Passes the page through extras named hasTitleBar, URL and Title; the URL points at a
        // file in the app's assets.
        Intent intent = new Intent();
        intent.putExtra("hasTitleBar", true);
        intent.putExtra("URL", "file:///android_asset/privacy.html");
        intent.putExtra("Title", "隐私政策");
        intent.setClass(context, HtmlAct.class);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link styling first, and the next two lines override it.
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.colorBlue));
        ds.setUnderlineText(false);
    }
}
