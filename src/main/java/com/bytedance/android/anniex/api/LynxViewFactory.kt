/*
 * Creates the card view through AnnieXCardFactory and sets isFromEngine when
 * LynxModelLauncher.launch already ran for this model's session. A copy of a launched model has a
 * new session id, so its view is not marked.
 */
package com.bytedance.android.anniex.api

import android.content.Context
import com.bytedance.android.anniex.model.LynxModel
import com.bytedance.android.anniex.ui.AnnieBaseView

/** Makes the view of a card whose model an engine may have launched ahead ([LynxModelLauncher]). */
object LynxViewFactory {
    @JvmStatic
    fun create(context: Context, model: LynxModel): AnnieBaseView =
        AnnieXCardFactory.createCard<AnnieBaseView>(context, model).also { it.isFromEngine = LynxModelLauncher.isLaunched(model) }
}
