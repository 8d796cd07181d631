/*
 * Mutable record of one plugin's package name, version and state, all non-null strings.
 */
package com.bytedance.ies.bullet.service.base.standard.diagnose

class Plugin(
    var packageName: String,
    var pluginVersion: String,
    var pluginState: String
)
