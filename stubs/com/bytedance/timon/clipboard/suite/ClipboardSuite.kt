// Stands in for the privacy kit's clipboard suite (absent here): it would watch clipboard reads;
// here it only records the application it was started with.
package com.bytedance.timon.clipboard.suite

import android.app.Application

object ClipboardSuite {
    var application: Application? = null
        private set

    fun init(application: Application) {
        this.application = application
    }
}
