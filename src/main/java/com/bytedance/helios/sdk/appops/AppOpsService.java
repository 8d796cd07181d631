/*
 * Starts an AppOpsWatcher only on Android R or later, and only when a sampling check on the
 * configured app-ops rate passes; init makes the decision and start acts on it.
 */
package com.bytedance.helios.sdk.appops;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.bytedance.helios.api.HeliosService;
import com.bytedance.helios.api.config.SettingsModel;
import com.bytedance.helios.sdk.config.SamplingChecker;
import com.bytedance.helios.sdk.helper.ContextChecker;

import java.util.Map;

public class AppOpsService implements HeliosService {


    private Context mContext;
    private boolean mEnabled;

    @Override
    public void init(Application ctx, Map<String, Object> globalConfig) {
        // Below R, mContext and mEnabled keep their defaults, so start does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mContext = ctx;
            SettingsModel settings = (SettingsModel) globalConfig.get("settings");
            // Without settings the context is kept but mEnabled stays false.
            if (settings == null) {
                return;
            }

            double samplingRate = settings.getAppOpsConfig().getSampleRate();
            // Sampling is decided once in init; onNewSettings does not revisit it.
            mEnabled = SamplingChecker.INSTANCE.shouldSample(samplingRate);

        }


    }

    @Override
    public void start() {
        if (mEnabled && ContextChecker.INSTANCE.isValid(mContext)) {
            AppOpsWatcher watcher = AppOpsWatcher.obtain(mContext);

            // obtain may return null, in which case nothing is started.
            if (watcher != null) {
                watcher.start();
            }

        }
    }

    public void stop() {

    }

    @Override
    public void onNewSettings(SettingsModel settings) {

    }
}
