// Stand-in for the Lynx engine's assertions (the engine is absent): as in a release build, a failed
// condition is logged and the run goes on.
package com.zenlafen.tasm.base;

public class Assertions {
    public static void assertCondition(boolean condition) {
        if (!condition) LLog.e("Assertions", "assertion failed");
    }
}
