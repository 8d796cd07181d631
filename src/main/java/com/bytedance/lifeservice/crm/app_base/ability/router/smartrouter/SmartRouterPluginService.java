/*
 * Service contract: initPlugins supplies PluginInfo entries, and loadPlugin takes one such entry.
 */
package com.bytedance.lifeservice.crm.app_base.ability.router.smartrouter;

import com.bytedance.news.common.service.manager.IService;

import java.util.List;

public interface SmartRouterPluginService extends IService {
    List<PluginInfo> initPlugins();

    void loadPlugin(PluginInfo pluginInfo);
}
