/*
 * Holds two settable slots for a kit view's host, a template load listener and initial data text.
 * Both are null until set, and each setter replaces the earlier value. No code shown here calls
 * the listener.
 */
package com.bytedance.ies.bullet.lynx

/** What the host hears of a Lynx kit view's template loads besides the container's lifecycle: a template load listener, none unless set. */
class LynxKitViewDelegate {
    interface TemplateLoadListener {
        fun onTemplateLoadFailed(url: String, e: Throwable)
    }

    private var templateLoadListener: TemplateLoadListener? = null

    /** The page's initial data as text, set before its template loads; null unless set. */
    private var initialData: String? = null

    fun getTemplateLoadListener(): TemplateLoadListener? = templateLoadListener

    fun setTemplateLoadListener(listener: TemplateLoadListener?) {
        templateLoadListener = listener
    }

    fun getInitialData(): String? = initialData

    fun setInitialData(data: String?) {
        initialData = data
    }
}
