/*
 * Keeps a view clear of the soft keyboard for an activity, dialog or window, and reports when the
 * keyboard shows or hides. The Activity and Dialog entries forward to adjustWindowForKeyboard,
 * which takes one of two paths. Without a system bars behavior, or with the AdLinkParams switch
 * on, observeLayoutForKeyboard sets adjust-resize and only reports visibility from global layout
 * passes. Otherwise the window uses adjust-nothing, and an insets animation callback moves
 * moveView frame by frame. That callback shares captured state between onStart, onProgress and
 * onEnd: visibility, the anchor's bottom and the last distance moved.
 */
package com.bytedance.ies.bullet.base.utils.keyboard

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.arch.core.util.Function
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.LifecycleObserver
import com.bytedance.android.anniex.R
import com.bytedance.ies.bullet.service.base.getBridgeContainerLeakValue
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min

// 调整Activity适应键盘，
// 在anchorView在键盘显示时被遮挡时将moveView向上移动，focusView没有焦点时不做移动
fun Activity.adjustActivityForKeyboard(
    anchorView: View? = null,
    moveView: View? = anchorView?.parent as? View,
    focusView: View? = null,
    offset: Int = 0,
    usePadding: Boolean = false,
    onKeyboardChange: ((Boolean) -> Unit)? = null
) {
    (this as? ComponentActivity)?.lifecycle?.addObserver(AdLinkParams.instance() as LifecycleObserver)
    window.adjustWindowForKeyboard(
        anchorView, moveView, focusView,
        offset, usePadding, onKeyboardChange
    )
}

// 调整Dialog适应键盘，在anchorView在键盘显示时被遮挡时将moveView向上移动，focusView没有焦点时不做移动
fun Dialog.adjustDialogForKeyboard(
    anchorView: View? = null,
    moveView: View? = window?.decorView,
    focusView: View? = null,
    offset: Int = 0,
    usePadding: Boolean = false,
    onKeyboardChange: ((Boolean) -> Unit)? = null
): Unit? = window?.adjustWindowForKeyboard(
    anchorView, moveView, focusView,
    offset, usePadding, onKeyboardChange
)

// 调整Window适应键盘，
// 在anchorView在键盘显示时被遮挡时将moveView向上移动，focusView没有焦点时不做移动
fun Window.adjustWindowForKeyboard(
    anchorView: View?,
    moveView: View?,
    focusView: View?,
    offset: Int,
    usePadding: Boolean,
    onKeyboardChange: ((Boolean) -> Unit)?
) {
    // Android 5.0以下不处理
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return

    val windowDecorView = decorView

    // 没有SystemBarsBehavior或开关打开时，改用OnGlobalLayoutListener监听键盘
    if (!windowDecorView.hasSystemBarsBehavior() || AdLinkParams.isRenewalOnNewKeyboard()) {
        // Layout-based path: the window resizes itself, no view is moved here, and only visibility
        // changes are reported.
        observeLayoutForKeyboard(
            this, anchorView, moveView, focusView,
            offset, onKeyboardChange
        )
        return
    }

    // 系统不调整窗口，由动画回调移动moveView
    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

    // These locals are captured by the callback below and persist across its animations. Each call
    // installs a new callback and a fresh set, replacing any callback already on decorView.
    var isKeyboardVisible = false

    var runningAnimation: WindowInsetsAnimationCompat? = null

    // 动画开始时是否要启用移动操作
    var willDoTranslation = false

    // anchorView的底部位置
    var anchorViewBottom = 0
    // 记录最近一次移动过的距离
    var lastDistance = 0f


    // Continue-on-subtree mode lets child views also receive these animation callbacks.
    ViewCompat.setWindowInsetsAnimationCallback(decorView, object : WindowInsetsAnimationCompat.Callback(
        WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
        override fun onStart(
            animation: WindowInsetsAnimationCompat,
            bounds: WindowInsetsAnimationCompat.BoundsCompat
        ): WindowInsetsAnimationCompat.BoundsCompat {
            // At onStart the root insets already show the end state, so this tells whether the
            // keyboard is opening or closing.
            val windowInsets = ViewCompat.getRootWindowInsets(decorView)
            isKeyboardVisible =
                windowInsets?.isVisible(WindowInsetsCompat.Type.ime()) ?: false

            if (anchorView != null && moveView != null) {
                runningAnimation = animation
                if (isKeyboardVisible) {
                    // Shifts only when focusView is null or focused. On hide this keeps its value
                    // from the last show, so the reset runs only after a shift.
                    willDoTranslation = focusView?.hasFocus() != false
                }

                if (isKeyboardVisible) {
                    val location = intArrayOf(0, 0)
                    anchorView.getLocationInWindow(location)
                    // Anchor bottom in window coordinates, taken before this show's shift: for
                    // example, a top of 1500 and a height of 100 give 1600.
                    anchorViewBottom = location[1] + anchorView.height
                }
            }

            return bounds
        }

        override fun onProgress(
            insets: WindowInsetsCompat,
            runningAnimations: MutableList<WindowInsetsAnimationCompat>
        ): WindowInsetsCompat {
            // With no recorded animation (anchorView or moveView is null), the insets pass through
            // unchanged.
            val fraction = runningAnimation?.fraction ?: return insets

            if (anchorView != null && moveView != null && willDoTranslation) {
                val keyboardInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

                val windowBottom = decorView.bottom

                // Y position of the keyboard's top in this frame; the ime bottom inset grows as
                // the animation runs.
                val anchorViewShouldMove = windowBottom - keyboardInset
                if (isKeyboardVisible && anchorViewShouldMove < anchorViewBottom) {
                    // Example: a window bottom of 2000 and an inset of 600 give 1400. With an
                    // anchor bottom of 1600 and an offset of 20, distance is -220, so the view
                    // moves up 220 px or gets 220 of bottom padding.
                    var distance = anchorViewShouldMove - anchorViewBottom - offset
                    if (usePadding) {
                        moveView.setPadding(0, 0, 0, -distance)
                        lastDistance = -distance.toFloat()
                    } else {
                        moveView.translationY = distance.toFloat()
                        lastDistance = distance.toFloat()
                    }
                } else if (!isKeyboardVisible) {
                    // 键盘收起时按动画进度复位
                    val remainingDistance = lastDistance - lastDistance * (0.5f + fraction)
                    if (usePadding) {
                        moveView.setPadding(0, 0, 0, max(remainingDistance, 0f).toInt())
                    } else {
                        moveView.translationY = min(remainingDistance, 0f)
                    }
                }
            }
            return insets
        }

        override fun onEnd(animation: WindowInsetsAnimationCompat) {
            super.onEnd(animation)

            // Fires at the end of every insets animation on the decor view, passing the visibility
            // read in the latest onStart.
            onKeyboardChange?.invoke(isKeyboardVisible)
        }
    })
}

