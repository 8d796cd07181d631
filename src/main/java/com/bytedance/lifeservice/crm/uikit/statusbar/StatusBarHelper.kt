/*
 * Makes an activity draw behind a transparent status bar, then pushes its content down by the
 * status bar height and sets light or dark status bar icons. Options are read once from
 * DialogConfig when the helper is built. applyStatusBar is the entry point. It sets the window
 * flags, adds a status-bar-high placeholder view to the decor view, records the content root's
 * original top padding, and calls applyPaddingTop, which can be called again later without the
 * padding growing.
 */
package com.bytedance.lifeservice.crm.uikit.statusbar

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import com.bytedance.lifeservice.crm.uikit.statusbar.config.DialogConfig
import com.bytedance.lifeservice.crm.utils.DeviceUtil

class StatusBarHelper(private val mActivity: Activity, config: DialogConfig) {
    companion object {
        private fun createPlaceholder(activity: Activity): View {
            val height = DeviceUtil.getStatusBarHeight(activity)
            return View(activity).also {
                it.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
            }
        }

        /**
         * 设置状态栏亮色模式
         */
        fun setLightStatusBar(window: Window, lightStatusBar: Boolean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only the light-status-bar bit is touched; other flags are kept, e.g. old flags
                // 0x700 with light on become 0x2700, and with light off go back to 0x700.
                val oldSystemUiVisibility: Int = window.decorView.systemUiVisibility
                val newSystemUiVisibility =
                    if (lightStatusBar) {
                        oldSystemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    } else {
                        oldSystemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    }
                window.decorView.systemUiVisibility = newSystemUiVisibility
                // On MIUI the same flag is also passed to DeviceUtil.setStatusBarDarkMode.
                if (DeviceUtil.isMiui()) {
                    DeviceUtil.setStatusBarDarkMode(lightStatusBar, window)
                }
            }
        }
    }

    private val darkIcons: Boolean = config.darkIcons
    private val translucent: Boolean = config.translucent
    private val hidePlaceholder: Boolean = config.hidePlaceholder

    private var statusPlaceholder: View? = null

    private var contentView: View? = null
    private var initialPaddingTop = 0

    fun applyStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = mActivity.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // This assignment replaces all earlier visibility flags, including any
            // light-status-bar bit, which is why setLightStatusBar is applied again at the end.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = mActivity.window
            // On API 19–20 only the translucent flag is set, and the bar color is left as the
            // system draws it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        if (!hidePlaceholder) {
            statusPlaceholder = createPlaceholder(mActivity).also {
                (mActivity.window.decorView as ViewGroup).addView(it)
            }
            // The content root is the first child of the android content frame, and it may be
            // null.
            contentView = mActivity.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)
                ?.getChildAt(0) as ViewGroup?
            contentView?.let {
                // The original padding is stored once, so each applyPaddingTop sets original plus
                // bar height: 16 + 24 gives 40 every time, never 64.
                initialPaddingTop = it.paddingTop
                applyPaddingTop()
            }
        }

        setLightStatusBar(darkIcons)
    }

    fun applyPaddingTop() {
        // Does nothing when hidePlaceholder was set or no content root was found.
        val contentView = this.contentView ?: return
        contentView.setPadding(
            contentView.paddingLeft,
            initialPaddingTop + DeviceUtil.getStatusBarHeight(mActivity),
            contentView.paddingRight,
            contentView.paddingBottom
        )
        statusPlaceholder?.visibility = View.VISIBLE
    }

    /**
     * 设置状态栏亮色模式
     */
    fun setLightStatusBar(lightStatusBar: Boolean) {
        val window = mActivity.window
        Companion.setLightStatusBar(window, lightStatusBar)
    }

}
