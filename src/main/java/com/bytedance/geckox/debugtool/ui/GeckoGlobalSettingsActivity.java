/*
 * Displays the locally cached global Gecko settings as an expandable JSON tree. Three buttons copy
 * formatted JSON of parts of it to the clipboard: the prefix-to-access-key map, the request queue
 * and the check-update config. The settings are fetched once in onCreate and kept in a field that
 * the click handlers read at click time. If none are cached, a message is shown and the button row
 * is hidden.
 */
package com.bytedance.geckox.debugtool.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.geckox.GeckoGlobalManager;
import com.bytedance.geckox.debugtool.R;
import com.bytedance.geckox.debugtool.util.JsonFormatUtil;
import com.bytedance.geckox.gson.GsonProvider;
import com.bytedance.geckox.settings.model.GlobalConfigSettings;
import com.bytedance.ies.stark.framework.ui.json.JsonViewLayout;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class GeckoGlobalSettingsActivity extends AppCompatActivity {

    private TextView descText;
    /**
     * Assigned once in onCreate after the listeners are installed. The handlers read it only when
     * clicked, so they see the loaded value; they still re-check it for null.
     */
    private GlobalConfigSettings globalSettings;
    private JsonViewLayout settingsInfo;
    private LinearLayout settingsButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gecko_global_settings);

        // Must run before the settings are loaded, because the null and non-null branches both use
        // views looked up here.
        initViews();

        globalSettings = GeckoGlobalManager.inst().getGlobalSettings();
        if (globalSettings == null) {
            // Tells the user no local settings cache exists, and hides the copy buttons since
            // there is nothing to copy.
            descText.setText("本地settings缓存不存在");
            settingsButtons.setVisibility(View.GONE);
        } else {
            settingsInfo.bindJson(GsonProvider.getInstance().getGson().toJson(globalSettings));
            settingsInfo.expandFirst();
        }
    }

    private void initViews() {
        descText = findViewById(R.id.tv_desc);
        settingsInfo = findViewById(R.id.settings_info);
        setTitle("Gecko Settings");
        settingsButtons = findViewById(R.id.ll_settings_btn);

        findViewById(R.id.bt_settings_prefix_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks every step of the chain to the prefix map and reports failure with a
                // toast instead of copying.
                if (globalSettings == null ||
                        globalSettings.getResourceMeta() == null ||
                        globalSettings.getResourceMeta().getConfig() == null ||
                        globalSettings.getResourceMeta().getConfig().getPrefix2AccessKey() == null) {
                    Toast.makeText(GeckoGlobalSettingsActivity.this, "copy failed:settings data is null", Toast.LENGTH_LONG).show();
                    return;
                }
                // Serializes the map with the shared Gson, runs the result through
                // JsonFormatUtil.format and copies it.
                copyToClipboard(GeckoGlobalSettingsActivity.this,
                        JsonFormatUtil.format(GsonProvider.getInstance().getGson().toJson(globalSettings.getResourceMeta().getConfig().getPrefix2AccessKey())));
            }
        });

        findViewById(R.id.bt_settings_queue_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the settings object and its request meta are checked here; the queue itself
                // is passed to Gson as is.
                if (globalSettings == null ||
                        globalSettings.getReqMeta() == null) {
                    Toast.makeText(GeckoGlobalSettingsActivity.this, "copy failed:settings data is null", Toast.LENGTH_LONG).show();
                    return;
                }
                copyToClipboard(GeckoGlobalSettingsActivity.this,
                        JsonFormatUtil.format(GsonProvider.getInstance().getGson().toJson(globalSettings.getReqMeta().getQueue())));
            }
        });

        findViewById(R.id.bt_settings_combine_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (globalSettings == null ||
                        globalSettings.getReqMeta() == null) {
                    Toast.makeText(GeckoGlobalSettingsActivity.this, "copy failed:settings data is null", Toast.LENGTH_LONG).show();
                    return;
                }
                copyToClipboard(GeckoGlobalSettingsActivity.this,
                        JsonFormatUtil.format(GsonProvider.getInstance().getGson().toJson(globalSettings.getReqMeta().getCheckUpdate())));
            }
        });
    }

    /**
     * Puts the text on the clipboard as plain text with no label, then confirms with a long toast.
     */
    private void copyToClipboard(Context context, String content) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, content));
        Toast.makeText(context, "copy success", Toast.LENGTH_LONG).show();
    }

    /**
     * Runs super.onStop, then, on API 21 and above with the optimizer active, dispatches pre-draw
     * on the decor view and ignores any Throwable.
     */
    public static void stopWithPreDrawFix(GeckoGlobalSettingsActivity activity) {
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

    /**
     * Exposes super.onStop to the static helper; onStop relies on it instead of calling super
     * itself.
     */
    public void callSuperOnStop() {
        super.onStop();
    }

    @Override
    protected void onStop() {
        stopWithPreDrawFix(this);
    }
}
