/*
 * Answers every IAVSettingsService query with a fixed value: false for each boolean flag, 0 for
 * each integer option, and null for each String and AdLinkParams getter. The class holds no
 * fields, and the update and setter methods have empty bodies. Because of this, nothing a caller
 * passes in changes what a later getter returns, and call order never matters. Callers of the
 * object-returning getters must handle null.
 */
package com.ss.android.ugc.aweme.services.settings;

import com.google.gson.JsonObject;
import com.ss.android.ugc.aweme.port.AdLinkParams;

public class AVSettingsServiceDefault implements IAVSettingsService {
    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean isLongVideoPermitted() {
        // No input or stored state is consulted, so every caller sees long video as not permitted
        // for the life of the object.
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public int getStickerRecommendAccordingMusicOption() {
        // Each integer option in this class comes back as 0, so a caller cannot tell an unset
        // option from an explicit 0.
        return 0;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public int getRemoveStoryStrategy() {
        return 0;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean showMvThemeRecordMode() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean useCreationToolCacheDirForGif() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public int getSettingItemBeautyModel() {
        return 0;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean enableReact() {
        // React and stitch, on the next method, both answer false on every call, independent of
        // anything passed to the update methods.
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean enableStitch() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean shouldShowFriendDialog() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean shouldShowPrivateDialog() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean getSettingItemPrivateAvailable() {
        return false;
    }

    /**
     * The JSON object is dropped without being read, so getters such as
     * getSettingItemPrivateAvailable still answer false afterwards. Null is accepted without error
     * because the argument is never dereferenced.
     */
    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public void updateUserSettings(JsonObject jsonObject) {
    }

    /**
     * No AdLinkParams instance is ever built here, so a caller must null-check the result before
     * reading from it.
     */
    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public AdLinkParams<Boolean> bubbleGuideShown() {
        return null;
    }

    /**
     * Like updateUserSettings, this discards its argument, so flags such as enablePhotoMovie keep
     * their fixed answers after an A/B model update.
     */
    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public void updateABTestModel(JsonObject jsonObject) {
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean enablePhotoMovie() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean enableOptimizeEnterRecordPage() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public int enableMainPlusSpecialEntrance() {
        return 0;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean enableOptimizeChooseMusicPanel() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean isPhotoEditEnabled() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean isSupportH5CutSame() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean getPostDownloadSetting() {
        return false;
    }

    /**
     * The front and rear loop getters answer false alike, so neither side is reported as looping.
     */
    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean isFrontMusicAutoLoop() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean isRearMusicAutoLoop() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean needLoginBeforeRecord() {
        return false;
    }

    /**
     * The flag is not kept. enablePreUploadByUser below still answers false even right after
     * setEnablePreUploadByUser(true).
     */
    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public void setEnablePreUploadByUser(boolean preupload) {
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean enablePreUploadByUser() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean isEnableVideoEditActivityUploadSpeedProbe() {
        return false;
    }

    /**
     * The Instagram, Instagram story and Twitter sync getters all answer false, so none of those
     * paths is enabled through this class.
     */
    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean enableUploadSyncIns() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean enableUploadSyncInsStory() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean enableUploadSyncTwitter() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean enableInstagramSilentShare() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean enableEditPageTitleEntry() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean enableFeedbackLog() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean duetSupportChangeLayout() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean enableStickTopMusicAfterClickMusicSyncAnchor() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean enableSaveUploadVideo() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean shareVideo2GifEditable() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean isEnableUseVEGetThumbs() {
        return false;
    }

    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public boolean isEnableGetThumbsWithEffect() {
        return false;
    }

    /**
     * Reports 0 like the other integer options here.
     */
    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public int recommentMusicByAIPolicy() {
        return 0;
    }

    /**
     * This is null rather than an empty string, so code that formats or compares the version must
     * check for null first.
     */
    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public String getVESDKVersion() {
        return null;
    }

    /**
     * Position and intensity are ignored and no camera filter default is recorded, so repeated
     * calls have no visible effect.
     */
    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public void setDefaultFilterForCamera(int position, int defaultIntensity) {
    }

    /**
     * Answers null, as getVESDKVersion does.
     */
    @Override // com.ss.android.ugc.aweme.services.settings.IAVSettingsService
    public String getEffectVersion() {
        return null;
    }
}
