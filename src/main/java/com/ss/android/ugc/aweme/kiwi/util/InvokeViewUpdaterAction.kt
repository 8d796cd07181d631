/*
 * Binds a view-taking updater to a fixed view so it can run as a no-argument action.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.view.View

internal class InvokeViewUpdaterAction(private val updater: (View) -> Unit, private val view: View) : () -> Unit {
    override fun invoke() {
        updater.invoke(view)
    }

}
