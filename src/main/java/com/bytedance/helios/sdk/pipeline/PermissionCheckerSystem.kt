/*
 * Runs the same permission check before and after the call, but only on events whose status is
 * still -3. It copies the configured permissions onto the event and replaces the status with the
 * check result. Returns false, leaving the event untouched, when Helios is disabled, the status is
 * not -3, or the event's apiName has no config.
 */
package com.bytedance.helios.sdk.pipeline

import android.app.Application
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.HeliosEnvImpl
import com.bytedance.helios.sdk.utils.ApiConfigRegistry
import com.bytedance.helios.sdk.utils.AppStateHandler
import com.bytedance.timon.pipeline.Entity
import com.bytedance.timon.pipeline.PipelineStages
import com.bytedance.timon.pipeline.TimonSystem

@PipelineStages(stages = [PrivacyEvent::class])
class PermissionCheckerSystem(private val context: Application) : TimonSystem {
    override fun preInvoke(entity: Entity): Boolean {
        return checkPermission(entity)
    }

    override fun postInvoke(entity: Entity): Boolean {
        return checkPermission(entity)
    }

    private fun checkPermission(entity: Entity): Boolean {
        if (!HeliosEnvImpl.get().config.isEnabled()) return false
        val event = entity.getComponent<PrivacyEvent>()
        // Once a check has set status to something other than -3, later calls on the same event
        // return false here.
        if (event.status != -3) return false
        val config = ApiConfigRegistry.configFor(event.apiName) ?: return false
        event.permissions = config.permissions.toList()
        // Gives -4 when no permissions are configured. checkMode 1 uses checkAnyPermission, and
        // any other mode uses checkAllPermissions.
        event.status = when {
            event.permissions?.isNotEmpty() != true -> -4
            config.checkMode == 1 -> AppStateHandler.checkAnyPermission(context, config.permissions)
            else -> AppStateHandler.checkAllPermissions(context, config.permissions)
        }
        return true
    }

    override fun name(): String {
        return "PermissionCheckerSystem"
    }

    companion object
}
