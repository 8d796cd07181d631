// Stand-in for the settings SDK's access to the monitor's ensure reporter (not in the repo or a
// registry): the IEnsure bound for ServiceManager, or null when none is.
package com.bytedance.news.common.settings.internal;

import com.bytedance.services.apm.api.IEnsure;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

public class IEnsureWrapper {
    public static IEnsure getInstance() {
        try {
            return ServiceManager.get().getService(IEnsure.class);
        } catch (Throwable t) {
            return null;
        }
    }
}
