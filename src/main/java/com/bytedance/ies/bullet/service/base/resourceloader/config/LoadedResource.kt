// Stands in for the bullet container SDK's loaded resource: where a loaded file is.
package com.bytedance.ies.bullet.service.base.resourceloader.config

/**
 * Immutable holder whose file path may be null; it keeps nothing else.
 */
class LoadedResource(val filePath: String?)
