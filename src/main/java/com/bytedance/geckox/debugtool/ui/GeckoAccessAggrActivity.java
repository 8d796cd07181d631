/*
 * Shows aggregated access data kept as a JSON string in the private "gecko_access" shared
 * preferences under "gecko_access_aggr". When a value is present, it is parsed by
 * DebugFileReader.parseJson and bound to a JsonViewLayout, and the description text is hidden.
 * Otherwise the JSON view is hidden and the description shows a placeholder message. Stopping is
 * routed through stopAndDispatchPreDraw, with superOnStop giving the static helper access to the
 * base onStop.
 */
package com.bytedance.geckox.debugtool.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.geckox.debugtool.R;
import com.bytedance.geckox.debugtool.util.DebugFileReader;
import com.bytedance.ies.stark.framework.ui.json.JsonViewLayout;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public class GeckoAccessAggrActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("访问聚合数据");
        setContentView(R.layout.activity_gecko_access_aggr);
        // The "" default makes a missing key and a stored empty string take the same placeholder
        // branch.
        String json = getSharedPreferences("gecko_access", MODE_PRIVATE).getString("gecko_access_aggr", "");
        JsonViewLayout viewLayout = findViewById(R.id.access_aggr);
        TextView tvDesc = findViewById(R.id.tv_desc);
        if (!TextUtils.isEmpty(json)) {
            viewLayout.bindJson(DebugFileReader.parseJson(json));
            tvDesc.setVisibility(View.GONE);
        } else {
            viewLayout.setVisibility(View.GONE);
            tvDesc.setText("暂无数据");
        }
    }

    // Runs super.onStop() and, when the optimizer is active, dispatches a pre-draw pass.
    public static void stopAndDispatchPreDraw(GeckoAccessAggrActivity activity) {
        activity.superOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity host = activity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    host.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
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
