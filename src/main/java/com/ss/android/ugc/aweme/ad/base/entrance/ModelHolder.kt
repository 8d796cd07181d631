/*
 * Holds the factory that EntranceComponent.initModel calls to create the model. Only subclasses
 * can assign it, because the setter is protected, and reading it before assignment throws.
 */
package com.ss.android.ugc.aweme.ad.base.entrance

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.kiwi.model.QModel

abstract class ModelHolder<T : QModel> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    lateinit var modelFactory: () -> T
        protected set

}
