// Stands in for the Lynx engine's view client (what a LynxView tells its host while it loads a
// template); each callback does nothing unless overridden.
package com.zenlafen.tasm;

public abstract class LynxViewClient {
    public void onLoadSuccess() {
    }

    public void onRuntimeReady() {
    }

    public void onReceivedError(LynxError error) {
    }
}
