/*
 * Handles a bridge call that opens the "my page" drawer on the main screen. openMyPage asks the
 * context provider for a Context and goes on only if it is a MainActivity. It then looks up the
 * drawer block through that activity's block manager and opens it with the source tag
 * "home_page_avatar". Success is reported at that point. A local flag makes any other context, or
 * a missing one, end in a failure callback.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import android.content.Context
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.app_base.main.MainActivity
import com.bytedance.lifeservice.crm.app_base.main.my.MyPageDrawerBlock
import com.bytedance.lifeservice.crm.crossplatform_api.CrossPlatformErrors
import com.bytedance.lifeservice.crm.uikit.block.BaseBlock
import com.bytedance.lifeservice.crm.uikit.block.BlockManager

internal class OpenMyPageMethod : MyPageMethod() {

    override fun handle(
        paramModel: MyPageParams,
        callback: CompletionBlock<MyPageResult>,
        type: XBridgePlatformType
    ) {
        openMyPage(
            paramModel,
            callback,
            type
        )
    }

    fun openMyPage(
        params: MyPageParams,
        callback: CompletionBlock<MyPageResult>,
        type: XBridgePlatformType
    ) {
        // 仅允许在 MainActivity 中调用，否则返回失败
        var hasPerformed = false
        (contextProviderFactory?.provideInstance(Context::class.java) as? MainActivity)?.apply {
            // The block lookup may return null; the drawer is then not opened, but success is
            // still reported.
            val myPageBlock: MyPageDrawerBlock? = BlockManager
                .getBlockManager<BaseBlock>(this).getBlock(MyPageDrawerBlock::class.java)
            myPageBlock?.openDrawer("home_page_avatar")
            callback.onSuccess(XBridgeUtils.createModel(MyPageResult::class.java))
            // The flag is set only inside apply, which runs only when the provider returns a
            // MainActivity.
            hasPerformed = true
        }

        // This covers a null provider factory, a null context and a context of any other type.
        if (!hasPerformed) {
            callback.onFailure(
                CrossPlatformErrors.ErrorCode.failureCode(),
                "call openMyPage jsb must in MainActivity"
            )
        }
    }
}
