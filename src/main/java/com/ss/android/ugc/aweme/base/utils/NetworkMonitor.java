/*
 * Tracks the current connection type for the app. A lazily created singleton reads the active
 * NetworkInfo once in its constructor, then reads it again on every connectivity broadcast. Each
 * read goes through updateNetworkType, which maps it to a NetworkType, caches it and pushes it to
 * the listeners. The monitor also registers itself with NetworkUtils.setNetworkTypeInterceptor,
 * and its getNetworkType returns the cached value. activeNetworkInfo is read and written under the
 * NetworkMonitor class lock, while networkType and listeners are touched without it.
 */
package com.ss.android.ugc.aweme.base.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.NetworkUtils.NetworkType;
import com.bytedance.common.utility.NetworkUtils.NetworkTypeInterceptor;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.appcontext.AppContextManager;

import java.util.ArrayList;

// 网络变化的状态监听
public class NetworkMonitor implements NetworkTypeInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called after every recomputation, whether or not the type actually differs from the previous
     * one.
     */
    public interface NetworkChangeListener {
        void onNetworkTypeChanged(NetworkType type);
    }

    /**
     * Holder idiom: INSTANCE, and with it the broadcast receiver, is created only on the first
     * getInstance call, and JVM class initialisation makes that creation happen once.
     */
    private static class SingletonHolder{
        private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    }

    public static NetworkMonitor getInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25330);
        return result.isSupported ? (NetworkMonitor)result.result :  NetworkMonitor.SingletonHolder.INSTANCE;
    }

    /**
     * Iterated in insertion order by updateNetworkType, with no lock around the loop.
     */
    private ArrayList<NetworkChangeListener> listeners = new ArrayList<>();

    /**
     * Stays NONE until the constructor computes the first value, and remains NONE for good if the
     * constructor fails before that.
     */
    private NetworkType networkType = NetworkType.NONE;

    /**
     * Null means there is no active network, which isNetworkAvailable reports as false.
     */
    private NetworkInfo activeNetworkInfo;

    private NetworkMonitor(){
        // Any Exception in setup is swallowed, which leaves type NONE and no receiver, so the
        // monitor then never updates.
        try {
            final ConnectivityManager cm = (ConnectivityManager) AppContextManager.INSTANCE.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetworkInfo = cm.getActiveNetworkInfo();
            // Computed synchronously so getNetworkType has a real value before the first broadcast
            // arrives.
            updateNetworkType(activeNetworkInfo);
            NetworkUtils.setNetworkTypeInterceptor(this);
            // Registered on the application context, so it is tied to the process rather than to a
            // screen; the receiver runs on the main thread.
            AppContextManager.INSTANCE.getApplicationContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    // Written under the same class lock that isNetworkAvailable reads under; the
                    // type mapping below runs outside the lock.
                    synchronized (NetworkMonitor.class) {
                        activeNetworkInfo = info;
                    }
                    updateNetworkType(info);
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e){

        }
    }

    /**
     * True only when there is an active network and it reports itself available.
     */
    public boolean isNetworkAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25334);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else{
            synchronized(NetworkMonitor.class) {
                return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
            }
        }
    }

    /**
     * Null or unavailable info gives NONE, TYPE_WIFI gives WIFI, and TYPE_MOBILE is refined by the
     * radio type. Any other transport falls back to MOBILE. All listeners are then notified; for
     * example, an HSPA radio yields MOBILE_3G.
     */
    private void updateNetworkType(NetworkInfo info) {
        if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 25335).isSupported) {
            if (info == null || !info.isAvailable()) {
                networkType = NetworkType.NONE;
            } else {
                int info_type = info.getType();
                if (ConnectivityManager.TYPE_WIFI == info_type) {
                    networkType = NetworkType.WIFI;
                } else if (info_type == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager telephonyManager = (TelephonyManager) AppContextManager.INSTANCE.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                    // Only the listed radio types count as 3G and only LTE counts as 4G; every
                    // other radio type, including 2G ones, becomes plain MOBILE.
                    switch (telephonyManager.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            networkType = NetworkType.MOBILE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkType = NetworkType.MOBILE_4G;
                            break;
                        default:
                            networkType = NetworkType.MOBILE;
                            break;
                    }
                } else {
                    networkType = NetworkType.MOBILE;
                }
            }
            for (NetworkChangeListener listener : listeners) {
                listener.onNetworkTypeChanged(networkType);
            }
        }
    }

    /**
     * Answers from the cached field without querying the system.
     */
    @Override
    public NetworkUtils.NetworkType getNetworkType() {
        return this.networkType;
    }
}
