/*
 * Declares the "filePathSelection" bridge method contract: a caller may filter by MIME type or by
 * a list of iOS type identifiers, cap the file size and allow several picks, and gets back a list
 * of selected files. Each picked file is a SelectedFile whose four properties are all optional and
 * writable, so a subclass builds SelectedFile objects, fills in what it knows and sets them on
 * FilePathSelectionResult.result. Two parameters declare defaults through XBridgeDefaultValue for
 * the case where the caller omits them.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.DefaultType
import com.bytedance.ies.xbridge.annotation.XBridgeDefaultValue
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseModel
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

/**

 * @ ClassName FilePathSelectionMethod
 */

abstract class FilePathSelectionMethod : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<FilePathSelectionMethod.FilePathSelectionParams, FilePathSelectionMethod.FilePathSelectionResult>() {

    override val name: String
        get() = methodName

    override val access: IDLXBridgeMethod.Access
        get() = IDLXBridgeMethod.Access.PRIVATE

    /**
     * The results array names only result; the per-file keys belong to SelectedFile and are not
     * listed here.
     */
    @field:com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(params = ["mimeType", "iOSUTIList", "maxFileSize", "allowsMultipleSelection"],
        results = ["result"])
    private val methodName: String = "filePathSelection"

    companion object {
        private val ticketInfo = mapOf("TicketID" to "36224")
    }

    @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
    interface FilePathSelectionParams : XBaseParamModel {

        @get:XBridgeParamField(
            keyPath = "mimeType",
            required = false,
            isGetter = true
        )
        val mimeType: String?

        @get:XBridgeParamField(
            keyPath = "iOSUTIList",
            required = false,
            isGetter = true,
            primitiveClassType = String::class
        )
        /**
         * primitiveClassType = String::class supplies the element type that erasure strips from
         * List<String> at runtime.
         */
        val iOSUTIList: List<String>?

        @get:XBridgeParamField(
            keyPath = "maxFileSize",
            required = false,
            isGetter = true,
            defaultValue = XBridgeDefaultValue(type = DefaultType.INT, intValue = 10240)
        )
        /**
         * When maxFileSize is omitted the declared default is the integer 10240; the unit is not
         * fixed by this contract.
         */
        val maxFileSize: Number?

        @get:XBridgeParamField(
            keyPath = "allowsMultipleSelection",
            required = false,
            isGetter = true,
            defaultValue = XBridgeDefaultValue(type = DefaultType.BOOL, boolValue = false)
        )
        /**
         * Declared as a non-null Boolean backed by a false default, so an omitted flag means a
         * single selection.
         */
        val allowsMultipleSelection: Boolean
    }

    @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
    interface FilePathSelectionResult : XBaseResultModel {
        /**
         * nestedClassType = SelectedFile::class maps each list element as a SelectedFile model
         * rather than as a primitive value.
         */
        @get:XBridgeParamField(
            keyPath = "result",
            required = false,
            isGetter = true,
            nestedClassType = SelectedFile::class
        )
        @set:XBridgeParamField(
            keyPath = "result",
            required = false,
            isGetter = false,
            nestedClassType = SelectedFile::class
        )
        var result: List<SelectedFile>?
    }

    /**
     * Unlike the models above, SelectedFile carries neither XBridgeParamModel nor
     * XBridgeResultModel; it is reached only as the element type of result.
     */
    interface SelectedFile : XBaseModel {

        @get:XBridgeParamField(
            keyPath = "filePath",
            required = false,
            isGetter = true
        )

        @set:XBridgeParamField(
            keyPath = "filePath",
            required = false,
            isGetter = false
        )
        var filePath: String?


        @get:XBridgeParamField(
            keyPath = "fileName",
            required = false,
            isGetter = true
        )
        @set:XBridgeParamField(
            keyPath = "fileName",
            required = false,
            isGetter = false
        )
        var fileName: String?


        @get:XBridgeParamField(
            keyPath = "mimeType",
            required = false,
            isGetter = true
        )

        @set:XBridgeParamField(
            keyPath = "mimeType",
            required = false,
            isGetter = false
        )
        var mimeType: String?


        @get:XBridgeParamField(
            keyPath = "fileSize",
            required = false,
            isGetter = true
        )

        @set:XBridgeParamField(
            keyPath = "fileSize",
            required = false,
            isGetter = false
        )
        var fileSize: Number?

    }
}
