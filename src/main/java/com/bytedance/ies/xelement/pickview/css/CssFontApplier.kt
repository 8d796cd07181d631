/*
 * Copies font-related CSS values from parsed name/value pairs onto font objects. Each apply method
 * looks up a fixed set of property names and calls the matching setter only when the name is
 * present, so absent properties leave the object unchanged.
 */
package com.bytedance.ies.xelement.pickview.css

object CssFontApplier {

    /**
     * Returns the value of the first pair whose name matches exactly, so with duplicate names the
     * earliest declaration wins; null when the name is absent.
     */
    private fun List<Pair<String, String>>.findPropertyValue(propertyName: String): String? {
        return this.find { it.first == propertyName }?.second
    }

    fun applyFontStyle(properties: List<Pair<String, String>>, font: FontStyle) {
        properties.findPropertyValue(CssFontPropertyNames.firstStyleProperty())?.let(font::setFirst)
        properties.findPropertyValue(CssFontPropertyNames.secondStyleProperty())?.let(font::setSecond)
        properties.findPropertyValue(CssFontPropertyNames.thirdStyleProperty())?.let(font::setThird)
    }

    fun applyFontDecoration(properties: List<Pair<String, String>>, font: FontDecoration) {
        properties.findPropertyValue(CssFontPropertyNames.firstDecorationProperty())?.let(font::setFirst)
        properties.findPropertyValue(CssFontPropertyNames.secondDecorationProperty())?.let(font::setSecond)
    }

    fun applyFontVariant(properties: List<Pair<String, String>>, font: FontVariant) {
        properties.findPropertyValue(CssFontPropertyNames.firstVariantProperty())?.let(font::setFirst)
        properties.findPropertyValue(CssFontPropertyNames.secondVariantProperty())?.let(font::setSecond)
    }
}
