// Stands in for the Lynx engine's rendering thread strategies (the engine is absent): each carries
// its fixed id, read back through id().
package com.zenlafen.tasm;

public enum ThreadStrategyForRendering {
    ALL_ON_UI(0);

    private final int id;

    ThreadStrategyForRendering(int id) {
        this.id = id;
    }

    public int id() {
        return id;
    }
}
