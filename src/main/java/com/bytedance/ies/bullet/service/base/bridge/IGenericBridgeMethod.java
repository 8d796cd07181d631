package com.bytedance.ies.bullet.service.base.bridge;

import com.bytedance.ies.bullet.service.base.IReleasable;

/**
 * Common contract shared by all bridge method flavours.
 */
public interface IGenericBridgeMethod extends IReleasable {
    IBridgeMethod.Access getAccess();

    String getName();

    boolean getNeedCallback();

    public interface ICallback {
    }
}
