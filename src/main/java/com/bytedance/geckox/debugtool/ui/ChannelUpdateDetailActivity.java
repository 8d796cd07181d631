/*
 * Shows a text file in a single TextView: onCreate takes the path from the "file" intent extra,
 * readFile loads the file line by line into one string, and that string becomes the view's text.
 * Stopping goes through the static stopAndDispatchPreDraw, which needs superOnStop because a
 * static method cannot call super.onStop() itself.
 */
package com.bytedance.geckox.debugtool.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.bytedance.geckox.debugtool.R;
import com.bytedance.geckox.utils.CloseableUtils;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ChannelUpdateDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gecko_channel_update_info_detail);
        // A missing extra leaves path null; opening it then throws inside readFile's try, so the
        // view ends up empty.
        String path = getIntent().getStringExtra("file");
        TextView tv = findViewById(R.id.tv);
        tv.setText(readFile(path));
    }

    private String readFile(String file) {
        StringBuilder fileData = new StringBuilder();
        BufferedReader reader = null;
        String line = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(new FileInputStream(file))));
            // Each line is followed by "\n", so "\r\n" endings become "\n" and the result ends
            // with a newline unless the file is empty.
            while ((line = reader.readLine()) != null) {
                fileData.append(line);
                fileData.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both paths; reader is still null here if the file could not be opened.
            CloseableUtils.close(reader);
        }
        return fileData.toString();
    }

    // Runs super.onStop() and, when the optimizer is active, dispatches a pre-draw pass.
    public static void stopAndDispatchPreDraw(ChannelUpdateDetailActivity activity) {
        activity.superOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable e) {
                    // ignored
                }
            }
        }
    }

    public void superOnStop() {
        super.onStop();
    }

    @Override
    protected void onStop() {
        stopAndDispatchPreDraw(this);
    }
}
