/*
 * Finds page nodes by name in the tree under root, and findNode returns null until root is set.
 */
package com.ss.android.ugc.aweme.tetris.page.manager

import com.ss.android.ugc.aweme.tetris.page.TetrisPageNode

internal class InternalNodeManager {

    internal lateinit var root: TetrisPageNode

    fun findNode(name: String): TetrisPageNode? {
        if (!::root.isInitialized) return null
        return findNodeFrom(name, root)
    }

    // Depth-first search for the node with the given name.
    fun findNodeFrom(name: String, node: TetrisPageNode): TetrisPageNode? {
        // A parent is checked before its children, so with duplicate names the first match in
        // pre-order wins.
        if (node.getName() == name) return node
        for (child in node.getChildren()) {
            val found = findNodeFrom(name, child)
            if (found != null) {
                return found
            }
        }
        return null
    }
}
