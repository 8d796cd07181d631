// Stand-in for the Lynx engine's measure bounds (the engine's layout is absent).
package com.zenlafen.tasm.behavior.shadow;

public class MeasureParam {
    public float mWidth;
    public float mHeight;
    public MeasureMode mWidthMode = MeasureMode.UNDEFINED;
    public MeasureMode mHeightMode = MeasureMode.UNDEFINED;
}
