package com.bytedance.ies.bullet.lynx

import android.content.Context
import android.view.View
import com.bytedance.ies.bullet.service.base.IKitViewService
import com.bytedance.ies.bullet.service.base.utils.KitType
import com.zenlafen.tasm.LynxView

/** The Lynx kit's view of one page of [bid]: the engine's [LynxView]. */
class LynxKitView(context: Context, val bid: String, val sessionId: String?) : IKitViewService {
    val lynxView = LynxView(context)

    override val kitType = KitType.LYNX

    override fun realView(): View = lynxView
}
