package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.app_base.ability.bridge.helper.KeyboardDialogRegistry

/**
 * 关闭浮层输入框
 */
class RemoveInputMethod : CloseFloatInputMethod() {


    /**
     * Casts the untyped model and callback to this method's types; a model or callback of any
     * other type throws here.
     */
    override fun handle(
        model: XBaseParamModel,
        callback: CompletionBlock<*>,
        type: XBridgePlatformType
    ) {
        //android参数获取Model
        val paramModel = model as CloseFloatInputMethod.ParamModel
        //android 通知H5的数据模型
        val resultCallBack = callback as CompletionBlock<CloseFloatInputMethod.ResultModel>
        handleRemoveInput(paramModel, resultCallBack, type)
    }



    fun handleRemoveInput(
        params: CloseFloatInputMethod.ParamModel,
        callback: CompletionBlock<CloseFloatInputMethod.ResultModel>,
        type: XBridgePlatformType
    ) {
        val jsonObject = params.toJSON()
        // optInt yields 0 when inputID is missing or not numeric, so 0 is passed on to the
        // registry.
        val inputID = jsonObject.optInt("inputID")

        // 关闭 inputID 对应的弹窗
        KeyboardDialogRegistry.dismissDialog(inputID)

        // Reports success after the dismiss call whether or not a dialog was found for the id.
        callback.onSuccess(
            XBridgeUtils.createModel(CloseFloatInputMethod.ResultModel::class.java))
    }

}
