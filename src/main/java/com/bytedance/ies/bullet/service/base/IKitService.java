/*
 * Bullet service that initialises a kit from a service token, reports readiness through ready(),
 * creates kit views, holds a replaceable IKitConfig, and marks named sections with beginSection
 * and endSection, which take the same section name.
 */
package com.bytedance.ies.bullet.service.base;

import com.bytedance.ies.bullet.service.base.api.IBulletService;
import com.bytedance.ies.bullet.service.base.api.IServiceToken;

public interface IKitService extends IBulletService {
    IKitViewService createKitView(IServiceToken serviceToken);

    IKitConfig getKitConfig();

    void setKitConfig(IKitConfig kitConfig);

    void beginSection(String sectionName);

    void endSection(String sectionName);

    void initKit(IServiceToken serviceToken);

    boolean ready();
}
