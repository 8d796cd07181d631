/*
 * Owners expose the ViewModelProvider.Factory used to build their view models.
 */
package com.ss.android.ugc.aweme.kiwi.viewmodel

import androidx.lifecycle.ViewModelProvider

/**
 * An activity or fragment that makes the QViewModels of its presenters.
 */
interface QViewModelOwner {
    val factory: ViewModelProvider.Factory
}
