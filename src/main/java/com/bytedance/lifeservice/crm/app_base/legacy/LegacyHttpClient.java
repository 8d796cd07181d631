/*
 * Satisfies the IHttpClient interface with methods that are not expected to run. Each of the
 * twelve methods first offers its arguments to PatchProxy.proxy and returns the patch's result
 * when it is supported. Otherwise it calls Ensure.ensureNotReachHere with a message naming the
 * call and returns a fixed fallback. That fallback is an empty byte array for downloadFile, false
 * for downloadToFile and downloadVideo, and null for every method returning String. On that path
 * no request is sent and no listener, output array or buffer is written.
 */
package com.bytedance.lifeservice.crm.app_base.legacy;

import com.bytedance.crash.Ensure;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.common.http.IHttpClient;
import com.ss.android.common.http.MultipartData;
import com.ss.android.common.http.body.HttpRequestBody;
import com.ss.android.common.util.DownloadListener;
import com.ss.android.common.util.DownloadRange;
import com.ss.android.common.util.ValueHolder;
import com.ss.android.http.legacy.HttpHeader;
import com.ss.android.http.legacy.entity.FormField;
import com.ss.android.http.legacy.entity.RequestEntity;

import java.util.List;

import org.apache.http.client.RedirectHandler;

/**
 * Deprecated; on the unpatched path each method here only reports an unexpected call and returns a
 * fallback value.
 */
