/*
 * A function object that creates a new Handler on the calling thread's Looper.
 */
package com.ss.android.ugc.aweme.tetris

import android.os.Handler

object ActivityWorkComponentHandler : () -> Handler {

    override fun invoke(): Handler {
        return Handler()
    }
}
