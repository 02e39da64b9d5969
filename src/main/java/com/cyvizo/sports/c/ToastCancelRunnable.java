package com.cyvizo.sports.c;

import android.widget.Toast;

/**
 * Ends a toast once its time is up.
 */
final class ToastCancelRunnable implements Runnable {
    final Toast toast;

    ToastCancelRunnable(Toast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.cancel();
    }
}
