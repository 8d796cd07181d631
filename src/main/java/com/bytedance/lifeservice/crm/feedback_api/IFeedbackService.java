package com.bytedance.lifeservice.crm.feedback_api;

import android.content.Context;
import android.net.Uri;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.model.feedback.FeedbackInfoModel;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Metadata
public interface IFeedbackService {
    FeedbackInfoModel getFeedbackInfoModel();

    void getFeedbackInfo(Function1<? super FeedbackInfoModel, Unit> function1, boolean z, String str);

    boolean startScreenshotEditActivity(Context context, Uri uri, int i);

    @Metadata
    public final class DefaultsBridge {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Default-argument shim: bit 2 of i means z was omitted and becomes false, bit 4 means str
         * was omitted and becomes null. For example, i = 6 calls getFeedbackInfo(function1, false,
         * null).
         */
        public static void getFeedbackInfoWithDefaults(IFeedbackService iFeedbackService, Function1 function1, boolean z, String str, int i, Object obj) {
            if (!PatchProxy.proxy(new Object[]{iFeedbackService, function1, Byte.valueOf(z ? (byte) 1 : 0), str, Integer.valueOf(i), obj}, null, changeQuickRedirect, true, 4241).isSupported) {
                if (obj == null) {
                    if ((i & 2) != 0) {
                        z = false;
                    }
                    if ((i & 4) != 0) {
                        str = null;
                    }
                    iFeedbackService.getFeedbackInfo(function1, z, str);
                    return;
                }
                // A non-null obj marks a super call, which this shim cannot dispatch.
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFeedbackInfo");
            }
        }
    }
}
