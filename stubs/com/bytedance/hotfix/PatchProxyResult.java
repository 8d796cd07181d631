// Stand-in for the hot-patch SDK's call result: isSupported says a patch ran in place of the method.
package com.bytedance.hotfix;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
