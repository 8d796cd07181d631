/*
 * A handle to a dialog built by DialogProvider.createDialog, which callers show and dismiss.
 */
package com.ss.android.cert.manager.depend;

public interface DialogController {
    void show();

    void dismiss();
}
