/*
 * Supplies the image settings for the fallback Lynx config: background images load through a
 * Fresco-based loader, and it adds no image behaviors, since BulletLynxConfig adds those itself.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.bullet

import com.bytedance.ies.bullet.lynx.init.LynxImageConfig
import com.zenlafen.tasm.behavior.Behavior
import com.zenlafen.tasm.behavior.ui.background.BackgroundImageLoader
import com.zenlafen.tasm.ui.image.FrescoBackgroundImageLoader

class BulletLynxImageConfig : LynxImageConfig() {

    override fun getBackgroundImageLoader(): BackgroundImageLoader {
        return FrescoBackgroundImageLoader()
    }

    override fun getImageBehaviors(): List<Behavior> {
        return emptyList()
    }
}
