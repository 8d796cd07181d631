/*
 * Contract through which a host can add tracking or other monitoring by mapping between views and
 * container ids and by giving JSON info per view. A view maps to a list of container ids, while
 * each id maps back to a single view; getName keeps the base default of null.
 */
package com.bytedance.ies.stark.framework.service.monitor;

import android.view.View;

import com.bytedance.ies.stark.framework.service.IAutoService;

import java.util.List;

import kotlin.Metadata;

import org.json.JSONObject;

/**
 * stark 作为一个载体容器，宿主可以通过这个协议实现埋点或者其它监控服务
 */
@Metadata
public interface IMonitorService extends IAutoService{
    List<String> getContainerIdsByView(View view);
    View getViewByContainerId(String containerId);
    JSONObject getContainerCommonByView(View view);
    JSONObject getContainerInfoByView(View view);

    @Metadata
    final class DefaultImpls {
        public static String getName(IMonitorService service) {
            return IAutoService.DefaultImpls.getName(service);
        }
    }
}
