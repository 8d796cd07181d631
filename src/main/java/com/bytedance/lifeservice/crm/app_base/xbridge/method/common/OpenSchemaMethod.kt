/*
 * Opens a schema URL requested from a page. handle forwards to openSchema, which acts only for
 * KitType.WEB and KitType.LYNX and passes the schema and all params as JSON to openSchemaH5. That
 * method tries the in-app router first. If the router refuses, it rewrites the host prefix to
 * sslocal and asks the cross-platform service to start an activity. Either path reports an empty
 * result on success; otherwise it reports failure code -1.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.common

import com.bytedance.ies.bullet.service.base.utils.KitType
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.app_base.base.host.SnssdkHost
import com.bytedance.lifeservice.crm.app_shell.ability.router.LsSchemaRouter
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformService
import com.bytedance.lifeservice.crm.crossplatform_api.hostContext
import com.bytedance.lifeservice.crm.crossplatform_api.kitType
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.json.JSONObject

class OpenSchemaMethod : SchemaMethodBase() {

    private val failureCode = -1

    override fun handle(
            model: SchemaParams,
            block: CompletionBlock<SchemaResult>,
            type: XBridgePlatformType
    ) {
        this.openSchema(model, block, type)
    }

    fun openSchema(
            params: SchemaParams,
            callback: CompletionBlock<SchemaResult>,
            type: XBridgePlatformType
    ) {
        val schema = params.schema
        // For any other kit type the method returns without calling the callback, so no success or
        // failure reaches the page.
        when (kitType) {
            KitType.WEB -> openSchemaH5(schema, callback, params.toJSON())
            KitType.LYNX -> openSchemaH5(schema, callback, params.toJSON())
            else -> return
        }
    }

    private fun openSchemaH5(
            schema: String,
            block: CompletionBlock<SchemaResult>,
            json: JSONObject
    ) {
        LsLog.debug("bullet", "openSchemaH5 schema：$schema")
        // The empty check runs before hostContext is read, so an empty schema fails through the
        // callback even without a context.
        if (schema.isEmpty()) {
            block.onFailure(failureCode, "JSB_FAILED_0: schema is empty")
            return
        }
        // The !! assertion throws if hostContext is null instead of reporting through the
        // callback.
        val context = hostContext!!
        val isOpen =
                LsSchemaRouter.openSchemaInternal(context, schema, json)
        if (!isOpen) {
            // Fall back to the sslocal scheme and let the host service open it
            val newSchema = schema.replace(SnssdkHost.hostPrefix, "sslocal")
            // A missing service gives null, which is not equal to true, so it counts as failure
            // just like a false result.
            val isResult = ServiceManager.get().getService(ILsCrossPlatformService::class.java)
                    ?.startAdsAppActivity(context, newSchema, null) == true
            if (isResult) {
                block.onSuccess(XBridgeUtils.createModel(SchemaResult::class.java))
            } else {
                block.onFailure(failureCode, "JSB_FAILED_1: open schema failed $schema")
            }
        } else {
            block.onSuccess(XBridgeUtils.createModel(SchemaResult::class.java))
        }
    }
}
