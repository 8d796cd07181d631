/*
 * Gson-mapped department record holding name, id and enName; each field defaults to null when its
 * key is absent.
 */
package com.bytedance.lifeservice.crm.account_api.model

import com.google.gson.annotations.SerializedName

data class Department(
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("enName")
        var enName: String? = null
)
