// Stand-in for the update SDK's custom main-dialog interface (absent SDK).
package com.ss.android.update;

/**
 * Two-method contract: one call shows the dialog, the other reports whether it is showing.
 */
public interface UpdateMainDialog {
    void showMainDialog();

    boolean isShowMainDialog();
}
