package com.bytedance.ies.web.jsbridge2;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * What the host gives the bridge for its permission list: region (a), app id (b), the bundled list
 * response (c), app version (d), device id (e), offline access key (f), namespaces (g), a POST that
 * fetches the list (a with url), a local store for it (h), a worker (i), the cache capacity (j) and
 * a filter each checked url goes through (k).
 */
public interface IBridgePermissionConfigurator {
    enum RegionConfig {
        CN,
        SG,
        VA
    }

    /** The answer of the permission-list POST. */
    interface b_2 {
        void a(String response);

        void a(Throwable error);
    }

    /** The local store of the fetched list. */
    interface a_2 {
        interface a_3 {
            void onValue(String value);
        }

        void a(String key, String value);

        void a(String key, a_3 valueCallback);
    }

    /** Rewrites a url before its permission is checked. */
    interface d {
        String a(String url);
    }

    RegionConfig a();

    int b();

    String c();

    String d();

    String e();

    String f();

    Collection<String> g();

    void a(String url, Map<String, String> headers, String contentType, byte[] body, b_2 callback);

    a_2 h();

    Executor i();

    int j();

    d k();
}
