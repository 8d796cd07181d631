/*
 * Looks up IEnsure in the ServiceManager registry on every call; the result is not cached, so each
 * call asks the registry again.
 */
package com.bytedance.news.common.settings.internal;

import com.bytedance.services.apm.api.IEnsure;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

/** The app's IEnsure service, or null when it has none. */
public class IEnsureWrapper {
    public static IEnsure getInstance() {
        return ServiceManager.get().getService(IEnsure.class);
    }
}
