package com.bytedance.ies.bullet.lynx

/** What the host hears of a Lynx kit view's template loads besides the container's lifecycle: a template load listener, none unless set. */
class LynxKitViewDelegate {
    interface TemplateLoadListener {
        fun onTemplateLoadFailed(url: String, e: Throwable)
    }

    private var templateLoadListener: TemplateLoadListener? = null

    fun getTemplateLoadListener(): TemplateLoadListener? = templateLoadListener

    fun setTemplateLoadListener(listener: TemplateLoadListener?) {
        templateLoadListener = listener
    }
}
