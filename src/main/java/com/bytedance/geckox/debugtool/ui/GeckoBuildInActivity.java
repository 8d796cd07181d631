/*
 * Debug screen for built-in offline resources. Each button first reads the access key, channel
 * and, where needed, bundle through collectInputs, which stops the action with a toast on the
 * first empty field. Single-call buttons time IesGurdManager lookups on the UI thread and show one
 * line. The multi-thread buttons start five worker threads that append timed lines to the shared
 * resultLog under a lock on resultView. A shared AtomicInteger makes sure the finished log is
 * posted to the UI thread once, after the fifth thread ends. Other buttons delete a channel's
 * gecko_build_in directory or only its ChannelCache entry.
 */
package com.bytedance.geckox.debugtool.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.geckox.GeckoGlobalManager;
import com.bytedance.geckox.bundle.BundleResult;
import com.bytedance.geckox.cache.ChannelCache;
import com.bytedance.geckox.debugtool.R;
import com.bytedance.geckox.utils.FileUtils2;
import com.bytedance.iesgurd.IesGurdManager;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Triple;

public class GeckoBuildInActivity extends AppCompatActivity {

    private TextView accessKeyInput;
    private EditText channelInput;
    private EditText bundleInput;
    private TextView resultView;

    /**
     * Reset by each multi-thread button; the thread whose increment returns 5 is the last to
     * finish and posts the log.
     */
    private AtomicInteger completedCount;
    /**
     * Shared by the worker threads of the most recent multi-thread run and written only while
     * holding the resultView lock.
     */
    private String resultLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gecko_build_in);
        setTitle("离线资源内置");

        accessKeyInput = findViewById(R.id.accessKey);
        channelInput = findViewById(R.id.channel);
        bundleInput = findViewById(R.id.bundle);
        resultView = findViewById(R.id.result);
        // Opens the local file list in build-in mode through the "type" extra.
        findViewById(R.id.packages).setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), GeckoLocalFileActivity.class);
            intent.putExtra("type", "type_build_in");
            startActivity(intent);
        });
        findViewById(R.id.accessKeySelect).setOnClickListener(v -> {
            showAccessKeyDialog();
        });
        findViewById(R.id.decompress).setOnClickListener(v -> {
            Triple<String, String, String> inputs = collectInputs(false);
            if (inputs == null) {
                return;
            }
            String accessKey = inputs.getFirst();
            String channel = inputs.getSecond();
            long start = System.currentTimeMillis();
            // Runs synchronously on the UI thread, so the elapsed time covers the whole lookup,
            // including any decompression it does.
            BundleResult bundleResult = IesGurdManager.INSTANCE.getLocalResource(this, accessKey, channel);
            // A non-null path counts as success and shows path and version; otherwise the error is
            // shown. Both branches measure elapsed time when the message is built.
            String message = bundleResult.getPath() != null
                    ? "🕒 " + formatTime(start) + "☞ decompressed,channel path:" + bundleResult.getPath()
                    + ",version:" + bundleResult.getVersion() + ",耗时:" + (System.currentTimeMillis() - start) + "ms"
                    : "❗️ " + formatTime(start) + "☞ decompressed error:" + bundleResult.getError()
                            + ",耗时:" + (System.currentTimeMillis() - start) + "ms";
            resultView.setText(message);
        });
        findViewById(R.id.decompress_multi_thread).setOnClickListener(v -> {
            Triple<String, String, String> inputs = collectInputs(false);
            if (inputs == null) {
                return;
            }
            final String accessKey = inputs.getFirst();
            final String channel = inputs.getSecond();

            // Counter and log are replaced before the threads start, so a new run never adds to
            // the previous run's lines.
            completedCount = new AtomicInteger(0);
            resultLog = "";
            for (int i = 0; i < 5; i++) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long start = System.currentTimeMillis();
                        BundleResult bundleResult = IesGurdManager.INSTANCE.getLocalResource(GeckoBuildInActivity.this, accessKey, channel);
                        long useTime = System.currentTimeMillis() - start;
                        // The lock on resultView serialises the read-modify-write of resultLog
                        // across the five threads, since string concatenation is not atomic.
                        synchronized (resultView) {
                            // The first entry gets no leading newline, so the lines end up
                            // separated by single newlines with none at the start.
                            resultLog = resultLog + ("".equals(resultLog) ? "" : "\n")
                                    + "🕒 " + formatTime(start) + "[tid:" + Thread.currentThread().getId()
                                    + "]☞ decompressed,channel path:" + bundleResult.getPath()
                                    + ",version:" + bundleResult.getVersion() + ",耗时:" + useTime + "ms";

                            // Only the fifth completion posts to the UI thread, because worker
                            // threads may not touch views directly.
                            if (completedCount.incrementAndGet() == 5) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        resultView.setText(resultLog);
                                    }
                                });
                            }
                        }
                    }
                }).start();
            }
        });
        findViewById(R.id.get_path).setOnClickListener(v -> {
            Triple<String, String, String> inputs = collectInputs(true);
            if (inputs == null) {
                return;
            }
            String accessKey = inputs.getFirst();
            String channel = inputs.getSecond();
            String bundle = inputs.getThird();

            long start = System.currentTimeMillis();
            // Same flow as the decompress button, but the lookup also takes the bundle name and
            // reports a bundle path.
            BundleResult bundleResult = IesGurdManager.INSTANCE.getLocalResourceForBundle(this, accessKey, channel, bundle);
            String message = bundleResult.getPath() != null
                    ? "🕒 " + formatTime(start) + "☞ get bundle path:" + bundleResult.getPath()
                    + ",version:" + bundleResult.getVersion() + ",耗时:" + (System.currentTimeMillis() - start) + "ms"
                    : "❗️ " + formatTime(start) + "☞ get bundle path error:" + bundleResult.getError()
                            + ",耗时:" + (System.currentTimeMillis() - start) + "ms";
            resultView.setText(message);
        });
        // Five threads all ask for the same bundle path at once, which exercises concurrent
        // lookups of one channel.
        findViewById(R.id.get_path_multi_thread).setOnClickListener(v -> {
            Triple<String, String, String> inputs = collectInputs(true);
            if (inputs == null) {
                return;
            }
            final String accessKey = inputs.getFirst();
            final String channel = inputs.getSecond();
            final String bundle = inputs.getThird();

            completedCount = new AtomicInteger(0);
            resultLog = "";
            for (int i = 0; i < 5; i++) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long start = System.currentTimeMillis();
                        BundleResult bundleResult = IesGurdManager.INSTANCE.getLocalResourceForBundle(GeckoBuildInActivity.this, accessKey, channel, bundle);
                        long useTime = System.currentTimeMillis() - start;
                        synchronized (resultView) {
                            resultLog = resultLog + ("".equals(resultLog) ? "" : "\n")
                                    + "🕒 " + formatTime(start) + "[tid:" + Thread.currentThread().getId()
                                    + "]☞ get bundle path:" + bundleResult.getPath()
                                    + ",version:" + bundleResult.getVersion() + ",耗时:" + useTime + "ms";

                            if (completedCount.incrementAndGet() == 5) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        resultView.setText(resultLog);
                                    }
                                });
                            }
                        }
                    }
                }).start();
            }
        });
        // Even indexes 0, 2 and 4 request the bundle path and odd indexes 1 and 3 request the
        // channel, so three bundle lookups race with two channel lookups.
        findViewById(R.id.mixed_multi_thread).setOnClickListener(v -> {
            Triple<String, String, String> inputs = collectInputs(true);
            if (inputs == null) {
                return;
            }
            final String accessKey = inputs.getFirst();
            final String channel = inputs.getSecond();
            final String bundle = inputs.getThird();

            completedCount = new AtomicInteger(0);
            resultLog = "";
            for (int i = 0; i < 5; i++) {
                final int index = i;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long start = System.currentTimeMillis();
                        BundleResult bundleResult = index % 2 == 0
                                ? IesGurdManager.INSTANCE.getLocalResourceForBundle(GeckoBuildInActivity.this, accessKey, channel, bundle)
                                : IesGurdManager.INSTANCE.getLocalResource(GeckoBuildInActivity.this, accessKey, channel);

                        long useTime = System.currentTimeMillis() - start;
                        synchronized (resultView) {
                            // The log label follows the same index parity as the call above, so
                            // each line names the call that produced it.
                            if (index % 2 == 0) {
                                resultLog = resultLog + ("".equals(resultLog) ? "" : "\n")
                                        + "🕒 " + formatTime(start) + "[tid:" + Thread.currentThread().getId()
                                        + "]☞ get bundle path:" + bundleResult.getPath()
                                        + ",version:" + bundleResult.getVersion() + ",耗时:" + useTime + "ms";
                            } else {
                                resultLog = resultLog + ("".equals(resultLog) ? "" : "\n")
                                        + "🕒 " + formatTime(start) + "[tid:" + Thread.currentThread().getId()
                                        + "]☞ decompressed,channel path:" + bundleResult.getPath()
                                        + ",version:" + bundleResult.getVersion() + ",耗时:" + useTime + "ms";
                            }
                        }

                        // The counter is atomic, so only one thread sees the value 5 and posts the
                        // log.
                        if (completedCount.incrementAndGet() == 5) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    resultView.setText(resultLog);
                                }
                            });
                        }
                    }
                }).start();
            }
        });
        findViewById(R.id.delete).setOnClickListener(v -> {
            Triple<String, String, String> inputs = collectInputs(false);
            if (inputs == null) {
                return;
            }
            String accessKey = inputs.getFirst();
            String channel = inputs.getSecond();
            // The directory checked is files/gecko_build_in/<accessKey>/<channel> under the app's
            // private files directory.
            File file = new File(getFilesDir(), "gecko_build_in" + File.separator + accessKey + File.separator + channel);
            if (file.exists()) {
                boolean result = FileUtils2.delete(file);
                // The cache entry is cleared whenever the directory existed, even if the delete
                // failed; the toast then reports only the delete result.
                ChannelCache.CacheCleaner.removeChannelCache(accessKey, channel);
                if (result) {
                    Toast.makeText(GeckoBuildInActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(GeckoBuildInActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(GeckoBuildInActivity.this, "channel不存在,无需删除", Toast.LENGTH_SHORT).show();
            }
        });
        // Clears only the in-memory channel cache and leaves files on disk; the success toast is
        // shown without checking any result.
        findViewById(R.id.remove_channel_cache).setOnClickListener(v -> {
            Triple<String, String, String> inputs = collectInputs(false);
            if (inputs == null) {
                return;
            }
            String accessKey = inputs.getFirst();
            String channel = inputs.getSecond();
            ChannelCache.CacheCleaner.removeChannelCache(accessKey, channel);
            Toast.makeText(GeckoBuildInActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Values are trimmed, so input made only of whitespace counts as empty. Without needBundle the
     * third element is null and the bundle field is not read. Callers must stop when null is
     * returned, because the toast has already been shown.
     */
    private Triple<String, String, String> collectInputs(boolean needBundle) {
        String accessKey = accessKeyInput.getText().toString().trim();
        if (TextUtils.isEmpty(accessKey)) {
            Toast.makeText(this, "请选择AccessKey", Toast.LENGTH_SHORT).show();
            return null;
        }
        String channel = channelInput.getText().toString().trim();
        if (TextUtils.isEmpty(channel)) {
            Toast.makeText(this, "请输入Channel", Toast.LENGTH_SHORT).show();
            return null;
        }
        if (!needBundle) {
            return new Triple<>(accessKey, channel, null);
        }
        String bundle = bundleInput.getText().toString().trim();
        if (TextUtils.isEmpty(bundle)) {
            Toast.makeText(this, "请输入Bundle", Toast.LENGTH_SHORT).show();
            return null;
        }
        return new Triple<>(accessKey, channel, bundle);
    }

    private void showAccessKeyDialog() {
        // The choices are the access keys currently registered in GeckoGlobalManager's directory
        // map; if none are registered the dialog has an empty list.
        final CharSequence[] keys = GeckoGlobalManager.inst().getAccessKeyDirs().keySet().toArray(new CharSequence[0]);
        new AlertDialog.Builder(this)
                .setTitle("选择AccessKey")
                .setSingleChoiceItems(keys, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (accessKeyInput != null) {
                            // A choice writes the key into the access key field and closes the
                            // dialog, so collectInputs picks it up on the next button press.
                            accessKeyInput.setText(keys[which]);
                        }
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .create()
                .show();
    }

    private String formatTime(long startTime) {
        // A new SimpleDateFormat is made on each call, so the worker threads never share one
        // formatter; output is second-precision local time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(startTime));
    }

    // Flushes pre-draw listeners after onStop to avoid enter-transition crashes
    public static void stopActivitySafely(GeckoBuildInActivity activity) {
        activity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Exists so the static stopActivitySafely can reach the framework onStop.
     */
    public void callSuperOnStop() {
        super.onStop();
    }

    @Override
    protected void onStop() {
        // The framework onStop is still called, inside stopActivitySafely, before the pre-draw
        // dispatch.
        stopActivitySafely(this);
    }
}
