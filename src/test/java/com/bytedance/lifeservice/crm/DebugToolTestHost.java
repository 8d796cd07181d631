/*
 * Starts the hybrid debug tool the way its content provider would, polls until the plugin manager
 * reports its plugins installed, then builds an activity that the tool's core component
 * recognizes. plugins and geckoPackage then read from that activity or prepare data for it.
 */
package com.bytedance.lifeservice.crm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.geckox.GeckoClient;
import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.GeckoGlobalManager;
import com.bytedance.ies.stark.framework.CoreComponentManager;
import com.bytedance.ies.stark.framework.HybridDevTool;
import com.bytedance.ies.stark.framework.contentprovider.StarkInitProvider;
import com.bytedance.ies.stark.framework.lifecycle.LifecycleManager;
import com.bytedance.ies.stark.plugin.PluginManager;
import com.bytedance.ies.stark.plugin.PluginModule;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * The hybrid debug tool as its content provider starts it: start() switches it on, waits for its
 * plugins and opens an activity it serves; plugins(host) gives that activity's plugin panels by name.
 */
public final class DebugToolTestHost {
    private DebugToolTestHost() {
    }

    public static Activity start() throws Exception {
        // Builds the provider and runs its onCreate, as the system does when the app starts.
        Robolectric.setupContentProvider(StarkInitProvider.class);
        HybridDevTool.setEnabled(true);
        // Polls every 20 ms for up to 10 s; at the deadline it goes on without failing.
        long end = System.currentTimeMillis() + 10_000;
        while (!PluginManager.INSTANCE.hasInstalled() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Main-looper work queued during the start runs before the activity is built.
        shadowOf(Looper.getMainLooper()).idle();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (CoreComponentManager.INSTANCE.getComponent(host) == null) {
            // Started in an earlier test: its activity callbacks sit on that test's application.
            LifecycleManager.invokeActivityCreate(host);
        }
        return host;
    }

    public static Map<String, PluginModule> plugins(Activity host) {
        Map<String, PluginModule> modules = new HashMap<>();
        // Keyed by plugin name; a later module with the same name replaces an earlier one.
        for (PluginModule module : CoreComponentManager.INSTANCE.getComponent(host).getPluginModules()) {
            modules.put(module.getPluginName(), module);
        }
        return modules;
    }

    /** A local offline gecko package for the gecko panel's screens: access key "ak", channel "ch", version 7, a.js. */
    public static File geckoPackage(Activity host) throws Exception {
        File root = new File(host.getFilesDir(), "offline");
        // mkdirs returns false for a tree that already exists, which is ignored, and FileWriter
        // overwrites a.js, so a second call rebuilds the same package.
        new File(root, "ak/ch/7").mkdirs();
        try (FileWriter w = new FileWriter(new File(root, "ak/ch/7/a.js"))) {
            w.write("ok");
        }
        // Maps the access key to the root dir before the client for that key is created.
        GeckoGlobalManager.inst().registerAccessKey2Dir("ak", root.getPath());
        GeckoClient.create(new GeckoConfig.Builder(host).accessKey("ak").resRootDir(root).build());
        return root;
    }
}
