/*
 * Gson-mapped envelope of a network reply: a message, extra JSON, a status code and a typed data
 * payload, each read through a getter except the extra JSON and the status code.
 */
package com.bytedance.timonbase.network;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import kotlin.Metadata;

@Metadata
public final class ApiResponse<T> {
    @SerializedName("message")
    private String message;
    @SerializedName("extra")
    private JsonObject extra = null;
    @SerializedName("status_code")
    private int statusCode = 0;
    @SerializedName("data")
    private T data = null;

    public final String getMessage() {
        return this.message;
    }

    public final T getData() {
        return this.data;
    }

    /**
     * Success means status_code equals 0, which is also the field's initial value.
     */
    public final boolean isSuccess() {
        return this.statusCode == 0;
    }
}
