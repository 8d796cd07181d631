/*
 * Holds one float, offsetPin, which starts at 0.75 and is stored as given by its setter.
 */
package com.ss.android.ugc.aweme.services.social.composer.slabs;

import com.ss.android.ugc.aweme.services.social.composer.Slab;

import kotlin.Metadata;

@Metadata
public final class Subtitle implements Slab {
    private float offsetPin = 0.75f;

    public final float getOffsetPin() {
        return this.offsetPin;
    }

    public final void setOffsetPin(float offsetPin) {
        this.offsetPin = offsetPin;
    }
}
