package com.cyvizo.sports.b;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.Unit;

/**
 * Adapts the throttled click stream to a plain callback; the emitted item is never read.
 */
final class ThrottleConsumer implements Consumer<Unit> {
    final ClickThrottle.ThrottledClickAction action;
    
    ThrottleConsumer(ClickThrottle.ThrottledClickAction action) {
        this.action = action;
    }

    @Override
    public void accept(Unit o) {
        onEvent(o);
    }
    
    public void onEvent(Unit v) {
        action.onThrottledClick();
    }
    
}
