/*
 * Carries tip text and a visibility flag to event-bus subscribers such as NewOpenTabItem.
 */
package com.bytedance.lifeservice.crm.tab_bar.model.newopen

class AIIntentEvent(
    val tips: String, val visible: Boolean
) {
}
