package com.bytedance.dataplatform;

/** Told the ids of the experiments the app has been exposed to, comma separated. */
public interface h {
    void a(String abVersions);
}
