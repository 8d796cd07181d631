/*
 * The LynxShadowNode annotation binds this node to its tag, and because isVirtual always returns
 * true the node counts as virtual.
 */
package com.bytedance.ies.xelement.text.inlineimage

import com.zenlafen.tasm.behavior.LynxShadowNode
import com.zenlafen.tasm.behavior.shadow.ShadowNode

/** The node of an "x-inline-image" element: an image its parent text lays out. */
@LynxShadowNode(tagName = "x-inline-image")
class LynxInlineImageShadowNode : ShadowNode() {
    override fun isVirtual(): Boolean = true
}
