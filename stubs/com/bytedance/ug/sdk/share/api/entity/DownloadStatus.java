// Stand-in for the share SDK (absent here): a share event's DownloadStatus.
package com.bytedance.ug.sdk.share.api.entity;

public enum DownloadStatus {
    START, PROGRESS, SUCCESS, FAILED
}
