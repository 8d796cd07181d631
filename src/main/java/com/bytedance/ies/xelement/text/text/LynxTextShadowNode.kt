package com.bytedance.ies.xelement.text.text

import com.zenlafen.tasm.behavior.LynxShadowNode
import com.zenlafen.tasm.behavior.shadow.text.TextShadowNode

/** The layout node of an "x-text" element: its text and its inline children's. */
@LynxShadowNode(tagName = "x-text")
class LynxTextShadowNode : TextShadowNode()
