/*
 * Groups a tab's selected and unselected TabSelectStyle with a margin and a drawable resource id
 * used as a placeholder. It also keeps a private isSelected flag that is read only by equals,
 * hashCode and toString.
 */
package com.bytedance.lifeservice.crm.tab_bar.model

class TabStyle(
    private val isSelected: Boolean,
    val selectStyle: TabSelectStyle,
    val unSelectStyle: TabSelectStyle,
    val margin: Float,
    val placeHolder: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabStyle) return false

        if (isSelected != other.isSelected) return false
        if (selectStyle != other.selectStyle) return false
        if (unSelectStyle != other.unSelectStyle) return false
        if (margin.compareTo(other.margin) != 0) return false
        return placeHolder == other.placeHolder
    }

    /**
     * Uses the same five fields as equals; placeHolder.hashCode() is just the resource id itself,
     * and margin contributes the float's own hash.
     */
    override fun hashCode(): Int {
        var result = if (isSelected) 1 else 0
        result = 31 * result + selectStyle.hashCode()
        result = 31 * result + unSelectStyle.hashCode()
        result = 31 * result + margin.hashCode()
        result = 31 * result + placeHolder.hashCode()
        return result
    }

    override fun toString(): String {
        return "TabStyle(isSelected=$isSelected, selectStyle=$selectStyle, unSelectStyle=$unSelectStyle, margin=$margin, placeHolder=$placeHolder)"
    }
}
