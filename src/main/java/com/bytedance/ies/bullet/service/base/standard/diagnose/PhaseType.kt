/*
 * Has a single constant, SPAN_INSTANT, so every span shares it.
 */
package com.bytedance.ies.bullet.service.base.standard.diagnose

/**
 * The record type of a [SpanInfo].
 */
enum class PhaseType {
    SPAN_INSTANT
}