// 使用OnGlobalLayoutListener监听键盘显示状态的变化
private fun observeLayoutForKeyboard(
    window: Window,
    anchorView: View?,
    moveView: View?,
    focusView: View?,
    offset: Int,
    onKeyboardChange: ((Boolean) -> Unit)?
) {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    var isKeyboardVisible = false
    var focusContainAnchorView = false

    // Reports only transitions: true when the keyboard goes from hidden to visible while focusView
    // is null or focused. False is reported on hiding only if the last visible check had that
    // focus.
    fun checkKeyboardVisible() {
        val windowInsets = ViewCompat.getRootWindowInsets(window.decorView) ?: return
        val keyboardVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime())

        if (keyboardVisible) {
            focusContainAnchorView = focusView?.hasFocus() ?: true
            if (!isKeyboardVisible && focusContainAnchorView) {
                onKeyboardChange?.invoke(true)
            }
            isKeyboardVisible = true
        } else {
            if (isKeyboardVisible && focusContainAnchorView) {
                onKeyboardChange?.invoke(false)
            }
            isKeyboardVisible = false
        }
    }

    // 根据getBridgeContainerLeakValue决定监听器的注册方式，并缓存在decorView的tag上
    when(getBridgeContainerLeakValue()) {
        // Removes the listener cached in the decor view tag before adding a new one, so repeated
        // calls leave a single listener of this kind.
        1 -> {
            (window.decorView.getTag(R.id.bullet_container) as? ViewTreeObserver.OnGlobalLayoutListener)?.let {
                window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
            }

            val listener = ViewTreeObserver.OnGlobalLayoutListener { checkKeyboardVisible() }
            window.decorView.setTag(R.id.bullet_container, listener)
            window.decorView.viewTreeObserver?.addOnGlobalLayoutListener(listener)
        }
        2 -> {
            // One WeakLayoutListener is reused per decor view; each call swaps in a new callback
            // that it holds only weakly.
            var listener = (window.decorView.getTag(R.id.bullet_container) as? WeakLayoutListener)
            if (listener == null) {
                listener = WeakLayoutListener().also {
                    window.decorView.setTag(R.id.bullet_container, it)
                }
            }
            listener.listenerRef = WeakReference(Function<Unit, Unit> { checkKeyboardVisible() })
            window.decorView.viewTreeObserver?.addOnGlobalLayoutListener(listener)
        }
        else -> {
            // A new, strongly held listener is added on every call.
            window.decorView.viewTreeObserver?.addOnGlobalLayoutListener { checkKeyboardVisible() }
        }
    }
}

// 根据WindowInsetsControllerCompat获取SystemBarsBehavior
fun View.hasSystemBarsBehavior(): Boolean {
    // A missing controller, or a behavior value of 0, gives false.
    val windowInsetsController: WindowInsetsControllerCompat =
        ViewCompat.getWindowInsetsController(this) ?: return false
    return windowInsetsController.systemBarsBehavior != 0
}
