package com.bytedance.ies.bullet.kit.lynx.service

import com.bytedance.ies.bullet.forest.ForestLoader
import com.zenlafen.tasm.TemplateBundle

/** Gives a page url's template bundle as the resource loader fetches it (blocking); empty when it fails. */
open class BaseLynxGlobalConfigService : ILynxGlobalConfigService {
    override fun getTemplateBundleByUrl(url: String): TemplateBundle =
        TemplateBundle.fromTemplate(ForestLoader.loadSync(url).provideBytes() ?: ByteArray(0))
}
