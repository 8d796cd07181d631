/*
 * Gson-mapped, Serializable holder for a captcha verification payload; each field takes the JSON
 * key named in its SerializedName.
 */
package com.ss.android.ugc.aweme.base.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VerifyCaptchaData implements Serializable {
    @SerializedName("captcha")
    public String captcha;
    @SerializedName("desc_url")
    public String desc_url;
    @SerializedName("description")
    public String description;
    /**
     * Stays 0 when the JSON omits error_code.
     */
    @SerializedName("error_code")
    public int error_code;
    @SerializedName("verify_center_decision_conf")
    public String verify_center_decision_conf;
}
