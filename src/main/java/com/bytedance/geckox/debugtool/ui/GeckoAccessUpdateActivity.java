/*
 * Shows which Gecko channels were accessed, pairing each recorded "accessKey@channel" entry with
 * its cached update package and its recorded parent channels as JSON. It also shows the key set of
 * the app settings whitelist and the previous and current access channels. Everything is read once
 * in onCreate; nothing refreshes later.
 */
package com.bytedance.geckox.debugtool.ui;

import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.geckox.AppSettingsManager;
import com.bytedance.geckox.UpdatePackageCache;
import com.bytedance.geckox.debugtool.R;
import com.bytedance.geckox.gson.GsonProvider;
import com.bytedance.geckox.model.a_2;
import com.bytedance.geckox.policy.access.AccessChannelRecorder;
import com.bytedance.ies.stark.framework.ui.json.JsonViewLayout;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeckoAccessUpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gecko_access_update);

        setTitle("访问路径");
        JsonViewLayout userAccess = (JsonViewLayout) findViewById(R.id.gecko_user_access);
        JsonViewLayout whiteList = (JsonViewLayout) findViewById(R.id.white_list);

        // json展示访问channel
        Map<String, List<String>> accessChannels = AccessChannelRecorder.INSTANCE.getAccessChannels();
        // Keyed by the recorded entry key. Each value holds the cached package for that key and
        // channel plus the recorded channel list.
        Map<String, AccessChannelInfo> info = new HashMap<>();
        if (accessChannels != null && !accessChannels.isEmpty()) {
            for (Map.Entry<String, List<String>> entry : accessChannels.entrySet()) {
                // Keys are expected in the form accessKey@channel, and only the first two
                // "@"-separated parts are used; for example "ak@ch" gives accessKey "ak" and
                // channel "ch".
                String accessKey = entry.getKey().split("@")[0];
                String channel = entry.getKey().split("@")[1];
                info.put(entry.getKey(), new AccessChannelInfo(UpdatePackageCache.INSTANCE.getUpdatePackage(accessKey, channel), entry.getValue()));
            }
            // Bound only when something was recorded; otherwise the view stays unbound.
            userAccess.bindJson(GsonProvider.getInstance().getGson().toJson(info));
        }

        // json展示whiteList
        AppSettingsManager.GeckoAppSettings settings = AppSettingsManager.inst().getGeckoAppSettings();
        // Each link of the settings chain is checked because any of them may be absent. Only the
        // whitelist's keys are serialized, not its values.
        if (settings != null && settings.getConfig() != null && settings.getConfig().getWhiteList() != null) {
            Set<String> list = settings.getConfig().getWhiteList().keySet();
            whiteList.bindJson(GsonProvider.getInstance().getGson().toJson(list));
        }

        TextView preChannels = findViewById(R.id.tv_pre_channel);
        // "无" is shown in place of a null channel.
        preChannels.setText("上次访问channel：" + (AccessChannelRecorder.INSTANCE.getPreviousChannel() == null ? "无" : AccessChannelRecorder.INSTANCE.getPreviousChannel()));

        TextView curChannels = findViewById(R.id.tv_cur_channel);
        curChannels.setText("当前访问channel：" + (AccessChannelRecorder.INSTANCE.getCurrentChannel() == null ? "无" : AccessChannelRecorder.INSTANCE.getCurrentChannel()));
    }

    /**
     * Same stop sequence as the other debug screens: super.onStop runs first, then an optional
     * pre-draw dispatch whose errors are swallowed.
     */
    public static void stopWithPreDrawFix(GeckoAccessUpdateActivity activity) {
        activity.callSuperOnStop();
        // flush pending pre-draw listeners when the enter-transition crash workaround is active
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable e) {
                }
            }
        }
    }

    public void callSuperOnStop() {
        super.onStop();
    }

    @Override
    protected void onStop() {
        stopWithPreDrawFix(this);
    }

    /**
     * Gson serializes these fields as "target_channel_update_meta" and "parent_channels", which
     * are the labels seen in the JSON view.
     */
    static class AccessChannelInfo {
        @SerializedName("target_channel_update_meta")
        public a_2 updatePackage;
        @SerializedName("parent_channels")
        public List<String> channel;

        public AccessChannelInfo(a_2 updatePackage, List<String> channel) {
            this.updatePackage = updatePackage;
            this.channel = channel;
        }
    }
}
