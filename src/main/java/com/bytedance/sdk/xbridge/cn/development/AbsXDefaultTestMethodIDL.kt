/*
 * Declares the contract of the bridge method registered as "x.defaultTest" as an abstract base: a
 * subclass supplies the handling, typed by the nested Params input and Result2 output. Each
 * parameter is a read-only interface getter tagged with ParamInfo, which gives its wire name,
 * whether it is required and, for several, a typed default. Params can hold a Nest1Model, which in
 * turn holds a Nest2Model, so defaults are declared at three levels of nesting. The ParamNames
 * list on the name field must stay in step with the ParamInfo names below. Every input is
 * optional, and only the result string is marked required.
 */
package com.bytedance.sdk.xbridge.cn.development

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.DefaultType
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.DefaultValue
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.EnumValues
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamInfo
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamNames
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

@Suppress("unused")
public abstract class AbsXDefaultTestMethodIDL :
        XCoreIDLBridgeMethod<AbsXDefaultTestMethodIDL.Params, AbsXDefaultTestMethodIDL.Result2>() {

    /**
     * The params array names the nine top-level Params keys and results names the two Result2
     * keys, so renaming a ParamInfo name means changing it here too.
     */
    @field:ParamNames(params = ["intNum", "fruit", "mapAny", "listAny", "doubleNum", "boolValue",
                "strValue", "anyValue", "nest1"], results = ["result", "metaData"])
    override val name: String = "x.defaultTest"
    /**
     * PRIVATE here contrasts with the PROTECT level given to x.getDebugInfo in the same package.
     */
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    public companion object {
        private val extraInfo: Map<String, Any> = mapOf(
                "IDLVersion" to "1009",
                "UID" to "613afd6d7b6d8d004fd0ab43"
        )
    }

    /**
     * Input model whose members are getters only, so the method reads the call's arguments but
     * cannot change them.
     */
    @ParamModel
    public interface Params : XBaseParamModel {
        @get:ParamInfo(required = false, name = "mapAny", isGetter = true)
        public val mapAny: Map<String, Any>

        @get:ParamInfo(required = false, name = "listAny", isGetter = true)
        public val listAny: List<Any>

        /**
         * The declared default is the integer 1, but the property type is Number rather than Int,
         * so reading code should convert explicitly, for example intNum.toInt().
         */
        @get:ParamInfo(required = false, name = "intNum", isGetter = true, defaults = DefaultValue(
                        type = DefaultType.INT,
                        intValue = 1
                ))
        public val intNum: Number

        /**
         * EnumValues together with hasOptions declares "apple" and "banana" as the only listed
         * choices, so adding a fruit means editing this array.
         */
        @get:EnumValues(values = ["apple", "banana"])
        @get:ParamInfo(required = false, name = "fruit", isGetter = true, hasOptions = true)
        public val fruit: String

        /**
         * The type argument points at Nest1Model, so the nested object is described by that
         * interface's own ParamInfo annotations rather than by this getter.
         */
        @get:ParamInfo(required = false, name = "nest1", isGetter = true, type = Nest1Model::class)
        public val nest1: Nest1Model

        @get:ParamInfo(required = false, name = "strValue", isGetter = true, defaults = DefaultValue(
                stringValue = "abc",
                type = DefaultType.STRING
            ))
        public val strValue: String

        @get:ParamInfo(required = false, name = "boolValue", isGetter = true, defaults = DefaultValue(
                boolValue = true,
                type = DefaultType.BOOL
            ))
        public val boolValue: Boolean

        /**
         * anyValue has neither a default nor a declared type, so any JSON-like value may arrive
         * and callers must check its runtime type.
         */
        @get:ParamInfo(required = false, name = "anyValue", isGetter = true)
        public val anyValue: Any

        @get:ParamInfo(required = false, name = "doubleNum", isGetter = true, defaults = DefaultValue(
                doubleValue = 123.31,
                type = DefaultType.DOUBLE
            ))
        public val doubleNum: Number

        public companion object
    }

    /**
     * Output model whose properties are var with ParamInfo on both getter and setter, so the
     * subclass can fill them before returning.
     */
    @ResultModel
    public interface Result2 : XBaseResultModel {
        /**
         * result is the one required field in this file, so a subclass should always set it.
         */
        @get:ParamInfo(required = true, name = "result", isGetter = true)
        @set:ParamInfo(required = true, name = "result", isGetter = false)
        public var result: String

        @get:ParamInfo(required = false, name = "metaData", isGetter = true)
        @set:ParamInfo(required = false, name = "metaData", isGetter = false)
        public var metaData: Any
    }

    public interface Nest1Model : XBaseModel {
        /**
         * type = Map::class gives the list's element type, which the generic List<Map<String,
         * String>> loses to JVM type erasure at runtime.
         */
        @get:ParamInfo(required = false, name = "nestMapInList", isGetter = true, type = Map::class)
        public val nestMapInList: List<Map<String, String>>

        @get:ParamInfo(required = false, name = "mapAny", isGetter = true)
        public val mapAny: Map<String, Any>

        @get:ParamInfo(required = false, name = "listAny", isGetter = true)
        public val listAny: List<Any>

        @get:ParamInfo(required = false, name = "intNum", isGetter = true, defaults = DefaultValue(
                        type = DefaultType.INT,
                        intValue = 1
                ))
        public val intNum: Number

        @get:ParamInfo(required = false, name = "boolValue", isGetter = true, defaults = DefaultValue(
                boolValue = true,
                type = DefaultType.BOOL
            ))
        public val boolValue: Boolean

        @get:ParamInfo(required = false, name = "doubleNum", isGetter = true, defaults = DefaultValue(
                doubleValue = 123.31,
                type = DefaultType.DOUBLE
            ))
        public val doubleNum: Number

        /**
         * This getter links the second nesting level, giving Params.nest1.nest2 as the full path
         * from the top-level input.
         */
        @get:ParamInfo(required = false, name = "nest2", type = Nest2Model::class, isGetter = true)
        public val nest2: Nest2Model
    }

    public interface Nest2Model : XBaseModel {
        @get:ParamInfo(required = false, name = "mapAny", isGetter = true)
        public val mapAny: Map<String, Any>

        @get:ParamInfo(required = false, name = "listAny", isGetter = true)
        public val listAny: List<Any>

        /**
         * The default here is 0, unlike the default of 1 declared for intNum in Params and
         * Nest1Model.
         */
        @get:ParamInfo(required = false, name = "intNum", isGetter = true, defaults = DefaultValue(
                        type = DefaultType.INT,
                        intValue = 0
                ))
        public val intNum: Number

        @get:ParamInfo(required = false, name = "boolValue", isGetter = true, defaults = DefaultValue(
                boolValue = true,
                type = DefaultType.BOOL
            ))
        public val boolValue: Boolean

        @get:ParamInfo(required = false, name = "anyValue", isGetter = true)
        public val anyValue: Any

        @get:ParamInfo(required = false, name = "doubleNum", isGetter = true, defaults = DefaultValue(
                doubleValue = 123.31,
                type = DefaultType.DOUBLE
            ))
        public val doubleNum: Number
    }
}
