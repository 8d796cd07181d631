package com.bytedance.lifeservice.crm.uikit.base

import androidx.lifecycle.ViewModelProvider

/**
 * Scoped to this activity, so the same instance is returned until the activity is finished.
 */
fun <T : BaseViewModel> BaseActivity<T>.obtainViewModel(viewModelClass: Class<T>): T =
        ViewModelProvider(this).get(viewModelClass)
