// Stand-in for the Lynx engine's page context (the engine, a renderer, is absent): the Android
// context its elements are created in, and the screen size it lays them out for; the elements put
// on the page's exposure map; errors and element events, which the engine would hand to the page's
// client and script, are logged.
package com.zenlafen.tasm.behavior;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;

import com.zenlafen.tasm.LynxError;
import com.zenlafen.tasm.base.LLog;
import com.zenlafen.tasm.behavior.ui.LynxBaseUI;

import java.util.LinkedHashMap;
import java.util.Map;

public class LynxContext extends ContextWrapper {
    private final Map<LynxBaseUI, String> exposedUIs = new LinkedHashMap<>();

    public LynxContext(Context base) {
        super(base);
    }

    public DisplayMetrics getScreenMetrics() {
        return getResources().getDisplayMetrics();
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

    public void sendCustomEvent(int sign, String name, Map<String, Object> detail) {
        LLog.i("LynxContext", "event " + name + " of " + sign + ": " + detail);
    }
}
