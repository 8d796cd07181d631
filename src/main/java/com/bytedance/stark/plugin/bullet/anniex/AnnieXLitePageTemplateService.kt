/*
 * A Lynx global config service whose URL template lookup returns the base class's bundle
 * unchanged.
 */
package com.bytedance.stark.plugin.bullet.anniex

import com.bytedance.ies.bullet.kit.lynx.service.BaseLynxGlobalConfigService
import com.zenlafen.tasm.TemplateBundle

class AnnieXLitePageTemplateService : BaseLynxGlobalConfigService() {
    companion object {
        private var TAG = "AnnieXLitePageTemplateService"
    }
    override fun getTemplateBundleByUrl(url: String): TemplateBundle{
        return super.getTemplateBundleByUrl(url)
    }
}
