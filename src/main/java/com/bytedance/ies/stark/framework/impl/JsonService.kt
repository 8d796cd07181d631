/*
 * Serves IJsonService by handing every conversion straight to StarkJsonUtil, with no state of its
 * own and no work on creation.
 */
package com.bytedance.ies.stark.framework.impl

import com.bytedance.ies.stark.framework.service.json.IJsonService
import com.bytedance.ies.stark.util.StarkJsonUtil

internal class JsonService : IJsonService {

  override fun toJson(`object`: Any?): String? {
    return StarkJsonUtil.toJson(`object`)
  }

  override fun <T : Any?> fromJson(json: String?, objectClass: Class<T>): T? {
    return StarkJsonUtil.fromJson(json, objectClass)
  }

  override fun <T : Any?> toList(json: String?, clazz: Class<T>): List<T> {
    return StarkJsonUtil.toList(json, clazz)
  }

  override fun onCreate() {}

}
