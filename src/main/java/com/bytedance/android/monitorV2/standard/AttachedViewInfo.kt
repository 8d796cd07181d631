/*
 * Weak holder of a container's view: view turns null once the view is garbage collected.
 */
package com.bytedance.android.monitorV2.standard

import android.view.View
import java.lang.ref.WeakReference

/**
 * The view a monitored container is attached to, held weakly so the cache never keeps a closed
 * page alive, with the container's kind ("web", "lynx", ...).
 */
class AttachedViewInfo(view: View, val type: String?) {
    private val viewRef = WeakReference(view)

    val view: View?
        get() = viewRef.get()
}
