/*
 * Decodes an HTTP response body into the type argument given by a subclass and delivers the result
 * on the main thread. The constructor reads that argument once to fix type and the isStream and
 * isList flags. onResponse then picks a parser from them and posts onSuccess or onFailed through a
 * main-looper Handler.
 */
package com.bytedance.ies.stark.framework.service.remote

import android.os.Handler
import android.os.Looper

import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.json.IJsonService

import java.io.InputStream
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.WildcardType

import org.json.JSONArray
import org.json.JSONObject

open class HttpCallback<T> {

  val isStream: Boolean
  private val isList: Boolean
  val type: Class<*>
  private val handler = Handler(Looper.getMainLooper())

  private val jsonService by lazy {
    ServiceManager.getService(IJsonService::class.java)
  }

  /**
   * This needs a direct subclass with a concrete argument, such as an anonymous object :
   * HttpCallback<Foo>(). Without one, the ParameterizedType cast throws.
   */
  init {
    // Resolve the response type from the subclass's generic argument
    var type = (this.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    if (type is GenericArrayType) {
      isStream = true
      isList = false
      this.type = type.genericComponentType as Class<*>
    } else if (type is ParameterizedType && type.rawType is Class<*> && (type.rawType as Class<*>) == List::class.java) {
      isList = true
      isStream = false
      // Both List<out X> and List<X> are handled; the element class is taken from the wildcard bound when present.
      val arg = type.actualTypeArguments[0]
      this.type = (
        (if (arg is WildcardType) arg.upperBounds[0] else arg)
          as Class<*>
        )
    } else {
      this.type = type as Class<*>
      // This is true when type is InputStream or any supertype of it, so HttpCallback<Any> also
      // counts as a stream.
      isStream = this.type.isAssignableFrom(InputStream::class.java)
      isList = false
    }

  }

  fun onResponse(resp: BaseResponse) {
    try {
      if (resp.code != 1) {
        handler.post {
          onFailed(HttpException(resp.code, resp.message))
        }
        return
      }
      val result =
        when {
          isList -> jsonService?.toList(resp.data, type)
          // The checks run in order, so a type of Any matches here and receives the raw string
          // before any JSON parsing is tried.
          type.isAssignableFrom(String::class.java) -> resp.data
          type.isAssignableFrom(JSONArray::class.java) -> JSONArray(resp.data)
          type.isAssignableFrom(JSONObject::class.java) -> JSONObject(resp.data)
          else -> jsonService?.fromJson(resp.data, type)
        }
      if (resp.code == 1) {
        handler.post {
          // A failed cast to T, or an exception thrown by onSuccess, is reported through onFailed
          // with code -1.
          try {
            @Suppress("UNCHECKED_CAST")
            onSuccess(result as T)
          } catch (e: Exception) {
            onFailed(HttpException(-1, e.localizedMessage))
          }

        }
        return
      } else {
        handler.post {
          onFailed(HttpException(resp.code, resp.message))
        }
      }
    } catch (e: Exception) {
      handler.post {
        onFailed(HttpException(-1, e.localizedMessage))
      }
    }
  }

  open fun onSuccess(t: T) {}

  open fun onFailed(e: HttpException) {}

}
