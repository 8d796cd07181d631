/*
 * Runs one share request built from a PanelContent2. The constructor copies the panel settings,
 * tags the share content with its source, panel id and resource id, and resets a static start
 * time. share() sends the share events, records the channel type in ReflowManager, and then either
 * fetches per-channel share info or dispatches at once. Both fetch outcomes end in dispatchShare.
 * That method works on a clone, runs the channel hook around the overlay of a matching ShareInfo,
 * and hands the result to the interceptor or to shareToChannel.
 */
package com.bytedance.ug.sdk.share.impl.panel;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.callback.ChannelHook;
import com.bytedance.ug.sdk.share.api.callback.FetchCallback;
import com.bytedance.ug.sdk.share.api.callback.ShareCallback;
import com.bytedance.ug.sdk.share.api.callback.ShareInterceptor;
import com.bytedance.ug.sdk.share.api.ui.ProgressIndicator;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.api.panel.model.PanelContent2;
import com.bytedance.ug.sdk.share.impl.channel.ChannelLauncher;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.impl.event.ShareTimeTracker;
import com.bytedance.ug.sdk.share.impl.manager.ReflowManager;
import com.bytedance.ug.sdk.share.impl.log.ShareContentUtils;
import com.bytedance.ug.sdk.share.impl.log.ShareLog;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;

import java.util.List;

import org.json.JSONObject;

public class SharePanelController {
    private Activity mActivity;

    private ShareContent mShareContent;

    private JSONObject mShareExtra;

    private boolean mPanelDisable;

    private ShareInterceptor mShareInterceptor;

    private ChannelHook mChannelHook;

    private String mPanelId;

    private String mResourceId;

    private boolean mAlwaysUseShareInfo;

    private PanelContent2 mPanelParams;

    protected ProgressIndicator mShareProgressView;

    public SharePanelController(PanelContent2 content2){
        // The start time is a static field, so each new controller resets the baseline that every
        // later reportDuration call subtracts from.
        ShareTimeTracker.sStartTime = System.currentTimeMillis();
        // With null input every field stays null and the constructor ends here.
        if (content2 == null){
            return;
        }
        mPanelParams = content2;
        mActivity = mPanelParams.getActivity();
        mPanelId = mPanelParams.getPanelId();
        mResourceId = mPanelParams.getResourceId();
        mShareContent = mPanelParams.getShareContent();
        // The setters act on the object returned by getShareContent, not on a local copy made
        // here.
        mShareContent.setFrom("exposed");
        mShareContent.setPanelId(mPanelId);
        mShareContent.setResourceId(mResourceId);
        mShareExtra = mPanelParams.getShareExtra();
        mPanelDisable = mPanelParams.isPanelDisable();
        mShareInterceptor = mPanelParams.getShareInterceptor();
        mChannelHook = mPanelParams.getChannelHook();
        mAlwaysUseShareInfo = mPanelParams.isAlwaysUseShareInfo();
    }

    public void share(){
        ShareEventReporter.reportShare(mShareContent);
        ShareEventReporter.reportShareState(mShareContent,true);
        ShareTimeTracker.reportDuration(0,System.currentTimeMillis()-ShareTimeTracker.sStartTime);
        if(mShareContent == null){
            return;
        }
        ShareChannelType channelType = mShareContent.getShareChanelType();
        // The channel type is stored in the ReflowManager singleton before the content is prepared
        // and shared.
        ReflowManager.getInstance().setShareChannelType(channelType);
        ShareContentUtils.prepare(mShareContent);

        if (isDirectShare()){
            fetchShareInfo();
        }else {
            dispatchShare();
        }
    }

    /**
     * Disabled panel gives false whatever else is set. Otherwise alwaysUseShareInfo gives true.
     * Failing both, the result is true only for a null or empty list; a list with two entries
     * gives false, so those entries are used as they are.
     */
    private boolean isDirectShare() {
        if (mPanelDisable){
            return false;
        }
        if (mAlwaysUseShareInfo){
            return true;
        }
        return mPanelParams.getShareInfoList() == null || mPanelParams.getShareInfoList().size() == 0;
    }

