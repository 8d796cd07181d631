// Stand-in for one of the crash-protection SDK's ANR plugins; what it guards is the SDK's own, here it is registered and started only.
package com.bytedance.platform.godzilla.anr;

import com.bytedance.platform.godzilla.plugin.BasePlugin;

public class b_2 extends BasePlugin {
}
