// Stands in for the privacy kit foundation's store provider contract (absent here): opens a repo by
// name.
package com.bytedance.timon.foundation.interfaces

import android.content.Context

interface StoreProvider {
    fun getRepo(context: Context?, name: String, mode: Int): StoreRepo
}
