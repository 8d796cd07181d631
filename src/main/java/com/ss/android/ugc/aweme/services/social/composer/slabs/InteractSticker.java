/*
 * A CommonSticker with one interact flag that starts true and changes only through setInteract.
 */
package com.ss.android.ugc.aweme.services.social.composer.slabs;

import kotlin.Metadata;

@Metadata
public class InteractSticker extends CommonSticker {
    private boolean interact = true;

    public final boolean getInteract() {
        return this.interact;
    }

    public final void setInteract(boolean interact) {
        this.interact = interact;
    }
}
