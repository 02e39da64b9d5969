/*
 * On the first global layout it records the content's unresized height plus extraOffset as
 * fullHeight; after that, on every layout, it asks the resizer to recheck.
 */
package com.cyvizo.sports.c;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardResizer owner;

    KeyboardLayoutListener(KeyboardResizer owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        if(owner.firstLayout) {
            owner.fullHeight = owner.contentView.getHeight() + owner.extraOffset;
            owner.firstLayout = false;
        }
        owner.possiblyResize();
    }
}
