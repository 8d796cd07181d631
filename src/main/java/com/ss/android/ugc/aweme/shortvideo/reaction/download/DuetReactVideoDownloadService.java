/*
 * Declares downloads for a duet's source video and for arbitrary URLs, each reporting through a
 * DownloadCallback. The two downloadWithDownloader overloads differ only in taking one URL or a
 * list of URLs.
 */
package com.ss.android.ugc.aweme.shortvideo.reaction.download;

import com.ss.android.ugc.aweme.feed.model.Aweme;

import java.util.List;

import kotlin.Metadata;

@Metadata
public interface DuetReactVideoDownloadService {

    void downloadDuetSourceVideo(Aweme aweme, String duetVideoId, String saveDir, DownloadCallback downloadCallback);

    void downloadWithDownloader(String url, String path, String name, DownloadCallback downloadCallback);

    void downloadWithDownloader(List<String> urlList, String path, String name, DownloadCallback downloadCallback);

}
