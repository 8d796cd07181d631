/*
 * Debug screen where a developer types a schema into a text field and taps a button to open it
 * through SmartRouter's route builder. onCreate inflates the layout and wires the button; the
 * click reads the field and either opens the route or shows a toast when nothing was entered.
 * onStop is routed through a static helper that first runs the framework's onStop via superOnStop
 * and then forces a pre-draw dispatch on the window's view tree.
 */
package com.bytedance.stark.plugin.bullet.anniex.test;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bytedance.android.anniex.debug.R;
import com.bytedance.ies.stark.framework.ui.BaseDebugActivity;
import com.bytedance.router.SmartRouter;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

public final class AnnieXRedirectTestActivity extends BaseDebugActivity {
    /**
     * Set in initView, so it stays null until onCreate has run, which is why the click handler
     * checks it for null.
     */
    private EditText etEditText;

    // Runs the real onStop, then flushes pending pre-draw listeners to avoid enter-transition crashes.
    public static void enterTransitionOnStop(AnnieXRedirectTestActivity activity) {
        // Goes through superOnStop because a static method cannot call super itself, and calling
        // activity.onStop here would loop back into this helper.
        activity.superOnStop();
        if (EnterTransitionCrashOptimizer.getContext() == null) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        try {
            // Any failure during the forced dispatch is swallowed, so stopping the activity never
            // throws from this step.
            activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        } catch (Throwable ignored) {
        }
    }

    public void superOnStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xdebugger_bullet_activity_anniex_redirect);
        initView();
    }

    @Override
    protected void onStop() {
        enterTransitionOnStop(this);
    }

    private final void initView() {
        this.etEditText = (EditText)this.findViewById(R.id.et_schema_to_open);
        ((Button)this.findViewById(R.id.bt_open_schema_with_smart_router)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AnnieXRedirectTestActivity.this.tryToOpenSchemaWithSmartRouter();
            }
        }));
    }

    private final void tryToOpenSchemaWithSmartRouter() {
        EditText editText = this.etEditText;
        String schema;
        if (editText != null) {
            Editable text = editText.getText();
            schema = text != null ? text.toString() : null;
        } else {
            schema = null;
        }

        CharSequence schemaText = (CharSequence)schema;
        // Null and empty text both fall through to the toast; whitespace-only text still counts as
        // a schema and is routed.
        if (schemaText != null && schemaText.length() != 0) {
            SmartRouter.buildRoute((Context)this, schema).open();
        } else {
            Toast.makeText((Context)this, (CharSequence)"请输入 schema", 1).show();
        }
    }
}
