/*
 * Holds the array of AVEnigma results from a scan next to a public zoom factor.
 */
package com.ss.android.ugc.aweme.services.external.ability.qr;

public class AVEnigmaResult {

    public float zoomFactor;

    AVEnigma[] result;

    public AVEnigma[] getResult() {
        return result;
    }

    public void setResult(AVEnigma[] result) {
        this.result = result;
    }
}
