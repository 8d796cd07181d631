// Stands in for the bullet container SDK's open options: the extras, the enter animation, the
// packages asked for, the caller's schema steps and the global props the page renders with.
package com.bytedance.ies.bullet.service.base.router.config

import android.os.Bundle
import com.bytedance.ies.bullet.service.schema.SchemaHandler

class RouterOpenConfig {
    var bundle: Bundle? = null
    var animationBundle: Bundle? = null
    var packageNames: List<String> = emptyList()
    var interceptors: List<SchemaHandler> = emptyList()
    var globalProps: Map<String, Any>? = null
}
