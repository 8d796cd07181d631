/*
 * Reuses TextShadowNode's text handling, differs from it only by always reporting itself virtual,
 * and is bound to its tag by the annotation.
 */
package com.bytedance.ies.xelement.text.inlinetext

import com.zenlafen.tasm.behavior.LynxShadowNode
import com.zenlafen.tasm.behavior.shadow.text.TextShadowNode

/** The node of an "x-inline-text" element: text its parent text lays out. */
@LynxShadowNode(tagName = "x-inline-text")
class LynxInlineTextShadowNode : TextShadowNode() {
    override fun isVirtual(): Boolean = true
}
