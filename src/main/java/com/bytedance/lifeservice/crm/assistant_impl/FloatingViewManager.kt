/*
 * Keeps one shared manager for the floating assistant view and the guide bubble shown beside it.
 * It picks a controller strategy by asking the depend service whether the user is a life partner,
 * and sends state, guide and link calls to that strategy. showAt configures and positions the view
 * from margins kept in KevaStorage. attachTo and attachToLayout then post the real insertion into
 * a container and show a bubble, either from cached config or after a login result. Detaching
 * saves the view's position under the same two storage keys for the next configuration.
 * pendingRunnable holds the one scheduled bubble removal at any time.
 */
package com.bytedance.lifeservice.crm.assistant_impl

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.bytedance.lifeservice.crm.assistant_impl.constants.AssistantUrlConstants
import com.bytedance.android.ktx.res.ResourceUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.assistant_api.callback.AssistantBuilder
import com.bytedance.lifeservice.crm.assistant_api.callback.AssistantStateListener
import com.bytedance.lifeservice.crm.assistant_api.callback.LinkCallback
import com.bytedance.lifeservice.crm.assistant_api.callback.SchemeCallback
import com.bytedance.lifeservice.crm.assistant_api.controller.AssistantController
import com.bytedance.lifeservice.crm.assistant_api.controller.AssistantLifecycleObserver
import com.bytedance.lifeservice.crm.assistant_api.depend.ILsAssistantDepend
import com.bytedance.lifeservice.crm.assistant_api.floating.AssistantArrowLayout
import com.bytedance.lifeservice.crm.assistant_api.floating.BaseAssistantFloatingView
import com.bytedance.lifeservice.crm.assistant_impl.constants.AssistantUrlConstants.AssistantEventKeys
import com.bytedance.lifeservice.crm.assistant_impl.constants.AssistantUrlConstants.AssistantNameConstants
import com.bytedance.lifeservice.crm.assistant_impl.strategy.BdAssistantStrategy
import com.bytedance.lifeservice.crm.assistant_impl.strategy.LifePartnerAssistantStrategy
import com.bytedance.lifeservice.crm.model.feedback.FeedbackInfoModel
import com.bytedance.lifeservice.crm.model.json.ParamsBuilder
import com.bytedance.lifeservice.crm.model.page.AssistantGuideModel
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.store.KevaStorage
import com.ss.android.ugc.aweme.framework.services.ServiceManager

/**
 * The builder methods return this, so calls such as showAt(...).attachTo(...) can be chained on
 * the singleton.
 */
