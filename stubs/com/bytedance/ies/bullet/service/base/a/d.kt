// Stands in for the bullet container SDK's network config (shrunk name `a.d`): the app info and the
// client its requests go through.
package com.bytedance.ies.bullet.service.base.a

class d(val appInfo: a_2, val client: f)
