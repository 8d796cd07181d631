/*
 * Declares the network layer that the account code calls: a GET, a POST with params plus a raw
 * content body and its MIME type, and a form POST. Each returns an HttpResponse, may throw, and
 * takes a list of AccountInfo entries as headers. A separate method turns a caught Throwable into
 * an integer error code.
 */
package com.bytedance.sdk.account;

import android.content.Context;

import com.ss.android.AccountInfo;
import com.ss.android.HttpResponse;

import java.util.List;
import java.util.Map;

/**
 * 网络请求执行器
 */
public interface HttpService {
   HttpResponse executeGet(
           int errorReason,
           String url,
           List<AccountInfo> headers
   ) throws Exception;

   HttpResponse executePost(
           int errorReason,
           String urlBase,
           Map<String, String> params,
           String mime,
           String content,
           List<AccountInfo> headers
   ) throws Exception;

   HttpResponse executePostForm(
           int reportReason,
           String url,
           Map<String, String> payloads,
           List<AccountInfo> headers
   ) throws Exception;

   /**
    * Change the exceptions caught by http to ErrorCode
    */
   int getErrorCode(
           Context context,
           Throwable tr
   );
}
