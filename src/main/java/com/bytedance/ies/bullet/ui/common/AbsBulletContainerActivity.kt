package com.bytedance.ies.bullet.ui.common

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.bytedance.ies.bullet.base.BulletRouter
import com.bytedance.ies.bullet.core.BulletContainerManager
import com.bytedance.ies.bullet.core.BulletContext
import com.bytedance.ies.bullet.core.IBulletLifeCycle
import com.bytedance.ies.bullet.core.container.BulletActivityWrapper
import com.bytedance.ies.bullet.core.container.BulletContainer
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.kit.bridge.IEvent
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.IKitViewService
import com.bytedance.ies.bullet.service.schema.SchemaModelUnion
import com.bytedance.ies.bullet.service.schema.i
import com.bytedance.ies.bullet.ui.common.param.BulletUiModel
import com.bytedance.ies.bullet.ui.common.utils.StatusBarUtil
import org.json.JSONObject

/**
 * The activity a page opened by schema shows in (the intent's data, as [BulletRouter] starts it): a
 * subclass may build its own layout around the container ([initOuterContainer]), else the container
 * view is the content. It hears the page's load through the open hooks below.
 */
abstract class AbsBulletContainerActivity : ComponentActivity() {
    /** Delegates of the pages and bridge methods shown here get this activity's events through it. */
    val activityWrapper: ContainerActivityWrapper by lazy { ContainerActivityWrapper() }

    /** The container of the page; it and its page's bridge methods reach this activity's wrapper. */
    var bulletContainerView: BulletContainerView? = null
        set(value) {
            field = value
            value?.activityWrapper = activityWrapper
            value?.providerFactory?.registerHolder(BulletContainer::class.java, activityWrapper)
        }

    /** The layout the container sits in. */
    var rootLayout: ViewGroup? = null

    /** The schema this activity was opened with. */
    var schema: Uri? = null
        private set

    /** The page's UI model (exit animation); the SDK's schema params are not parsed here, so none. */
    open val uiModel: BulletUiModel?
        get() = null

    val bulletContext: BulletContext?
        get() = bulletContainerView?.bulletContext

    val currentUri: Uri?
        get() = bulletContainerView?.currentUri

    private val ownFactory = ContextProviderFactory()

    val contextProviderFactory: ContextProviderFactory
        get() = bulletContainerView?.providerFactory ?: ownFactory

    private var loadingView: View? = null

