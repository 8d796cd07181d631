package com.bytedance.ies.bullet.service.base.web

/** A load error as a web engine other than the system WebView reports it. */
class WebKitResourceError
