// Stand-in for the absent upload SDK (com.ss.bduploader): no upload service is reachable here, so a started
// upload ends with the failure notify (2) and cancelUpload with the cancel notify (3).
package com.ss.bduploader;

public class BDVideoUploader extends UploaderBase {
    private BDVideoUploaderListener listener;
    private String pathName;

    public void setPathName(String pathName) { this.pathName = pathName; }
    public void setSpaceName(String spaceName) {}
    public void setPoster(float time) {}
    public void setSliceReTryCount(int count) {}
    public void setFileRetryCount(int count) {}
    public void setSliceSize(int size) {}
    public void setSocketNum(int num) {}
    public void setTranTimeOutUnit(int timeout) {}
    public void setRWTimeout(int timeout) {}
    public void setListener(BDVideoUploaderListener listener) { this.listener = listener; }

    @Override
    void notifyEnd(int what, long errorCode, String message) {
        BDVideoUploaderListener current = listener;
        if (closed || current == null) return;
        BDVideoInfo info = new BDVideoInfo();
        info.mErrorCode = errorCode;
        info.mErrorMsg = message + (pathName == null ? "" : " (" + pathName + ")");
        current.onNotify(what, 0, info);
    }
}
