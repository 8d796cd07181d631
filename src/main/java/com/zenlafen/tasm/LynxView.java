// Stand-in for the Lynx engine's view (a renderer host, absent here): a plain frame that renders
// nothing; no Lynx page is ever shown. Given a template, it tells its clients as the engine would:
// load success for a template's bytes, a load-template error (code 100) for none.
package com.zenlafen.tasm;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

public class LynxView extends FrameLayout {
    /**
     * The list is copy-on-write, so adding a client during a callback does not disturb the loop in
     * progress, which iterates a snapshot.
     */
    private final CopyOnWriteArrayList<LynxViewClient> clients = new CopyOnWriteArrayList<>();

    public LynxView(Context context) {
        super(context);
    }

    public void addLynxViewClient(LynxViewClient client) {
        if (client != null) {
            // Null and already added clients are ignored, so each client hears an event once.
            clients.addIfAbsent(client);
        }
    }

    public void renderTemplateWithBaseUrl(byte[] template, TemplateData data, String baseUrl) {
        // Null and zero-length templates are treated alike, and baseUrl is passed along as the
        // error's root cause.
        if (template == null || template.length == 0) {
            LynxError error = new LynxError(100, "template is empty", "", "error");
            error.setRootCause(baseUrl);
            for (LynxViewClient client : clients) {
                client.onReceivedError(error);
            }
            return;
        }
        // Any non-empty bytes count as success; neither the template's content nor the data is
        // examined.
        for (LynxViewClient client : clients) {
            client.onLoadSuccess();
        }
    }
}
