/*
 * Shows the custom update occasion JSON held by ChannelCache in a JSON view with its first level
 * expanded, and gives the same string to the copy button's listener. onStop is routed through
 * stopActivitySafely. That method runs the framework onStop first, then, only when
 * EnterTransitionCrashOptimizer has a context and the API level is 21 or higher, dispatches
 * pending pre-draw callbacks on the decor view, ignoring any Throwable they throw.
 */
package com.bytedance.geckox.debugtool.ui;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.geckox.cache.ChannelCache;
import com.bytedance.geckox.debugtool.R;
import com.bytedance.ies.stark.framework.ui.json.JsonViewLayout;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

import kotlin.Metadata;

@Metadata
public final class CustomOccasionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_json);
        setTitle("custom update occasion");
        String jsonData = ChannelCache.CacheCleaner.getCustomOccasionJson();
        JsonViewLayout jsonViewLayout = findViewById(R.id.json_data);
        jsonViewLayout.bindJson(jsonData);
        jsonViewLayout.expandFirst();
        findViewById(R.id.button_copy).setOnClickListener(new CopyClickListener(jsonData));
    }

    // Flushes pre-draw listeners after onStop to avoid enter-transition crashes
    public static void stopActivitySafely(CustomOccasionActivity activity) {
        activity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable unused) {
                }
            }
        }
    }

    /**
     * Needed because the static stopActivitySafely cannot call super.onStop itself; it reaches the
     * framework method through this instance method.
     */
    public void callSuperOnStop() {
        super.onStop();
    }

    @Override
    protected void onStop() {
        // Does not call super.onStop directly; the framework call happens inside
        // stopActivitySafely.
        stopActivitySafely(this);
    }

}
