/*
 * Declares pad hooks for back-flow checks and QR share dialogs: a dialog height bounded by default
 * and maximum, plus a landscape check.
 */
package com.ss.android.ugc.aweme.pad_api.business.ug;

import android.content.Context;

import kotlin.Metadata;
import kotlin.jvm.functions.Function0;

@Metadata
public interface IPadBusinessUGService {
    boolean checkBackFlowWhetherInPadMode();

    int getQRShareDialogHeight(int defaultHeight, int maxHeight, Context context);

    boolean isQrShareCodeLandScapeInPadMode(Function0<Boolean> landscapeCheck);
}
