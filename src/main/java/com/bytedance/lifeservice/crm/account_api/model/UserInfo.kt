/*
 * Holds a user's profile as Gson reads it from JSON, where several fields accept either a
 * camelCase key or a snake_case alternate. One method picks the id to use for the department,
 * falling back to the employee id.
 */
package com.bytedance.lifeservice.crm.account_api.model

import com.google.gson.annotations.SerializedName

/**
 * When built in Kotlin without a department argument, department starts as an empty Department,
 * not null.
 */
data class UserInfo(

        @SerializedName(value = "employeeId", alternate = ["login_user_id"])
        val employeeId: String? = null,

        @SerializedName("name")
        val name: String? = null,

        @SerializedName("email")
        val email: String? = null,
        @SerializedName("avatar")
        val avatar: String? = null,

        @SerializedName(value = "enName", alternate = ["en_name"])
        val enName: String? = null,

        @SerializedName(value = "city")
        val city: String? = null,

        @SerializedName(value = "workCountry", alternate = ["work_country"])
        val workCountry: String? = null,

        @SerializedName(value = "sequence")
        val sequence: String? = null,
        @SerializedName(value = "isLeader", alternate = ["is_leader"])
        val isLeader: Boolean? = null,

        @SerializedName("department")
        val department: Department? = Department(),

        @SerializedName("department_id")
        val departmentId: String? = null,
        @SerializedName("department_name")
        val departmentName: String? = null,
        @SerializedName("department_enName")
        val departmentEnName: String? = null,
        @SerializedName("loginTime")
        val loginTime: Long? = null,
        @SerializedName("extraInfo")
        val extraInfo: String? = null,
        @SerializedName("cookie")
        var cookie: String? = null
) {

    /**
     * 获取部门Id。没有部门Id部门Id就是员工Id
     */
    fun getDepartmentIdOrEmployeeId():String?{
        // The Elvis operator falls back only on null. If departmentId is null and employeeId is
        // "42", the result is "42". If both are null, the result is null. An empty departmentId is
        // still returned as it is.
        return departmentId?:employeeId
    }
}
