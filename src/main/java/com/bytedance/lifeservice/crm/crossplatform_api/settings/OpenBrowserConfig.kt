package com.bytedance.lifeservice.crm.crossplatform_api.settings

/** Whether a link the page opens in a browser may pick among all browsers (else the default one). */
class OpenBrowserConfig(val isOpenNewBrowser: Boolean = false)
