package com.bytedance.ies.bullet.service.base.web

/** A request of a page as a web engine other than the system WebView reports it. */
class WebKitResourceRequest
