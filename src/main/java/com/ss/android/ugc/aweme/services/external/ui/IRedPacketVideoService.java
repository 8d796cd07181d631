/*
 * Dialog helper contract: one call shows a single-button neutral dialog, the other a two-button
 * dialog with separate positive and negative listeners.
 */
package com.ss.android.ugc.aweme.services.external.ui;

import android.content.Context;
import android.content.DialogInterface;

public interface IRedPacketVideoService {
    void showNeutralDialog(Context context, String title, String message, String buttonText, DialogInterface.OnClickListener onClickListener);

    void showNormalDialog(Context context, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener);
}
