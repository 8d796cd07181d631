package com.bytedance.ies.bullet.service.base.utils

import android.net.Uri

/**
 * The uri as a string without its query (scheme, host, path and fragment stay).
 */
fun Uri.removeQuery(): String = buildUpon().clearQuery().build().toString()
