// Stand-in for the bridge runtime's choose-media result (absent here, shrunk name); only the type is used in the build
// so far.
package com.bytedance.sdk.xbridge.cn.runtime.model;

public class f {
}
