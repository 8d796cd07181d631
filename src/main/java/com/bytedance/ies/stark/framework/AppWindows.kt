/*
 * Hooks window creation to find every DecorView-like root the app adds to the display, then wraps
 * each window's Window.Callback so registered listeners get page-in, page-out and touch events.
 * Setting isEnabled to true runs a one-time hook that swaps WindowManagerGlobal's static window
 * session for a dynamic proxy, and then processes the roots already in WindowManagerGlobal's
 * mViews list. After that, each addToDisplay* call through the proxy takes the newest mViews entry
 * as the new root. Wrappers are kept weakly in a map keyed by the root's hashCode, and a detach
 * listener clears that entry and fires onPageOut.
 */
package com.bytedance.ies.stark.framework

import android.app.Activity
import android.util.Log
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout

import com.bytedance.ies.stark.framework.ui.StarkFloatingView

import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

class AppWindows {
    /**
     * Keyed by the root view's hashCode. A present key stops the root from being wrapped again.
     * Values are weak, so the map alone does not keep a wrapper alive. Entries are added when a
     * wrapper is installed or found and removed in onViewRootRemoved.
     */
    private val viewRoot2WindowCallback = mutableMapOf<Int, WeakReference<WindowCallback>>()

    /**
     * Every set to true calls initHookIfNeeded, which returns early once windowSession is set.
     * Setting false leaves the hook and wrappers in place; only listener dispatch stops, because
     * onPageIn, onPageOut and touch forwarding each check this flag.
     */
    var isEnabled: Boolean = false
        set(value) {
            field = value
            if (value) {
                initHookIfNeeded()
            }
        }

