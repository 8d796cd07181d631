/*
 * Gson-mapped flag telling whether privacy terms were agreed, read from "privacy_agreed". It is
 * false when the key is missing.
 */
package com.bytedance.lifeservice.crm.model.privacy;

import com.google.gson.annotations.SerializedName;

import kotlin.Metadata;

@Metadata
public final class PrivacyModel {
    @SerializedName(value = "privacy_agreed")
    private boolean privacyAgreed;

    public final boolean isPrivacyAgreed() {
        return this.privacyAgreed;
    }
}
