// Stand-in for the crash-protection SDK's plugin manager (absent here): a_3 collects the plugins,
// a(manager) makes it the process's manager, a(type) starts every plugin it holds.
package com.bytedance.platform.godzilla;

import android.app.Application;

import com.bytedance.platform.godzilla.plugin.BasePlugin;
import com.bytedance.platform.godzilla.plugin.StartType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class a_2 {
    private static volatile a_2 instance;
    private final Application application;
    private final List<BasePlugin> plugins;

    private a_2(Application application, List<BasePlugin> plugins) {
        this.application = application;
        this.plugins = Collections.unmodifiableList(plugins);
    }

    public static a_2 a(a_2 manager) {
        instance = manager;
        return manager;
    }

    public static a_2 get() {
        return instance;
    }

    public void a(StartType type) {
        for (BasePlugin plugin : plugins) plugin.start();
    }

    public List<BasePlugin> plugins() {
        return plugins;
    }

    public static class a_3 {
        private final Application application;
        private final List<BasePlugin> plugins = new ArrayList<>();

        public a_3(Application application) {
            this.application = application;
        }

        public a_3 a(BasePlugin plugin) {
            plugins.add(plugin);
            return this;
        }

        public a_2 a() {
            return new a_2(application, new ArrayList<>(plugins));
        }
    }
}
