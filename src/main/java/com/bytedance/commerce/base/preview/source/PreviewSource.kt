/*
 * transferConfig may return null, so a viewer must cope with having no configuration to show.
 */
package com.bytedance.commerce.base.preview.source

import com.bytedance.commerce.base.preview.PreviewConfig

/**
 * Stands in for the preview SDK's data source: the configuration (images) a viewer shows.
 */
interface PreviewSource {
    fun transferConfig(): PreviewConfig?
}
