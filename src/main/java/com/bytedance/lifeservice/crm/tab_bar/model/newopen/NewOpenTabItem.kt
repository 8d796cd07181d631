/*
 * A tab-bar item that shows an AI intent tip fed from two sources: a repository fetch started on
 * ON_CREATE and AIIntentEvent posts on the event bus. Its constructor attaches a lifecycle
 * observer. ON_CREATE registers the item with the bus and starts the fetch, whose subscription is
 * kept in a CompositeDisposable. ON_DESTROY clears that container, removes the observer and
 * unregisters the item from the bus. Both sources end in showTips, which defers to the base class.
 * Every method first checks PatchProxy and returns early when the proxy supports the call.
 */
package com.bytedance.lifeservice.crm.tab_bar.model.newopen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.tab_bar.TabBarModuleWidget
import com.bytedance.lifeservice.crm.tab_bar.TabBarRepository
import com.bytedance.lifeservice.crm.tab_bar.model.item.AbstractTabItem
import com.bytedance.lifeservice.crm.utils.ioToMainThread
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.ugc.aweme.utils.EventBusWrapper
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewOpenTabItem(
    lifecycleOwner: LifecycleOwner,
    private val tabName: String,
    tabId: String? = null,
    tabLabel: String? = null,
    tabBarModuleWidget: TabBarModuleWidget? = null,
    tabChangeCallback: ((origin: String, resetLynx: Boolean, mediumType: Int, intent: Boolean, element: Map<String, String>?) -> Unit)? = null,
    tabReadyCallback: (() -> Unit)? = null,
) : AbstractTabItem(lifecycleOwner, tabBarModuleWidget, tabId, tabLabel, tabChangeCallback, tabReadyCallback) {
    private val logTag = "NewOpenTabItem"
    /**
     * Holds the fetch subscription so ON_DESTROY can dispose of it; clear leaves the container
     * reusable rather than disposing of it permanently.
     */
    private val disposables = CompositeDisposable()

    /**
     * The observer is attached during construction. If the owner is already past CREATED, the
     * lifecycle replays ON_CREATE to the new observer, so the fetch and bus registration still
     * happen.
     */
    init {
        observeLifecycle()
    }

    override fun getTabName(): String {
        return tabName
    }

    private fun observeLifecycle() {
        if(PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,7297).isSupported){ return  }
        this.lifecycleOwner.lifecycle.addObserver(
            object : LifecycleEventObserver {
                override fun onStateChanged(
                    source: LifecycleOwner, event: Lifecycle.Event
                ) {
                    if(PatchProxy.proxy(arrayOf(source,event),this,changeQuickRedirect,false,7293).isSupported){ return  }
                    // Clearing the disposables first stops an in-flight fetch from updating a
                    // destroyed tab; removing the observer then stops any further callbacks.
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        disposables.clear()
                        lifecycleOwner.lifecycle.removeObserver(this)
                        // this@NewOpenTabItem is needed because a plain this refers to the
                        // anonymous observer, which was never registered with the bus.
                        EventBusWrapper.unregister(this@NewOpenTabItem)
                        LsLog.info(logTag, "NewOpenTabItem tab item on destroy")
                    } else if (event == Lifecycle.Event.ON_CREATE) {
                        // Registering on each ON_CREATE pairs with the unregister done on
                        // ON_DESTROY.
                        EventBusWrapper.register(this@NewOpenTabItem)
                        loadAiIntentInfo()
                        LsLog.info(logTag, "NewOpenTabItem tab item on create")
                    }
                }
            })
    }

    override fun showTips(tips: String, isShow: Boolean) {
        // The Boolean is passed to the proxy as a Byte, 1 for true and 0 for false.
        if(PatchProxy.proxy(arrayOf(tips,(if (isShow) 1 else 0).toByte()),this,changeQuickRedirect,false,7296).isSupported){ return  }
        super.showTips(tips, isShow)
    }
    /**
     * Runs on the main thread, so a bus-driven tip update reaches showTips from there regardless
     * of which thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAIIntentEvent(aiIntentEvent: AIIntentEvent) {
        if(PatchProxy.proxy(arrayOf(aiIntentEvent),this,changeQuickRedirect,false,7301).isSupported){ return  }
        showTips(aiIntentEvent.tips, aiIntentEvent.visible)
    }

    private fun loadAiIntentInfo() {
        if(PatchProxy.proxy(arrayOf(),this,changeQuickRedirect,false,7299).isSupported){ return  }
        // The three callbacks handle the emitted value, an error and completion. An error is only
        // logged, so any tip already shown stays unchanged.
        val disposable = TabBarRepository.instance.fetchAIIntentInfo().ioToMainThread().subscribe({
            val intentMode = it?.intentMode
            // A missing mode or text becomes an empty string, and the tip is shown only when
            // isShow is explicitly true. For example, a null result leads to showTips("", false).
            val tips = intentMode?.tabTips.orEmpty()
            showTips(tips, intentMode?.isShow == true)
        }, {
            LsLog.error(logTag, "ai intent info request failed:$it")
        }, {
            LsLog.info(logTag, "ai intent info request completed")
        })
        // Kept so that ON_DESTROY can cancel a request that is still running.
        disposables.add(disposable)
    }
    companion object{@Volatile var changeQuickRedirect: ChangeQuickRedirect? = null }
}
