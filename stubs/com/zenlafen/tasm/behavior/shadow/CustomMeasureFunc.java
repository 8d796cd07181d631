// Stand-in for the Lynx engine's hook by which a layout node measures and places its own content
// (the engine's layout is absent).
package com.zenlafen.tasm.behavior.shadow;

public interface CustomMeasureFunc {
    MeasureResult measure(MeasureParam param, MeasureContext context);

    void align(AlignParam param, AlignContext context);
}
