/*
 * Turns any log object into a JSON string, using one Gson instance that every convert call shares.
 */
package com.bytedance.ies.bullet.diagnose

import com.bytedance.ies.bullet.service.base.standard.diagnose.LogBeanConverter
import com.google.gson.Gson

/**
 * 日志转换器
 */
class DiagnoseLogConverter : LogBeanConverter {
    val gson = Gson()
    override fun convert(value: Any): String {
        return gson.toJson(value)
    }
}
