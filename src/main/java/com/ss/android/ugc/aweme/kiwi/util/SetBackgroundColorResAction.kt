/*
 * Resolves a color resource through the wrapped view's own resources and applies it as the
 * background; with no view the resource is never looked up.
 */
package com.ss.android.ugc.aweme.kiwi.util

internal class SetBackgroundColorResAction(private val wrapper: ViewWrapper, private val colorResId: Int) : () -> Unit {
    override fun invoke() {
        val v = ViewWrapper.getView(wrapper)
        if (v != null) {
            v.setBackgroundColor(v.context.resources.getColor(colorResId))
        }
    }

}
