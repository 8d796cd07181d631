// Stand-in for the Lynx engine's base of an element with its own Android view and no children
// (the engine, a renderer, is absent): it keeps the events the page binds and the element's sign,
// the id its events carry.
package com.zenlafen.tasm.behavior.ui.view;

import android.view.View;

import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxUI;
import com.zenlafen.tasm.event.EventsListener;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class UISimpleView<T extends View> extends LynxUI<T> {
    private static final AtomicInteger SIGNS = new AtomicInteger();
    private final int sign = SIGNS.incrementAndGet();
    protected Map<String, EventsListener> mEvents;

    public UISimpleView(LynxContext context) {
        super(context);
    }

    public LynxContext getLynxContext() {
        return mContext;
    }

    public int getSign() {
        return sign;
    }

    public void setEvents(Map<String, EventsListener> events) {
        mEvents = events;
    }

    public void destroy() {
    }
}
