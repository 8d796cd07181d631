// Stand-in for the absent upload SDK (com.ss.bduploader): no upload service is reachable here, so a started
// upload ends with the failure notify (2) and cancelUpload with the cancel notify (3).
package com.ss.bduploader;

public class BDImageXInfo {
    public String mImageTosKey;
    public int mFileIndex;
    public long mProgress;
    public long mErrorCode;
    public String mErrorMsg;
    public String mMetaInfo;
    public String mEncryptionMeta;
    public End2EndEncryption mEnd2EndEncryption;

    public static class End2EndEncryption {
        public String mAESKey;
        public String mRSAKey;
        public String mAESIV;
    }
}
