/*
 * Answers view and container lookups by reading the shared ContainerDataCache singleton: a
 * container id maps to its attached View, and a View maps to its container ids and to its common
 * data and info as JSON. Each lookup returns null for a null argument, for a missing entry, or
 * when the cache call throws any Throwable, so these methods do not pass exceptions on to callers.
 * The service holds no state of its own.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor;

import android.view.View;

import com.bytedance.android.monitorV2.standard.AttachedViewInfo;
import com.bytedance.android.monitorV2.standard.ContainerDataCache;
import com.bytedance.ies.stark.framework.service.monitor.IMonitorService;

import java.util.List;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata
public final class MonitorService implements IMonitorService {
    public MonitorService() {
    }

    @Override
    public String getName() {
        // Uses the interface's default name instead of one of its own.
        return IMonitorService.DefaultImpls.getName(this);
    }

    @Override
    public View getViewByContainerId(String containerId) {
        View view = null;
        if (containerId != null) {
            try {
                // A null AttachedViewInfo means nothing is attached under this id, so the result
                // stays null.
                AttachedViewInfo info = ContainerDataCache.INSTANCE.getAttachedView(containerId);
                if (info != null) {
                    view = info.getView();
                }
            } catch (Throwable e) {
                view = (View)null;
            }
        }
        return view;
    }

    @Override
    public List<String> getContainerIdsByView(View view) {
        List<String> list = null;
        if (view != null) {
            try {
                list = ContainerDataCache.INSTANCE.getAttachedMonitorId(view);
            } catch (Throwable e) {
                list = (List<String>)null;
            }
        }
        return list;
    }

    @Override
    public JSONObject getContainerCommonByView(View view) {
        JSONObject jsonObject = null;
        if (view != null) {
            try {
                // If the cache has no common data for the view, calling toJsonObject on null
                // throws, and the catch turns that into a null result.
                jsonObject = ContainerDataCache.INSTANCE.getContainerCommonByView(view).toJsonObject();
            } catch (Throwable e) {
                jsonObject = (JSONObject)null;
            }
        }
        return jsonObject;
    }

    @Override
    public JSONObject getContainerInfoByView(View view) {
        JSONObject jsonObject = null;
        if (view != null) {
            try {
                // Missing info is handled the same way as in getContainerCommonByView: the
                // exception is caught and null is returned.
                jsonObject = ContainerDataCache.INSTANCE.getContainerInfoByView(view).toJsonObject();
            } catch (Throwable e) {
                jsonObject = (JSONObject)null;
            }
        }
        return jsonObject;
    }

    @Override
    public void onCreate() {
    }
}
