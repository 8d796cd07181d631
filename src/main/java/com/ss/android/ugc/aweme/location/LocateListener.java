/*
 * Callbacks for a locating run: start and stop by scene, and content updates flagged cached.
 */
package com.ss.android.ugc.aweme.location;

@kotlin.Metadata
public interface LocateListener {
    /**
     * 获取定位内容
     */
    void onLocateChange(String content, boolean isCache);

    /**
     * 定位停止
     */
    void onLocateStop(String locateScene);

    void onLocateStart(String locateScene);
}
