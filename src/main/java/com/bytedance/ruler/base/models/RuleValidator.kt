/*
 * Implemented by hosts; SpaceValidator forwards each check to it.
 */
package com.bytedance.ruler.base.models

/** A host's check of the params of one space's calls. */
interface RuleValidator {
    fun validate(params: Map<String, *>): Boolean
}
