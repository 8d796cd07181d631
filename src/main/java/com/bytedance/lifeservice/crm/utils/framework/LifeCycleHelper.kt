/*
 * Mirrors another component's lifecycle. Once it is registered as an observer of some owner, each
 * annotated callback replays the received event into its own LifecycleRegistry. The helper is then
 * a LifecycleOwner whose state follows that owner's, so code can observe the helper instead of the
 * original owner. Events must arrive in a valid lifecycle order, which holds when they come from a
 * real owner's dispatch. A skipped callback leaves the registry a step behind.
 */
package com.bytedance.lifeservice.crm.utils.framework

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class LifeCycleHelper:
LifecycleObserver, LifecycleOwner{
    /**
     * The registry is created with this helper as its owner and stays INITIALIZED until the first
     * ON_CREATE arrives.
     */
    private val lifecycleRegistry:LifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
    /**
     * Every callback below follows the same pattern. If the proxy call reports isSupported, the
     * method returns before touching the registry, and observers of this helper do not see that
     * event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)  fun  onCreate(lifecycleOwner:LifecycleOwner) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(lifecycleOwner),
            this,
            redirect,
            false,
            8269
        )
        if (patchProxyResult.isSupported) {
            return
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)   fun  onStart(lifecycleOwner:LifecycleOwner) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(lifecycleOwner),
            this,
            redirect,
            false,
            8267
        )
        if (patchProxyResult.isSupported) {
            return
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)   fun onResume(lifecycleOwner:LifecycleOwner) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(lifecycleOwner),
            this,
            redirect,
            false,
            8266
        )
        if (patchProxyResult.isSupported) {
            return
        }
        // Example: when the observed owner resumes, the registry reaches RESUMED. An observer
        // added to the helper after that is brought through ON_CREATE and ON_START to ON_RESUME.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)   fun onPause(lifecycleOwner:LifecycleOwner) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(lifecycleOwner),
            this,
            redirect,
            false,
            8272
        )
        if (patchProxyResult.isSupported) {
            return
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)    fun onStop(lifecycleOwner:LifecycleOwner) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(lifecycleOwner),
            this,
            redirect,
            false,
            8270
        )
        if (patchProxyResult.isSupported) {
            return
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)  fun onDestroy(lifecycleOwner:LifecycleOwner) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(lifecycleOwner),
            this,
            redirect,
            false,
            8271
        )
        if (patchProxyResult.isSupported) {
            return
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }
    companion object{
        @JvmField
        var redirect: ChangeQuickRedirect? = null
    }
}
