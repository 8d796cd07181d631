/*
 * Describes a download as a DownloadModel filled in through the nested Builder. The Builder writes
 * straight into one private instance and build() hands back that same instance. Each getter
 * returns whatever the Builder stored, and a field that was never set keeps its Java default
 * (null, false or 0). Many interface methods return fixed values, and three force methods can
 * still change flags after the model is built. shouldDownloadWithPatchApply combines the stored
 * settings JSON and MIME type through DownloadSetting and ToolUtils.
 */
package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.model.QuickAppModel;
import com.ss.android.download.api.utils.ToolUtils;
import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Deprecated
public class SimpleDownloadModel implements DownloadModel {
    private long mId;
    private long mExtraValue;
    private String mDownloadUrl;
    private List<String> mBackupUrls;
    private String mNotificationJumpUrl;
    private String mName;
    private String mMimeType;
    private Map<String, String> mHeaders;
    /**
     * Starts false unless the Builder sets it, and forceHideToast can clear it again after build.
     */
    private boolean mIsShowToast;
    private boolean mIsShowNotification;
    /**
     * Can become true after build through forceWifi, even if the Builder set it to false.
     */
    private boolean mIsNeedWifi;
    private boolean mIsInExternalPublicDir;
    private boolean mIsVisibleInDownloadsUi;
    /**
     * Held as the caller's JSONObject reference and also read by shouldDownloadWithPatchApply
     * through DownloadSetting.obtain.
     */
    private JSONObject mDownloadSettings;
    private String mFilePath;
    private String mFileName;
    private boolean mIndependentProcess;
    private int mVersionCode;
    private String mVersionName;
    private String mPackageName;
    private IDownloadFileUriProvider mFileUriProvider;
    private QuickAppModel mQuickAppModel;
    private boolean mAutoInstallWithoutNotification;
    private String mComplianceData;
    /**
     * No Builder method writes this field, so getCallScene returns 0 for every instance of this
     * class.
     */
    private int mCallScene;

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public int getVersionCode() {
        return mVersionCode;
    }

    @Override
    public String getVersionName() {
        return mVersionName;
    }

    @Override
    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public long getExtraValue() {
        return mExtraValue;
    }

    /**
     * Always 0, whatever the Builder set, so any code that branches on model type treats every
     * instance of this class the same way.
     */
    @Override
    public int getModelType() {
        return 0;
    }

    @Override
    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    @Override
    public List<String> getBackupUrls() {
        return mBackupUrls;
    }

