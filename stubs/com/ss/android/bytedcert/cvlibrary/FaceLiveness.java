// Stand-in for the face-liveness engine (a native library, absent here): the library never loads on
// this host, so isLoadSuccess() (FaceLivenessBase) stays false and callers skip the engine's fields.
package com.ss.android.bytedcert.cvlibrary;

public class FaceLiveness extends FaceLivenessBase {
    public static String native_FL_GetModelName() {
        return "";
    }

    public static String native_FL_GetSdkVersion() {
        return "";
    }
}
