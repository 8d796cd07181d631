/*
 * Wraps a RuleValidator and forwards each params check to it unchanged.
 */
package com.bytedance.ruler.validator

import com.bytedance.ruler.base.models.RuleValidator

/** The validator registered for one space (Ruler.registerValidator). */
class SpaceValidator(private val validator: RuleValidator) {
    fun validate(params: Map<String, *>): Boolean = validator.validate(params)
}
