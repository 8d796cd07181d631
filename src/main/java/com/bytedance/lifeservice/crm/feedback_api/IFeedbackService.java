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

    void getFeedbackInfo(Function1<? super FeedbackInfoModel, Unit> callback, boolean forceUpdate, String url);

    boolean startScreenshotEditActivity(Context context, Uri imageUri, int requestedOrientation);

    @Metadata
    public final class DefaultsBridge {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Default-argument shim: bit 2 of mask means forceUpdate was omitted and becomes false, bit
         * 4 means url was omitted and becomes null. For example, mask = 6 calls
         * getFeedbackInfo(callback, false, null).
         */
        public static void getFeedbackInfoWithDefaults(IFeedbackService service, Function1 callback, boolean forceUpdate, String url, int mask, Object marker) {
            if (!PatchProxy.proxy(new Object[]{service, callback, Byte.valueOf(forceUpdate ? (byte) 1 : 0), url, Integer.valueOf(mask), marker}, null, changeQuickRedirect, true, 4241).isSupported) {
                if (marker == null) {
                    if ((mask & 2) != 0) {
                        forceUpdate = false;
                    }
                    if ((mask & 4) != 0) {
                        url = null;
                    }
                    service.getFeedbackInfo(callback, forceUpdate, url);
                    return;
                }
                // A non-null marker means a super call, which this shim cannot dispatch.
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFeedbackInfo");
            }
        }
    }
}
