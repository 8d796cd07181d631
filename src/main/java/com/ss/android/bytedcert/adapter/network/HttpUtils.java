/*
 * Sends HTTP requests through a NetService built by RetrofitUtils and returns the response body as
 * a string. Each public method converts its header map with toHeaders and picks a service with
 * getNetServiceForUrl, or getNetService for multipart. It then builds a call on that service and
 * runs it through executeCall. Calls run on the caller's thread, and any exception from building
 * or executing them reaches the caller. The only shared state is patchRedirect, which every method
 * hands to PatchProxy along with its own constant id.
 */
package com.ss.android.bytedcert.adapter.network;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.retrofit2.mime.TypedString;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.cert.manager.constants.UrlConstant;
import com.ss.android.cert.manager.utils.url.UrlParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpUtils {
    public static ChangeQuickRedirect patchRedirect;

    private static NetService getNetService() {
        // Every method starts with a PatchProxy check; when a patch is installed its result
        // replaces the whole body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 10915);
        if (proxy.isSupported) {
            return (NetService) proxy.result;
        }
        // Relative paths and other non-absolute URLs are resolved against the shared base URL from
        // UrlConstant.
        return RetrofitUtils.createSsService(UrlConstant.getBaseUrl(), NetService.class);
    }

    private static NetService getNetServiceForUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, 10914);
        if (proxy.isSupported) {
            return (NetService) proxy.result;
        } else if (!url.startsWith("http")) {
            return getNetService();
        } else {
            // Absolute URLs get a service bound to their own base URL
            UrlParser urlParser = new UrlParser(url);
            urlParser.parse();
            return RetrofitUtils.createSsService(urlParser.getBaseUrl(), NetService.class);
        }
    }

    /**
     * A null call yields a null response, which the public methods report as "request error"
     * instead of throwing.
     */
    private static SsResponse<String> executeCall(Call<String> call) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{call}, null, patchRedirect, true, 10913);
        if (proxy.isSupported) {
            return (SsResponse) proxy.result;
        }
        // The response stays null when there is no call, which is the case the public methods map
        // to "request error".
        SsResponse<String> response = null;
        if (call != null) {
            // execute() blocks the calling thread until the response arrives, and its exceptions
            // propagate.
            response = call.execute();
        }
        return response;
    }

    /**
     * Returns the raw response body, or the literal "request error" when no response came back;
     * callers cannot tell that from a server body with the same text.
     */
    public static String httpGet(String url, Map<String, String> headers, Map<String, String> params, Object extra) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, headers, params, extra}, null, patchRedirect, true, 10920);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The same url picks the service and is passed to the call as the request URL.
        SsResponse<String> executeCall = executeCall(getNetServiceForUrl(url).doGet(true, url, params, toHeaders(headers), extra));
        if (executeCall == null) {
            return "request error";
        }
        return executeCall.body();
    }

    public static String httpPost(String url, Map<String, String> headers, Map<String, String> params, Object extra) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, headers, params, extra}, null, patchRedirect, true, 10918);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // doPost takes the headers before the params, the opposite order from doGet.
        SsResponse<String> executeCall = executeCall(getNetServiceForUrl(url).doPost(true, url, toHeaders(headers), params, extra));
        if (executeCall == null) {
            return "request error";
        }
        return executeCall.body();
    }

    /**
     * Sends content as a single string body rather than form fields.
     */
    public static String httpPostBody(String url, Map<String, String> headers, String content, Object extra) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, headers, content, extra}, null, patchRedirect, true, 10916);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The whole content goes out as a single TypedString body.
        SsResponse<String> executeCall = executeCall(getNetServiceForUrl(url).postBody(true, url, toHeaders(headers), new TypedString(content), extra));
        if (executeCall == null) {
            return "request error";
        }
        return executeCall.body();
    }

    /**
     * Builds a multipart request; fields and files with empty names, empty values or null bytes
     * are dropped silently rather than sent blank.
     */
    public static String httpPostMultiPart(int maxLength, String url, Map<String, String> headers, Map<String, String> fields, Map<String, Pair<String, byte[]>> files) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(maxLength), url, headers, fields, files}, null, patchRedirect, true, 10917);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Map<String, TypedOutput> parts = new HashMap<>();
        // fields is read without a null check, so a null map throws here.
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with an empty key or value are skipped. For example, {"a": "", "b": "1"}
            // sends only "b".
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                parts.put(key, new TypedString(value));
            }
        }
        // Unlike fields, a null or empty files map is allowed and simply adds no file parts.
        if (files != null && files.size() != 0) {
            for (Map.Entry<String, Pair<String, byte[]>> fileEntry : files.entrySet()) {
                String fileKey = fileEntry.getKey();
                Pair<String, byte[]> file = fileEntry.getValue();
                if (!(TextUtils.isEmpty(fileKey) || file == null)) {
                    String fileName = file.first;
                    byte[] bytes = file.second;
                    // A file part needs both a non-empty file name and non-null bytes.
                    if (!TextUtils.isEmpty(fileName) && bytes != null) {
                        // Every file is sent as application/octet-stream under its given name,
                        // whatever its real type.
                        parts.put(fileKey, new TypedByteArray("application/octet-stream", bytes, fileName));
                    }
                }
            }
        }
        // Always uses the default base-URL service, even for absolute URLs, unlike the other
        // request methods.
        SsResponse<String> executeCall = executeCall(getNetService().postMultiPart(true, maxLength, url, null, parts, toHeaders(headers)));
        if (executeCall == null) {
            return "request error";
        }
        return executeCall.body();
    }

    /**
     * Returns an empty list rather than null for a null or empty map; null keys or values are
     * passed through as they are.
     */
    private static List<Header> toHeaders(Map<String, String> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, null, patchRedirect, true, 10919);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<Header> headerList = new ArrayList<>();
        // Nothing is added for a null or empty map, so the list stays empty.
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry != null) {
                    headerList.add(new Header(entry.getKey(), entry.getValue()));
                }
            }
        }
        return headerList;
    }
}
