/*
 * Loads a Lynx template's bytes from a URL through a Forest download engine and reports the result
 * to the template-provider callback. Each call builds a new task config tagged "template". Only a
 * successful load with non-empty bytes reaches onSuccess. Every other outcome goes to onFailed
 * with a message.
 */
package com.bytedance.ies.bullet.lynx.resource.forest

import com.bytedance.forest.model.Scene
import com.bytedance.ies.bullet.forest.ForestLoader
import com.bytedance.ies.bullet.forest.ForestSupport
import com.bytedance.ies.bullet.kit.resourceloader.context.DependencyContextFactory
import com.bytedance.ies.bullet.service.base.api.IServiceToken
import com.bytedance.ies.bullet.service.base.resourceloader.config.TaskConfig
import com.zenlafen.tasm.provider.AbsTemplateProvider

class ForestTemplateProvider(private val token: IServiceToken) : AbsTemplateProvider(), ForestSupport {
    /**
     * A null callback still starts the download, but its result is dropped.
     */
    override fun loadTemplate(url: String, callback: Callback?) {
        val engine = forestDownloadEngine(token)
        val taskConfig = TaskConfig().also {
            it.setResTag("template")
            it.setTaskContext(DependencyContextFactory.create(token.allDependency))
        }
        ForestLoader.load(
            url = url,
            forestDownloadEngine = engine,
            scene = Scene.LYNX_TEMPLATE,
            sessionId = sessionID(token),
            taskConfig = taskConfig,
        ) {
            if (it.isSucceed) {
                // An exception from provideBytes or from the callback's onSuccess is caught here
                // and reported through onFailed with the exception message.
                runCatching {
                    val bytes = it.provideBytes()
                    // A null result and a zero-length array are both treated as failures.
                    if (bytes != null && bytes.isNotEmpty()) {
                        callback?.onSuccess(bytes)
                    } else {
                        callback?.onFailed("template load error, bytes is empty")
                    }
                }.onFailure {
                    callback?.onFailed("template load error, ${it.message}")
                }
            } else {
                callback?.onFailed("template load error, ${it.errorInfo}")
            }
        }
    }
}
