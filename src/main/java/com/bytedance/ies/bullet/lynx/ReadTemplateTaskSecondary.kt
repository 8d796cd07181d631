/*
 * Callable that asks the kit view to read template data for the url from the resource info, with
 * the config and lifecycle. Its body matches ReadTemplateTaskPrimary.
 */
package com.bytedance.ies.bullet.lynx

import com.bytedance.ies.bullet.core.IBulletLifeCycle
import com.bytedance.ies.bullet.service.base.ResourceInfo
import com.bytedance.ies.bullet.service.base.resourceloader.config.TaskConfig
import java.util.concurrent.Callable

internal class ReadTemplateTaskSecondary(
        private val kitView: LynxKitView,
        private val url: String,
        private val info: ResourceInfo,
        private val config: TaskConfig,
        private val lifeCycle: IBulletLifeCycle
) : Callable<Unit> {

    override fun call() {
        readTemplate()
    }

    private fun readTemplate() {
        kitView.readTemplateData(url, info, config, lifeCycle)
    }
}
