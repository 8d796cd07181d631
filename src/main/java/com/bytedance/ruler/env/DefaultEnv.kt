/*
 * Serves as the fallback env: it reads values from ParamGetterRegistry and offers no functions.
 */
package com.bytedance.ruler.env

import com.bytedance.ruler.base.spec.ExternalFunction
import com.bytedance.ruler.base.spec.ValueProvider
import com.bytedance.ruler.getter.ParamGetterRegistry

/** The values registered with the engine (privacy agreed, app status, ...), read when asked. */
class DefaultEnv : ValueProvider {
    /**
     * Each read calls the getter anew, and an unregistered name gives null.
     */
    override fun getValue(key: String): Any? = ParamGetterRegistry.get(key)?.value

    override fun getFunction(name: String): ExternalFunction? = null
}
