/*
 * Subclasses decide where the finished and in-progress files for a key live.
 */
package com.ralvotix.proxyserver;

import java.io.File;

/**
 * Maps a cache key to its finished file and to the file it is written to meanwhile.
 */
public abstract class FileStoreBase {
    public abstract File getFile(String key);

    public abstract File getTempFile(String key);
}