@Deprecated
public class LegacyHttpClient implements IHttpClient {
    /**
     * Shared by all twelve methods as the redirect passed to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public byte[] downloadFile(int flags, String url) throws Exception {
        // Primitive arguments are boxed into the Object array that PatchProxy.proxy takes, in the
        // same order as the parameters.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(flags), url}, this, quickRedirect, false, 1090);
        if (result.isSupported) {
            return (byte[]) result.result;
        }

        // An empty array rather than null is returned, so a caller that reads its length gets 0.
        Ensure.ensureNotReachHere("LegacyAwemeHttpClient downloadFile1 method call");
        return new byte[0];
    }

    @Override
    public boolean downloadToFile(int flags, String url, String methodParam, String method, String patchedVersion, DownloadListener<String> listener, String patchedPackage, DownloadRange range, List<FormField> extension, String[] errorMsg, int[] returnCode) throws Exception {
        // errorMsg and returnCode go only to the proxy; on the fallback path nothing is written
        // into them, so callers find them as they passed them.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(flags), url, methodParam, method, patchedVersion, listener, patchedPackage, range, extension, errorMsg, returnCode}, this, quickRedirect, false, 1080);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The message text says downloadFile2, not downloadToFile, so a search of logged messages
        // must use that label.
        Ensure.ensureNotReachHere("LegacyAwemeHttpClient downloadFile2 method call");
        return false;
    }

    @Override
    public boolean downloadVideo(int flags, String url, StringBuffer responeContent, StringBuffer modifiedTag, StringBuffer contentType, DownloadListener<String> listener, String extra, DownloadRange range, List<FormField> extension, String[] errorMsg, int[] returnCode, RedirectHandler redirectHandler) throws Exception {

        // The three StringBuffer arguments and the redirect handler are passed only to the proxy;
        // the fallback path appends nothing to the buffers.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(flags), url, responeContent, modifiedTag, contentType, listener, extra, range, extension, errorMsg, returnCode, redirectHandler}, this, quickRedirect, false, 1081);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Returning false reports the download as not done, though no attempt was made.
        Ensure.ensureNotReachHere("LegacyAwemeHttpClient downloadVideo method call");
        return false;
    }

    @Override
    public String uploadFile(int socketNum, String url, HttpRequestBody hostRequestBody, ValueHolder<Long> uploadStatus, long timeout, MultipartData[] formData) throws Exception {
        // socketNum is boxed as an Integer and timeout as a Long to fit the Object array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(socketNum), url, hostRequestBody, uploadStatus, Long.valueOf(timeout), formData}, this, quickRedirect, false, 1088);
        if (result.isSupported) {
            return (String) result.result;
        }

        // uploadStatus is never updated here, so a caller polling it sees no progress.
        Ensure.ensureNotReachHere("LegacyAwemeHttpClient uploadFile method call");
        return null;
    }

    @Override
    public String doGet(int socketNum, int controlCode, String url, List<HttpHeader> formData, boolean isMultipart, boolean unused, RequestEntity body, boolean requestStatus) throws Exception {
        // Each boolean is passed as a Byte, 1 for true and 0 for false; for example isMultipart
        // true, unused false and requestStatus true become 1, 0, 1 in that order.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(socketNum), Integer.valueOf(controlCode), url, formData, Byte.valueOf(isMultipart ? (byte) 1 : (byte) 0), Byte.valueOf(unused ? (byte) 1 : (byte) 0), body, Byte.valueOf(requestStatus ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 1078);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The null return gives callers no response body, so a caller that parses the result must
        // handle null.
        Ensure.ensureNotReachHere("LegacyAwemeHttpClient doGet method call");
        return null;
    }

    @Override
    public String doDelete(int socketNum, int controlCode, String url, List<HttpHeader> out) throws Exception {
        // The out header list is handed only to the proxy; the fallback path adds no headers to
        // it.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(socketNum), Integer.valueOf(controlCode), url, out}, this, quickRedirect, false, 1084);
        if (result.isSupported) {
            return (String) result.result;
        }
        Ensure.ensureNotReachHere("LegacyAwemeHttpClient doDelete method call");
        return null;
    }

    @Override
    public String doPost(int socketNum, int controlCode, String url, List<FormField> formData, boolean isMultipart, MultipartData[] multipartDatas, List<HttpHeader> out) throws Exception {
        // isMultipart is passed as a Byte, 1 or 0, like the booleans in doGet.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(socketNum), Integer.valueOf(controlCode), url, formData, Byte.valueOf(isMultipart ? (byte) 1 : (byte) 0), multipartDatas, out}, this, quickRedirect, false, 1089);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The fallback returns null here as well, and the headers in out are left unchanged.
        Ensure.ensureNotReachHere("LegacyAwemeHttpClient doPost method call");
        return null;
    }

    @Override
    public String doPostRequestBody(int socketNum, int controlCode, String url, List<FormField> fixed, HttpRequestBody hostRequestBody, MultipartData[] multipartDatas) throws Exception {
        // hostRequestBody and multipartDatas are passed only to the proxy and never read on the
        // fallback path.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(socketNum), Integer.valueOf(controlCode), url, fixed, hostRequestBody, multipartDatas}, this, quickRedirect, false, 1086);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The message labels this call doPost1, so a search of logged messages must use that label
        // and not the method name.
        Ensure.ensureNotReachHere("LegacyAwemeHttpClient doPost1 method call");
        return null;
    }

    @Override
    public String doPostBytes(int socketNum, int controlCode, String url, byte[] postBody, String contentType, String extension) throws Exception {
        // postBody goes into the proxy array as the same reference; its bytes are never read on
        // the fallback path.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(socketNum), Integer.valueOf(controlCode), url, postBody, contentType, extension}, this, quickRedirect, false, 1082);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The message labels this call doPost2 rather than doPostBytes.
        Ensure.ensureNotReachHere("LegacyAwemeHttpClient doPost2 method call");
        return null;
    }

    @Override
    public String doPostBytesWithHeaders(int socketNum, int controlCode, String url, byte[] postBody, String contentType, String extension, List<HttpHeader> out) throws Exception {
        // Same arguments as doPostBytes plus the out header list, all passed only to the proxy.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(socketNum), Integer.valueOf(controlCode), url, postBody, contentType, extension, out}, this, quickRedirect, false, 1083);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The message labels this call doPost3 rather than doPostBytesWithHeaders.
        Ensure.ensureNotReachHere("LegacyAwemeHttpClient doPost3 method call");
        return null;
    }

    @Override
    public String doPut(int socketNum, int controlCode, String url, List<FormField> formData, boolean urlEncode, MultipartData[] multipartData, List<HttpHeader> out) throws Exception {
        // urlEncode is passed as a Byte, 1 for true and 0 for false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(socketNum), Integer.valueOf(controlCode), url, formData, Byte.valueOf(urlEncode ? (byte) 1 : (byte) 0), multipartData, out}, this, quickRedirect, false, 1079);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The message labels this call doPut1, and the method returns null like the other String
        // methods.
        Ensure.ensureNotReachHere("LegacyAwemeHttpClient doPut1 method call");
        return null;
    }

    @Override
    public String doPutBytes(int socketNum, int controlCode, String url, byte[] postBody, String contentType, String extension, List<HttpHeader> out) throws Exception {
        // Takes the same arguments as doPostBytesWithHeaders, but under its own proxy number.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(socketNum), Integer.valueOf(controlCode), url, postBody, contentType, extension, out}, this, quickRedirect, false, 1087);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The message labels this call doPut2 rather than doPutBytes.
        Ensure.ensureNotReachHere("LegacyAwemeHttpClient doPut2 method call");
        return null;
    }
}
