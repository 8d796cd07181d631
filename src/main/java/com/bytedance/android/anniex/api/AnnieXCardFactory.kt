package com.bytedance.android.anniex.api

import android.content.Context
import com.bytedance.android.anniex.model.LynxModel
import com.bytedance.android.anniex.ui.AnnieBaseView
import com.bytedance.android.anniex.ui.AnnieXLynxView

/** Makes the views of AnnieX cards. */
object AnnieXCardFactory {
    /** A Lynx card view for [model], of the type the caller takes it as. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : AnnieBaseView> createCard(context: Context, model: LynxModel): T = AnnieXLynxView(context) as T
}
