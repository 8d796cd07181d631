/*
 * Base for Runnable tasks that hold the delegate, listener and nullable context weakly, so each
 * get() may return null.
 */
package com.bytedance.lottie

import android.content.Context
import java.lang.ref.WeakReference

abstract class WeakRefTask(delegate: ImageAssetDelegateAsync, listener: CompositionReadyListener, context: Context?) : Runnable {

    protected val delegateRef = WeakReference(delegate)

    protected val listenerRef = WeakReference(listener)

    protected val contextRef = WeakReference(context)
}
