/*
 * Callbacks for a page load: kit view created, load succeeded, load failed. Each gets the schema
 * string and the container. A host overrides only the steps it needs.
 */
package com.bytedance.android.anniex.base.lifecycle

import com.bytedance.android.anniex.base.listener.AnniexContainer

/** What an AnnieX container's host hears of its page's load; each step has an empty default. */
abstract class AnnieLifecycle {
    open fun onKitViewCreate(schema: String, container: AnniexContainer) {}

    open fun onLoadSuccess(schema: String, container: AnniexContainer) {}

    open fun onLoadFail(schema: String, container: AnniexContainer, throwable: Throwable) {}
}
