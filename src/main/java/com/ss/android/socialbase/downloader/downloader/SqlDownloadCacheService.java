/*
 * Hosts the download SQL cache in its own Android service so clients can bind to it.
 * startServiceAndBind both binds and starts the service. onCreate hands the application context to
 * DownloadComponentManager. onBind then takes the cache from that manager and returns it as the
 * binder when it is one. Every lifecycle method first asks PatchProxy, and when the proxy reports
 * the call as supported, its result replaces the method body. Start requests pass through
 * interceptOnStartCommand, which can force START_NOT_STICKY.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.utils.DeviceUtil;
import com.ss.android.socialbase.downloader.impls.DefaultDownloadCache;
import com.ss.android.socialbase.downloader.logger.Logger;

public class SqlDownloadCacheService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = SqlDownloadCacheService.class.getSimpleName();

    /**
     * A null context makes this a silent no-op. Any failure from binding or starting is logged
     * rather than thrown, so callers cannot tell whether the service came up.
     */
    public static void startServiceAndBind(Context context, ServiceConnection serviceConn) {
        if (PatchProxy.proxy(new Object[]{context, serviceConn}, null, changeQuickRedirect, true, 18846).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            Intent serviceIntent = new Intent(context, SqlDownloadCacheService.class);
            // Binding happens only when a connection is given. BIND_AUTO_CREATE creates the
            // service if needed, and the later startService keeps it alive independently of that
            // binding.
            if (serviceConn != null) {
                context.bindService(serviceIntent, serviceConn, BIND_AUTO_CREATE);
            }
            context.startService(serviceIntent);
        } catch (Throwable e) {
            Logger.globalError(TAG, "startServiceAndBind", "Exception:" + e.toString());
        }
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18845).isSupported) {
            return;
        }
        super.onCreate();
        // Android runs onCreate before onBind, so the context is set before onBind queries
        // DownloadComponentManager for the cache.
        DownloadComponentManager.setAppContext(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 18844);
        if (result.isSupported) {
            return (IBinder) result.result;
        }
        IDownloadCache downloadCache = DownloadComponentManager.getDownloadCache();
        ISqlDownloadCache sqlCache = null;
        // A DefaultDownloadCache wraps an inner SQL cache, so that inner cache is used. Any other
        // cache is used directly only if it is itself an ISqlDownloadCache.
        if (downloadCache instanceof DefaultDownloadCache) {
            sqlCache = ((DefaultDownloadCache) downloadCache).getSqlDownloadCache();
        } else if (downloadCache instanceof ISqlDownloadCache) {
            sqlCache = (ISqlDownloadCache) downloadCache;
        }
        if (sqlCache instanceof IBinder) {
            return (IBinder) sqlCache;
        }
        // A plain Binder lets the bind succeed while exposing no cache methods.
        return new Binder();
    }

    // Runs the service's own start handling, then forces START_NOT_STICKY when the device asks for interception.
    public static int interceptOnStartCommand(SqlDownloadCacheService service, Intent intent, int flags, int startId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{service, intent, new Integer(flags), new Integer(startId)}, null,
                changeQuickRedirect, true, 18843);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The subclass-overridable default runs first. Its mode is returned unless the device
        // check asks for interception. An exception from that check is printed and ignored.
        int startMode = service.defaultOnStartCommand(intent, flags, startId);
        try {
            if (DeviceUtil.shouldInterceptService()) {
                Log.d("ActivityManager",
                        "intercept service onStartCommand " + startMode + " ----  " + service.getClass().getName());
                return START_NOT_STICKY;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return startMode;
    }

    /**
     * Public and non-final, so subclasses can supply a different start mode. The base class never
     * asks to be restarted.
     */
    public int defaultOnStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this,
                changeQuickRedirect, false, 18847);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Routed through the static helper so the interception rule applies to every start
        // request.
        return interceptOnStartCommand(this, intent, flags, startId);
    }
}
