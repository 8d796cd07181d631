/*
 * Enumerates the stages an ad download can be in, from idle through start, active, paused,
 * finished or failed, up to install.
 */
package com.ss.android.ugc.aweme.commercialize.button;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public enum DownloadStatus
{
    IDLE,
    DOWNLOAD_START,
    ACTIVE,
    PAUSE,
    DOWNLOAD_FINISH,
    DOWNLOAD_FAILED,
    INSTALL;
    public static ChangeQuickRedirect changeQuickRedirect;
}
