package com.bytedance.lifeservice.crm.crossplatform_impl.bullet.initialize

/**
 * The app's web global config: web containers get no extra kit view lifecycle delegate.
 */
class LsWebGlobalConfigService : ILsWebGlobalConfigService
