// Stand-in for the location SDK's request options. The device stand-in uses the cache age and the
// update interval; the server-side options (certs, upload, accuracy and trigger tags) have no
// server here and are accepted as given.
package com.bytedance.bdlocation.client;

public class BDLocationClientOption {
    long maxCacheTime;
    long interval;

    public void setMaxCacheTime(long maxCacheTimeMs) {
        this.maxCacheTime = maxCacheTimeMs;
    }

    public void setInterval(long intervalMs) {
        this.interval = intervalMs;
    }

    public void setCert(boolean cert) {
    }

    public void setBpeaCert(Object cert) {
    }

    public void setUploadSource(String source) {
    }

    public void setLocationTimeOut(long timeoutMs) {
    }

    public void setLocateType(int type) {
    }

    public void setAccuracyLevel(int level) {
    }

    public void setTriggerType(int type) {
    }

    public void setLocationMode(int mode) {
    }

    public void setLatestAdminVersion(boolean latest) {
    }

    public void setUpload(boolean upload) {
    }
}
