package com.bytedance.ies.bullet.kit.web.export

/** A page host's hooks into the web kit's chrome client (none are overridden by the app). */
open class BulletWebChromeClient
