// Stand-in for one of the crash-protection SDK's system-optimisation plugins; what it guards is the SDK's own, here it is registered and started only.
package com.bytedance.platform.godzilla.sysopt;

import com.bytedance.platform.godzilla.plugin.BasePlugin;

public class j extends BasePlugin {
}
