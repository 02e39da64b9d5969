package com.cyvizo.sports.b;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.Unit;

/**
 * Adapts the throttled click stream to a plain callback; the emitted item is only cast, never
 * read.
 */
final class ThrottleConsumer implements Consumer {
    final ClickThrottle.ThrottledClickAction action;
    
    ThrottleConsumer(ClickThrottle.ThrottledClickAction action) {
        this.action = action;
    }

    @Override
    public void accept(Object o) {
        // The cast fails with ClassCastException if the stream ever emits anything other than a Unit.
        onEvent((Unit) o);
    }
    
    public void onEvent(Unit v) {
        action.onThrottledClick();
    }
    
}
