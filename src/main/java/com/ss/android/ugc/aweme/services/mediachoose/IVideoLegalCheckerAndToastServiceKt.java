/*
 * Holds one compile-time integer constant, ERR_CODE_EXCEPTION, for other code to reference.
 */
package com.ss.android.ugc.aweme.services.mediachoose;

public final class IVideoLegalCheckerAndToastServiceKt {
    public final static int ERR_CODE_EXCEPTION = -20000;
}
