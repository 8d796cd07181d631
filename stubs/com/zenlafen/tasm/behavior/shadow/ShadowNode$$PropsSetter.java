// Stand-in for the Lynx engine's base prop setter of layout nodes (the engine, which lays out by
// the common style props, is absent): props no element setter names are not used here.
package com.zenlafen.tasm.behavior.shadow;

import com.zenlafen.tasm.behavior.StylesDiffMap;

public class ShadowNode$$PropsSetter {
    public void setProperty(ShadowNode shadowNode, String name, StylesDiffMap mapBuffer) {
    }
}
