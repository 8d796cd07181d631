/*
 * Declares the contract of a plugin host. Setup runs through init and start with a
 * PluginInitConfig. Other calls fetch configs and install, preload or cancel plugins, and query
 * install, load and version state. They also resolve target intents, activity info, resources,
 * native library directories and class loaders. Most calls are keyed by a plugin or package name
 * string.
 */
package com.bytedance.ies.ugc.aweme.plugin.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;

import com.bytedance.ies.ugc.aweme.plugin.model.PluginInitConfig;
import com.bytedance.ies.ugc.aweme.plugin.model.PluginInstallInfo;

import java.util.List;
import java.util.Map;

public interface IPluginService {

    void init(final PluginInitConfig config);

    void start(final PluginInitConfig config);

    boolean needUpgradePlugin(final String pluginName);

    Intent getTargetIntent(final Intent rawIntent);

    ActivityInfo getTargetActivityInfo(final Intent rawIntent);

    String getNativeLibraryDir(final String pluginName, int currentVersion);

    boolean checkPluginLoaded(final String pluginName);

    boolean checkPluginInstalled(final String pluginName);

    boolean checkPluginEmbeddedInHost(final String pluginName);

    boolean hasNewPlugin(final String pluginName);

    void fetchPluginConfigs(final boolean spForce);

    void cancelInstall(final String key);

    void preload(final String key);

    void installMultiDex(Context context);

    void install(final PluginInstallInfo installInfo);

    boolean updatePluginConfig(final String packageName, final PluginUpdateConfig config);

    List<String> getInstalledPackageNames();

    List<String> getDependentPackageNames(final String packageName);

    boolean loadLibrary(final String packageName, final String libraryName);

    Object createPluginClassLoader(final String packageName);

    /**
     * This version query is limited to the current process, while getInstalledVersion carries no
     * such restriction.
     */
    int getInstalledVersionInCurrentProcess(final String packageName);

    int getInstalledVersion(final String packageName);

    Resources getRealResources(final Resources hostResources);

    Map<String, String> getRouterSchemaExpMap();

    void hookClassLoader();

    Class<? extends Activity> getPluginListActivityClass();

    /**
     * Class loaders are passed and returned as Object, so callers cast them to the loader type
     * they expect.
     */
    Object getCachedClassLoader(final String packageName);

    void setCachedClassLoader(final String packageName, final Object classLoader);

    void setFromDeepLink(boolean fromDeepLink);

    boolean setLoadAsHostClass(final String pluginName, boolean loadAsHostClass);

    boolean checkInitialized(final boolean pluginFetched);

    /**
     * Declares no members; it serves only as the parameter type of updatePluginConfig.
     */
    class PluginUpdateConfig {
    }
}
