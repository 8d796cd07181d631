/*
 * Holds weak references to the request, business and plugin views tied to one bridge, so it never
 * keeps them alive.
 */
package com.bytedance.ies.stark.core.jsb

import android.view.View
import java.lang.ref.WeakReference

class HDTJSBContext {
    private var requestViewRef: WeakReference<View>? = null
    private var bizViewRef: WeakReference<View>? = null
    private var pluginViewRef: WeakReference<View>? = null

    fun setPluginView(view: View?) {
        pluginViewRef = WeakReference(view)
    }

    fun setRequestView(view: View) {
        requestViewRef = WeakReference(view)
    }

    fun setBizView(view: View?) {
        bizViewRef = WeakReference(view)
    }

    /**
     * Returns null when the view was never set, was set as null, or has been collected.
     */
    fun getPluginView(): View? {
        return pluginViewRef?.get()
    }

    fun getReqeustView(): View? {
        return requestViewRef?.get()
    }

    fun getBizView(): View? {
        return bizViewRef?.get()
    }
}
