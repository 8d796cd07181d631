// Stand-in for the share SDK's entry (absent here): showPanel shares straight through the
// system's share sheet (the only channel here), a text or link as text, anything else as a stream.
// A panel with an items callback first lists those items in a dialog: a tap tells the panel callback
// and shares, closing it tells the callback the panel was dismissed.
package com.bytedance.ug.sdk.share;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareResultEvent;
import com.bytedance.ug.sdk.share.api.panel.IPanelItem;
import com.bytedance.ug.sdk.share.api.panel.content.PanelContent2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareSdk {
    public static void showPanel(PanelContent2 panel) {
        // Without an activity or content there is nothing to show or share, so the call returns
        // and no callback hears anything.
        if (panel == null || panel.activity == null || panel.shareContent == null) {
            return;
        }
        if (panel.itemsCallback != null) {
            List<List<IPanelItem>> rows = new ArrayList<>();
            // The callback receives null and an empty list. Whatever rows the list holds
            // afterwards are flattened in order into one list for the dialog.
            panel.itemsCallback.a(null, rows);
            List<IPanelItem> items = new ArrayList<>();
            for (List<IPanelItem> row : rows) {
                items.addAll(row);
            }
            CharSequence[] labels = new CharSequence[items.size()];
            for (int i = 0; i < labels.length; i++) {
                // Each item's getTextStr becomes the label at the same index, so which in the
                // click listener indexes items directly.
                labels[i] = items.get(i).getTextStr();
            }
            new AlertDialog.Builder(panel.activity).setTitle(panel.title).setItems(labels, (dialog, which) -> {
                if (panel.panelCallback != null) {
                    panel.panelCallback.a(items.get(which));
                }
                share(panel);
            }).setOnCancelListener(dialog -> {
                if (panel.panelCallback != null) {
                    panel.panelCallback.a(true);
                }
            }).show();
            // Returning here means the share starts only from a tap on an item, not at once.
            return;
        }
        share(panel);
    }

    private static void share(PanelContent2 panel) {
        ShareContent content = panel.shareContent;
        Intent send = new Intent(Intent.ACTION_SEND);
        // Example: text "Hi" with targetUrl "u" gives "Hi\nu". When only one of them is set, that
        // one is used; when neither is set, the result is null.
        String text = content.text == null ? content.targetUrl : content.targetUrl == null ? content.text : content.text + "\n" + content.targetUrl;
        // The first non-null of image, video, file and audio wins. Any of them makes this a stream
        // share, and the text is not sent.
        String stream = content.imageUrl != null ? content.imageUrl
                : content.videoUrl != null ? content.videoUrl
                : content.fileUrl != null ? content.fileUrl : content.audioUrl;
        if (stream != null) {
            send.setType(content.imageUrl != null ? "image/*" : content.videoUrl != null ? "video/*" : "*/*");
            // A value containing "://" is parsed as a URI; anything else is treated as a local
            // file path.
            send.putExtra(Intent.EXTRA_STREAM, stream.contains("://") ? Uri.parse(stream) : Uri.fromFile(new File(stream)));
        } else {
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        // Asks the system to grant the receiving app read access to the shared URI.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        panel.activity.startActivity(Intent.createChooser(send, panel.title));
        // The event goes out as soon as the chooser is started, before any target is picked.
        if (content.eventCallback != null) {
            content.eventCallback.onShareResultEvent(new ShareResultEvent(10000, content.channelType));
        }
    }
}
