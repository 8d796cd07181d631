// Stand-in for the Lynx engine's environment (the engine, a renderer, is absent): it keeps what the
// host sets it up with (application, native-library loader and template provider) and the element behaviors
// registered by tag name, which the engine would use to make a page's elements.
package com.zenlafen.tasm;

import android.app.Application;

import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.provider.AbsTemplateProvider;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LynxEnv {
    private static final LynxEnv INSTANCE = new LynxEnv();
    private final Map<String, Behavior> behaviors = new LinkedHashMap<>();
    private Application application;
    private AbsTemplateProvider templateProvider;
    private INativeLibraryLoader libraryLoader;

    public static LynxEnv inst() {
        return INSTANCE;
    }

    public synchronized void init(Application application, INativeLibraryLoader libraryLoader,
            AbsTemplateProvider templateProvider, List<Behavior> behaviors) {
        this.application = application;
        this.templateProvider = templateProvider;
        this.libraryLoader = libraryLoader;
        addBehaviors(behaviors);
    }

    public synchronized void addBehaviors(List<Behavior> list) {
        if (list == null) return;
        for (Behavior behavior : list) {
            behaviors.put(behavior.getName(), behavior);
        }
    }

    public synchronized Behavior getBehavior(String tagName) {
        return behaviors.get(tagName);
    }

    public Application getAppContext() {
        return application;
    }

    public INativeLibraryLoader getLibraryLoader() {
        return libraryLoader;
    }

    public AbsTemplateProvider getTemplateProvider() {
        return templateProvider;
    }
}
