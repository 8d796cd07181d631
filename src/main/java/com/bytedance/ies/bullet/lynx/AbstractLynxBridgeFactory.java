/*
 * Abstract LynxBridgeFactory that adds a createBridge overload taking a name; concrete subclasses
 * must implement both it and the two-argument interface method.
 */
package com.bytedance.ies.bullet.lynx;

import com.bytedance.ies.bullet.service.base.api.IServiceToken;
import com.bytedance.ies.bullet.service.base.impl.BaseBulletService;

public abstract class AbstractLynxBridgeFactory implements LynxBridgeFactory {
    public abstract LynxBridge createBridge(BaseBulletService baseBulletService, IServiceToken iServiceToken, String name);
}
