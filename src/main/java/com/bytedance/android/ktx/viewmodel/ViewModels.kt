/*
 * Launches in viewModelScope, so the job is cancelled when the ViewModel is cleared. By default it
 * runs on the main thread.
 */
package com.bytedance.android.ktx.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun ViewModel.launchInViewModel(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)
