/*
 * Wraps a serializable list of share contacts and gives it value equality, hashing and text
 * output, each of which a hotfix patch can take over. Every override first asks PatchProxy with
 * its own id, and the built-in logic runs only when the patch result is not supported.
 */
package com.ss.android.ugc.aweme.shortvideo.model

import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.io.Serializable
import java.util.ArrayList

data class ImShareContactListStruct(
    val data: ArrayList<ImShareContactStruct>
) : Serializable{
companion object {
/**
 * Shared by all instances and handed to every PatchProxy call in this class.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null
}

override fun equals(other: Any?): Boolean {
val proxyResult: PatchProxyResult = com.bytedance.hotfix.PatchProxy.proxy(
arrayOf<Any?>(other),
    this,
changeQuickRedirect,
false,
36619
)
if (proxyResult.isSupported) {
return proxyResult.result as Boolean
} else {
if (this !== other) {
if (other is ImShareContactListStruct) {
// ArrayList equality compares elements pairwise, so the same contacts in another order are not
// equal.
if (this.data == other.data) {
return true
}

return false
}
else {
return false
}
}
else {
return true
}
}
}

override fun hashCode(): Int {
val proxyResult: PatchProxyResult = com.bytedance.hotfix.PatchProxy.proxy(
arrayOf<Any>(),
    this,
changeQuickRedirect,
false,
36618
)
// The list's own hash depends on element order, in the same way that equals does.
return if (proxyResult.isSupported) proxyResult.result as Int else if (this.data != null) this.data.hashCode() else 0
}

override fun toString(): String {
val proxyResult: PatchProxyResult = com.bytedance.hotfix.PatchProxy.proxy(
arrayOf<Any>(),
    this,
changeQuickRedirect,
false,
36620
)
return if (proxyResult.isSupported) proxyResult.result as String else "ImShareContactListStruct(" + "data=" + this.data.toString() + ")"
}
}
