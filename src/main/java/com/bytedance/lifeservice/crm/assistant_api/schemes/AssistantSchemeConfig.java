/*
 * Gson-mapped holder for the valid_scheme JSON list; its initializer leaves an empty list when
 * that key is absent.
 */
package com.bytedance.lifeservice.crm.assistant_api.schemes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.Metadata;

@Metadata
public final class AssistantSchemeConfig {
    @SerializedName("valid_scheme")
    private List<String> validScheme = new ArrayList();
}
