package com.cyvizo.sports.c;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one toast at a time; a new message replaces the one still showing.
 */
public class ToastHelper {
    private Context context;
    private Toast toast;

    public ToastHelper(Context context) {
        this.context = context;
    }

    /**
     * Shows the message for the toast length nearest the given milliseconds.
     */
    public void show(String msg, int duration) {
        cancel();
        toast = Toast.makeText(context, msg, duration > 2750 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    public void show(String msg) {
        show(msg, 2000);
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
