/*
 * Subclasses get getBounds for free and implement the rest of SettableDraweeHierarchy; when there
 * is no drawable, each call returns a new zero-size Rect.
 */
package com.bytedance.image_engine.fresco

import android.graphics.Rect
import com.facebook.drawee.interfaces.SettableDraweeHierarchy

/**
 * Base for hierarchies that draw straight into a view: the bounds are those of the top-level
 * drawable, empty when there is none.
 */
abstract class ImageHierarchy : SettableDraweeHierarchy {
    override fun getBounds(): Rect = topLevelDrawable?.bounds ?: Rect()
}
