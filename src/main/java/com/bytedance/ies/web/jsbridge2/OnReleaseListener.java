/*
 * Callback that JsBridgeManager2.release calls once, after the bridge itself is released.
 */
package com.bytedance.ies.web.jsbridge2;

public interface OnReleaseListener {
    /**
     * 当JsBridge方法管理器被释放时回调。
     */
    void onRelease();
}
