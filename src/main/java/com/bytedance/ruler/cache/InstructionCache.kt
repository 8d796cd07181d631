/*
 * Shares compiled instruction lists across threads, keyed by expression text. A later put for the
 * same text replaces the earlier list, and a miss returns null.
 */
package com.bytedance.ruler.cache

import com.bytedance.express.command.Instruction
import java.util.concurrent.ConcurrentHashMap

object InstructionCache {

    // map to cache instructions (key, instructions)
    private val cache: MutableMap<String, List<Instruction>> = ConcurrentHashMap()

    fun getInstructions(cel: String): List<Instruction>? {
        return cache[cel]
    }

    fun putInstructions(cel: String, instructions: List<Instruction>) {
        cache[cel] = instructions
    }
}
