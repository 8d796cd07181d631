// Stand-in for the network SDK's TTNetInit (absent here). Without the native network stack there
// is no quality estimator, so the estimates stay at 0 (unknown) until the stack reports any.
// Initialisation keeps the app's depends and hands its request hooks to NetworkParams; requests
// go through okhttp, so no Cronet engine starts.
package com.bytedance.ttnet;

import android.app.Application;
import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.melveren.a.a_2;

public final class TTNetInit {
    private static volatile int effectiveConnectionType;
    private static final NetworkQuality NETWORK_QUALITY = new NetworkQuality();

    private static volatile ITTNetDepend melveRenDepend;
    private static volatile a_2 cronetDepend;
    private static volatile boolean bypassOfflineCheck;
    private static volatile boolean initialized;

    private TTNetInit() {
    }

    public static void setMelveRenDepend(ITTNetDepend depend) {
        melveRenDepend = depend;
    }

    public static ITTNetDepend getMelveRenDepend() {
        return melveRenDepend;
    }

    public static void setCronetDepend(a_2 depend) {
        cronetDepend = depend;
    }

    public static a_2 getCronetDepend() {
        return cronetDepend;
    }

    public static void setBypassOfflineCheck(boolean bypass) {
        bypassOfflineCheck = bypass;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static <T> void tryInitMelveRen(Context context, Application application,
                                           NetworkParams.ApiProcessHook<T> apiProcessHook,
                                           NetworkParams.MonitorProcessHook<T> monitorProcessHook,
                                           Object commandListener, boolean mainProcess) {
        NetworkParams.setApiProcessHook(apiProcessHook);
        NetworkParams.setMonitorProcessHook(monitorProcessHook);
        initialized = true;
        if (apiProcessHook != null) {
            apiProcessHook.onTryInit();
        }
    }

    public static int getEffectiveConnectionType() {
        return effectiveConnectionType;
    }

    public static NetworkQuality getNetworkQuality() {
        return NETWORK_QUALITY;
    }
}
