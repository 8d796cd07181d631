/*
 * Data holder for one channel's update trace. It keeps paired start and end timestamps and error
 * strings for the full-package unzip and zstd steps, and for each patch step: decompress, merge,
 * directory merge, unzip of merged output and rename. It also keeps lists of per-URL download
 * attempts.
 */
package com.bytedance.geckox.debugtool.data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChannelInfo {

    public String channel;
    public String process;
    public String accessKey;
    public Long fullUnZipStart;
    public Long fullUnZipEnd;
    public Long decompressZstdStart;
    public Long decompressZstdEnd;
    public Long patchDecompressZstdStart;
    public Long patchDecompressZstdEnd;
    public Long patchMergeStart;
    public Long patchMergeEnd;
    /**
     * Unlike the boxed Long fields, which stay null until set, these two primitive rename times
     * default to 0.
     */
    public long fullRenameEnd;
    public long patchRenameEnd;
    public Long patchMergeDirStart;
    public Long patchMergeDirEnd;
    public Long patchMergedUnZipStart;
    public Long patchMergedUnZipEnd;
    public String fullUnZipErr;
    public String decompressZstdErr;
    public String patchMergeErr;
    public String patchDecompressZstdErr;
    public String patchMergeDirErr;
    public String patchMergedUnZipErr;
    public String fullRenameErr;
    public String patchRenameErr;
    /**
     * Copy-on-write lists let records be appended while another thread iterates, without
     * ConcurrentModificationException.
     */
    public List<DownloadRecord> fullDownloadRecord = new CopyOnWriteArrayList<>();
    public List<DownloadRecord> patchDownloadRecord = new CopyOnWriteArrayList<>();


    public static class DownloadRecord {
        public String url;
        public Long downloadStart;
        public Long downloadEnd;

        public String downloadErr;
    }
}
