/*
 * Builds an asynchronous call to a service of type T. The fluent setters for dialog, scene and the
 * load start, progress and finish callbacks all write into one PluginLoadConfig owned by this
 * builder. Execute then passes that config, the class and the block to the IAsyncService obtained
 * from ServiceManager, so configuration has to come before execute. ensureReady skips the config
 * and asks IAsyncService for the instance directly.
 */
package com.ss.android.ugc.aweme.framework.services.dyext

import android.content.Context
import android.os.Handler
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.framework.services.dyext.api.IAsyncService
import com.ss.android.ugc.aweme.framework.services.dyext.config.PluginLoadConfig

open class AsyncService<T> constructor(private val clz: Class<T>) {
    @Deprecated("该方法已废弃", replaceWith = ReplaceWith("execute(block)"), level = DeprecationLevel.WARNING)
    fun <R> call(block: (T) -> R) = execute(block)

    @Deprecated("该方法已废弃", replaceWith = ReplaceWith("execute(block)"), level = DeprecationLevel.WARNING)
    fun <R> call(inMainThread: Boolean, block: (T) -> R) = execute(block)

    open fun <R> execute(block: (T) -> R) = execute(null, block)

    open fun <R> execute(handler: Handler?, block: (T) -> R): AsyncResult<R> {
        val service = ServiceManager.get().getService(IAsyncService::class.java)
        // The start time is stamped right before dispatch, and calling execute again on this
        // builder overwrites the earlier time.
        pluginLoadConfig.startTime = System.currentTimeMillis()
        return service.asyncExecute(clz, handler, pluginLoadConfig, block)
    }

    private val pluginLoadConfig = PluginLoadConfig()

    @Deprecated("该方法已废弃", replaceWith = ReplaceWith("withDialog(context)"), level = DeprecationLevel.WARNING)
    fun withDialog(isWithDialog: Boolean): AsyncService<T> {
        pluginLoadConfig.withDialog = isWithDialog
        return this
    }


    /**
     * Sets both the flag and the context, which IAsyncService receives inside the config.
     */
    open fun withDialog(activity: Context): AsyncService<T> {
        pluginLoadConfig.withDialog = true
        pluginLoadConfig.context = activity
        return this
    }

    @Deprecated("该方法已废弃", replaceWith = ReplaceWith("onLoadFinish(callback)"), level = DeprecationLevel.WARNING)
    fun onLoadingFinish(callback: (success: Boolean, throwable: Throwable?) -> Unit): AsyncService<T> {
        return onLoadFinish(callback)
    }

    open fun onLoadStart(callback: (job: CancellableJob) -> Unit): AsyncService<T> {
        pluginLoadConfig.onLoadStartCallback = callback
        return this
    }

    open fun onLoading(callback: (progress: Int) -> Unit): AsyncService<T> {
        pluginLoadConfig.onLoadingCallback = callback
        return this
    }

    open fun onLoadFinish(callback: (success: Boolean, throwable: Throwable?) -> Unit): AsyncService<T> {
        pluginLoadConfig.onLoadFinishCallback = callback
        return this
    }

    open fun ensureReady(): T {
        return ServiceManager.get().getService(IAsyncService::class.java).ensureReady(clz)
    }

    open fun scene(scene: String): AsyncService<T> {
        pluginLoadConfig.scene = scene
        return this
    }

    companion object {
        /**
         * JvmStatic lets Java callers write AsyncService.from(clz) without going through
         * Companion.
         */
        @JvmStatic
        fun <T> from(clz: Class<T>) = AsyncService(clz)
    }

}
