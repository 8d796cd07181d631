// Stands in for the older xbridge SDK's result model base (absent SDK): a method's result fields
// are the names its model lists, none unless a model lists them.
package com.bytedance.ies.xbridge.model.results

abstract class XBaseResultModel {
    open fun provideResultList(): List<String> = emptyList()
}
