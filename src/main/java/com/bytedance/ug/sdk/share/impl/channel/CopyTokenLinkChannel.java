/*
 * Copies a share token or link to the clipboard instead of launching another app. share picks the
 * token if the content carries one, otherwise the copy URL, otherwise the target URL, and
 * copyToClipboard performs the copy, stores the copied text, shows a toast and reports success.
 * When nothing is available, a failure toast and result code 10002 are sent instead.
 */
package com.bytedance.ug.sdk.share.impl.channel;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareResultEvent;
import com.bytedance.ug.sdk.share.impl.log.ClipboardUtils;
import com.bytedance.ug.sdk.share.impl.log.ShareLog;
import com.bytedance.ug.sdk.share.impl.log.ShareStorage;
import com.bytedance.ug.sdk.share.impl.log.ShareToastUtils;

class CopyTokenLinkChannel extends BaseShareChannel {
    public CopyTokenLinkChannel(Context context) {
        super(context);
    }

    @Override
    public boolean share(final ShareContent shareContent) {
        this.shareContent = shareContent;
        // Only a missing context or content returns false; every other path returns true,
        // including the case where nothing could be copied.
        if (context == null || shareContent == null) {
            return false;
        }

        String copyUrl = shareContent.getCopyUrl()  ;
        // An empty copy URL falls back to the target URL, which may itself be empty.
        copyUrl = TextUtils.isEmpty(copyUrl) ? shareContent.getTargetUrl(): shareContent.getCopyUrl();
        String token = shareContent.getTokenShareInfo() != null ? shareContent.getTokenShareInfo().getToken() : "";

        ShareLog.debug("CopyTokenLinkShare", "doShare copy url = " + copyUrl + " , token = " + token );
        // The token takes priority over the link: with token "t" and copy URL "u", only "t" is
        // copied.
        if (!TextUtils.isEmpty(token)) {
            copyToClipboard(shareContent, token);
        } else if (!TextUtils.isEmpty(copyUrl)) {
            copyToClipboard(shareContent, copyUrl);
        } else {
            //复制失败
            ShareToastUtils.showToast(context.getApplicationContext(),shareContent, 214, R.string.share_sdk_clip_failed);
            ShareResultEvent.sendResult(10002, shareContent);
            ShareLog.info("CopyTokenLinkShare", "copy url failed: copy url = " + copyUrl + " , token = " + token);

        }

        return true;
    }

    private void copyToClipboard(final ShareContent shareContent, String copyStr ) {
        ClipboardUtils.copyText(context, "", copyStr);
        ShareStorage.getInstance().putString("user_copy_content", copyStr);
        ShareToastUtils.showToast(context.getApplicationContext(), shareContent, 213,  R.string.share_sdk_clip_sucess);
        ShareResultEvent.sendResult(10000, shareContent);
        ShareLog.info("CopyTokenLinkShare", "copy token success: token = " + copyStr );
    }

}
