/*
 * Implements DebugScanCallback so that onSuccess and onFail both throw NotImplementedError,
 * whatever result or failure message is delivered.
 */
package com.bytedance.lifeservice.crm.debugger_api

class DebugScanCallbackDowngrade : DebugScanCallback {
    override fun onSuccess(result: String) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun onFail(cancel: Boolean, failMessage: String) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }
}
