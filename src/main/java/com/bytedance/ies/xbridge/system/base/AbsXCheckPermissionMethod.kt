/*
 * Exposes the bridge method "x.checkPermission" through a typed API for subclasses to implement.
 * handle parses the raw bridge params into CheckPermissionParams, wraps the bridge callback in a
 * CheckPermissionCallback and passes both to the abstract checkPermission. When the subclass
 * answers, a success result is converted back to a map before it is reported, and errors pass
 * through unchanged. Parsing and conversion failures are reported with fixed negative codes.
 */
package com.bytedance.ies.xbridge.system.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgeParams
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.system.model.CheckPermissionParams
import com.bytedance.ies.xbridge.system.model.CheckPermissionResult

public abstract class AbsXCheckPermissionMethod : XCoreBridgeMethod() {
    private val methodName: String = "x.checkPermission"
    private val access: XBridgeMethod.Access = XBridgeMethod.Access.PRIVATE

    /**
     * Typed callback that subclasses answer through; handle's implementation translates each call
     * into a report on the bridge callback.
     */
    public interface CheckPermissionCallback {
        fun onSuccess(result: CheckPermissionResult, msg: String = "")

        fun onError(code: Int, msg: String)
    }

    /**
     * handle reports nothing after this call returns, so the bridge caller gets an answer only
     * when the implementation invokes the given callback.
     */
    public abstract fun checkPermission(checkPermissionParams: CheckPermissionParams, checkPermissionCallback: CheckPermissionCallback, xBridgePlatformType: XBridgePlatformType)

    override fun getName(): String {
        return this.methodName
    }

    override fun getAccess(): XBridgeMethod.Access {
        return this.access
    }

    override fun provideParamModel(): Class<CheckPermissionParams> {
        return CheckPermissionParams::class.java
    }

    override fun provideResultModel(): Class<CheckPermissionResult> {
        return CheckPermissionResult::class.java
    }

    override fun handle(params: XBridgeParams, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val xReadSystemPermissionParams = CheckPermissionParams.fromParams(params)
        // Unparseable params stop here with code -3, and checkPermission is never called.
        if (xReadSystemPermissionParams == null) {
            onFailure(callback, -3)
            return
        }
        val xReadSystemPermissionCallback: CheckPermissionCallback = object : CheckPermissionCallback {
            override fun onSuccess(result: CheckPermissionResult, msg: String) {
                val modelToMap = CheckPermissionResult.toMap(result)
                // A result that cannot be turned into a map is reported as failure code -5 rather
                // than as success.
                if (modelToMap == null) {
                    onFailure(callback, -5)
                } else {
                    // Qualified so the call goes to the base class's reporting method rather than
                    // this callback's own onSuccess.
                    this@AbsXCheckPermissionMethod.onSuccess(callback, modelToMap, msg)
                }
            }

            override fun onError(code: Int, msg: String) {
                onFailure(callback, code, msg)
            }
        }
        checkPermission(xReadSystemPermissionParams, xReadSystemPermissionCallback, type)
    }
}
