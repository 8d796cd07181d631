/*
 * Extends the shared challenge model with one extra field: the challenge carried in when editing
 * starts from a challenge page. The plain getter and setter below store and return that reference
 * without any checks.
 */
package com.ss.android.ugc.aweme.shortvideo.editmodel;

import com.ss.android.ugc.aweme.shortvideo.AVChallenge;
import com.ss.ugc.aweme.creative.ChallengeModel;

import kotlin.Metadata;

/**
 * @Description Challenge 相关信息类
 */
@Metadata
public final class EditChallengeModel extends ChallengeModel {
    // 从话题页进入编辑页时携带的话题
    private AVChallenge challengeFromChallengePage;

    public EditChallengeModel() {
        super(null, null, null, null, null, 31, null);
    }

    /**
     * 获取从话题页进入编辑页时携带的话题
     * @return  AVChallenge
     */
    public final AVChallenge getChallengeFromChallengePage() {
        return this.challengeFromChallengePage;
    }

    /**
     * 设置从话题页进入编辑页时携带的话题
     * @param challengeFromChallengePage
     */
    public final void setChallengeFromChallengePage(AVChallenge challengeFromChallengePage) {
        // Stores the reference without copying it; passing null clears the carried challenge.
        this.challengeFromChallengePage = challengeFromChallengePage;
    }
}
