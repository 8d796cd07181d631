/*
 * Holds shoot-entry values; if no creationId is given, each instance gets a fresh random UUID
 * string.
 */
package com.ss.android.ugc.aweme.services.mvtheme

import java.util.UUID

data class TinyCameraToolSession(
        val shootEnterFrom: String,
        val shootWay: String,
        val creationId: String = UUID.randomUUID().toString()
)
