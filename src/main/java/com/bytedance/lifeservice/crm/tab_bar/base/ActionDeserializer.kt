/*
 * Builds Action objects from JSON, picking the subclass from the type field and parsing params
 * into a map.
 */
package com.bytedance.lifeservice.crm.tab_bar.base

import com.bytedance.lifeservice.crm.utils.json.LsJsonManager
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ActionDeserializer : JsonDeserializer<Action> {
    /**
     * Subclassing TypeToken keeps the Map<String, Any> generic type available at runtime for Gson.
     */
    class ActionTypeToken : TypeToken<Map<String, Any>>()
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Action {
        return deserializeAction(json, typeOfT, context)
    }

    private fun deserializeAction(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Action {
        val jo = json.asJsonObject
        // A missing type becomes an empty string, which falls to the plain Action branch.
        val actionType = jo["type"]?.asString.orEmpty()
        // Missing params become an empty object, so params is an empty map rather than null.
        val paramsJO = jo["params"]?.asJsonObject ?: JsonObject()
        val type = ActionTypeToken().type
        val params =
            LsJsonManager.gson.fromJson<Map<String, Any>>(paramsJO, type)
        // "userTrack" actions get their own subclass; all others stay plain actions
        return when (actionType) {
            "userTrack" -> {
                UserTrackAction(params)
            }
            else -> {
                Action(actionType, params)
            }
        }
    }
}
