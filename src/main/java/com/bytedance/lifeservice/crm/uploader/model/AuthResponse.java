/*
 * Gson model for an authorization reply: a "data" object with key id, secret key, session token,
 * service id and two time fields. Every field but the two time fields has a getter.
 */
package com.bytedance.lifeservice.crm.uploader.model;

import com.google.gson.annotations.SerializedName;

import kotlin.Metadata;

@Metadata
public final class AuthResponse {
    @SerializedName("data")
    private AuthData data;

    @Metadata
    public static final class AuthData {
        @SerializedName("access_key_id")
        private String accessKeyId;
        /**
         * current_time and expired_time are read into fields, but nothing here exposes them.
         */
        @SerializedName("current_time")
        private String currentTime;
        @SerializedName("expired_time")
        private String expiredTime;
        @SerializedName("secret_access_key")
        private String secretAccessKey;
        @SerializedName("service_id")
        private String serviceId;
        @SerializedName("session_token")
        private String sessionToken;

        public final String getAccessKeyId() {
            return this.accessKeyId;
        }

        public final String getSecretAccessKey() {
            return this.secretAccessKey;
        }

        public final String getServiceId() {
            return this.serviceId;
        }

        public final String getSessionToken() {
            return this.sessionToken;
        }
    }

    public final AuthData getData() {
        return this.data;
    }
}
