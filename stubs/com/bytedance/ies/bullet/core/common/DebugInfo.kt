// Stands in for the bullet container SDK's debug options of a bid.
package com.bytedance.ies.bullet.core.common

class DebugInfo {
    var isShowDebugTagView: Boolean = false
        private set

    fun setShowDebugTagView(show: Boolean) {
        isShowDebugTagView = show
    }
}
