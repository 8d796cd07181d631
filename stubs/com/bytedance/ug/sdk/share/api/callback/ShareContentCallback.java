// Stand-in for the share SDK (absent here): the events of one share; Adapter ignores them all.
package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.entity.DialogEventType;
import com.bytedance.ug.sdk.share.api.entity.DialogType;
import com.bytedance.ug.sdk.share.api.entity.DownloadStatus;
import com.bytedance.ug.sdk.share.api.entity.PermissionType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareResultEvent;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.impl.model.ShareTokenType;
import com.bytedance.ug.sdk.share.impl.network.model.GetShareInfoResponse;

public interface ShareContentCallback {
    void onPermissionEvent(PermissionType permissionType, ShareContent shareContent, String permission);

    void onTokenDialogEvent(DialogType dialogType, DialogEventType eventType, ShareTokenType tokenType, ShareContent shareContent);

    void onDownloadEvent(DownloadStatus downloadStatus, String url, ShareContent shareContent);

    void onShareResultEvent(ShareResultEvent resultEvent);

    void onWillLaunchThirdAppEvent(ShareChannelType channelType);

    void onGetShareInfoSuccess(GetShareInfoResponse shareInfoResponse);

    void onGetShareInfoFailed(int errorCode, String errorMsg);

    class Adapter implements ShareContentCallback {
        public void onPermissionEvent(PermissionType permissionType, ShareContent shareContent, String permission) {
        }

        public void onTokenDialogEvent(DialogType dialogType, DialogEventType eventType, ShareTokenType tokenType, ShareContent shareContent) {
        }

        public void onDownloadEvent(DownloadStatus downloadStatus, String url, ShareContent shareContent) {
        }

        public void onShareResultEvent(ShareResultEvent resultEvent) {
        }

        public void onWillLaunchThirdAppEvent(ShareChannelType channelType) {
        }

        public void onGetShareInfoSuccess(GetShareInfoResponse shareInfoResponse) {
        }

        public void onGetShareInfoFailed(int errorCode, String errorMsg) {
        }
    }
}
