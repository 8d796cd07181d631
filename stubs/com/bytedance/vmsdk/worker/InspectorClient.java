// Stands in for the absent VMSDK JavaScript worker engine (runs worker scripts off the page).
package com.bytedance.vmsdk.worker;

public interface InspectorClient {
    /** The worker side of a debugging session: takes protocol messages for the engine. */
    interface Inspector {
        void dispatchMessage(String message);
    }

    void bindInspector(Inspector inspector);

    void sendResponseMessage(String message);

    void destroy();
}
