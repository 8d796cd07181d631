/*
 * Live data that ignores a NodeSwitchInfo with unchanged page names, even when the args differ.
 */
package com.ss.android.ugc.aweme.tetris.page.manager

internal class SwitchUniqueLiveData : UniqueLiveData<NodeSwitchInfo>() {

    override fun isSameValue(old: NodeSwitchInfo, new: NodeSwitchInfo): Boolean =
        old.fromPage == new.fromPage && old.toPage == new.toPage
}
