/*
 * Mutable holder of business fields attached to a composed video: share origin, group type,
 * category, story source, review texts keyed by integer, and extra frame paths. Every field except
 * socialExpress is a reference type and starts null. The setters store the references they are
 * given as is, so a caller that later changes a passed list or map also changes what this object
 * returns.
 */
package com.ss.android.ugc.aweme.services.social.composer.slabs;

import com.ss.android.ugc.aweme.services.social.composer.Slab;

import java.util.List;
import java.util.Map;

import kotlin.Metadata;

@Metadata
public final class BizData implements Slab {
    private Integer categoryDA;
    private List<String> extraUploadFrames;
    private String groupType;
    private Map<Integer, String> relatedReviewContents;
    private String shareFrom;
    private Integer storySourceType;
    /**
     * As a primitive int this cannot be null, so an untouched instance reports -1 here, where the
     * other fields report null.
     */
    private int socialExpress = -1;

    public final int getSocialExpress() {
        return this.socialExpress;
    }

    public final void setSocialExpress(int socialExpress) {
        this.socialExpress = socialExpress;
    }

    public final String getShareFrom() {
        return this.shareFrom;
    }

    public final void setShareFrom(String shareFrom) {
        this.shareFrom = shareFrom;
    }

    public final Map<Integer, String> getRelatedReviewContents() {
        return this.relatedReviewContents;
    }

    public final void setRelatedReviewContents(Map<Integer, String> relatedReviewContents) {
        this.relatedReviewContents = relatedReviewContents;
    }

    public final Integer getCategoryDA() {
        return this.categoryDA;
    }

    public final void setCategoryDA(Integer categoryDA) {
        this.categoryDA = categoryDA;
    }

    public final Integer getStorySourceType() {
        return this.storySourceType;
    }

    public final void setStorySourceType(Integer storySourceType) {
        this.storySourceType = storySourceType;
    }

    public final List<String> getExtraUploadFrames() {
        return this.extraUploadFrames;
    }

    public final void setExtraUploadFrames(List<String> extraUploadFrames) {
        this.extraUploadFrames = extraUploadFrames;
    }

    public final String getGroupType() {
        return this.groupType;
    }

    public final void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
