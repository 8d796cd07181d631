/*
 * Holds one Keva repository, opened by name on first access.
 */
package com.ss.android.ugc.aweme.flower

import com.bytedance.keva.Keva

object FlowerKevaHolder {
    private val kevaLazy by lazy { Keva.getRepo("flower_reverse_tools") }
}
