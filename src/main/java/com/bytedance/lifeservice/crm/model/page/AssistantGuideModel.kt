/*
 * Keeps a Gson-serialized list of guide entries, each holding a guide id and a shown flag, with
 * the newest first; addEntry replaces any entry with the same id, puts it at the front and trims
 * the list to maxCapacity, and findEntry looks one up by id.
 */
package com.bytedance.lifeservice.crm.model.page

import com.google.gson.annotations.SerializedName
import java.util.concurrent.CopyOnWriteArrayList

data class AssistantGuideModel(
    @SerializedName("assistant_guide_entries")
    val assistantGuideEntries: AssistantGuideEntryWrapper = AssistantGuideEntryWrapper(),
) {
    data class AssistantGuideEntryWrapper(
        @SerializedName("items")
        private val _items: CopyOnWriteArrayList<AssistantGuideEntry> = CopyOnWriteArrayList(),
        // 最大容量，超过最大容量要移除最后一个
        @Transient
        val maxCapacity: Int = 100,
    ) {
        fun addEntry(entry: AssistantGuideEntry) {
            val itemsList = _items
            itemsList.removeIf { it.guideId == entry.guideId }
            itemsList.add(0, entry)
            // With 100 entries and maxCapacity 100, adding a new id gives 101 entries, and this
            // loop drops the last, oldest one.
            while (itemsList.size > maxCapacity) {
                itemsList.removeAt(itemsList.lastIndex)
            }
        }
        fun findEntry(guideId: String): AssistantGuideEntry? {
            return _items.find {
                it.guideId == guideId
            }
        }
    }

    data class AssistantGuideEntry(
        @SerializedName("guide_id")
        val guideId: String? = null,
        @SerializedName("has_shown")
        val hasShown: Boolean? = false,
    )
}
