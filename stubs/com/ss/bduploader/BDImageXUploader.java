// Stand-in for the absent upload SDK (com.ss.bduploader): no upload service is reachable here, so a started
// upload ends with the failure notify (2) and cancelUpload with the cancel notify (3).
package com.ss.bduploader;

public class BDImageXUploader extends UploaderBase {
    private BDImageXUploaderListener listener;
    private String[] paths = new String[0];

    public void setFilePath(int count, String[] paths) { this.paths = paths; }
    public void setServiceID(String serviceId) {}
    public void setListener(BDImageXUploaderListener listener) { this.listener = listener; }

    @Override
    void notifyEnd(int what, long errorCode, String message) {
        BDImageXUploaderListener current = listener;
        if (closed || current == null) return;
        BDImageXInfo info = new BDImageXInfo();
        info.mErrorCode = errorCode;
        info.mErrorMsg = message + " (" + paths.length + " files)";
        current.onNotify(what, 0, info);
    }
}
