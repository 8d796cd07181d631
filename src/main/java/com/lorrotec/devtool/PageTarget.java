/*
 * A plain holder with public fields, each null until it is set.
 */
package com.lorrotec.devtool;

/**
 * One inspectable page as listed by the WebView's devtools endpoint.
 */
public class PageTarget {
    public String description;
    public String devtoolsFrontendUrl;
    public String faviconUrl;
    public String id;
    public String title;
    public String url;
    public String webSocketDebuggerUrl;
}
