/*
 * Generic response wrapper whose payload Gson parses from the JSON key "data"; the overridden
 * getData returns it.
 */
package com.bytedance.lifeservice.crm.model.netrequest;

import com.google.gson.annotations.SerializedName;

import kotlin.Metadata;

@Metadata
public class ResponseEntity2<T> extends BaseEntity<T> {
    @SerializedName(value = "data")
    private T data;

    @Override
    public T getData() {
        return this.data;
    }
}