    private val loadListener = object : IBulletLifeCycle {
        override fun onLoadStart(uri: Uri, container: IBulletContainer?) {
            bulletContext?.let { session ->
                session.bid = getBid() ?: session.bid
                session.context = this@AbsBulletContainerActivity
                BulletContainerManager.getInstance().register(session.sessionId, bulletContainerView!!)
            }
            showLoading()
            this@AbsBulletContainerActivity.onLoadStart(uri, container)
        }

        override fun onKitViewCreate(uri: Uri, kitView: IKitViewService) {
            this@AbsBulletContainerActivity.onKitViewCreate(uri, kitView)
            onLoadModelSuccess(uri, kitView, SchemaModelUnion(uri))
        }

        override fun onLoadUriSuccess(uri: Uri, kitView: IKitViewService?) {
            hideLoading()
            this@AbsBulletContainerActivity.onLoadUriSuccess(uri, kitView)
        }

        override fun onLoadFail(uri: Uri, e: Throwable) {
            hideLoading()
            this@AbsBulletContainerActivity.onLoadFail(uri, e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a schema there is no page to show; the subclass may still set a container.
        val uri = intent?.data ?: return
        schema = uri
        if (!initOuterContainer(uri) || bulletContainerView == null) {
            val view = bulletContainerView ?: BulletContainerView(this)
            setContentView(view)
            rootLayout = view
            bulletContainerView = view
        }
        if (shouldStatusBarUseDarkFontByDefault()) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        onInitUI()
        onActivityLoadUri()
        bulletContainerView?.loadUri(uri, intent.extras, bulletContainerView?.providerFactory, loadListener)
    }

    /** Builds the layout around [bulletContainerView]; false (or no container made) gives the plain one. */
    open fun initOuterContainer(uri: Uri): Boolean = false

    open fun onInitUI() {}

    /** Called just before the page loads, once the container is made. */
    open fun onActivityLoadUri() {}

    /** The bid this activity's page runs under: the one it was opened for, else the schema's. */
    open fun getBid(): String? =
        intent?.getStringExtra(BulletRouter.EXTRA_BID) ?: schema?.takeIf { it.isHierarchical }?.getQueryParameter("bid")

    fun reload() {
        bulletContainerView?.reLoadUri()
    }

    open fun onLoadStart(uri: Uri, container: IBulletContainer?) {}

    open fun onKitViewCreate(uri: Uri, service: IKitViewService?) {}

    open fun onKitViewDestroy(uri: Uri, service: IKitViewService?, e: Throwable?) {}

    open fun onLoadModelSuccess(uri: Uri, service: IKitViewService?, schemaModelUnion: i) {}

    open fun onLoadUriSuccess(uri: Uri, service: IKitViewService?) {}

    open fun onLoadFail(uri: Uri, e: Throwable) {}

    /** Shown over the page while it loads; null for none. */
    open fun provideLoadingView(): View? = null

    open fun provideLoadingViewLayoutParams(): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

    open fun shouldStatusBarUseDarkFontByDefault(): Boolean = false

    open fun setTitleBarStatus(titleBarStatus: com.bytedance.ies.bullet.ui.common.view.d?) {}

    /** An action a page asks its activity for, by type. */
    open fun callAction(type: Int, extra: String) {}

    private fun showLoading() {
        val container = bulletContainerView ?: return
        if (loadingView != null) return
        loadingView = provideLoadingView()?.also { container.addView(it, provideLoadingViewLayoutParams()) }
    }

    private fun hideLoading() {
        loadingView?.let { bulletContainerView?.removeView(it) }
        loadingView = null
    }

    /** A delegate may take the back press; else the page hears "systemBack" and the activity closes. */
    override fun onBackPressed() {
        if (activityWrapper.shouldInterceptBackPressedEvent()) {
            return
        }
        bulletContainerView?.onEvent(SystemBackEvent())
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityWrapper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        activityWrapper.onDestroy()
        bulletContainerView?.let { view ->
            view.bulletContext?.let { BulletContainerManager.getInstance().unregister(it.sessionId) }
            view.kitView?.let { kit -> view.currentUri?.let { onKitViewDestroy(it, kit, null) } }
            view.release()
        }
        super.onDestroy()
    }

    /**
     * Wraps reLoadUri as a Function0 so it can be passed as a callback; it holds the view for its
     * lifetime.
     */
    private class ReloadUriAction(
        private val view: BulletContainerView
    ) : Function0<Unit> {
        override fun invoke() {
            view.reLoadUri()
        }
    }

    /**
     * Each instance builds its own params object, with type "button".
     */
    class SystemBackEvent: IEvent {
        override val name: String = "systemBack"
        override val params: Any = JSONObject().put("type", "button")
    }

    /**
     * Replaces all four paddings: the top becomes the status bar height, and left, right and
     * bottom are reset to zero.
     */
    private class StatusBarPaddingTask(
        private val group: ViewGroup,
        private val activity: AbsBulletContainerActivity
    ) : Runnable {
        override fun run() {
            group.setPadding(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0)
        }
    }

    /**
     * Inner, so each wrapper is bound to the enclosing activity instance.
     */
    inner class ContainerActivityWrapper : BulletActivityWrapper(this@AbsBulletContainerActivity) {
        /** [container] reaches this activity's delegates. */
        fun bindContainer(container: IBulletContainer) {
            (container as? BulletContainerView)?.activityWrapper = this
        }

        fun addDelegate(delegate: com.bytedance.ies.bullet.ui.common.BaseBulletActivityDelegate) {
            registerDelegate(delegate)
        }
    }

}
