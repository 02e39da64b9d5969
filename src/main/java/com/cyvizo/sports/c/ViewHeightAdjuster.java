/*
 * Resizes a given view so its height follows the bottom of the window's visible frame, shrinking
 * while the soft keyboard covers the window. attach registers a ViewHeightListener that calls
 * adjustHeight on every layout. hasNavigationBar is a separate check for an on-screen navigation
 * bar.
 */
package com.cyvizo.sports.c;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;

public class ViewHeightAdjuster {

    public static void attach(View view) {
        new ViewHeightAdjuster(view);
    }

    private int lastHeight;
    private ViewGroup.LayoutParams contentParams;
    private View contentView;

    private ViewHeightAdjuster(View view) {
        contentView = view;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewHeightListener(this));
        contentParams = contentView.getLayoutParams();
    }

    final void adjustHeight() {
        int newHeight = computeVisibleFrameHeight();
        // lastHeight starts at 0, so the first layout always applies the height. Later layouts
        // with the same bottom do nothing, which keeps requestLayout from looping.
        if(newHeight != lastHeight) {
            contentParams.height = newHeight;
            contentView.requestLayout();
            lastHeight = newHeight;
        }
    }

    private int computeVisibleFrameHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // This uses bottom rather than bottom minus top, so the height counts from the window top;
        // for example, a visible frame from 80 to 1400 gives 1400.
        return r.bottom;
    }

    // The system property qemu.hw.mainkeys, when set, overrides the config_showNavigationBar resource
    public static boolean hasNavigationBar(Context context) {
        boolean hasSoftMenuKey = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if(id > 0) {
            hasSoftMenuKey = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // Any other value, or a failed reflective call, keeps the resource's answer.
            if("1".equals(navBarOverride)) {
                hasSoftMenuKey = false;
            } else if("0".equals(navBarOverride)) {
                hasSoftMenuKey = true;
            }
        } catch (Exception e) {
        }
        return hasSoftMenuKey;
    }

}
