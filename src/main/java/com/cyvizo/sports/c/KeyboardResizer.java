/*
 * Keeps an activity's content view sized to the area the soft keyboard leaves visible. attach
 * hooks a layout listener on the first child of the content frame. On each layout the listener
 * measures the visible window frame and, when it has changed, sets that child's height.
 * fullHeight, recorded on the first layout, is restored when the keyboard is hidden.
 */
package com.cyvizo.sports.c;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

public class KeyboardResizer {
    boolean firstLayout = true;
    int fullHeight;
    int extraOffset;
    private int previousHeight;
    View contentView;
    private FrameLayout.LayoutParams contentParams;
    private int statusBarHeight;
    private Activity activity;

    public static void attach(Activity activity) {
        new KeyboardResizer(activity);
    }

    private KeyboardResizer(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        this.activity = activity;
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        // The child sits in a FrameLayout, so its params are FrameLayout.LayoutParams;
        // possiblyResize edits this object in place.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    // Shrinks the content to the visible area while the soft keyboard covers more than a quarter of the screen
    final void possiblyResize() {
        int newHeight = computeVisibleHeight();
        if(newHeight != previousHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDiff = rootViewHeight - newHeight;
            // Trace: a root of 2000 and a visible height of 1200 give a diff of 800, which is
            // above 500. The keyboard then counts as open and the height becomes 1200, plus
            // statusBarHeight on KitKat and later.
            if(heightDiff > rootViewHeight / 4) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentParams.height = rootViewHeight - heightDiff + statusBarHeight;
                } else {
                    contentParams.height = rootViewHeight - heightDiff;
                }
            } else {
                contentParams.height = fullHeight;
            }
            contentView.requestLayout();
            previousHeight = newHeight;
        }
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

}
