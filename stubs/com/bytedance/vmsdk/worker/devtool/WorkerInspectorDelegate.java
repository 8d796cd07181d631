// Stands in for the absent VMSDK JavaScript worker engine (runs worker scripts off the page).
package com.bytedance.vmsdk.worker.devtool;

public interface WorkerInspectorDelegate {
    void onWorkerLoaded(String url);

    void destroy();
}
