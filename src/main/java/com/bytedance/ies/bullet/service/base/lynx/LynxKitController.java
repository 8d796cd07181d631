/*
 * Service that checks whether a kit type is ready and loads a kit type on request.
 */
package com.bytedance.ies.bullet.service.base.lynx;

import com.bytedance.ies.bullet.service.base.api.IBulletService;
import com.bytedance.ies.bullet.service.base.utils.KitType;

public interface LynxKitController extends IBulletService {
    boolean isKitReady(KitType kitType);

    void loadKit(KitType kitType);
}
