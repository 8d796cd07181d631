/*
 * Enumerates preload failure reasons, each carrying a readable tag, with None for no error.
 */
package com.bytedance.ies.bullet.preloadv2.cache;

public enum PreloadErrorCode {
    UriInvalid("uri invalid"),
    RLFail("resource loader load fail"),
    MemFail("memory cache put fail"),
    LockFail("lock fail"),
    CacheFull("cache is full"),
    CacheDuplicate("cache item duplicate"),
    Crash("crash"),
    None("none");
    
    /**
     * getTag returns this text; for example, CacheFull gives "cache is full".
     */
    private final String tag;

    private PreloadErrorCode(String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return this.tag;
    }
}
