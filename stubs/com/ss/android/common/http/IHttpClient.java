// Stand-in for the legacy http SDK's client contract (absent here): the calls an app's legacy
// client answers. executeRequest is the one plain GET the SDK pieces make; a client that does not
// take it makes no request.
package com.ss.android.common.http;

import com.ss.android.common.http.body.HttpRequestBody;
import com.ss.android.common.util.DownloadListener;
import com.ss.android.common.util.DownloadRange;
import com.ss.android.common.util.ValueHolder;
import com.ss.android.http.legacy.HttpHeader;
import com.ss.android.http.legacy.entity.FormField;
import com.ss.android.http.legacy.entity.RequestEntity;
import com.ss.android.http.legacy.message.HeaderGroup;

import java.util.List;

import org.apache.http.client.RedirectHandler;

public interface IHttpClient {
    byte[] downloadFile(int flags, String url) throws Exception;

    boolean downloadToFile(int flags, String url, String methodParam, String method, String patchedVersion, DownloadListener<String> listener, String patchedPackage, DownloadRange range, List<FormField> extension, String[] errorMsg, int[] returnCode) throws Exception;

    boolean downloadVideo(int flags, String url, StringBuffer responseContent, StringBuffer modifiedTag, StringBuffer contentType, DownloadListener<String> listener, String extra, DownloadRange range, List<FormField> extension, String[] errorMsg, int[] returnCode, RedirectHandler redirectHandler) throws Exception;

    String uploadFile(int socketNum, String url, HttpRequestBody body, ValueHolder<Long> uploadStatus, long timeout, MultipartData[] formData) throws Exception;

    String doGet(int socketNum, int controlCode, String url, List<HttpHeader> headers, boolean isMultipart, boolean unused, RequestEntity body, boolean requestStatus) throws Exception;

    String doDelete(int socketNum, int controlCode, String url, List<HttpHeader> headers) throws Exception;

    String doPost(int socketNum, int controlCode, String url, List<FormField> formData, boolean isMultipart, MultipartData[] multipartData, List<HttpHeader> headers) throws Exception;

    String doPostRequestBody(int socketNum, int controlCode, String url, List<FormField> fields, HttpRequestBody body, MultipartData[] multipartData) throws Exception;

    String doPostBytes(int socketNum, int controlCode, String url, byte[] postBody, String contentType, String extension) throws Exception;

    String doPostBytesWithHeaders(int socketNum, int controlCode, String url, byte[] postBody, String contentType, String extension, List<HttpHeader> headers) throws Exception;

    String doPut(int socketNum, int controlCode, String url, List<FormField> formData, boolean urlEncode, MultipartData[] multipartData, List<HttpHeader> headers) throws Exception;

    String doPutBytes(int socketNum, int controlCode, String url, byte[] postBody, String contentType, String extension, List<HttpHeader> headers) throws Exception;

    default String executeRequest(int connectTimeout, int readTimeout, String url, List<HttpHeader> headers, boolean cacheable, boolean gzip, HeaderGroup responseHeaders, boolean retryOnFail) throws Exception {
        return null;
    }
}
