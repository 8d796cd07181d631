package com.bytedance.ies.bullet.service.base.web

import com.bytedance.ies.bullet.service.base.IKitService

/** The web kit: pages of http(s) and webview schemas, shown in Android's WebView. */
interface IWebKitService : IKitService
