/*
 * Wraps a view's clicks in an RxJava stream whose throttleFirst passes the first click, drops
 * further clicks for one second, and runs the action.
 */
package com.cyvizo.sports.b;

import android.view.View;

import com.jakewharton.rxbinding4.view.RxView;

import java.util.concurrent.TimeUnit;

public class ClickThrottle {

    public static void throttleClick(View view, ThrottledClickAction action) {
        RxView.clicks(view).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new ThrottleConsumer(action));
    }
    
    public interface ThrottledClickAction {
        public void onThrottledClick();
    }

}
