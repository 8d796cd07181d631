/*
 * Singleton that exposes skin-related providers as anonymous interface objects, plus
 * runWithContext, which runs a callback only when ContextHolder yields a context. colorApplier is
 * the one object here that overrides a method. The setter callbacks in this package match
 * runWithContext's (Context) -> Unit parameter.
 */
package com.tt.skin.sdk

import android.content.Context
import android.view.View
import com.tt.skin.sdk.api.ColorApplier
import com.tt.skin.sdk.api.DrawableProvider
import com.tt.skin.sdk.api.ResourceProvider
import com.tt.skin.sdk.api.SkinListener
import com.tt.skin.sdk.api.SkinProvider

object SkinSdk {

    val themeProvider = object : SkinProvider {

    }

    // Invokes cb only when a context is currently available.
    fun runWithContext(cb: (Context) -> Unit) {
        // When getContext returns null the callback is skipped silently, so anything it would
        // write, such as a Ref element, stays unchanged.
        ContextHolder.getContext()?.let {
            cb(it)
        }
    }

    val skinListener = object : SkinListener {
    }

    val colorApplier = object : ColorApplier {
        override fun applyBackgroundColor(view: View?, colorRes: Int) {
            // A missing context or a null view leaves the background untouched.
            runWithContext {
                view?.setBackgroundColor(it.resources.getColor(colorRes))
            }
        }
    }

    val drawableProvider = object : DrawableProvider {
    }

    val resourceProvider = object : ResourceProvider {
    }
}
