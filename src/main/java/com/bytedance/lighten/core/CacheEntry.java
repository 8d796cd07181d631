/*
 * Read-only record of one cache item: key, final and temporary files, size, and completion and
 * loaded flags. getSize boxes the primitive long into a Long.
 */
package com.bytedance.lighten.core;

import java.io.File;

public class CacheEntry {
    private boolean complete;
    private File file;
    private String key;
    private boolean loaded;
    private long size;
    private File tempFile;

    public Long getSize() {
        return this.size;
    }

    public File getFile() {
        return this.file;
    }

    public boolean isComplete() {
        return this.complete;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public File getTempFile() {
        return this.tempFile;
    }

    public String getKey() {
        return this.key;
    }
}
