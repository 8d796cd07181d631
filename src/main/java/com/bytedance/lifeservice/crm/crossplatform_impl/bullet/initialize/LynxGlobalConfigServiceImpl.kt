package com.bytedance.lifeservice.crm.crossplatform_impl.bullet.initialize

import com.bytedance.ies.bullet.kit.lynx.service.ILynxGlobalConfigService
import com.bytedance.ies.bullet.service.base.impl.BaseBulletService

/**
 * The app's Lynx global config: Lynx containers get no extra behaviors, client delegate, modules,
 * lifecycle delegate or constants beyond the kit's own.
 */
class LynxGlobalConfigServiceImpl : BaseBulletService(), ILynxGlobalConfigService
