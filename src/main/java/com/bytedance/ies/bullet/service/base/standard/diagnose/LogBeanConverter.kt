/*
 * Takes any object and always returns non-null text.
 */
package com.bytedance.ies.bullet.service.base.standard.diagnose

/**
 * Turns a diagnose log bean into the text that is written.
 */
interface LogBeanConverter {
    fun convert(value: Any): String
}
