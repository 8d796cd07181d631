/*
 * Serializable Gson model for a video token reply: status code and message, log id, play and cover
 * URLs, and a nested TempAuth holding temporary upload credentials. Alternate names let one class
 * read replies that put the credentials under "upload_temp_auth" or "data" and spell their keys in
 * snake_case or PascalCase. Setters let callers fill or overwrite any top-level field.
 */
package com.bytedance.lifeservice.crm.uploader.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class VideoTokenEntity implements Serializable {
    /**
     * If a reply carries both keys, Gson keeps the value of whichever comes last in the JSON.
     */
    @SerializedName(alternate = {"data"}, value = "upload_temp_auth")
    private TempAuth uploadTempAuth = null;
    /**
     * A missing key leaves the field defaults in place, 0 for the code and empty strings for the
     * text fields, because the class has a no-argument constructor that Gson can use.
     */
    @SerializedName("status_code")
    private int statusCode = 0;
    @SerializedName("status_msg")
    private String statusMsg = "";
    @SerializedName("play_url")
    private String playUrl = "";
    @SerializedName("cover_image_url")
    private String coverImageUrl = "";
    @SerializedName("log_id")
    private String logId = "";

    @Metadata
    public static final class TempAuth {
        @SerializedName(alternate = {"AccessKeyId"}, value = "access_key_id")
        private String accessKeyId;
        @SerializedName(alternate = {"CurrentTime"}, value = "current_time")
        private String currentTime;
        @SerializedName(alternate = {"ExpiredTime"}, value = "expired_time")
        private String expiredTime;
        @SerializedName(alternate = {"SecretAccessKey"}, value = "secret_access_key")
        private String secretAccessKey;
        /**
         * service_id has no alternate spelling and no getter, unlike accessKeyId, secretAccessKey
         * and sessionToken.
         */
        @SerializedName("service_id")
        private String serviceId;
        @SerializedName(alternate = {"SessionToken"}, value = "session_token")
        private String sessionToken;

        public final String getAccessKeyId() {
            return this.accessKeyId;
        }

        public final String getSecretAccessKey() {
            return this.secretAccessKey;
        }

        public final String getSessionToken() {
            return this.sessionToken;
        }
    }

    public final String getCoverImageUrl() {
        return this.coverImageUrl;
    }

    public final String getLogId() {
        return this.logId;
    }

    public final String getPlayUrl() {
        return this.playUrl;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public final String getStatusMsg() {
        return this.statusMsg;
    }

    public final TempAuth getUploadTempAuth() {
        return this.uploadTempAuth;
    }

    public final void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public final void setLogId(String logId) {
        this.logId = logId;
    }

    public final void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public final void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public final void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public final void setUploadTempAuth(TempAuth tempAuth) {
        this.uploadTempAuth = tempAuth;
    }
}
