// Stands in for the xbridge runtime's namespace contract (absent SDK): the namespace a method was registered under.
package com.bytedance.ies.xbridge.api

interface INameSpaceProvider {
    fun getNameSpace(): String
}
