/*
 * Builds the root view for a Bullet container page and keeps track of that page's load state.
 * createView stores the context as the activity, registers a back-press and destroy delegate with
 * the container activity's wrapper, inflates the subclass layout and then calls setupView. The
 * load callbacks record the URL, the kit view service and the schema, and hand the schema to
 * bindSchema2. Every method first asks PatchProxy, and when it reports isSupported the proxy's
 * result or an early return replaces the body.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.base

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.IKitViewService
import com.bytedance.ies.bullet.service.base.ILoadingView
import com.bytedance.ies.bullet.service.schema.i
import com.bytedance.ies.bullet.ui.common.AbsBulletContainerActivity
import com.bytedance.ies.bullet.ui.common.BaseBulletActivityDelegate
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.wrapper.BulletWebWrapper

abstract class AbsBulletView : BulletWebWrapper {

    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null
    }

    /**
     * Null until createView inflates the layout named by getLayoutId.
     */
    var rootView: View? = null
        private set

    var url: String? = null
        private set

    var kitViewService: IKitViewService? = null
        private set

    /**
     * Set from the context in createView; unlike the other properties, its setter is public.
     */
    var activity: Activity? = null

    private var uriLoaded = false
    private var schemaModel: i? = null

    /**
     * This one instance is added to the container activity in createView and passed back to the
     * wrapper when the activity is destroyed.
     */
    private val delegate: BaseBulletActivityDelegate = object : BaseBulletActivityDelegate() {
        override fun shouldInterceptBackPressedEvent(activity: Activity): Boolean {
            val redirector = PatchProxy.proxy(
                arrayOf<Any?>(activity), this, redirect, false, 2397
            )
            return if (redirector.isSupported) {
                redirector.result as Boolean
            } else {
                // A true from the subclass short-circuits the check, so the base delegate is asked
                // only when shouldInterceptBack returns false.
                shouldInterceptBack() || super.shouldInterceptBackPressedEvent(activity)
            }
        }

        // Inside this object, this is the delegate, not the AbsBulletView; if the activity is not
        // an AbsBulletContainerActivity, nothing happens.
        override fun onDestroy(activity: Activity) {
            val redirector = PatchProxy.proxy(
                arrayOf<Any?>(activity), this, redirect, false, 2396
            )
            if (redirector.isSupported) {
                return
            }
            // 从容器中移除代理
            (activity as? AbsBulletContainerActivity)?.activityWrapper?.c(this)
        }
    }


    override fun createView(context: Context): ViewGroup {
        val redirector = PatchProxy.proxy(
            arrayOf<Any?>(
                context
            ), this, redirect, false, 2401
        )
        if (redirector.isSupported) {
            return redirector.result as ViewGroup
        }
        // The cast throws if the context is not an Activity; the safe cast on the next line only
        // skips registration when the activity is not a Bullet container activity.
        activity = context as Activity
        (activity as? AbsBulletContainerActivity)?.activityWrapper?.addDelegate(delegate)
        // The layout is inflated with no parent before setupView runs, so subclasses can look up
        // child views in rootView; the final cast needs the layout root to be a ViewGroup.
        rootView = View.inflate(context, getLayoutId(), null)
        setupView(context)
        return rootView as ViewGroup
    }

    override fun provideContextProviderFactory(context: Context?): ContextProviderFactory {
        val redirector = PatchProxy.proxy(
            arrayOf<Any?>(
                context
            ), this, redirect, false, 2400
        )
        if (redirector.isSupported) {
            return redirector.result as ContextProviderFactory
        }
        return BulletWebWrapper.ContextFactoryHelper.createContextProviderFactory(
            this,
            context
        )
    }

    /**
     * The service and schema are stored before bindSchema2, so a subclass can already read
     * kitViewService while binding.
     */
    override fun onLoadModelSuccess(uri: Uri, kitViewService: IKitViewService?, schemaModelUnion: i) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(uri, kitViewService, schemaModelUnion), this, redirect, false, 2402).isSupported) {
            return
        }
        this.kitViewService = kitViewService
        this.schemaModel = schemaModelUnion
        bindSchema2(schemaModelUnion)
    }

    /**
     * 页面开始加载
     */
    override fun onLoadStart(uri: Uri, container: IBulletContainer?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(uri, container), this, redirect, false, 2398).isSupported) {
            return
        }
        // A new load clears the loaded flag, and onLoadUriSuccess sets it again; both record the
        // URI as a string in url.
        uriLoaded = false
        url = uri.toString()
    }

    /**
     * 页面加载成功
     */
    override fun onLoadUriSuccess(uri: Uri, service: IKitViewService?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(uri, service), this, redirect, false, 2399).isSupported) {
            return
        }
        this.uriLoaded = true
        url = uri.toString()
    }

    abstract fun getLayoutId(): Int
    abstract fun setupView(context: Context)
    abstract fun bindSchema2(schemaModelUnion: i)
    abstract fun shouldInterceptBack(): Boolean
    /**
     * Returns no custom loading view unless a subclass overrides it.
     */
    open fun getLoadingView(): ILoadingView? {
        return null
    }
}
