/*
 * Mutable holder for a Lynx page's url, init data and template data. The two data fields are
 * untyped Objects, and all three fields stay null until set.
 */
package com.bytedance.ies.stark.framework.service.lynx;

import kotlin.Metadata;

@Metadata
public final class LynxPageData {
    private String url;
    private Object initData;
    private Object templateData;

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final Object getInitData() {
        return initData;
    }

    public final void setInitData(Object initData) {
        this.initData = initData;
    }

    public final Object getTemplateData() {
        return templateData;
    }

    public final void setTemplateData(Object templateData) {
        this.templateData = templateData;
    }
}
