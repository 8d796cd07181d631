/*
 * Holds one parsed rule and builds it from JSON. fromJson reads each key only when present and
 * leaves the field null otherwise (mode -1). It parses sub-rules recursively under the parent's
 * space and strategy, and turns each "il" entry into an Instruction through toInstruction.
 */
package com.bytedance.ruler.model

import com.bytedance.express.command.CommandType
import com.bytedance.express.command.Instruction
import com.bytedance.express.command.Primitive
import com.bytedance.express.command.PrimitiveLookup
import com.bytedance.ruler.base.spec.ValueProvider
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * One rule: its expression ("cel"), or [function] for a rule written as code; sub-rules that must
 * hit too; frequency limiting (mode 0/1: hits only once [limit] earlier hits lie within [duration]
 * seconds, keyed by space, strategy, policy and [extraKeys]); [conf] tells the caller what a hit means;
 * [instructions]: the expression precompiled ("il"), run in place of parsing its text.
 */
class RuleModel(
    val expression: String?,
    val conf: JsonElement? = null,
    val space: String? = null,
    val strategy: String? = null,
    val policy: String? = null,
    val subRules: List<RuleModel>? = null,
    val mode: Int = -1,
    val limit: Int? = null,
    val duration: Long? = null,
    val extraKeys: List<String>? = null,
    val function: ((ValueProvider) -> Any?)? = null,
    val instructions: List<Instruction>? = null
) {
    companion object {
        /** A rule of a strategy set: {"title", "cel", "il", "conf", "rules" (sub-rules), "mode", "limit", "duration", "extra_keys"}. */
        fun fromJson(json: JsonObject, space: String?, strategy: String?): RuleModel = RuleModel(
            expression = json.get("cel")?.asString,
            conf = json.get("conf"),
            space = space,
            strategy = strategy,
            policy = json.get("title")?.asString,
            subRules = json.getAsJsonArray("rules")?.map { fromJson(it.asJsonObject, space, strategy) },
            mode = json.get("mode")?.asInt ?: -1,
            limit = json.get("limit")?.asInt,
            duration = json.get("duration")?.asLong,
            extraKeys = json.getAsJsonArray("extra_keys")?.map { it.asString },
            instructions = json.getAsJsonArray("il")?.map { toInstruction(it.asJsonObject) }
        )

        /** {"i": header, "v": operand}; a value's operand is read as the primitive its header names. */
        private fun toInstruction(json: JsonObject): Instruction {
            // Each entry must hold both "i" and "v"; if either is missing, this throws.
            val i = json.get("i").asInt
            val v = json.get("v")
            // (i shl 14) shr 28 takes bits 14 to 17 of the header, the command type; for example,
            // i = 3 shl 14 gives 3. Only a value command's operand gets a type; any other operand
            // stays a string.
            val value: Any = if ((i shl 14) shr 28 != CommandType.ValueCommand.code) v.asString
            else when (PrimitiveLookup.fromCode(i shl 18 shr 28)) {
                Primitive.BOOL -> v.asBoolean
                Primitive.INT -> v.asInt
                Primitive.LONG -> v.asLong
                Primitive.FLOAT -> v.asFloat
                Primitive.DOUBLE -> v.asDouble
                else -> v.asString
            }
            // The header is kept whole; only the operand is converted.
            return Instruction(i, value)
        }
    }
}
