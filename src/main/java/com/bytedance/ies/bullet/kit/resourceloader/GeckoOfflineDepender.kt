// Stands in for the bullet container SDK's offline-package depender handed to a
// GeckoConfig; the resource loader that would use it is not in the build.
package com.bytedance.ies.bullet.kit.resourceloader

/**
 * An empty class: no state, no members beyond its type.
 */
class GeckoOfflineDepender
