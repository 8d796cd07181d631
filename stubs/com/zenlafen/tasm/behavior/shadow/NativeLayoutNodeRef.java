// Stand-in for the Lynx engine's handle on a child laid out by the engine itself (the engine's
// layout is absent): the child's id and style; it measures to the bounds it is given and keeps the
// offsets its parent places it at.
package com.zenlafen.tasm.behavior.shadow;

public class NativeLayoutNodeRef extends ShadowNode {
    private String idSelector;
    private final ShadowStyle shadowStyle = new ShadowStyle();

    public String getIdSelector() {
        return idSelector;
    }

    public void setIdSelector(String idSelector) {
        this.idSelector = idSelector;
    }

    public ShadowStyle getShadowStyle() {
        return shadowStyle;
    }

    public MeasureResult measureNativeNodeWithBaseline(MeasureContext context, MeasureParam param) {
        return new MeasureResult(param.mWidth, param.mHeight);
    }

    public void alignNativeNode(AlignContext context, AlignParam param) {
    }
}
