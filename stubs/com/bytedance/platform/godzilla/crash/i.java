// Stand-in for one of the crash-protection SDK's crash plugins; what it guards is the SDK's own, here it is registered and started only.
package com.bytedance.platform.godzilla.crash;

import com.bytedance.platform.godzilla.plugin.BasePlugin;

public class i extends BasePlugin {
}
