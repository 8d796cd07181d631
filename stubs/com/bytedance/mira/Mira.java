// Stands in for the Mira plugin host SDK (com.bytedance.mira), absent here: this build loads no
// dynamic plugins, so nothing is installed and no plugin event is ever raised.
package com.bytedance.mira;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Mira {
    private static final List<MiraPluginEventListener> listeners = new CopyOnWriteArrayList<>();

    public static List<String> getInstalledPackageNames() {
        return Collections.emptyList();
    }

    public static void registerPluginEventListener(MiraPluginEventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }
}
