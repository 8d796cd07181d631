/*
 * Publishes page switches to live data kept in maps keyed by node name. Each switch is set on the
 * global entry first and then on the entry named after keyNode. Keys with no entry are skipped.
 */
package com.ss.android.ugc.aweme.tetris.page.manager

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.tetris.page.TetrisPageNode

internal class NodeSwitchNotifier {

    private val switchLiveDatas = mutableMapOf<String, MutableLiveData<NodeSwitchInfo>>()
    private val enableLiveDatas = mutableMapOf<String, MutableLiveData<NodeEnableInfo>>()

    fun notifySwitch(keyNode: TetrisPageNode?, fromNode: TetrisPageNode?, toNode: TetrisPageNode, bundle: Bundle?) {
        val switchInfo = NodeSwitchInfo(fromNode?.getName(), toNode.getName(), bundle)
        switchLiveDatas["_key_global_livedata"]?.value = switchInfo
        // A null keyNode falls back to the empty-string key.
        switchLiveDatas[keyNode?.getName() ?: ""]?.value = switchInfo
    }

}
