/*
 * Describes one follow-shoot entry: a display name, a schema string and an Int schema_type. It is
 * Serializable but not a BaseResponse, and it is held in InspireFollowShootDetail.infos. Its
 * toString, hashCode and equals follow the same PatchProxy-first pattern as the other models,
 * returning the redirect's result whenever it is supported.
 */
package com.ss.android.ugc.aweme.inspire

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 跟拍schema和名称
 */
data class InspireFollowShootSchemaInfo(
        /**
         * 自定义文案名字
         */
        @SerializedName("name") val name: String? = null,
        /**
         * schema的具体内容，实际开发中可以根据schema_type自行转为其它类型
         * @see FollowShotSchemaType
         */
        @SerializedName("schema") val schema: String? = null,
        /**
         * schema的类型，根据该值实际开发可以转为其它类型数据
         */
        @SerializedName("schema_type") val schemaType: Int? = FollowShotSchemaType.TypeError.ordinal
) : Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val __patchRedirect = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(), this, InspireFollowShootSchemaInfo.changeQuickRedirect, false, 31291)
        if (__patchRedirect.isSupported) {
            return (__patchRedirect.result as String)
        }
        return "InspireFollowShootSchemaInfo(" +
                "name=$name, " +
                "schema=$schema, " +
                "schemaType=$schemaType" +
                ")"
    }

    override fun hashCode(): Int {
        val __patchRedirect = com.bytedance.hotfix.PatchProxy.proxy(arrayOf(), this, InspireFollowShootSchemaInfo.changeQuickRedirect, false, 31288)
        if (__patchRedirect.isSupported) {
            return (__patchRedirect.result as Int)
        }
        // schemaType is nullable even though it defaults to the TypeError ordinal, so an explicit
        // null adds 0. A non-null Int hashes to itself, so a null name, a null schema and a
        // schemaType of 3 give 3.
        return ((((name?.hashCode() ?: 0) * 31) + (schema?.hashCode() ?: 0)) * 31) + (schemaType?.hashCode()
                ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        val __patchRedirect = PatchProxy.proxy(arrayOf(other), this, InspireFollowShootSchemaInfo.changeQuickRedirect, false, 31289)
        if (__patchRedirect.isSupported) {
            return (__patchRedirect.result as Boolean)
        }

        // Two entries are equal only when name, schema and schemaType all match, nulls included,
        // which are the same fields hashed above.
        return (this === other) ||
                ((other is InspireFollowShootSchemaInfo) &&
                        name == other.name &&
                        schema == other.schema &&
                        schemaType == other.schemaType &&
                        true)
    }
}
