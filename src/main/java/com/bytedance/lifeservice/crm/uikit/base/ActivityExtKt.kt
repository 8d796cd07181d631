/*
 * Fetches an activity-scoped view model, so repeated calls for one class return one instance.
 */
@file:JvmName("ActivityExtKt")

package com.bytedance.lifeservice.crm.uikit.base

import androidx.lifecycle.ViewModelProvider
import com.bytedance.lifeservice.crm.uikit.LsActivity

fun <T : BaseViewModel> LsActivity.obtainViewModel(viewModelClass: Class<T>): T =
        ViewModelProvider(this).get(viewModelClass)
