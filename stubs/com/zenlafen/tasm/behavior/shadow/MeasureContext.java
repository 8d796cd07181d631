// Stand-in for the Lynx engine's measure pass context (the engine's layout is absent).
package com.zenlafen.tasm.behavior.shadow;

public class MeasureContext {
}
