/*
 * Stores and reads an AppSetting against a Context; delete defaults to doing nothing.
 */
package com.bytedance.ies.stark.framework.service.setting

import android.content.Context

interface ISettingService {

    fun set(context: Context, appSetting: AppSetting)

    fun get(context: Context, appSetting: AppSetting): Any?

    fun delete(context: Context, appSetting: AppSetting) { }
}
