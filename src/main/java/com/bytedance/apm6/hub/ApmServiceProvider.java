/*
 * Base class an app extends to supply the host-side services and configs that ApmInitializer pulls
 * in through its registered factories. Subclasses must implement the three abstract getters. The
 * rest have defaults that build the hub's built-in config classes, return null or give a zero
 * start delay, and any of them can be overridden.
 */
package com.bytedance.apm6.hub;

import com.bytedance.apm6.base.LaunchConfig;
import com.bytedance.apm6.base.config.BaseConfig;
import com.bytedance.apm6.commonevent.config.CommonEventConfig;
import com.bytedance.apm6.consumer.slardar.SlardarConsumer;
import com.bytedance.apm6.consumer.slardar.config.SlardarConfig;
import com.bytedance.apm6.foundation.context.ContextConfig;
import com.bytedance.apm6.hub.config.DefaultCommonEventConfig;
import com.bytedance.apm6.hub.config.DefaultCpuConfig;
import com.bytedance.apm6.hub.config.JsbPermissionListConfig;
import com.bytedance.apm6.hub.config.ListPayloadMappers;
import com.bytedance.apm6.hub.config.OpenBrowserConfig;
import com.bytedance.apm6.service.data.DataService;
import com.bytedance.apm6.service.network.NetworkConfig;
import com.bytedance.services.apm.api.IApmService;
import com.bytedance.services.apm.api.IHttpService;

import java.util.Map;

import org.json.JSONObject;

public abstract class ApmServiceProvider implements ContextConfig {

    /**
     * Used as the delay of ApmInitializer's start task; 0 queues it with no wait.
     */
    protected long getStartDelay() {
        return 0L;
    }

    /**
     * Built from getSlardarConfigParams, which this class gets from ContextConfig and does not
     * define.
     */
    protected SlardarConfig createSlardarConfig() {
        return new JsbPermissionListConfig(getSlardarConfigParams());
    }

    protected CommonEventConfig createCommonEventConfig() {
        return new DefaultCommonEventConfig();
    }

    protected DefaultCpuConfig createPerfConfig() {
        return new DefaultCpuConfig();
    }

    protected OpenBrowserConfig createMonitorConfig() {
        return new OpenBrowserConfig();
    }

    protected BaseConfig createBaseConfig() {
        return new ListPayloadMappers();
    }

    /**
     * These null defaults make the matching ApmInitializer factories yield null unless a subclass
     * overrides them.
     */
    protected LaunchConfig getLaunchConfig() {
        return null;
    }

    protected NetworkConfig getNetworkConfig() {
        return null;
    }

    protected SlardarConsumer getSlardarConsumer() {
        return null;
    }

    protected abstract IHttpService getHttpService();

    protected abstract IApmService getApmService();

    protected abstract DataService getDataService();

    /**
     * Common header, dynamic params and query params all default to null.
     */
    @Override
    public JSONObject getCommonHeader() {
        return null;
    }

    @Override
    public JSONObject getDynamicParams() {
        return null;
    }

    @Override
    public Map<String, String> getQueryParams() {
        return null;
    }

}
