/*
 * Declares the getUserInfo bridge method: an empty parameter model, a result model of profile
 * fields, and a nested DepartmentModel for the department entry. Each result property uses one
 * keyPath on both its getter and its setter, so a value written under a key is read back under the
 * same key. The method name and PRIVATE access come from overrides, while handle() is left to
 * subclasses such as UserInfoMethod.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.common

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.annotation.XBridgeParamField
import com.bytedance.ies.xbridge.model.idl.XBaseModel
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

public abstract class UserInfoMethodBase : com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost<UserInfoMethodBase.UserInfoParams, UserInfoMethodBase.UserInfoResult>() {

    /**
     * results lists the same thirteen keys as the keyPath values in UserInfoResult, and params
     * holds one empty string because UserInfoParams declares no fields.
     */
    @com.bytedance.ies.xbridge.annotation.XBridgeMethodKeys(
        params = [""],
        results = ["employeeId", "name", "avatar", "enName", "city", "workCountry", "sequence", "isLeader",
            "department", "loginTime", "email", "extraInfo", "loginType"]
    )
    private val methodName: String = "getUserInfo"

    /**
     * Has no fields, and UserInfoMethod's handle() does not read its params.
     */
    @com.bytedance.ies.xbridge.annotation.XBridgeParamModel
    public interface UserInfoParams : XBaseParamModel

    /**
     * The nine String fields and the DepartmentModel field are non-null, so a subclass must assign
     * each one; UserInfoMethod substitutes empty strings for missing values.
     */
    @com.bytedance.ies.xbridge.annotation.XBridgeResultModel
    public interface UserInfoResult : XBaseResultModel {
        @get:XBridgeParamField(keyPath = "employeeId", isGetter = true, required = true)
        @set:XBridgeParamField(keyPath = "employeeId", isGetter = false, required = true)
        public var employeeId: String

        @get:XBridgeParamField(keyPath = "name", isGetter = true, required = true)
        @set:XBridgeParamField(keyPath = "name", isGetter = false, required = true)
        public var name: String

        @get:XBridgeParamField(keyPath = "avatar", isGetter = true, required = true)
        @set:XBridgeParamField(keyPath = "avatar", isGetter = false, required = true)
        public var avatar: String

        @get:XBridgeParamField(keyPath = "enName", isGetter = true, required = true)
        @set:XBridgeParamField(keyPath = "enName", isGetter = false, required = true)
        public var enName: String

        @get:XBridgeParamField(keyPath = "city", isGetter = true, required = true)
        @set:XBridgeParamField(keyPath = "city", isGetter = false, required = true)
        public var city: String

        @get:XBridgeParamField(keyPath = "workCountry", isGetter = true, required = true)
        @set:XBridgeParamField(keyPath = "workCountry", isGetter = false, required = true)
        public var workCountry: String

        @get:XBridgeParamField(keyPath = "sequence", isGetter = true, required = true)
        @set:XBridgeParamField(keyPath = "sequence", isGetter = false, required = true)
        public var sequence: String

        /**
         * Declared nullable although marked required; UserInfoMethod always sets it, defaulting to
         * false.
         */
        @get:XBridgeParamField(keyPath = "isLeader", isGetter = true, required = true)
        @set:XBridgeParamField(keyPath = "isLeader", isGetter = false, required = true)
        public var isLeader: Boolean?


        @get:XBridgeParamField(keyPath = "department", isGetter = true, required = true, nestedClassType = DepartmentModel::class)
        @set:XBridgeParamField(keyPath = "department", isGetter = false, required = true, nestedClassType = DepartmentModel::class)
        public var department: DepartmentModel


        /**
         * Typed as Number; UserInfoMethod stores a Long here, or 0L when the login time is
         * unknown.
         */
        @get:XBridgeParamField(keyPath = "loginTime", isGetter = true, required = true)
        @set:XBridgeParamField(keyPath = "loginTime", isGetter = false, required = true)
        public var loginTime: Number

        @get:XBridgeParamField(keyPath = "email", isGetter = true, required = true)
        @set:XBridgeParamField(keyPath = "email", isGetter = false, required = true)
        public var email: String

        @get:XBridgeParamField(keyPath = "extraInfo", isGetter = true, required = true)
        @set:XBridgeParamField(keyPath = "extraInfo", isGetter = false, required = true)
        public var extraInfo: String

        /**
         * The only field marked not required; UserInfoMethod stores the ordinal of the last login
         * type here, or null when none is known.
         */
        @get:XBridgeParamField(keyPath = "loginType", isGetter = true, required = false)
        @set:XBridgeParamField(keyPath = "loginType", isGetter = false, required = false)
        public var loginType: Number?
    }

    /**
     * Nested model for the department key with three required strings; UserInfoMethod fills all
     * three with empty strings when the account has no department.
     */
    public interface DepartmentModel : XBaseModel {
        @get:XBridgeParamField(keyPath = "name", isGetter = true, required = true)
        @set:XBridgeParamField(keyPath = "name", isGetter = false, required = true)
        public var name: String

        @get:XBridgeParamField(keyPath = "enName", isGetter = true, required = true)
        @set:XBridgeParamField(keyPath = "enName", isGetter = false, required = true)
        public var enName: String

        @get:XBridgeParamField(keyPath = "id", isGetter = true, required = true)
        @set:XBridgeParamField(keyPath = "id", isGetter = false, required = true)
        public var id: String
    }

    /**
     * Returns the methodName field, the one carrying the key annotation.
     */
    override val name: String get() {
        return this.methodName
    }

    /**
     * Marks this bridge method PRIVATE, the same access level the schema and copy methods declare.
     */
    override val access: IDLXBridgeMethod.Access get() = IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val metaInfo: Map<String, Any> = mapOf("TicketID" to "30144")
    }

}
