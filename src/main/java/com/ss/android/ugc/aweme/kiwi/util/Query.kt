/*
 * Chainable helper around one view. Each setter acts only when the wrapped view is non-null and of
 * the needed widget type, otherwise it does nothing, and almost all setters return this. find
 * looks up a child by id, caches it in this instance, and returns a new Query around that child.
 * Later calls on the result target the child, while the original keeps targeting its own view.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

class Query(private val view: View?) {

    /**
     * Per-instance cache keyed by view id. A missed lookup is stored as null, but it reads back as
     * null too, so the next find searches again.
     */
    private val holder = SparseArray<View?>()

    private fun create(view: View?): Query {
        return Query(view)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> view(): T = view as T

    fun find(id: Int): Query {
        var view = holder[id]
        if (view == null) {
            view = this.view?.findViewById(id)
        }
        holder.put(id, view)
        return create(view)
    }

    fun text(id: Int): Query {
        if (view is TextView) {
            // Here id is a string resource id, not literal text.
            view.setText(id)
        }
        return this
    }

    fun text(text: CharSequence?): Query {
        if (view is TextView) {
            view.text = text
        }
        return this
    }

    fun textColor(color: Int): Query {
        if (view is TextView) {
            view.setTextColor(color)
        }
        return this
    }

    fun textColorId(color: Int): Query {
        if (view is TextView) {
            // Resolves the color resource id through the view's resources first, then applies the
            // resulting color value.
            view.setTextColor(view.resources.getColor(color))
        }
        return this
    }

    fun typeface(tf: Typeface): Query {
        if (view is TextView) {
            view.typeface = tf
        }
        return this
    }

    fun textSize(size: Float): Query {
        if (view is TextView) {
            // This property setter treats size as scaled pixels (sp); use the unit overload for
            // other units.
            view.textSize = size
        }
        return this
    }

    fun textSize(id: Int): Query {
        if (view is TextView) {
            // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX to
            // avoid scaling it a second time.
            view.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                view.context.resources.getDimension(id)
            )
        }
        return this
    }

    fun textSize(unit: Int, size: Float): Query {
        if (view is TextView) {
            view.setTextSize(unit, size)
        }
        return this
    }

    fun image(id: Int): Query {
        if (view is ImageView) {
            // Resource id 0 means no image, so the bitmap is cleared instead of loading a
            // resource.
            if (id == 0) {
                view.setImageBitmap(null)
            } else {
                view.setImageResource(id)
            }
        }
        return this
    }

    fun image(drawable: Drawable?): Query {
        if (view is ImageView) {
            view.setImageDrawable(drawable)
        }
        return this
    }

    fun image(bitmap: Bitmap?): Query {
        if (view is ImageView) {
            view.setImageBitmap(bitmap)
        }
        return this
    }

    fun imageBitmapNull(): Query {
        if (view is ImageView) {
            view.setImageBitmap(null)
        }
        return this
    }

    fun tag(tag: Any): Query {
        view?.tag = tag
        return this
    }

    fun tag(id: Int, tag: Any): Query {
        view?.setTag(id, tag)
        return this
    }

    fun enabled(enable: Boolean): Query {
        view?.isEnabled = enable
        return this
    }

    fun checked(check: Boolean): Query {
        if (view is Checkable) {
            view.isChecked = check
        }
        return this
    }

    fun select(select: Boolean): Query {
        view?.isSelected = select
        return this
    }

    fun gone(): Query {
        return visibility(View.GONE)
    }

    fun invisible(): Query {
        return visibility(View.INVISIBLE)
    }

    fun visible(): Query {
        return visibility(View.VISIBLE)
    }

    fun visibility(visibility: Int): Query {
        // Only writes when the value differs, which avoids a redundant setVisibility call.
        if (view != null && view.visibility != visibility) {
            view.visibility = visibility
        }
        return this
    }

    fun isVisible(): Boolean {
        return view != null && view.visibility == View.VISIBLE
    }

    /**
     * Unlike the other setters this returns Unit, so it has to be the last call in a chain.
     */
    fun alpha(alpha: Float) {
        view?.alpha = alpha
    }

    fun backgroundColor(color: Int): Query {
        view?.setBackgroundColor(color)
        return this
    }

    fun backgroundColorId(res: Int): Query {
        view?.setBackgroundColor(view.context.resources.getColor(res))
        return this
    }

    fun getTag(): Any? {
        return view?.tag
    }

    fun getTag(id: Int): Any? {
        return view?.getTag(id)
    }

    fun getText(): CharSequence? {
        return if (view is TextView) view.text else null
    }

    fun clickListener(listener: View.OnClickListener?): Query {
        view?.setOnClickListener(listener)
        return this
    }

    fun longClickListener(listener: View.OnLongClickListener?): Query {
        view?.setOnLongClickListener(listener)
        return this
    }
}
