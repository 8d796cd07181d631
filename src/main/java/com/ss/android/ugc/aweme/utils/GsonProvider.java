/*
 * Looks up the app's shared Gson through ServiceManager; get() returns whatever implementation is
 * registered there.
 */
package com.ss.android.ugc.aweme.utils;

import com.google.gson.Gson;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

/**
 * @see Gson
 */
public interface GsonProvider {

    static GsonProvider get() {
        return ServiceManager.get().getService(GsonProvider.class);
    }

    Gson getGson();
}
