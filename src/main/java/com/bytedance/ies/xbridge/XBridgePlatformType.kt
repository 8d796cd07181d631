/*
 * Engines used for registration and lookup; NONE gets no IDL methods.
 */
package com.bytedance.ies.xbridge

/** The page engine a bridge method is called from; ALL registers a method for every engine. */
enum class XBridgePlatformType {
    NONE,
    WEB,
    LYNX,
    RN,
    ALL
}
