/*
 * Holds the on-screen state of the feed's panels, dialogs, guides and popups, each as its own
 * MutableLiveData<Boolean>, plus one permission flag and one plain boolean. The getters hand out
 * the live objects themselves, so any caller can both set a value and observe it, and every holder
 * of this ViewModel instance sees the same stream. No value is set inside this class and nothing
 * links one flag to another, so ordering and mutual exclusion between panels are left to the
 * callers.
 */
package com.ss.android.ugc.aweme.share.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Metadata;

@Metadata
public final class FeedPanelStateViewModel extends ViewModel {
    /**
     * Each LiveData here is created with no initial value, so getValue() returns null and
     * observers are not called until a caller first sets it; null and false are therefore
     * different states for readers.
     */
    private final MutableLiveData<Boolean> swipeUpGuideShowing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> olderGuideShowing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loginPanelShowing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> commentPanelShowing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> sharePanelShowing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> storyPageShowing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> privacyPolicyDialogShowing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> downloadDialogShowing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> gifDownloadDialogShowing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> gifShareDialogShowing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> downloadedVideoShareDialogShowing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> followGuidePopupShowing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> shootGuidePopupShowing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> dRecommendContactShowing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> longPressLayerShowing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> uploadProgressFragmentShowing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> commentKeyBoardShowing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> shareToDailyGuideShowing = new MutableLiveData<>();

    /**
     * Returns the field itself rather than a read-only LiveData, so callers may setValue on the
     * main thread or postValue from any thread; every getter below follows the same pattern.
     */
    public final MutableLiveData<Boolean> getSwipeUpGuideShowing() {
        return swipeUpGuideShowing;
    }

    public final MutableLiveData<Boolean> getOlderGuideShowing() {
        return olderGuideShowing;
    }

    public final MutableLiveData<Boolean> getLoginPanelShowing() {
        return loginPanelShowing;
    }

    public final MutableLiveData<Boolean> getCommentPanelShowing() {
        return commentPanelShowing;
    }

    public final MutableLiveData<Boolean> getSharePanelShowing() {
        return sharePanelShowing;
    }

    public final MutableLiveData<Boolean> getStoryPageShowing() {
        return storyPageShowing;
    }

    public final MutableLiveData<Boolean> getPrivacyPolicyDialogShowing() {
        return privacyPolicyDialogShowing;
    }

    public final MutableLiveData<Boolean> getDownloadDialogShowing() {
        return downloadDialogShowing;
    }

    public final MutableLiveData<Boolean> getGifDownloadDialogShowing() {
        return gifDownloadDialogShowing;
    }

    public final MutableLiveData<Boolean> getGifShareDialogShowing() {
        return gifShareDialogShowing;
    }

    public final MutableLiveData<Boolean> getDownloadedVideoShareDialogShowing() {
        return downloadedVideoShareDialogShowing;
    }

    public final MutableLiveData<Boolean> getFollowGuidePopupShowing() {
        return followGuidePopupShowing;
    }

    public final MutableLiveData<Boolean> getShootGuidePopupShowing() {
        return shootGuidePopupShowing;
    }

    public final MutableLiveData<Boolean> getDRecommendContactShowing() {
        return dRecommendContactShowing;
    }

    public final MutableLiveData<Boolean> getLongPressLayerShowing() {
        return longPressLayerShowing;
    }

    public final MutableLiveData<Boolean> getUploadProgressFragmentShowing() {
        return uploadProgressFragmentShowing;
    }

    public final MutableLiveData<Boolean> getCommentKeyBoardShowing() {
        return commentKeyBoardShowing;
    }

    /**
     * Unlike its neighbours this flag names a permission rather than something showing; it too
     * starts with no value.
     */
    private final MutableLiveData<Boolean> inspireFollowShootPermission = new MutableLiveData<>();

    public final MutableLiveData<Boolean> getInspireFollowShootPermission() {
        return inspireFollowShootPermission;
    }

    /**
     * A plain field, not LiveData: changing it notifies no one, and it reads false until
     * setHadTriggerHomeDialog(true) is called on this same ViewModel instance.
     */
    private boolean hadTriggerHomeDialog;

    public final boolean getHadTriggerHomeDialog() {
        return hadTriggerHomeDialog;
    }

    public final void setHadTriggerHomeDialog(boolean value) {
        hadTriggerHomeDialog = value;
    }

    public final MutableLiveData<Boolean> getShareToDailyGuideShowing() {
        return shareToDailyGuideShowing;
    }
}
