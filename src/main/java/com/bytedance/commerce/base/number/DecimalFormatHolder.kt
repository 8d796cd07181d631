package com.bytedance.commerce.base.number

import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * If you want to use formatter in multithreaded environment,
 * it's better to use different instance for each thread
 */
object DecimalFormatHolder {
    /**
     * Created once, on first access, for the default locale at that time.
     */
    private val decimalFormat: DecimalFormat by lazy { NumberFormat.getInstance() as DecimalFormat }
}
