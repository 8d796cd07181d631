/*
 * A fragment page that carries its PageProps in the arguments bundle and turns event-bus
 * notifications into pending bridge events. create packs the props under PAGE_PROPS, then onCreate
 * reads them back and registers with EventBusWrapper, and onDestroy unregisters.
 * onJsBroadcastEvent wraps only notifications named categorySelect in a JsBroadcastEvent and hands
 * them to setPendingEvent from the parent class. Each method of HybridPage and its companion first
 * calls PatchProxy.proxy with its own number and skips its body when that call reports
 * isSupported.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet.page

import android.os.Bundle
import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.core.kit.bridge.IEvent
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.event.NotificationEvent
import com.bytedance.lifeservice.crm.uikit.base.PageProps
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.ugc.aweme.utils.EventBusWrapper
import org.greenrobot.eventbus.Subscribe
import java.io.Serializable

class HybridPage : HybridContainerPage() {
    /**
     * Map from view id to view. This class only empties it, in clearViewCache, which onDestroyView
     * calls after the parent has torn down its views.
     */
    @JvmField
    val findViewCache = mutableMapOf<Int, View?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // When the proxy reports isSupported, the whole body is skipped: super.onCreate, the props
        // read and the event-bus registration.
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 2234).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // Props are only read back from the bundle written by create; a missing PAGE_PROPS
        // entry leaves pageProps at whatever the parent set.
        arguments?.getSerializable("PAGE_PROPS")?.let {
            // The cast throws ClassCastException if the bundle holds some other Serializable under
            // PAGE_PROPS.
            this.pageProps = it as PageProps
        }
        // Registration here is paired with unregister in onDestroy, so the page receives
        // NotificationEvent posts for its whole lifetime, even while hidden or paused.
        EventBusWrapper.register(this)
        LsLog.info("HybridPage", "onCreate ...... ")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // The Boolean goes into the argument array as a byte: 1 for hidden, 0 for shown.
        if (PatchProxy.proxy(arrayOf<Any>(if (hidden) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 2235).isSupported) {
            return
        }
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2236).isSupported) {
            return
        }
        super.onResume()
        LsLog.info("HybridPage", "onResume ...... ")
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2240).isSupported) {
            return
        }
        super.onPause()
        LsLog.info("HybridPage", "onPause ...... ")
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2238).isSupported) {
            return
        }
        super.onDestroy()
        // Pairs with the register call in onCreate, so NotificationEvent delivery stops once the
        // page is destroyed.
        EventBusWrapper.unregister(this)
        LsLog.info("HybridPage", "onDestroy ...... ")
    }

    /**
     * Adapts a NotificationEvent broadcast into the bridge event shape, exposing its name as the
     * name and its params as the payload.
     */
    class JsBroadcastEvent(private val event: NotificationEvent) : IEvent {
        /**
         * The getter returns jsonParams, which was copied from event.params when this adapter was
         * built.
         */
        override val params: Any? get() = jsonParams

        override val name: String = event.name
        val jsonParams = event.params
    }

    @Subscribe
    fun onJsBroadcastEvent(event: NotificationEvent?) {
        if (PatchProxy.proxy(arrayOf(event), this, changeQuickRedirect, false, 2239).isSupported) {
            return
        }
        // Null events and all other names are dropped. For example, a notification named
        // categorySelect becomes a pending event, while one named refresh is ignored.
        if (event != null && event.name == "categorySelect") {
            setPendingEvent(JsBroadcastEvent(event))
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The props travel in the fragment arguments, which the framework keeps when it recreates
         * the fragment, so onCreate can read them back.
         */
        fun create(pageProps: PageProps): HybridPage {
            val result = PatchProxy.proxy(arrayOf(pageProps), this, changeQuickRedirect, false, 2231)
            if (result.isSupported) {
                return result.result as HybridPage
            }
            val fragment = HybridPage()
            val bundle = Bundle()
            // The cast throws if the PageProps instance is not Serializable.
            bundle.putSerializable("PAGE_PROPS", pageProps as Serializable)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun clearViewCache(){
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2233).isSupported) {
            return
        }
        findViewCache.clear()
    }

    override fun onDestroyView(){
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2241).isSupported) {
            return
        }
        super.onDestroyView()
        // Runs after super.onDestroyView, so no cached entry outlives the destroyed view
        // hierarchy.
        clearViewCache()
    }
}
