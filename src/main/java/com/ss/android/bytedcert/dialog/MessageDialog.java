/*
 * Shows a dialog-styled activity with a message and up to two labelled buttons, described through
 * a Builder whose show() starts the activity. A listener cannot travel inside an Intent. So launch
 * parks each one in the static pendingListeners map under its hashCode string and puts only that
 * key in the extras. onCreate reads the key back and removes the listener, so an entry stays in
 * the map only until the activity is created. A button with an empty label is hidden, and a click
 * runs the button's listener and then finishes the activity.
 */
package com.ss.android.bytedcert.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.bytedcert.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageDialog extends AppCompatActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared across launches and threads, hence the concurrent map. Its keys are
     * String.valueOf(listener.hashCode()).
     */
    private static final Map<String, ClickListener> pendingListeners = new ConcurrentHashMap<>();

    /**
     * Copied from the extra in onCreate and read later by onBackPressed.
     */
    private boolean cancelable;

    private static void launch(Builder builder) {
        if(PatchProxy.proxy(new Object[]{builder}, null, changeQuickRedirect, true, 11256).isSupported) {
            return;
        }
        final Intent intent = new Intent(builder.context, MessageDialog.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity.
        if (!(builder.context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("title", builder.title);
        intent.putExtra("message", builder.message);
        intent.putExtra("negative_label", builder.negativeLabel);
        // Example: a listener whose hashCode is 42 is stored under "42", and the
        // negative_listener_hash extra carries "42". If the same listener is also the positive
        // one, the second put writes the same key, and the map keeps one entry.
        if (builder.negativeListener != null) {
            String hash = String.valueOf(builder.negativeListener.hashCode());
            pendingListeners.put(hash, builder.negativeListener);
            intent.putExtra("negative_listener_hash", hash);
        }
        intent.putExtra("positive_label", builder.positiveLabel);
        if (builder.positiveListener != null) {
            String hash = String.valueOf(builder.positiveListener.hashCode());
            pendingListeners.put(hash, builder.positiveListener);
            intent.putExtra("positive_listener_hash", hash);
        }
        intent.putExtra("cancelable", builder.cancelable);
        builder.context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11258).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.byted_common_dialog);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // This defaults to false when the extra is missing, and Builder's own default is also
        // false. The dialog is therefore non-cancelable unless setCancelable(true) was called, and
        // it then ignores both back and outside touches.
        cancelable = intent.getBooleanExtra("cancelable", false);
        setFinishOnTouchOutside(cancelable);

        TextView msg = (TextView) findViewById(R.id.tv_message);
        msg.setText(intent.getStringExtra("message"));

        final TextView negativeBtn = (TextView) findViewById(R.id.tv_cancel);
        final String negativeLabel = intent.getStringExtra("negative_label");
        String negativeListenerHash = intent.getStringExtra("negative_listener_hash");
        // ConcurrentHashMap rejects null keys; the hash is absent when no listener was set
        final ClickListener negativeListener = negativeListenerHash != null ? pendingListeners.remove(negativeListenerHash) : null;

        // An empty or null label hides the button. Its listener has already been taken out of the
        // map, so it is then never called.
        if (TextUtils.isEmpty(negativeLabel)) {
            negativeBtn.setVisibility(View.GONE);
        } else {
            negativeBtn.setText(negativeLabel);
            negativeBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11252).isSupported) {
                        return;
                    }
                    // The listener runs before finish(), while the activity is still alive.
                    if (negativeListener != null) {
                        negativeListener.onClick2();
                    }
                    finish();
                }
            });
        }

        final TextView positiveBtn = (TextView) findViewById(R.id.tv_confirm);
        final String positiveLabel = intent.getStringExtra("positive_label");
        String positiveListenerHash = intent.getStringExtra("positive_listener_hash");
        // When both buttons share one listener, its single map entry was already removed for the
        // negative button, so a second remove would return null. Reusing negativeListener keeps
        // both buttons calling it.
        final ClickListener positiveListener = positiveListenerHash == null ? null
                : positiveListenerHash.equals(negativeListenerHash) ? negativeListener
                : pendingListeners.remove(positiveListenerHash);

        if (TextUtils.isEmpty(positiveLabel)) {
            positiveBtn.setVisibility(View.GONE);
        } else {
            positiveBtn.setText(positiveLabel);
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11253).isSupported) {
                        return;
                    }
                    if (positiveListener != null) {
                        positiveListener.onClick2();
                    }
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11261).isSupported) {
            return;
        }
        // A non-cancelable dialog ignores the back press entirely.
        if (cancelable) {

            super.onBackPressed();
        }
    }

    /**
     * First runs the platform onStop through callSuperOnStop. Then, on API 21 and above and only
     * when EnterTransitionCrashOptimizer has a context, it forces a pre-draw dispatch on the decor
     * view. Any throwable from that dispatch is discarded.
     */
    public static void forceRedraw(MessageDialog activity) {
        if(PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 11259).isSupported) {
            return;
        }
        activity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            final Activity target = (Activity) activity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    target.getWindow().getDecorView()
                            .getViewTreeObserver().dispatchOnPreDraw();
                } catch (final Throwable ignore) {
                }
            }
        }
    }

    /**
     * Gives the static forceRedraw a way to run the superclass onStop. onStop itself calls
     * forceRedraw and not super.onStop, so this is the only path here to the platform's stop
     * logic.
     */
    public void callSuperOnStop() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11260).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onStop() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11255).isSupported) {
            return;
        }
        // The platform's stop work goes through forceRedraw and callSuperOnStop, not a direct
        // super call.
        forceRedraw(this);
    }

    /**
     * Collects the settings that launch copies into Intent extras; nothing is sent until show() is
     * called.
     */
    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private final Context context;

        private String title;

        private String message;

        private String negativeLabel;

        private ClickListener negativeListener;

        private String positiveLabel;

        private ClickListener positiveListener;

        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * A null listener still shows the button if the label is non-empty; a click then only
         * closes the dialog.
         */
        public Builder setNegativeButton(String negativeLabel, ClickListener listener) {
            this.negativeLabel = negativeLabel;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveLabel, ClickListener listener) {
            this.positiveLabel = positiveLabel;
            this.positiveListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public void show() {
            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11254).isSupported) {
                return;
            }
            MessageDialog.launch(this);
        }
    }

    /**
     * Called with no arguments on the UI thread when its button is clicked, just before the
     * activity finishes.
     */
    public interface ClickListener {
        void onClick2();
    }

}
