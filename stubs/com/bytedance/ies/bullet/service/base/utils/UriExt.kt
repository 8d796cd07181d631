// Stands in for the bullet container SDK's uri helpers: a uri without its query and fragment.
package com.bytedance.ies.bullet.service.base.utils

import android.net.Uri

fun Uri.removeQuery(): String = buildUpon().clearQuery().fragment(null).build().toString()
