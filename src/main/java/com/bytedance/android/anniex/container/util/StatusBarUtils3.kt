/*
 * Sets up the status bar across Android API levels, for either an Activity or a bare Window. It
 * makes the bar transparent or translucent, switches fullscreen flags and, on KitKat, adds a
 * placeholder view as tall as the status bar. The public entry points pass the flag work to paired
 * private helpers and leave the light or dark icon style to StatusBarUtils2. Each branch uses
 * Lollipop+ statusBarColor, the KitKat FLAG_TRANSLUCENT_STATUS, or plain FLAG_FULLSCREEN below
 * that. The status bar height is cached in object state shared by all callers.
 */
package com.bytedance.android.anniex.container.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout

object StatusBarUtils3 {
    /**
     * Evaluated once when the object is initialized; isKitKatOrLater just returns it.
     */
    private val supportsTranslucentStatus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
    /**
     * Zero means not looked up yet, so a lookup that produces 0 is retried on the next call.
     */
    private var statusBarHeight = 0
    /**
     * Read only through isTranslucentEnabled, which NotchUtils.shouldUseCutout consults.
     */
    private var translucentEnabled = false

    /**
     * Stops drawing the system bar backgrounds, forces a non-fullscreen layout
     * and applies the given status bar style.
     * @param activity The Activity instance
     * @param style One of "light" or "dark"
     */
    fun applyStatusBarStyle(activity: Activity?, style: String?) {
        if (activity == null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window
            // Clearing bar backgrounds, forcing a non-fullscreen layout and resetting
            // systemUiVisibility to 0 undo an earlier transparent or fullscreen setup, so content
            // lays out below the status bar again; below Lollipop nothing changes.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            window.decorView.systemUiVisibility = 0
            // "light" calls clearLightStatusBar and "dark" calls setLightStatusBar; null or any
            // other string leaves the icon style as it is.
            if("light" == style) {
                StatusBarUtils2.clearLightStatusBar(activity)
            } else if( "dark" == style) {
                StatusBarUtils2.setLightStatusBar(activity)
            }
        }
    }

    /**
     * Makes the activity's status bar transparent and applies the given status bar style.
     * @param activity The Activity instance
     * @param style One of "light" or "dark"
     */
    fun setTransparentStatusBar(activity: Activity?, style: String?) {
        // The transparency setup runs before the icon style is applied; a null activity skips the
        // setup but is still handed to StatusBarUtils2.
        setupTransparentStatusBar(activity)
        if("light" == style) {
            StatusBarUtils2.clearLightStatusBar(activity)
        } else if( "dark" == style) {
            StatusBarUtils2.setLightStatusBar(activity)
        }
    }

    /**
     * Makes the window's status bar transparent and applies the given status bar style.
     * @param window The Window instance
     * @param style One of "light" or "dark"
     */
    fun setTransparentWindowStatusBar(window: Window?, style: String?) {
        // Same order as setTransparentStatusBar, but applied to a Window through the Window
        // variants of StatusBarUtils2.
        setupTransparentWindowStatusBar(window)
        if("light" == style) {
            StatusBarUtils2.clearLightStatusBarWindow(window)
        } else if( "dark" == style) {
            StatusBarUtils2.setLightStatusBarWindow(window)
        }
    }

