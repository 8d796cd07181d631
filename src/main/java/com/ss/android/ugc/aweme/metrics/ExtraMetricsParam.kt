/*
 * Subclasses implement buildParams, returning a mutable HashMap of string keys and values.
 */
package com.ss.android.ugc.aweme.metrics

/**
 * Extra fields an event uploads, built on demand.
 */
abstract class ExtraMetricsParam {
    abstract fun buildParams(): HashMap<String, String>
}
