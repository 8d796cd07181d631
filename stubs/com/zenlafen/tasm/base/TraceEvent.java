// Stand-in for the Lynx engine's trace sections (the engine is absent): Android's system trace.
package com.zenlafen.tasm.base;

import android.os.Trace;

public class TraceEvent {
    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static void endSection(String name) {
        Trace.endSection();
    }
}
