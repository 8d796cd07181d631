/*
 * Suspending extensions on FragmentActivity and Fragment that launch an intent for a result, or
 * request permissions, by delegating to the object that EzResultFragment.getOrCreateFragment
 * returns. Activity variants pass supportFragmentManager and fragment variants pass
 * childFragmentManager. Overloads without a callback forward null in its place.
 */
package com.bytedance.ies.ezresult

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Resumes with whatever block maps the result code and data to, and forwards the tag unchanged.
 */
suspend fun <T> FragmentActivity.awaitActivityResult(
    intent: Intent,
    tag: String,
    block: (resultCode: Int, data: Intent?) -> T
): T {
    // The delegate takes callback before tag, the reverse of this signature's order.
    return EzResultFragment.getOrCreateFragment(supportFragmentManager)
        .awaitActivityResult(intent, null, tag, block)
}

suspend fun <T> Fragment.awaitFragmentResult(
    intent: Intent,
    tag: String,
    block: (resultCode: Int, data: Intent?) -> T
): T {
    // Using childFragmentManager scopes the helper to this fragment rather than to its host
    // activity.
    return EzResultFragment.getOrCreateFragment(childFragmentManager)
        .awaitActivityResult(intent, null, tag, block)
}

/**
 * Same as the first overload, but forwards the callback instead of null.
 */
suspend fun <T> FragmentActivity.awaitActivityResult(
    intent: Intent,
    tag: String,
    callback: () -> Unit,
    block: (resultCode: Int, data: Intent?) -> T
): T {
    return EzResultFragment.getOrCreateFragment(supportFragmentManager)
        .awaitActivityResult(intent, callback, tag, block)
}

suspend fun <T> Fragment.awaitFragmentResult(
    intent: Intent,
    tag: String,
    callback: () -> Unit,
    block: (resultCode: Int, data: Intent?) -> T
): T {
    return EzResultFragment.getOrCreateFragment(childFragmentManager)
        .awaitActivityResult(intent, callback, tag, block)
}

/**
 * Returns the list from awaitPermissions as is.
 */
suspend fun FragmentActivity.requestActivityPermissions(
    permissions: List<String>
): List<String> {
    return EzResultFragment.getOrCreateFragment(supportFragmentManager)
        .awaitPermissions(permissions, null)
}

suspend fun Fragment.requestFragmentPermissions(
    permissions: List<String>
): List<String> {
    return EzResultFragment.getOrCreateFragment(childFragmentManager)
        .awaitPermissions(permissions, null)
}

suspend fun FragmentActivity.requestActivityPermissions(
    permissions: List<String>,
    callback: () -> Unit
): List<String> {
    return EzResultFragment.getOrCreateFragment(supportFragmentManager)
        .awaitPermissions(permissions, callback)
}

suspend fun Fragment.requestFragmentPermissions(
    permissions: List<String>,
    callback: () -> Unit
): List<String> {
    return EzResultFragment.getOrCreateFragment(childFragmentManager)
        .awaitPermissions(permissions, callback)
}
