/*
 * Reads values from the current Context theme by attribute id and turns them into drawables,
 * floats, ints, colors or strings. The typed readers share a generic helper that resolves the
 * attribute. If the result is itself an attribute, the helper resolves its data as a new attribute
 * id. The final TypedValue then goes to a per-type transform, which returns null when the type
 * does not match. An attribute id of 0, or one the theme cannot resolve, yields null in every
 * reader.
 */
package com.bytedance.ies.stark.framework.ui.tools

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue

import androidx.appcompat.content.res.AppCompatResources

fun Context.getAttrDrawable(attr: Int): Drawable? {
    return getAttr(this, attr) { typedValue ->
        when {
            // Inline color values become a ColorDrawable; otherwise a nonzero resource id is
            // loaded as a drawable.
            typedValue.isColorTypeExt() -> ColorDrawable(typedValue.data)
            typedValue.resourceId != 0 -> getDrawable(this, typedValue.resourceId)
            else -> null
        }
    }
}

fun Context.getAttrFloat(attr: Int): Float? = getAttr(this, attr) {
    if (it.type == TypedValue.TYPE_FLOAT) it.float else null
}

fun Context.getAttrInt(attr: Int): Int? = getAttr(this, attr) {
    if (it.type == TypedValue.TYPE_INT_DEC) it.data
    else null
}

fun Context.getAttrColor(attr: Int): Int? = getAttr(this, attr) {
    if (it.isColorTypeExt()) it.data else null
}

/**
 * Returns the raw data word without checking its type, so a dimension, color or flag all come back
 * as their encoded int.
 */
fun Context.getAttr(attr: Int): Int? {
    if (attr == 0) return null
    TypedValue().apply {
        if (!theme.resolveAttribute(attr, this, true)) {
            return null
        }
        return data
    }
}

fun Context.getAttrString(attr: Int): CharSequence? {
    if (attr == 0) return null
    TypedValue().apply {
        if (!theme.resolveAttribute(attr, this, true)) {
            return null
        }
        return string
    }
}

private fun TypedValue.isColorTypeExt(): Boolean =
        type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT

private fun getDrawable(context: Context, drawableId: Int): Drawable? {
    return try {
        AppCompatResources.getDrawable(context, drawableId)
    } catch (e: Exception) {
        null
    }
}

private fun <T> getAttr(context: Context, attr: Int, transform: (TypedValue) -> T?): T? {
    if (attr == 0) return null
    TypedValue().apply {
        val theme = context.theme
        return getAttrRecursively(theme, attr, this, transform)
    }
}

// Follows attribute references until a concrete value is resolved
private fun <T> getAttrRecursively(theme: Resources.Theme, attr: Int, typedValue: TypedValue, transform: (TypedValue) -> T?): T? {
    if (!theme.resolveAttribute(attr, typedValue, true)) {
        return null
    }
    return when (typedValue.type) {
        TypedValue.TYPE_ATTRIBUTE -> getAttrRecursively(theme, typedValue.data, typedValue, transform)
        else -> transform(typedValue)
    }
}

@Deprecated("")
fun Context.getAttrColor(arrays: IntArray, index: Int, defAttr: Int): Int? {
    val value = obtainStyledAttributes(null, arrays, defAttr, 0).let { arr ->
        arr.getColor(index, 1).also { arr.recycle() }
    }
    // 1 is the default passed to getColor, so a resolved color whose int equals 1 is also returned
    // as null.
    return if (value != 1) value else null
}
