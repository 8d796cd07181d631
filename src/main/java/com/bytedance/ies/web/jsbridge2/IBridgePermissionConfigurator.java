/*
 * Lists what a host implements so the bridge can build its permission list: identity values, a
 * POST transport, a key-value store and an executor. Network and storage results come back through
 * callbacks, so an implementation can answer later instead of returning at once.
 */
package com.bytedance.ies.web.jsbridge2;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * What the host gives the bridge for its permission list: region, app id, the bundled list
 * response, app version, device id, offline access key, namespaces, a POST that fetches the list,
 * a local store for it, a worker, the cache capacity and a filter each checked url goes through.
 */
public interface IBridgePermissionConfigurator {
    enum RegionConfig {
        CN,
        SG,
        VA
    }

    /** The answer of the permission-list POST. */
    interface PostCallback {
        void onSuccess(String response);

        void onFailed(Throwable error);
    }

    /** The local store of the fetched list. */
    interface LocalStorage {
        interface ValueCallback {
            void onValue(String value);
        }

        void write(String key, String value);

        /**
         * The value arrives through valueCallback rather than as a return value, so a read can
         * complete asynchronously.
         */
        void read(String key, ValueCallback valueCallback);
    }

    /** Rewrites a url before its permission is checked. */
    interface PermissionCheckUrlFilter {
        String filter(String url);
    }

    RegionConfig provideRegionConfig();

    int provideAppId();

    String providePermissionConfigResponse();

    String provideAppVersion();

    String provideDeviceId();

    String provideGeckoAccessKey();

    Collection<String> provideNamespaces();

    /**
     * body is the raw request payload sent with contentType and headers, and the outcome is
     * reported through callback.
     */
    void doPost(String url, Map<String, String> headers, String contentType, byte[] body, PostCallback callback);

    LocalStorage provideLocalStorage();

    Executor provideWorkerExecutor();

    int providePermissionCacheCapacity();

    PermissionCheckUrlFilter providePermissionCheckUrlFilter();
}
