/*
 * Base fragment for gallery pages. It holds the GalleryPageView it was built with and a viewCache
 * of views keyed by Int. When the fragment's view is destroyed, onDestroyView runs the framework
 * teardown first and then clearViewCache, so cached views do not outlive the view hierarchy they
 * came from.
 */
package com.bytedance.lifeservice.crm.mediachooser.gallery.page

import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

abstract class AbsMediaFragment : Fragment {

    val mediaChooserContext: GalleryPageView

    /**
     * JvmField exposes this to Java callers as a plain public field. It is a var, so it can be
     * replaced, and clearViewCache empties it.
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    constructor(mediaChooserContext: GalleryPageView) : super() {
        this.mediaChooserContext = mediaChooserContext
    }

    /**
     * Open so that subclasses can clear their own caches instead. The version here empties only
     * viewCache.
     */
    open fun clearViewCache() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 4975).isSupported) {
            return
        }
        this.viewCache.clear()
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 4977).isSupported) {
            return
        }
        // Framework teardown runs first and the cache is emptied after it. clearViewCache is
        // virtual, so a subclass override decides what gets cleared here.
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
