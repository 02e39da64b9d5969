/*
 * Forwards each global layout of the watched view to ViewHeightAdjuster.adjustHeight, which
 * ignores unchanged heights.
 */
package com.cyvizo.sports.c;

import android.view.ViewTreeObserver;

class ViewHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ViewHeightAdjuster owner;

    ViewHeightListener(ViewHeightAdjuster owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.adjustHeight();
    }
}
