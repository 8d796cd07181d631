/*
 * Gson model for the page_name_blacklist JSON array of page names, exposed as a list that is null
 * when the key is absent.
 */
package com.bytedance.lifeservice.crm.model.page;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.Metadata;

@Metadata
public final class PageBlacklistConfig {
    @SerializedName("page_name_blacklist")
    private List<String> pageNameBlacklist;

    public final List<String> getPageNameBlacklist() {
        return this.pageNameBlacklist;
    }
}
