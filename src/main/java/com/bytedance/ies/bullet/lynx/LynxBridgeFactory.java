/*
 * Contract for objects that build a LynxBridge given a BaseBulletService and an IServiceToken.
 */
package com.bytedance.ies.bullet.lynx;

import com.bytedance.ies.bullet.service.base.api.IServiceToken;
import com.bytedance.ies.bullet.service.base.impl.BaseBulletService;

public interface LynxBridgeFactory {
    LynxBridge createBridge(BaseBulletService baseBulletService, IServiceToken iServiceToken);
}
