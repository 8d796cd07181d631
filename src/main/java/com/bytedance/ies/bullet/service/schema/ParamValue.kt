/*
 * StringParam implements this by returning its held value.
 */
package com.bytedance.ies.bullet.service.schema

/** A typed schema parameter; [toText] writes its value back in the form a schema carries it. */
interface ParamValue {
    fun toText(): String?
}