    private void fetchShareInfo(){
        // The progress view appears only when an interceptor exists and returns false from
        // interceptShowProgress; with no interceptor, no progress is shown.
        if (mShareInterceptor != null && !mShareInterceptor.interceptShowProgress()){
            showProgress();
        }
        // 拿到每个渠道的信息，返回后再进行分发
        ReflowManager.getInstance().fetchShareInfo(mPanelId, mResourceId,
                mShareContent.getShareToken(), mShareContent, mShareExtra,
                new FetchCallback() {
                    @Override
                    public void onSuccess(final List<ShareInfo> shareInfo) {
                        // The fetched list replaces the panel's list so dispatchShare can match an
                        // entry by channel.
                        mPanelParams.setShareInfoList(shareInfo);
                        // When there is no interceptor, or it handles hiding itself, the share is
                        // dispatched straight away; otherwise this controller hides its own
                        // progress view first.
                        if (mShareInterceptor == null || mShareInterceptor.interceptHideProgress()){
                            dispatchShare();
                        }else {
                            hideProgress();
                            dispatchShare();
                        }
                    }

                    @Override
                    public void onFailed() {
                        // A failure leaves the panel's share info list untouched, so the dispatch
                        // falls back to whatever list was already there, possibly null.
                        if (mShareInterceptor == null || mShareInterceptor.interceptHideProgress()){
                            // 接口失败时走兜底逻辑分享
                            dispatchShare();
                        }else {
                            hideProgress();
                            dispatchShare();
                        }
                    }
                });
    }

    private void showProgress() {
        // The view is resolved once, first from the content and then from ShareConfig for the
        // activity; it may still end up null.
        if (mShareProgressView == null) {
            mShareProgressView = mShareContent.getShareProgressView();
            if (mShareProgressView == null) {
                mShareProgressView = ShareConfig.getInstance().getShareProgressView(mActivity);
            }
        }

        if (mShareProgressView != null && !mShareProgressView.isShowing()) {
            mShareProgressView.show();
        }
    }

    private void hideProgress() {
        // A dismiss error is only logged. The finally block clears the field so that the next
        // showProgress resolves the view again.
        try {
        if (mShareProgressView != null && mShareProgressView.isShowing()) {
                mShareProgressView.dismiss();
        }}catch (Exception e){
            ShareLog.error(e.toString());
        }finally {
            mShareProgressView = null;
        }
    }


    private void dispatchShare() {
        if (mShareContent == null || mShareContent.getShareChanelType() == null){
            return;
        }
        // Hooks and the overlay act on the value returned by clone(), not on mShareContent itself.
        ShareContent shareModel = mShareContent.clone();
        ShareChannelType channelType = shareModel.getShareChanelType();

        if (mChannelHook != null) {
            mChannelHook.preProcess(shareModel);
        }

        if (mPanelParams.getShareInfoList() != null) {
            // The first entry whose channel maps to the current type wins, and entries that map to
            // null are skipped. With entries for two channels and the second one matching, only
            // the second is applied.
            for (ShareInfo shareInfo : mPanelParams.getShareInfoList() ) {
                ShareChannelType shareItemType = ShareChannelType.getShareItemType(shareInfo.getChannel());
                if (shareItemType != null && shareItemType == channelType){
                    // The returned model replaces shareModel, so postProcess and the interceptor
                    // see the overlaid content.
                    shareModel = ShareInfo.applyToShareModel(shareInfo,shareModel);
                    break;
                }
            }
        }

        if (mChannelHook != null) {
            mChannelHook.postProcess(shareModel);
        }

        // If interceptShare returns true, the interceptor takes over this empty callback and
        // shareToChannel is skipped.
        ShareCallback callback = new ShareCallback(){};
        if (mShareInterceptor == null || !mShareInterceptor.interceptShare(shareModel, callback)) {
            shareToChannel(shareModel);
        }
    }

    private void shareToChannel(final ShareContent shareModel) {
        // 尝试使用ShareToken进行分享
        if (shareModel.getShareChanelType() != ShareChannelType.COPY_LINK && shareModel.getShareChanelType() != ShareChannelType.COPY_TOKEN_LINK) {
            // This step runs for every channel type except the two copy-link types.
            ShareContentUtils.applyShareToken(shareModel, shareModel.getShareToken());
        }

        // The launcher's result decides which duration code is reported, 1 or 3, and the success
        // event is sent only when it is true.
        boolean isSuccess = ChannelLauncher.share(mActivity, shareModel);
        if (isSuccess){
            ShareEventReporter.reportShareSuccess(shareModel, ShareContentUtils.getShareType(shareModel));
            ShareTimeTracker.reportDuration(1,System.currentTimeMillis()-ShareTimeTracker.sStartTime);
        }else {
            ShareTimeTracker.reportDuration(3,System.currentTimeMillis()-ShareTimeTracker.sStartTime);
        }

    }
}