    /**
     * Resolved once on first use and null when the class cannot be loaded. A null here leaves
     * baseCallback null, which skips the XiGua branch of dispatchTouchEvent.
     */
    private val xiguaWindowCallbackClazz: Class<*>? by lazy {
        try {
            Class.forName("com.ixigua.commonui.view.window.WindowCallbackWrapper")
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * The empty default bodies let a listener override only the events it needs. pageName comes
     * from getPageName.
     */
    interface EventListener {
        fun onPageIn(window: Window, rootView: View, pageName: String) {}

        fun onPageOut(window: Window, rootView: View, pageName: String) {}

        fun onTouchEvent(rootView: View, event: MotionEvent) {
        }
    }

    /**
     * Copy-on-write, so listeners can be added or removed while a dispatch loop is iterating,
     * without a ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<EventListener>()

    /**
     * CopyOnWriteArrayList.add accepts duplicates, so a listener added twice gets every event
     * twice.
     */
    fun addListener(listener: EventListener): Boolean {
        return listeners.add(listener)
    }

    /**
     * Removes one occurrence only and returns false if the listener was not registered.
     */
    fun removeListener(listener: EventListener): Boolean {
        return listeners.remove(listener)
    }


    private lateinit var classWindowManagerGlobal: Class<*>
    /**
     * Also works as the "already hooked" flag checked by initHookIfNeeded. If the hook fails
     * before this is assigned, a later enable tries again; if it fails after, it does not.
     */
    private lateinit var windowSession: Any

    /**
     * Order matters: the class must be loaded before hookAddToDisplay runs and before the lazy wmg
     * and fieldRoots read it. Existing roots are handled only after the proxy is in place. Any
     * failure is logged and swallowed.
     */
    private fun initHookIfNeeded() {
        if (this::windowSession.isInitialized) {
            return
        }
        try {
            classWindowManagerGlobal = Class.forName("android.view.WindowManagerGlobal")
            hookAddToDisplay()
            handleAlreadyAddedViewRoots()
        } catch (e: Throwable) {
            XDBLog.e("AppWindows", e)
        }
    }

    // Replaces WindowManagerGlobal.sWindowSession with a proxy that reports addToDisplay calls
    private fun hookAddToDisplay() {
        try {
            val getWindowSessionMethod: Method =
                classWindowManagerGlobal.getDeclaredMethod("getWindowSession")
            // A static method, so it is invoked with a null receiver. The real session is kept so
            // the proxy can forward to it.
            windowSession = getWindowSessionMethod.invoke(null)
            val clazz: Class<*> = windowSession.javaClass
            // The proxy implements every interface of the real session's class and forwards each
            // call to the real session.
            val proxy: Any = Proxy.newProxyInstance(
                clazz.classLoader,
                clazz.interfaces,
            ) { proxy, method, args ->
                var result: Any?
                try {
                    // args is null for no-argument methods, so invoke is called without a spread
                    // in that case.
                    result =
                        if (args == null) method.invoke(windowSession) else method.invoke(
                            windowSession,
                            *args,
                        )
                } catch (e: InvocationTargetException) {
                    // Rethrows the real cause so callers see the session's own exception rather
                    // than the reflection wrapper. A cause-less InvocationTargetException yields a
                    // null result.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    result = null
                }
                // The check runs after the real call returns. The prefix match also covers
                // addToDisplay variants with longer names. Failures are logged so they never break
                // the app's own window add.
                if (method.name.startsWith("addToDisplay")) {
                    try {
                        onAddToDisplayCalled()
                    } catch (e: Throwable) {
                        Log.e("AppWindows", "onAddToDisplayCalled failed", e)
                    }
                }
                result
            }
            val sWindowSessionField: Field =
                classWindowManagerGlobal.getDeclaredField("sWindowSession")
            sWindowSessionField.setAccessible(true)
            // sWindowSession is static, so set takes a null instance.
            sWindowSessionField.set(null, proxy)
        } catch (e: Throwable) {
            XDBLog.e("AppWindows", e)
        }
    }

    /**
     * Must be read only after initHookIfNeeded has loaded classWindowManagerGlobal; a failure here
     * is cached as null by lazy.
     */
    private val wmg: Any? by lazy {
        try {
            val getInstanceFunc: Method = classWindowManagerGlobal.getDeclaredMethod("getInstance")
            getInstanceFunc.setAccessible(true)
            getInstanceFunc.invoke(null)
        } catch (e: Throwable) {
            null
        }
    }

    private val fieldRoots: Field? by lazy {
        try {
            classWindowManagerGlobal.getDeclaredField("mViews").apply {
                setAccessible(true)
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * The cast is unchecked. Any failure, such as a null field, a null wmg or a wrong type, yields
     * an empty list. On success it returns the live mViews list itself.
     */
    private fun getRootViews(): ArrayList<View> {
        return try {
            fieldRoots?.get(wmg) as ArrayList<View>
        } catch (e: Throwable) {
            ArrayList<View>()
        }
    }

    /**
     * last() throws NoSuchElementException on an empty list. That exception reaches the proxy's
     * catch, where it is logged.
     */
    private fun onAddToDisplayCalled() {
        val viewRoot = getViewRootFromWindowManagerGlobal()
        onViewRootAddedToDisplay(viewRoot)
    }

    /**
     * mViews can hold roots of any kind; doOnViewRootAddedToDisplay drops those whose class name
     * lacks DecorView.
     */
    private fun handleAlreadyAddedViewRoots() {
        this.getRootViews().forEach { viewRoot ->
            this.onViewRootAddedToDisplay(viewRoot)
        }
    }

    private fun onViewRootAddedToDisplay(viewRoot: View?) {
        try {
            doOnViewRootAddedToDisplay(viewRoot)
        } catch (e: Throwable) {
            Log.e("AppWindows", "onViewRootAddedToDisplay: ", e)
        }
    }

    /**
     * The substring check also admits PopupDecorView. The detach listener is registered before the
     * window lookup, so removal is still reported for roots without a window. It unregisters
     * itself when it fires, so it reports once.
     */
    private fun doOnViewRootAddedToDisplay(viewRoot: View?) {
        if (viewRoot == null) {
            return
        }
        if(!viewRoot.javaClass.name.contains("DecorView")) {
            return
        }
        viewRoot.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                viewRoot.removeOnAttachStateChangeListener(this)
                onViewRootRemoved(v)
            }
        })
        val window = getWindowFromDecorView(viewRoot) ?: return
        val originCallback = window.callback
        // Three cases. A fresh callback is wrapped and recorded. A callback that is already a
        // WindowCallback is re-recorded under this root. A known key whose callback is not ours is
        // left untouched.
        if (originCallback != null && !viewRoot2WindowCallback.contains(viewRoot.hashCode()) &&
            originCallback !is WindowCallback
        ) {
            val windowCallback = WindowCallback(originCallback, window, viewRoot)
            viewRoot2WindowCallback[viewRoot.hashCode()] = WeakReference(windowCallback)
            window.callback = windowCallback
        } else if (originCallback is WindowCallback) {
            viewRoot2WindowCallback[viewRoot.hashCode()] = WeakReference(originCallback)
        }
        // Fires every time this runs for a root, including when the root was already wrapped.
        if (isEnabled) {
            listeners.forEach {
                it.onPageIn(window, viewRoot, getPageName(window))
            }
        }
        // Catches windows whose callback was null at add time or was replaced later. Checking both
        // the map and the callback type avoids wrapping twice.
        viewRoot.viewTreeObserver.addOnGlobalLayoutListener {
            if (!viewRoot2WindowCallback.contains(viewRoot.hashCode()) && window.callback !is WindowCallback) {
                val originCallback: Window.Callback? = window.callback
                if (originCallback != null) {
                    val windowCallback = WindowCallback(originCallback, window, viewRoot)
                    viewRoot2WindowCallback[viewRoot.hashCode()] = WeakReference(windowCallback)
                    window.callback = windowCallback
                }
            }
        }
    }

    /**
     * getDeclaredField looks only at the root's own class. Other failures, such as a null value
     * failing the cast to Window, are not caught here and are logged by onViewRootAddedToDisplay.
     */
    private fun getWindowFromDecorView(viewRoot: View): Window? {
        return try {
            (viewRoot.javaClass.getDeclaredField("mWindow").apply {
                setAccessible(true)
            }.get(viewRoot)) as Window
        } catch (e: NoSuchFieldException) {
            Log.i("AppWindows", "getWindowFromDecorView: ", e)
            // Only popup roots that are FrameLayouts get a SimulatedWindow; every other root
            // without mWindow yields null, and no callback or onPageIn follows.
            if (viewRoot.javaClass.name.contains("PopupDecorView")) {
                try {
                    SimulatedWindow(Stark.getApplication()!!, viewRoot as FrameLayout)
                } catch (castError: ClassCastException) {
                    Log.i("AppWindows", "getWindowFromDecorView: ", castError)
                    null
                }
            } else null
        }
    }

    /**
     * Takes the most recently added root to be the last entry of mViews.
     */
    private fun getViewRootFromWindowManagerGlobal(): View {
        return getRootViews().last()
    }

    internal fun onViewRootRemoved(decorView: Any) {
        // The entry is removed even while disabled, so the map does not keep growing. onPageOut
        // fires only if the weak wrapper is still reachable.
        val windowCallback = viewRoot2WindowCallback.remove(decorView.hashCode())
        if (isEnabled && windowCallback != null) {
            windowCallback.get()?.let { cb ->
                val w = cb.window
                listeners.forEach {
                    it.onPageOut(w, cb.rootView, getPageName(w))
                }
            }
        }
    }

    /**
     * For example, an Activity class named MainActivity gives "MainActivity"; any context that is
     * not an Activity gives an empty string.
     */
    private fun getPageName(window: Window): String {
        val context = window.context
        if (context is Activity) {
            return context.javaClass.simpleName
        }
        return ""
    }

    /**
     * Bounds are inclusive. For example, a 50×40 view at screen position (100, 200) accepts x from
     * 100 to 150 and y from 200 to 240.
     */
    private fun inRangeOfView(view: View, event: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        if (event.x < x || event.x > x + view.width || event.y < y || event.y > y + view.height) {
            return false
        }
        return true
    }

    /**
     * Forwards every Window.Callback method to origin; only dispatchTouchEvent adds behaviour.
     */
    inner class WindowCallback(
        private val origin: Window.Callback,
        val window: Window,
        val rootView: View,
    ) : Window.Callback {
        /**
         * Set only in init, and only when origin is the XiGua wrapper. A non-null value turns on
         * the floating-view routing in dispatchTouchEvent.
         */
        var baseCallback: Window.Callback? = null

        init {
            val clz = xiguaWindowCallbackClazz
            if (clz != null && clz.isAssignableFrom(origin.javaClass)) {
                try {
                    clz.getDeclaredField("mWrapped").apply {
                        setAccessible(true)
                        // Unwrap the XiGua WindowCallbackWrapper to reach the callback it wraps
                        baseCallback = get(origin) as Window.Callback
                    }
                } catch (e: Throwable) {
                    XDBLog.e("core", e)
                }
            }
        }

        private fun shouldDisableUserInteraction(): Boolean {
            return false
        }

        /**
         * Set by an ACTION_DOWN inside a StarkFloatingView. While it is true, events go straight
         * to baseCallback, skipping origin and the listeners.
         */
        var isXiGuaDown = false
        /**
         * Bypasses the listeners and the XiGua routing.
         */
        fun dispatchTouchEventToOrigin(event: MotionEvent): Boolean {
            return origin.dispatchTouchEvent(event)
        }

        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            if (isEnabled) {
                if (baseCallback != null) {
                    // XiGua
                    // If floating view in range of action down, ignore all the next event until action up
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        (rootView as? ViewGroup)?.let { vgRootView ->
                            for (i in 0 until vgRootView.childCount) {
                                // Only direct children of the root are checked, and one hit is
                                // enough to set the flag.
                                val floatingView = vgRootView.getChildAt(i)
                                if (floatingView is StarkFloatingView &&
                                    inRangeOfView(floatingView, event)
                                ) {
                                    isXiGuaDown = true
                                }
                            }
                        }
                    }
                    if (isXiGuaDown) {
                        if (event.action == MotionEvent.ACTION_UP ||
                            event.action == MotionEvent.ACTION_CANCEL
                        ) {
                            // The closing UP or CANCEL still goes to baseCallback before normal
                            // routing resumes.
                            isXiGuaDown = false
                        }
                        return baseCallback!!.dispatchTouchEvent(event)
                    }
                }
                // runCatching keeps one throwing listener from stopping the others or the dispatch
                // to origin.
                listeners.forEach {
                    kotlin.runCatching {
                        it.onTouchEvent(rootView, event)
                    }
                }
                if (shouldDisableUserInteraction()) {
                    return true
                }
            }
            // When disabled, this is a plain pass-through.
            return origin.dispatchTouchEvent(event)
        }

        fun dispatchKeyEventToOrigin(event: KeyEvent): Boolean {
            return origin.dispatchKeyEvent(event)
        }

        /**
         * Key events are not shown to listeners; this behaves exactly like
         * dispatchKeyEventToOrigin.
         */
        override fun dispatchKeyEvent(event: KeyEvent): Boolean {
            return origin.dispatchKeyEvent(event)
        }

        /**
         * This and the remaining overrides forward unchanged, so the wrapped window behaves as
         * before apart from touch handling.
         */
        override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
            return origin.dispatchGenericMotionEvent(event)
        }

