/*
 * Its nested exception wraps the failure cause for file operations on the cache file.
 */
package com.ralvotix.proxyserver;

/**
 * The cache file a download writes into.
 */
public class RandomAccessFileWrapper {
    /**
     * Opening, seeking or writing the cache file failed.
     */
    public static class FileException extends Exception {
        public FileException(Throwable cause) {
            super(cause);
        }
    }
}
