/*
 * Carries the settings every cert flow config shares: a context, a string map exposed as headers,
 * a theme environment, a dialog provider, a debug flag and a scene. A Builder collects them
 * through chained setters, which return the concrete builder type by an unchecked cast. The
 * subclass config's constructor then copies them into final fields. setParams and addParam first
 * let a hotfix patch redirect supply the result.
 */
package com.ss.android.bytedcert.base2;

import android.content.Context;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.config.ThemeConfig;
import com.ss.android.cert.manager.depend.DialogProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Immutable snapshot of a builder's settings; subclasses pass their own builder type as B so
 * chained setters keep returning it.
 */
public abstract class BaseCertConfig<B extends BaseCertConfig.Builder<?>> {
    private final Context context;
    private final Map<String, String> headers;
    private final ThemeConfig env;

    public ThemeConfig getEnv() {
        return env;
    }

    private final boolean debug;
    private final DialogProvider listener;
    private final String scene;

    /**
     * Copies the builder fields once, so later builder changes don't reach this config, except
     * through the headers map, which is shared, not copied.
     */
    protected BaseCertConfig(B builder) {
        context = builder.context;
        headers = builder.headers;
        env = builder.env;
        listener = builder.listener;
        debug = builder.debug;
        scene = builder.scene;
    }

    public Context getContext() {
        return context;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isDebug() {
        return debug;
    }


    public DialogProvider getListener() {
        return listener;
    }

    public String getScene() {
        return scene;
    }

    /**
     * Fluent builder base; B is the concrete builder type that each setter casts "this" to, so a
     * subclass must declare itself as B.
     */
    public abstract static class Builder<B extends Builder<?>> {
        /**
         * Static hotfix hook. When a patch supports setParams or addParam, its result is returned
         * as the builder and the normal body is skipped.
         */
        public static ChangeQuickRedirect redirect;
        Context context;
        Map<String, String> headers;
        ThemeConfig env;
        DialogProvider listener;
        /**
         * Debug starts on, so a config built without setDebug(false) runs in debug mode.
         */
        boolean debug = true;
        String scene;

        /**
         * Only the context is required. Every other value keeps its default (null, or true for
         * debug) until a setter changes it.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The first non-null map is adopted as is, not copied, so later calls and addParam write
         * into the caller's map. A null argument is ignored once a map exists.
         */
        public B setParams(Map<String, String> headers) {
            // The patch result is cast to B unchecked, so a patch must return an object of the
            // concrete builder type.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{headers}, this, redirect, false, 11651);
            if (proxy.isSupported) {
                return (B)proxy.result;
            }
            if (this.headers == null) {
                this.headers = headers;
            } else if (headers != null) {
                // putAll overwrites matching keys: setParams({a:1}) then setParams({a:2}) leaves a
                // mapped to 2 in the first map.
                this.headers.putAll(headers);
            }
            return (B) this;
        }

        public B addParam(String key, String value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, redirect, false, 11652);
            if (proxy.isSupported) {
                return (B)proxy.result;
            }
            // Headers stay null until the first header is added, so getHeaders may return null.
            if (this.headers == null) {
                this.headers = new HashMap<>();
            }
            // Order matters: addParam("x","1") before any setParams makes a new HashMap. A later
            // setParams(m) then copies m into it instead of adopting m.
            this.headers.put(key, value);
            return (B) this;
        }

        /**
         * setDebug and setScene skip the patch check, so a redirect cannot replace them.
         */
        public B setDebug(boolean debug) {
            this.debug = debug;
            return (B) this;
        }

        public B setScene(String scene) {
            this.scene = scene;
            return (B) this;
        }
    }
}
