/*
 * Declares what a service does for plugin modules: create, destroy, mount and unmount them,
 * dispatch custom events and WebSocket messages, remove or click their views, and supply a logo
 * and a default category name.
 */
package com.bytedance.ies.stark.plugin;

import android.view.View;

import com.bytedance.ies.stark.framework.service.IAutoService;

import org.json.JSONException;
import org.json.JSONObject;

public interface IPluginModuleWrapper extends IAutoService {

    void mount(PluginModule pPluginModules, Object pExtra);

    void unMount(PluginModule pPluginModules, Object pExtra);

    void create(PluginModule pluginModule);

    void destroy(PluginModule pluginModule);

    /**
     * 分发插件中的自定义事件
     *
     * @param pPluginModule 引起该事件的插件模块
     * @param pEventName    事件名
     * @param pExtra        事件所携带数据
     * @param filters       类型过滤
     */
    void sendEvent(PluginModule pPluginModule, String pEventName, JSONObject pExtra, Class<Plugin> filters) throws JSONException;

    void sendWsMsgWithHDT(String msg, JSONObject args);

    void removePluginView(PluginModule pPluginModule);

    /**
     * 插件图标
     */
    int getPluginLogo();

    /**
     * 获取分类名称
     */
    String getDefaultCategoryName(PluginModule pluginModule);

    void clickPluginView(PluginModule pluginModule, View clickView);

    /**
     * Static helper that returns this wrapper's service name by delegating to the IAutoService
     * default with the wrapper passed in.
     */
    final class DefaultImpls {
        public static String getName(IPluginModuleWrapper wrapper) {
            return IAutoService.DefaultImpls.getName(wrapper);
        }
    }

}