        override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
            return origin.dispatchKeyShortcutEvent(event)
        }

        override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
            return origin.dispatchPopulateAccessibilityEvent(event)
        }

        override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
            return origin.dispatchTrackballEvent(event)
        }

        override fun onActionModeFinished(mode: ActionMode?) {
            origin.onActionModeFinished(mode)
        }

        override fun onActionModeStarted(mode: ActionMode?) {
            origin.onActionModeStarted(mode)
        }

        override fun onAttachedToWindow() {
            origin.onAttachedToWindow()
        }

        override fun onContentChanged() {
            origin.onContentChanged()
        }

        override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
            return origin.onCreatePanelMenu(featureId, menu)
        }

        override fun onCreatePanelView(featureId: Int): View? {
            return origin.onCreatePanelView(featureId)
        }

        override fun onDetachedFromWindow() {
            origin.onDetachedFromWindow()
        }

        override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
            return origin.onMenuItemSelected(featureId, item)
        }

        override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
            return origin.onMenuOpened(featureId, menu)
        }

        override fun onPanelClosed(featureId: Int, menu: Menu) {
            origin.onPanelClosed(featureId, menu)
        }

        override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
            return origin.onPreparePanel(featureId, view, menu)
        }

        override fun onSearchRequested(): Boolean {
            return origin.onSearchRequested()
        }

        /**
         * Each onSearchRequested overload forwards to its matching overload on origin.
         */
        override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
            return origin.onSearchRequested(searchEvent)
        }

        override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {
            origin.onWindowAttributesChanged(attrs)
        }

        override fun onWindowFocusChanged(hasFocus: Boolean) {
            origin.onWindowFocusChanged(hasFocus)
        }

        override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
            return origin.onWindowStartingActionMode(callback)
        }

        override fun onWindowStartingActionMode(
            callback: ActionMode.Callback?,
            type: Int,
        ): ActionMode? {
            // The action-mode type is passed through unchanged, so origin decides how to handle
            // it.
            return origin.onWindowStartingActionMode(callback, type)
        }
    }
}
