/*
 * Implements IMicroAppService with inert defaults: no components, no collection fragment, an
 * adapter that binds nothing, and a fetch that does nothing with its callback. Except for
 * createMicroAppCollectionFragment, each method first offers its call to PatchProxy.proxy and
 * falls back to the default only when isSupported is false.
 */
package com.ss.android.ugc.aweme

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.base.fragment.AmeBaseFragment
import com.ss.android.ugc.aweme.miniapp.MiniAppMarker
import com.ss.android.ugc.aweme.miniapp.adapter.AbsMicroAppListAdapter
import com.ss.android.ugc.aweme.tetris.BaseComponent

class IMicroAppServiceDefault : IMicroAppService {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The empty list lets callers iterate without a null check.
     */
    override fun getMiniAppComponents(): List<BaseComponent<ViewModel>> {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23105)
        if (result.isSupported) {
            return result.result as List<BaseComponent<ViewModel>>
        } else {
            return emptyList()
        }
    }

    /**
     * This method has no proxy check, so it always returns null and callers must handle a missing
     * fragment.
     */
    override fun createMicroAppCollectionFragment(): AmeBaseFragment? {
        return null
    }

    /**
     * limit is passed only to the proxy; the fallback adapter ignores it.
     */
    override fun createRecentlyMicroAppListAdapter(limit: Int): AbsMicroAppListAdapter {
        val rv: AbsMicroAppListAdapter
        val result = PatchProxy.proxy(arrayOf<Any>(limit), this, changeQuickRedirect, false, 23107)
        if (result.isSupported) {
            rv =
                result.result as AbsMicroAppListAdapter
        } else {
            rv = object : AbsMicroAppListAdapter() {
                // Inside the anonymous adapter this field hides the companion's redirect and
                // starts as null, so the adapter's proxy calls read this separate field.
                private var changeQuickRedirect: ChangeQuickRedirect? = null
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): RecyclerView.ViewHolder {
                    val result = PatchProxy.proxy(arrayOf<Any>(parent, viewType), this, changeQuickRedirect, false, 23104)
                    if (result.isSupported) {
                        return result.result as RecyclerView.ViewHolder
                    } else {
                        return object : RecyclerView.ViewHolder(parent) {}
                    }
                }

                // Binding does nothing beyond the proxy check.
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    if (PatchProxy.proxy(
                            arrayOf<Any>(
                                holder,
                                position
                            ), this, changeQuickRedirect, false, 23103
                        ).isSupported
                    ) {
                        return
                    }
                }

                override fun getItemCount(): Int {
                    return -1
                }
            }
        }
        return rv
    }

    /**
     * The callback is left untouched unless the proxy handles the call.
     */
    override fun fetchMostUseMicroList(callback: MiniAppMarker) {
        if (PatchProxy.proxy(arrayOf<Any>(callback), this, changeQuickRedirect, false, 23106).isSupported) {
            return
        }
    }
}
