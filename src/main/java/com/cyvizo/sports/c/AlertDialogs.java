/*
 * Builds confirmation dialogs from a custom layout, with an optional HTML title, body text, an
 * optional top icon, and one or two buttons. The short factories all funnel into buildSimpleAlert
 * or buildAlert. Both inflate a layout, show or hide its views, and attach click handlers that
 * call the caller's listener and then dismiss the dialog. buildAlert also turns two bracketed
 * titles in the body into links that open bundled HTML pages. No builder here calls show(), so
 * callers must show the returned dialog themselves.
 */
package com.cyvizo.sports.c;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyvizo.sports.R;

public class AlertDialogs {

    /**
     * A single-button alert that keeps the layout's default button text. Touching outside does not
     * cancel it, and yesListener may be null so the button just closes it.
     */
    public static Dialog showAlert(Context context, String title, String content, DialogInterface.OnClickListener yesListener) {
        return createAlert(context, title, content, null, null, yesListener, null, true);
    }

    /**
     * single is passed on as modal: when true, only the positive button is kept and
     * cancel-on-outside-touch is turned off.
     */
    public static Dialog createAlert(Context context, String title, String content, String yesText, String noText,
                                     DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener,
                                        boolean single){
        return buildSimpleAlert(R.layout.alert_confirm, context, title,
                content, yesText, noText, 0, yesListener, noListener, single);
    }

    /**
     * Same as createAlert, but with an icon drawable resource drawn above the body; 0 means no
     * icon.
     */
    public static Dialog createIconAlert(Context context, String title, String content, String yesText, String noText, int icon,
                                     DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener,
                                     boolean single) {
        return buildSimpleAlert(R.layout.alert_confirm, context, title,
                content, yesText, noText, icon, yesListener, noListener, single);
    }

    /**
     * content must be non-null and must contain 《, with at least 8 characters from its first
     * occurrence and 6 from its last; otherwise setSpan throws.
     */
    public static Dialog buildAlert(int layout, Context context, String title, String content, String yesText, String noText, int icon,
                                    final DialogInterface.OnClickListener yesListener, final DialogInterface.OnClickListener noListener,
                                    boolean modal) {
        View view = LayoutInflater.from(context).inflate(layout, null);
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A modal dialog ignores outside touches, but a back press can still cancel it.
        dialog.setCanceledOnTouchOutside(!modal);
        dialog.setContentView(view);
        TextView titleView = view.findViewById(R.id.alert_title);
        TextView split = view.findViewById(R.id.split);
        // A null or empty title hides both the title and the split view.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(Html.fromHtml(title));
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
            split.setVisibility(View.GONE);
        }
        TextView contentTextView = view.findViewById(R.id.alert_content);
        // The icon is placed above the text with 20dp between them, and the body text switches to
        // the sp18 dimension in pixels.
        if (icon != 0) {
            contentTextView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            contentTextView.setCompoundDrawablePadding(DensityUtil.dp2px(context, 20.0F));
            contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp18));
        }
        TextView negativeButton = view.findViewById(R.id.alert_btn_no);
        // When noText is null, the negative button stays as the layout defines it and gets no
        // click handler.
        if (noText != null) {
            negativeButton.setText(Html.fromHtml(noText));
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(new ConfirmNegativeClick(noListener, dialog));
        }
        TextView positiveButton = view.findViewById(R.id.alert_btn_yes);
        if (yesText != null) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(Html.fromHtml(yesText));
        }
        // The positive handler is attached even when yesText is null, in which case the button
        // keeps the layout's own label.
        positiveButton.setOnClickListener(new ConfirmPositiveClick(yesListener, dialog));
        // Without a yes listener, or when modal, the dialog collapses to one positive button. The
        // separator line and negative button are hidden, and the positive button gets the
        // single-button background. Example: modal=true with noText set still shows only one
        // button.
        if (yesListener == null || modal) {
            view.findViewById(R.id.split_line).setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
            positiveButton.setBackgroundResource(R.drawable.gray_button_background_single);
        }
        if (yesText != null) {
            positiveButton.setText(Html.fromHtml(yesText));
        }
        // The first and the last 《...》 title in the content become links to the agreement and the privacy policy
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(content);
        int start = content.indexOf("《");
        int length = 8;
        // If the first 《 is at index 5, the agreement link covers indices 5 to 12, because the end
        // index 13 is exclusive.
        style.setSpan(new ServiceAgreementSpan(context), start, start + length, 0);
        start = content.lastIndexOf("《");
        length = 6;
        // This uses lastIndexOf, so if the content has only one 《, both links start at the same
        // place and overlap.
        style.setSpan(new PrivacyPolicySpan(context), start, start + length, 0);
        // LinkMovementMethod is what makes the clickable spans respond to taps.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // This styled text replaces any layout text, and the body is not parsed as HTML here,
        // unlike in buildSimpleAlert.
        contentTextView.setText(style, TextView.BufferType.SPANNABLE);
        return dialog;
    }

    /**
     * Uses the alert_confirm2 layout through buildAlert, so content must meet buildAlert's bracket
     * rules.
     */
    public static Dialog createAlertAlt(Context context, String title, String content, String yesText, String noText,
                                     final DialogInterface.OnClickListener yesListener, final DialogInterface.OnClickListener noListener,
                                     boolean single){
        return buildAlert(R.layout.alert_confirm2, context, title,
                content, yesText, noText, 0, yesListener, noListener, single);
    }

    public static Dialog buildSimpleAlert(int layout, Context context, String title, String content, String yesText, String noText, int icon,
                                    final DialogInterface.OnClickListener yesListener, final DialogInterface.OnClickListener noListener,
                                    boolean modal) {
        View view = LayoutInflater.from(context).inflate(layout, null);
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(!modal);
        dialog.setContentView(view);
        TextView titleView = view.findViewById(R.id.alert_title);
        TextView split = view.findViewById(R.id.split);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(Html.fromHtml(title));
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
            split.setVisibility(View.GONE);
        }
        TextView contentTextView = view.findViewById(R.id.alert_content);
        // A null or empty content keeps the layout's body text; any other content is parsed as
        // HTML.
        if (!TextUtils.isEmpty(content)) {
            contentTextView.setText(Html.fromHtml(content));
        }
        if (icon != 0) {
            contentTextView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            contentTextView.setCompoundDrawablePadding(DensityUtil.dp2px(context, 20.0F));
            contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp18));
        }
        TextView negativeButton = view.findViewById(R.id.alert_btn_no);
        if (noText != null) {
            negativeButton.setText(Html.fromHtml(noText));
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(new AlertNegativeClick(noListener, dialog));
        }
        TextView positiveButton = view.findViewById(R.id.alert_btn_yes);
        if (yesText != null) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(Html.fromHtml(yesText));
        }
        // Tapping the positive button always dismisses the dialog, after calling yesListener if it
        // is set.
        positiveButton.setOnClickListener(new AlertPositiveClick(yesListener, dialog));
        if (yesListener == null || modal) {
            view.findViewById(R.id.split_line).setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
            positiveButton.setBackgroundResource(R.drawable.gray_button_background_single);
        }
        if (yesText != null) {
            positiveButton.setText(Html.fromHtml(yesText));
        }
        return dialog;
    }
}
