/*
 * An Exception subtype that carries only a message and no cause.
 */
package com.bytedance.lifeservice.crm.tab_bar

class IllegalDataException(msg: String) : Exception(msg)
