// Stand-in for the downloader SDK's download record: where the file goes and how far it got.
package com.ss.android.socialbase.downloader.model;

import java.io.File;

public class DownloadInfo {
    private final int id;
    private final String url;
    private final String targetFilePath;
    volatile long curBytes;
    volatile long totalBytes = -1;

    public DownloadInfo(int id, String url, String savePath, String name) {
        this.id = id;
        this.url = url;
        this.targetFilePath = new File(savePath, name).getPath();
    }

    public int getId() { return id; }

    public String getUrl() { return url; }

    public String getTargetFilePath() { return targetFilePath; }

    public long getCurBytes() { return curBytes; }

    public long getTotalBytes() { return totalBytes; }

    public void setBytes(long cur, long total) {
        curBytes = cur;
        totalBytes = total;
    }

    /** Percent done, 0 while the length is unknown. */
    public int getDownloadProcess() {
        return totalBytes > 0 ? (int) (curBytes * 100 / totalBytes) : 0;
    }
}
