/*
 * Abstract report payload for web containers. The constructor fixes the native context, event type
 * and container type, and setJsData deep-copies the "jsBase" and "jsInfo" sections of a JS
 * message. The overridden getters expose these values to BaseReportData. containerInfo is
 * protected and not assigned here, so getContainerBase returns null unless a subclass sets it.
 */
package com.bytedance.android.monitorV2.webview.report;

import com.bytedance.android.monitorV2.base.BaseReportData;
import com.bytedance.android.monitorV2.base.IMonitorData;
import com.bytedance.android.monitorV2.entity.ContainerMonitorData;
import com.bytedance.android.monitorV2.entity.NativeCommon;
import com.bytedance.android.monitorV2.util.JsonUtils;
import com.bytedance.android.monitorV2.webview.data.common.WebViewContext;

import org.json.JSONObject;

/**
 * web 容器上报的默认数据
 */
public abstract class WebReportData extends BaseReportData {
    protected WebViewContext nativeBase;
    protected ContainerMonitorData containerInfo;
    private String eventType;
    private String containerType;
    private JSONObject jsInfo;
    private JSONObject jsBase;

    @Override
    public IMonitorData getContainerBase() {
        return getContainerInfo();
    }

    public WebReportData(WebViewContext context, String eventType, String containerType) {
        this.nativeBase = context;
        this.eventType = eventType;
        this.containerType = containerType;
    }

    /**
     * A null argument leaves earlier JS data as it was. Otherwise both sections are replaced by
     * fresh objects, so later changes to the caller's JSON do not leak into this report.
     */
    public void setJsData(JSONObject data) {
        if (data != null) {
            //拷贝一份，不直接引用传入的对象
            this.jsBase = new JSONObject();
            this.jsInfo = new JSONObject();

            JsonUtils.deepCopy(this.jsBase, data.optJSONObject("jsBase"));
            JsonUtils.deepCopy(this.jsInfo, data.optJSONObject("jsInfo"));
        }
    }

    @Override
    public JSONObject getJsInfo() {
        // Returns null until setJsData has been called with a non-null object.
        return jsInfo;
    }

    @Override
    public JSONObject getJsBase() {
        return jsBase;
    }

    @Override
    public NativeCommon getNativeBase() {
        return nativeBase;
    }

    @Override
    public String getEventType() {
        return eventType;
    }

    @Override
    public String getContainerType() {
        return containerType;
    }

    public ContainerMonitorData getContainerInfo() {
        return containerInfo;
    }
}
