/*
 * Selects music either automatically or by a stored id; a new instance starts in auto mode with no
 * id.
 */
package com.ss.android.ugc.aweme.services.social.composer.slabs;

import com.ss.android.ugc.aweme.services.social.composer.Slab;

import kotlin.Metadata;

@Metadata
public class Music implements Slab {
    private String id;
    private boolean isAuto = true;

    public final boolean isAuto() {
        return this.isAuto;
    }

    public final void setAuto(boolean isAuto) {
        // Turning auto on clears any chosen id, so setAuto(true) after setId("x") leaves getId()
        // null, while setAuto(false) keeps the id.
        if (isAuto) {
            this.id = null;
        }
        this.isAuto = isAuto;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }
}
