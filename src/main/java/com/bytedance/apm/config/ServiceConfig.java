/*
 * Describes a service by name, type, JSON headers, body and params, plus an enabled flag. The
 * object is assembled through ServiceConfigBuilder and read through getters, with no setters on
 * the built object.
 */
package com.bytedance.apm.config;

import org.json.JSONObject;

public class ServiceConfig {
    private String name;
    private int type;
    private JSONObject headers;
    private JSONObject body;
    private JSONObject params;
    private boolean enabled;

    public String getName() {
        return name;
    }

    public JSONObject getHeaders() {
        return headers;
    }

    public JSONObject getBody() {
        return body;
    }

    public int getType() {
        return type;
    }

    public JSONObject getParams() {
        return params;
    }

    public boolean getEnabled() {
        return enabled;
    }




    public static ServiceConfigBuilder builder() {
        return new ServiceConfigBuilder();
    }

    /**
     * Public, so a builder can also be passed in directly. It copies the builder's references, so
     * the JSON objects stay shared with the builder and with whoever supplied them.
     */
    public ServiceConfig(ServiceConfigBuilder builder) {
        this.name = builder.name;
        this.type = builder.type;
        this.headers = builder.headers;
        this.body = builder.body;
        this.params = builder.params;
        this.enabled = builder.enabled;
    }

    public static final class ServiceConfigBuilder {
        private String name;
        private int type;
        private JSONObject headers;
        private JSONObject body;
        private JSONObject params;
        private boolean enabled;

        /**
         * Private, so builder() is the only way to obtain a builder.
         */
        private ServiceConfigBuilder() {
        }

        public ServiceConfigBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public ServiceConfigBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public ServiceConfigBuilder setHeaders(JSONObject headers) {
            this.headers = headers;
            return this;
        }

        public ServiceConfigBuilder setBody(JSONObject body) {
            this.body = body;
            return this;
        }

        public ServiceConfigBuilder setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public ServiceConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Makes no checks, so unset fields stay null, 0 or false. The builder can be reused, and
         * each call returns a new config sharing the same JSON objects.
         */
        public ServiceConfig build() {
            return new ServiceConfig(this);
        }
    }
}
