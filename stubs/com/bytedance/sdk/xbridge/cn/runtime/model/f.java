// Stand-in for the bridge runtime's choose-media result (absent here, shrunk name): the chosen files the page gets.
package com.bytedance.sdk.xbridge.cn.runtime.model;

import java.util.List;

public class f {
    private List<a_2> files;

    public void a(List<a_2> files) {
        this.files = files;
    }

    public List<a_2> a() {
        return files;
    }

    /** One chosen file. */
    public static class a_2 {
        public final String tempFilePath;
        public final long size;
        public final String mediaType;
        public String base64Data;

        public a_2(String tempFilePath, long size, String mediaType, String base64Data) {
            this.tempFilePath = tempFilePath;
            this.size = size;
            this.mediaType = mediaType;
            this.base64Data = base64Data;
        }

        public void a(String base64Data) {
            this.base64Data = base64Data;
        }
    }
}
