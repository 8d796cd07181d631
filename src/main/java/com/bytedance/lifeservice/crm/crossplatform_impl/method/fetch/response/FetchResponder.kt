/*
 * Receives a fetch's outcome: either the whole result map, or an error code with a message.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.response

/**
 * Where XFetchProxy answers a page's fetch: the whole answer map, or a failure code and message.
 */
interface FetchResponder {
    fun respond(result: Map<String, Any>)

    fun error(code: Int, msg: String)
}
