/*
 * Reports whether debug behaviour is on. It is on when the app context says this is a debug build,
 * or when the channel name equals "local_test".
 */
package com.ss.android.ugc.aweme.debug;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.appcontext.AppContextManager;

public class DebugConfig {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  public static boolean isOpen() {
    // If PatchProxy marks the call as supported, its boxed Boolean result replaces the normal
    // check.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27220);
    // The release-build check is the channel comparison, so a build on channel "local_test" counts
    // as debug even when isDebug() is false.
    return patchProxyResult.isSupported ? ((Boolean)patchProxyResult.result).booleanValue() : ((AppContextManager.INSTANCE.isDebug() || StringUtils.equal(AppContextManager.INSTANCE.getChannel(), "local_test"))) ? true : false;
  }
}
