/*
 * Untyped request lifecycle callbacks: reset, submit, intermediate and final results, failures,
 * release and cancel. Every payload is passed as an Object.
 */
package com.bytedance.lighten.core.callback;

public interface LifecycleListener {

    void onReset();

    void onSubmit(Object params);

    void onFinalImageSet(Object imageInfo);

    void onFailure(Object error);

    void onIntermediateImageSet(Object imageInfo);

    void onIntermediateImageFailed(Object error);

    void onRelease(Object imageInfo);

    void onCancel(Object params);
}
