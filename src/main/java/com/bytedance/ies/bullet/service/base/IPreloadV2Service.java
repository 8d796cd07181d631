/*
 * Returns cached images, typed as Object, and fonts, each keyed by channel and bundle.
 */
package com.bytedance.ies.bullet.service.base;

import android.graphics.Typeface;

public interface IPreloadV2Service {

    Object getCacheImage(String channel, String bundle);

    Typeface getCacheFont(String channel, String bundle);
}
