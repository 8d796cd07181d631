// Stand-in for the share SDK's entry (absent here): showPanel shares straight through the
// system's share sheet (the only channel here), a text or link as text, anything else as a stream.
package com.bytedance.ug.sdk.share;

import android.content.Intent;
import android.net.Uri;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareResultEvent;
import com.bytedance.ug.sdk.share.api.panel.content.PanelContent2;

import java.io.File;

public class ShareSdk {
    public static void showPanel(PanelContent2 panel) {
        if (panel == null || panel.activity == null || panel.shareContent == null) {
            return;
        }
        ShareContent content = panel.shareContent;
        Intent send = new Intent(Intent.ACTION_SEND);
        String text = content.text != null ? content.text : content.targetUrl;
        String stream = content.imageUrl != null ? content.imageUrl
                : content.videoUrl != null ? content.videoUrl
                : content.fileUrl != null ? content.fileUrl : content.audioUrl;
        if (stream != null) {
            send.setType(content.imageUrl != null ? "image/*" : content.videoUrl != null ? "video/*" : "*/*");
            send.putExtra(Intent.EXTRA_STREAM, stream.contains("://") ? Uri.parse(stream) : Uri.fromFile(new File(stream)));
        } else {
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        panel.activity.startActivity(Intent.createChooser(send, panel.title));
        if (content.eventCallback != null) {
            content.eventCallback.onShareResultEvent(new ShareResultEvent(10000, content.channelType));
        }
    }
}
