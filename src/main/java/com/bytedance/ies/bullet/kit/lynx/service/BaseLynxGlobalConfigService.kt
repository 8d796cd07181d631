package com.bytedance.ies.bullet.kit.lynx.service

import com.bytedance.ies.bullet.service.base.impl.BaseBulletService

/** A bid's Lynx global config with the interface's defaults. */
open class BaseLynxGlobalConfigService : BaseBulletService(), ILynxGlobalConfigService
