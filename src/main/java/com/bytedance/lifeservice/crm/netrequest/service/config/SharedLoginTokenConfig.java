/*
 * Gson-mapped holder for a list of domain strings, filled from the JSON key
 * additionalSharedLoginTokenDomainList. UrlConfig.getSharedLoginTokenConfig returns this type.
 */
package com.bytedance.lifeservice.crm.netrequest.service.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.Metadata;

@Metadata
public final class SharedLoginTokenConfig {
    /**
     * SerializedName pins the JSON key, so Gson still maps it even if the field is renamed.
     */
    @SerializedName("additionalSharedLoginTokenDomainList")
    private List<String> additionalSharedLoginTokenDomainList;
    
    /**
     * Returns the stored list reference as it is, which is null until it is set or deserialized.
     */
    public final List<String> getAdditionalSharedLoginTokenDomainList() {
        return this.additionalSharedLoginTokenDomainList;
    }
    
    public final void setAdditionalSharedLoginTokenDomainList(List<String> list) {
        this.additionalSharedLoginTokenDomainList = list;
    }
}
