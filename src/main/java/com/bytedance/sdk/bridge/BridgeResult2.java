/*
 * Read-only view over a nested result record holding a code, message, url, path, success flag and
 * data string.
 */
package com.bytedance.sdk.bridge;

public class BridgeResult2 {

    private BridgeResultData result;

    /**
     * Every getter dereferences result without a null check, so result must be populated before
     * any getter is called.
     */
    public int getCode() {
        return result.code;
    }

    public String getMessage() {
        return result.message;
    }

    public String getUrl() {
        return result.url;
    }

    public String getPath() {
        return result.path;
    }

    public boolean isSuccess() {
        return result.success;
    }

    public String getData() {
        return result.data;
    }

    private static class BridgeResultData {
        public int code;
        public String message;
        public String url;
        public String path;
        public boolean success;
        public String data;
    }
}
