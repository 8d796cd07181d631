package com.bytedance.android.anniex.lite.flow.base.model

import java.io.Closeable
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

abstract class AnnieXModel {

    @Volatile
    private var cleared = false

    private val values: ConcurrentHashMap<String, Any> by lazy {
        ConcurrentHashMap()
    }

    /**
     * This method will be called when this ViewModel is no longer used.
     */
    protected open fun onCleared() {

    }

    /**
     * Clears internal storage and notifies ViewModel that it is no longer used.
     */
    fun clear() {
        // Set before closing values and calling onCleared, so readers of the volatile flag see the
        // model as cleared from the start of teardown.
        cleared = true
        values?.let {
            for ((_, value) in it) {
                if (value != null) {
                    closeIfCloseable(value)
                }
            }
        }
        values?.clear()
        onCleared()
    }

    companion object {

        /**
         * Only Closeable values are closed; an IOException from close is rethrown unchecked, which
         * stops clear() before the map is emptied and before onCleared runs.
         */
        private fun closeIfCloseable(value: Any?) {
            if (value is Closeable) {
                try {
                    value.close()
                } catch (e: IOException) {
                    throw RuntimeException(e)
                }
            }
        }
    }
}
