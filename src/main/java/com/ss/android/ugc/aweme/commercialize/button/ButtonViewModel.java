/*
 * Holds the observable state for an ad button as a view model, split into two groups. One group is
 * for the ad: video duration, enter and exit conflict animations, visibility, progress, enabled
 * and clickable flags, download stage, and installed, finished and paused flags. The other is for
 * the button: payload, show and hide, a counter, and selected, loading, error and ready flags.
 * Each value is its own QArchLiveData, built eagerly in a final field, so the same instances last
 * as long as the view model.
 */
package com.ss.android.ugc.aweme.commercialize.button;

import com.ss.android.ugc.aweme.kiwi.viewmodel.QArchLiveData;
import com.ss.android.ugc.aweme.kiwi.viewmodel.QViewModel;

import kotlin.Metadata;

@Metadata
public final class ButtonViewModel
    extends QViewModel
{
    /**
     * Ad-side values; the field is final, so anything bound to its members stays bound to the same
     * objects.
     */
    private final AdLiveDataSet adLiveData = new AdLiveDataSet();
    /**
     * Button-side values, created together with adLiveData when the view model is built.
     */
    private final ButtonLiveDataSet buttonLiveData = new ButtonLiveDataSet();

    @Metadata
    public static final class AdLiveDataSet
    {
        private final QArchLiveData<Long> videoDuration = new QArchLiveData();

        /**
         * Enter animation for a conflicting view, taken from NONE, FADE or LEFT_TRANSLATION.
         */
        private final QArchLiveData<ConflictViewAnimType> conflictViewAnim = new QArchLiveData();

        /**
         * Uses the same enum as conflictViewAnim but is held separately, so the exit animation can
         * differ from the enter one.
         */
        private final QArchLiveData<ConflictViewAnimType> conflictViewAnimExit = new QArchLiveData();

        private final QArchLiveData<Boolean> adVisible = new QArchLiveData();

        private final QArchLiveData<Integer> progressValue = new QArchLiveData();

        /**
         * Typed as Object, so readers must cast whatever value is posted.
         */
        private final QArchLiveData<Object> dataValue = new QArchLiveData();

        private final QArchLiveData<Boolean> enabledFlag = new QArchLiveData();

        private final QArchLiveData<Boolean> clickableFlag = new QArchLiveData();

        /**
         * Holds one DownloadStatus stage; installedFlag, finishedFlag and pausedFlag are separate
         * Booleans, and nothing here keeps them in step with this value.
         */
        private final QArchLiveData<DownloadStatus> downloadStatus = new QArchLiveData();

        private final QArchLiveData<Boolean> installedFlag = new QArchLiveData();

        private final QArchLiveData<Boolean> finishedFlag = new QArchLiveData();

        private final QArchLiveData<Boolean> pausedFlag = new QArchLiveData();
    }

    @Metadata
    public static final class ButtonLiveDataSet
    {
        /**
         * Typed as Object like dataValue, so consumers cast the posted value themselves.
         */
        private final QArchLiveData<Object> payload = new QArchLiveData();

        private final QArchLiveData<Boolean> showFlag = new QArchLiveData();

        private final QArchLiveData<Boolean> hideFlag = new QArchLiveData();

        private final QArchLiveData<Integer> counter = new QArchLiveData();

        private final QArchLiveData<Boolean> selectedFlag = new QArchLiveData();

        private final QArchLiveData<Boolean> loadingFlag = new QArchLiveData();

        private final QArchLiveData<Boolean> errorFlag = new QArchLiveData();

        private final QArchLiveData<Boolean> readyFlag = new QArchLiveData();
    }
}
