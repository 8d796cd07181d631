// Stands in for the xbridge runtime's host log contract (absent SDK): where failed bridge calls
// and failed bridge requests are reported.
package com.bytedance.ies.xbridge.base.runtime.depend

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory

interface IHostLogDepend {
    fun reportJSBError(providerFactory: ContextProviderFactory, params: Map<String, Any?>)

    fun reportJSBFetchError(providerFactory: ContextProviderFactory?, params: Map<String, Any?>)
}
