// Stand-in for the Lynx engine's page context (the engine, a renderer, is absent): the Android
// context its elements are created in, the screen size it lays them out for, the emitter of its
// elements' events, the elements put on the page's exposure map and the x-map container type (no
// page config here: 0, the plain map view); resource errors, which the engine would hand to the
// page's client, are logged.
package com.zenlafen.tasm.behavior;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;

import com.zenlafen.react.bridge.JavaOnlyArray;
import com.zenlafen.tasm.EventEmitter;
import com.zenlafen.tasm.LynxError;
import com.zenlafen.tasm.base.LLog;
import com.zenlafen.tasm.behavior.ui.LynxBaseUI;

import java.util.LinkedHashMap;
import java.util.Map;

public class LynxContext extends ContextWrapper {
    private final EventEmitter eventEmitter = new EventEmitter();
    private final Map<LynxBaseUI, String> exposedUIs = new LinkedHashMap<>();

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

    public Object getFrescoCallerContext() {
        return this;
    }

    public void reportResourceError(String src, String type, LynxError error) {
        LLog.e("LynxContext", type + " " + src + ": " + error);
    }

    public synchronized void addUIToExposedMap(LynxBaseUI ui, String uniqueId, Object data, Object option) {
        exposedUIs.put(ui, uniqueId);
    }

    public synchronized boolean removeUIFromExposedMap(LynxBaseUI ui) {
        return exposedUIs.remove(ui) != null;
    }
}
