/*
 * Answers a bridge call by posting a new DefaultComplianceConfig on the event bus and then
 * reporting success with an empty result model made by XBridgeUtils. handle only casts its
 * arguments and hands them to handlePostEvent, which does all the work.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.event.DefaultComplianceConfig
import com.ss.android.ugc.aweme.utils.EventBusWrapper

/**
 * 关闭h5页面
 */
class PostEventMethod : CloseMyPageMethod() {

    /**
     * Hands the model and callback on to handlePostEvent.
     */
    override fun handle(
        model: CloseMyPageMethod.ParamModel,
        callback: CompletionBlock<CloseMyPageMethod.ResultModel>,
        type: XBridgePlatformType
    ) {
        //android参数获取Model
        val paramModel = model as CloseMyPageMethod.ParamModel
        //android 通知H5的数据模型
        val resultCallBack = callback as CompletionBlock<CloseMyPageMethod.ResultModel>
        handlePostEvent(paramModel, resultCallBack, type)
    }



    fun handlePostEvent(
        params: CloseMyPageMethod.ParamModel,
        callback: CompletionBlock<CloseMyPageMethod.ResultModel>,
        type: XBridgePlatformType
    ) {
        // 通过EventBus发送事件
        EventBusWrapper.post(DefaultComplianceConfig())
        // Success is sent with no check of params or type, neither of which is read here.
        callback.onSuccess(
            XBridgeUtils.createModel(CloseMyPageMethod.ResultModel::class.java))
    }

}
