/*
 * Contract that exposes the privacy center's stored configuration; CommonBusinessService
 * implements it.
 */
package com.bytedance.upc.common

import com.bytedance.upc.UpcConfig

/** The configuration the privacy center was initialised with, for its bridge methods. */
interface ICommonBusinessService {
    val configuration: UpcConfig
}
