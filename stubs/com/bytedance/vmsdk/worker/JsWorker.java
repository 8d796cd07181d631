// Stands in for the absent VMSDK JavaScript worker engine (runs worker scripts off the page).
// There is no script engine on this host: initialize and initDevtool only mark the engine ready,
// and a worker keeps the inspector handle it is given.
package com.bytedance.vmsdk.worker;

public class JsWorker {
    private static volatile boolean initialized;
    private static volatile boolean devtoolReady;
    private long inspectorHandle;

    public static void initialize() {
        initialized = true;
    }

    public static void initDevtool() {
        devtoolReady = initialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public void initInspector(long nativeInspector) {
        inspectorHandle = nativeInspector;
    }

    public long getInspectorHandle() {
        return inspectorHandle;
    }
}
