/*
 * Maps every key to a file of that name under rootDir, so getFile and getTempFile return the same
 * path.
 */
package com.ralvotix.proxyserver;

import java.io.File;

public class DirectoryFileStore extends FileStoreBase {
    File rootDir;

    public File resolveFile(String key) {
        return new File(this.rootDir, key);
    }

    @Override
    public File getFile(String key) {
        return resolveFile(key);
    }

    @Override
    public File getTempFile(String key) {
        return resolveFile(key);
    }
}
