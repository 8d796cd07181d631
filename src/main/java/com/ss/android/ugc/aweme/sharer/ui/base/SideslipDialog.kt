/*
 * Shows a dialog that fills the window and slides in using a style resource, wrapping whatever
 * content is set inside an inflated frame. Each setContentView overload hands its argument to
 * wrapSlideslipLayout. That method puts the content in the frame's container, lets the
 * touch_outside view cancel the dialog and adds a dismiss accessibility action. setCancelable and
 * setCanceledOnTouchOutside update local fields that those listeners read when an event arrives,
 * so later changes take effect without wrapping the content again. Every method first calls
 * PatchProxy.proxy and returns early when it reports the call as supported, using its result when
 * the method has one.
 */
package com.ss.android.ugc.aweme.sharer.ui.base

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ug.aweme.sharer.R

/** 仿侧滑的对话框。 */
open class SideslipDialog(context: Context, themeResId: Int) : AppCompatDialog(context, themeResId) {
    /**
     * Local copy of the cancelable state, read by the outside-tap listener and the accessibility
     * delegate instead of the base dialog's own value.
     */
    private var mCancelable = true
    /**
     * Cached outside-tap choice, meaningful only once mCanceledOnTouchOutsideSet is true.
     */
    private var mCanceledOnTouchOutside = true
    /**
     * False until setCanceledOnTouchOutside runs or the theme value is read; after either, the
     * theme is not consulted again.
     */
    private var mCanceledOnTouchOutsideSet = false

    companion object {
        /**
         * Passed to each PatchProxy.proxy call in the class, including those inside its anonymous
         * listeners.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 36145).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)

        // Read once into a local because the window can be null, in which case none of the setup
        // below runs.
        val window = window
        if (window != null) {
            // On API 21 and up the status bar stops being translucent and the window draws the
            // system bar backgrounds itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            // Match-parent in both directions, so the wrapped frame, including the touch_outside
            // area, covers the whole window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setWindowAnimations(R.style.right_in_and_out_style)
            window.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun setContentView(layoutResId: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(layoutResId), this, changeQuickRedirect, false, 36151).isSupported) {
            return
        }
        // The layout is inflated inside the wrapper, so the dialog's content view is the wrapper,
        // not the bare layout.
        super.setContentView(wrapSlideslipLayout(layoutResId))
    }

    override fun setContentView(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 36153).isSupported) {
            return
        }
        // The named argument leaves layoutResId at 0, so the given view itself becomes the
        // content.
        super.setContentView(wrapSlideslipLayout(view = view))
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, params), this, changeQuickRedirect, false, 36146).isSupported) {
            return
        }
        // Non-null params are applied when the view is added to the inner container, not to the
        // window.
        super.setContentView(wrapSlideslipLayout(view = view, params = params))
    }

    override fun setCancelable(shouldCancel: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(if (shouldCancel) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 36154).isSupported) {
            return
        }
        super.setCancelable(shouldCancel)
        // Only the local copy changes here; the base class has already received the value.
        if (mCancelable != shouldCancel) {
            mCancelable = shouldCancel
        }
    }

    override fun setCanceledOnTouchOutside(shouldCancel: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(if (shouldCancel) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 36147).isSupported) {
            return
        }
        super.setCanceledOnTouchOutside(shouldCancel)
        // Turning outside cancel on also makes the dialog cancelable, so a tap outside can
        // actually cancel it; turning it off leaves mCancelable as it was.
        if (shouldCancel && !mCancelable) {
            mCancelable = true
        }
        mCanceledOnTouchOutside = shouldCancel
        // Marks the value as explicit, so shouldWindowCloseOnTouchOutside stops reading the theme.
        mCanceledOnTouchOutsideSet = true
    }

    /** 包装布局 */
    private fun wrapSlideslipLayout(layoutResId: Int = 0, view: View? = null, params: ViewGroup.LayoutParams? = null): View {
        // Builds the wrapper by inflating layout_slideslip_dialog, taking its frameLayout view and
        // adding the content to the container inside it; the wrapper's root is what gets returned.
        val result = PatchProxy.proxy(arrayOf<Any?>(layoutResId, view, params), this, changeQuickRedirect, false, 36148)
        if (result.isSupported) {
            return result.result as View
        }

        val newDecorView = LayoutInflater.from(context).inflate(R.layout.layout_slideslip_dialog, null)
        val decor = newDecorView.findViewById<View>(R.id.frameLayout) as FrameLayout

        var contentView: View? = null
        if (layoutResId != 0 && view == null) {
            // decor is passed as the parent only so the layout's root gets FrameLayout layout
            // params; attachToRoot is false because the view is added to container below.
            contentView = layoutInflater.inflate(layoutResId, decor, false)
        }

        // A supplied view is always the content; the inflate branch above runs only when view is
        // null.
        if (view != null) contentView = view
        val container = decor.findViewById<FrameLayout>(R.id.container)
        if (params != null) container.addView(contentView, params) else container.addView(contentView)
        // A tap on touch_outside cancels only if, at tap time, the dialog is cancelable, still
        // showing, and allows outside cancel either explicitly or through the theme.
        decor.findViewById<View>(R.id.touch_outside).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 36142).isSupported) {
                        return
                    }
                    if (mCancelable && isShowing && shouldWindowCloseOnTouchOutside()) {
                        cancel()
                    }
                }
            }
        )

        // Screen readers see the container as dismissable exactly when the dialog is cancelable.
        // Their dismiss action cancels the dialog without checking the outside-tap setting.
        ViewCompat.setAccessibilityDelegate(container, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                if (PatchProxy.proxy(arrayOf<Any?>(host, info), this, changeQuickRedirect, false, 36143).isSupported) {
                    return
                }
                super.onInitializeAccessibilityNodeInfo(host, info)
                if (mCancelable) {
                    info?.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS)
                    info?.isDismissable = true
                } else {
                    info?.isDismissable = false
                }
            }

            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                val result = PatchProxy.proxy(arrayOf<Any?>(host, action, args), this, changeQuickRedirect, false, 36144)
                if (result.isSupported) {
                    return result.result as Boolean
                }
                // Any other action, or dismiss while the dialog is not cancelable, falls through
                // to the default handling.
                if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && mCancelable) {
                    cancel()
                    return true
                }
                return super.performAccessibilityAction(host, action, args)
            }
        })

        // Touches on the frame that no child consumes end here instead of passing on to anything
        // beneath.
        decor.setOnTouchListener(SideslipDialogTouchBlocker)

        return newDecorView
    }

    /** 是否应在点击窗口以外的区域关闭窗口 */
    private fun shouldWindowCloseOnTouchOutside(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 36149)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // When no value was set explicitly, the theme's windowCloseOnTouchOutside decides, which
        // counts as true when unset.
        if (!mCanceledOnTouchOutsideSet) {
            // The theme is read at most once and the result is cached in mCanceledOnTouchOutside;
            // for example, a theme without the attribute yields the default true.
            val typedArray = context.obtainStyledAttributes(intArrayOf(android.R.attr.windowCloseOnTouchOutside))
            mCanceledOnTouchOutside = typedArray.getBoolean(0, true)
            mCanceledOnTouchOutsideSet = true
            // Recycled after reading so the TypedArray can be reused.
            typedArray.recycle()
        }
        return mCanceledOnTouchOutside
    }
}
