/*
 * Contract for a popup fragment: initialise, load or reload a Uri, build its content view, supply
 * title text and send named JSON events via sendEventToFE.
 */
package com.bytedance.ies.bullet.service.base;

import android.net.Uri;
import android.view.View;

import org.json.JSONObject;

public interface IBulletPopupFragment {
    void init();

    String containerID();

    void load(Uri uri);

    void reload();

    View constructContentView();

    CharSequence provideTitleBarText();

    void sendEventToFE(String event, JSONObject eventData);
}
