/*
 * Adds two methods to BulletHostView that return a Bullet WebView chrome client and view client.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet.wrapper

import com.bytedance.ies.bullet.kit.web.export.BulletWebChromeClient
import com.bytedance.ies.bullet.kit.web.export.BulletWebViewClient

interface BulletWebWrapper : BulletHostView {
    fun getView(): BulletWebChromeClient
    fun reload(): BulletWebViewClient
}
