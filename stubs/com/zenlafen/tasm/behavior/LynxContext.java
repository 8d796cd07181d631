// Stand-in for the Lynx engine's page context (the engine, a renderer, is absent): the Android
// context its elements are created in, the screen size it lays them out for, the emitter of its
// elements' events and the x-map container type (no page config here: 0, the plain map view).
package com.zenlafen.tasm.behavior;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;

import com.zenlafen.react.bridge.JavaOnlyArray;
import com.zenlafen.tasm.EventEmitter;

public class LynxContext extends ContextWrapper {
    private final EventEmitter eventEmitter = new EventEmitter();

    public LynxContext(Context base) {
        super(base);
    }

    public DisplayMetrics getScreenMetrics() {
        return getResources().getDisplayMetrics();
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public void sendGlobalEvent(String name, JavaOnlyArray params) {
        eventEmitter.sendGlobalEvent(name, params);
    }

    public int getXMapContainerType() {
        return 0;
    }
}
