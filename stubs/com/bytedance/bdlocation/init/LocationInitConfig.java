// Stand-in for the location SDK's init config. The stand-in keeps the context, the base URL and the
// event sink; the identity values are for the SDK's server, which is absent, and are accepted as given.
package com.bytedance.bdlocation.init;

import android.content.Context;

import com.bytedance.bdlocation.callback.BDRestrictedMode;
import com.bytedance.bdlocation.log.Printer;

import org.json.JSONObject;

import java.util.Locale;

public class LocationInitConfig {
    public interface EventManager {
        void onEvent(String eventName, JSONObject params);
    }

    final Context context;
    final String baseUrl;
    final EventManager eventManager;

    LocationInitConfig(Builder builder) {
        context = builder.context;
        baseUrl = builder.baseUrl;
        eventManager = builder.eventManager;
    }

    public static class Builder {
        private final Context context;
        private String baseUrl;
        private EventManager eventManager;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setEventManager(EventManager eventManager) {
            this.eventManager = eventManager;
            return this;
        }

        public Builder setRestrictedMode(BDRestrictedMode mode) {
            return this;
        }

        public Builder setLocateType(int type) {
            return this;
        }

        public Builder setALogPrinter(Printer printer) {
            return this;
        }

        public Builder isPrivacyConfirmed(boolean confirmed) {
            return this;
        }

        public Builder setWorldView(String worldView) {
            return this;
        }

        public Builder setLocal(Locale locale) {
            return this;
        }

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setDid(String did) {
            return this;
        }

        public Builder setChannel(String channel) {
            return this;
        }

        public Builder setAppVersion(String version) {
            return this;
        }

        public Builder setUpdateVersionCode(String code) {
            return this;
        }

        public Builder setPackageName(String packageName) {
            return this;
        }

        public Builder setBpeaCerts(Object certs) {
            return this;
        }

        public LocationInitConfig build() {
            return new LocationInitConfig(this);
        }
    }
}
