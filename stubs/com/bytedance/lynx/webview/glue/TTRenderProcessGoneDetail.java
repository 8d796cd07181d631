// Stands in for the absent TTWebView SDK (a bundled web engine). This host has only the system
// WebView: no engine kernel is ever loaded, so isTTWebView() stays false and pages run in the system WebView.
package com.bytedance.lynx.webview.glue;

public class TTRenderProcessGoneDetail {
    private final boolean crashed;
    private final int priority;

    public TTRenderProcessGoneDetail(boolean crashed, int priority) {
        this.crashed = crashed;
        this.priority = priority;
    }

    public boolean didCrash() { return crashed; }

    public int rendererPriority() { return priority; }
}
