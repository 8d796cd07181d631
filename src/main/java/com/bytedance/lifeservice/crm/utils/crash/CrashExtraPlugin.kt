package com.bytedance.lifeservice.crm.utils.crash

import com.bytedance.platform.godzilla.plugin.BasePlugin

/**
 * The app's own plugin in the crash-protection set (InitGodzillaTask registers it after the SDK's
 * crash plugins); the code shows nothing it does beyond being started with them.
 */
class CrashExtraPlugin : BasePlugin()
