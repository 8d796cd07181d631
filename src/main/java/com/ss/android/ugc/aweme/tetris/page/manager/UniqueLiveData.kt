/*
 * MutableLiveData base that drops setValue and postValue calls when isSameValue says the new value
 * matches the current one. A null on either side always passes through.
 */
package com.ss.android.ugc.aweme.tetris.page.manager

import android.util.Log
import androidx.lifecycle.MutableLiveData

internal abstract class UniqueLiveData<T> : MutableLiveData<T>() {

    override fun setValue(value: T?) {
        if (value != null && this.value != null && isSameValue(this.value!!, value)) {
            Log.d("UniqueLiveData", "set same value")
            return
        }
        super.setValue(value)
    }

    override fun postValue(value: T?) {
        // Compares against the current value, not a value still pending from an earlier post.
        if (value != null && this.value != null && isSameValue(this.value!!, value)) {
            Log.d("UniqueLiveData", "post same value")
            return
        }
        super.postValue(value)
    }

    abstract fun isSameValue(old: T, new: T): Boolean
}