    private fun setupTransparentStatusBar(activity: Activity?) {
        if (activity == null) return
        val window: Window = activity.window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Android 5.0+ - Set status bar color to transparent
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw behind the bar.
            // statusBarColor only takes effect with DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // TRANSLUCENT_STATUS cleared, so the translucent flag is cleared first.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Android 4.4 - Use the translucent status bar flag
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }
    }

    private fun setupTransparentWindowStatusBar(window: Window?) {
        if(window == null) return
        // Same steps as setupTransparentStatusBar, applied directly to a Window; below KitKat it
        // changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Android 5.0+ - Set status bar color to transparent
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Android 4.4 - Use the translucent status bar flag
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }
    }

    fun isKitKatOrLater(): Boolean {
        return supportsTranslucentStatus
    }


    /**
     * set the current activity status bar fullscreen
     */
    fun setFullScreen(activity: Activity?) {
        if (activity == null) return
        // On KitKat+ it sets the fullscreen flag and makes the bar transparent. On Jelly Bean it
        // also sets SYSTEM_UI_FLAG_FULLSCREEN and hides any action bar. Older versions get only
        // FLAG_FULLSCREEN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            applyFullScreen(activity)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val decorView = activity.window.decorView
            val option = View.SYSTEM_UI_FLAG_FULLSCREEN
            decorView.systemUiVisibility = option
            activity.actionBar?.hide()
        } else {
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    /**
     * set the current window status bar fullscreen
     */
    fun setWindowFullScreen(window: Window) {
        // Unlike setFullScreen there is no Jelly Bean branch, so below KitKat only the window flag
        // is set and no action bar is touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            applyWindowFullScreen(window)
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    /**
     * 初始化当前的activity状态栏全透明
     */
    private fun applyFullScreen(activity: Activity) {
        // The fullscreen flag is set before the bar is made transparent, which on KitKat adds the
        // placeholder view.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setStatusBarTransparent(activity)
    }

    private fun applyWindowFullScreen(window: Window) {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setWindowStatusBarTransparent(window)
    }

    private fun getTransparentColor(activity: Activity): Int {
        // Resolves the platform's transparent colour from the activity's resources.
        return activity.resources.getColor(android.R.color.transparent)
    }

    private fun getWindowTransparentColor(window: Window): Int {
        return window.context.resources.getColor(android.R.color.transparent)
    }

    /**
     * 将当前Activity半透明的Status Bar设置为透明
     */
    fun setStatusBarTransparent(activity: Activity) {
        // Translucent status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lollipop+ colours the bar directly. KitKat has no statusBarColor, so a placeholder
            // view in the transparent colour is added instead. Below KitKat nothing happens.
            activity.window.statusBarColor = getTransparentColor(activity)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            addStatusBarPlaceholder(
                activity,
                getTransparentColor(activity)
            )
        }
    }

    fun setWindowStatusBarTransparent(window: Window) {
        // Translucent status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Same branching as setStatusBarTransparent, using the window's own context for
            // resources and the placeholder.
            window.statusBarColor = getWindowTransparentColor(window)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            addWindowStatusBarPlaceholder(
                window,
                getWindowTransparentColor(window),
                window.context
            )
        }
    }

    /**
     * @return 状态栏高度（px）
     */
    fun getStatusBarHeight(context: Context?): Int {
        if (context == null) return 0
        // After the first lookup the cached value is returned for any context. For example, a
        // first call that reads 63 px makes every later call return 63 without touching resources.
        if (statusBarHeight != 0) {
            return statusBarHeight
        }
        val resources = context.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        statusBarHeight = resources.getDimensionPixelSize(resourceId)
        return statusBarHeight
    }

    /**
     * 向Activity中加入一个和状态栏等高的占位View
     */
    private fun addStatusBarPlaceholder(activity: Activity, color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent flag lets content extend under the bar, and the coloured view is
            // added on top of the decor view. The page root then gets fitsSystemWindows so it is
            // padded below the bar, and clipToPadding keeps its children out of that padding.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val statusBarView = createActivityStatusBarView(activity, color)
            val decorView = activity.window.decorView as ViewGroup
            decorView.addView(statusBarView)
            val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
            // The last child of the android.R.id.content frame is taken as the page's root view to
            // pad.
            val contentRoot = rootView.getChildAt(rootView.childCount - 1) as ViewGroup
            contentRoot.fitsSystemWindows = true
            contentRoot.clipToPadding = true
        }
    }

    fun addWindowStatusBarPlaceholder(window: Window, color: Int, context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Window variant: the supplied context both creates the view and supplies the cached
            // status bar height that sizes it.
            val statusBarView = createStatusBarView(context, color)
            val decorView = window.decorView as ViewGroup
            decorView.addView(statusBarView)
            val rootView = window.decorView.findViewById<ViewGroup>(android.R.id.content)
            val contentRoot = rootView.getChildAt(rootView.childCount - 1) as ViewGroup
            contentRoot.fitsSystemWindows = true
            contentRoot.clipToPadding = true
        }
    }

    /**
     * 生成半透明的Status Bar占位View
     */
    private fun createActivityStatusBarView(activity: Activity, color: Int): View {
        // Uses the activity as the context, so its resources give the height.
        return createStatusBarView(activity, color)
    }

    private fun createStatusBarView(context: Context, color: Int): View {
        val statusBarView = View(context)
        // Full width and exactly the status bar height, so the view covers only the bar area when
        // added to the decor view.
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            getStatusBarHeight(context)
        )
        statusBarView.layoutParams = params
        statusBarView.setBackgroundColor(color)
        return statusBarView
    }

    fun isTranslucentEnabled(): Boolean {
        return translucentEnabled
    }
}
