/*
 * Subclasses the platform panel model and holds an optional wrapped instance.
 */
package com.ss.android.ugc.effectmanager.effect.model.template

import com.ss.ugc.effectplatform.model.EffectPanelModel

open class EffectPanelModelTemplate(@Transient val kPanelModel: EffectPanelModel? = null) :
    EffectPanelModel() {
}
