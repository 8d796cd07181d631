package com.bytedance.ies.bullet.service.base.web

import android.net.Uri

/** A request of a page as a web engine other than the system WebView reports it (its url, main frame or not). */
class LocationMethodBase(val url: Uri?, val isForMainFrame: Boolean)
