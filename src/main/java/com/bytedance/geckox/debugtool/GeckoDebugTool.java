/*
 * Debug entry points for scanned codes and local channel data. handleScanResult picks an action by
 * the URI path alone: "/download" hands the whole URI to DebugUtils for an update, "/diagnose"
 * only shows a toast, and any other path returns false. getLatestChannelVersion maps an access key
 * to its registered root directory before asking ResLoadUtils for the version. A static flag, on
 * by default, records whether cleaning on environment change is enabled.
 */
package com.bytedance.geckox.debugtool;

import android.net.Uri;

import com.bytedance.geckox.GeckoGlobalManager;
import com.bytedance.geckox.debugtool.utils.DebugUtils;
import com.bytedance.geckox.utils.ResLoadUtils;

import java.io.File;

public class GeckoDebugTool {
    private static boolean cleanWhenEnvChangedEnable = true;

    public static boolean handleScanResult(String uri) {
        return handleScanResult(Uri.parse(uri));
    }

    public static boolean handleScanResult(Uri uri) {
        if (uri == null) {
            return false;
        }

        String path = uri.getPath();
        if (path == null) {
            return false;
        }

        // Exact match on the path only, so the query string never affects the choice and a
        // trailing slash falls to default.
        switch (path) {
            case "/download":
                DebugUtils.INSTANCE.updateFromUri(uri);
                return true;
            case "/diagnose":
                DebugUtils.INSTANCE.showToast("不再支持诊断，请使用扫码更新");
                return true;
            default:
                return false;
        }
    }

    /**
     * 获取最新的channel版本号
     *
     * @param accessKey access key
     * @param channel   channel
     * @return 最新版本号
     */
    public static Long getLatestChannelVersion(String accessKey, String channel) {
        String rootDir = GeckoGlobalManager.inst().getAccessKeyDirs().get(accessKey);
        // Returns null, not a version, when the access key has no directory registered in
        // GeckoGlobalManager.
        return rootDir == null ? null : ResLoadUtils.innerGetLatestChannelVersion(new File(rootDir), accessKey, channel);
    }

    public static boolean isCleanWhenEnvChangedEnable() {
        return cleanWhenEnvChangedEnable;
    }

    public static void setCleanWhenEnvChangedEnable(boolean enable) {
        cleanWhenEnvChangedEnable = enable;
    }
}