class FloatingViewManager private constructor() : AssistantBuilder {
    companion object {
        /**
         * Handed to every PatchProxy.proxy call below; whenever the proxy reports the call as
         * supported, the method returns the proxy's result and skips its own body.
         */
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

        /**
         * Volatile so that a thread that reads a non-null instance outside the lock also sees a
         * fully built object.
         */
        @Volatile
        private var instance: FloatingViewManager? = null

        @JvmStatic
        fun getInstance(): FloatingViewManager {
            val result = PatchProxy.proxy(arrayOfNulls(0), this, quickRedirect, false, 1927)
            if (result.isSupported) {
                return result.result as FloatingViewManager
            }
            // Double-checked locking: the outer check skips the lock once the instance exists, and
            // the inner check stops two threads that both passed the outer check from each
            // creating a manager.
            if (instance == null) {
                synchronized(
                    FloatingViewManager::class.java
                ) {
                    if (instance == null) {
                        instance = FloatingViewManager()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * The one delayed task that removes the last shown bubble after five seconds. Showing a new
     * bubble replaces it, and removeFloatingViews cancels it on the container it is given and then
     * clears it.
     */
    private var pendingRunnable: Runnable? = null

    /**
     * The answer comes from needBlackList of whichever strategy the getter picks at the moment of
     * the call.
     */
    fun isFloatingVisible(): Boolean {
        val result = PatchProxy.proxy(arrayOfNulls(0), this, quickRedirect, false, 1939)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return strategy.needBlackList()
    }

    /**
     * Cached controller that the strategy getter keeps while the user's role stays the same and
     * swaps out when the role changes.
     */
    private var currentStrategy: AssistantController? = null

    /**
     * Runs on every access, so the role is checked again each time. An existing instance of the
     * matching type is reused, which keeps its state. A role change builds a new instance, and any
     * state held by the old one, such as a listener set through setListener, is left behind.
     */
    private val strategy: AssistantController
        get() {
            val result = PatchProxy.proxy(arrayOfNulls(0), this, quickRedirect, false, 1947)
            if (result.isSupported) {
                return result.result as AssistantController
            }
            synchronized(
                AssistantController::class.java
            ) {
                // Comparing with true sends a missing depend service or a null answer to the else
                // branch, so BdAssistantStrategy is the default.
                if (ServiceManager.get().getService(ILsAssistantDepend::class.java)
                        ?.isLifePartner() == true
                ) {
                    if (currentStrategy !is LifePartnerAssistantStrategy) {
                        currentStrategy = LifePartnerAssistantStrategy()
                    }
                } else {
                    if (currentStrategy !is BdAssistantStrategy) {
                        currentStrategy = BdAssistantStrategy()
                    }
                }
                return currentStrategy!!
            }
        }

    /**
     * Delegates to needFeedbackInfo of the strategy current at call time.
     */
    fun isReady(): Boolean {
        val result = PatchProxy.proxy(arrayOfNulls(0), this, quickRedirect, false, 1940)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return strategy.needFeedbackInfo()
    }

    /**
     * The listener goes only to the strategy current at this call. A strategy built later by the
     * getter is not given it here.
     */
    fun setListener(listener: AssistantStateListener?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(listener),
                this,
                quickRedirect,
                false,
                1948
            ).isSupported
        ) {
            return
        }
        strategy.setStateListener(listener)
    }

    /**
     * Passes straight through to the current strategy. path defaults to null when the caller omits
     * it.
     */
    fun loadGuide(
        callback: (FeedbackInfoModel?) -> Unit,
        shouldTriggerRefresh: Boolean,
        path: String? = null
    ) {
        // Boolean arguments reach the proxy as bytes, 1 for true and 0 for false.
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    callback,
                    (if (shouldTriggerRefresh) 1 else 0).toByte(),
                    path
                ), this, quickRedirect, false, 1942
            ).isSupported
        ) {
            return
        }
        strategy.updateFeedbackInfo(callback, shouldTriggerRefresh, path)
    }

