/*
 * Holds the last FeedbackInfoModel in a static field reached through InfoCache.INSTANCE; the outer
 * class only nests that cache. The field has no synchronisation and stays null until setInfo is
 * called.
 */
package com.bytedance.lifeservice.crm.feedback;

import com.bytedance.lifeservice.crm.model.feedback.FeedbackInfoModel;

import kotlin.Metadata;

@Metadata
public final class FeedbackInfoHolder {
    public static final FeedbackInfoHolder INSTANCE = new FeedbackInfoHolder();

    @Metadata
    public static final class InfoCache {
        public static final InfoCache INSTANCE = new InfoCache();
        private static FeedbackInfoModel info;

        public final FeedbackInfoModel getInfo() {
            return info;
        }

        public final void setInfo(FeedbackInfoModel feedbackInfoModel) {
            info = feedbackInfoModel;
        }

        private InfoCache() {
        }
    }

    private FeedbackInfoHolder() {
    }
}
