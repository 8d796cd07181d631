/*
 * Holds process-wide singletons: the Application, an IO executor, a background executor and a
 * toast factory. init sets them once, taking each from the optional Configuration or falling back
 * to a default. Other helpers read these fields after init. Reading any lateinit field before init
 * throws.
 */
package com.bytedance.android.ktx

import android.annotation.SuppressLint
import android.app.Application
import android.widget.Toast
import com.bytedance.android.ktx.context.AppContexts
import com.bytedance.android.ktx.view.ToastFactory
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
object AppGlobals {

    lateinit var internalApplication: Application
    lateinit var ioExecutor: Executor
    lateinit var backgroundExecutor: Executor
    lateinit var internalToastFactory: ToastFactory

    /**
     * Only init sets this, and AppContexts checks it before handing out the Application.
     */
    var isInitialized = false
        private set

    data class Configuration(
        val ioThreadExecutor: Executor? = null,
        val backgroundThreadExecutor: Executor? = null,
        val toastFactory: ToastFactory? = null
    ) {

        /**
         * Mixes the three field hashes with multiplier 31, with a null field counting as 0; a
         * Configuration with all fields null hashes to 0.
         */
        override fun hashCode(): Int {
            var result = ioThreadExecutor?.hashCode() ?: 0
            result = 31 * result + (backgroundThreadExecutor?.hashCode() ?: 0)
            result = 31 * result + (toastFactory?.hashCode() ?: 0)
            return result
        }

    }

    /**
     * Synchronized so two callers cannot both pass the isInitialized check. Every call after the
     * first returns without changing anything, even when it passes a different Configuration.
     */
    @Synchronized
    fun init(application: Application, conf2: Configuration?) {
        if (isInitialized) {
            return
        }

        AppGlobals.internalApplication = application
        AppGlobals.ioExecutor = conf2?.ioThreadExecutor ?: Executors.newCachedThreadPool()
        AppGlobals.backgroundExecutor = conf2?.backgroundThreadExecutor
            ?: ThreadPoolExecutor(1, 20, 3L, TimeUnit.SECONDS, LinkedBlockingQueue())
        AppGlobals.internalToastFactory = conf2?.toastFactory ?: DefaultToastFactory()
        isInitialized = true
    }

    /**
     * Shows each message as a short Toast on AppContexts.appContext, so it needs init to have
     * completed.
     */
    private class DefaultToastFactory : ToastFactory {
        override fun show2(msg: String) {
            Toast.makeText(AppContexts.appContext, msg, Toast.LENGTH_SHORT).show()
        }
    }

}
