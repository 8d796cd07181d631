package com.bytedance.ies.bullet.kit.lynx.service

import com.zenlafen.tasm.TemplateBundle

/** A bid's Lynx settings for all its pages: the template bundle a page url is rendered from. */
interface ILynxGlobalConfigService {
    fun getTemplateBundleByUrl(url: String): TemplateBundle
}
