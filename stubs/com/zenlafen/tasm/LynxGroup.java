// Stands in for the Lynx engine's view group (the cards that share one JS context) with its
// dynamic V8 switch, and its builder's JS group thread switch.
package com.zenlafen.tasm;

public class LynxGroup {
    private final String name;
    private final boolean dynamicV8;

    public LynxGroup(String name, boolean dynamicV8) {
        this.name = name;
        this.dynamicV8 = dynamicV8;
    }

    public String getName() {
        return name;
    }

    public boolean enableDynamicV8() {
        return dynamicV8;
    }

    public static class LynxGroupBuilder {
        private boolean enableJSGroupThread;

        public LynxGroupBuilder setEnableJSGroupThread(boolean enableJSGroupThread) {
            this.enableJSGroupThread = enableJSGroupThread;
            return this;
        }
    }
}
