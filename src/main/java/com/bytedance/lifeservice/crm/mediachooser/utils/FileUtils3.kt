/*
 * Wraps android.media.ExifInterface for the chooser. getExif opens a file's tags, copyExif moves a
 * fixed set of camera, orientation and GPS tags from one opened file to another and writes them,
 * and getLatLong reads the GPS position. Failures to open or save are swallowed and show up as
 * null, false or unsaved tags.
 */
package com.bytedance.lifeservice.crm.mediachooser.utils

import android.media.ExifInterface

/**
 * EXIF helpers: reading a file's EXIF, carrying it over to an edited copy, and its GPS position.
 */
object FileUtils3 {
    /**
     * Only these tags carry over onto an edited copy; tags outside this list are never copied.
     */
    private val COPIED_TAGS = arrayOf(
        ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL,
        ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_FLASH, ExifInterface.TAG_WHITE_BALANCE,
        ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
        ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
        ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF,
        ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP
    )

    @JvmStatic
    fun getExif(path: String?): ExifInterface? =
        if (path.isNullOrEmpty()) null else runCatching { ExifInterface(path) }.getOrNull()

    /** Copies the source's tags that are set onto the target and saves the target. */
    @JvmStatic
    fun copyExif(source: ExifInterface?, target: ExifInterface?) {
        if (source == null || target == null) return
        for (tag in COPIED_TAGS) {
            // Tags absent on the source are skipped, so the target keeps its own value for them.
            source.getAttribute(tag)?.let { target.setAttribute(tag, it) }
        }
        runCatching { target.saveAttributes() }
    }

    /** Fills latLong with latitude and longitude and returns true when the file carries them. */
    @JvmStatic
    fun getLatLong(path: String?, latLong: DoubleArray): Boolean {
        val exif = getExif(path) ?: return false
        val values = FloatArray(2)
        if (!exif.getLatLong(values)) return false
        latLong[0] = values[0].toDouble()
        latLong[1] = values[1].toDouble()
        return true
    }
}
