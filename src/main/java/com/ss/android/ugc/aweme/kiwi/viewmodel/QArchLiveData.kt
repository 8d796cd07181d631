package com.ss.android.ugc.aweme.kiwi.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * LiveData a QViewModel exposes to its presenters.
 */
open class QArchLiveData<T> : MutableLiveData<T>()