    @Override
    public String getNotificationJumpUrl() {
        return mNotificationJumpUrl;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getMimeType() {
        return mMimeType;
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Override
    public boolean isShowToast() {
        return mIsShowToast;
    }

    @Override
    public boolean isShowNotification() {
        return mIsShowNotification;
    }

    @Override
    public boolean isNeedWifi() {
        return mIsNeedWifi;
    }

    @Override
    public boolean isInExternalPublicDir() {
        return mIsInExternalPublicDir;
    }

    @Override
    public boolean isVisibleInDownloadsUi() {
        return mIsVisibleInDownloadsUi;
    }

    @Override
    public String getFilePath() {
        return mFilePath;
    }

    @Override
    public String getFileName() {
        return mFileName;
    }

    /**
     * Only raises the flag. Nothing in this class sets it back to false after build.
     */
    @Override
    public void forceWifi() {
        mIsNeedWifi = true;
    }

    /**
     * Ignores its argument and returns this same instance. getFilePath keeps returning the path
     * given to Builder.setFilePath.
     */
    @Override
    public DownloadModel setFilePath(String filePath) {
        return this;
    }

    @Override
    public JSONObject getDownloadSettings() {
        return mDownloadSettings;
    }

    /**
     * Clears the toast flag on the live instance, so a later isShowToast returns false even if the
     * Builder enabled it.
     */
    @Override
    public void forceHideToast() {
        mIsShowToast = false;
    }

    @Override
    public void forceHideNotification() {
        mIsShowNotification = false;
    }

    @Override
    public boolean needIndependentProcess() {
        return mIndependentProcess;
    }

    @Override
    public QuickAppModel getQuickAppModel() {
        return mQuickAppModel;
    }

    @Override
    public boolean autoInstallWithoutNotification() {
        return mAutoInstallWithoutNotification;
    }

    @Override
    public IDownloadFileUriProvider getDownloadFileUriProvider() {
        return mFileUriProvider;
    }

    /**
     * Computed on every call, not cached. The settings JSON is wrapped by DownloadSetting.obtain
     * and checked together with the MIME type, so changing either field through the Builder
     * changes the answer.
     */
    @Override
    public boolean shouldDownloadWithPatchApply() {
        return ToolUtils.shouldDownloadWithPatchApply(
                DownloadSetting.obtain(getDownloadSettings()), getMimeType()
        );
    }

    @Override
    public int getCallScene() {
        return mCallScene;
    }

    @Override
    public String getComplianceData() {
        return mComplianceData;
    }

    /**
     * Creates its model when the Builder is created, and each setter writes into it at once.
     * Setting a value twice keeps the last one. build returns this same object rather than a copy,
     * so setters called after build still change the model that was already returned.
     */
    public static class Builder {
        SimpleDownloadModel model = new SimpleDownloadModel();

        public Builder setId(long id) {
            model.mId = id;
            return this;
        }

        public Builder setExtraValue(long extraValue) {
            model.mExtraValue = extraValue;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            model.mDownloadUrl = downloadUrl;
            return this;
        }

        public Builder setName(String name) {
            model.mName = name;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            model.mMimeType = mimeType;
            return this;
        }

        /**
         * Stores the caller's map reference, so later changes to that map show through getHeaders.
         * setBackupUrls and setDownloadSettings behave the same way.
         */
        public Builder setHeaders(Map<String, String> headers) {
            model.mHeaders = headers;
            return this;
        }

        public Builder setIsShowToast(boolean isShowToast) {
            model.mIsShowToast = isShowToast;
            return this;
        }

        public Builder setIsShowNotification(boolean isShowNotification) {
            model.mIsShowNotification = isShowNotification;
            return this;
        }

        public Builder setNeedWifi(boolean needWifi) {
            model.mIsNeedWifi = needWifi;
            return this;
        }

        public Builder setDownloadSettings(JSONObject downloadSettings) {
            model.mDownloadSettings = downloadSettings;
            return this;
        }

        public Builder setBackupUrls(List<String> backupUrls) {
            model.mBackupUrls = backupUrls;
            return this;
        }

        public Builder setNotificationJumpUrl(String notificationJumpUrl) {
            model.mNotificationJumpUrl = notificationJumpUrl;
            return this;
        }

        public Builder setIsInExternalPublicDir(boolean isInExternalPublicDir) {
            model.mIsInExternalPublicDir = isInExternalPublicDir;
            return this;
        }

        public Builder setIsVisibleInDownloadsUi(boolean isVisibleInDownloadsUi) {
            model.mIsVisibleInDownloadsUi = isVisibleInDownloadsUi;
            return this;
        }

        public Builder setFilePath(String filePath) {
            model.mFilePath = filePath;
            return this;
        }

        public Builder setFileName(String fileName) {
            model.mFileName = fileName;
            return this;
        }

        /**
         * Fills the value that getPackageName returns.
         */
        public Builder setPackagName(String packageName) {
            model.mPackageName = packageName;
            return this;
        }

        public Builder setNeedIndependentProcess(boolean independentProcess) {
            model.mIndependentProcess = independentProcess;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            model.mVersionCode = versionCode;
            return this;
        }

        public Builder setVersionName(String versionName) {
            model.mVersionName = versionName;
            return this;
        }

        /**
         * The parameter is named model and hides the Builder field, which is why the field is
         * reached through this.model.
         */
        public Builder setQuickAppModel(QuickAppModel model) {
            this.model.mQuickAppModel = model;
            return this;
        }

        /**
         * Stores the value that autoInstallWithoutNotification returns. isAutoInstall ignores it
         * and stays fixed at true.
         */
        public Builder setAutoInstallWithoutNotification(boolean autoInstallWithoutNotification){
            model.mAutoInstallWithoutNotification = autoInstallWithoutNotification;
            return this;
        }

        public Builder setFileUriProvider(IDownloadFileUriProvider provider) {
            model.mFileUriProvider = provider;
            return this;
        }

        public Builder setComplianceData(String complianceData) {
            model.mComplianceData = complianceData;
            return this;
        }

        /**
         * Reports a monitor event through GlobalInfo on every call, then returns the model without
         * checking that a URL or name was set. Calling build twice reports twice and returns the
         * same instance.
         */
        public SimpleDownloadModel build() {
                GlobalInfo.getTTMonitor().monitorPathError(false, "SimpleDownloadModel");
            return model;
        }
    }

    /**
     * From here on, each override returns a constant and ignores the Builder. This model never
     * counts as an ad and never skips interception.
     */
    @Override
    public boolean isAd() {
        return false;
    }

    @Override
    public boolean ignoreIntercept() {
        return false;
    }

    @Override
    public String getLogExtra() {
        return null;
    }

    /**
     * Pausing and auto-install are always enabled for this model, and no setter can turn them off.
     */
    @Override
    public boolean enablePause() {
        return true;
    }

    @Override
    public boolean isAutoInstall() {
        return true;
    }

    /**
     * Returns 0 as a fixed value. distinctDir, getExecutorGroup and getFunnelType below also
     * return constants (false, 0 and 0).
     */
    @Override
    public long getThrottleNetSpeed() {
        return 0;
    }

    @Override
    public boolean distinctDir() {
        return false;
    }

    @Override
    public int getExecutorGroup() {
        return 0;
    }

    @Override
    public int getFunnelType() {
        return 0;
    }

    /**
     * With a null MD5 and an expected length of 0, this model supplies no checksum or size for a
     * completed file.
     */
    @Override
    public String getMd5() {
        return null;
    }

    @Override
    public long getExpectFileLength() {
        return 0;
    }

    /**
     * The methods from here to the end return null, so callers get no start toast, deep link,
     * monitor scene, click tracking URLs, app icon or extra JSON.
     */
    @Override
    public String getStartToast() {
        return null;
    }

    @Override
    public DeepLink getDeepLink() {
        return null;
    }

    @Override
    public String getSdkMonitorScene() {
        return null;
    }

    @Override
    public List<String> getClickTrackUrl() {
        return null;
    }

    @Override
    public String getAppIcon() {
        return null;
    }

    @Override
    public JSONObject getExtra() {
        return null;
    }

}
