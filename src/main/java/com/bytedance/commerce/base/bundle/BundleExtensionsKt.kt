/*
 * Builds, for a string key, a lambda with a Bundle receiver that stores one value under that key
 * once it is applied to a Bundle. The static type of the argument picks the overload, and the
 * overload picks the put method. Nothing is written until the lambda runs, so
 * bundle.apply("id".bundleTo(5)) stores Int 5 under "id". A later lambda with the same key
 * replaces the earlier value.
 */
package com.bytedance.commerce.base.bundle

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import java.io.Serializable

/**
 * 中文：以字符串为键，生成向 Bundle 写入对应值的函数
 **/
fun String.bundleTo(value: Int): Bundle.() -> Unit = {
    putInt(this@bundleTo, value)
}

/**
 * A type that is both Parcelable and Serializable matches this overload and the next one equally,
 * so the call is ambiguous until the value is cast.
 */
fun String.bundleTo(value: Parcelable?): Bundle.() -> Unit = {
    putParcelable(this@bundleTo, value)
}

/**
 * A String argument still goes to the String overload, because that overload is more specific.
 */
fun String.bundleTo(value: Serializable?): Bundle.() -> Unit = {
    putSerializable(this@bundleTo, value)
}

fun String.bundleTo(value: Bundle?): Bundle.() -> Unit = {
    putBundle(this@bundleTo, value)
}

fun String.bundleTo(value: Binder?): Bundle.() -> Unit = {
    putBinder(this@bundleTo, value)
}

fun String.bundleTo(value: Size?): Bundle.() -> Unit = {
    putSize(this@bundleTo, value)
}

fun String.bundleTo(value: SizeF?): Bundle.() -> Unit = {
    putSizeF(this@bundleTo, value)
}

fun String.bundleTo(value: BooleanArray?): Bundle.() -> Unit = {
    putBooleanArray(this@bundleTo, value)
}

fun String.bundleTo(value: ByteArray?): Bundle.() -> Unit = {
    putByteArray(this@bundleTo, value)
}

fun String.bundleTo(value: IntArray?): Bundle.() -> Unit = {
    putIntArray(this@bundleTo, value)
}

fun String.bundleTo(value: LongArray?): Bundle.() -> Unit = {
    putLongArray(this@bundleTo, value)
}

fun String.bundleTo(value: String?): Bundle.() -> Unit = {
    putString(this@bundleTo, value)
}

fun String.bundleTo(value: FloatArray?): Bundle.() -> Unit = {
    putFloatArray(this@bundleTo, value)
}

fun String.bundleTo(value: DoubleArray?): Bundle.() -> Unit = {
    putDoubleArray(this@bundleTo, value)
}

fun String.bundleTo(value: CharArray?): Bundle.() -> Unit = {
    putCharArray(this@bundleTo, value)
}

fun String.bundleTo(value: Array<CharSequence>?): Bundle.() -> Unit = {
    putCharSequenceArray(this@bundleTo, value)
}

fun String.bundleTo(value: Array<String>?): Bundle.() -> Unit = {
    putStringArray(this@bundleTo, value)
}

/**
 * Kotlin arrays are invariant, so an array of a Parcelable subtype needs a cast to match here.
 */
fun String.bundleTo(value: Array<Parcelable>?): Bundle.() -> Unit = {
    putParcelableArray(this@bundleTo, value)
}

/**
 * Unlike the array overloads, the out projection accepts a SparseArray of any Parcelable subtype.
 */
fun String.bundleTo(value: SparseArray<out Parcelable>?): Bundle.() -> Unit = {
    putSparseParcelableArray(this@bundleTo, value)
}

/**
 * 中文：传入 null 时写入空字符串值
 **/
fun String.bundleTo(value: Nothing?): Bundle.() -> Unit = {
    putString(this@bundleTo, null)
}

/**
 * Integer literals resolve to the Int overload, so reaching this one needs an explicit Short such
 * as 1.toShort().
 */
fun String.bundleTo(value: Short): Bundle.() -> Unit = {
    putShort(this@bundleTo, value)
}

fun String.bundleTo(value: Byte): Bundle.() -> Unit = {
    putByte(this@bundleTo, value)
}

fun String.bundleTo(value: Long): Bundle.() -> Unit = {
    putLong(this@bundleTo, value)
}

/**
 * Only values with an f suffix, such as 1.5f, land here; 1.5 goes to the Double overload.
 */
fun String.bundleTo(value: Float): Bundle.() -> Unit = {
    putFloat(this@bundleTo, value)
}

fun String.bundleTo(value: Double): Bundle.() -> Unit = {
    putDouble(this@bundleTo, value)
}

fun String.bundleTo(value: Char): Bundle.() -> Unit = {
    putChar(this@bundleTo, value)
}

/**
 * Only CharSequence values other than String reach this overload.
 */
fun String.bundleTo(value: CharSequence?): Bundle.() -> Unit = {
    putCharSequence(this@bundleTo, value)
}
