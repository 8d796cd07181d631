package com.bytedance.ies.xelement.input

import com.zenlafen.tasm.behavior.shadow.ShadowNode

/** The layout node of an "x-textarea": the engine sizes its height to the text. */
class AutoHeightInputShadowNode : ShadowNode()
