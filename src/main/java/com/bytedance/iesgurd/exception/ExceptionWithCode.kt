package com.bytedance.iesgurd.exception

/** An update request refused with a code (600: repeated within 600 s, 601: failed too often). */
class ExceptionWithCode(val code: Int, message: String) : Exception(message)
