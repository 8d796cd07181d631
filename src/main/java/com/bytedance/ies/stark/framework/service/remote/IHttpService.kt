/*
 * Declares HTTP GET, POST and upload calls that report their results through an HttpCallback,
 * typed by the callback's argument.
 */
package com.bytedance.ies.stark.framework.service.remote

import com.bytedance.ies.stark.framework.service.IAutoService

import org.json.JSONObject

interface IHttpService : IAutoService {
  /**
   * Query parameters here are string-only, while upload accepts nullable values of any type.
   */
  fun <T> get(url: String, params: Map<String, String>, callback: HttpCallback<T>)

  fun <T> post(url: String, body: JSONObject, callback: HttpCallback<T>)

  /**
   * Uploading is not supported unless an implementation overrides it.
   */
  fun <T> upload(url: String, params: Map<String, Any?>, callback: HttpCallback<T>) {
    throw Exception("upload not implement!")
  }
}
