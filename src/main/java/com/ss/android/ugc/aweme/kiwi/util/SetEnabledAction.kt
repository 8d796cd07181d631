/*
 * Passes the enabled flag to ViewWrapper.setEnabled, which ignores a wrapper that holds no view.
 */
package com.ss.android.ugc.aweme.kiwi.util

internal class SetEnabledAction(private val wrapper: ViewWrapper, private val enabled: Boolean) : () -> Unit {
    override fun invoke() {
        ViewWrapper.setEnabled(wrapper, enabled)
    }

}
