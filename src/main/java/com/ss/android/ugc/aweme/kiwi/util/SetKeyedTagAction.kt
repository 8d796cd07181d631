/*
 * Stores the tag under the given key on the wrapped view, skipping a null view.
 */
package com.ss.android.ugc.aweme.kiwi.util

internal class SetKeyedTagAction(private val wrapper: ViewWrapper, private val key: Int, private val tag: Any?) : () -> Unit {
    override fun invoke() {
        ViewWrapper.getView(wrapper)?.setTag(key, tag)
    }

}
