// Stand-in for the app-context SDK's service interface: the app's identity values
// (utils/app/LsAppCommonContext implements it).
package com.bytedance.services.app.common.context.api;

import android.content.Context;

public interface AppCommonContext {
    Context getContext();

    String getSdkAppId();

    String getAppName();

    int getVersionCode();

    int getManifestVersionCode();

    int getUpdateVersionCode();

    String getChannel();

    String getVersion();

    String getManifestVersion();

    String getTweakedChannel();

    String getStringAppName();

    int getAid();

    String getFeedbackAppKey();

    String getDeviceId();

    long getAbFlag();

    String getAbFeature();

    String getAbVersion();

    String getAbGroup();

    String getAbClient();
}
