/*
 * Single-method contract that initializes watermark support, taking no arguments and returning
 * nothing.
 */
package com.ss.android.ugc.aweme.services.external.watermark;

public interface IAvWaterMarkService {
    void initWaterMark();
}
