/*
 * A StickerPosition whose x and y pass unchanged to the parent constructor.
 */
package com.ss.android.ugc.aweme.services.social;

import kotlin.Metadata;

@Metadata
public final class AbsolutePosition extends StickerPosition {
    public AbsolutePosition(float x, float y) {
        super(x, y);
    }
}
