// Stands in for the identity SDK's model download service (liveness/OCR model packages fetched
// from a resource server): no server here, so no model is ever downloaded and no model path exists.
package com.ss.android.bytedcert.adapter.download;

import com.ss.android.bytedcert.config.ModelCache;

public class DownloadAdapter implements ModelCache {
    @Override
    public void clearCache() {
    }

    @Override
    public String getModelPath(String component) {
        return null;
    }
}
