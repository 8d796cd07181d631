// Stand-in for the Lynx engine's measure modes (the engine's layout is absent).
package com.zenlafen.tasm.behavior.shadow;

public enum MeasureMode {
    UNDEFINED, EXACTLY, AT_MOST
}
