/*
 * Adds the abstract contract for a media chooser page on top of AbsMediaFragment, and takes on the
 * action bar listener and tab host roles. Subclasses report multi-select mode, reload or refresh
 * content, update the button state and accept a PickerPerformance selection. This class itself
 * only manages childViewCache, which it empties whenever the view is destroyed.
 */
package com.bytedance.lifeservice.crm.mediachooser.gallery.page

import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.mediachooser.baseui.MediaChooserActionBar
import com.bytedance.lifeservice.crm.mediachooser.monitor.PickerPerformance
import com.bytedance.lifeservice.crm.mediachooser.tab.MediaTabHost

abstract class BaseMediaChooserFragment : AbsMediaFragment, MediaChooserActionBar.ActionBarListener, MediaTabHost {

    @JvmField
    var childViewCache: MutableMap<Int, View> = mutableMapOf()

    constructor(mediaChooserContext: GalleryPageView) : super(mediaChooserContext) {
    }

    abstract fun isMultiSelect(): Boolean

    abstract fun reloadMedia()

    abstract fun refreshData()

    /**
     * loading defaults to false, so callers that only change whether the button is enabled can
     * leave it out.
     */
    abstract fun refreshBtnStatus(enabled: Boolean, loading: Boolean = false)

    abstract fun setMediaSelection(result: PickerPerformance)

    /**
     * Overrides the base clear, so the calls from both onDestroyView methods land here and empty
     * childViewCache.
     */
    override fun clearViewCache() {

        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 4978).isSupported) {
            return
        }
        this.childViewCache.clear()
    }

    override fun onDestroyView() {

        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 4981).isSupported) {
            return
        }
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
