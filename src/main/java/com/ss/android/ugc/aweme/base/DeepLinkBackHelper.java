/*
 * backUrl finds the return url, and shouldShowBackButton accepts it only when its scheme is
 * listed. createBackView builds the button, whose click checks again and hands an ACTION_VIEW
 * intent to the shared backHandler. The handler starts that intent, tells its listener, and
 * finishes the page.
 */
package com.ss.android.ugc.aweme.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ss.android.ugc.aweme.base.ui.BackView;

/**
 * A page opened by a deep link that names a back url (query parameter or extra "back_url") shows
 * a button that opens that url again, so the user returns to the app that linked here. Only back
 * urls whose scheme is in the given list are followed.
 */
public final class DeepLinkBackHelper {
    public static final String KEY_BACK_URL = "back_url";
    /**
     * One handler is shared by every page, so its listener is process-wide and the last one set
     * replaces any earlier one.
     */
    public static final BackHandler backHandler = new BackHandler();

    private DeepLinkBackHelper() {
    }

    public interface OnBackedToIntentListener {
        void onBackedToIntent(Intent intent);
    }

    public static final class BackHandler {
        private OnBackedToIntentListener listener;

        public void setOnBackedToIntentListener(OnBackedToIntentListener listener) {
            this.listener = listener;
        }

        /**
         * When no activity can handle the intent, the page stays open and the listener is not
         * called. The listener hears only after a successful start, and before finish.
         */
        void backTo(Activity activity, Intent back) {
            try {
                activity.startActivity(back);
            } catch (ActivityNotFoundException e) {
                return;
            }
            if (listener != null) {
                listener.onBackedToIntent(back);
            }
            activity.finish();
        }
    }

    static String backUrl(Intent intent) {
        if (intent == null) {
            return null;
        }
        // The extra takes priority. The query parameter is read only when the extra is null or
        // empty and the data uri is hierarchical, because opaque uris have no query to parse.
        String url = intent.getStringExtra(KEY_BACK_URL);
        Uri data = intent.getData();
        if (TextUtils.isEmpty(url) && data != null && data.isHierarchical()) {
            url = data.getQueryParameter(KEY_BACK_URL);
        }
        return url;
    }

    public static boolean shouldShowBackButton(Intent intent, String[] allowedSchemes) {
        String url = backUrl(intent);
        // A missing url or a null scheme list hides the button.
        if (TextUtils.isEmpty(url) || allowedSchemes == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        for (String allowed : allowedSchemes) {
            if (allowed != null && allowed.equalsIgnoreCase(scheme)) {
                return true;
            }
        }
        return false;
    }

    public static BackView createBackView(Intent intent, final Activity activity, String[] allowedSchemes) {
        BackView backView = new BackView(activity);
        backView.setText("<");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
        backView.setLayoutParams(params);
        // Read once at creation; the click reuses this url while re-checking the schemes against
        // the intent captured here.
        final String url = backUrl(intent);
        backView.setOnClickListener(v -> {
            if (shouldShowBackButton(intent, allowedSchemes)) {
                backHandler.backTo(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        return backView;
    }
}
