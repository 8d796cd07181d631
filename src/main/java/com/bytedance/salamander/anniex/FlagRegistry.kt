/*
 * Keeps a static table of boolean Flag objects keyed by id and lets one Long bitmask overwrite
 * them together. Each flag property in the companion calls createFlag while the companion
 * initialises, which stores the flag in registry and raises maxId, so applyBits knows how many bit
 * positions to walk.
 */
package com.bytedance.salamander.anniex

import com.bytedance.rts.foundation.mapOf
import com.bytedance.rts.foundation.putEntry

internal class FlagRegistry {
    companion object {
        /**
         * Declared before every createFlag property, so it already exists when those initialisers
         * run in declaration order.
         */
        val registry: MutableMap<Int, Flag> = mapOf()
        /**
         * Highest registered id, 35 once all flags exist; higher bits are ignored.
         */
        var maxId = 0

        // Bit n of bits (lowest bit first) sets the flag registered under id n.
        fun applyBits(bits: Long) {
            var leftBits = bits;
            // Ids with no flag, such as 13 to 23, are still visited so that the shift keeps bit
            // position and id aligned.
            for (index in 0..maxId) {
                leftBits = if (index == 0) bits else leftBits shr 1;
                // Every registered flag is overwritten, defaults included: bits = 5 (binary 101)
                // gives ids 0 and 2 true and every other flag false.
                registry[index]?.setValue(leftBits % 2 != 0L)
            }
        }

        private fun createFlag(value: Boolean, id: Int): Flag {
            val flag = Flag(value, id);
            registry.putEntry(id, flag)
            if (id > maxId) {
                maxId = id
            }
            return flag;
        }


        val FlagFirstScreenPreReq =
            createFlag(true, 0)

        val FlagFirstScreenSecond =
            createFlag(true, 1)

        private val FlagFirstScreenBgThread =
            createFlag(true, 2)

        val FlagInitWebViewOnTTEXEC =
            createFlag(true, 3)

        val FlagEnableReportPerformance =
            createFlag(true, 4)

        private val FlagEnableReportLynxPerformance =
            createFlag(true, 5)

        val FlagEnableReportWebViewPerformance =
            createFlag(true, 6)

        private val FlagEnableReportFlutterPerformance =
            createFlag(true, 7)

        private val FlagEnableReportFeedPerformance =
            createFlag(true, 8)

        val Flag9 =
            createFlag(true, 9)

        val Flag10 =
            createFlag(true, 10)

        private val Flag11 =
            createFlag(true, 11)

        private val Flag12 =
            createFlag(true, 12)

        private val Flag24 =
            createFlag(true, 24)

        private val Flag25 =
            createFlag(true, 25)

        private val Flag26 =
            createFlag(true, 26)

        private val Flag27 =
            createFlag(true, 27)

        private val Flag28 =
            createFlag(true, 28)

        private val Flag29 =
            createFlag(true, 29)

        private val Flag30 =
            createFlag(true, 30)

        private val FlagEnableParseTemplateJsStr =
            createFlag(false, 31)

        private val FlagEnableDecodePerformanceMonitor = createFlag(
            false,
            32
        )

        private val FlagGeckoLioEnable = createFlag(false, 35)
    }
}
