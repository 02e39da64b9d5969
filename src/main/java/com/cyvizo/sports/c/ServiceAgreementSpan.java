package com.cyvizo.sports.c;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.cyvizo.sports.R;
import com.cyvizo.sports.act.HtmlAct;

/**
 * Clickable span that opens HtmlAct on the bundled register_service.html asset with a title bar,
 * drawn blue and without an underline.
 */
final class ServiceAgreementSpan extends ClickableSpan {
    final Context context;

    ServiceAgreementSpan(Context context) {
        this.context = context;
    }


    @Override
    public void onClick(View widget) {
        ((TextView) widget).setHighlightColor(context.getResources().getColor(R.color.transparent));
        // Uses the same hasTitleBar, URL and Title extras as PrivacyPolicySpan, changing only the
        // asset and the page title.
        Intent intent = new Intent();
        intent.putExtra("hasTitleBar", true);
        intent.putExtra("URL", "file:///android_asset/register_service.html");
        intent.putExtra("Title", "用户服务协议");
        intent.setClass(context, HtmlAct.class);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link styling, which is then recolored and stripped of its
        // underline.
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.colorBlue));
        ds.setUnderlineText(false);
    }
}
