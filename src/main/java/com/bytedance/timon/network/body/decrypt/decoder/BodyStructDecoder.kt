/*
 * Walks a JSON response along field paths described by a JSON array and replaces each leaf value
 * it reaches with its TicketGuardClient decryption. decodeResponse turns the path array into
 * linked BodyStructDescribeConfig chains and parses the body into a JSONObject. It applies every
 * chain in place and serializes the result. If anything throws during the walk, it stops and
 * returns the untouched original body with the error message. decryptValue is also called directly
 * for whole-body decryption.
 */
package com.bytedance.timon.network.body.decrypt.decoder

import com.bytedance.timon.network.api.model.DecryptResult
import com.bytedance.timon.network.body.decrypt.zdp.TicketGuardClient
import org.json.JSONArray
import org.json.JSONObject

object BodyStructDecoder {

    /**
     * Parses a JSON array of "::"-separated field paths into chains of struct configs,
     * e.g. ["data"] or ["data::<id>"].
     */
    fun parseBodyStruct(origin: String): List<BodyStructDescribeConfig>? {
        // An empty description gives null, which decodeResponse reports as "config parse failed".
        // An empty array [] gives an empty list, so nothing is decrypted.
        if(origin.isEmpty()){
            return null
        }
        // Malformed JSON throws JSONException to the caller, because decodeResponse calls this
        // before its try block.
        val typeArray = JSONArray(origin)
        val structTypeList = mutableListOf<BodyStructDescribeConfig>()
        for (i in 0 until typeArray.length()) {
            val fullPath = typeArray.getString(i)
            var rootPath: BodyStructDescribeConfig? = null
            var preNode: BodyStructDescribeConfig? = null
            // Each segment becomes one node linked through child. For example, "data::<id>" gives
            // an OBJECT node keyed data whose child is a MAP node. An empty string gives a single
            // OBJECT node keyed "".
            fullPath.split("::").forEach {
                BodyStructDescribeConfig(
                    type = BodyStructType.parse(it),
                    key = it
                ).apply {
                    if (preNode == null)
                        rootPath = this
                    else
                        preNode!!.child = this
                    preNode = this
                }
            }
            rootPath?.let {
                structTypeList.add(it)
            }
        }
        return structTypeList
    }

    fun decodeResponse(originResponse: String, originBodyStruct: String): DecryptResult {
        val structConfigArray = parseBodyStruct(originBodyStruct)
        if(structConfigArray == null){
            return DecryptResult("config parse failed",originResponse)
        }

        try {
            val responseObj = JSONObject(originResponse)
            // The chains mutate responseObj in place, so a leaf named by two paths is decrypted
            // twice.
            structConfigArray.forEach {
                applyStruct(it, responseObj)
            }
            TicketGuardClient.onDecryptSuccess()
            return DecryptResult(
                errorMessage = "",
                decryptContent = responseObj.toString())
        }catch (e: Throwable){
            return DecryptResult(
                errorMessage = e.message ?: "decrypt failed,unknown reason",
                decryptContent = originResponse
            ).apply {
                TicketGuardClient.onDecryptFailure()
            }
        }
    }

    /**
     * MAP applies the child to every container value and decrypts every other value. ARRAY does
     * the same by index, and OBJECT follows only its own key. A target of the wrong JSON type is
     * skipped silently. A container reached with a null child is left as is.
     */
    private fun applyStruct(describeConfig: BodyStructDescribeConfig?, target: Any) {
        describeConfig ?: return
        when {
            describeConfig.type == BodyStructType.MAP -> {
                if (target is JSONObject) {
                    for (key in target.keys()) {
                        val value = target.opt(key) ?: continue
                        if (value.isContainer()) {
                            applyStruct(describeConfig.child, value)
                        }else {
                            target.put(key,decryptValue(value))
                        }
                    }
                }
            }
            describeConfig.type == BodyStructType.ARRAY -> {
                if (target is JSONArray) {
                    for (index in 0 until target.length()) {
                        val element = target.opt(index)
                        if (element.isContainer()) {
                            applyStruct(describeConfig.child, element)
                        }else {
                            target.put(index,decryptValue(element))
                        }
                    }
                }
            }
            else -> {
                if (target is JSONObject) {
                    val value = target.opt(describeConfig.key)
                    value ?: return
                    if (value.isContainer()) {
                        applyStruct(describeConfig.child, value)
                    }else {
                        target.put(describeConfig.key,decryptValue(value))
                    }
                }
            }
        }
    }


    fun decryptValue(originValue: Any): Any{
        // A value whose text is empty is returned as is, without calling the decryptor.
        if (originValue.toString().isEmpty()) return originValue

        // The decrypted bytes are decoded as UTF-8. A null result becomes a NullPointerException,
        // which the callers turn into an error message.
        val decryptValue = TicketGuardClient.decrypt(originValue)?.let {
            String(it)
        } ?: throw NullPointerException("TicketGuardFramework decrypt failed the result is null")

        return decryptValue
    }

    private fun Any?.isContainer(): Boolean = this is JSONObject || this is JSONArray

}
