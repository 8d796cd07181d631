/*
 * Example: a step with offset 5 in container init reports 1005. Reserved has base 0.
 */
package com.bytedance.android.monitorV2.entity

/**
 * Error domains of the container: a report's code is its domain's base plus the offset of the
 * step that failed.
 */
enum class UnifyErrorDomain(val errorDomain: Int) {
    AnnieXUnifyErrorDomainReserved(0),
    AnnieXUnifyErrorDomainContainerInit(1000)
}
