// Stand-in for the absent upload SDK (com.ss.bduploader): no upload service is reachable here, so a started
// upload ends with the failure notify (2) and cancelUpload with the cancel notify (3).
package com.ss.bduploader;

public interface BDImageXUploaderListener {
    void onNotify(int what, long value, BDImageXInfo info);

    void onLog(int level, int code, String info);

    int imageXUploadCheckNetState(int type, int subType);
}
