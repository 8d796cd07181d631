/*
 * Holds one lazily created HandlerThread named widget; creating it here does not start it.
 */
package com.ss.android.ugc.aweme.arch.widgets.base.widgetcore

import android.os.HandlerThread

object WidgetThreadHolder {
    val thread by lazy {
        HandlerThread("widget")
    }
}
