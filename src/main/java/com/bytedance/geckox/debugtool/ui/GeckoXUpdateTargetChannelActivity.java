/*
 * A debug screen that triggers an update check for one chosen channel under one access key. Intent
 * extras prefill the key and the channel, and the key can also be picked from a dialog. The update
 * button checks the fields in order, looks up the registered client for the key and builds a
 * one-entry target map. It then calls checkUpdateMulti with a listener whose callbacks post toasts
 * back to the UI thread. onStop goes through a static helper that runs the real onStop and may
 * then force a pre-draw dispatch.
 */
package com.bytedance.geckox.debugtool.ui;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.geckox.GeckoClient;
import com.bytedance.geckox.GeckoClientManager;
import com.bytedance.geckox.GeckoGlobalManager;
import com.bytedance.geckox.debugtool.R;
import com.bytedance.geckox.listener.GeckoUpdateListener;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.model.a_2;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeckoXUpdateTargetChannelActivity extends AppCompatActivity {

    /**
     * Holds the selected access key; it is written from the intent extra and from the selection
     * dialog, and read when update is tapped.
     */
    private TextView accessKeyView;
    private EditText channelEdit;
    /**
     * Optional version text: empty means no version is sent, and any other value must parse as a
     * long.
     */
    private TextView versionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("更新指定Channel");
        setContentView(R.layout.activity_gecko_update_target_channelx);
        // Missing extras give null, which setText shows as an empty field, so the user must then
        // pick a key or type a channel.
        String channel = getIntent().getStringExtra(KEY_CHANNEL);
        final String accessKey = getIntent().getStringExtra(KEY_ACCESS_KEY);
        accessKeyView = findViewById(R.id.accessKey);
        accessKeyView.setText(accessKey);
        channelEdit = findViewById(R.id.channel);
        channelEdit.setText(channel);
        versionView = findViewById(R.id.version);
        findViewById(R.id.accessKeySelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAccessKeyDialog();
            }
        });

        findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is read again from the view, not from the extra, so a dialog choice made
                // after launch wins; this local hides the outer accessKey.
                final String accessKey = accessKeyView.getText().toString().trim();
                if (TextUtils.isEmpty(accessKey)) {
                    Toast.makeText(GeckoXUpdateTargetChannelActivity.this, "请选择AccessKey", Toast.LENGTH_SHORT).show();
                    return;
                }
                final String channel = channelEdit.getText().toString().trim();
                if (TextUtils.isEmpty(channel)) {
                    Toast.makeText(GeckoXUpdateTargetChannelActivity.this, "请输入channel", Toast.LENGTH_SHORT).show();
                    return;
                }

                // An empty version only shows a hint toast and continues. A non-empty value that
                // Long.valueOf rejects, such as "1.2" or "abc", ends the tap here, while "12"
                // passes.
                final String version = versionView.getText().toString().trim();
                if (TextUtils.isEmpty(version)) {
                    Toast.makeText(GeckoXUpdateTargetChannelActivity.this, "默认拉取最新版本", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Long.valueOf(version);
                    } catch (Throwable throwable) {
                        Toast.makeText(GeckoXUpdateTargetChannelActivity.this, "请输入正确版本号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // If no client is registered for the key, the tap does nothing and shows no toast.
                GeckoClient geckoClient = GeckoClientManager.getGeckoClientFromRegister(accessKey);
                if (geckoClient == null) {
                    return;
                }
                // For key K, channel "c" and version 12 this builds {K: [TargetChannel("c", 12)]},
                // a one-entry map with a one-element list.
                Map<String, List<CheckRequestBodyModel.TargetChannel>> targetChannelMap = new HashMap<>();
                List<CheckRequestBodyModel.TargetChannel> channelList = new ArrayList<>();
                // With no version the one-argument constructor is used, so the target carries no
                // version. Otherwise the string is parsed again, which cannot throw because it
                // passed the check above.
                if (TextUtils.isEmpty(version)) {
                    channelList.add(new CheckRequestBodyModel.TargetChannel(channel));
                } else {
                    channelList.add(new CheckRequestBodyModel.TargetChannel(channel, Long.valueOf(version)));
                }
                targetChannelMap.put(accessKey, channelList);
                geckoClient.checkUpdateMulti(targetChannelMap, new GeckoUpdateListener() {
                    @Override
                    public void onCheckServerVersionSuccess(Map<String, List<Pair<String, Long>>> localPackageVersionMap, Map<String, List<a_2>> updatePackageMap) {
                        super.onCheckServerVersionSuccess(localPackageVersionMap, updatePackageMap);
                        // The up-to-date toast appears only when the map is non-null and has no
                        // entry, or an empty list, for this key. A null map shows nothing.
                        if (updatePackageMap != null && (updatePackageMap.get(accessKey) == null || updatePackageMap.get(accessKey).isEmpty())) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(GeckoXUpdateTargetChannelActivity.this, "本地已经是最新", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onCheckServerVersionFail(Map<String, List<Pair<String, Long>>> localPackageVersionMap, Throwable throwable) {
                        super.onCheckServerVersionFail(localPackageVersionMap, throwable);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(GeckoXUpdateTargetChannelActivity.this, "检查更新失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onUpdateSuccess(a_2 s, long targetVersion) {
                        super.onUpdateSuccess(s, targetVersion);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(GeckoXUpdateTargetChannelActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onUpdateFailed(a_2 s, Throwable throwable) {
                        super.onUpdateFailed(s, throwable);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(GeckoXUpdateTargetChannelActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Offers the keys of the global manager's access-key directory map with none checked at first
     * (-1). Choosing one writes it into the key view and closes the dialog; with no keys the list
     * is empty.
     */
    private void showAccessKeyDialog() {
        final Set<String> accessKeys = GeckoGlobalManager.inst().getAccessKeyDirs().keySet();
        // The click listener captures this array, so which indexes the same order the dialog
        // shows.
        CharSequence[] keys = accessKeys.toArray(new CharSequence[0]);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("选择AccessKey")
                .setSingleChoiceItems(keys, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (accessKeyView != null) {
                            accessKeyView.setText(keys[which]);
                        }
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * Runs the real onStop and then forces a pre-draw dispatch on the decor view
     * when the enter transition crash optimizer is active.
     */
    public static void stopAndDispatchPreDraw(GeckoXUpdateTargetChannelActivity activity) {
        // Goes through the public bridge because a static method cannot call super.onStop
        // directly.
        activity.superOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // The dispatch runs only on API 21 and above and only while the optimizer has a
            // context. Any throwable is caught, so stopping still completes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable throwable) {
                }
            }
        }
    }

    /**
     * Exposes AppCompatActivity.onStop to the static helper, which is the only place it is
     * invoked.
     */
    public void superOnStop() {
        super.onStop();
    }

    @Override
    protected void onStop() {
        // Never calls super itself; if the helper call is removed, super.onStop is skipped and
        // Android throws SuperNotCalledException.
        stopAndDispatchPreDraw(this);
    }

    /**
     * Extra names read in onCreate; launching code must use the same strings for the prefill to
     * work.
     */
    private final static String KEY_CHANNEL = "channel";
    private final static String KEY_ACCESS_KEY = "accessKey";

}
