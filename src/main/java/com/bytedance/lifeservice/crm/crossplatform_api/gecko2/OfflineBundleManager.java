/*
 * Singleton that chooses a Gecko access key, lays out the offline package directories and holds
 * the GeckoClient2 built from them. The key is resolved lazily in getAccessKey and cached in
 * accessKey. Directories are <filesDir>/offlineX and <filesDir>/offlineX/<key>, and mkdirs runs on
 * every lookup. Most methods first ask PatchProxy and return its result when it reports
 * isSupported.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.gecko2;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.crossplatform_api.utils.gecko.GeckoUtils;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 离线包管理入口
 */
public class OfflineBundleManager implements AccessKeyProvider {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Created eagerly when the class loads, so AppContextManager must already return an
     * application context by then. Construction also resolves the access key and builds the
     * client.
     */
    private static OfflineBundleManager instance = new OfflineBundleManager();
    private static boolean enabled = true;
    private String accessKey;
    /**
     * Must stay declared before geckoClient, because that initializer reaches getBaseOfflineDir,
     * which reads filesDir. If filesDir were still null, new File(null, "offlineX") would give a
     * relative path.
     */
    private File filesDir = AppContextManager.INSTANCE.getApplicationContext().getFilesDir();
    private final GeckoClient2 geckoClient = new GeckoClient2(getAccessKey(), getBaseOfflineRootDir());

    private OfflineBundleManager() {
    }

    public static OfflineBundleManager getInstance() {
        return instance;
    }

    public GeckoClient2 getGeckoClient() {
        return geckoClient;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public String getOfflineRootDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2620);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With key K this is <filesDir>/offlineX/K; the mkdirs result is not checked, so a
        // directory that already exists is fine.
        File file = new File(getBaseOfflineRootDir(), getAccessKey());
        file.mkdirs();
        String path = file.getPath();
        Log.d("GeckoX", "offlineRootDir.path:" + path);
        return path;
    }

    public String getBaseOfflineRootDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2626);
        if (result.isSupported) {
            return (String) result.result;
        }
        Log.d("GeckoX", "offlineRootDirWithoutAccessKey");
        String path = getBaseOfflineDir().getPath();
        Log.d("GeckoX", "offlineRootDirWithoutAccessKey.path:" + path);
        return path;
    }

    public File getBaseOfflineDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2621);
        if (result.isSupported) {
            return (File) result.result;
        }
        File file = new File(filesDir, getOfflineDirName());
        file.mkdirs();
        return file;
    }

    public String getOfflineDirName() {
        return "offlineX";
    }

    public List<Pattern> getUrlPatterns() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2627);
        if (result.isSupported) {
            return (List) result.result;
        }
        return GeckoConfig2.getUrlPatterns();
    }

    public boolean canUpdate() {
        return true;
    }

    public String getGeckoHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2623);
        if (result.isSupported) {
            return (String) result.result;
        }
        return GeckoConfig2.getFixedHost();
    }

    public static boolean isOfflineMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 2622);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only when GeckoUtils.isLocalTest() holds and the env is anything but "online".
        boolean isOnline = "online".equals(GeckoUtils.getEnv());
        return GeckoUtils.isLocalTest() && !isOnline;
    }

    @Override
    public String getAccessKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2628);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty cache triggers resolution. Once a non-empty key is stored, it stays
        // fixed for the instance's lifetime even if the env changes later.
        if (TextUtils.isEmpty(accessKey)) {
            // Outside offline mode this yields GeckoUrls.ONLINE_ACCESS_KEY; in offline mode it
            // yields the BOE or test key from GeckoConfig2.getEnvHost.
            accessKey = !isOfflineMode() ? getDefaultAccessKey() : getOnlineAccessKey();
        }
        return accessKey;
    }

    private String getDefaultAccessKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2624);
        if (result.isSupported) {
            return (String) result.result;
        }
        return GeckoConfig2.getOnlineHost();
    }

    private String getOnlineAccessKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2630);
        if (result.isSupported) {
            return (String) result.result;
        }
        return GeckoConfig2.getEnvHost();
    }
}
