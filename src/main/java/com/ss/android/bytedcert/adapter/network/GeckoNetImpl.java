/*
 * Implements the geckox INetWork contract on top of one Retrofit service, which the constructor
 * builds against the certification scheme plus the gecko host. GET requests and JSON-body POST
 * requests go through UrlUtils.parseUrl and then appendQuery, so the parsed path is sent with the
 * original query string kept. The form POST turns its pairs into a field map. All three request
 * methods wrap the status, body, reason phrase and a header map into a geckox Response.
 * downloadFile streams the body into the caller's BufferOutputStream, resuming at an offset
 * through a Range header. Every method except appendQuery first lets PatchProxy take over the
 * call.
 */
package com.ss.android.bytedcert.adapter.network;

import android.util.Pair;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.geckox.buffer.stream.BufferOutputStream;
import com.bytedance.geckox.net.INetWork;
import com.bytedance.geckox.net.Response;
import com.bytedance.geckox.utils.CloseableUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.cert.manager.constants.UrlConstant;
import com.ss.android.cert.manager.CertLogger;

import java.io.BufferedInputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeckoNetImpl implements INetWork {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String host = "gecko.service.example";
    /**
     * Created once in the constructor and shared by all request methods, so every call resolves
     * against the same scheme and gecko host.
     */
    private final GeckoNetApi api;
    private final String tag = GeckoNetImpl.class.getSimpleName();

    /**
     * Retrofit declaration of the four calls: the form POST sends its map as url-encoded fields,
     * and the download is marked streaming so its body can be read as a stream.
     */
    public interface GeckoNetApi {
        @GET
        Call<String> doGet(@Url String path);

        @FormUrlEncoded
        @POST
        Call<String> doPost(@Url String path, @FieldMap Map<String, String> params);

        @POST
        Call<String> postBody(@Url String path, @Body TypedOutput body);

        /**
         * A null header list is passed when the download starts at offset zero.
         */
        @Streaming
        @GET
        Call<TypedInput> downloadFile(@Url String path, @HeaderList List<Header> headerListList);
    }

    public GeckoNetImpl() {
        api = RetrofitUtils.createSsService(UrlConstant.getScheme() +
                UrlConstant.getGeckoHost(), GeckoNetApi.class);
    }

    @Override
    public Response doGet(String url) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 10905);
        if (result.isSupported) {
            return (Response) result.result;
        }
        // parseUrl fills params from the query string and returns the path in second; the query
        // string from the url is appended back to that path before the GET.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        Pair<String, String> urlWithParam = UrlUtils.parseUrl(url, params);
        SsResponse<String> response = api.doGet(appendQuery(urlWithParam.second, url)).execute();
        CertLogger.error(tag, "do get " + urlWithParam.second);
        // Header names go through convertHeaders, so a repeated header name keeps only its last
        // value.
        return new Response(convertHeaders(response.headers()), response.body(), response.code(), response.raw().getReason());
    }

    @Override
    public Response doPost(String url, List<Pair<String, String>> params) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, params}, this, changeQuickRedirect, false, 10902);
        if (result.isSupported) {
            return (Response) result.result;
        }
        // Pairs are flattened into a HashMap, so field order is lost and a repeated key keeps its
        // last value; for example [("a","1"),("a","2")] sends only a=2. A null or empty list sends
        // no fields.
        HashMap<String, String> paramsMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(params)) {
            for (Pair<String, String> item : params) {
                paramsMap.put(item.first, item.second);
            }
        }
        CertLogger.error(tag, "do post " + url);
        SsResponse<String> response = api.doPost(url, paramsMap).execute();
        return new Response(convertHeaders(response.headers()), response.body(), response.code(), response.raw().getReason());
    }

    @Override
    public Response doPost(String url, String body) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, body}, this, changeQuickRedirect, false, 10904);
        if (result.isSupported) {
            return (Response) result.result;
        }
        // The string body is encoded as UTF-8 and sent as application/json, so body must be
        // non-null.
        TypedByteArray typedInput = new TypedByteArray("application/json", body.getBytes(Charset.forName("UTF-8")));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // As in doGet, the parsed path is posted with the query string from the url appended.
        Pair<String, String> urlWithParam = UrlUtils.parseUrl(url, params);
        SsResponse<String> response = api.postBody(appendQuery(urlWithParam.second, url), typedInput).execute();
        CertLogger.error(tag, "do post 2" + urlWithParam.second);
        return new Response(convertHeaders(response.headers()), response.body(), response.code(), response.raw().getReason());
    }

    @Override
    public void downloadFile(String url, long startOffset, BufferOutputStream bufferOutputStream) throws Exception {
        if (PatchProxy.proxy(new Object[]{url, startOffset, bufferOutputStream}, this, changeQuickRedirect, false,
                10903).isSupported) {
            return;
        }
        BufferedInputStream inputStream = null;
        // Stays 0 if the failure happens before a response arrives, and the error message then
        // shows code 0.
        int code = 0;
        try {
            CertLogger.error(tag, "downloadFile " + url);
            // A positive startOffset is sent as a Range header so the download resumes there.
            List<Header> headers = null;
            // For example, a startOffset of 1024 sends "bytes=1024-". Zero or a negative offset
            // sends no Range header, so the whole file is requested.
            if (startOffset > 0) {
                headers = new ArrayList<>();
                headers.add(new Header("Range", "bytes=" + startOffset + "-"));
            }
            SsResponse<TypedInput> response = api.downloadFile(url, headers).execute();
            code = response.code();
            inputStream = new BufferedInputStream(response.body().in());
            // Copies in chunks of up to 2048 bytes, writing exactly the count each read returns,
            // until read reports end of stream with -1.
            byte[] bytes = new byte[2048];
            int len = -1;
            while ((len = inputStream.read(bytes, 0, bytes.length)) != -1) {
                bufferOutputStream.write(bytes, 0, len);
            }
        } catch (Exception e) {
            // Any failure, whether from the request, the read or the write, is rethrown unchecked,
            // with the status code, url and cause message added.
            throw new RuntimeException("downloadFile failed, code: " + code + ", url:" + url + ", caused by:" + e.getMessage(), e);
        } finally {
            // Closes the input side whether or not copying finished; the BufferOutputStream
            // belongs to the caller and stays open.
            CloseableUtils.close(inputStream);
        }
    }

    private String appendQuery(String path, String url) {
        int index = url.indexOf('?');
        return index >= 0 ? path + url.substring(index) : path;
    }

    /**
     * Builds a name-to-value map from the response headers; a null or empty list gives an empty
     * map.
     */
    private Map<String, String> convertHeaders(List<Header> r) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 10906);
        if (result.isSupported) {
            return (Map) result.result;
        }
        HashMap<String, String> headers = new HashMap<>();
        if (!CollectionUtils.isEmpty(r)) {
            for (Header h : r) {
                headers.put(h.getName(), h.getValue());
            }
        }
        return headers;
    }

}
