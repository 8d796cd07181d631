/*
 * Splits an inline style string into trimmed name/value pairs and keeps only the seven
 * font-related names listed in supportedProperties.
 */
package com.bytedance.ies.xelement.pickview.css

object CssParser {

    val supportedProperties by lazy {
        listOf(
                CssFontPropertyNames.firstVariantProperty(),
                CssFontPropertyNames.firstStyleProperty(),
                CssFontPropertyNames.secondStyleProperty(),
                CssFontPropertyNames.thirdStyleProperty(),
                CssFontPropertyNames.firstDecorationProperty(),
                CssFontPropertyNames.secondDecorationProperty(),
                CssFontPropertyNames.secondVariantProperty())
    }

    /**
     * 获取style属性内容，eg：color:red;font-size:12px;
     */
    fun parseDeclarations(cssString: String): List<Pair<String, String>> {
        return cssString.split(";")
                .mapNotNull {
                    // A declaration needs exactly one colon: "color:red" gives ["color","red"],
                    // while an empty piece after a trailing semicolon, or a value that itself
                    // contains a colon, is dropped.
                    val arr = it.split(":")
                    if (arr.size == 2) {
                        arr[0].trim() to arr[1].trim()
                    } else {
                        null
                    }
                }
                .filter { supportedProperties.contains(it.first) }
    }
}
