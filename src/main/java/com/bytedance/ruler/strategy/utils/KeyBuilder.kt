/*
 * Example: values {space=a} with keys [space, policy] give "space=a|policy=null"; no keys give "".
 */
package com.bytedance.ruler.strategy.utils

/** A frequency record's key: the values of [keys] in that order, as "name=value" joined by '|'. */
object KeyBuilder {
    fun build(values: Map<String, String?>, keys: List<String>): String =
        keys.joinToString("|") { "$it=${values[it]}" }
}
