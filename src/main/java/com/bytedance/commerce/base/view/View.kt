/*
 * Provides View extension helpers: typed layout-params editing through ILayoutParamsEnv wrappers,
 * child listing, visibility and padding shortcuts, a throttled click stream, window coordinates,
 * and callbacks tied to pre-draw, global layout, layout and attach state. updateLayoutParams is
 * the core path. It builds the requested env around the current params by reflection, runs the
 * block on it, then assigns the wrapped params back. doOnLayout, doOnAttach and doOnDetach run the
 * action at once when their condition already holds. Otherwise they register a listener that
 * removes itself before calling the action.
 */
package com.bytedance.commerce.base.view

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.bytedance.commerce.base.rxjava.click.clicks
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

@SuppressLint("CheckResult")
inline fun <reified T : ILayoutParamsEnv> View.updateLayoutParams(
    block: T.() -> Unit
) {
    try {
        // Each env class needs a public constructor that takes exactly ViewGroup.LayoutParams.
        // Without one, getConstructor throws NoSuchMethodException, which is caught below, and the
        // block never runs.
        val constructor = T::class.java.getConstructor(ViewGroup.LayoutParams::class.java)
        // The env type has to match the concrete params class, e.g. FrameLayoutParamsEnv needs
        // FrameLayout.LayoutParams. On a mismatch the constructor's cast fails and newInstance
        // throws, and that exception is not caught here.
        val target = constructor.newInstance(
            layoutParams ?: __generateDefaultLayoutParams()
        )
        block(target)
        // Reassigning the params makes the view apply the edits and request a new layout.
        layoutParams = target.target
    } catch (e: NoSuchMethodException) {
        e.printStackTrace()
    }
}

/**
 * Builds a new snapshot list on each access; a view that is not a ViewGroup returns an empty list.
 */
val View.children: List<View>
    get() {
        return if (this is ViewGroup) {
            (0 until childCount).map {
                getChildAt(it)
            }.toList()
        } else {
            emptyList()
        }
    }

inline val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

inline val View.isInvisible: Boolean
    get() = visibility == View.INVISIBLE

inline val View.isGone: Boolean
    get() = visibility == View.GONE

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Each side defaults to its current padding, so updatePadding(top = 8) changes only the top and
 * keeps the other three sides.
 */
fun View.updatePadding(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) {
    setPadding(left, top, right, bottom)
}

/**
 * Each call adds a new configured helper and leaves any earlier listeners registered.
 */
fun ViewPager.registerPageChangeListener(init: ViewPageChangeListenerHelper.() -> Unit) {
    addOnPageChangeListener(ViewPageChangeListenerHelper().apply {
        init()
    })
}

/**
 * 节流
 */
@SuppressLint("CheckResult")
fun View.throttleClick(thresholdMillis: Long = ANIMATION_DURATION): Observable<Unit> {
    // throttleFirst lets the first click through and drops later clicks until thresholdMillis has
    // passed, timed on the main thread.
    return clicks()
        .throttleFirst(thresholdMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
}

/**
 * 获取view在窗口window 的x,y坐标
 */
fun View.locationInWindow(): IntArray {
    // getLocationInWindow writes x into index 0 and y into index 1.
    val tPosition = IntArray(2)
    getLocationInWindow(tPosition)
    return tPosition
}

fun View.doOnPreDraw(action: (view: View) -> Unit): PreDrawListener {
    return PreDrawListener.create(this) {
        action(this)
    }
}

fun View.doOnGlobal(action: (view: View) -> Unit): ViewGlobalLayoutListener {
    return ViewGlobalLayoutListener.create(this) {
        action(this)
    }
}

/**
 * get notice when view bounds changed, if happen will run action
 */
fun View.doOnNextLayout(action: (view: View) -> Unit) {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // The listener unregisters itself before calling action, so action runs on the first
            // layout callback only.
            view.removeOnLayoutChangeListener(this)
            action(view)
        }
    })
}

/**
 * run action immediately if the view is laid out and no layout is requested, otherwise on the next layout
 */
fun View.doOnLayout(action: (view: View) -> Unit) {
    when {
        // A laid-out view that has a layout pending may still change size, so in that case the
        // action waits for that layout.
        ViewCompat.isLaidOut(this) && !isLayoutRequested -> action(this)
        else -> doOnNextLayout {
            action(it)
        }
    }
}

fun View.doOnAttach(action: (view: View) -> Unit) {
    // If the view is already attached, action runs right away; otherwise it runs on the first
    // attach.
    if (ViewCompat.isAttachedToWindow(this)) {
        action(this)
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                removeOnAttachStateChangeListener(this)
                action(view)
            }

            override fun onViewDetachedFromWindow(view: View) {

            }
        })
    }
}

fun View.doOnDetach(action: (view: View) -> Unit) {
    // If the view is already detached, action runs right away; otherwise it runs on the first
    // detach.
    if (!ViewCompat.isAttachedToWindow(this)) {
        action(this)
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(view: View) {
                removeOnAttachStateChangeListener(this)
                action(view)
            }

            override fun onViewAttachedToWindow(view: View) {

            }
        })
    }
}

/**
 * Default throttle window for throttleClick, in milliseconds.
 */
private const val ANIMATION_DURATION = 1024L
