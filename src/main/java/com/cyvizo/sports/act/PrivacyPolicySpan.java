/*
 * Clickable privacy-policy link in the login agreement text. A tap clears the tap highlight and
 * opens the bundled privacy page in HtmlAct with a title bar and back button; the link is drawn
 * blue with no underline.
 */
package com.cyvizo.sports.act;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyvizo.sports.R;

class PrivacyPolicySpan extends ClickableSpan {

    final LoginAct activity;

    PrivacyPolicySpan(LoginAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.clearHighlight(widget);
        Intent intent = new Intent();
        intent.putExtra("URL", "file:///android_asset/privacy.html");
        intent.putExtra("Title", "隐私政策");
        intent.putExtra("hasTitleBar", true);
        intent.putExtra("showbackButton", true);
        intent.setClass(activity, HtmlAct.class);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link style; the color and underline are set after it.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.colorBlue));
        ds.setUnderlineText(false);
    }
}
