// Stands in for the xbridge runtime's host framework depend (absent SDK): the host runs the listed
// bridge methods with their params when the container event of the given type comes.
package com.bytedance.ies.xbridge.base.runtime.depend

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import org.json.JSONObject

interface IHostFrameworkDepend {
    fun addObserverEvent(
        providerFactory: ContextProviderFactory?,
        actionType: String,
        methodNames: List<String>,
        params: List<JSONObject?>
    )
}
