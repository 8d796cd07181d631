/*
 * Formats a byte count as a size label in full-width parentheses; zero or negative sizes give an
 * empty string.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.utils

fun formatFileSize(fileSizeBytes: Long): String {
    if(fileSizeBytes <= 0){
        return ""
    }
    val kb = fileSizeBytes / 1024
    // For example, 2,097,152 bytes is 2048 KB, which fails this check, so the label is （2.0M）.
    if (kb < 1000) {
        return "（" + kb + "K）"
    }
    val mb = fileSizeBytes / 1024f / 1024f
    return if (mb < 100) {
        "（" + String.format("%.1f", mb) + "M）"
    } else {
        val mbInt = mb.toInt()
        "（" + "${mbInt}M）"
    }
}
