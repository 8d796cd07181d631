/*
 * Exposes the bridge method "x.vibrate" with PROTECT access. handle parses VibrateParams, wraps
 * the bridge callback in a VibrateCallback and hands both to the abstract vibrate. Success
 * converts the XDefaultResultModel with XDefaultResultModel.convert before reporting it, and
 * errors are forwarded as they arrive.
 */
package com.bytedance.ies.xbridge.system.base

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgeParams
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.model.results.XDefaultResultModel
import com.bytedance.ies.xbridge.system.model.VibrateParams

public abstract class AbsXVibrateMethod : XCoreBridgeMethod() {
    private val methodName: String = "x.vibrate"
    private val access: XBridgeMethod.Access = XBridgeMethod.Access.PROTECT

    override fun getName(): String? {
        return this.methodName
    }

    override fun getAccess(): XBridgeMethod.Access? {
        return this.access
    }

    override fun provideParamModel(): Class<VibrateParams> {
        return VibrateParams::class.java
    }

    override fun provideResultModel(): Class<XDefaultResultModel> {
        return XDefaultResultModel::class.java
    }

    override fun handle(params: XBridgeParams, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val xVibratePrams = VibrateParams.fromParams(params)
        // Params that fail to parse are reported with code -3, and vibrate is not called.
        if (xVibratePrams == null) {
            onFailure(callback, -3)
            return
        }
        val vibrateCallback: VibrateCallback = object : VibrateCallback {
            override fun onSuccess(result: XDefaultResultModel, msg: String) {
                // The converted result goes to the bridge as is, with no null check on it.
                this@AbsXVibrateMethod.onSuccess(callback, XDefaultResultModel.convert(result), msg)
            }

            override fun onError(code: Int, msg: String) {
                onFailure(callback, code, msg)
            }
        }
        vibrate(xVibratePrams, vibrateCallback, type)
    }

    /**
     * The implementation must answer through the callback, because handle reports nothing after
     * this call returns.
     */
    public abstract fun vibrate(params: VibrateParams, callback: VibrateCallback, type: XBridgePlatformType)

    public interface VibrateCallback {
        fun onSuccess(result: XDefaultResultModel, msg: String)

        // Because of these defaults, a bare onError() call forwards code 0 and an empty message.
        fun onError(code: Int = 0, msg: String = "")
    }
}
