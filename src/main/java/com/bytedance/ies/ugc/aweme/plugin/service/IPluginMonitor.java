/*
 * Receives plugin events: per-plugin download and load outcomes with success and update flags,
 * first-frame completion, and the deep-link flag.
 */
package com.bytedance.ies.ugc.aweme.plugin.service;

public interface IPluginMonitor {
    void checkDownloadValid(String pluginName, boolean success, boolean update);

    void checkLoadValid(String pluginName, boolean success, boolean update);

    void onFirstFrameFinish();

    void setFromDeepLink(boolean fromDeepLink);
}
