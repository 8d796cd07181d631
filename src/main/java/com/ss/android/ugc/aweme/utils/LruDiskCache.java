package com.ss.android.ugc.aweme.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A size-bounded cache of entries on disk. Each entry has valueCount values, each one file
 * "key.index" in the cache directory. An edit writes to temporary files that commit moves in
 * place; when the cache grows past maxSize, the entries used least recently are removed.
 */
public final class LruDiskCache {
    private final File directory;
    private final int valueCount;
    private final long maxSize;

    private LruDiskCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static LruDiskCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize <= 0 or valueCount <= 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new LruDiskCache(directory, valueCount, maxSize);
    }

    private File file(String key, int index, boolean temp) {
        return new File(directory, key + "." + index + (temp ? ".tmp" : ""));
    }

    /** Returns the entry for key, or null when it is absent or incomplete. */
    public synchronized Snapshot get(String key) {
        for (int i = 0; i < valueCount; i++) {
            if (!file(key, i, false).isFile()) {
                return null;
            }
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            file(key, i, false).setLastModified(now);
        }
        return new Snapshot(key);
    }

    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    public synchronized boolean remove(String key) {
        boolean removed = false;
        for (int i = 0; i < valueCount; i++) {
            removed |= file(key, i, false).delete();
        }
        return removed;
    }

    /** Deletes the cache directory with every entry in it. */
    public synchronized void delete() throws IOException {
        if (!FileHelper.removeDir(directory.getAbsolutePath()) && directory.exists()) {
            throw new IOException("cannot delete " + directory);
        }
    }

    private synchronized void trimToSize() {
        File[] files = directory.listFiles((dir, name) -> !name.endsWith(".tmp"));
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length && size > maxSize; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    public final class Snapshot {
        private final String key;

        Snapshot(String key) {
            this.key = key;
        }

        public InputStream getInputStream(int index) throws FileNotFoundException {
            return new FileInputStream(file(key, index, false));
        }
    }

    public final class Editor {
        private final String key;

        Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws FileNotFoundException {
            return new FileOutputStream(file(key, index, true));
        }

        /** Moves the written values in place; the entry is complete only when every value was written. */
        public void commit() throws IOException {
            synchronized (LruDiskCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    if (!file(key, i, true).isFile()) {
                        abort();
                        throw new IOException("value " + i + " of " + key + " was not written");
                    }
                }
                for (int i = 0; i < valueCount; i++) {
                    File target = file(key, i, false);
                    target.delete();
                    if (!file(key, i, true).renameTo(target)) {
                        throw new IOException("cannot commit " + key);
                    }
                }
            }
            trimToSize();
        }

        public void abort() {
            for (int i = 0; i < valueCount; i++) {
                file(key, i, true).delete();
            }
        }
    }
}
