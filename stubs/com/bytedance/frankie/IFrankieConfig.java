// Stands in for the hot-patch SDK's host config contract.
package com.bytedance.frankie;

import android.app.Application;

import java.io.IOException;

public interface IFrankieConfig {
    Application getApplication();

    String getUpdateVersionCode();

    String getAppId();

    String getDeviceId();

    String getChannel();

    String executePatchRequest(int type, String pluginConfigServerUrl, byte[] localPatchInfoBytes, String contentType)
            throws IOException;

    boolean isMainProcess();
}
