// Stand-in for the Lynx engine's layout node base (the engine, which lays a page out, is absent):
// a node and its children.
package com.zenlafen.tasm.behavior.shadow;

import java.util.ArrayList;
import java.util.List;

public class ShadowNode {
    private final List<ShadowNode> children = new ArrayList<>();

    public void addChildAt(ShadowNode child, int index) {
        children.add(index, child);
    }

    public int getChildCount() {
        return children.size();
    }

    public ShadowNode getChildAt(int index) {
        return children.get(index);
    }

    /** A virtual node has no layout of its own: its parent lays its content out. */
    public boolean isVirtual() {
        return false;
    }
}
