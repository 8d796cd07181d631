// Stand-in for the absent upload SDK (com.ss.bduploader): no upload service is reachable here, so a started
// upload ends with the failure notify (2) and cancelUpload with the cancel notify (3).
package com.ss.bduploader;

public class BDVideoInfo {
    public String mVideoId;
    public String mCoverUri;
    public String mTosKey;
    public String mLog;
    public long mProgress;
    public long mErrorCode;
    public String mErrorMsg;
    public String mVideoMediaInfo;
    public String mEncryptionMeta;
    public String mCallbackArgs;
    public int mFileIndex;
}
