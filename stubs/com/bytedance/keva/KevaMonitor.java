// Stand-in for the Keva SDK's monitor hook: loads the store's native libraries.
package com.bytedance.keva;

public class KevaMonitor {
    public void loadLibrary(String libName) {
        System.loadLibrary(libName);
    }
}
