/*
 * Feeds the JS bridge permission system the values it asks for: region, app id, version, device
 * id, access key, namespaces, cache size, a worker executor, a URL filter, local storage and a
 * POST transport. A settings object read once at class load can hook three of these paths: it can
 * turn network POSTs into immediate failures, replace the value stored for a key, or replace the
 * value read back. The bundled whitelist comes from the first entry of an asset zip, and
 * gateway-host URLs are rewritten before permission checks. Each method first asks the patch proxy
 * and returns its result when it reports support.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.scan;

import android.net.Uri;
import android.util.Log;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.ies.web.jsbridge2.IBridgePermissionConfigurator;
import com.bytedance.keva.Keva;
import com.bytedance.lifeservice.crm.crossplatform_api.gecko2.OfflineBundleManager;
import com.bytedance.lifeservice.crm.crossplatform_api.settings.CrossPlatformSetting;
import com.bytedance.lifeservice.crm.crossplatform_api.settings.XBridgeSettings;
import com.bytedance.lifeservice.crm.utils.log.LsLog;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.common.applog.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.ZipInputStream;

public class JsBridge2PermissionConfigurator implements IBridgePermissionConfigurator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once when the class loads and shared by every instance and by the storage objects
     * below; when null, none of the request, write or read hooks apply.
     */
    private static final XBridgeSettings permissionListConfig = SettingsManager.obtain(CrossPlatformSetting.class).getJsbPermissionListConfig();
    /**
     * One single-thread executor per configurator instance, so queued tasks run one at a time in
     * submission order; provideWorkerExecutor hands out this same object on every call.
     */
    Executor workerExecutor = Executors.newSingleThreadExecutor();

    /**
     * Service declaration used by doPost: the full URL is supplied per call, body and header list
     * are sent as given, and the response body comes back as a String.
     */
    interface NetRequest {
        @POST
        Call<String> postBody(@Url String url, @Body TypedOutput body, @HeaderList List<Header> headers);
    }

    /**
     * Package-private, so instances are created from this package, as
     * JsBridge2ConfigImpl.getConfigurator does.
     */
    JsBridge2PermissionConfigurator() {
    }

    @Override
    public IBridgePermissionConfigurator.RegionConfig provideRegionConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3928);
        if (proxyResult.isSupported) {
            return (IBridgePermissionConfigurator.RegionConfig) proxyResult.result;
        }
        Log.d("JsBridge2Configurator", "provideRegionConfig");
        // Region is fixed to CN regardless of device or settings.
        return IBridgePermissionConfigurator.RegionConfig.CN;
    }

    @Override
    public int provideAppId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3921);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        Log.d("JsBridge2Configurator", "provideAppId");
        // Looked up from the app context on each call rather than cached here.
        return AppContextManager.INSTANCE.getAppId();
    }

    // Reads the bundled permission whitelist from the first entry of the assets zip.
    @Override
    public String providePermissionConfigResponse() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3923);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Log.d("JsBridge2Configurator", "providePermissionConfigResponse");
        try {
            StringBuilder builder = new StringBuilder();
            InputStream assetStream = AppContextManager.INSTANCE.getApplicationContext().getAssets()
                    .open("jsb_whitelist.zip");
            ZipInputStream zipStream = new ZipInputStream(assetStream);
            // Only the first zip entry is read; an archive with no entries yields an empty string
            // rather than null.
            if (zipStream.getNextEntry() != null) {
                byte[] buffer = new byte[1024];
                while (true) {
                    // Reads up to 1024 bytes per pass, turning each chunk into a String with the
                    // platform default charset and appending it, until read returns -1 at the end
                    // of the entry.
                    int read = zipStream.read(buffer, 0, 1024);
                    if (read < 0) {
                        break;
                    }
                    builder.append(new String(buffer, 0, read));
                }
            }
            zipStream.close();
            Log.d("JsBridge2Configurator", "sb.toString();" + builder.toString());
            return builder.toString();
        } catch (IOException e) {
            Log.d("JsBridge2Configurator", "sb.toString()e ", e);
            return null;
        }
    }

    @Override
    public String provideAppVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3924);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Log.d("JsBridge2Configurator", "provideAppVersion");
        return AppContextManager.INSTANCE.getBussinessVersionName();
    }

    @Override
    public String provideDeviceId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3926);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Log.d("JsBridge2Configurator", "provideDeviceId");
        return AppLog.getServerDeviceId();
    }

    @Override
    public String provideGeckoAccessKey() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3925);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Log.d("JsBridge2Configurator", "provideGeckoAccessKey");
        // Taken from the offline bundle manager singleton each time it is requested.
        return OfflineBundleManager.getInstance().getAccessKey();
    }

    @Override
    public Collection<String> provideNamespaces() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3916);
        if (proxyResult.isSupported) {
            return (Collection) proxyResult.result;
        }
        Log.d("JsBridge2Configurator", "provideNamespaces");
        // A new one-element list is built on every call, so a caller that modifies it does not
        // affect later results.
        List<String> namespaces = new LinkedList<>();
        namespaces.add("webcast");
        return namespaces;
    }

    @Override
    public void doPost(String url, Map<String, String> headers, String contentType, byte[] body, IBridgePermissionConfigurator.PostCallback permissionCallback) {
        if (!PatchProxy.proxy(new Object[]{url, headers, contentType, body, permissionCallback}, this, changeQuickRedirect, false, 3927).isSupported) {
            Log.d("JsBridge2Configurator", "doPost");
            // The network path runs when there is no settings object or its request hook is off;
            // otherwise the callback fails at once with a "read from settings" throwable and
            // nothing is sent.
            if (permissionListConfig == null || !permissionListConfig.isRequestHooked()) {
                try {
                    NetRequest service = RetrofitUtils.createSsService(url, NetRequest.class);
                    // Caller headers are copied first and Content-Type is appended last, so a
                    // Content-Type already in the map is sent alongside the explicit one rather
                    // than replaced.
                    List headerList = new ArrayList();
                    if (headers != null) {
                        for (Map.Entry<String, String> entry : headers.entrySet()) {
                            headerList.add(new Header(entry.getKey(), entry.getValue()));
                        }
                    }
                    headerList.add(new Header("Content-Type", contentType));
                    // execute() is synchronous, so doPost blocks its calling thread until the
                    // response arrives and then calls onSuccess on that same thread; a null body
                    // is passed through as is.
                    String responseBody = (String) service.postBody(url, new TypedByteArray(contentType, body), headerList).execute().body();
                    Log.d("JsBridge2Configurator", "doPost onSuccess:" + responseBody);
                    permissionCallback.onSuccess(responseBody);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("JsBridge2Configurator", "doPost onFailed:" + e);
                    permissionCallback.onFailed(e);
                }
            } else {
                permissionCallback.onFailed(new Throwable("read from settings"));
                LsLog.debug("JsBridge2Configurator", "read from settings");
            }
        }
    }

    @Override
    public IBridgePermissionConfigurator.LocalStorage provideLocalStorage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3917);
        if (proxyResult.isSupported) {
            return (IBridgePermissionConfigurator.LocalStorage) proxyResult.result;
        }
        LsLog.debug("JsBridge2Configurator", "provideLocalStorage");
        // A new storage object is returned per call, but every instance uses the same named repo,
        // so values written through one are visible through another.
        return new IBridgePermissionConfigurator.LocalStorage() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void write(String key, String value) {
                if (!PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 3915).isSupported) {
                    // The repo is opened on each write with the same name and mode argument that
                    // read uses, keeping both sides on one store.
                    Keva sp = Keva.getRepo("jsbridge2-permission", 1);
                    LsLog.debug("JsBridge2Configurator", "write: key = " + key);
                    if (JsBridge2PermissionConfigurator.permissionListConfig == null || !JsBridge2PermissionConfigurator.permissionListConfig.isWriteHooked()) {
                        sp.storeString(key, value);
                        LsLog.debug("JsBridge2Configurator", "write: value = " + value);
                        return;
                    }
                    // With the write hook on, the caller's value is discarded: write(k, v) stores
                    // getWriteHookValue(k), never v.
                    String valueForKey = JsBridge2PermissionConfigurator.permissionListConfig.getWriteHookValue(key);
                    sp.storeString(key, valueForKey);
                    LsLog.debug("JsBridge2Configurator", "write: hookValue = " + valueForKey);
                }
            }

            @Override
            public void read(String key, IBridgePermissionConfigurator.LocalStorage.ValueCallback valueCallback) {
                if (!PatchProxy.proxy(new Object[]{key, valueCallback}, this, changeQuickRedirect, false, 3914).isSupported) {
                    LsLog.debug("JsBridge2Configurator", "read: key = " + key);
                    if (JsBridge2PermissionConfigurator.permissionListConfig == null || !JsBridge2PermissionConfigurator.permissionListConfig.isReadHooked()) {
                        // A missing key is reported as an empty string, not null, and the callback
                        // runs synchronously on the caller's thread.
                        String value = Keva.getRepo("jsbridge2-permission", 1).getString(key, "");
                        valueCallback.onValue(value);
                        LsLog.debug("JsBridge2Configurator", "read: value = " + value);
                        return;
                    }
                    // With the read hook on, storage is not consulted at all; the hook's value for
                    // the key goes straight to the callback.
                    String valueForKey = JsBridge2PermissionConfigurator.permissionListConfig.getReadHookValue(key);
                    valueCallback.onValue(valueForKey);
                    LsLog.debug("JsBridge2Configurator", "read: hookValue = " + valueForKey);
                }
            }
        };
    }

    @Override
    public Executor provideWorkerExecutor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3922);
        if (proxyResult.isSupported) {
            return (Executor) proxyResult.result;
        }
        Log.d("JsBridge2Configurator", "provideWorkerExecutor");
        return this.workerExecutor;
    }

    @Override
    public IBridgePermissionConfigurator.PermissionCheckUrlFilter providePermissionCheckUrlFilter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3918);
        if (proxyResult.isSupported) {
            return (IBridgePermissionConfigurator.PermissionCheckUrlFilter) proxyResult.result;
        }
        Log.d("JsBridge2Configurator", "providePermissionCheckUrlFilter");
        // Every URL is passed through rewriteBoeGatewayHost before the permission check sees it.
        return url -> rewriteBoeGatewayHost(url);
    }

    // Strips the gateway suffix (and the dot before it) from the host, keeping any explicit port.
    private static String rewriteBoeGatewayHost(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 3920);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        String host = uri.getHost();
        if (host != null && host.endsWith("staging-proxy.example")) {
            String prefix = host.substring(0, host.length() - "staging-proxy.example".length() - 1);
            builder.authority(prefix + (uri.getPort() == -1 ? "" : ":" + uri.getPort()));
        }
        return builder.toString();
    }

    @Override
    public int providePermissionCacheCapacity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3919);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        Log.d("JsBridge2Configurator", "providePermissionCacheCapacity");
        // Fixed at 128, independent of settings or device.
        return 128;
    }
}
