/*
 * Routes conversion between JSONObject and other data types through converters registered with
 * ServiceManager under a class name. JSONObject values skip the lookup entirely.
 */
package com.bytedance.ies.stark.framework.service.data

import com.bytedance.ies.stark.framework.service.ServiceManager

import org.json.JSONObject

object DataConverter {

  fun registerConverter(converter: IDataConvertService, className: String) {
    ServiceManager
      .registerService(IDataConvertService::class.java, converter, className)
  }

  /**
   * Passing the JSONObject class name returns the input as is, even when it is null. For any other
   * name, a missing converter yields null.
   */
  fun fromJSONObject(jsonObject: JSONObject?, className: String): Any? {
    if (className == JSONObject::class.java.name) {
      return jsonObject
    }
    jsonObject ?: return null
    return ServiceManager
      .getService(IDataConvertService::class.java, className)
      ?.fromJSONObject(jsonObject)
  }

  fun toJSONObject(data: Any?): JSONObject? {
    if (data is JSONObject) {
      return data
    }
    data ?: return null
    // The converter must be registered under the runtime class name of data, as returned by
    // javaClass.name.
    return ServiceManager
      .getService(IDataConvertService::class.java, data.javaClass.name)
      ?.toJSONObject(data)
  }

  fun put(data: Any, key: String, value: Any) {
    if (data is JSONObject) {
      data.put(key, value)
      return
    }
    ServiceManager
      .getService(IDataConvertService::class.java, data.javaClass.name)
      ?.put(data, key, value)
  }

  fun get(data: Any, key: String): Any? {
    if (data is JSONObject) {
      return data.get(key)
    }
    return ServiceManager
      .getService(IDataConvertService::class.java, data.javaClass.name)
      ?.get(data, key)
  }
}
