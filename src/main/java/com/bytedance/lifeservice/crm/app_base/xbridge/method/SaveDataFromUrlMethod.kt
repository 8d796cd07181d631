/*
 * Declares the bridge contract for "saveDataFromUrl": the caller passes a data URL together with a
 * file name, an extension and an optional album flag, and the handler can return an absolute and a
 * relative file path. The class is abstract, so the saving itself lives in a subclass bound
 * through XBridgeHost to these Params and Result2 types.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys
import com.bytedance.ies.xbridge.annotation.XBridgeParamModel
import com.bytedance.ies.xbridge.annotation.XBridgeResultModel
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**
 * Ticket: 30210
 */
abstract class SaveDataFromUrlMethod :
    com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<SaveDataFromUrlMethod.Params, SaveDataFromUrlMethod.Result2>() {

    @XBridgeParamModel
    interface Params : XBaseParamModel {
        /**
         * This field and the next two are required, so a call must supply dataURL, extension and
         * filename before a handler reads them.
         */
        @get:XBridgeParamField(
            keyPath = "dataURL",
            isGetter = true,
            required = true
        )
        val dataURL: String

        @get:XBridgeParamField(
            keyPath = "extension",
            isGetter = true,
            required = true
        )
        val extension: String

        @get:XBridgeParamField(
            keyPath = "filename",
            isGetter = true,
            required = true
        )
        val filename: String

        /**
         * This is the only optional input. It is typed String rather than Boolean, so any consumer
         * has to interpret the text it receives.
         */
        @get:XBridgeParamField(
            keyPath = "saveToAlbum",
            isGetter = true,
            required = false
        )
        val saveToAlbum: String
    }

    @XBridgeResultModel
    interface Result2 : XBaseResultModel {
        /**
         * Both result paths are optional and nullable, so a handler may fill either one, both or
         * neither. Getter and setter share the "filePath" key so that the written value is what
         * gets serialised.
         */
        @get:XBridgeParamField(
            keyPath = "filePath",
            isGetter = true,
            required = false
        )
        @set:XBridgeParamField(
            keyPath = "filePath",
            isGetter = false,
            required = false
        )
        var filePath: String?

        @get:XBridgeParamField(
            keyPath = "relativeFilePath",
            isGetter = true,
            required = false
        )
        /**
         * Uses the same getter and setter key pairing as filePath, under the "relativeFilePath"
         * key.
         */
        @set:XBridgeParamField(
            keyPath = "relativeFilePath",
            isGetter = false,
            required = false
        )
        var relativeFilePath: String?
    }

    /**
     * The params list names all four Params keyPaths and the results list names both Result2
     * keyPaths. The order here differs from the declaration order above, and only the key names
     * have to match.
     */
    @XBridgeMethodKeys(
        params = [
            "dataURL",
            "filename",
            "extension",
            "saveToAlbum",
        ],
        results = [
            "filePath",
            "relativeFilePath"
        ]
    )
    private val methodName: String = "saveDataFromUrl"

    override val name: String get() = methodName

    override val access: IDLXBridgeMethod.Access get() =
        IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val ticketMap = mapOf(
            "TicketID" to "30210"
        )

    }

}
