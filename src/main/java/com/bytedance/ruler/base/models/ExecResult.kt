package com.bytedance.ruler.base.models

/** The outcome of running one expression: its value, or a non-zero [code] and the error. */
class ExecResult(val result: Any? = null, val code: Int = 0, val throwable: Throwable? = null)
