/*
 * Installs a movement method on a wrapped TextView only when one is given; a null movement leaves
 * the current method in place instead of clearing it.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.text.method.MovementMethod
import android.widget.TextView

internal class SetMovementMethodAction(private val wrapper: ViewWrapper, private val movement: MovementMethod?) : () -> Unit {
    override fun invoke() {
        if (ViewWrapper.getView(wrapper) is TextView && movement != null) {
            (ViewWrapper.getView(wrapper) as TextView).movementMethod = movement
        }
    }

}
