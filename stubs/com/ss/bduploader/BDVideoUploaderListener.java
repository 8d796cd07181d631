// Stand-in for the absent upload SDK (com.ss.bduploader): no upload service is reachable here, so a started
// upload ends with the failure notify (2) and cancelUpload with the cancel notify (3).
package com.ss.bduploader;

public interface BDVideoUploaderListener {
    String getStringFromExtern(int key);

    void onNotify(int what, long value, BDVideoInfo info);

    void onLog(int what, int code, String info);

    void onUploadVideoStage(int stage, long timestamp);

    int videoUploadCheckNetState(int what, int code);
}
