package com.bytedance.lifeservice.crm.app_base.xbridge.method

import android.content.Context
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.app_base.main.MainActivity
import com.bytedance.lifeservice.crm.app_base.main.my.MyPageDrawerBlock
import com.bytedance.lifeservice.crm.crossplatform_api.CrossPlatformErrors
import com.bytedance.lifeservice.crm.uikit.block.BlockManager

internal class OpenMyPageMethod : AbstractOpenPageMethod() {

    override fun handle(
        paramModel: XBaseParamModel,
        callback: CompletionBlock<*>,
        type: XBridgePlatformType
    ) {
        openMyPage(
            paramModel as OpenPageParams,
            callback as CompletionBlock<OpenPageResultModel>,
            type
        )
    }

    /**
     * Opens the my-page drawer, and succeeds only when the provided Context is a MainActivity.
     */
    fun openMyPage(
        params: OpenPageParams,
        callback: CompletionBlock<OpenPageResultModel>,
        type: XBridgePlatformType
    ) {
        // 仅允许在 MainActivity 中调用，否则返回失败
        var hasPerformed = false
        (contextProviderFactory?.provideInstance(Context::class.java) as? MainActivity)?.apply {
            val myPageBlock: MyPageDrawerBlock? = BlockManager
                .findBlock(this, MyPageDrawerBlock::class.java)
            // If the block is missing, nothing opens but success is still reported.
            myPageBlock?.openDrawer("home_page_avatar")
            callback.onSuccess(XBridgeUtils.createModel(OpenPageResultModel::class.java))
            hasPerformed = true
        }

        // Fails when there is no context provider or the context is not a MainActivity.
        if (!hasPerformed) {
            callback.onFailure(
                CrossPlatformErrors.ErrorCode.failureCode(),
                "call openMyPage jsb must in MainActivity"
            )
        }
    }
}
