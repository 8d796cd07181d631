/*
 * Debug screen that builds a mock sync push message and hands it to IesGurdManager as if it came
 * from the server. The user picks an access key from a dialog of the keys known to
 * GeckoGlobalManager, then types a group or a channel and taps update. sendSyncUpdate checks the
 * inputs, builds the JSON by string concatenation and passes its UTF-8 bytes to syncBytes. onStop
 * goes through the static dispatchStop, which still runs the framework onStop before an optional
 * pre-draw dispatch.
 */
package com.bytedance.geckox.debugtool.ui;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.geckox.GeckoGlobalManager;
import com.bytedance.geckox.debugtool.R;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.iesgurd.IesGurdManager;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

/**
 * 构造并发送Sync推送消息的调试页面
 */
public class GeckoSyncActivity extends AppCompatActivity {

    private TextView accessKeyText;
    private EditText groupInput;
    private EditText channelInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gecko_sync);
        setTitle("Sync推送");
        initViews();
    }

    private void initViews() {
        accessKeyText = findViewById(R.id.et_sync_ak);

        groupInput = findViewById(R.id.et_sync_group);
        channelInput = findViewById(R.id.et_sync_channel);


        findViewById(R.id.iv_sync_ak_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAccessKeyDialog();
            }
        });

        findViewById(R.id.bt_sync_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSyncUpdate();
            }
        });
    }

    /**
     * Nothing is sent when the key is empty, or when both group and channel are empty; each case
     * shows a long toast and returns.
     */
    private void sendSyncUpdate() {
        // mock a json config
        final String accessKey = accessKeyText.getText().toString().trim();
        final String channelName = channelInput.getText().toString().trim();

        if (TextUtils.isEmpty(accessKey)) {
            Toast.makeText(this, "请选择accessKey", Toast.LENGTH_LONG).show();
            return;
        }
        final String group = groupInput.getText().toString().trim();
        if (TextUtils.isEmpty(group) && TextUtils.isEmpty(channelName)) {
            Toast.makeText(this, "请输入分组名或channel其中一项", Toast.LENGTH_LONG).show();
            return;
        }

        // A non-empty channel wins. With key "ak", channel "c" and group "g", the inner object is
        // {"target_chs": ["c"],"custom_keys": []} and the group is dropped. Only an empty channel
        // gives {"group": "g","custom_keys": []}. Five objects are opened and five are closed.
        StringBuilder builder = new StringBuilder();
        String syncJson = builder
                .append("{")
                .append("\"sync_task_id\":1234,")
                .append("\"msg_type\":1,")
                .append("\"msg_version\":2,")
                .append("\"timestamp\":" + System.currentTimeMillis() + ",")
                .append("\"data\":{")
                .append("\"check_update_info\":{")
                .append("\"config\":{")
                .append("\"" + accessKey + "\":{")
                .append(TextUtils.isEmpty(channelName) ? "\"group\": \"" + group + "\"," :
                        "\"target_chs\": [\"" + channelName + "\"],")
                .append("\"custom_keys\": []")
                .append("}")
                .append("}").append("}").append("}").append("}")
                .toString();
        // Failures from the encoding or from syncBytes are only logged; the user gets no toast.
        try {
            IesGurdManager.INSTANCE.syncBytes(syncJson.getBytes("utf-8"));
        } catch (Throwable throwable) {
            GeckoLogger.error("push update failed", throwable);
        }
    }

    private void showAccessKeyDialog() {
        // The keys come from the key set of the access key directory map, so the dialog order
        // follows that map's iteration order.
        final CharSequence accessKeys[] = GeckoGlobalManager.inst().getAccessKeyDirs().keySet().toArray(new CharSequence[]{});

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择AccessKey")
                .setSingleChoiceItems(accessKeys, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        accessKeyText.setText(accessKeys[which]);
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * The framework onStop runs first through superOnStop. The pre-draw dispatch happens only when
     * EnterTransitionCrashOptimizer has a context and the API level is Lollipop or higher, and any
     * throwable it raises is swallowed.
     */
    public static void dispatchStop(GeckoSyncActivity activity) {
        activity.superOnStop();
        // 停止后手动触发一次 pre-draw
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public void superOnStop() {
        super.onStop();
    }

    @Override
    protected void onStop() {
        // Every stop goes through dispatchStop here; calling super.onStop directly would skip the
        // pre-draw dispatch.
        dispatchStop(this);
    }
}
