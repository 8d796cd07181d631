/*
 * Implements the NetworkClient contract on top of the ICommonApi Retrofit service. Each request
 * splits its full URL into a base, used to create the service, and a path with query, passed as
 * @Url. Header maps become Header lists. The caller's addCommonParams flag is used, or false when
 * no context is given. The POST variants rethrow any failure as CommonHttpException, carrying the
 * HTTP status when the failure is an HttpResponseException and 0 otherwise; get lets exceptions
 * through unchanged.
 */
package com.bytedance.lifeservice.crm.app_base.inittask.tracker;

import android.net.Uri;
import android.util.Pair;

import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.common.utility.NetworkClient;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RetrofitNetworkClient extends NetworkClient {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * A null map gives null rather than an empty list. Entries keep the map's iteration order.
     */
    private static List<Header> toHeaderList(Map<String, String> builtinHeaders) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builtinHeaders}, null, changeRedirect, true, 1072);
        if (proxy.isSupported) {
            return (List) proxy.result;
        } else if (builtinHeaders == null) {
            return null;
        } else {
            List<Header> headerList = new ArrayList<>();
            for (Map.Entry<String, String> header2 : builtinHeaders.entrySet()) {
                headerList.add(new Header(header2.getKey(), header2.getValue()));
            }
            return headerList;
        }
    }

    private static Pair<String, String> splitUrl(String url) throws Exception {
        String query;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeRedirect, true, 1075);
        if (proxy.isSupported) {
            return (Pair) proxy.result;
        }
        Uri uri = Uri.parse(url);
        StringBuilder baseUrl = new StringBuilder();
        String scheme = uri.getScheme();
        String host = uri.getHost();
        int port = uri.getPort();
        if (host != null) {
            if (scheme != null) {
                baseUrl.append(scheme);
                baseUrl.append("://");
            }
            baseUrl.append(host);
            // Uri.getPort returns -1 when the URL has no port, so no ":" is added in that case.
            if (port > 0) {
                baseUrl.append(':');
                baseUrl.append(port);
            }
        }
        String path = uri.getPath();
        // The query is put back on the path so it reaches the request through @Url.
        if ((query = uri.getQuery()) != null) {
            path = path + "?" + query;
        }
        return new Pair<>(baseUrl.toString(), path);
    }

    @Override
    public String get(String url, Map<String, String> requestHeaders, NetworkClient.ReqContext reqContext) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, requestHeaders, reqContext}, this, changeRedirect, false, 1073);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Pair<String, String> split = splitUrl(url);
        return (String) RetrofitUtils.createSsService((String) split.first, ICommonApi.class).get(-1, (String) split.second, toHeaderList(requestHeaders), reqContext != null ? reqContext.addCommonParams : false).execute().body();
    }

    @Override
    public String post(String url, List<Pair<String, String>> parameters, Map<String, String> requestHeaders, NetworkClient.ReqContext reqContext) throws CommonHttpException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, parameters, requestHeaders, reqContext}, this, changeRedirect, false, 1074);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            Pair<String, String> split = splitUrl(url);
            ICommonApi api = RetrofitUtils.createSsService((String) split.first, ICommonApi.class);
            List<Header> headerList = toHeaderList(requestHeaders);
            // LinkedHashMap keeps the parameters in order. When a key repeats, the later pair's
            // value replaces the earlier one.
            Map<String, String> fields = new LinkedHashMap<>();
            if (parameters != null) {
                for (Pair<String, String> pair : parameters) {
                    fields.put(pair.first, pair.second);
                }
            }
            return (String) api.postForm(-1, (String) split.second, fields, headerList, reqContext != null ? reqContext.addCommonParams : false).execute().body();
        } catch (Exception e) {
            // An HTTP error keeps its status code; any other failure, such as a URL parse error,
            // is reported with code 0.
            if (e instanceof HttpResponseException) {
                throw new CommonHttpException(((HttpResponseException) e).getStatusCode(), e.getMessage());
            }
            throw new CommonHttpException(0, e.getMessage());
        }
    }

    @Override
    public String post(String url, byte[] data, Map<String, String> requestHeaders, NetworkClient.ReqContext reqContext) throws CommonHttpException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, data, requestHeaders, reqContext}, this, changeRedirect, false, 1076);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            Pair<String, String> split = splitUrl(url);
            ICommonApi api = RetrofitUtils.createSsService((String) split.first, ICommonApi.class);
            String mimeType = null;
            // Content-Type is moved from the header map onto the body's mime type. The removal
            // changes the caller's map, and when there is no such header the mime type stays null.
            if (requestHeaders != null) {
                mimeType = requestHeaders.get("Content-Type");
                requestHeaders.remove("Content-Type");
            }
            return (String) api.postData(-1, (String) split.second, new TypedByteArray(mimeType, data), toHeaderList(requestHeaders), reqContext != null ? reqContext.addCommonParams : false).execute().body();
        } catch (Exception e) {
            if (e instanceof HttpResponseException) {
                throw new CommonHttpException(((HttpResponseException) e).getStatusCode(), e.getMessage());
            }
            throw new CommonHttpException(0, e.getMessage());
        }
    }

    @Override
    public byte[] postDataStream(String url, byte[] data, Map<String, String> requestHeaders, NetworkClient.ReqContext reqContext) throws CommonHttpException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, data, requestHeaders, reqContext}, this, changeRedirect, false, 1077);
        InputStream in = null;
        ByteArrayOutputStream outputStream = null;
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        try {
            Pair<String, String> split = splitUrl(url);
            ICommonApi api = RetrofitUtils.createSsService((String) split.first, ICommonApi.class);
            String mimeType = null;
            if (requestHeaders != null) {
                mimeType = requestHeaders.get("Content-Type");
                requestHeaders.remove("Content-Type");
            }
            in = ((TypedInput) api.postDataStream(-1, (String) split.second, new TypedByteArray(mimeType, data), toHeaderList(requestHeaders), reqContext != null ? reqContext.addCommonParams : false).execute().body()).in();
            outputStream = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            // Reads in 1024-byte chunks until read returns -1, then returns everything collected.
            // An empty body gives an empty array.
            while (true) {
                int bytesRead = in.read(bytes);
                if (bytesRead == -1) {
                    return outputStream.toByteArray();
                }
                outputStream.write(bytes, 0, bytesRead);
            }
        } catch (Exception e) {
            if (e instanceof HttpResponseException) {
                throw new CommonHttpException(((HttpResponseException) e).getStatusCode(), e.getMessage());
            }
            throw new CommonHttpException(0, e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }
}
