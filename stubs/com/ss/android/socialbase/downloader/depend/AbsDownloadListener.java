// Stand-in for the downloader SDK's listener base: every step does nothing unless overridden.
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class AbsDownloadListener implements IDownloadListener {
    public void onPrepare(DownloadInfo entity) {}
    public void onStart(DownloadInfo entity) {}
    public void onFirstStart(DownloadInfo entity) {}
    public void onProgress(DownloadInfo entity) {}
    public void onPause(DownloadInfo entity) {}
    public void onFirstSuccess(DownloadInfo entity) {}
    public void onSuccessed(DownloadInfo entity) {}
    public void onFailed(DownloadInfo entity, BaseException e) {}
    public void onCanceled(DownloadInfo entity) {}
    public void onRetry(DownloadInfo entity, BaseException e) {}
    public void onRetryDelay(DownloadInfo entity, BaseException e) {}
}
