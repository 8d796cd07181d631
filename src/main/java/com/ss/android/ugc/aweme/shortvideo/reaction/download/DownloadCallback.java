/*
 * Single-method callback that receives a download's outcome, status and progress.
 */
package com.ss.android.ugc.aweme.shortvideo.reaction.download;

import kotlin.Metadata;

@Metadata
public interface DownloadCallback {

    void onResult(Exception exception, String status, Integer process);
}
