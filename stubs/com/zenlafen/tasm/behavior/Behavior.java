// Stand-in for the Lynx engine's element registration (the engine, a renderer, is absent): a tag
// name and how its element and layout node are made; a tag with neither gets none.
package com.zenlafen.tasm.behavior;

import com.zenlafen.tasm.behavior.shadow.ShadowNode;
import com.zenlafen.tasm.behavior.ui.LynxUI;

public class Behavior {
    private final String name;
    private final boolean flatten;
    private final boolean createAsync;

    public Behavior(String name) {
        this(name, false, false);
    }

    public Behavior(String name, boolean flatten, boolean createAsync) {
        this.name = name;
        this.flatten = flatten;
        this.createAsync = createAsync;
    }

    public String getName() {
        return name;
    }

    public boolean supportUIFlatten() {
        return flatten;
    }

    public boolean isCreateAsync() {
        return createAsync;
    }

    public LynxUI createUI(LynxContext context) {
        return null;
    }

    public LynxUI createUIWithParams(LynxContext context, Object param) {
        return createUI(context);
    }

    public ShadowNode createShadowNode() {
        return null;
    }
}
