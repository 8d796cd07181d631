/*
 * Holds per-item gesture permissions: whether the item may be moved, scaled and rotated, and how
 * many fingers a move takes. All three permissions start true and the finger count starts at 1, so
 * a new Gesture allows every gesture until a setter turns one off.
 */
package com.ss.android.ugc.aweme.services.social.composer.slabs;

import com.ss.android.ugc.aweme.services.social.composer.Slab;

import kotlin.Metadata;

@Metadata
public final class Gesture implements Slab {
    private int fingersForMove = 1;
    private boolean movable = true;
    private boolean scalable = true;
    private boolean rotatable = true;

    public final boolean getMovable() {
        return this.movable;
    }

    public final void setMovable(boolean movable) {
        this.movable = movable;
    }

    public final boolean getScalable() {
        return this.scalable;
    }

    public final void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    public final boolean getRotatable() {
        return this.rotatable;
    }

    public final void setRotatable(boolean rotatable) {
        this.rotatable = rotatable;
    }

    public final int getFingersForMove() {
        return this.fingersForMove;
    }

    public final void setFingersForMove(int fingersForMove) {
        this.fingersForMove = fingersForMove;
    }
}
