/*
 * Answers a bridge call by reading inputID from the parameter model's JSON, asking
 * KeyboardDialogRegistry to dismiss the dialog under that id, and reporting success with an empty
 * result model. handle only delegates to handleRemoveInput.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.app_base.ability.bridge.helper.KeyboardDialogRegistry

/**
 * 关闭浮层输入框
 */
class RemoveInputMethod : CloseFloatInputMethod() {


    override fun handle(
        params: CloseFloatInputMethod.ParamModel,
        callback: CompletionBlock<CloseFloatInputMethod.ResultModel>,
        type: XBridgePlatformType
    ) {
        handleRemoveInput(params, callback, type)
    }



    fun handleRemoveInput(
        params: CloseFloatInputMethod.ParamModel,
        callback: CompletionBlock<CloseFloatInputMethod.ResultModel>,
        type: XBridgePlatformType
    ) {
        val jsonObject = params.toJSON()
        // optInt gives 0 when inputID is missing or can't be read as a number, so dialog id 0 is
        // the one dismissed then.
        val inputID = jsonObject.optInt("inputID")

        // 关闭 inputID 对应的弹窗
        KeyboardDialogRegistry.dismissDialog(inputID)

        // Success is reported whether or not a dialog was found for that id.
        callback.onSuccess(
            XBridgeUtils.createModel(CloseFloatInputMethod.ResultModel::class.java))
    }

}
