/*
 * Converts bridge protocol messages between Gson JSON trees and typed invocation or callback
 * messages. Parsing goes through fromJson2, and then toInvocationMessage or toCallbackMessage
 * picks the variant by type. Serialising goes through invocationToJson or callbackToJson, which
 * wrap the typed message back into this class before writing the tree. Every conversion returns
 * null instead of throwing when its required fields are missing or Gson fails.
 */
package com.bytedance.pia.core.bridge.protocol

import android.text.TextUtils
import com.bytedance.pia.core.utils.GsonUtils
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class ProtocolMessage(
  @field:SerializedName("type") private val type: Type?,
  @field:SerializedName("id") private val id: Int?,
  @field:SerializedName("data") private val data: JsonObject?,
  @field:SerializedName("name") private val name: String?,
  @field:SerializedName("status") private val status: Int?,
  @field:SerializedName("err_msg") private val message: String?
) {
  
  /**
   * Yields a message only when the type is Invocation, the name is non-empty and an id is present;
   * otherwise it returns null.
   */
  fun toInvocationMessage(): InvocationMessage? {
    if (type != Type.Invocation) {
      return null
    }
    if (TextUtils.isEmpty(name)) {
      return null
    }
    if (id == null) {
      return null
    }
    return InvocationMessage(id, name!!, data)
  }
  
  /**
   * An id of 0 is treated as absent, so a callback needs a non-zero id and a status.
   */
  fun toCallbackMessage(): CallbackMessage? {
    if (type != Type.Callback) {
      return null
    }
    if (id == null || id == 0) {
      return null
    }
    if (status == null) {
      return null
    }
    return CallbackMessage(id, status, data, message)
  }
  
  enum class Type {
    @SerializedName("invocation") Invocation, @SerializedName("callback") Callback
  }
  
  class InvocationMessage(val id: Int, val name: String, val data: JsonObject?)
  class CallbackMessage(val id: Int, val status: Int, val data: JsonObject?, val message: String?)
  companion object {
    /**
     * Any Gson exception, including a malformed tree, is swallowed and reported as null.
     */
    @JvmStatic
    fun fromJson2(json: JsonObject?): ProtocolMessage? {
      return try {
        GsonUtils.getGson().fromJson(json, ProtocolMessage::class.java)
      } catch (ignore: Throwable) {
        null
      }
    }
    
    @JvmStatic
    fun invocationToJson(invocation: InvocationMessage?): JsonObject? {
      if (invocation == null) {
        return null
      }
      if (TextUtils.isEmpty(invocation.name)) {
        return null
      }
      // Status and error message are left null because invocations never carry them.
      val message = ProtocolMessage(Type.Invocation, invocation.id, invocation.data, invocation.name, null, null)
      return try {
        GsonUtils.getGson().toJsonTree(message) as JsonObject
      } catch (ignore: Throwable) {
        null
      }
    }
    
    @JvmStatic
    fun callbackToJson(callback: CallbackMessage?): JsonObject? {
      if (callback == null) {
        return null
      }
      // Rejects id 0 to match toCallbackMessage, so such a callback would not survive a round trip
      // anyway.
      if (callback.id == 0) {
        return null
      }
      val message = ProtocolMessage(Type.Callback, callback.id, callback.data, null, callback.status, callback.message)
      return try {
        GsonUtils.getGson().toJsonTree(message) as JsonObject
      } catch (ignore: Throwable) {
        null
      }
    }
  }
}
