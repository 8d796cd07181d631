// Stand-in for the update SDK's custom check-dialog interface (absent SDK).
package com.ss.android.update;

public interface UpdateCheckDialog {
    void showCheckDialog(int type);

    boolean isShowCheckDialog();
}
