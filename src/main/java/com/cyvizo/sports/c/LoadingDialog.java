/*
 * Builds a dialog styled with R.style.dialog over the loading_dialog layout; create is the only
 * way in, and setMessage writes to the message view found in the constructor.
 */
package com.cyvizo.sports.c;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.cyvizo.sports.R;

/**
 * A progress indicator with a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    private TextView messageView;

    private LoadingDialog(Activity activity) {
        super(activity, R.style.dialog);
        // The layout must be set before findViewById, or the message view would not be found.
        setContentView(R.layout.loading_dialog);
        messageView = findViewById(R.id.message);
    }

    public static LoadingDialog create(Activity activity) {
        return new LoadingDialog(activity);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
