/*
 * Fetches a fragment-scoped view model whose type matches the fragment's own type parameter.
 */
package com.bytedance.lifeservice.crm.uikit.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

fun <T : ViewModel> BaseFragment<T>.obtainViewModel(viewModelClass: Class<T>): T =
    ViewModelProvider(this).get(viewModelClass)
