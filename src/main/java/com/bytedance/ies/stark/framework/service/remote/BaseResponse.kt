package com.bytedance.ies.stark.framework.service.remote

/**
 * The envelope of a debug-tool server answer: code (1 is success), message, and data as JSON text.
 */
class BaseResponse(
    val code: Int,
    val message: String?,
    val data: String?
)
