/*
 * Kit service that creates kit views bound to a session id and a service token, reports its SDK
 * version, and can initialize a VM SDK and report whether it is ready.
 */
package com.bytedance.ies.bullet.service.base.lynx;

import com.bytedance.ies.bullet.service.base.IKitService;
import com.bytedance.ies.bullet.service.base.IKitViewService;
import com.bytedance.ies.bullet.service.base.api.IServiceToken;

public interface ILynxKitService extends IKitService {
    IKitViewService createKitViewWithSessionId(String sessionId, IServiceToken token);

    String getSdkVersion();

    void initVmSdk();

    boolean isVmSdkReady();
}
