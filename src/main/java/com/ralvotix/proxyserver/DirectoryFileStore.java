package com.ralvotix.proxyserver;

import java.io.File;

/**
 * File store whose final and temporary files share one name under rootDir.
 */
public class DirectoryFileStore extends FileStoreBase {
    File rootDir;

    public File resolveFile(String str) {
        return new File(this.rootDir, str);
    }

    @Override
    public File getFile(String str) {
        return resolveFile(str);
    }

    @Override
    public File getTempFile(String str) {
        return resolveFile(str);
    }
}
