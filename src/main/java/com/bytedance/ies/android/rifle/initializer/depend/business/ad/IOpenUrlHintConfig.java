/*
 * Supplies the URL values and event callbacks that a hint shown before opening a URL reads and
 * reports back to.
 */
package com.bytedance.ies.android.rifle.initializer.depend.business.ad;

import kotlin.Metadata;

@Metadata
public interface IOpenUrlHintConfig {
    String getLogExtra();

    String getOpenUrl();

    String getScheme();

    int getTipsType();

    void onCloseEvent();

    void onJumpEvent();

    void openWithOpenUrl(String openUrl);
}
