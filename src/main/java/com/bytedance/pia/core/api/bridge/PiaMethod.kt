package com.bytedance.pia.core.api.bridge

/**
 * A PIA bridge method; a failed call is answered with an [Error].
 */
abstract class PiaMethod {
    class Error(val code: Int, val message: String?)
}
