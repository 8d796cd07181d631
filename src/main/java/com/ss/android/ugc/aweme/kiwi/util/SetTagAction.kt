/*
 * Routes the tag through ViewWrapper.setTag, which stores it as the view's unkeyed tag.
 */
package com.ss.android.ugc.aweme.kiwi.util

internal class SetTagAction(private val wrapper: ViewWrapper, private val tag: Any?) : () -> Unit {
    override fun invoke() {
        ViewWrapper.setTag(wrapper, tag)
    }

}
