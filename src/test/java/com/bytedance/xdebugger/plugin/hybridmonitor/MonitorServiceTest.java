/*
 * Attaches a WebView to container c1 in ContainerDataCache and records a common field for it, then
 * checks the lookup in both directions. A ResourceResponse finds the view through its request's
 * container id. The monitor service from ServiceManager finds the container ids and the common
 * data through the view.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.android.monitorV2.standard.ContainerDataCache;
import com.bytedance.ies.stark.core.resource.ResourceRequest;
import com.bytedance.ies.stark.core.resource.ResourceResponse;
import com.bytedance.ies.stark.framework.service.ServiceManager;
import com.bytedance.ies.stark.framework.service.monitor.IMonitorService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The debug tool's monitor service maps monitored containers to the views they are attached to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorServiceTest {

    @Test
    public void resourceFindsTheViewItsContainerIsAttachedTo() throws Exception {
        WebView page = new WebView(RuntimeEnvironment.getApplication());
        ContainerDataCache.INSTANCE.attachView("c1", page, "web");
        ContainerDataCache.INSTANCE.collectCommon("c1", "container_name", "web");

        ResourceResponse response = new ResourceResponse();
        ResourceRequest request = new ResourceRequest();
        request.setContainerId("c1");
        response.setRequest(request);
        // getTargetView reads the request's container id at call time, so changing the id on the
        // same request after setRequest changes the answer.
        assertSame(page, response.getTargetView());
        request.setContainerId("c2");
        // c2 was never attached, so there is no view.
        assertNull(response.getTargetView());

        IMonitorService service = ServiceManager.getService(IMonitorService.class);
        assertEquals("[c1]", service.getContainerIdsByView(page).toString());
        JSONObject common = service.getContainerCommonByView(page);
        assertEquals("web", common.optString("container_name"));
        // The common data gets a container_ids array alongside the collected container_name.
        assertEquals("c1", common.getJSONArray("container_ids").getString(0));
        // A view with no container attached gets an empty list, not null.
        assertTrue(service.getContainerIdsByView(new View(page.getContext())).isEmpty());
    }
}
