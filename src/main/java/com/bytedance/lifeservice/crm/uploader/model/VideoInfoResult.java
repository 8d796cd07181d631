/*
 * Gson model for video info read from capitalized JSON keys: a poster URL, the original video's
 * URLs and a list of further video entries. The original and each list entry give a main URL and a
 * backup URL.
 */
package com.bytedance.lifeservice.crm.uploader.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.Metadata;

@Metadata
public final class VideoInfoResult {
    @SerializedName("OriginalVideoInfo")
    private VideoUrlInfo originalVideoInfo;
    @SerializedName("PosterUrl")
    private String posterUrl;
    @SerializedName("VideoInfos")
    private List<VideoUrlInfo> videoInfos;

    @Metadata
    public static final class VideoUrlInfo {
        @SerializedName("BackupUrl")
        private String backupUrl;
        @SerializedName("MainUrl")
        private String mainUrl;

        public final String getBackupUrl() {
            return this.backupUrl;
        }

        public final String getMainUrl() {
            return this.mainUrl;
        }
    }

    public final VideoUrlInfo getOriginalVideoInfo() {
        return this.originalVideoInfo;
    }

    public final String getPosterUrl() {
        return this.posterUrl;
    }

    public final List<VideoUrlInfo> getVideoInfos() {
        return this.videoInfos;
    }
}
