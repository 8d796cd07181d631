package com.bytedance.lifeservice.crm.crossplatform_impl.bullet.initialize

import com.bytedance.ies.bullet.kit.web.service.IWebGlobalConfigService

/**
 * The app's web global config, bound under its own key as well as the container's.
 */
interface ILsWebGlobalConfigService : IWebGlobalConfigService
