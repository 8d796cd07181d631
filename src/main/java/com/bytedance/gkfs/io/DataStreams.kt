/*
 * Encodes and decodes big-endian shorts, ints and longs, one-byte chars and 40-character
 * Fingerprint values over java.io streams, and reads ints and fingerprints at an index in a byte
 * array. Each internal function hands off to a private Raw helper that does the byte work, and
 * each writer has a matching reader, so values read back in the order they were written. Chars
 * take one byte each, so only codes 0 to 255 survive a round trip.
 */
package com.bytedance.gkfs.io

import java.io.InputStream
import java.io.OutputStream

internal val magic: CharArray = charArrayOf('G', 'K', 'F', 'S')

@JvmName("readFixedStringAt")
internal fun ByteArray.readFixedString(index: Int): Fingerprint = decodeFixedString(this, index)

@JvmName("readIntAt")
internal fun ByteArray.readInt(index: Int): Int = decodeIntAt(index)

/**
 * Masks to 0..255, so a byte of 0x80 gives 128 rather than -128 before it becomes a char.
 */
private fun ByteArray.byteAt(index: Int): Int = this[index].toInt() and 0xFF

private fun ByteArray.charAt(index: Int): Char = byteAt(index).toChar()

private fun InputStream.readRawChar(): Char = read().toChar()

/**
 * Reads two bytes, high byte first: 0x12 then 0x34 give 0x1234, and 0xFF 0xFF give -1 once
 * narrowed to Short.
 */
private fun InputStream.readShortRaw(): Short = (
    ((read().toByte().toInt() and 0xFF) shl 8) +
        (read().toByte().toInt() and 0xFF)
    ).toShort()

private fun InputStream.readIntRaw(): Int = (
    ((read().toByte().toInt() and 0xFF) shl 24) +
        ((read().toByte().toInt() and 0xFF) shl 16) +
        ((read().toByte().toInt() and 0xFF) shl 8) +
        (read().toByte().toInt() and 0xFF)
    )

/**
 * Uses the same big-endian layout as readIntRaw but reads from the array, so bytes index through
 * index + 3 must exist; 00 00 01 00 yields 256.
 */
private fun ByteArray.decodeIntAt(index: Int): Int = (
    ((byteAt(index).toByte().toInt() and 0xFF) shl 24) +
        ((byteAt(index + 1).toByte().toInt() and 0xFF) shl 16) +
        ((byteAt(index + 2).toByte().toInt() and 0xFF) shl 8) +
        (byteAt(index + 3).toByte().toInt() and 0xFF)
    )

private fun InputStream.readLongRaw(): Long = (
    ((read().toByte().toLong() and 0xFF) shl 56) +
        ((read().toByte().toLong() and 0xFF) shl 48) +
        ((read().toByte().toLong() and 0xFF) shl 40) +
        ((read().toByte().toLong() and 0xFF) shl 32) +
        ((read().toByte().toLong() and 0xFF) shl 24) +
        ((read().toByte().toLong() and 0xFF) shl 16) +
        ((read().toByte().toLong() and 0xFF) shl 8) +
        (read().toByte().toLong() and 0xFF)
    )

/**
 * Reads exactly 40 bytes, one char per byte, with no length prefix or separator.
 */
private fun InputStream.readFixedStringRaw(): Fingerprint {
    val builder = StringBuilder(40)
    repeat(40) { builder.append(readRawChar()) }
    return Fingerprint(builder.toString())
}

private fun decodeFixedString(bytes: ByteArray, index: Int): Fingerprint {
    val builder = StringBuilder(40)
    repeat(40) { builder.append(bytes.charAt(index + it)) }
    return Fingerprint(builder.toString())
}

/**
 * OutputStream.write(Int) keeps only the low 8 bits, so the char code must be below 256 to read
 * back unchanged.
 */
private fun OutputStream.writeCharRaw(ch: Char) {
    write(ch.code)
}

private fun OutputStream.writeByteRaw(value: Int) {
    write(value and 0xFF)
}

/**
 * Writes only the low 16 bits, high byte first, so 0x1234 goes out as 12 then 34.
 */
private fun OutputStream.writeShortRaw(value: Int) {
    write(
        byteArrayOf(
            value.ushr(8).toByte(),
            value.toByte(),
        ),
    )
}

private fun OutputStream.writeIntRaw(value: Int) {
    write(
        byteArrayOf(
            value.ushr(24).toByte(),
            value.ushr(16).toByte(),
            value.ushr(8).toByte(),
            value.toByte(),
        ),
    )
}

private fun OutputStream.writeLongRaw(value: Long) {
    write(
        byteArrayOf(
            value.ushr(56).toByte(),
            value.ushr(48).toByte(),
            value.ushr(40).toByte(),
            value.ushr(32).toByte(),
            value.ushr(24).toByte(),
            value.ushr(16).toByte(),
            value.ushr(8).toByte(),
            value.toByte(),
        ),
    )
}

/**
 * Writes one byte per char and no length, so the readers recover the value only when it has
 * exactly 40 chars.
 */
private fun OutputStream.writeFixedStringRaw(fingerprint: Fingerprint) {
    for (c in fingerprint.value.toCharArray()) {
        writeChar(c)
    }
}

/**
 * These are the internal entry points, and each one forwards to its private helper unchanged.
 */
internal fun InputStream.readChar(): Char = readRawChar()

internal fun InputStream.readShort(): Short = readShortRaw()

internal fun InputStream.readInt(): Int = readIntRaw()

internal fun InputStream.readLong(): Long = readLongRaw()

internal fun InputStream.readFixedString(): Fingerprint = readFixedStringRaw()

internal fun OutputStream.writeChar(ch: Char) {
    writeCharRaw(ch)
}

internal fun OutputStream.writeShort(value: Int) {
    writeShortRaw(value)
}

internal fun OutputStream.writeInt(value: Int) {
    writeIntRaw(value)
}

internal fun OutputStream.writeLong(value: Long) {
    writeLongRaw(value)
}

internal fun OutputStream.writeFixedString(fingerprint: Fingerprint) {
    writeFixedStringRaw(fingerprint)
}

internal fun OutputStream.writeByte(value: Int) {
    writeByteRaw(value)
}
