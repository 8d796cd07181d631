package com.bytedance.ruler.base.models

/** An expression that cannot be parsed or run; [code] says why (103-110 parse and run errors). */
class ExprException(val code: Int, message: String) : Exception("code = $code, $message")
