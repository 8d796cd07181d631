/*
 * Carries an int type; CLOSE, value 0, is the only type defined here.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.bullet.container

/** Posted on the event bus when a page asks to close and no activity of its own can be finished. */
data class PageCloseEvent(val type: Int) {
    companion object {
        const val CLOSE = 0
    }
}
