// Stand-in for the service-locator SDK: looks services up in the app's one service registry
// (META-INF/services bindings).
package com.bytedance.news.common.service.manager;

public class ServiceManager {
    public static <T> T getService(Class<T> clz) {
        return com.ss.android.ugc.aweme.framework.services.ServiceManager.get().getService(clz);
    }
}
