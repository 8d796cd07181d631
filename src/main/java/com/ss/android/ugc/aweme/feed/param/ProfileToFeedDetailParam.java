/*
 * Serializable holder for one nullable string, userRecommendReasonRelation, read and written only
 * through its plain getter and setter.
 */
package com.ss.android.ugc.aweme.feed.param;

import java.io.Serializable;

public final class ProfileToFeedDetailParam implements Serializable {
    private String userRecommendReasonRelation;

    public final String getUserRecommendReasonRelation() {
        return this.userRecommendReasonRelation;
    }

    public final void setUserRecommendReasonRelation(String str) {
        this.userRecommendReasonRelation = str;
    }
}
