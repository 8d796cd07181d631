/*
 * Robolectric tests set the active network on the shadow ConnectivityManager, then ask the network
 * state service from ServiceManager for the network type. The answer is compared against
 * NetworkUtils' enum values: Wi-Fi gives WIFI, a mobile connection with the LTE subtype gives
 * MOBILE_4G, and no active network gives NONE.
 */
package com.bytedance.lifeservice.crm.netrequest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.lifeservice.crm.netrequest.service.INetworkStateService;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The network state service bound for ServiceManager reports the kind of the active connection. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class NetworkStateServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The service reads this shadow's active network info, so each call replaces what the previous
     * one set, and null means no connection.
     */
    private void setActive(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void boundServiceReportsWifiFromTheActiveConnection() {
        setActive(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        INetworkStateService service = ServiceManager.get().getService(INetworkStateService.class);
        assertEquals(NetworkUtils.NetworkType.WIFI.getValue(), service.getNetworkType(context));
    }

    @Test
    public void mobileSubtypeGivesItsGenerationAndNoConnectionGivesNone() {
        // The service is looked up once, and its answer must follow each later change of the
        // active network.
        INetworkStateService service = ServiceManager.get().getService(INetworkStateService.class);
        setActive(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals(NetworkUtils.NetworkType.MOBILE_4G.getValue(), service.getNetworkType(context));
        setActive(null);
        assertEquals(NetworkUtils.NetworkType.NONE.getValue(), service.getNetworkType(context));
    }
}
