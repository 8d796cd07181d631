package com.bytedance.lifeservice.crm.netrequest.legacy

/** The server answered with a non-zero status code: its code, message and whole body. */
class ApiServerException(val errorCode: Int, val errorMsg: String?, val response: String?) :
    Exception("api error $errorCode: $errorMsg")
