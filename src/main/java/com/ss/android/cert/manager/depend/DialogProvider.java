/*
 * Dialogs supplied by the host. showDialog takes a filled DialogConfig and returns a boolean, and
 * createDialog returns a controller that the caller shows and dismisses itself. DialogConfig is a
 * plain mutable holder of texts and click listeners.
 */
package com.ss.android.cert.manager.depend;

import android.content.Context;
import android.content.DialogInterface;

public interface DialogProvider {
    boolean showDialog(DialogConfig request);

    DialogController createDialog(Context context, String title);

    class DialogConfig {
        public Context context;
        public String title;
        public String message;
        public String cancelText;
        public String positiveText;
        public String negativeText;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener cancelListener;
    }
}
