/*
 * Serializable model that Gson fills from snake_case JSON keys such as resource_id and
 * schema_extra_params. The extra params arrive as a string-to-string map, while gd_ext_json is
 * kept as a plain string.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.schemamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class TemplateListSchemaModel implements Serializable {
    @SerializedName("resource_id")
    public String resourceId;
    @SerializedName("template_activity_id")
    public String templateActivityId;
    @SerializedName("entrance")
    public String entrance;
    @SerializedName("schema_extra_params")
    public Map<String, String> schemaExtraParams;
    @SerializedName("gd_ext_json")
    public String gdExtJson;
    @SerializedName("is_from_anchor")
    public boolean isFromAnchor;
}
