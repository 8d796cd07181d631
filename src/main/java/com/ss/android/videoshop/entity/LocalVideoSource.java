/*
 * Mutable holder of a file descriptor with a long offset and length, set and read through plain
 * accessors. Lacking its own equals and hashCode, it compares by identity when PlayEntity compares
 * entities.
 */
package com.ss.android.videoshop.entity;

import java.io.FileDescriptor;

public class LocalVideoSource {
    private FileDescriptor fileDescriptor;
    private long offset;
    private long length;

    public FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public long getOffset() {
        return offset;
    }

    public long getLength() {
        return length;
    }

    public void setFileDescriptor(FileDescriptor fileDescriptor) {
        this.fileDescriptor = fileDescriptor;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setLength(long length) {
        this.length = length;
    }
}
