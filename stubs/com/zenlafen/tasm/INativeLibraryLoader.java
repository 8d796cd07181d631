// Stand-in for the Lynx engine's native-library loader hook (the engine is absent).
package com.zenlafen.tasm;

public interface INativeLibraryLoader {
    void loadLibrary(String libName);
}
