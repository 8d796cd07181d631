/*
 * Wraps a schema Uri so it can be registered as a context-provider holder.
 */
package com.bytedance.android.anniex.web.delegate

import android.net.Uri

class SchemaHolder(private val schema: Uri)
