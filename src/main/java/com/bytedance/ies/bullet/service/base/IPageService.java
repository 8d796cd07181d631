/*
 * Deprecated UI service that only exposes an IPageConfig; its annotation points to
 * InitializeConfig.setPageConfig instead.
 */
package com.bytedance.ies.bullet.service.base;

import com.bytedance.ies.bullet.service.base.api.IBulletUIService;

@kotlin.Deprecated(message = "use InitializeConfig.setPageConfig(pageConfig: IPageConfig)")
public interface IPageService extends IBulletUIService {

    IPageConfig getPageConfig();
}
