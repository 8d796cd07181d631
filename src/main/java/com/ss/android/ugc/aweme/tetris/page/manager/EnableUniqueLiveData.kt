/*
 * Live data that ignores a NodeEnableInfo whose from and to pages are unchanged.
 */
package com.ss.android.ugc.aweme.tetris.page.manager

internal class EnableUniqueLiveData : UniqueLiveData<NodeEnableInfo>() {

    override fun isSameValue(old: NodeEnableInfo, new: NodeEnableInfo): Boolean =
        old.fromPage == new.fromPage && old.toPage == new.toPage
}