    override fun setFloatingEnabled(enable: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (enable) 1 else 0).toByte()),
                this,
                quickRedirect,
                false,
                1944
            ).isSupported
        ) {
            return
        }
        // Looks up the link with a null path and toggles floating on that view.
        strategy.getAssistantLink(null).setFloatingEnabled(enable)
    }

    /**
     * Configures the floating view for a page without adding it to any container. A null path
     * returns at once.
     */
    private fun ensureFloatingView(path: String?, x: Float?, y: Float?) {
        if (PatchProxy.proxy(arrayOf(path, x, y), this, quickRedirect, false, 1956).isSupported) {
            return
        }
        path ?: return

        // Read into a local once, so every step below uses the same controller even if the role
        // flips while this runs.
        val assistantStrategy = strategy
        LsLog.info("AssistantFloatingViewManager", "---------------ensureFloatingView path:" + path + "-------------------")
        synchronized(this) {
            assistantStrategy.getAssistantLink(path).apply {
                // applyDefaultPosition runs after setMargins and sets x, y and the layout params
                // from the stored margins.
                setMargins(x, y)
                applyDefaultPosition(this)
                // The listener captures this strategy instance, so clicks keep using it even after
                // the getter later switches strategies.
                setAssistantMagnetViewListener(MagnetViewListener(assistantStrategy))
                // The listener's click handling and the login observer in observeAndShow both read
                // the path stored on the view here.
                this.path = path
            }
        }
    }

    override fun showAt(
        path: String?,
        x: Float?,
        y: Float?
    ): AssistantBuilder {
        val result = PatchProxy.proxy(
            arrayOf(
                path,
                x,
                y
            ), this, quickRedirect, false, 1941
        )
        if (result.isSupported) {
            return result.result as AssistantBuilder
        }
        // Only configures and positions the view. A later attach call must put it into a
        // container.
        ensureFloatingView(path, x, y)
        return this
    }

    override fun attachTo(path: String?, activity: Activity?): AssistantBuilder {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(
                path,
                activity
            ), this, quickRedirect, false, 1950
        )
        if (result.isSupported) {
            return result.result as AssistantBuilder
        }
        // Uses the activity's decor view as the container. A null activity, or a decor view that
        // is not a FrameLayout, gives null, and attachToLayout then does nothing.
        attachToLayout(path, getDecorView2(activity))
        return this
    }

    override fun attachToLayout(path: String?, container: FrameLayout?): AssistantBuilder {
        val result = PatchProxy.proxy(
            arrayOf(path, container),
            this,
            quickRedirect,
            false,
            1943
        )
        if (result.isSupported) {
            return result.result as AssistantBuilder
        }
        // A null path or a null container leaves the view untouched, and the builder is still
        // returned.
        LsLog.info("AssistantFloatingViewManager", "attach path:$path")
        if (path == null) {
             return this
        }
        if (container != null) {
            // Fetched now and captured by the posted block, so the view that gets attached is the
            // one linked to this path at call time.
            val property = strategy.getAssistantLink(path)
            val server = ServiceManager.get().getService(ILsAssistantDepend::class.java)
            // The icon-show event is sent at once, before the posted attach runs, and is skipped
            // when the depend service is missing.
            server?.onEvent(
                AssistantEventKeys.INSTANCE.iconShowEvent, ParamsBuilder()
                    .put(
                        AssistantEventKeys.INSTANCE.hostAppKey,
                        AssistantNameConstants.INSTANCE.assistantName
                    )
                    .put(AssistantEventKeys.INSTANCE.pageKey, path)
                    .put(AssistantEventKeys.INSTANCE.enterFromKey, path)
                    .put(
                        AssistantEventKeys.INSTANCE.loginTypeKey,
                        strategy.getLoginType().getType()
                    )
            )

            // The real attach waits on the container's message queue, so it runs on the UI thread
            // after the current call returns.
            container.post {
                if (PatchProxy.proxy(
                        arrayOf(
                            path,
                            this,
                            container,
                            property
                        ), null, quickRedirect, true, 1937
                    ).isSupported
                ) {
                    return@post
                }
                LsLog.info("AssistantFloatingViewManager", "really attach path:" + path + "}")
                val group = container as ViewGroup
                // Clears bubbles left in this container and cancels any pending removal before the
                // view is added again.
                removeFloatingViews(group)
                (property.parent as? ViewGroup)?.removeView(property as View)
                // The view is detached from any earlier parent on the line above, because
                // ViewGroup.addView throws IllegalStateException for a child that already has a
                // parent.
                container.addView(property as View)

                // Turns off clipping on the view and on every ancestor ViewGroup, so content drawn
                // outside their bounds stays visible.
                disableClipChildren(property as View)
                // Runs only after the view is in the container, so the bubble lands in the same
                // group and reads the view's current side.
                observeAndShow(group, path, property)
            }
        }
        return this
    }

    override fun detachFromActivity(path: String?, activity: Activity?): AssistantBuilder {
        val result =
            PatchProxy.proxy(arrayOf(path, activity), this, quickRedirect, false, 1935)
        if (result.isSupported) {
            return result.result as AssistantBuilder
        }
        // A lifecycle-aware strategy is released before detaching, even when the activity or its
        // decor view turns out to be null.
        val controller = strategy
        if (controller is AssistantLifecycleObserver) {
            controller.release()
        }
        detachFromLayout(path, getDecorView2(activity))
        return this
    }

    override fun detachFromLayout(path: String?, container: FrameLayout?): AssistantBuilder {
        val result =
            PatchProxy.proxy(arrayOf(path, container), this, quickRedirect, false, 1933)
        if (result.isSupported) {
            return result.result as AssistantBuilder
        }
        // A null path leaves the view where it is and skips saving its position.
        if (path == null) {
            return this
        }
        val floatingView = strategy.getAssistantLink(path)
        // The position is saved only while the view sits in this container. A null container also
        // matches a view that has no parent. Coordinates are truncated, so an x of 123.7 is stored
        // as 123. applyDefaultPosition reads these values on the next configuration.
        if (floatingView.getParent() == container) {
            val leftMargin = floatingView.x.toInt()
            val topMargin = floatingView.y.toInt()
            LsLog.info(
                "AssistantFloatingViewManager",
                "detach path:" + path + ", topMargin: " + topMargin + ", leftMargin: " + leftMargin
            )
            KevaStorage.putInt("assistant_top_margin", topMargin)
            KevaStorage.putInt("assistant_left_margin", leftMargin)
        }
        // A null container skips the removal. Otherwise removal waits on the container's queue,
        // like the attach does.
        container?.post {
            if (PatchProxy.proxy(
                    arrayOf(
                        path,
                        container,
                        floatingView,
                        this
                    ),
                    null,
                    quickRedirect,
                    true,
                    1955
                ).isSupported
            ) {
                return@post
            }
            LsLog.info("AssistantFloatingViewManager", "really detach path:$path")
            // Checked again because the parent may have changed between posting and running, for
            // example by a later attach into another container.
            if (container == floatingView.getParent()) {
                LsLog.info(
                    "AssistantFloatingViewManager",
                    "container equals floatingView.parent, can detach"
                )
                container.removeView(floatingView as View?)
                // Removes bubbles from the container and cancels the pending five-second removal
                // along with the view.
                removeFloatingViews(container)
            }
            LsLog.info(
                "AssistantFloatingViewManager",
                "---------------------------detach-------------------------------"
            )
        }
        return this
    }

    /**
     * Handles a link event from the floating view. It finds the hosting activity, reports the
     * login and asks the strategy to open the assistant, then opens the scheme that comes back.
     */
    class MagnetViewListener constructor(private val assistantStrategy: AssistantController) :
        LinkCallback {
        public override fun onLinkReceived(magnetView: BaseAssistantFloatingView) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(magnetView),
                    this,
                    quickRedirect,
                    false,
                    1926
                ).isSupported
            ) {
                return
            }
            // The activity is read by reflection from the root view's private mWindow field. Any
            // exception, for example when the root view class does not declare that field, falls
            // back to the top activity tracked by ActivityStack2.
            val context: Activity? = try {
                val field = magnetView.getRootView().javaClass.getDeclaredField("mWindow")
                field.setAccessible(true)
                (field[magnetView.getRootView()] as Window).getContext() as Activity
            } catch (e: Exception) {
                LsLog.error("AssistantFloatingViewManager", "get context error: " + e)
                ActivityStack2.getTopActivity()
            }
            val path = magnetView.path
            // Returns before reporting anything when the view was never given a path, for example
            // if showAt was not called for it.
            if (path == null) {
                LsLog.info("AssistantFloatingViewManager", "path is null")
                return
            }
            // The view's path is passed as both of the first two report arguments.
            LoginAssistantReporter.reportLogin(path, path, assistantStrategy.getLoginType())
            assistantStrategy.openAssistant(
                context!!,
                magnetView.path!!,
                object : SchemeCallback {
                    public override fun onSchemeReceived(schema: String) {
                        if (PatchProxy.proxy(
                                arrayOf<Any?>(schema),
                                this,
                                null,
                                false,
                                1924
                            ).isSupported
                        ) {
                            return
                        }
                        // The scheme is opened with the same activity resolved above. The result
                        // is only logged, and it is null when the depend service is missing.
                        val result =
                            ServiceManager.get().getService(ILsAssistantDepend::class.java)
                                ?.openSchema(context, schema, null, null)
                        LsLog.info(
                            "AssistantFloatingViewManager",
                            "onClick, open schema $schema successfully:$result"
                        )
                    }
                })
        }
    }

    /**
     * Places the view from the stored margins, with -1 marking a value that was never stored.
     * Missing values get defaults that are written back. For example, a 2000 px screen gives top
     * 1700 and left 0, so the view starts at x 0 and y 1700.
     */
    private fun applyDefaultPosition(floatingView: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(floatingView), this, quickRedirect, false, 1952)
                .isSupported
        ) {
            return
        }
        var topMargin = KevaStorage.getInt("assistant_top_margin", -1)
        var leftMargin = KevaStorage.getInt("assistant_left_margin", -1)

        if (topMargin == -1) {
            topMargin = (UIUtils.getScreenHeight(floatingView.context) * 0.85f).toInt()
            KevaStorage.putInt("assistant_top_margin", topMargin)
        }

        if (leftMargin == -1) {
            leftMargin = 0
            KevaStorage.putInt("assistant_left_margin", leftMargin)
        }
        floatingView.x = leftMargin.toFloat()
        floatingView.y = topMargin.toFloat()

        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // START or TOP gravity makes x and y offsets count from the container's top-left
            // corner.
            gravity = Gravity.START or Gravity.TOP
        }
        floatingView.layoutParams = params
    }

    private fun updateBubbleArrow(path: String?, isOnLeft: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    path,
                    (if (isOnLeft) 1 else 0).toByte()
                ), this, quickRedirect, false, 1954
            ).isSupported
        ) {
            return
        }
        // Does nothing until both margins have been stored, which applyDefaultPosition or a detach
        // makes sure of.
        val assistantLink = strategy
        val topMargin = KevaStorage.getInt("assistant_top_margin", -1)
        val leftMargin = KevaStorage.getInt("assistant_left_margin", -1)
        if (topMargin < 0 || leftMargin < 0) {
            return
        }
        val feedbackConfig = assistantLink.getBulletConfig(path)
        feedbackConfig?.let {
            // Only the arrow on the floating view's side is shown, so the bubble points back
            // toward the view.
            it.setArrowLeftVisible(isOnLeft)
            it.setArrowRightVisible(!isOnLeft)
            val arrowParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                if (isOnLeft) {
                    // The arrow inset is 45 dp plus 1.5 dp in pixels. At density 2 that gives 90 +
                    // 3 = 93 px from the start edge.
                    marginStart = (ResourceUtils.dipIntToPx(45) +
                            ResourceUtils.dipFloatToPx(1.5f)).toInt()
                } else {
                    marginEnd = (ResourceUtils.dipIntToPx(45) +
                            ResourceUtils.dipFloatToPx(1.5f)).toInt()
                }
                gravity = (if (isOnLeft) Gravity.START else Gravity.END) or Gravity.BOTTOM
                val screenHeight = UIUtils.getScreenHeight(it.context)
                // Ties the bubble's bottom edge to the stored top margin. With a 2000 px screen,
                // top 1700 and density 2, the margin is 2000 - 1700 - 62 = 238 px, so the bubble's
                // bottom sits 62 px below the view's stored top.
                bottomMargin = screenHeight - topMargin - ResourceUtils.dipIntToPx(31).toInt()
            }
            it.layoutParams = arrowParams
        }
    }

    /** 展示页面对应的引导气泡；需要异步刷新时，等刷新完成后再展示 */
    private fun observeAndShow(group: ViewGroup, path: String, floatingView: BaseAssistantFloatingView) {
        // There are two modes. When the strategy reports an assistant for the path, the bubble
        // waits for a login result and is shown each time without being recorded. Otherwise a
        // cached bubble is shown once per key and marked as read.
        if (PatchProxy.proxy(arrayOf<Any?>(group, path, floatingView), this, quickRedirect, false, 1953).isSupported
        ) {
            return
        }
        val assistantLink = strategy
        // If no lifecycle owner is found up the view tree, the asynchronous branch registers
        // nothing and no bubble appears.
        val lifecycleOwner = group.findViewTreeLifecycleOwner()

        // shouldMarkAsRead is true only on the synchronous path. The read-state key joins the path
        // and the bubble key with no separator, so "/home" and "tip1" give "/hometip1".
        val showBubble = { bubble: AssistantArrowLayout?, shouldMarkAsRead: Boolean ->
            if (!PatchProxy.proxy(arrayOf<Any?>(bubble, (if (shouldMarkAsRead) 1 else 0).toByte()), null, quickRedirect, false, 1931).isSupported) {
                bubble?.let { bubbleLayout ->
                    val key = path + bubbleLayout.getKey()
                    val assistantGuideDao = ServiceManager.get().getService(ILsAssistantDepend::class.java)?.getAssistantGuideDao()
                    var currentGuide: AssistantGuideModel? = null

                    // A guide model is created and stored when none exists. Without a depend
                    // service the model is only local, so the entry lookup finds nothing and the
                    // bubble shows.
                    if (shouldMarkAsRead) {
                        currentGuide = assistantGuideDao?.getData()
                        if (currentGuide == null) {
                            currentGuide = AssistantGuideModel()
                            assistantGuideDao?.setData(currentGuide)
                        }
                        val existingEntry = currentGuide.assistantGuideEntries.findEntry(key)
                        if (existingEntry?.hasShown == true) {
                            return@let // 已读，不显示
                        }
                    }
                    // The side is read once here, and the arrow keeps it until the bubble is shown
                    // again.
                    val isOnLeftSide = floatingView.isOnLeftSide()
                    updateBubbleArrow(path, isOnLeftSide)
                    // The first drag of the floating view removes its listener and every bubble in
                    // the group, so moving the view dismisses the guide.
                    floatingView.setOnMoveListener(object : BaseAssistantFloatingView.OnMoveListener {
                        override fun onMove() {
                            if (PatchProxy.proxy(arrayOfNulls(0), this, null, false, 1929).isSupported
                                ) {
                                return
                            }
                            floatingView.clearMoveListener()
                            removeFloatingViews(group)
                        }
                    })
                    // Posted to the group so the bubble is added on the UI thread after the
                    // current work completes.
                    val showBubbleRunnable = Runnable {
                        if (!PatchProxy.proxy(arrayOf<Any?>(bubbleLayout, group, assistantLink, path, (if (shouldMarkAsRead) 1 else 0).toByte(), currentGuide, assistantGuideDao, key, this),
                                null, quickRedirect, true, 1932).isSupported
                        ) {
                            // Any previous parent gives up the bubble first, because addView
                            // throws for a view that already has a parent.
                            val parentView = bubbleLayout.parent
                            if (parentView is ViewGroup) {
                                parentView
                            } else {
                                null
                            }?.removeView(bubbleLayout as View?)

                            group.addView(bubbleLayout as View)
                            // 即时埋点
                            val bulletConfig = assistantLink.getFeedbackConfig(path)
                            // is_in_refresh_page_list is 1 for bubbles shown from a login result
                            // and 0 for cached ones.
                            val eventsParams = ParamsBuilder()
                                .put("url", path)
                                .put("key", bulletConfig?.key)
                                .put("tip", bulletConfig?.tip)
                                .put("target_url", bulletConfig?.targetUrl)
                                .put("is_in_refresh_page_list", if (!shouldMarkAsRead) 1 else 0)
                                .put("show_time", System.currentTimeMillis())
                            ServiceManager.get().getService(ILsAssistantDepend::class.java)?.onEvent("assistant_bubble_show", eventsParams)
                            // The read mark is written only after the bubble is added. It falls
                            // back to the dao's data or a new model when no guide was loaded
                            // before.
                            if (shouldMarkAsRead) {
                                val guideModel = currentGuide ?: assistantGuideDao?.getData() ?: AssistantGuideModel()
                                guideModel.assistantGuideEntries.addEntry(AssistantGuideModel.AssistantGuideEntry(key, true))
                                assistantGuideDao?.setData(guideModel)
                            }

                            // Only one removal is kept pending: the previous one is cancelled on
                            // this group before the new one is scheduled.
                            pendingRunnable?.let { group.removeCallbacks(it) }
                            pendingRunnable = Runnable {
                                // Removes the bubble only if it is still a child of this group, so
                                // a bubble moved elsewhere is left alone.
                                if (!PatchProxy.proxy(arrayOf(bubbleLayout, group), null, quickRedirect, true, 1930).isSupported) {
                                    (bubbleLayout as View?)?.let { nonNullBubble ->
                                        if (nonNullBubble.parent == group) {
                                            group.removeView(nonNullBubble)
                                        }
                                    }
                                }
                            }
                            pendingRunnable?.let {
                                // 延迟 5 秒移除气泡
                                group.postDelayed(it, 1000 * 5L)
                            }
                        }
                    }
                    group.post(showBubbleRunnable)
                }
            }
        }
        // hasAssistant being true selects the refresh path. The bubble then comes only from a
        // later login result.
        if (assistantLink.hasAssistant(path)) {
            LsLog.info(
                "AssistantFloatingViewManager",
                "Async refresh required for path: $path. Starting observer."
            )
            // A strategy that is not lifecycle-aware, or a missing lifecycle owner, leaves this
            // path with nothing to show.
            if (assistantLink is AssistantLifecycleObserver && lifecycleOwner != null) {
                assistantLink.observeLoginResult(lifecycleOwner) { loginSuccessKey ->
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(loginSuccessKey),
                            null,
                            quickRedirect,
                            false,
                            1928
                        ).isSupported
                    ) {
                        return@observeLoginResult
                    }
                    // The bubble shows only if the view still carries the path in the login
                    // result, so a view since set to another page ignores it.
                    if (floatingView.path == loginSuccessKey) {
                        val updatedBubble = assistantLink.getBulletConfig(loginSuccessKey)
                        showBubble(updatedBubble, false)
                    }
                }
                // Called right after the observer is registered, while the bubble waits for the
                // login result.
                assistantLink.detachBulletPage(path)
            }
        } else {
            LsLog.info(
                "AssistantFloatingViewManager",
                "No async refresh needed. Attempting synchronous fetch for path: $path."
            )
            // Without a cached config nothing is shown; the case is only logged.
            val cachedBubble = assistantLink.getBulletConfig(path)
            if (cachedBubble != null) {
                showBubble(cachedBubble, true)
            } else {
                LsLog.info(
                    "AssistantFloatingViewManager",
                    "No guide data found synchronously and no refresh required."
                )
            }
        }
    }

    /**
     * Removes only direct children that are AssistantArrowLayout, so the floating view itself
     * stays.
     */
    private fun removeFloatingViews(container: ViewGroup) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(container),
                this,
                quickRedirect,
                false,
                1938
            ).isSupported
        ) {
            return
        }

        // Children are collected first and removed afterwards, because removing while indexing
        // would shift later children and skip some.
        val viewsToRemove = mutableListOf<View>()
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            if (child is AssistantArrowLayout) {
                viewsToRemove.add(child)
            }
        }
        viewsToRemove.forEach { container.removeView(it) }

        // Cancels the pending removal on this container only, then forgets it.
        pendingRunnable?.let {
            container.removeCallbacks(it)
            pendingRunnable = null
        }
    }

    private fun getDecorView2(activity: Activity?): FrameLayout? {
        val result = PatchProxy.proxy(arrayOf<Any?>(activity), this, quickRedirect, false, 1951)
        if (result.isSupported) {
            return result.result as FrameLayout?
        }
        // A null activity, or a decor view that fails the FrameLayout cast and is caught below,
        // gives null, and the attach or detach then skips its container work.
        if (activity == null) {
            return null
        }
        try {
            return activity.window.decorView as FrameLayout
        } catch (e: Exception) {
            LsLog.error("AssistantFloatingViewManager", "get decorView error: $e")
            e.printStackTrace()
            return null
        }
    }

    /**
     * Walks from the view up through its parents and sets clipChildren to false on each ViewGroup.
     * The walk stops at the first parent that is not a View, which is the top of the hierarchy.
     */
    private fun disableClipChildren(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, quickRedirect, false, 1946).isSupported) {
            return
        }
        view ?: return
        if (view is ViewGroup) {
            view.clipChildren = false
        }
        if (view.parent is View) {
            disableClipChildren(view.parent as View)
        }
    }
}
