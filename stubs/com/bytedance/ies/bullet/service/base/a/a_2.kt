// Stands in for the bullet container SDK's app info (shrunk name `a.a_2`) sent with its requests.
package com.bytedance.ies.bullet.service.base.a

class a_2(val appId: String, val appVersion: String?, val installId: String?, val deviceId: String?, val channel: String?)
