/*
 * Builds and shows the certification flow's simple dialogs: an image dialog for an activity, and
 * an alert that cannot be cancelled, with centered custom text views for title and body and
 * buttons restyled after showing. Every method first offers the call to PatchProxy with its own
 * id. When the proxy reports the call as supported, the method returns at once, with the proxy's
 * result where one is expected. showAlertDialog uses createAlertDialog for the builder setup, then
 * adds the custom views and styles the buttons.
 */
package com.ss.android.bytedcert.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.R;

public class DialogHelper {
    /**
     * Redirect handle that PatchProxy reads for every method of this class; it is static, so all
     * calls share it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showImageDialog(Activity activity){
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 11240).isSupported) {
            return;
        }
        // A null activity shows nothing and raises no error.
        if(activity != null) {
            JSBImgDialog dialog = new JSBImgDialog(activity);
            dialog.show();
        }
    }

    public static void showAlertDialog(Context context, String positiveStr, String negativeStr,
                                       String msg, String title, DialogInterface.OnClickListener positiveListener,
                                       DialogInterface.OnClickListener negativeListener) {
        if (PatchProxy.proxy(new Object[]{context, positiveStr, negativeStr, msg, title, positiveListener,
                negativeListener}, null, changeQuickRedirect, true, 11239).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }

        // The builder adds only buttons whose label is non-empty, so either button can be missing
        // from the created dialog.
        AlertDialog dialog = createAlertDialog(context, positiveStr, negativeStr, msg, title, positiveListener, negativeListener);
        if (dialog == null) {
            return;
        }

        TextView title_tv = new TextView(context);
        title_tv.setText(msg);
        title_tv.setPadding(0, 30, 0, 0);
        title_tv.setGravity(Gravity.CENTER);
        title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title_tv.setTextColor(Color.BLACK);

        // The custom title and view replace the default title and message layout, and must be set
        // before show() so the first layout uses them.
        dialog.setCustomTitle(title_tv);

        TextView message_tv = new TextView(context);
        message_tv.setVisibility(View.VISIBLE);
        message_tv.setText(title);
        message_tv.setTextColor(Color.BLACK);
        message_tv.setGravity(Gravity.CENTER);
        message_tv.setPadding(40, 20, 40, 0);
        message_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        dialog.setView(message_tv);

        // Buttons are styled only after show(), because AlertDialog builds its button views when
        // the dialog is first shown.
        dialog.show();

        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(0xff2a90d7);
        positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        // The negative button exists only when a non-empty negative label was given, hence the
        // null check.
        if (negativeButton != null) {
            negativeButton.setTextColor(0xff2a90d7);
            negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
    }

    private static AlertDialog createAlertDialog(Context context, String positiveStr, String negativeStr,
                                                 String msg, String title, DialogInterface.OnClickListener positiveListener,
                                                 DialogInterface.OnClickListener negativeListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, positiveStr, negativeStr, msg, title,
                positiveListener, negativeListener}, null, changeQuickRedirect, true, 11241);
        if (result.isSupported) {
            return (AlertDialog) result.result;
        }
        AlertDialog alertDialog = null;
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.byted_alert_dialog);
            // With cancelable off, back press and outside taps do not close the dialog; it closes
            // through its buttons.
            builder.setCancelable(false);
            if (!TextUtils.isEmpty(positiveStr)) {
                builder.setPositiveButton(positiveStr, positiveListener);
            }
            if (!TextUtils.isEmpty(negativeStr)) {
                builder.setNegativeButton(negativeStr, negativeListener);
            }
            alertDialog = builder.create();
        }
        // Stays null only when the context is null, which the public caller has already ruled out.
        return alertDialog;
    }
}
