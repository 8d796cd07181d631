/*
 * Describes one tab as Gson deserializes it: its label, its selected and unselected colors and
 * icons, the target schema, page name and btm, plus private type, ditoType and full-screen fields.
 * Equality and hashing cover every serialized field, private ones included. Two tabs that look the
 * same but differ in type or isFullScreen are therefore not equal. The companion supplies shared
 * default colors and a fixed table of visual styles by key. getStyle falls back to a placeholder
 * style for keys not in the table.
 */
package com.bytedance.lifeservice.crm.tab_bar.model

import android.graphics.Color
import android.util.SizeF
import com.bytedance.lifeservice.crm.tab_bar.R
import com.google.gson.annotations.SerializedName

class TabBarData {
    @SerializedName("label")
    val label: String? = null

    @SerializedName("label_color_selected")
    val labelColorSelected: String? = null

    @SerializedName("label_color_unselected")
    val labelColorUnSelected: String? = null

    @SerializedName("icon_selected")
    val iconSelected: String? = null

    @SerializedName("icon_unselected")
    val iconUnSelected: String? = null

    @SerializedName("type")
    private val type: String? = null

    @SerializedName("dito_type")
    private val ditoType: String? = null

    @SerializedName("schema")
    val schema: String? = null

    @SerializedName("page_name")
    val pageName: String? = null

    @SerializedName("btm")
    val btm: String? = null

    @SerializedName("is_full_screen")
    private val isFullScreen: Boolean = false

    /**
     * Compares the same eleven fields that hashCode combines, so equal tabs always hash equally
     * and the class works as a map key or in a set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabBarData) return false

        if (label != other.label) return false
        if (labelColorSelected != other.labelColorSelected) return false
        if (labelColorUnSelected != other.labelColorUnSelected) return false
        if (iconSelected != other.iconSelected) return false
        if (iconUnSelected != other.iconUnSelected) return false
        if (type != other.type) return false
        if (ditoType != other.ditoType) return false
        if (schema != other.schema) return false
        if (pageName != other.pageName) return false
        if (btm != other.btm) return false
        return isFullScreen == other.isFullScreen
    }

    override fun hashCode(): Int {
        // Null fields contribute 0, and each step multiplies by 31 before adding; for example,
        // with all strings null and isFullScreen true, result stays 0 until the last step gives 31
        // * 0 + 1 = 1.
        var result = label?.hashCode() ?: 0
        result = 31 * result + (labelColorSelected?.hashCode() ?: 0)
        result = 31 * result + (labelColorUnSelected?.hashCode() ?: 0)
        result = 31 * result + (iconSelected?.hashCode() ?: 0)
        result = 31 * result + (iconUnSelected?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (ditoType?.hashCode() ?: 0)
        result = 31 * result + (schema?.hashCode() ?: 0)
        result = 31 * result + (pageName?.hashCode() ?: 0)
        result = 31 * result + (btm?.hashCode() ?: 0)
        result = 31 * result + (if (isFullScreen) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "TabBarData(label=$label, labelColorSelected=$labelColorSelected, labelColorUnSelected=$labelColorUnSelected, iconSelected=$iconSelected, iconUnSelected=$iconUnSelected, type=$type, ditoType=$ditoType, schema=$schema, pageName=$pageName, btm=$btm, isFullScreen=$isFullScreen)"
    }

    companion object {

        /**
         * Color.parseColor turns the hex string into an ARGB int once, when the class initializes;
         * a six-digit #RRGGBB value gets full alpha.
         */
        private val selectedColor: Int = Color.parseColor("#0088FF")
        private val unselectedColor: Int = Color.parseColor("#A8ABB2")

        /**
         * All five entries share the same settings: labels shown in both states, 28 by 28 icons,
         * margin 6 and a false isSelected flag. They differ only in the selector drawable. Lookup
         * is by exact key, so case and spelling must match.
         */
        private val styles = mapOf(
            "home" to TabStyle(
                false,
                TabSelectStyle(true, SizeF(28f, 28f)),
                TabSelectStyle(true, SizeF(28f, 28f)),
                6f, R.drawable.ls_selector_home
            ),
            "new_open" to TabStyle(
                false,
                TabSelectStyle(true, SizeF(28f, 28f)),
                TabSelectStyle(true, SizeF(28f, 28f)),
                6f, R.drawable.ls_selector_new_open
            ),
            "customer" to TabStyle(
                false,
                TabSelectStyle(true, SizeF(28f, 28f)),
                TabSelectStyle(true, SizeF(28f, 28f)),
                6f, R.drawable.ls_selector_customer
            ),
            "order" to TabStyle(
                false,
                TabSelectStyle(true, SizeF(28f, 28f)),
                TabSelectStyle(true, SizeF(28f, 28f)),
                6f, R.drawable.ls_selector_order
            ),
            "data" to TabStyle(
                false,
                TabSelectStyle(true, SizeF(28f, 28f)),
                TabSelectStyle(true, SizeF(28f, 28f)),
                6f, R.drawable.ls_selector_data
            )
        )

        fun getSelectedColor() = selectedColor

        fun getUnselectedColor() = unselectedColor

        fun getStyles() = styles

        // Unknown keys fall back to a style with the placeholder icon
        fun getStyle(key: String) = getStyles()[key] ?: TabStyle(
            false,
            TabSelectStyle(true, SizeF(28f, 28f)),
            TabSelectStyle(true, SizeF(28f, 28f)),
            6f, R.drawable.ls_tab_placeholder
        )
    }
}
